/*
 * Gives typed access to the views of a layout with a ConstraintLayout root that contains two Group
 * elements, an image, four text views, a ProgressBar and a BorderedTextSwitcher. Both inflate
 * variants create the tree and hand it to bind, which finds each child by ID in a fixed order and
 * passes the results to the private constructor. A missing child aborts construction with an
 * exception naming its ID, so every public field is non-null once an instance exists.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;

public final class ViewRokidLuckinCoffeeBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group whose visibility setting applies to every view it references; as an
   * element of the layout it is found by ID like any other child.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ProgressBar coffeeBindLottieView;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final BorderedTextSwitcher ruixingNoticeText;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvBindTip;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private ViewRokidLuckinCoffeeBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomGroup, @NonNull ProgressBar coffeeBindLottieView,
      @NonNull ImageView ivTopIcon, @NonNull Group loadingGroup,
      @NonNull BorderedTextSwitcher ruixingNoticeText, @NonNull TextView tvBindPhone,
      @NonNull TextView tvBindTip, @NonNull TextView tvBottomTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.coffeeBindLottieView = coffeeBindLottieView;
    this.ivTopIcon = ivTopIcon;
    this.loadingGroup = loadingGroup;
    this.ruixingNoticeText = ruixingNoticeText;
    this.tvBindPhone = tvBindPhone;
    this.tvBindTip = tvBindTip;
    this.tvBottomTips = tvBottomTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflater is told not to attach; the view is
    // added manually only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeBindBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still identifies the first view that was not
    // found.
    int id;
    // Breaking out of this block skips the return and leads straight to the exception below.
    missingId: {
      id = R.id.bottom_group;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.coffee_bind_lottie_view;
      ProgressBar coffeeBindLottieView = rootView.findViewById(id);
      if (coffeeBindLottieView == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = rootView.findViewById(id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = rootView.findViewById(id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.ruixing_notice_text;
      BorderedTextSwitcher ruixingNoticeText = rootView.findViewById(id);
      if (ruixingNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = rootView.findViewById(id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_bind_tip;
      TextView tvBindTip = rootView.findViewById(id);
      if (tvBindTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = rootView.findViewById(id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast throws ClassCastException if the root
      // element is not a ConstraintLayout.
      return new ViewRokidLuckinCoffeeBindBinding((ConstraintLayout) rootView, bottomGroup,
          coffeeBindLottieView, ivTopIcon, loadingGroup, ruixingNoticeText, tvBindPhone, tvBindTip,
          tvBottomTips, tvTips);
    }
    // Converts the numeric ID to its package:type/entry name; for example, a missing tv_bind_tip
    // leaves id at R.id.tv_bind_tip, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

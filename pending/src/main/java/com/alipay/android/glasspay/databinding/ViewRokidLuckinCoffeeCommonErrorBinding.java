/*
 * Gives typed access to the views of a layout with a ConstraintLayout root that holds a
 * ProgressBar, an image, a Group, a BorderedTextSwitcher and two text views. Inflating the layout
 * or passing an existing root both lead to bind, which finds the six children by ID in order and
 * builds the binding through the private constructor. If any child is absent, bind throws instead
 * of returning, so no field is ever null.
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

public final class ViewRokidLuckinCoffeeCommonErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar coffeeLoadingLottieView;

  @NonNull
  public final ImageView ivTopIcon;

  /**
   * A ConstraintLayout Group, so changing its visibility affects all the views it references
   * together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final BorderedTextSwitcher ruixingNoticeText;

  @NonNull
  public final TextView tvShopNameDistance;

  @NonNull
  public final TextView tvTipsShop;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private ViewRokidLuckinCoffeeCommonErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar coffeeLoadingLottieView, @NonNull ImageView ivTopIcon,
      @NonNull Group loadingGroup, @NonNull BorderedTextSwitcher ruixingNoticeText,
      @NonNull TextView tvShopNameDistance, @NonNull TextView tvTipsShop) {
    this.rootView = rootView;
    this.coffeeLoadingLottieView = coffeeLoadingLottieView;
    this.ivTopIcon = ivTopIcon;
    this.loadingGroup = loadingGroup;
    this.ruixingNoticeText = ruixingNoticeText;
    this.tvShopNameDistance = tvShopNameDistance;
    this.tvTipsShop = tvTipsShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is left unattached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, and only on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_common_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonErrorBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that a break leaves the missing ID here for the error
    // message.
    int id;
    missingId: {
      id = R.id.coffee_loading_lottie_view;
      ProgressBar coffeeLoadingLottieView = rootView.findViewById(id);
      if (coffeeLoadingLottieView == null) {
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

      id = R.id.tv_shop_name_distance;
      TextView tvShopNameDistance = rootView.findViewById(id);
      if (tvShopNameDistance == null) {
        break missingId;
      }

      id = R.id.tv_tips_shop;
      TextView tvTipsShop = rootView.findViewById(id);
      if (tvTipsShop == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast fails with ClassCastException for a
      // root of any other type.
      return new ViewRokidLuckinCoffeeCommonErrorBinding((ConstraintLayout) rootView,
          coffeeLoadingLottieView, ivTopIcon, loadingGroup, ruixingNoticeText, tvShopNameDistance,
          tvTipsShop);
    }
    // For example, if tv_shop_name_distance is absent, id still holds that ID and the message
    // shows its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

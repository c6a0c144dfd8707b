/*
 * Collects the twelve child views of one layout into a single holder that never changes: a list,
 * several text views, an icon, a progress view, an animation view, a plain view and three
 * ConstraintLayout groups. inflate creates the view tree, adds it to a parent if asked, and passes
 * its root to bind. bind resolves each child by id in field order. An instance is built only after
 * every lookup returns a view, and one absent id ends bind with an exception naming that id, so
 * callers never get a partly filled holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.TypewriterTextView;

public final class ViewRokidLuckinCoffeeTypeSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind needs the root to be a ConstraintLayout because of the cast at
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three Group fields acts on a set of views at once; which views belong to which
   * group is set in the layout, not here.
   */
  @NonNull
  public final Group bottomGroup;

  /**
   * The field type is ProgressBar, so the found view is used through the ProgressBar API.
   */
  @NonNull
  public final ProgressBar coffeeRecommLottieView;

  @NonNull
  public final LottieAnimationView coffeeTypeLottieView;

  @NonNull
  public final View gradientView;

  /**
   * Image view found under iv_top_icon; this class sets no image on it.
   */
  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final RecyclerView rvCoffeeType;

  @NonNull
  public final TextView tvShopNameDistance;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsRecomm;

  @NonNull
  public final TypewriterTextView typeWriterText;

  /**
   * Private and reached only from bind, after all twelve lookups have succeeded, so no field is
   * ever null.
   */
  private ViewRokidLuckinCoffeeTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomGroup, @NonNull ProgressBar coffeeRecommLottieView,
      @NonNull LottieAnimationView coffeeTypeLottieView, @NonNull View gradientView,
      @NonNull ImageView ivTopIcon, @NonNull Group loadingGroup, @NonNull Group noticeGroup,
      @NonNull RecyclerView rvCoffeeType, @NonNull TextView tvShopNameDistance,
      @NonNull TextView tvTips, @NonNull TextView tvTipsRecomm,
      @NonNull TypewriterTextView typeWriterText) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.coffeeRecommLottieView = coffeeRecommLottieView;
    this.coffeeTypeLottieView = coffeeTypeLottieView;
    this.gradientView = gradientView;
    this.ivTopIcon = ivTopIcon;
    this.loadingGroup = loadingGroup;
    this.noticeGroup = noticeGroup;
    this.rvCoffeeType = rvCoffeeType;
    this.tvShopNameDistance = tvShopNameDistance;
    this.tvTips = tvTips;
    this.tvTipsRecomm = tvTipsRecomm;
    this.typeWriterText = typeWriterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root gets no
    // container layout params, and the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root. Attaching is
    // done by hand below, so the inflater returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_type_select, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, whether freshly inflated or obtained elsewhere, provided it is a
   * ConstraintLayout that holds a view for each of the twelve ids.
   */
  @NonNull
  public static ViewRokidLuckinCoffeeTypeSelectBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out here and skips the return. The throw below then reports id,
    // which still holds the last id tried; with both iv_top_icon and tv_tips absent, iv_top_icon
    // is named because it is checked first.
    missingId: {
      id = R.id.bottom_group;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.coffee_recomm_lottie_view;
      ProgressBar coffeeRecommLottieView = rootView.findViewById(id);
      if (coffeeRecommLottieView == null) {
        break missingId;
      }

      id = R.id.coffee_type_lottie_view;
      LottieAnimationView coffeeTypeLottieView = rootView.findViewById(id);
      if (coffeeTypeLottieView == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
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

      id = R.id.notice_group;
      Group noticeGroup = rootView.findViewById(id);
      if (noticeGroup == null) {
        break missingId;
      }

      id = R.id.rv_coffee_type;
      RecyclerView rvCoffeeType = rootView.findViewById(id);
      if (rvCoffeeType == null) {
        break missingId;
      }

      id = R.id.tv_shop_name_distance;
      TextView tvShopNameDistance = rootView.findViewById(id);
      if (tvShopNameDistance == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_recomm;
      TextView tvTipsRecomm = rootView.findViewById(id);
      if (tvTipsRecomm == null) {
        break missingId;
      }

      id = R.id.type_writer_text;
      TypewriterTextView typeWriterText = rootView.findViewById(id);
      if (typeWriterText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new ViewRokidLuckinCoffeeTypeSelectBinding((ConstraintLayout) rootView, bottomGroup,
          coffeeRecommLottieView, coffeeTypeLottieView, gradientView, ivTopIcon, loadingGroup,
          noticeGroup, rvCoffeeType, tvShopNameDistance, tvTips, tvTipsRecomm, typeWriterText);
    }
    // Resolves the id through the root view's resources so the message shows the resource name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

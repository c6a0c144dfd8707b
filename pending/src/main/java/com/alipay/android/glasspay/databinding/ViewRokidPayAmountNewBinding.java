/*
 * Gives typed access to twelve children of one layout with a ConstraintLayout root: an animation
 * view, two BorderedTextSwitcher views, three image views, two text views, a
 * PayAmountRollingDigitView, a Group and two Barriers. inflate builds the tree and passes its root
 * to bind, which finds each child by id and builds the holder only when all twelve are present.
 * The final public fields let callers reach each view directly, and the set of views stays the
 * same for the holder's lifetime.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;
import com.alipay.glass.ui.widget.PayAmountRollingDigitView;

/**
 * The Barrier and Group fields are ConstraintLayout helpers rather than visible content, yet bind
 * still requires each of them by id like any other child.
 */
public final class ViewRokidPayAmountNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView amountLottieView;

  @NonNull
  public final BorderedTextSwitcher amountNoticeText;

  /**
   * A Barrier draws nothing. It sits at the outer edge of the views it references, and views
   * constrained to it move when those views change size.
   */
  @NonNull
  public final Barrier barrierMiddle;

  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final ImageView ivSeeNfcAmount;

  @NonNull
  public final ImageView ivSeeNfcNoAmount;

  @NonNull
  public final ImageView ivShopIcon;

  /**
   * The second of two BorderedTextSwitcher fields, found under a different id from
   * amountNoticeText, so the two are separate views.
   */
  @NonNull
  public final BorderedTextSwitcher payAmountDemoNoticeText;

  @NonNull
  public final PayAmountRollingDigitView payAmountDigitView;

  /**
   * Changing this Group's visibility changes every view it references together.
   */
  @NonNull
  public final Group payAmountShopViewGroup;

  @NonNull
  public final TextView tvNfcNoAmountTitle;

  @NonNull
  public final TextView tvShopName;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has found a
   * view.
   */
  private ViewRokidPayAmountNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView amountLottieView,
      @NonNull BorderedTextSwitcher amountNoticeText, @NonNull Barrier barrierMiddle,
      @NonNull Barrier barrierTitle, @NonNull ImageView ivSeeNfcAmount,
      @NonNull ImageView ivSeeNfcNoAmount, @NonNull ImageView ivShopIcon,
      @NonNull BorderedTextSwitcher payAmountDemoNoticeText,
      @NonNull PayAmountRollingDigitView payAmountDigitView,
      @NonNull Group payAmountShopViewGroup, @NonNull TextView tvNfcNoAmountTitle,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.amountLottieView = amountLottieView;
    this.amountNoticeText = amountNoticeText;
    this.barrierMiddle = barrierMiddle;
    this.barrierTitle = barrierTitle;
    this.ivSeeNfcAmount = ivSeeNfcAmount;
    this.ivSeeNfcNoAmount = ivSeeNfcNoAmount;
    this.ivShopIcon = ivShopIcon;
    this.payAmountDemoNoticeText = payAmountDemoNoticeText;
    this.payAmountDigitView = payAmountDigitView;
    this.payAmountShopViewGroup = payAmountShopViewGroup;
    this.tvNfcNoAmountTitle = tvNfcNoAmountTitle;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no container layout params
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ViewRokidPayAmountNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidPayAmountNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and is told not to attach, so it
    // returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_rokid_pay_amount_new, parent, false);
    // addView is called on parent here, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assumes the root is a ConstraintLayout; a different root class passes every lookup but fails
   * with a ClassCastException when the holder is built.
   */
  @NonNull
  public static ViewRokidPayAmountNewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // A break from here jumps past the return to the throw, and id then holds the id of the first
    // absent view in field order, from amount_lottie_view to tv_shop_name.
    missingId: {
      id = R.id.amount_lottie_view;
      LottieAnimationView amountLottieView = rootView.findViewById(id);
      if (amountLottieView == null) {
        break missingId;
      }

      id = R.id.amount_notice_text;
      BorderedTextSwitcher amountNoticeText = rootView.findViewById(id);
      if (amountNoticeText == null) {
        break missingId;
      }

      id = R.id.barrier_middle;
      Barrier barrierMiddle = rootView.findViewById(id);
      if (barrierMiddle == null) {
        break missingId;
      }

      id = R.id.barrier_title;
      Barrier barrierTitle = rootView.findViewById(id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.iv_see_nfc_amount;
      ImageView ivSeeNfcAmount = rootView.findViewById(id);
      if (ivSeeNfcAmount == null) {
        break missingId;
      }

      id = R.id.iv_see_nfc_no_amount;
      ImageView ivSeeNfcNoAmount = rootView.findViewById(id);
      if (ivSeeNfcNoAmount == null) {
        break missingId;
      }

      id = R.id.iv_shop_icon;
      ImageView ivShopIcon = rootView.findViewById(id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = R.id.pay_amount_demo_notice_text;
      BorderedTextSwitcher payAmountDemoNoticeText = rootView.findViewById(id);
      if (payAmountDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.pay_amount_digit_view;
      PayAmountRollingDigitView payAmountDigitView = rootView.findViewById(id);
      if (payAmountDigitView == null) {
        break missingId;
      }

      id = R.id.pay_amount_shop_view_group;
      Group payAmountShopViewGroup = rootView.findViewById(id);
      if (payAmountShopViewGroup == null) {
        break missingId;
      }

      id = R.id.tv_nfc_no_amount_title;
      TextView tvNfcNoAmountTitle = rootView.findViewById(id);
      if (tvNfcNoAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      // Runs only after all twelve lookups, the Barriers and the Group included, have returned a
      // view.
      return new ViewRokidPayAmountNewBinding((ConstraintLayout) rootView, amountLottieView,
          amountNoticeText, barrierMiddle, barrierTitle, ivSeeNfcAmount, ivSeeNfcNoAmount,
          ivShopIcon, payAmountDemoNoticeText, payAmountDigitView, payAmountShopViewGroup,
          tvNfcNoAmountTitle, tvShopName);
    }
    // The root view's resources turn the id into its full resource name for the message, and the
    // exception ends bind without building a holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

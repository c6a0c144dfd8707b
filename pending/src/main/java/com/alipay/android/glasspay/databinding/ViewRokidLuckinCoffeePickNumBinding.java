/*
 * Binds the pick-number layout, whose root is a RelativeLayout. inflate creates
 * R.layout.view_rokid_luckin_coffee_pick_num and forwards the root to bind, which looks up ten
 * child views in a fixed order and builds an instance only if all are present. A missing id aborts
 * with a NullPointerException carrying its resource name, so a returned binding never holds a null
 * field.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;
import com.alipay.glass.ui.widget.DialogBorderLayout;

public final class ViewRokidLuckinCoffeePickNumBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the RelativeLayout type; bind casts the root to RelativeLayout
   * only after every child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomDialogText;

  @NonNull
  public final DialogBorderLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContentView;

  @NonNull
  public final BorderedTextSwitcher payResultDemoNoticeText;

  /**
   * Typed as ImageView, so the element under title_lottie_view must be an ImageView or a subclass;
   * otherwise bind's typed lookup throws ClassCastException.
   */
  @NonNull
  public final ImageView titleLottieView;

  @NonNull
  public final TextView tvPickNum;

  @NonNull
  public final TextView tvPickTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleLeft;

  @NonNull
  public final View viewTitleRight;

  private ViewRokidLuckinCoffeePickNumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomDialogText, @NonNull DialogBorderLayout dialogContainer,
      @NonNull LinearLayout dialogContentView,
      @NonNull BorderedTextSwitcher payResultDemoNoticeText, @NonNull ImageView titleLottieView,
      @NonNull TextView tvPickNum, @NonNull TextView tvPickTime, @NonNull TextView tvTitle,
      @NonNull View viewTitleLeft, @NonNull View viewTitleRight) {
    this.rootView = rootView;
    this.bottomDialogText = bottomDialogText;
    this.dialogContainer = dialogContainer;
    this.dialogContentView = dialogContentView;
    this.payResultDemoNoticeText = payResultDemoNoticeText;
    this.titleLottieView = titleLottieView;
    this.tvPickNum = tvPickNum;
    this.tvPickTime = tvPickTime;
    this.tvTitle = tvTitle;
    this.viewTitleLeft = viewTitleLeft;
    this.viewTitleRight = viewTitleRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeePickNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the inflated root detached; the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeePickNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root. A given parent only
    // supplies layout parameters, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_pick_num, parent, false);
    // A true value needs a non-null parent, or addView throws NullPointerException; the root is
    // attached before bind, so it stays there if binding fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeePickNumBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // First of ten lookups, running from bottom_dialog_text to view_title_right in this order;
      // if several are absent, the earliest here is the one reported.
      id = R.id.bottom_dialog_text;
      TextView bottomDialogText = rootView.findViewById(id);
      if (bottomDialogText == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      DialogBorderLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content_view;
      LinearLayout dialogContentView = rootView.findViewById(id);
      if (dialogContentView == null) {
        break missingId;
      }

      id = R.id.pay_result_demo_notice_text;
      BorderedTextSwitcher payResultDemoNoticeText = rootView.findViewById(id);
      if (payResultDemoNoticeText == null) {
        break missingId;
      }

      id = R.id.title_lottie_view;
      ImageView titleLottieView = rootView.findViewById(id);
      if (titleLottieView == null) {
        break missingId;
      }

      id = R.id.tv_pick_num;
      TextView tvPickNum = rootView.findViewById(id);
      if (tvPickNum == null) {
        break missingId;
      }

      id = R.id.tv_pick_time;
      TextView tvPickTime = rootView.findViewById(id);
      if (tvPickTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title_left;
      View viewTitleLeft = rootView.findViewById(id);
      if (viewTitleLeft == null) {
        break missingId;
      }

      id = R.id.view_title_right;
      View viewTitleRight = rootView.findViewById(id);
      if (viewTitleRight == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another class fails with
      // ClassCastException only after all ten children were found.
      return new ViewRokidLuckinCoffeePickNumBinding((RelativeLayout) rootView, bottomDialogText,
          dialogContainer, dialogContentView, payResultDemoNoticeText, titleLottieView, tvPickNum,
          tvPickTime, tvTitle, viewTitleLeft, viewTitleRight);
    }
    // id still holds the value whose lookup returned null, and getResourceName converts it to its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

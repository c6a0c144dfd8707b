/*
 * Inflates the view_rokid_scanning layout, or takes an already inflated root, and keeps final
 * references to its ConstraintLayout root and eight child views found by id. These are two
 * BorderedTextSwitcher notices, three LottieAnimationView views, a constraint Group, an ImageView
 * and a TextView. Both inflate overloads end in bind, which performs each lookup and then calls
 * the private constructor, so every returned instance has all fields non-null. If any child is
 * absent, bind throws rather than returning. No state is shared between instances.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;

public final class ViewRokidScanningBinding implements ViewBinding {
  /**
   * Same object as scanningViewGroup, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderedTextSwitcher demoNoticeText;

  @NonNull
  public final LottieAnimationView errorLottieView;

  /**
   * A constraintlayout Group refers to other views by id rather than containing them as children.
   */
  @NonNull
  public final Group groupBottomTip;

  @NonNull
  public final ImageView ivBottomNotice;

  @NonNull
  public final LottieAnimationView scanLottieView;

  @NonNull
  public final LottieAnimationView scanSuccessDot;

  /**
   * This is the root itself. bind casts it rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout scanningViewGroup;

  @NonNull
  public final BorderedTextSwitcher topNoticeText;

  @NonNull
  public final TextView tvBottomNotice;

  private ViewRokidScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedTextSwitcher demoNoticeText, @NonNull LottieAnimationView errorLottieView,
      @NonNull Group groupBottomTip, @NonNull ImageView ivBottomNotice,
      @NonNull LottieAnimationView scanLottieView, @NonNull LottieAnimationView scanSuccessDot,
      @NonNull ConstraintLayout scanningViewGroup, @NonNull BorderedTextSwitcher topNoticeText,
      @NonNull TextView tvBottomNotice) {
    this.rootView = rootView;
    this.demoNoticeText = demoNoticeText;
    this.errorLottieView = errorLottieView;
    this.groupBottomTip = groupBottomTip;
    this.ivBottomNotice = ivBottomNotice;
    this.scanLottieView = scanLottieView;
    this.scanSuccessDot = scanSuccessDot;
    this.scanningViewGroup = scanningViewGroup;
    this.topNoticeText = topNoticeText;
    this.tvBottomNotice = tvBottomNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params from parent but defers
    // attaching to addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_rokid_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidScanningBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.demo_notice_text;
      BorderedTextSwitcher demoNoticeText = rootView.findViewById(id);
      if (demoNoticeText == null) {
        break missingId;
      }

      id = R.id.error_lottie_view;
      LottieAnimationView errorLottieView = rootView.findViewById(id);
      if (errorLottieView == null) {
        break missingId;
      }

      id = R.id.group_bottom_tip;
      Group groupBottomTip = rootView.findViewById(id);
      if (groupBottomTip == null) {
        break missingId;
      }

      id = R.id.iv_bottom_notice;
      ImageView ivBottomNotice = rootView.findViewById(id);
      if (ivBottomNotice == null) {
        break missingId;
      }

      id = R.id.scan_lottie_view;
      LottieAnimationView scanLottieView = rootView.findViewById(id);
      if (scanLottieView == null) {
        break missingId;
      }

      id = R.id.scan_success_dot;
      LottieAnimationView scanSuccessDot = rootView.findViewById(id);
      if (scanSuccessDot == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only once the first six views are found. If one of those six is
      // missing, the NullPointerException below is thrown first.
      ConstraintLayout scanningViewGroup = (ConstraintLayout) rootView;

      id = R.id.top_notice_text;
      BorderedTextSwitcher topNoticeText = rootView.findViewById(id);
      if (topNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_bottom_notice;
      TextView tvBottomNotice = rootView.findViewById(id);
      if (tvBottomNotice == null) {
        break missingId;
      }

      return new ViewRokidScanningBinding((ConstraintLayout) rootView, demoNoticeText,
          errorLottieView, groupBottomTip, ivBottomNotice, scanLottieView, scanSuccessDot,
          scanningViewGroup, topNoticeText, tvBottomNotice);
    }
    // id holds the last id assigned. For example, if top_notice_text is missing, the message names
    // top_notice_text in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

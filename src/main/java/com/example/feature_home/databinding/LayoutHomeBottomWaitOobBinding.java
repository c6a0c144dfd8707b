/*
 * Binds a bottom-panel layout whose root ConstraintLayout holds a BuleToothQooCodeView and two
 * text views. Inflation ends in bind, and so does binding an existing root. bind fetches each
 * child by id, stops at the first one that is missing and throws with its resource name. A
 * returned binding therefore always has all four references filled.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.customviews.BuleToothQooCodeView;

import resources.AppResourceIds;

public final class LayoutHomeBottomWaitOobBinding implements ViewBinding {
  /**
   * Also stored as clWaitOOBConfirm, since bind uses the root for that field too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWaitOOBConfirm;

  @NonNull
  public final BuleToothQooCodeView codeView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  private LayoutHomeBottomWaitOobBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWaitOOBConfirm, @NonNull BuleToothQooCodeView codeView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost) {
    this.rootView = rootView;
    this.clWaitOOBConfirm = clWaitOOBConfirm;
    this.codeView = codeView;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomWaitOobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomWaitOobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params; the view is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_wait_oob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomWaitOobBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Casting the root first means a non-ConstraintLayout root throws ClassCastException before
      // codeView is searched.
      ConstraintLayout clWaitOOBConfirm = (ConstraintLayout) rootView;

      // Order is codeView, tvCancel, tvClickBindHost; if only tvClickBindHost is missing, the
      // first two lookups succeed and the message names tvClickBindHost.
      id = AppResourceIds.ViewIds.codeView;
      BuleToothQooCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      return new LayoutHomeBottomWaitOobBinding((ConstraintLayout) rootView, clWaitOOBConfirm,
          codeView, tvCancel, tvClickBindHost);
    }
    // id holds the value assigned just before the failed lookup, which makes the error point at
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

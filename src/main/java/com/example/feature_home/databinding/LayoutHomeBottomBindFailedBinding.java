/*
 * Wraps the layout_home_bottom_bind_failed layout, whose ConstraintLayout root is exposed both as
 * getRoot and as clFailed. There is also a guideline and three texts: cancel, retry and success.
 * inflate builds the tree and calls bind. bind needs the guideline and all three texts and throws,
 * naming the first absent one.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class LayoutHomeBottomBindFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view, because bind assigns the root itself here and does not look
   * up a child.
   */
  @NonNull
  public final ConstraintLayout clFailed;

  /**
   * Unlike the guidelines in the add-device item, this guideline is checked and must exist.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final AppCompatTextView tvSuccess;

  private LayoutHomeBottomBindFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvRetry,
      @NonNull AppCompatTextView tvSuccess) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.guideline = guideline;
    this.tvCancel = tvCancel;
    this.tvRetry = tvRetry;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomBindFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomBindFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The view is added to it below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_bind_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomBindFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than a missing-view error.
      ConstraintLayout clFailed = (ConstraintLayout) rootView;

      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSuccess;
      AppCompatTextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // rootView and clFailed are passed separately but refer to the same view.
      return new LayoutHomeBottomBindFailedBinding((ConstraintLayout) rootView, clFailed, guideline,
          tvCancel, tvRetry, tvSuccess);
    }
    // id is the required view whose lookup just returned null, e.g. the retry id when the
    // guideline and cancel were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

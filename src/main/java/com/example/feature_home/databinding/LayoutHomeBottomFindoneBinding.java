/*
 * Binds a bottom-panel layout whose root ConstraintLayout holds a guideline and four text views,
 * giving callers typed references instead of repeated id lookups. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind, and both
 * routes end in bind. bind checks every required child and builds the immutable holder. If any
 * child is absent it throws instead of returning a partly filled binding, so each public field can
 * be used without a null check.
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

public final class LayoutHomeBottomFindoneBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object as clFindOne, because
   * bind uses the root itself for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindOne;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  private LayoutHomeBottomFindoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvSeeMore) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.guideline = guideline;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDeviceName = tvDeviceName;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomFindoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomFindoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // the parent without adding the view; the addView below attaches only on request and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_findone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomFindoneBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root itself serves as clFindOne, so a layout root that is not a ConstraintLayout fails
      // this cast with ClassCastException before any child is searched.
      ConstraintLayout clFindOne = (ConstraintLayout) rootView;

      id = AppResourceIds.ViewIds.guideline;
      // Checks run in field order, so when several children are missing the message names the
      // first; with tvCancel and tvSeeMore both absent it reports tvCancel.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSeeMore;
      AppCompatTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      return new LayoutHomeBottomFindoneBinding((ConstraintLayout) rootView, clFindOne, guideline,
          tvCancel, tvConfirm, tvDeviceName, tvSeeMore);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so the
    // error names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the dialog_diy_yn layout: title, hint, cancel and
 * confirm text views, two dividers and a guideline. The layout holds the same set of ids and types
 * as the iknow dialog binding. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing root to bind. Either way, bind resolves every child before it
 * constructs the object. A missing child stops construction with a NullPointerException that
 * carries the resource name of the missing id.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class DialogDiyYnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView: bind reuses the cast root for it, so no lookup can fail for this field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider8;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogDiyYnBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull View divider, @NonNull View divider8, @NonNull Guideline guideline,
      @NonNull TextView tvCancel, @NonNull TextView tvHint, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.divider = divider;
    this.divider8 = divider8;
    this.guideline = guideline;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyYnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater keeps the parent for layout parameters only; an explicit
   * addView does the attaching, so a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogDiyYnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.dialog_diy_yn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyYnBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup first stores its id in the shared variable; any null result breaks out of this
    // labelled block to the error path below, which then knows which view was missing.
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = ResetAuthorAction.Id2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups returned non-null by this point, which is what lets every field be
      // declared @NonNull.
      return new DialogDiyYnBinding((ConstraintLayout) rootView, clRoot, divider, divider8,
          guideline, tvCancel, tvHint, tvSure, tvTitle);
    }
    // getResourceName turns the failing int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

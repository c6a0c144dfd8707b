/*
 * Wraps the dialog_end_template view tree in a typed holder. inflate creates the tree and calls
 * bind. bind looks up seven required children under the root in declaration order and either
 * constructs the holder or throws a NullPointerException carrying the resource name of the first
 * child not found. All references are final and assigned once in the private constructor.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import r2.R;

public final class DialogEndTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conBottom;

  @NonNull
  public final AppCompatEditText etEndText;

  /**
   * goBack, toSave and viewHide are typed as plain View, so any widget class at those ids
   * satisfies the lookup, while the other fields need a matching class.
   */
  @NonNull
  public final View goBack;

  @NonNull
  public final View toSave;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSureEnd;

  @NonNull
  public final View viewHide;

  private DialogEndTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conBottom, @NonNull AppCompatEditText etEndText,
      @NonNull View goBack, @NonNull View toSave, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvSureEnd, @NonNull View viewHide) {
    this.rootView = rootView;
    this.conBottom = conBottom;
    this.etEndText = etEndText;
    this.goBack = goBack;
    this.toSave = toSave;
    this.tvDesc = tvDesc;
    this.tvSureEnd = tvSureEnd;
    this.viewHide = viewHide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout parameters for the root, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned value the inflated root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_end_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is overwritten before each lookup, so when a check breaks out it still holds the failing
    // id. With conBottom and etEndText present but goBack absent, the exception names goBack.
    missingId: {
      id = R.id.conBottom;
      // findChildViewById is generic, so if the view at this id is not a ConstraintLayout, this
      // assignment throws ClassCastException instead of the missing-view exception.
      ConstraintLayout conBottom = ViewBindings.findChildViewById(rootView, id);
      if (conBottom == null) {
        break missingId;
      }

      id = R.id.etEndText;
      AppCompatEditText etEndText = ViewBindings.findChildViewById(rootView, id);
      if (etEndText == null) {
        break missingId;
      }

      id = R.id.goBack;
      View goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.toSave;
      View toSave = ViewBindings.findChildViewById(rootView, id);
      if (toSave == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSureEnd;
      AppCompatTextView tvSureEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSureEnd == null) {
        break missingId;
      }

      id = R.id.viewHide;
      View viewHide = ViewBindings.findChildViewById(rootView, id);
      if (viewHide == null) {
        break missingId;
      }

      return new DialogEndTemplateBinding((ConstraintLayout) rootView, conBottom, etEndText, goBack,
          toSave, tvDesc, tvSureEnd, viewHide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_undo layout, a LinearLayout root with a check box and a step text, and gives
 * typed access to both. bind finds the two children by ID in order and throws naming the first one
 * missing, so a bound instance never holds a null field.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class ItemUndoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.cb_undo.
   */
  @NonNull
  public final CheckBox undoCheckBox;

  /**
   * Found under R.id.tv_step.
   */
  @NonNull
  public final TextView stepText;

  private ItemUndoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox undoCheckBox,
      @NonNull TextView stepText) {
    this.rootView = rootView;
    this.undoCheckBox = undoCheckBox;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only to resolve LayoutParams, and attaching is done by hand below. This
    // keeps the returned view, and so bind's input, as the item root rather than parent.
    View root = inflater.inflate(R.layout.item_undo, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUndoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_undo;
      CheckBox undoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (undoCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // The cast assumes the item's root view is a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemUndoBinding((LinearLayout) rootView, undoCheckBox, stepText);
    }
    // Example: if tv_step is absent, id is R.id.tv_step at this point and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

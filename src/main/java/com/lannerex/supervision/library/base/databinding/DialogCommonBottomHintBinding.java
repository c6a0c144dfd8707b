/*
 * Gives typed access to the views of the dialog_common_bottom_hint layout: a ConstraintLayout
 * root, a Flow, a nested ConstraintLayout and four AppCompatTextViews. inflate builds the view
 * tree and hands its root to bind. bind finds each child by id in a fixed order and calls the
 * private constructor only after all six are found, so a built binding never has a null field. If
 * any child is absent, bind throws instead of returning.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class DialogCommonBottomHintBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, and it is the view a caller adds to a
   * window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Flow is searched first, so if it is missing, the error names it even when later views are
   * also absent.
   */
  @NonNull
  public final Flow btFlow;

  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDesc;

  @NonNull
  public static DialogCommonBottomHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root and not parent. parent, if given,
    // only provides layout params.
    View root = inflater.inflate(AppResources.layout.dialog_common_bottom_hint, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogCommonBottomHintBinding(@NonNull ConstraintLayout rootView, @NonNull Flow btFlow,
      @NonNull ConstraintLayout clFailed, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleDesc) {
    this.rootView = rootView;
    this.btFlow = btFlow;
    this.clFailed = clFailed;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  /**
   * Any View may be passed, but the cast in the return needs a ConstraintLayout root, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public static DialogCommonBottomHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break, id still holds the id of the view
      // that was not found.
      id = AppResources.id.btFlow;
      Flow btFlow = ViewBindings.findChildViewById(rootView, id);
      if (btFlow == null) {
        break missingId;
      }

      id = AppResources.id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // For example, if btFlow, clFailed and tvCancel are found but tvConfirm is not, the break
      // leaves id at tvConfirm, the message names it, and tvTitle and tvTitleDesc are never
      // searched.
      id = AppResources.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTitleDesc;
      AppCompatTextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      return new DialogCommonBottomHintBinding((ConstraintLayout) rootView, btFlow, clFailed,
          tvCancel, tvConfirm, tvTitle, tvTitleDesc);
    }
    // This line is reached only through a break. getResourceName turns the int id into its
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate needs to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

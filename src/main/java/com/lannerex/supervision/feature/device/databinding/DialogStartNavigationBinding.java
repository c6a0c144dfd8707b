/*
 * Binds the dialog_start_navigation layout. The inflate overloads produce a root view, and bind
 * resolves five required children from it in a fixed order: a nested ConstraintLayout, a Guideline
 * and three text views. The first child not found aborts the whole binding with a
 * NullPointerException that names its resource id. The resulting object only holds references and
 * adds no behaviour of its own.
 */
package com.lannerex.supervision.feature.device.databinding;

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

import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogStartNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindOne;

  /**
   * Guideline is a ConstraintLayout positioning helper; binding it as required means the layout
   * must keep a view with this id even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public static DialogStartNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to it. Attaching happens
    // below and calls addView on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(DeviceResources.Layout2.dialog_start_navigation, parent, false);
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

  private DialogStartNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.guideline = guideline;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DialogStartNavigationBinding bind(@NonNull View rootView) {    int id;
    // Lookups run in declaration order and stop at the first null. If both guideline and tvTip
    // were missing, only guideline would be reported.
    missingId: {
      id = DeviceResources.ViewIds.clFindOne;
      // clFindOne is looked up among the descendants of rootView, so it is a nested
      // ConstraintLayout distinct from the root itself.
      ConstraintLayout clFindOne = ViewBindings.findChildViewById(rootView, id);
      if (clFindOne == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of another type fails with
      // ClassCastException instead of the missing-view error.
      return new DialogStartNavigationBinding((ConstraintLayout) rootView, clFindOne, guideline,
          tvCancel, tvConfirm, tvTip);
    }
    // Only reached by a break. getResourceName renders the id as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

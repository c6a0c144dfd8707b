/*
 * Binds the dialog_unbind_resure layout. inflate builds the tree and hands the root to bind. bind
 * fetches tvCancel, tvSave and tvUnbindResureTip and wraps them with the root in an immutable
 * instance. If any of the three is absent, binding stops with a NullPointerException naming the
 * first missing id.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogUnbindResureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvUnbindResureTip;

  @NonNull
  public static DialogUnbindResureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindResureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root as the returned view. Any attaching is done by the addView
    // call below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(DeviceResources.Layout2.dialog_unbind_resure, parent, false);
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

  private DialogUnbindResureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvUnbindResureTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvUnbindResureTip = tvUnbindResureTip;
  }

  @NonNull
  public static DialogUnbindResureBinding bind(@NonNull View rootView) {    int id;
    // Every lookup overwrites id first. A break therefore carries the id of the view that was not
    // found to the message built after the block.
    missingId: {
      id = DeviceResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUnbindResureTip;
      AppCompatTextView tvUnbindResureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindResureTip == null) {
        break missingId;
      }

      // The root is cast directly, so the layout root must be a ConstraintLayout or this line
      // throws ClassCastException.
      return new DialogUnbindResureBinding((ConstraintLayout) rootView, tvCancel, tvSave,
          tvUnbindResureTip);
    }
    // For instance, a missing tvUnbindResureTip leaves its id here, and getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

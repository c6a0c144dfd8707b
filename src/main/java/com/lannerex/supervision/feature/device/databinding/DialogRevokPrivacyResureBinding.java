/*
 * Binds the dialog_revok_privacy_resure layout the same way as its sibling bindings. inflate
 * creates the tree, and bind resolves tvCancel, tvSave and tvUnbindResureTip from the shared
 * DeviceResources.ViewIds constants. It then freezes them with the root in final fields. Any
 * layout bound here must declare all three ids under a ConstraintLayout root.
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

public final class DialogRevokPrivacyResureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvUnbindResureTip;

  @NonNull
  public static DialogRevokPrivacyResureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root's placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRevokPrivacyResureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the return value. The manual addView
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(DeviceResources.Layout2.dialog_revok_privacy_resure, parent, false);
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

  private DialogRevokPrivacyResureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvUnbindResureTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvUnbindResureTip = tvUnbindResureTip;
  }

  @NonNull
  public static DialogRevokPrivacyResureBinding bind(@NonNull View rootView) {    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was not found.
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

      // The root is cast, not looked up, so a non-ConstraintLayout root raises ClassCastException
      // rather than the missing-view exception.
      return new DialogRevokPrivacyResureBinding((ConstraintLayout) rootView, tvCancel, tvSave,
          tvUnbindResureTip);
    }
    // For example, if tvSave is absent, id still equals DeviceResources.ViewIds.tvSave here and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

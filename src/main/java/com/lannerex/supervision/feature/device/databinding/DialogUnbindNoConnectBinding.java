/*
 * Binds the dialog_unbind_no_connect layout. The inflate overloads build the view tree and bind
 * resolves three required text views from it. Those views and the ConstraintLayout root are kept
 * in final fields of an immutable holder. Any missing view stops binding with a
 * NullPointerException that names the first absent id.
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

public final class DialogUnbindNoConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvUnbindResureTip;

  @NonNull
  public static DialogUnbindNoConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the caller is responsible for attaching the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindNoConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the result is always the inflated root. Attaching is done by
    // hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(DeviceResources.Layout2.dialog_unbind_no_connect, parent, false);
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

  private DialogUnbindNoConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvUnbindResureTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvUnbindResureTip = tvUnbindResureTip;
  }

  @NonNull
  public static DialogUnbindNoConnectBinding bind(@NonNull View rootView) {    int id;
    // The lookups share one id variable so that after any break it identifies the missing view.
    // The check order is tvCancel, tvSave, then tvUnbindResureTip.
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

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout or this
      // cast throws.
      return new DialogUnbindNoConnectBinding((ConstraintLayout) rootView, tvCancel, tvSave,
          tvUnbindResureTip);
    }
    // The error path turns the id into a readable package:type/entry name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

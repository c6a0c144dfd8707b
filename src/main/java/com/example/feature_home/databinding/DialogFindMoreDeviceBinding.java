/*
 * Wraps the dialog_find_more_device view tree, including a RecyclerView, in a typed holder. Both
 * inflate overloads end in bind. bind looks up five required children below the root and builds
 * the holder once all are found, or throws NullPointerException with the name of the first missing
 * id. The holder stores only final references.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import r2.R;

public final class DialogFindMoreDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  /**
   * Found like the other children; this holder does not configure it, so any adapter or layout
   * manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  @NonNull
  public final AppCompatTextView tvSeeReason;

  private DialogFindMoreDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull RecyclerView rcv,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost,
      @NonNull AppCompatTextView tvSeeReason) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.rcv = rcv;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
    this.tvSeeReason = tvSeeReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindMoreDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindMoreDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_find_more_device, parent, false);
    // Done by hand because the inflate call passes false. Calling with attachToParent true and a
    // null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindMoreDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // A break leaves id at the failing lookup. If rcv is absent, id still equals rcv's id when the
    // exception text is built, and the later views are never searched.
    missingId: {
      id = R.id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      id = R.id.tvSeeReason;
      AppCompatTextView tvSeeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReason == null) {
        break missingId;
      }

      return new DialogFindMoreDeviceBinding((ConstraintLayout) rootView, clFailed, rcv, tvCancel,
          tvClickBindHost, tvSeeReason);
    }
    // Converts the numeric id back to its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

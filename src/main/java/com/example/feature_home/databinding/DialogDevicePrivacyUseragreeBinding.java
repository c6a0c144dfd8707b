/*
 * Wraps the dialog_device_privacy_useragree view tree in a typed holder. The inflate overloads
 * create the tree and hand it to bind. bind finds six required children under the root in a fixed
 * order and builds the holder only if all of them exist; otherwise it throws, naming the first one
 * absent. Every field is final and set once, so an instance's references never change.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import r2.R;

public final class DialogDevicePrivacyUseragreeBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvProvicyAndTerms;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDesc;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogDevicePrivacyUseragreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvProvicyAndTerms,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleDesc) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvProvicyAndTerms = tvProvicyAndTerms;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevicePrivacyUseragreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevicePrivacyUseragreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root rather than the parent,
    // and attaching is done by hand afterwards. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_device_privacy_useragree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevicePrivacyUseragreeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id keeps the last id tried, so after a break it names the missing view. For example, if
    // clFailed is found but tvCancel is not, the second check exits and the message uses
    // tvCancel's id.
    missingId: {
      id = R.id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvProvicyAndTerms;
      AppCompatTextView tvProvicyAndTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvProvicyAndTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDesc;
      AppCompatTextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view message.
      return new DialogDevicePrivacyUseragreeBinding((ConstraintLayout) rootView, clFailed, tvCancel,
          tvConfirm, tvProvicyAndTerms, tvTitle, tvTitleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_unbind_state layout. This holder has the most children of the dialog bindings:
 * three constraint Groups, three Lottie animation views and four text views, all required. inflate
 * builds the tree, and bind resolves the ten children in a fixed order before wrapping them with
 * the ConstraintLayout root. The first child not found ends binding with a NullPointerException
 * naming its id. The instance itself only exposes the views and performs no state switching.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogUnbindStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Toggling these
   * fields therefore shows or hides several views at once, not just the Group itself.
   */
  @NonNull
  public final Group groupUnBindSuccess;

  @NonNull
  public final Group groupUnBinding;

  @NonNull
  public final Group groupUnbindFailed;

  /**
   * The three Lottie fields are required like the text views. Removing any of them from the layout
   * makes bind throw.
   */
  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final LottieAnimationView imageFailed;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvLoadingTip;

  @NonNull
  public final AppCompatTextView tvUnBindFailed;

  @NonNull
  public final AppCompatTextView tvUnBindSuccess;

  @NonNull
  public static DialogUnbindStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the return value is the root itself. The parent only
    // supplies LayoutParams unless attachToParent is true. In that case addView is called on it
    // and parent must be non-null.
    View root = inflater.inflate(DeviceResources.Layout2.dialog_unbind_state, parent, false);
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

  /**
   * Private so the only way to obtain an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private DialogUnbindStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupUnBindSuccess, @NonNull Group groupUnBinding,
      @NonNull Group groupUnbindFailed, @NonNull LottieAnimationView image,
      @NonNull LottieAnimationView imageFailed, @NonNull LottieAnimationView loadingView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvLoadingTip,
      @NonNull AppCompatTextView tvUnBindFailed, @NonNull AppCompatTextView tvUnBindSuccess) {
    this.rootView = rootView;
    this.groupUnBindSuccess = groupUnBindSuccess;
    this.groupUnBinding = groupUnBinding;
    this.groupUnbindFailed = groupUnbindFailed;
    this.image = image;
    this.imageFailed = imageFailed;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvLoadingTip = tvLoadingTip;
    this.tvUnBindFailed = tvUnBindFailed;
    this.tvUnBindSuccess = tvUnBindSuccess;
  }

  @NonNull
  public static DialogUnbindStateBinding bind(@NonNull View rootView) {    int id;
    // Lookups run in order: the three Groups, then the three animation views, then the four text
    // views. Binding stops at the first null.
    missingId: {
      // id is assigned before each lookup so a break leaves it pointing at the missing view. If
      // groupUnBinding were absent, the message would name groupUnBinding, and the later lookups
      // would never run.
      id = DeviceResources.ViewIds.groupUnBindSuccess;
      Group groupUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBindSuccess == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.groupUnBinding;
      Group groupUnBinding = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBinding == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.groupUnbindFailed;
      Group groupUnbindFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbindFailed == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.imageFailed;
      LottieAnimationView imageFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageFailed == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvLoadingTip;
      AppCompatTextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUnBindFailed;
      AppCompatTextView tvUnBindFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindFailed == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUnBindSuccess;
      AppCompatTextView tvUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindSuccess == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view message.
      return new DialogUnbindStateBinding((ConstraintLayout) rootView, groupUnBindSuccess,
          groupUnBinding, groupUnbindFailed, image, imageFailed, loadingView, tvCancel, tvLoadingTip,
          tvUnBindFailed, tvUnBindSuccess);
    }
    // Only reached through a break. getResourceName converts the id to package:type/entry text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

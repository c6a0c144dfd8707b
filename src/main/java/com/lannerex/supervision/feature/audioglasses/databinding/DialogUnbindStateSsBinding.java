/*
 * Binds the dialog_unbind_state_ss layout, whose root holds three Group views, three Lottie
 * animation views and four text views, all exposed as final fields. inflate builds the tree and
 * defers to bind. bind checks each required child in field order and throws naming the first id it
 * cannot find; otherwise it builds the instance with every reference set. Nothing changes after
 * construction, so one binding serves for the life of its view tree.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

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
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class DialogUnbindStateSsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Group fields are ConstraintLayout helpers: visibility set on a Group is applied to
   * each view it references, so each field is a handle on a set of views rather than a container.
   */
  @NonNull
  public final Group groupUnBindSuccess;

  @NonNull
  public final Group groupUnBinding;

  @NonNull
  public final Group groupUnbindFailed;

  /**
   * The three Lottie views are only held here; loading and playing animations is left to the code
   * that uses the binding.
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
  public static DialogUnbindStateSsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindStateSsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation and done by addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_unbind_state_ss, parent, false);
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

  private DialogUnbindStateSsBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogUnbindStateSsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the statements after this labeled block can
    // report the exact id that failed. The first miss in the sequence wins even if later views are
    // also absent.
    missingId: {
      id = AudioGlassesResources.ViewIds.groupUnBindSuccess;
      Group groupUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBindSuccess == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.groupUnBinding;
      Group groupUnBinding = ViewBindings.findChildViewById(rootView, id);
      if (groupUnBinding == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.groupUnbindFailed;
      Group groupUnbindFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbindFailed == null) {
        break missingId;
      }

      // findChildViewById returns its result typed as the local variable, so a view of another
      // class under this id fails with ClassCastException here rather than at later use.
      id = AudioGlassesResources.ViewIds.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.imageFailed;
      LottieAnimationView imageFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageFailed == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvLoadingTip;
      AppCompatTextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUnBindFailed;
      AppCompatTextView tvUnBindFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindFailed == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUnBindSuccess;
      AppCompatTextView tvUnBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindSuccess == null) {
        break missingId;
      }

      // Reached only when all ten views are present; the root cast fails with ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new DialogUnbindStateSsBinding((ConstraintLayout) rootView, groupUnBindSuccess,
          groupUnBinding, groupUnbindFailed, image, imageFailed, loadingView, tvCancel, tvLoadingTip,
          tvUnBindFailed, tvUnBindSuccess);
    }
    // Example: if only tvLoadingTip is absent, the block breaks at the eighth lookup and the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the dialog_device_update_checking layout: a Compose host,
 * a loading container, a Lottie animation view and a text view. Callers either inflate the layout
 * through one of the two inflate overloads, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all four are found. Otherwise it throws, naming the first absent id.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class DialogDeviceUpdateCheckingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView checkingCompose;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public static DialogDeviceUpdateCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceUpdateCheckingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // the root is added by hand below; parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_device_update_checking, parent, false);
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

  private DialogDeviceUpdateCheckingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView checkingCompose, @NonNull ConstraintLayout clLoading,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView tvLoading) {
    this.rootView = rootView;
    this.checkingCompose = checkingCompose;
    this.clLoading = clLoading;
    this.loadingView = loadingView;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static DialogDeviceUpdateCheckingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AudioGlassesResources.ViewIds.checking_compose;
      ComposeView checkingCompose = ViewBindings.findChildViewById(rootView, id);
      if (checkingCompose == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvLoading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException, even when all four children were found.
      return new DialogDeviceUpdateCheckingBinding((ConstraintLayout) rootView, checkingCompose,
          clLoading, loadingView, tvLoading);
    }
    // Turns the numeric id into its package:type/entry resource name for the message; if
    // checking_compose is absent, id still holds that constant when the break lands here, and the
    // other three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_device_zoom_direction_edit layout to typed fields. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind. bind checks seven ids in
 * field order and returns one binding, or throws an exception naming the first id it could not
 * find. The binding only holds references; behaviour such as playing the animation or reacting to
 * the radio buttons belongs to the caller.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceZoomDirectionEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lottie animation view. bind only stores it, so loading and playing an animation is left to the
   * caller.
   */
  @NonNull
  public final LottieAnimationView lottieZoom;

  @NonNull
  public final AppCompatRadioButton radioEndToStart;

  /**
   * A plain platform RadioGroup, unlike the ConfirmRadioGroup used by other bindings in this
   * package. The two radio buttons are found separately, so bind does not check that they sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioStartToEnd;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvZoomTip1;

  @NonNull
  public final AppCompatTextView tvZoomTip2;

  private FragmentDeviceZoomDirectionEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieZoom, @NonNull AppCompatRadioButton radioEndToStart,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton radioStartToEnd,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvZoomTip1,
      @NonNull AppCompatTextView tvZoomTip2) {
    this.rootView = rootView;
    this.lottieZoom = lottieZoom;
    this.radioEndToStart = radioEndToStart;
    this.radioGroup = radioGroup;
    this.radioStartToEnd = radioStartToEnd;
    this.titlebar = titlebar;
    this.tvZoomTip1 = tvZoomTip1;
    this.tvZoomTip2 = tvZoomTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceZoomDirectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only provides layout params. When attachToParent is true,
   * addView attaches the root before binding, and a null parent then throws NullPointerException.
   */
  @NonNull
  public static FragmentDeviceZoomDirectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_zoom_direction_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceZoomDirectionEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field-name order, and the first id that yields null ends the block. So if
      // both tip views are absent, only tvZoomTip1 is reported.
      id = DeviceResources.ViewIds.lottieZoom;
      LottieAnimationView lottieZoom = ViewBindings.findChildViewById(rootView, id);
      if (lottieZoom == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioEndToStart;
      AppCompatRadioButton radioEndToStart = ViewBindings.findChildViewById(rootView, id);
      if (radioEndToStart == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioStartToEnd;
      AppCompatRadioButton radioStartToEnd = ViewBindings.findChildViewById(rootView, id);
      if (radioStartToEnd == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvZoomTip1;
      AppCompatTextView tvZoomTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomTip1 == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvZoomTip2;
      AppCompatTextView tvZoomTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomTip2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown after every lookup has passed.
      return new FragmentDeviceZoomDirectionEditBinding((ConstraintLayout) rootView, lottieZoom,
          radioEndToStart, radioGroup, radioStartToEnd, titlebar, tvZoomTip1, tvZoomTip2);
    }
    // The numeric id is turned into its resource name so the exception message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-state layout: a root ConstraintLayout holding a MotionLayout, two content
 * groups, three images, a Lottie view and five text views. bind resolves all twelve children by id
 * in field order and builds the holder only when every one is found. The first miss aborts with a
 * NullPointerException naming that id. Inflation goes through the same bind, so every binding that
 * reaches a caller carries twelve non-null child references plus the root.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class ViewDeviceStateBinding implements ViewBinding {
  /**
   * Exposed through getRoot; unlike the bottom panels, no child field holds the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only its presence is checked by bind; its own children are not bound here.
   */
  @NonNull
  public final MotionLayout deviceHandel;

  /**
   * Both deviceStateContent and noDeviceContent are required by bind, so removing either from the
   * layout makes every bind call throw.
   */
  @NonNull
  public final ConstraintLayout deviceStateContent;

  @NonNull
  public final AppCompatImageView ivAddDevice;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivNoDevice;

  /**
   * Lottie view looked up like any other child; its animation state is left as the layout defines
   * it.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ConstraintLayout noDeviceContent;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceStatus;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvStatus;

  private ViewDeviceStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MotionLayout deviceHandel, @NonNull ConstraintLayout deviceStateContent,
      @NonNull AppCompatImageView ivAddDevice, @NonNull AppCompatImageView ivDevice,
      @NonNull AppCompatImageView ivNoDevice, @NonNull LottieAnimationView loadingView,
      @NonNull ConstraintLayout noDeviceContent, @NonNull AppCompatTextView tvBattery,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvDeviceStatus,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.deviceStateContent = deviceStateContent;
    this.ivAddDevice = ivAddDevice;
    this.ivDevice = ivDevice;
    this.ivNoDevice = ivNoDevice;
    this.loadingView = loadingView;
    this.noDeviceContent = noDeviceContent;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the view is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.view_device_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceStateBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so with ivNoDevice and tvStatus both missing the message names
      // ivNoDevice, and tvStatus is never looked up.
      id = AppResourceIds.ViewIds.deviceHandel;
      // If two views below the root share an id, the one found first is the one bound.
      MotionLayout deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.deviceStateContent;
      ConstraintLayout deviceStateContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateContent == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivAddDevice;
      AppCompatImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivDevice;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivNoDevice;
      AppCompatImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.noDeviceContent;
      ConstraintLayout noDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceContent == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvBattery;
      AppCompatTextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDeviceStatus;
      AppCompatTextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all twelve lookups succeeded.
      return new ViewDeviceStateBinding((ConstraintLayout) rootView, deviceHandel,
          deviceStateContent, ivAddDevice, ivDevice, ivNoDevice, loadingView, noDeviceContent,
          tvBattery, tvDeviceName, tvDeviceStatus, tvName, tvStatus);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id is not a known
    // resource, in which case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view_ss_device_header layout, whose root is itself a DeviceStateView with no children
 * looked up. bind casts the root once, and that one object fills both the private root and the
 * public deviceStateContent field. So getRoot() and deviceStateContent refer to the same view.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;
import com.lannerex.supervision.feature.audioglasses.presentation.view.DeviceStateView;

public final class ViewSsDeviceHeaderBinding implements ViewBinding {
  @NonNull
  private final DeviceStateView rootView;

  /**
   * The same object as rootView; the field gives the header's DeviceStateView a named handle.
   */
  @NonNull
  public final DeviceStateView deviceStateContent;

  private ViewSsDeviceHeaderBinding(@NonNull DeviceStateView rootView,
      @NonNull DeviceStateView deviceStateContent) {
    this.rootView = rootView;
    this.deviceStateContent = deviceStateContent;
  }

  @Override
  @NonNull
  public DeviceStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSsDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSsDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching is done below only when requested, and then
    // parent must not be null.
    View root = inflater.inflate(AudioGlassesResources.layout.view_ss_device_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSsDeviceHeaderBinding bind(@NonNull View rootView) {
    // Checked explicitly, so a null view fails with a NullPointerException naming rootView rather
    // than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DeviceStateView throws ClassCastException here; no id lookup is needed,
    // because the root itself is the content view.
    DeviceStateView deviceStateContent = (DeviceStateView) rootView;

    return new ViewSsDeviceHeaderBinding((DeviceStateView) rootView, deviceStateContent);
  }
}

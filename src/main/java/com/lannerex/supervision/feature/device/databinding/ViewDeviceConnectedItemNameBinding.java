/*
 * Binds an icon and a text view for a connected-device name item that is inflated directly into a
 * caller-supplied parent. Unlike the fragment bindings here, inflate adds the layout's views to
 * the parent and then binds the parent itself. As a result, getRoot returns that parent rather
 * than a newly created view, and there is no overload without a parent.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

public final class ViewDeviceConnectedItemNameBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view was passed to bind, which for inflate
   * is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  private ViewDeviceConnectedItemNameBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivDeviceName, @NonNull AppCompatTextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceName = ivDeviceName;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceConnectedItemNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = DeviceResources.ViewIds.ivDeviceName;
      AppCompatImageView ivDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceName == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ViewDeviceConnectedItemNameBinding(rootView, ivDeviceName, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDeviceConnectedItemNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail
    // with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(DeviceResources.Layout2.view_device_connected_item_name, parent);
    // The lookup starts from parent, not from a separate inflated root, so parent becomes the
    // binding's root.
    return bind(parent);
  }
}

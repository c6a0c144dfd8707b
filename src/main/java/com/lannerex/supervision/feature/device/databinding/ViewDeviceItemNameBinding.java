/*
 * Wraps the view_device_item_name layout so callers reach its two image views and two text views
 * as typed fields instead of repeated lookups. inflate adds the layout's views straight into the
 * given parent and then passes that parent to bind, so the parent becomes the binding's root. bind
 * either returns a binding with every field filled or throws, naming the first view it could not
 * find.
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

public final class ViewDeviceItemNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivDeviceName;

  @NonNull
  public final AppCompatImageView ivDeviceNameTemp;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceNameTemp;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ViewDeviceItemNameBinding(@NonNull View rootView, @NonNull AppCompatImageView ivDeviceName,
      @NonNull AppCompatImageView ivDeviceNameTemp, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvDeviceNameTemp) {
    this.rootView = rootView;
    this.ivDeviceName = ivDeviceName;
    this.ivDeviceNameTemp = ivDeviceNameTemp;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTemp = tvDeviceNameTemp;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind; after inflate this is the caller's parent, not a view
    // created by the inflater.
    return rootView;
  }

  @NonNull
  public static ViewDeviceItemNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before anything is
    // inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(DeviceResources.Layout2.view_device_item_name, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDeviceItemNameBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the error names exactly the
    // view that was missing.
    int id;
    missingId: {
      id = DeviceResources.ViewIds.ivDeviceName;
      AppCompatImageView ivDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceName == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.ivDeviceNameTemp;
      AppCompatImageView ivDeviceNameTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNameTemp == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvDeviceNameTemp;
      AppCompatTextView tvDeviceNameTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameTemp == null) {
        break missingId;
      }
      return new ViewDeviceItemNameBinding(rootView, ivDeviceName, ivDeviceNameTemp, tvDeviceName,
          tvDeviceNameTemp);
    }
    // getResourceName gives the full package:type/entry name; for example, if both image views are
    // found but tvDeviceName is not, id still holds tvDeviceName's id and the message ends with
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_find_more_device layout, giving typed access to a device image and three texts:
 * device id, device name and go-bind. Callers inflate it or bind an existing tree. bind finds all
 * four required children in a fixed order and throws on the first one missing, naming it by
 * resource name.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class ItemFindMoreDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvGoBind;

  /**
   * Private, so every instance comes from bind and all four view fields are non-null.
   */
  private ItemFindMoreDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDevice, @NonNull AppCompatTextView tvDeviceId,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvGoBind) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvGoBind = tvGoBind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindMoreDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindMoreDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item's own root rather than the
    // parent. Adding to the parent, when requested, happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.item_find_more_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindMoreDeviceBinding bind(@NonNull View rootView) {
    // Updated before each required lookup so the failure path always reports the most recent id
    // tried.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.ivDevice;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      // Order matters only for error reporting: with ivDevice present and both text ids absent,
      // tvDeviceId is the one named.
      id = AppResourceIds.ViewIds.tvDeviceId;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvGoBind;
      AppCompatTextView tvGoBind = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBind == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type in the layout fails here
      // and not at lookup time.
      return new ItemFindMoreDeviceBinding((ConstraintLayout) rootView, ivDevice, tvDeviceId,
          tvDeviceName, tvGoBind);
    }
    // getResourceName turns the int id into its package, type and entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

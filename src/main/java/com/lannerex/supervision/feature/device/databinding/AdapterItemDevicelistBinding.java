/*
 * Binds the views of the adapter_item_devicelist layout to typed fields so a list item can reach
 * them without repeated lookups. The inflate methods build the view tree and hand it to bind,
 * which fetches each child by ID in a fixed order and builds the instance only when all of them
 * are present. The root itself must be a ConstraintLayout; it is kept both as the public root
 * field and as the private rootView that getRoot returns. A missing child makes bind throw a
 * NullPointerException naming that child's resource.
 */
package com.lannerex.supervision.feature.device.databinding;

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

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.DeviceConnectedItemName;

public final class AdapterItemDevicelistBinding implements ViewBinding {
  @NonNull
  public final View Other;
  
  @NonNull
  public final DeviceConnectedItemName deviceName;
  
  @NonNull
  public final AppCompatImageView ivDevice;
  
  @NonNull
  public final ConstraintLayout root;
  
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final AppCompatTextView tvConfig;
  
  @NonNull
  public final AppCompatTextView tvConnectStatus;
  
  @NonNull
  public final View viewDot;
  
  /**
   * bind passes the same ConstraintLayout as both rootView and root, so the two fields always
   * refer to one object.
   */
  private AdapterItemDevicelistBinding(@NonNull ConstraintLayout rootView, @NonNull View other, @NonNull DeviceConnectedItemName deviceName, @NonNull AppCompatImageView ivDevice, @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvConfig, @NonNull AppCompatTextView tvConnectStatus, @NonNull View viewDot) {
    this.rootView = rootView;
    this.Other = other;
    this.deviceName = deviceName;
    this.ivDevice = ivDevice;
    this.root = root;
    this.tvConfig = tvConfig;
    this.tvConnectStatus = tvConnectStatus;
    this.viewDot = viewDot;
  }
  
  @NonNull
  public static AdapterItemDevicelistBinding bind(@NonNull View view) {
    // id holds the last looked-up view, reported when it is missing
    int id = DeviceResources.ViewIds.Other;
    // Lookups run in the order Other, deviceName, ivDevice, tvConfig, tvConnectStatus, viewDot,
    // and the first null stops the chain; if ivDevice is absent, id still holds ivDevice when
    // control falls out of the nested checks, so the error names that resource.
    View view1 = ViewBindings.findChildViewById(view, id);
    if (view1 != null) {
      id = DeviceResources.ViewIds.deviceName;
      DeviceConnectedItemName deviceConnectedItemName = ViewBindings.findChildViewById(view, id);
      if (deviceConnectedItemName != null) {
        id = DeviceResources.ViewIds.ivDevice;
        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
          // The cast runs only after the first three lookups succeed; a root that is not a
          // ConstraintLayout throws ClassCastException here instead of the missing-view error.
          ConstraintLayout constraintLayout = (ConstraintLayout)view;
          id = DeviceResources.ViewIds.tvConfig;
          AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(view, id);
          if (appCompatTextView1 != null) {
            id = DeviceResources.ViewIds.tvConnectStatus;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
            if (appCompatTextView2 != null) {
              id = DeviceResources.ViewIds.viewDot;
              View view2 = ViewBindings.findChildViewById(view, id);
              if (view2 != null)
                return new AdapterItemDevicelistBinding(constraintLayout, view1, deviceConnectedItemName, appCompatImageView, constraintLayout, appCompatTextView1, appCompatTextView2, view2); 
            } 
          } 
        } 
      } 
    } 
    // Reached only when some lookup returned null, since every fully successful path returns
    // above.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static AdapterItemDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static AdapterItemDevicelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching layout params, while false stops it from
    // attaching; the view is added by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View view = inflater.inflate(DeviceResources.Layout2.adapter_item_devicelist, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}

/*
 * Binds the views of the adapter_item_devicelist_disconnect layout to typed fields. The fields and
 * lookup order match those of the connected-item binding, except that deviceName is a
 * DeviceItemName instead of a DeviceConnectedItemName. The inflate methods create the tree and
 * pass it to bind. bind fetches each required child by ID and either returns a full instance or
 * throws a NullPointerException that names the first child it could not find. The root must be a
 * ConstraintLayout and is stored twice, as root and as the rootView returned by getRoot.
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
import com.lannerex.supervision.feature.device.presentation.view.DeviceItemName;

public final class AdapterItemDevicelistDisconnectBinding implements ViewBinding {
  @NonNull
  public final View Other;
  
  @NonNull
  public final DeviceItemName deviceName;
  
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
  
  private AdapterItemDevicelistDisconnectBinding(@NonNull ConstraintLayout rootView, @NonNull View other, @NonNull DeviceItemName deviceName, @NonNull AppCompatImageView ivDevice, @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvConfig, @NonNull AppCompatTextView tvConnectStatus, @NonNull View viewDot) {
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
  public static AdapterItemDevicelistDisconnectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id = DeviceResources.ViewIds.Other;
    // Each child is required, and they are checked in the order Other, deviceName, ivDevice,
    // tvConfig, tvConnectStatus, viewDot; a later child is never looked up once an earlier one is
    // missing.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view != null) {
      id = DeviceResources.ViewIds.deviceName;
      // The lookup is typed by the assignment, so the view found under this ID must be a
      // DeviceItemName or the cast fails.
      DeviceItemName deviceItemName = ViewBindings.findChildViewById(rootView, id);
      if (deviceItemName != null) {
        id = DeviceResources.ViewIds.ivDevice;
        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
          // The root is cast only once three children are known to exist, so a wrong root type
          // surfaces as ClassCastException at this step.
          ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
          id = DeviceResources.ViewIds.tvConfig;
          AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(rootView, id);
          if (appCompatTextView1 != null) {
            id = DeviceResources.ViewIds.tvConnectStatus;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView2 != null) {
              id = DeviceResources.ViewIds.viewDot;
              View view2 = ViewBindings.findChildViewById(rootView, id);
              if (view2 != null)
                return new AdapterItemDevicelistDisconnectBinding(constraintLayout, view, deviceItemName, appCompatImageView, constraintLayout, appCompatTextView1, appCompatTextView2, view2); 
            } 
          } 
        } 
      } 
    } 
    // id names the first view that came back null; for example, a layout lacking tvConnectStatus
    // reports that resource, because id was set to it just before the failed lookup.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static AdapterItemDevicelistDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static AdapterItemDevicelistDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation rather than by the inflater, so a true
    // attachToParent with a null parent fails at addView.
    View view = inflater.inflate(DeviceResources.Layout2.adapter_item_devicelist_disconnect, parent, false);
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

/*
 * Binds the views of the dialog_device_water_mark layout to typed fields: one editable text field
 * and three text views. inflate creates the tree and calls bind, which looks up the four children
 * by ID in order and builds the binding only if all are present. The root is cast to
 * ConstraintLayout when the instance is constructed and is exposed through getRoot. A missing
 * child causes a NullPointerException that names the absent resource.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogDeviceWaterMarkBinding implements ViewBinding {
  @NonNull
  public final AppCompatEditText etWaterMark;
  
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final AppCompatTextView tvCancel;
  
  @NonNull
  public final AppCompatTextView tvSave;
  
  @NonNull
  public final AppCompatTextView tvWatermarkTip;
  
  private DialogDeviceWaterMarkBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etWaterMark, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave, @NonNull AppCompatTextView tvWatermarkTip) {
    this.rootView = rootView;
    this.etWaterMark = etWaterMark;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvWatermarkTip = tvWatermarkTip;
  }
  
  @NonNull
  public static DialogDeviceWaterMarkBinding bind(@NonNull View view) {
    // id holds the last looked-up view, reported when it is missing
    int id = DeviceResources.ViewIds.etWaterMark;
    // The order is etWaterMark, tvCancel, tvSave, tvWatermarkTip; the first missing one ends the
    // search.
    AppCompatEditText appCompatEditText = ViewBindings.findChildViewById(view, id);
    if (appCompatEditText != null) {
      id = DeviceResources.ViewIds.tvCancel;
      AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(view, id);
      if (appCompatTextView1 != null) {
        id = DeviceResources.ViewIds.tvSave;
        AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
        if (appCompatTextView2 != null) {
          id = DeviceResources.ViewIds.tvWatermarkTip;
          AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
          // Reaching this return needs all four lookups to be non-null and the root to be a
          // ConstraintLayout, otherwise the cast throws.
          if (appCompatTextView3 != null)
            return new DialogDeviceWaterMarkBinding((ConstraintLayout)view, appCompatEditText, appCompatTextView1, appCompatTextView2, appCompatTextView3); 
        } 
      } 
    } 
    // With etWaterMark present but tvSave absent, id equals tvSave here, and getResourceName turns
    // it into the name shown in the error.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static DialogDeviceWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static DialogDeviceWaterMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added afterward, so parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(DeviceResources.Layout2.dialog_device_water_mark, parent, false);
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

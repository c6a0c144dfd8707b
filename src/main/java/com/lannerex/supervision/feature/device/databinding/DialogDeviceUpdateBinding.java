/*
 * Binds the views of the dialog_device_update layout to typed fields: a Space, three text views
 * for cancel, confirm and version, a ConstraintLayout container, and inside it a text view and a
 * Compose host. inflate builds the tree and passes it to bind, which looks up each child by ID and
 * constructs the binding only when all seven are found. The root is cast to ConstraintLayout in
 * the final constructor call and is reachable only through getRoot. If any child is absent, bind
 * throws a NullPointerException carrying that child's resource name.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogDeviceUpdateBinding implements ViewBinding {
  @NonNull
  public final Space space;
  
  @NonNull
  public final AppCompatTextView tvCancel;
  
  @NonNull
  public final AppCompatTextView tvSure;
  
  @NonNull
  public final ConstraintLayout tvUpdataDesc;
  
  @NonNull
  public final AppCompatTextView tvUpdataDescText;
  
  @NonNull
  public final ComposeView tvUpdataDescWebview;
  
  @NonNull
  public final AppCompatTextView tvVersion;
  
  @NonNull
  private final ConstraintLayout rootView;
  
  private DialogDeviceUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Space space, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure, @NonNull ConstraintLayout tvUpdataDesc, @NonNull AppCompatTextView tvUpdataDescText, @NonNull ComposeView tvUpdataDescWebview, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.space = space;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvUpdataDesc = tvUpdataDesc;
    this.tvUpdataDescText = tvUpdataDescText;
    this.tvUpdataDescWebview = tvUpdataDescWebview;
    this.tvVersion = tvVersion;
  }
  
  @NonNull
  public static DialogDeviceUpdateBinding bind(@NonNull View view) {
    // id holds the last looked-up view, reported when it is missing
    int id = DeviceResources.ViewIds.space;
    // The Space type comes from androidx.legacy.widget, so the layout must use that class under
    // this ID for the typed lookup to succeed.
    Space space = ViewBindings.findChildViewById(view, id);
    if (space != null) {
      id = DeviceResources.ViewIds.tvCancel;
      AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(view, id);
      if (appCompatTextView1 != null) {
        id = DeviceResources.ViewIds.tvSure;
        AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
        if (appCompatTextView2 != null) {
          id = DeviceResources.ViewIds.tvUpdataDesc;
          ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
          if (constraintLayout != null) {
            // The resource IDs tvUpdataDesc_text and tvUpdataDesc_webview map to the camel-case
            // fields tvUpdataDescText and tvUpdataDescWebview.
            id = DeviceResources.ViewIds.tvUpdataDesc_text;
            AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
            if (appCompatTextView3 != null) {
              id = DeviceResources.ViewIds.tvUpdataDesc_webview;
              // The ComposeView is only located and stored; nothing here sets its content.
              ComposeView composeView = ViewBindings.findChildViewById(view, id);
              if (composeView != null) {
                id = DeviceResources.ViewIds.tvVersion;
                AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(view, id);
                // Only after the seventh lookup succeeds is the root cast, so a missing child is
                // always reported before a wrong root type.
                if (appCompatTextView4 != null)
                  return new DialogDeviceUpdateBinding((ConstraintLayout)view, space, appCompatTextView1, appCompatTextView2, constraintLayout, appCompatTextView3, composeView, appCompatTextView4); 
              } 
            } 
          } 
        } 
      } 
    } 
    // id still holds the failed lookup's ID; if tvSure is missing, the message names tvSure
    // because the later IDs were never assigned.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static DialogDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static DialogDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the inflater attaching; the manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View view = inflater.inflate(DeviceResources.Layout2.dialog_device_update, parent, false);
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

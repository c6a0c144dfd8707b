/*
 * Gives a fragment typed, non-null access to the radio group, four radio buttons and title bar of
 * the device record time layout. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the six children by id in declaration order, then builds the binding. The
 * first missing child ends binding with a NullPointerException naming its resource.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.ConfirmRadioGroup;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceRecordTimeBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the bound view to ConstraintLayout, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project class ConfirmRadioGroup rather than RadioGroup. The view under this id
   * must be that class or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ConfirmRadioGroup radioGroup;

  /**
   * Fields and lookups follow name order (record10M, record30M, record5M, recordUnlimit), not
   * numeric order. If record5M and recordUnlimit are both missing, the error names record5M.
   */
  @NonNull
  public final AppCompatRadioButton record10M;

  @NonNull
  public final AppCompatRadioButton record30M;

  @NonNull
  public final AppCompatRadioButton record5M;

  @NonNull
  public final AppCompatRadioButton recordUnlimit;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public static FragmentDeviceRecordTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceRecordTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only provides layout parameters. Attaching is
    // done separately below.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_record_time, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance comes from bind, after each view has passed its null check.
   */
  private FragmentDeviceRecordTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfirmRadioGroup radioGroup, @NonNull AppCompatRadioButton record10M,
      @NonNull AppCompatRadioButton record30M, @NonNull AppCompatRadioButton record5M,
      @NonNull AppCompatRadioButton recordUnlimit, @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.record10M = record10M;
    this.record30M = record30M;
    this.record5M = record5M;
    this.recordUnlimit = recordUnlimit;
    this.titlebar = titlebar;
  }

  @NonNull
  public static FragmentDeviceRecordTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the missing
    // view.
    missingId: {
      id = DeviceResources.ViewIds.radioGroup;
      ConfirmRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.record10M;
      AppCompatRadioButton record10M = ViewBindings.findChildViewById(rootView, id);
      if (record10M == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.record30M;
      AppCompatRadioButton record30M = ViewBindings.findChildViewById(rootView, id);
      if (record30M == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.record5M;
      AppCompatRadioButton record5M = ViewBindings.findChildViewById(rootView, id);
      if (record5M == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.recordUnlimit;
      AppCompatRadioButton recordUnlimit = ViewBindings.findChildViewById(rootView, id);
      if (recordUnlimit == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views.
      return new FragmentDeviceRecordTimeBinding((ConstraintLayout) rootView, radioGroup, record10M,
          record30M, record5M, recordUnlimit, titlebar);
    }
    // Turns the numeric id into its resource name, so the message identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

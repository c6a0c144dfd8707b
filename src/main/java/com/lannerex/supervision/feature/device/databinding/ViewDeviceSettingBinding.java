/*
 * Gives typed access to the eleven child views of the view_device_setting layout: one image view,
 * a SwitchCompat, a Space, four text views and four plain View fields. inflate attaches the
 * layout's views directly to the caller's parent and hands that parent to bind, which fetches each
 * child by id in a fixed order. The result is all-or-nothing: either every field is filled or a
 * NullPointerException names the first id that was not found.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

public final class ViewDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final SwitchCompat settingSwitch;

  /**
   * Typed only as View, so any widget class can sit behind this id; callers get no switch or text
   * methods through this field.
   */
  @NonNull
  public final View settingSwitchMask;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSwitchDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDesc;

  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewItem;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after checking every lookup, so no field is null once an instance
   * exists.
   */
  private ViewDeviceSettingBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull SwitchCompat settingSwitch, @NonNull View settingSwitchMask, @NonNull Space space,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvSwitchDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleDesc,
      @NonNull View viewDot, @NonNull View viewItem, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.settingSwitch = settingSwitch;
    this.settingSwitchMask = settingSwitchMask;
    this.space = space;
    this.tvDesc = tvDesc;
    this.tvSwitchDesc = tvSwitchDesc;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
    this.viewDot = viewDot;
    this.viewItem = viewItem;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, because the layout's views were added to it
    // rather than returned as a separate root.
    return rootView;
  }

  @NonNull
  public static ViewDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast before the
    // inflater touches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind must
    // search parent rather than a returned view.
    inflater.inflate(DeviceResources.Layout2.view_device_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block gives one shared error path: any failed lookup breaks out to the code after
    // the block instead of throwing in eleven places.
    missingId: {
      id = DeviceResources.ViewIds.ivArrow;
      // Lookups run in field order; if both ivArrow and tvTitle were absent, only ivArrow's id
      // would be reported, because the first break ends the search.
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.settingSwitch;
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.settingSwitchMask;
      View settingSwitchMask = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchMask == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.space;
      // findChildViewById searches below rootView through its children, so rootView itself
      // carrying this id would not satisfy the lookup.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvSwitchDesc;
      AppCompatTextView tvSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchDesc == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.tvTitleDesc;
      AppCompatTextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded; the argument order must match the
      // constructor, since several parameters share the View type and a swap would still compile.
      return new ViewDeviceSettingBinding(rootView, ivArrow, settingSwitch, settingSwitchMask,
          space, tvDesc, tvSwitchDesc, tvTitle, tvTitleDesc, viewDot, viewItem, viewLine);
    }
    // Runs only after a break, turning the recorded id into its full resource name for the
    // message, so a missing viewLine is reported under viewLine's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

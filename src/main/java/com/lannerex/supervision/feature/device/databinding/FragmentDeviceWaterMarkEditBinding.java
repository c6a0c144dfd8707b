/*
 * Binds the views of the fragment_device_water_mark_edit layout to typed fields. inflate creates
 * the tree and passes it to bind. bind resolves seven children by id in a fixed order and either
 * returns one instance holding all of them or throws an exception naming the first missing id. The
 * fields are final, so a binding stays tied to a single view tree.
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
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceWaterMarkEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * DeviceSettingItemView is a project view. bind only checks that the id exists and that the
   * found object's type matches this field.
   */
  @NonNull
  public final DeviceSettingItemView dsSignature;

  @NonNull
  public final DeviceSettingItemView dsWaterMarkSwitch;

  @NonNull
  public final AppCompatImageView icLogo;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvWatermark;

  @NonNull
  public final AppCompatTextView tvWatermarkTip;

  /**
   * Named view but typed AppCompatImageView, so the layout element with that id must be an image
   * view, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView view;

  private FragmentDeviceWaterMarkEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceSettingItemView dsSignature, @NonNull DeviceSettingItemView dsWaterMarkSwitch,
      @NonNull AppCompatImageView icLogo, @NonNull TitleBarLayout titlebar,
      @NonNull AppCompatTextView tvWatermark, @NonNull AppCompatTextView tvWatermarkTip,
      @NonNull AppCompatImageView view) {
    this.rootView = rootView;
    this.dsSignature = dsSignature;
    this.dsWaterMarkSwitch = dsWaterMarkSwitch;
    this.icLogo = icLogo;
    this.titlebar = titlebar;
    this.tvWatermark = tvWatermark;
    this.tvWatermarkTip = tvWatermarkTip;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceWaterMarkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation but is not attached to. Attaching happens
   * through addView only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentDeviceWaterMarkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_water_mark_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceWaterMarkEditBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the failure path can report it.
    int id;
    missingId: {
      id = DeviceResources.ViewIds.dsSignature;
      DeviceSettingItemView dsSignature = ViewBindings.findChildViewById(rootView, id);
      if (dsSignature == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsWaterMarkSwitch;
      DeviceSettingItemView dsWaterMarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dsWaterMarkSwitch == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.icLogo;
      AppCompatImageView icLogo = ViewBindings.findChildViewById(rootView, id);
      if (icLogo == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvWatermark;
      AppCompatTextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvWatermarkTip;
      AppCompatTextView tvWatermarkTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkTip == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, all seven references are non-null, and only the
      // ConstraintLayout cast remains that could fail.
      id = DeviceResources.ViewIds.view;
      AppCompatImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentDeviceWaterMarkEditBinding((ConstraintLayout) rootView, dsSignature,
          dsWaterMarkSwitch, icLogo, titlebar, tvWatermark, tvWatermarkTip, view);
    }
    // Reached only through a break. For example, a layout lacking icLogo passes the first two
    // lookups, stops at the third, and reports icLogo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

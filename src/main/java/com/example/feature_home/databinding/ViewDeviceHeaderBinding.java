/*
 * Binds a header layout made of a DeviceStateView, three HomeEntranceView entries, file-space
 * views and an included section bound through ViewMineHeaderBinding. bind looks up each child by
 * id in a fixed order and turns the included section's view into its own nested binding before
 * continuing. Any missing child ends the lookup and throws with that child's resource name, so a
 * returned binding has every field set. Unlike the bottom-panel bindings, no field reuses the
 * root, and the root is cast to ConstraintLayout only when the binding is built.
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

import com.lannerex.supervision.feature.home.presentation.view.DeviceStateView;
import com.lannerex.supervision.feature.home.presentation.view.HomeEntranceView;

import resources.AppResourceIds;

public final class ViewDeviceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgFileSpace;

  @NonNull
  public final DeviceStateView deviceState;

  @NonNull
  public final HomeEntranceView homeALive;

  @NonNull
  public final HomeEntranceView homeGuide;

  @NonNull
  public final HomeEntranceView homeWalk;

  @NonNull
  public final AppCompatImageView ivFileSpaceLeft;

  /**
   * Holds the nested binding for the included section rather than the raw view, so that section's
   * children are reached through mineHeader's own fields.
   */
  @NonNull
  public final ViewMineHeaderBinding mineHeader;

  @NonNull
  public final AppCompatTextView tvFileSpace;

  @NonNull
  public final AppCompatTextView tvUndownload;

  private ViewDeviceHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View bgFileSpace,
      @NonNull DeviceStateView deviceState, @NonNull HomeEntranceView homeALive,
      @NonNull HomeEntranceView homeGuide, @NonNull HomeEntranceView homeWalk,
      @NonNull AppCompatImageView ivFileSpaceLeft, @NonNull ViewMineHeaderBinding mineHeader,
      @NonNull AppCompatTextView tvFileSpace, @NonNull AppCompatTextView tvUndownload) {
    this.rootView = rootView;
    this.bgFileSpace = bgFileSpace;
    this.deviceState = deviceState;
    this.homeALive = homeALive;
    this.homeGuide = homeGuide;
    this.homeWalk = homeWalk;
    this.ivFileSpaceLeft = ivFileSpaceLeft;
    this.mineHeader = mineHeader;
    this.tvFileSpace = tvFileSpace;
    this.tvUndownload = tvUndownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater pick matching layout params while attach stays false; the
    // conditional addView does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.view_device_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceHeaderBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is not cast at the start, so a root that is not a ConstraintLayout passes every
      // lookup and fails only at the final constructor call with ClassCastException.
      id = AppResourceIds.ViewIds.bgFileSpace;
      View bgFileSpace = ViewBindings.findChildViewById(rootView, id);
      if (bgFileSpace == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.deviceState;
      DeviceStateView deviceState = ViewBindings.findChildViewById(rootView, id);
      if (deviceState == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.homeALive;
      HomeEntranceView homeALive = ViewBindings.findChildViewById(rootView, id);
      if (homeALive == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.homeGuide;
      HomeEntranceView homeGuide = ViewBindings.findChildViewById(rootView, id);
      if (homeGuide == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.homeWalk;
      HomeEntranceView homeWalk = ViewBindings.findChildViewById(rootView, id);
      if (homeWalk == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivFileSpaceLeft;
      AppCompatImageView ivFileSpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivFileSpaceLeft == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.mineHeader;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the nested binding created next.
      View mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }
      // Runs before tvFileSpace and tvUndownload are checked, so anything
      // ViewMineHeaderBinding.bind throws leaves this method before those two are looked up.
      ViewMineHeaderBinding binding_mineHeader = ViewMineHeaderBinding.bind(mineHeader);

      id = AppResourceIds.ViewIds.tvFileSpace;
      AppCompatTextView tvFileSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSpace == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvUndownload;
      AppCompatTextView tvUndownload = ViewBindings.findChildViewById(rootView, id);
      if (tvUndownload == null) {
        break missingId;
      }

      return new ViewDeviceHeaderBinding((ConstraintLayout) rootView, bgFileSpace, deviceState,
          homeALive, homeGuide, homeWalk, ivFileSpaceLeft, binding_mineHeader, tvFileSpace,
          tvUndownload);
    }
    // id still holds the last id assigned, the one whose lookup returned null; a missing homeWalk
    // reports homeWalk even though homeALive and homeGuide were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

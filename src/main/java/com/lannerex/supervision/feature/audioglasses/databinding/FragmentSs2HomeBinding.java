/*
 * Binds the fragment_ss2_home layout, exposing its ConstraintLayout root, two plain marker views,
 * a RecyclerView, a SwipeRefreshLayout and two image views. inflate hands the new tree to bind.
 * bind resolves the six children in field order and either returns a fully populated binding or
 * throws naming the first id it could not find. No listeners, adapters or refresh handling are set
 * up here; the fields are all that callers get.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class FragmentSs2HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both dot fields are plain View, so their lookups can fail only when the view is absent, never
   * on type.
   */
  @NonNull
  public final View appViewiewDot;

  @NonNull
  public final View deviceViewDot;

  /**
   * findChildViewById searches the whole subtree below the root, so this view is found even when
   * nested inside another container such as the SwipeRefreshLayout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatImageView toDeviceList;

  @NonNull
  public final AppCompatImageView toProfile;

  /**
   * With no parent, the root is not attached, and the inflater has no container from which to
   * build layout params for it.
   */
  @NonNull
  public static FragmentSs2HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSs2HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AudioGlassesResources.Layout2.fragment_ss2_home, parent, false);
    if (attachToParent) {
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
   * Private, so every instance comes from bind with all six views already found.
   */
  private FragmentSs2HomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appViewiewDot, @NonNull View deviceViewDot,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull AppCompatImageView toDeviceList,
      @NonNull AppCompatImageView toProfile) {
    this.rootView = rootView;
    this.appViewiewDot = appViewiewDot;
    this.deviceViewDot = deviceViewDot;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toDeviceList = toDeviceList;
    this.toProfile = toProfile;
  }

  @NonNull
  public static FragmentSs2HomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the first missing view,
    // in the order the fields are declared.
    missingId: {
      id = AudioGlassesResources.ViewIds.appViewiewDot;
      View appViewiewDot = ViewBindings.findChildViewById(rootView, id);
      if (appViewiewDot == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.deviceViewDot;
      View deviceViewDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceViewDot == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.toDeviceList;
      AppCompatImageView toDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (toDeviceList == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.toProfile;
      AppCompatImageView toProfile = ViewBindings.findChildViewById(rootView, id);
      if (toProfile == null) {
        break missingId;
      }

      // Reached only when all six views exist; a root that is not a ConstraintLayout throws
      // ClassCastException on this cast.
      return new FragmentSs2HomeBinding((ConstraintLayout) rootView, appViewiewDot, deviceViewDot,
          recyclerView, swipeRefreshLayout, toDeviceList, toProfile);
    }
    // Example: if toDeviceList is absent, the block breaks after the fifth lookup, toProfile is
    // never checked, and the message names toDeviceList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

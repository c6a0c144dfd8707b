/*
 * Gives typed access to the views of the fragment_sss_home layout: a ConstraintLayout root with
 * six required children. Either inflate overload inflates that layout and passes the result to
 * bind, which finds the children by id in a fixed order. Only when all six are present does bind
 * call the private constructor. Otherwise it throws, naming the child that stopped the search.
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

public final class FragmentSssHomeBinding implements ViewBinding {
  /**
   * Root view handed out by getRoot; bind casts its argument to ConstraintLayout, so a root of
   * another type raises ClassCastException at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appViewiewDot;

  @NonNull
  public final View deviceViewDot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatImageView toDeviceList;

  @NonNull
  public final AppCompatImageView toProfile;

  /**
   * Reachable only from bind, which calls it once every lookup has produced a view; the values are
   * stored unchanged.
   */
  private FragmentSssHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View appViewiewDot,
      @NonNull View deviceViewDot, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatImageView toDeviceList,
      @NonNull AppCompatImageView toProfile) {
    this.rootView = rootView;
    this.appViewiewDot = appViewiewDot;
    this.deviceViewDot = deviceViewDot;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toDeviceList = toDeviceList;
    this.toProfile = toProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSssHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller is left to place getRoot() in the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSssHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, whatever attachToParent says, so the parent only shapes
    // the root's layout params and attaching stays under this method's control.
    View root = inflater.inflate(AudioGlassesResources.layout.fragment_sss_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSssHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = AudioGlassesResources.id.appViewiewDot;
      View appViewiewDot = ViewBindings.findChildViewById(rootView, id);
      if (appViewiewDot == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.deviceViewDot;
      View deviceViewDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceViewDot == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.toDeviceList;
      AppCompatImageView toDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (toDeviceList == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.toProfile;
      AppCompatImageView toProfile = ViewBindings.findChildViewById(rootView, id);
      if (toProfile == null) {
        break missingId;
      }

      return new FragmentSssHomeBinding((ConstraintLayout) rootView, appViewiewDot, deviceViewDot,
          recyclerView, swipeRefreshLayout, toDeviceList, toProfile);
    }
    // Only a break gets here, and id still holds the failing lookup: with toDeviceList missing,
    // the message names toDeviceList and toProfile is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

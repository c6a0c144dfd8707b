/*
 * Gives typed access to the views of the fragment_ss_home layout: its ConstraintLayout root and
 * six required children. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up each child by id and hands the results to the private constructor. A
 * binding exists only when all six children were found, because bind throws before building one if
 * any lookup fails.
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

public final class FragmentSsHomeBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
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
   * Private, so instances come only from bind, after all six lookups have returned non-null views;
   * the arguments are stored as given, without further checks.
   */
  private FragmentSsHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View appViewiewDot,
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
  public static FragmentSsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is asked for, so the parent only
    // supplies layout params for the root; the attaching is done separately below.
    View root = inflater.inflate(AudioGlassesResources.layout.fragment_ss_home, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsHomeBinding bind(@NonNull View rootView) {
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

      return new FragmentSsHomeBinding((ConstraintLayout) rootView, appViewiewDot, deviceViewDot,
          recyclerView, swipeRefreshLayout, toDeviceList, toProfile);
    }
    // Reached only through a break, so id holds the first child that was not found: if
    // recyclerView is missing, its name is reported and swipeRefreshLayout, toDeviceList and
    // toProfile are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

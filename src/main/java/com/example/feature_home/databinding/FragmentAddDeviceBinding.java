/*
 * Binds the add-device fragment layout: a ConstraintLayout root holding a dot view, a guideline, a
 * next-step button, two image shortcuts and a ViewPager2. inflate builds the tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind resolves each child
 * by id in a fixed order and returns an instance that holds every view in final fields. The first
 * id that resolves to nothing stops binding with a NullPointerException that carries that id's
 * resource name.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.AppResourceIds;

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View appViewiewDot;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final AppCompatImageView toDeviceList;

  @NonNull
  public final AppCompatImageView toProfile;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View appViewiewDot,
      @NonNull Guideline guideline, @NonNull AppCompatButton nextStep,
      @NonNull AppCompatImageView toDeviceList, @NonNull AppCompatImageView toProfile,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appViewiewDot = appViewiewDot;
    this.guideline = guideline;
    this.nextStep = nextStep;
    this.toDeviceList = toDeviceList;
    this.toProfile = toProfile;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_add_device, parent, false);
    // The root is added only after inflation, so a true attachToParent with a null parent cannot
    // be handled and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns to a typed local. A view of the wrong class under one of these ids
   * therefore fails with ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.appViewiewDot;
      View appViewiewDot = ViewBindings.findChildViewById(rootView, id);
      if (appViewiewDot == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.nextStep;
      AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.toDeviceList;
      AppCompatImageView toDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (toDeviceList == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.toProfile;
      AppCompatImageView toProfile = ViewBindings.findChildViewById(rootView, id);
      if (toProfile == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all six children were found. A root that is not a
      // ConstraintLayout still reports a missing id first if any child is absent.
      return new FragmentAddDeviceBinding((ConstraintLayout) rootView, appViewiewDot, guideline,
          nextStep, toDeviceList, toProfile, viewPager);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps one layout onto five required child views plus its root, so a caller can read typed fields
 * instead of searching the view tree. Inflation goes through an inflate overload that hands the
 * new root to bind, while bind on its own wraps a root that already exists. Every child must be
 * present: the first one not found stops bind with an exception that names its resource. The cast
 * in bind means the layout's root element must be a ConstraintLayout.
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

import resources.AppResourceIds;

public final class FragmentHomeDeviceRebindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindOne;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Stores the checked views; being private, it cannot be called with nulls from outside bind.
   */
  private FragmentHomeDeviceRebindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.ivIcon = ivIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDeviceRebindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDeviceRebindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; the parent, if
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_device_rebind, parent, false);
    // Adding to the parent happens here by hand, so parent must not be null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDeviceRebindBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so the error path reports
    // exactly the child that returned null.
    missingId: {
      id = AppResourceIds.ViewIds.clFindOne;
      ConstraintLayout clFindOne = ViewBindings.findChildViewById(rootView, id);
      if (clFindOne == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new FragmentHomeDeviceRebindBinding((ConstraintLayout) rootView, clFindOne, ivIcon,
          tvCancel, tvConfirm, tvTips);
    }
    // Example: if tvConfirm is absent, the checks for clFindOne, ivIcon and tvCancel pass, id
    // holds the tvConfirm id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

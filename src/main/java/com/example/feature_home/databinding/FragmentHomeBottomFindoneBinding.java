/*
 * Inflates the fragment_home_bottom_findone layout and gathers eight of its descendant views,
 * including a Guideline and an image view, into final fields. Either inflate overload calls bind
 * on the inflated root; bind looks up each view by id in a fixed order, and only when all eight
 * are found does the private constructor store them. The first view not found stops the lookups
 * and raises a NullPointerException naming its resource, so no instance is built with a null
 * field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

/**
 * 用于从 layout/fragment_home_bottom_findone.xml 文件中给出的布局中生成的视图引用的视图绑定类。
 */
public final class FragmentHomeBottomFindoneBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindOne;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentHomeBottomFindoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomFindoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so it returns the inflated root
    // itself; when asked, that root is added to parent by hand right after.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_findone, parent, false);
    // parent must be non-null in this branch, or addView throws.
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

  private FragmentHomeBottomFindoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDeviceId,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvSeeMore) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvSeeMore = tvSeeMore;
  }

  @NonNull
  public static FragmentHomeBottomFindoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before the lookup, so leaving the block by break keeps the id of the
    // first absent view; with ivIcon and tvSeeMore both missing, the checks stop at ivIcon, third
    // of eight, and only it is reported.
    missingId: {
      id = AppResourceIds.ViewIds.clFindOne;
      ConstraintLayout clFindOne = ViewBindings.findChildViewById(rootView, id);
      if (clFindOne == null) {
        break missingId;
      }

      // The Guideline is as required as the visible views; a layout without it fails bind.
      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      id = AppResourceIds.ViewIds.tvDeviceId;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSeeMore;
      AppCompatTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentHomeBottomFindoneBinding((ConstraintLayout) rootView, clFindOne, guideline,
          ivIcon, tvCancel, tvConfirm, tvDeviceId, tvDeviceName, tvSeeMore);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

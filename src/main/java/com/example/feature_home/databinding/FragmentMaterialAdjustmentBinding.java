/*
 * Wraps a layout whose binding exposes only its ConstraintLayout root, with no child fields. The
 * inflate overloads pass the new root to bind, which checks it for null and casts it.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import resources.AppResourceIds;

public final class FragmentMaterialAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMaterialAdjustmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches, so the returned view is the layout root;
    // attaching is done by hand below.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_material_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialAdjustmentBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below; a
    // non-ConstraintLayout root throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMaterialAdjustmentBinding((ConstraintLayout) rootView);
  }
}

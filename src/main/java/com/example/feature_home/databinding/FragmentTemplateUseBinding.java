/*
 * Binds the fragment_template_use layout, whose only exposed view is its ConstraintLayout root.
 * Both getRoot and the llRoot field refer to that same object.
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

public final class FragmentTemplateUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llRoot;

  private FragmentTemplateUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_template_use, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateUseBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the argument's name, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llRoot is the root itself rather than a child, so it is taken by cast instead of being found
    // by id. Both constructor arguments are the same object.
    ConstraintLayout llRoot = (ConstraintLayout) rootView;

    return new FragmentTemplateUseBinding((ConstraintLayout) rootView, llRoot);
  }
}

/*
 * Wraps the layout_home_bottom_bind_loading layout: its ConstraintLayout root, a guideline and a
 * Lottie animation view. The root is also exposed as clLoading. inflate produces the tree and
 * passes it to bind. bind requires the guideline and the animation view, and throws on the first
 * one missing.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class LayoutHomeBottomBindLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, set by cast in bind, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView loadingView;

  private LayoutHomeBottomBindLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull Guideline guideline,
      @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.guideline = guideline;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomBindLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomBindLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but the root is only added to the parent when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_bind_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomBindLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the checks, so a non-ConstraintLayout root throws here first.
      ConstraintLayout clLoading = (ConstraintLayout) rootView;

      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The found view must be a LottieAnimationView; a view of another type under this id fails
      // at assignment.
      id = AppResourceIds.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new LayoutHomeBottomBindLoadingBinding((ConstraintLayout) rootView, clLoading, guideline,
          loadingView);
    }
    // If the guideline is found but the animation is not, id holds loadingView's id and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

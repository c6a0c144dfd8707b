/*
 * Binds a bottom-panel layout whose root ConstraintLayout carries a guideline, a Lottie animation
 * view and two text views. Both inflate overloads end in bind, which resolves every child by id
 * and returns only once all are found; otherwise it throws with the missing view's name. The
 * fields are set once and never null, and they are shared by whoever holds the binding.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class LayoutHomeBottomSearchBinding implements ViewBinding {
  /**
   * Same object as clLoading; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSeeReason;

  private LayoutHomeBottomSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull Guideline guideline,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvSeeReason) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.guideline = guideline;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvSeeReason = tvSeeReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by hand below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomSearchBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root doubles as clLoading; a root of any other type fails this cast before any child
      // lookup.
      ConstraintLayout clLoading = (ConstraintLayout) rootView;

      id = AppResourceIds.ViewIds.guideline;
      // Lookups run in the order guideline, loadingView, tvCancel, tvSeeReason, and the first null
      // leaves the block with id still holding that view's id.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSeeReason;
      AppCompatTextView tvSeeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReason == null) {
        break missingId;
      }

      return new LayoutHomeBottomSearchBinding((ConstraintLayout) rootView, clLoading, guideline,
          loadingView, tvCancel, tvSeeReason);
    }
    // Reached only through a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the bottom panel shown when binding a device fails. It holds a ConstraintLayout root with
 * an inner container, a guideline, a Lottie animation view and four text views for the message,
 * cancel, retry and solution. inflate builds the tree from the layout resource, optionally
 * attaches it, and passes the root to bind. bind resolves the seven children by id in a fixed
 * order and keeps them in final fields. The first absent id aborts with a NullPointerException
 * carrying its resource name.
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

public final class FragmentHomeBottomBindfailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id beneath the root, so it is a nested ConstraintLayout, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView imageFailed;

  @NonNull
  public final AppCompatTextView tvBindFailed;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final AppCompatTextView tvSolution;

  private FragmentHomeBottomBindfailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull Guideline guideline,
      @NonNull LottieAnimationView imageFailed, @NonNull AppCompatTextView tvBindFailed,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvRetry,
      @NonNull AppCompatTextView tvSolution) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.guideline = guideline;
    this.imageFailed = imageFailed;
    this.tvBindFailed = tvBindFailed;
    this.tvCancel = tvCancel;
    this.tvRetry = tvRetry;
    this.tvSolution = tvSolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBottomBindfailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomBindfailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching is
    // done below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_bindfailed, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed assignment checks the view's class. A view of another class under one of these ids
   * throws ClassCastException rather than the missing-id error.
   */
  @NonNull
  public static FragmentHomeBottomBindfailedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Lookups run in this order. If both clFailed and tvRetry are absent, only clFailed is
      // reported, because the first null breaks out.
      id = AppResourceIds.ViewIds.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.imageFailed;
      LottieAnimationView imageFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageFailed == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvBindFailed;
      AppCompatTextView tvBindFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailed == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSolution;
      AppCompatTextView tvSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type is detected only after
      // all seven children are found.
      return new FragmentHomeBottomBindfailedBinding((ConstraintLayout) rootView, clFailed,
          guideline, imageFailed, tvBindFailed, tvCancel, tvRetry, tvSolution);
    }
    // id is the last id assigned before the break, that is, the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

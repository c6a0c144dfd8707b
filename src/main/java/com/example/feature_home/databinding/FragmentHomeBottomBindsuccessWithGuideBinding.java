/*
 * Binds the success panel that also offers a guide link. It holds a ConstraintLayout root with an
 * inner container, a guideline, a Lottie animation view, and three text views for learning the
 * operations, the success message and confirming. inflate builds the tree from the layout resource
 * and passes the root to bind. bind resolves the six children by id in a fixed order and stores
 * them in final fields. It shares the clSuccess, image, tvSuccess and tvSure id constants with
 * FragmentHomeBottomBindsuccessBinding, each looked up within this layout's own root. The first
 * absent id ends binding with a NullPointerException naming it.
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

public final class FragmentHomeBottomBindsuccessWithGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView image;

  /**
   * Present only in this variant of the success panel, and looked up between image and tvSuccess.
   */
  @NonNull
  public final AppCompatTextView tvLearnOperations;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final AppCompatTextView tvSure;

  private FragmentHomeBottomBindsuccessWithGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccess, @NonNull Guideline guideline,
      @NonNull LottieAnimationView image, @NonNull AppCompatTextView tvLearnOperations,
      @NonNull AppCompatTextView tvSuccess, @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.clSuccess = clSuccess;
    this.guideline = guideline;
    this.image = image;
    this.tvLearnOperations = tvLearnOperations;
    this.tvSuccess = tvSuccess;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBottomBindsuccessWithGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomBindsuccessWithGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by the addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_bindsuccess_with_guide, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigning each lookup to a typed local casts the view, so a wrong class under one of these ids
   * fails with ClassCastException rather than the missing-id error.
   */
  @NonNull
  public static FragmentHomeBottomBindsuccessWithGuideBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first null. For example, with both guideline and
      // tvSure absent, only guideline is named.
      id = AppResourceIds.ViewIds.clSuccess;
      ConstraintLayout clSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clSuccess == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvLearnOperations;
      AppCompatTextView tvLearnOperations = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnOperations == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSuccess;
      AppCompatTextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast only after all six children resolve. A root of another type is detected
      // only when nothing is missing.
      return new FragmentHomeBottomBindsuccessWithGuideBinding((ConstraintLayout) rootView,
          clSuccess, guideline, image, tvLearnOperations, tvSuccess, tvSure);
    }
    // id still holds the id of the lookup that returned null, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

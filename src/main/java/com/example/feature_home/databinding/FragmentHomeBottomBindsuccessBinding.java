/*
 * Binds the bottom panel shown when binding a device succeeds. It holds a ConstraintLayout root
 * with an image, an inner container, a Lottie animation view and two text views. inflate builds
 * the tree from the layout resource and hands the root to bind. bind resolves the five children by
 * id in a fixed order and keeps them in final fields, reached directly or through getRoot. A child
 * that is not found ends binding with a NullPointerException that names its id.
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

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class FragmentHomeBottomBindsuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id bind_success, whose name differs from this field's.
   */
  @NonNull
  public final AppCompatImageView bindSuccess;

  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final AppCompatTextView tvSure;

  private FragmentHomeBottomBindsuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bindSuccess, @NonNull ConstraintLayout clSuccess,
      @NonNull LottieAnimationView image, @NonNull AppCompatTextView tvSuccess,
      @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.bindSuccess = bindSuccess;
    this.clSuccess = clSuccess;
    this.image = image;
    this.tvSuccess = tvSuccess;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBottomBindsuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomBindsuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. The
    // manual addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_bindsuccess, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is cast to the declared type on assignment. A view of the wrong class
   * under one of these ids throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public static FragmentHomeBottomBindsuccessBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Checks run in this order, so only the first missing id among the five is reported.
      id = AppResourceIds.ViewIds.bind_success;
      AppCompatImageView bindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (bindSuccess == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.clSuccess;
      ConstraintLayout clSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clSuccess == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root cast happens after all lookups succeed, so a root that is not a ConstraintLayout
      // is caught only once no child is missing.
      return new FragmentHomeBottomBindsuccessBinding((ConstraintLayout) rootView, bindSuccess,
          clSuccess, image, tvSuccess, tvSure);
    }
    // id holds the id whose lookup returned null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_file_trans_to_loading layout to its two named children: clLoading, a nested
 * ConstraintLayout, and loading, a LottieAnimationView. Inflating and then calling bind yields an
 * instance only when both children are found by id; otherwise bind throws, naming the first absent
 * one.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class FragmentFileTransToLoadingBinding implements ViewBinding {
  /**
   * The outermost ConstraintLayout of the layout, distinct from the nested clLoading; getRoot
   * returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public static FragmentFileTransToLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent or parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTransToLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root handed to bind.
    // The optional attach below needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_file_trans_to_loading, parent, false);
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

  private FragmentFileTransToLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView loading) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.loading = loading;
  }

  @NonNull
  public static FragmentFileTransToLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each search so that a break reports exactly the view that was not
      // found.
      id = AppResources.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = AppResources.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the layout's top view to be a
      // ConstraintLayout.
      return new FragmentFileTransToLoadingBinding((ConstraintLayout) rootView, clLoading, loading);
    }
    // The name of the missing id, resolved from resources, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

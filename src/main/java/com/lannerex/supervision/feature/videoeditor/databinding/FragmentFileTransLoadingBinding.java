/*
 * Binds the fragment_file_trans_loading layout: a ConstraintLayout root holding a ConstraintLayout
 * and a LottieAnimationView, both required.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class FragmentFileTransLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loading;

  private FragmentFileTransLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView loading) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTransLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards with addView, so the root is
    // added at most once and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.fragment_file_trans_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run clLoading first, then loading. If both are absent, the exception names
    // clLoading, because the first null lookup breaks out of the block before the second runs.
    missingId: {
      id = ResourceIds.Id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = ResourceIds.Id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Casts the root without checking; a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentFileTransLoadingBinding((ConstraintLayout) rootView, clLoading, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

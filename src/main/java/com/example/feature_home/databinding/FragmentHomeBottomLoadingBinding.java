/*
 * Inflates the fragment_home_bottom_loading layout and binds three required descendant views, one
 * of them a Lottie animation view, into final fields. inflate produces the root and passes it to
 * bind, which checks the views in order and builds the instance only when all are present;
 * otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

/**
 * 用于从 layout/fragment_home_bottom_loading.xml 文件中生成的视图引用的视图绑定类。
 */
public final class FragmentHomeBottomLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public static FragmentHomeBottomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so it returns the new root; attaching to parent, which
   * must then be non-null, happens in the next step.
   */
  @NonNull
  public static FragmentHomeBottomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_loading, parent, false);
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

  private FragmentHomeBottomLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView loadingView,
      @NonNull AppCompatTextView tvLoading) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.loadingView = loadingView;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static FragmentHomeBottomLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so after a break it still holds the one that was not
    // found, e.g. loadingView's id when clLoading exists but loadingView does not.
    missingId: {
      id = AppResourceIds.ViewIds.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvLoading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Casting requires the layout root itself to be a ConstraintLayout.
      return new FragmentHomeBottomLoadingBinding((ConstraintLayout) rootView, clLoading,
          loadingView, tvLoading);
    }
    // Resolves the id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

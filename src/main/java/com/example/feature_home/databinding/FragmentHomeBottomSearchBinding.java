/*
 * Inflates the fragment_home_bottom_search layout and binds four required descendant views, a
 * container, a Lottie animation view and two text views, into final fields. inflate hands the new
 * root to bind, which looks up the views in field order, stops at the first absent one and throws
 * a NullPointerException with its resource name; only a full set reaches the private constructor.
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
 * 用于从layout/fragment_home_bottom_search.xml文件生成的布局中引用的视图的视图绑定类。
 */
public final class FragmentHomeBottomSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSeeReason;

  @NonNull
  public static FragmentHomeBottomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the returned view is the layout root; it is
   * added to parent only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentHomeBottomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_search, parent, false);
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

  private FragmentHomeBottomSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView loadingView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSeeReason) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvSeeReason = tvSeeReason;
  }

  @NonNull
  public static FragmentHomeBottomSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clLoading, loadingView, tvCancel, tvSeeReason; if both text views
    // are missing, the break happens at tvCancel and only tvCancel's id is reported.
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

      return new FragmentHomeBottomSearchBinding((ConstraintLayout) rootView, clLoading,
          loadingView, tvCancel, tvSeeReason);
    }
    // getResourceName turns the integer held in id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

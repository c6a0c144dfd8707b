/*
 * Inflates the fragment_home_bottom_loading_with_cancel layout and binds three required descendant
 * views into final fields: a container, a Lottie animation view and a text view. Both inflate
 * overloads finish in bind, which looks the views up in field order and constructs the binding
 * only if every one is found; the first absent view raises a NullPointerException naming its
 * resource.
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
 * 用于从layout/fragment_home_bottom_loading_with_cancel.xml文件中的布局生成视图引用绑定类。
 */
public final class FragmentHomeBottomLoadingWithCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Delegates with a null parent and no attaching, leaving the root outside any view tree.
   */
  @NonNull
  public static FragmentHomeBottomLoadingWithCancelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomLoadingWithCancelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind always gets the inflated layout root;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_loading_with_cancel, parent, false);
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

  private FragmentHomeBottomLoadingWithCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView loadingView,
      @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentHomeBottomLoadingWithCancelBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned just before each lookup, the break leaves it on the missing view; if
    // only tvCancel is absent, the first two lookups pass and tvCancel is named.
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentHomeBottomLoadingWithCancelBinding((ConstraintLayout) rootView,
          clLoading, loadingView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

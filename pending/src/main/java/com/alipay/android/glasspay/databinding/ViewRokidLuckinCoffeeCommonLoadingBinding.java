/*
 * Binds a small layout with a ConstraintLayout root, a ProgressBar and one text view. Both inflate
 * variants inflate the layout and then call bind, which finds the two children by ID and throws,
 * naming the ID, if either is missing.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

public final class ViewRokidLuckinCoffeeCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingLottieView;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private ViewRokidLuckinCoffeeCommonLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingLottieView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.loadingLottieView = loadingLottieView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the view is added to it below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeCommonLoadingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.loading_lottie_view;
      ProgressBar loadingLottieView = rootView.findViewById(id);
      if (loadingLottieView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Both views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewRokidLuckinCoffeeCommonLoadingBinding((ConstraintLayout) rootView,
          loadingLottieView, tvTips);
    }
    // getResourceName turns the ID into its full package:type/entry name, for example the tv_tips
    // entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_mutable_state_button layout, a ConstraintLayout root with a text view and a
 * background view, to typed fields. inflate creates the layout, optionally adds it to a parent and
 * passes the new root to bind. bind checks tvDownload and then viewLoadingBg, and throws with the
 * resource name of whichever is missing first.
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

import resources.AppResourceIds;

public final class ViewMutableStateButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final View viewLoadingBg;

  private ViewMutableStateButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDownload, @NonNull View viewLoadingBg) {
    this.rootView = rootView;
    this.tvDownload = tvDownload;
    this.viewLoadingBg = viewLoadingBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMutableStateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMutableStateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps its return value equal to the new root; when
    // attachToParent is true, the caller's parent must be non-null for addView.
    View root = inflater.inflate(AppResourceIds.LayoutIds.view_mutable_state_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMutableStateButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // Checked only after tvDownload was found, so if both views are absent the message names
      // tvDownload.
      id = AppResourceIds.ViewIds.viewLoadingBg;
      View viewLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingBg == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout; anything else throws
      // ClassCastException after both lookups have passed.
      return new ViewMutableStateButtonBinding((ConstraintLayout) rootView, tvDownload,
          viewLoadingBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

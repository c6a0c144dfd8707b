/*
 * Wraps the layout_home_bottom_bind_success layout: a ConstraintLayout root, also exposed as
 * clSuccess, holding two texts, tvSuccess and tvSure. The inflate overloads create the tree and
 * bind resolves it. bind requires both texts and throws with the first missing one's resource
 * name.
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

public final class LayoutHomeBottomBindSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view, so it is identical to getRoot.
   */
  @NonNull
  public final ConstraintLayout clSuccess;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final AppCompatTextView tvSure;

  private LayoutHomeBottomBindSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSuccess, @NonNull AppCompatTextView tvSuccess,
      @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.clSuccess = clSuccess;
    this.tvSuccess = tvSuccess;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned root as this layout's own
    // view. A true flag attaches it afterwards and requires the parent to be non-null.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type fails here before the text
      // checks.
      ConstraintLayout clSuccess = (ConstraintLayout) rootView;

      id = AppResourceIds.ViewIds.tvSuccess;
      AppCompatTextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Reached only when tvSuccess was found, so a failure from here on always names tvSure.
      id = AppResourceIds.ViewIds.tvSure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as clSuccess.
      return new LayoutHomeBottomBindSuccessBinding((ConstraintLayout) rootView, clSuccess,
          tvSuccess, tvSure);
    }
    // Throws NullPointerException carrying the missing view's resource name; bind never returns a
    // partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a load-preview layout with a ConstraintLayout root that holds a preview image and a
 * CircleProgressView. The root is exposed twice, as rootView and as llPreview. bind finds
 * ivPreview, then casts the root, then finds progressBar. Outer bindings call bind on an included
 * view, so its missing-view errors can surface while an outer layout is being bound.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;
import com.lannerex.supervision.library.base.customviews.CircleProgressView;

public final class LoadPreviewLayoutO95Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final ConstraintLayout llPreview;

  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public static LoadPreviewLayoutO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadPreviewLayoutO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root stays the inflated ConstraintLayout because the view is attached by hand below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.load_preview_layout_o95, parent, false);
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

  private LoadPreviewLayoutO95Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPreview, @NonNull ConstraintLayout llPreview,
      @NonNull CircleProgressView progressBar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.llPreview = llPreview;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LoadPreviewLayoutO95Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      id = AppResources.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a ConstraintLayout but has
      // ivPreview fails with ClassCastException before progressBar is checked.
      ConstraintLayout llPreview = (ConstraintLayout) rootView;

      id = AppResources.id.progressBar;
      CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // llPreview and rootView are the same object.
      return new LoadPreviewLayoutO95Binding((ConstraintLayout) rootView, ivPreview, llPreview,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the preview layout. inflate loads it and passes the root to bind, which finds the image
 * and the circular progress view by ID and uses the ConstraintLayout root itself as llPreview, so
 * getRoot and llPreview are the same object. Any missing child stops binding with a
 * NullPointerException naming its resource ID.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;
import com.lannerex.supervision.library.base.customviews.CircleProgressView;

public final class LoadPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final ConstraintLayout llPreview;

  @NonNull
  public final CircleProgressView progressBar;

  private LoadPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPreview, @NonNull ConstraintLayout llPreview,
      @NonNull CircleProgressView progressBar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.llPreview = llPreview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent, which must then
    // be non-null, before bind runs.
    View root = inflater.inflate(ResourceIds.Layout2.load_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Unlike ItemViewpagerMediaVideoDetailBinding, id is assigned only on the failure path, right
    // before each break, so it is always set when the code after the block runs.
    missingId: {
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.ivPreview);
      if (ivPreview == null) {
        id = ResourceIds.Id2.ivPreview;
        break missingId;
      }

      // The root cast comes after the ivPreview lookup, so a root of the wrong type with no
      // ivPreview reports the missing view rather than a ClassCastException.
      ConstraintLayout llPreview = (ConstraintLayout) rootView;

      CircleProgressView progressBar = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.progressBar);
      if (progressBar == null) {
        id = ResourceIds.Id2.progressBar;
        break missingId;
      }

      return new LoadPreviewLayoutBinding((ConstraintLayout) rootView, ivPreview, llPreview,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

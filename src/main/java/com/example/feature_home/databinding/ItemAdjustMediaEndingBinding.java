/*
 * Wraps the item_adjust_media_ending layout: a ConstraintLayout root holding a cover image, a
 * Layer and an ending-name text. inflate builds the tree and defers to bind. bind checks the three
 * children in the order cover, layer, name and returns a holder only if all are present.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class ItemAdjustMediaEndingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * The Layer helper is looked up by id like any other child, so the layout must give it the layer
   * id or binding fails.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final AppCompatTextView tvEndingName;

  private ItemAdjustMediaEndingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull Layer layer, @NonNull AppCompatTextView tvEndingName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layer = layer;
    this.tvEndingName = tvEndingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjustMediaEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdjustMediaEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against the parent's layout params but not attached. Attaching is done
    // below only when asked, and a parent is required in that case.
    View root = inflater.inflate(AppResourceIds.LayoutIds.item_adjust_media_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjustMediaEndingBinding bind(@NonNull View rootView) {
    int id;
    // A failed check jumps past the return to the error code with id naming the view that was
    // missing.
    missingId: {
      id = AppResourceIds.ViewIds.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.layer;
      // The assignment assumes the view with this id is a Layer; a different type there fails at
      // this line.
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvEndingName;
      AppCompatTextView tvEndingName = ViewBindings.findChildViewById(rootView, id);
      if (tvEndingName == null) {
        break missingId;
      }

      return new ItemAdjustMediaEndingBinding((ConstraintLayout) rootView, ivCover, layer,
          tvEndingName);
    }
    // If the cover is present but the layer is not, id still holds the layer's id, so the message
    // names the layer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the adapter_selected_photo layout: it inflates the layout or takes an existing
 * view, then looks up the delete icon, the shaped photo image and the play-button icon by id.
 * Construction succeeds only when all three are found under a ConstraintLayout root.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lannerex.supervision.feature.profile.ProfileResources;

public final class AdapterSelectedPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivPlayButton;

  private AdapterSelectedPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull ShapeableImageView ivPhoto,
      @NonNull AppCompatImageView ivPlayButton) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
    this.ivPlayButton = ivPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and it is added to the parent only when asked, so
    // a true attachToParent with a null parent throws.
    View root = inflater.inflate(ProfileResources.LayoutResources.adapter_selected_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectedPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivDelete, ivPhoto, ivPlayButton, and id is reassigned before each
    // one. If ivDelete exists but ivPhoto is missing, the break leaves id set to ivPhoto, and the
    // error names only that first missing view.
    missingId: {
      id = ProfileResources.IdResources.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.ivPhoto;
      ShapeableImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.ivPlayButton;
      AppCompatImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new AdapterSelectedPhotoBinding((ConstraintLayout) rootView, ivDelete, ivPhoto,
          ivPlayButton);
    }
    // The resource name, not the raw int, goes into the message, which makes the failure readable
    // in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

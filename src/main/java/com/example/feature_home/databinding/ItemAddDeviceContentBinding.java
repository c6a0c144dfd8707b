/*
 * Wraps the item_add_device_content layout so callers reach its image, title row, title texts, tag
 * and two guidelines through typed fields rather than repeated id lookups. Either inflate overload
 * builds the view tree and hands its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each child once and returns a holder only when all five required views
 * exist. The two guidelines are stored as found and may be null.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class ItemAddDeviceContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Can be null: bind stores whatever the lookup for this id returns and never tests it, and the
   * same holds for topGuide.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleDes;

  @Nullable
  public final Guideline topGuide;

  @NonNull
  public final AppCompatTextView tvTag;

  /**
   * Private, so an instance only comes from bind after every required view has been found.
   */
  private ItemAddDeviceContentBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline guideline,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayoutCompat llTitle,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleDes,
      @Nullable Guideline topGuide, @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.llTitle = llTitle;
    this.title = title;
    this.titleDes = titleDes;
    this.topGuide = topGuide;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.item_add_device_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceContentBinding bind(@NonNull View rootView) {
    // Holds the id of the required view being looked up, so any break below can name it.
    int id;
    missingId: {
      // Optional lookup: id is not set and there is no break, so a layout without this guideline
      // still binds.
      Guideline guideline = ViewBindings.findChildViewById(rootView, AppResourceIds.ViewIds.guideline);
      id = AppResourceIds.ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.llTitle;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.titleDes;
      AppCompatTextView titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      Guideline topGuide = ViewBindings.findChildViewById(rootView, AppResourceIds.ViewIds.topGuide);
      id = AppResourceIds.ViewIds.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemAddDeviceContentBinding((ConstraintLayout) rootView, guideline, imageView,
          llTitle, title, titleDes, topGuide, tvTag);
    }
    // The checks run in field order, so if both title and tvTag are absent the loop stops at title
    // and only title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the four child views of the view_wrap_bright_seekbar layout, one ShapeableImageView and
 * three plain views, to typed fields. inflate places the layout's views inside the given parent
 * and binds against that parent, while bind can also be used alone on a view tree that was already
 * inflated. Lookups are all-or-nothing: a missing child makes bind throw instead of returning a
 * partial binding.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lannerex.supervision.feature.device.DeviceResources;

public final class ViewWrapBrightSeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView ivTouch;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewProgress;

  @NonNull
  public final View viewProgressBg;

  /**
   * Private, so the only way to get an instance is through bind, after all four views were found.
   */
  private ViewWrapBrightSeekbarBinding(@NonNull View rootView,
      @NonNull ShapeableImageView ivTouch, @NonNull View viewBg, @NonNull View viewProgress,
      @NonNull View viewProgressBg) {
    this.rootView = rootView;
    this.ivTouch = ivTouch;
    this.viewBg = viewBg;
    this.viewProgress = viewProgress;
    this.viewProgressBg = viewProgressBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWrapBrightSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is passed as the root, the inflated views join it at once and the parent,
    // not a new view, becomes this binding's root.
    inflater.inflate(DeviceResources.Layout2.view_wrap_bright_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWrapBrightSeekbarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the block can report it.
    int id;
    missingId: {
      id = DeviceResources.ViewIds.ivTouch;
      ShapeableImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }
      id = DeviceResources.ViewIds.viewProgressBg;
      View viewProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBg == null) {
        break missingId;
      }
      return new ViewWrapBrightSeekbarBinding(rootView, ivTouch, viewBg, viewProgress,
          viewProgressBg);
    }
    // For example, if ivTouch and viewBg were found but viewProgress was not, id still holds
    // viewProgress's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

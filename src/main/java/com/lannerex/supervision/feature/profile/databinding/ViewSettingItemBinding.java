/*
 * Binds a layout that is inflated straight into a given parent, so the parent itself becomes the
 * binding's root. inflate adds the layout's children to the parent and then calls bind on that
 * parent. bind finds the arrow image, the two text views and viewDot, and throws if any is
 * missing. This fits a custom view that inflates this layout into itself.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;

/**
 * Unlike the other bindings, the root is a plain View, because it is whatever parent the layout
 * was inflated into.
 */
public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewDot;

  private ViewSettingItemBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no overload without a parent, because the layout's children need a container to be added
   * to.
   */
  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once with a clear message, rather than later inside the inflater
    // or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the children found below are
    // descendants of parent.
    inflater.inflate(ProfileResources.LayoutResources.view_setting_item, parent);
    // Binds the parent rather than the value inflate returns, so getRoot yields the container that
    // was passed in.
    return bind(parent);
  }

  /**
   * Accepts any View with no cast; a missing child, including when the view is not a ViewGroup,
   * ends in the exception below.
   */
  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup in progress, so the error path can report the first missing
    // child.
    missingId: {
      id = ProfileResources.IdResources.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      return new ViewSettingItemBinding(rootView, ivArrow, tvDesc, tvTitle, viewDot);
    }
    // For example, if tvTitle is missing, ivArrow and tvDesc were already found, and the message
    // names tvTitle's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the adapter_gesture_setting layout. inflate creates the tree and delegates
 * to bind, which requires a ConstraintLayout root and looks up ivState and then tvName by id. The
 * root itself serves as gestureContent, so gestureContent and getRoot() return the same object and
 * no lookup is done for it. A missing child stops the lookup and raises a NullPointerException
 * naming its id.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class AdapterGestureSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout gestureContent;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final AppCompatTextView tvName;

  private AdapterGestureSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gestureContent, @NonNull AppCompatImageView ivState,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.gestureContent = gestureContent;
    this.ivState = ivState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGestureSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGestureSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then attaching by hand keeps the returned view the layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(AudioGlassesResources.layout.adapter_gesture_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGestureSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both children exist.
      ConstraintLayout gestureContent = (ConstraintLayout) rootView;

      id = AudioGlassesResources.id.ivState;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterGestureSettingBinding((ConstraintLayout) rootView, gestureContent, ivState,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

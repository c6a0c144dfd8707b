/*
 * Wraps a layout whose root is a LinearLayout and exposes that root twice, through getRoot and as
 * transparentViewgroup. bind does no child lookups, so it only checks for a null root and casts
 * it.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

/**
 * A view binding class for the layout {@code glasses_activity_transparent.xml}.
 */
public final class GlassesActivityTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transparentViewgroup;

  private GlassesActivityTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout transparentViewgroup) {
    this.rootView = rootView;
    this.transparentViewgroup = transparentViewgroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlassesActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlassesActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attachment happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.glasses_activity_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlassesActivityTransparentBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would reach the constructor
    // and fill both non-null fields with null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout transparentViewgroup = (LinearLayout) rootView;

    return new GlassesActivityTransparentBinding((LinearLayout) rootView, transparentViewgroup);
  }
}

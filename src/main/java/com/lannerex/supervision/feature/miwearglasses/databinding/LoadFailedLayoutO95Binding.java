/*
 * Wraps a load-failure layout whose root LinearLayoutCompat is also its only exposed view, so bind
 * does no id lookups and simply casts the given root into both fields.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class LoadFailedLayoutO95Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llError;

  @NonNull
  public static LoadFailedLayoutO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadFailedLayoutO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.load_failed_layout_o95, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private LoadFailedLayoutO95Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llError) {
    this.rootView = rootView;
    this.llError = llError;
  }

  @NonNull
  public static LoadFailedLayoutO95Binding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the cast without error and produce a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; outer bindings that call this
    // on an included view rely on that view being a LinearLayoutCompat.
    LinearLayoutCompat llError = (LinearLayoutCompat) rootView;

    return new LoadFailedLayoutO95Binding((LinearLayoutCompat) rootView, llError);
  }
}

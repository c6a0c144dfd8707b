/*
 * Wraps the fragment_after_sale_test_tool layout, whose only bound view is its FrameLayout root;
 * no children are looked up, so bind succeeds for any FrameLayout.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class FragmentAfterSaleTestToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public static FragmentAfterSaleTestToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterSaleTestToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false here and done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(AudioGlassesResources.Layout2.fragment_after_sale_test_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentAfterSaleTestToolBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentAfterSaleTestToolBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, because the annotation is not enforced at run time; a
    // root that is not a FrameLayout fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAfterSaleTestToolBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the splash layout, a FrameLayout root holding one ViewStub, to typed fields. inflate
 * creates the layout and passes it to bind, which throws a NullPointerException naming the stub's
 * id when the stub is absent.
 */
package com.lannerex.supervision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.R;

/**
 * Holds the views of the fragment_splash layout: the stub that the guide pages inflate into.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub viewStub;

  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added here because inflate
    // ran with attach false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // With one required view, no labeled block is needed; the lookup and its failure path are
    // written inline.
    int id = R.id.viewStub;
    ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
    if (viewStub == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the given root to be a FrameLayout.
    return new FragmentSplashBinding((FrameLayout) rootView, viewStub);
  }
}

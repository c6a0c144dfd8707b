/*
 * Gives typed access to the views of the activity_large_picture layout. Callers start from one of
 * the inflate overloads, which inflate the layout and hand the root to bind; bind looks up the
 * navHost child and wraps it with the root. Code that already has an inflated root can call bind
 * directly. Either way, the result exposes the root through getRoot and the nav host through the
 * navHost field.
 */
package com.lannerex.supervision.feature.selteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.selteto.AppResources;

public final class ActivityLargePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  private ActivityLargePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand afterwards, so the returned view is
    // the layout root rather than the parent. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_large_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargePictureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps one failure exit: a missing child breaks out with id still set, and
    // success returns from inside the block.
    missingId: {
      id = AppResources.id.navHost;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ActivityLargePictureBinding((ConstraintLayout) rootView, navHost);
    }
    // Turns the numeric id into its "package:type/entry" resource name, such as one ending in
    // "id/navHost", so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

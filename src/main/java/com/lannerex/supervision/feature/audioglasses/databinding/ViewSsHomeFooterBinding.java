/*
 * Wraps the view_ss_home_footer layout: a FrameLayout root with one required child, an
 * AppCompatButton. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the button by id and builds the binding only if it was found; otherwise it throws with
 * the id's resource name.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class ViewSsHomeFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton manageFiles;

  private ViewSsHomeFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton manageFiles) {
    this.rootView = rootView;
    this.manageFiles = manageFiles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSsHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSsHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent; attaching happens below, and needs a
    // non-null parent when requested.
    View root = inflater.inflate(AudioGlassesResources.layout.view_ss_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSsHomeFooterBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id.
    int id;
    missingId: {
      id = AudioGlassesResources.id.manageFiles;
      AppCompatButton manageFiles = ViewBindings.findChildViewById(rootView, id);
      if (manageFiles == null) {
        break missingId;
      }

      // Reached only when the button was found, so manageFiles is never null in a returned
      // binding.
      return new ViewSsHomeFooterBinding((FrameLayout) rootView, manageFiles);
    }
    // Reached only through the break above, so id always holds the manageFiles id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

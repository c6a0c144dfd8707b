/*
 * Typed view holder for the dialog_alert_camera layout. It keeps the root ConstraintLayout and
 * five required children: four text views and a Space. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each child by id in a fixed order, then either builds
 * the holder through the private constructor or throws if a view is absent. bind is the only way
 * an instance is created, so every field is non-null after construction.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class DialogAlertCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView upgrade;

  private DialogAlertCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView desc, @NonNull Space space,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView upgrade) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.desc = desc;
    this.space = space;
    this.title = title;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root therefore gets no parent-derived layout
    // params, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand below. The parent is
    // passed only so that layout params for it are generated on the root.
    View root = inflater.inflate(AppResources.layout.dialog_alert_camera, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCameraBinding bind(@NonNull View rootView) {

    // id sits outside the labeled block and is set before every lookup, so after a break it still
    // holds the id that was not found.
    int id;
    missingId: {
      id = AppResources.id.cancel;
      AppCompatTextView cancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        // A missing view ends the block at once and the remaining lookups are skipped. Only the
        // first missing id, in the order cancel, desc, space, title, upgrade, is reported.
        break missingId;
      }

      id = AppResources.id.desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = AppResources.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = AppResources.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.upgrade;
      AppCompatTextView upgrade = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new DialogAlertCameraBinding((ConstraintLayout) rootView, cancel, desc, space, title,
          upgrade);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed view holder for the dialog_alert_not_enough_space layout. It holds the root
 * ConstraintLayout and four required children: three text views and a Space. inflate creates the
 * view tree and hands it to bind. bind finds desc, space, title and upgrade in that order, and
 * builds the holder or throws if any one is missing.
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

public final class DialogAlertNotEnoughSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView upgrade;

  private DialogAlertNotEnoughSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull Space space, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView upgrade) {
    this.rootView = rootView;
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
  public static DialogAlertNotEnoughSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertNotEnoughSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; the parent only supplies layout params. Attaching happens
    // explicitly in the next step.
    View root = inflater.inflate(AppResources.layout.dialog_alert_not_enough_space, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertNotEnoughSpaceBinding bind(@NonNull View rootView) {

    // Updated before each lookup so the failure path below can report which id was missing.
    int id;
    missingId: {
      id = AppResources.id.desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        // Breaking out skips the later lookups, so only the earliest missing view in lookup order
        // is reported.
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

      // Requires the root view to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new DialogAlertNotEnoughSpaceBinding((ConstraintLayout) rootView, desc, space, title,
          upgrade);
    }
    // Reached only through a break. The missing id is converted to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

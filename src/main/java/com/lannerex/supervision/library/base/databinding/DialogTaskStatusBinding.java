/*
 * Binds the dialog_task_status layout, exposing a bottom background view, a Lottie animation view
 * and a status text view under a ConstraintLayout root. Inflation and binding share one path: both
 * inflate overloads pass the new root to bind. bind finds the three children in order and
 * constructs the binding only when none is missing.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class DialogTaskStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, since bind only needs the id to exist; no subtype is checked for it.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final AppCompatTextView tvStatus;

  private DialogTaskStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull LottieAnimationView image, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.image = image;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to LayoutInflater; it is handled by addView, so the root is
   * attached only after inflation and before binding.
   */
  @NonNull
  public static DialogTaskStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.dialog_task_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskStatusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves the failing id for the error
    // message.
    missingId: {
      id = ResetAuthorAction.Id2.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when bgBottom, image and tvStatus were all found; the root cast happens last.
      return new DialogTaskStatusBinding((ConstraintLayout) rootView, bgBottom, image, tvStatus);
    }
    // For example, if image is missing, bgBottom passed, id holds the image id, and the thrown
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

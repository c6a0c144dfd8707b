/*
 * Gives typed access to the view_alive_ending layout, a ConstraintLayout root holding a Lottie
 * animation view and a text view. inflate produces the tree and defers to bind, which checks image
 * first, then tvStopSuccess, and creates the immutable holder only if both exist. Otherwise it
 * converts the id of the first absent view into its resource name and throws NullPointerException
 * with it.
 */
package com.lannerex.supervision.feature.alive.databinding;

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
import com.lannerex.supervision.feature.alive.AliveResources;

public final class ViewAliveEndingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final AppCompatTextView tvStopSuccess;

  private ViewAliveEndingBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView image,
      @NonNull AppCompatTextView tvStopSuccess) {
    this.rootView = rootView;
    this.image = image;
    this.tvStopSuccess = tvStopSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAliveEndingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAliveEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating detached lets the parent's LayoutParams type be used
    // for the root's layout attributes without attaching it yet.
    View root = inflater.inflate(AliveResources.layout.view_alive_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAliveEndingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = AliveResources.id.image;
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AliveResources.id.tvStopSuccess;
      AppCompatTextView tvStopSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvStopSuccess == null) {
        break missingId;
      }

      return new ViewAliveEndingBinding((ConstraintLayout) rootView, image, tvStopSuccess);
    }
    // Only reached via a break, at which point id holds the lookup that returned null, e.g.
    // tvStopSuccess when the animation view was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the progress dialog layout. inflate builds the layout, and bind casts the root to a
 * LinearLayout, which also serves as container. It then finds the CircleProgressBar and the
 * message text by id. If either is absent, it throws with that view's resource name.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.ui.CircleProgressBar;

public final class VeuisdkProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final TextView tvMessage;

  private VeuisdkProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CircleProgressBar pbProgress,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.container = container;
    this.pbProgress = pbProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only supplies layout params.
    // Attaching happens through addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.veuisdk_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found, and the code after the block reports that one.
    missingId: {
      // container is the root view itself, cast before any id is checked. A root of another type
      // throws ClassCastException before any lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pbProgress;
      CircleProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new VeuisdkProgressDialogBinding((LinearLayout) rootView, container, pbProgress,
          tvMessage);
    }
    // getResourceName gives the package:type/name form of the missing id, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

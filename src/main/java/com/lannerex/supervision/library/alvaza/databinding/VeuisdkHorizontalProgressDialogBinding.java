/*
 * Binds the horizontal progress dialog layout to its progress bar, cancel image and two text
 * views. inflate builds the layout and hands the root to bind. bind casts the root to a
 * LinearLayout, which also serves as container, and finds the other four views by id in order. It
 * returns the full binding, or throws naming the first id that has no matching child.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class VeuisdkHorizontalProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar horiProgress;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivCancelExport;

  @NonNull
  public final TextView tvExportProgress;

  @NonNull
  public final TextView tvMessage;

  private VeuisdkHorizontalProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar horiProgress, @NonNull LinearLayout container,
      @NonNull ImageView ivCancelExport, @NonNull TextView tvExportProgress,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.horiProgress = horiProgress;
    this.container = container;
    this.ivCancelExport = ivCancelExport;
    this.tvExportProgress = tvExportProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from a container until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds suitable layout params; attachToRoot is
    // false and the root is added below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.veuisdk_horizontal_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so when one returns null the break leaves id on that view.
    // Later views are not checked, so only the first missing one is reported.
    missingId: {
      id = R.id.horiProgress;
      ProgressBar horiProgress = ViewBindings.findChildViewById(rootView, id);
      if (horiProgress == null) {
        break missingId;
      }

      // container is the root view, cast rather than looked up. It is cast after horiProgress was
      // found, so a root of another type fails here with ClassCastException, not the missing-view
      // error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ivCancelExport;
      ImageView ivCancelExport = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelExport == null) {
        break missingId;
      }

      id = R.id.tvExportProgress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new VeuisdkHorizontalProgressDialogBinding((LinearLayout) rootView, horiProgress,
          container, ivCancelExport, tvExportProgress, tvMessage);
    }
    // Example: if ivCancelExport is missing, id still holds R.id.ivCancelExport, and
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

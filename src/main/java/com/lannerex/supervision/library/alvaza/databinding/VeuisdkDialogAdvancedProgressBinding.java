/*
 * Binds the advanced progress dialog layout, whose root is a RelativeLayout, to its progress bar
 * and two text views. inflate builds the layout and passes the root to bind. bind finds each child
 * by id in order and returns the binding, or throws an exception naming the first id it could not
 * find.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class VeuisdkDialogAdvancedProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar importProgressBar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProgressNum;

  private VeuisdkDialogAdvancedProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar importProgressBar, @NonNull TextView tvMessage,
      @NonNull TextView tvProgressNum) {
    this.rootView = rootView;
    this.importProgressBar = importProgressBar;
    this.tvMessage = tvMessage;
    this.tvProgressNum = tvProgressNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the layout file are not applied until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; addView attaches the
    // root below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.veuisdk_dialog_advanced_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. The resource ids use
    // underscores, and the fields hold camel-cased forms, such as tv_progressNum in tvProgressNum.
    missingId: {
      id = R.id.import_progressBar;
      ProgressBar importProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (importProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_progressNum;
      TextView tvProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children were found, so a root of
      // another type fails here with ClassCastException.
      return new VeuisdkDialogAdvancedProgressBinding((RelativeLayout) rootView, importProgressBar,
          tvMessage, tvProgressNum);
    }
    // Example: if tv_message is absent, id still holds R.id.tv_message, and its package:type/name
    // form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the alert dialog layout's views to typed fields. Both inflate overloads build the layout
 * and pass its root to bind. bind looks up each required child by id and returns a binding holding
 * all of them, or throws an exception naming the first id it could not find. The root must be a
 * LinearLayout and also serves as contentLayout, so getRoot and contentLayout return the same
 * view.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;
import com.alvaza.base.lib.ui.ExtButton;

public final class VeuisdkAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtButton btnExtra;

  @NonNull
  public final ExtButton btnNegative;

  @NonNull
  public final ExtButton btnPositive;

  /**
   * Not a child view: bind fills this with the root view itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivExtra;

  @NonNull
  public final ImageView ivInterval;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ListView lvItems;

  @NonNull
  public final TextView tvMessage;

  private VeuisdkAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull ExtButton btnExtra,
      @NonNull ExtButton btnNegative, @NonNull ExtButton btnPositive,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivExtra, @NonNull ImageView ivInterval,
      @NonNull LinearLayout llButtons, @NonNull ListView lvItems, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnExtra = btnExtra;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.contentLayout = contentLayout;
    this.ivExtra = ivExtra;
    this.ivInterval = ivInterval;
    this.llButtons = llButtons;
    this.lvItems = lvItems;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's own layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false and the view is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.veuisdk_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so a break leaves id naming the view
    // that was not found. Checks run in the listed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.btnExtra;
      ExtButton btnExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnExtra == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      ExtButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ExtButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // contentLayout is the root cast without a lookup. A root of another type fails here with
      // ClassCastException rather than the missing-view exception.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ivExtra;
      ImageView ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.ivInterval;
      ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivInterval == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.lvItems;
      ListView lvItems = ViewBindings.findChildViewById(rootView, id);
      if (lvItems == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new VeuisdkAlertDialogBinding((LinearLayout) rootView, btnExtra, btnNegative,
          btnPositive, contentLayout, ivExtra, ivInterval, llButtons, lvItems, tvMessage);
    }
    // Example: if btnPositive is absent, id still holds R.id.btnPositive, and getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds record_top_frame_layout, a FrameLayout root with an inner FrameLayout, two image views and
 * a text view. inflate builds the tree, and bind finds the four children by ID and throws with the
 * resource name of the first absent one. Every field is final and set once by the private
 * constructor, so the binding only holds references and keeps no other state.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class RecordTopFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.flBlackScreen. It is a child FrameLayout, separate from the root FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout blackScreen;

  /**
   * Found under R.id.ivOpenCamAnimBottom.
   */
  @NonNull
  public final ImageView openCamAnimBottom;

  /**
   * Found under R.id.ivOpenCamAnimTop.
   */
  @NonNull
  public final ImageView openCamAnimTop;

  /**
   * Found under R.id.waiting_text.
   */
  @NonNull
  public final TextView waitingText;

  private RecordTopFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blackScreen, @NonNull ImageView openCamAnimBottom,
      @NonNull ImageView openCamAnimTop, @NonNull TextView waitingText) {
    this.rootView = rootView;
    this.blackScreen = blackScreen;
    this.openCamAnimBottom = openCamAnimBottom;
    this.openCamAnimTop = openCamAnimTop;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordTopFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordTopFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent but returns
    // the root itself for bind.
    View root = inflater.inflate(R.layout.record_top_frame_layout, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordTopFrameLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flBlackScreen;
      // Lookups follow the order of the fields, and the first null decides the error message.
      FrameLayout blackScreen = ViewBindings.findChildViewById(rootView, id);
      if (blackScreen == null) {
        break missingId;
      }

      id = R.id.ivOpenCamAnimBottom;
      ImageView openCamAnimBottom = ViewBindings.findChildViewById(rootView, id);
      if (openCamAnimBottom == null) {
        break missingId;
      }

      id = R.id.ivOpenCamAnimTop;
      ImageView openCamAnimTop = ViewBindings.findChildViewById(rootView, id);
      if (openCamAnimTop == null) {
        break missingId;
      }

      id = R.id.waiting_text;
      TextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new RecordTopFrameLayoutBinding((FrameLayout) rootView, blackScreen, openCamAnimBottom,
          openCamAnimTop, waitingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the gsy_player_view layout so callers reach each child through a typed final
 * field instead of repeated lookups. The inflate overloads create the layout from resources and
 * pass its root to bind. bind finds every required child by ID under that root, stops at the first
 * one that is absent, and otherwise builds the instance through the private constructor. No field
 * changes after construction, so one instance describes one inflated tree, and binding the same
 * root again gives a new wrapper around the same views. The root must be a RelativeLayout, because
 * bind casts it.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public final class GsyPlayerViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.back. Field names in this class do not always match their IDs, so bind
   * holds the real mapping.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backTinyButton;

  /**
   * Looked up under R.id.bottom_progressbar.
   */
  @NonNull
  public final ProgressBar bottomProgressBar;

  /**
   * Looked up under R.id.current.
   */
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ENDownloadView loadingView;

  /**
   * Looked up under R.id.lock_screen.
   */
  @NonNull
  public final ImageView lockButton;

  /**
   * Looked up under R.id.progress.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Looked up under R.id.rl_control.
   */
  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final ImageView smallCloseButton;

  @NonNull
  public final ENPlayView startView;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * Looked up under R.id.thumb. It is a RelativeLayout, while the ImageView comes from
   * R.id.thumbImage.
   */
  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Looked up under R.id.title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Looked up under R.id.total.
   */
  @NonNull
  public final TextView totalTime;

  /**
   * Private, so every instance comes from bind, which null-checks each argument before this call;
   * the constructor only stores references.
   */
  private GsyPlayerViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView backTinyButton, @NonNull ProgressBar bottomProgressBar,
      @NonNull TextView currentTime, @NonNull ImageView fullscreenButton,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout topLayout,
      @NonNull ENDownloadView loadingView, @NonNull ImageView lockButton, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout controlLayout, @NonNull ImageView smallCloseButton,
      @NonNull ENPlayView startView, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumbLayout, @NonNull ImageView thumbImage,
      @NonNull TextView titleView, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTinyButton = backTinyButton;
    this.bottomProgressBar = bottomProgressBar;
    this.currentTime = currentTime;
    this.fullscreenButton = fullscreenButton;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.loadingView = loadingView;
    this.lockButton = lockButton;
    this.seekBar = seekBar;
    this.controlLayout = controlLayout;
    this.smallCloseButton = smallCloseButton;
    this.startView = startView;
    this.surfaceContainer = surfaceContainer;
    this.thumbLayout = thumbLayout;
    this.thumbImage = thumbImage;
    this.titleView = titleView;
    this.totalTime = totalTime;
  }

  /**
   * Returns the same RelativeLayout on every call, narrowing the View type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
   * and the root stays detached; the caller attaches it.
   */
  @NonNull
  public static GsyPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GsyPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent. It also makes inflate return the layout's own root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.gsy_player_view, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a gsy_player_view tree. Lookups search only below it, and the
   * first missing ID ends the search with an exception that names it.
   */
  @NonNull
  public static GsyPlayerViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path after the block can report which
    // one failed.
    int id;
    // Each break jumps out of this labelled block straight to the error path and skips the
    // constructor. The label and the later local String share a name without conflict, since Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTinyButton = ViewBindings.findChildViewById(rootView, id);
      if (backTinyButton == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      // Example: if the layout lacks this view, the break here leaves id at R.id.current, and the
      // message ends in that ID's resource name, of the form package:id/current.
      id = R.id.current;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ENDownloadView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.rl_control;
      RelativeLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.start;
      ENPlayView startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast throws
      // ClassCastException if the root is another view type.
      return new GsyPlayerViewBinding((RelativeLayout) rootView, backButton, backTinyButton,
          bottomProgressBar, currentTime, fullscreenButton, bottomLayout, topLayout, loadingView,
          lockButton, seekBar, controlLayout, smallCloseButton, startView, surfaceContainer,
          thumbLayout, thumbImage, titleView, totalTime);
    }
    // Turns the numeric ID back into its resource name for a readable message; the ID must exist
    // in the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails before any instance exists, so no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the audio_app_widget layout, whose LinearLayout root holds the eighteen
 * views exposed as public fields. inflate builds the tree and delegates to bind, which resolves
 * seventeen of them by id in declaration order and takes awRoot from the root itself. Only when
 * every lookup succeeds are the root and the views handed to the private constructor. The first
 * absent child aborts the rest and throws NullPointerException naming its id. All fields are
 * final, so a binding keeps referring to the views found at bind time.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class AudioAppWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot() and also stored as awRoot, so both fields reference the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView awIvIcon;

  @NonNull
  public final ImageView awLine1;

  @NonNull
  public final ImageView awLine2;

  @NonNull
  public final ImageView awLine3;

  @NonNull
  public final LinearLayout awQuick;

  /**
   * Not looked up by id: bind assigns it the root view itself.
   */
  @NonNull
  public final LinearLayout awRoot;

  @NonNull
  public final TextView awTvAuto;

  @NonNull
  public final TextView awTvBattery;

  @NonNull
  public final TextView awTvConnect;

  @NonNull
  public final TextView awTvFind;

  @NonNull
  public final TextView awTvGame;

  @NonNull
  public final TextView awTvNotify;

  @NonNull
  public final TextView awTvTitle;

  @NonNull
  public final TextView awUpdate;

  @NonNull
  public final LinearLayout llAWAuto;

  @NonNull
  public final LinearLayout llAWFind;

  @NonNull
  public final LinearLayout llAWGame;

  @NonNull
  public final LinearLayout llAWNotify;

  /**
   * Many parameters share a type, so passing them in the wrong order still compiles and silently
   * swaps views; the call in bind must list them in exactly this order.
   */
  private AudioAppWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView awIvIcon,
      @NonNull ImageView awLine1, @NonNull ImageView awLine2, @NonNull ImageView awLine3,
      @NonNull LinearLayout awQuick, @NonNull LinearLayout awRoot, @NonNull TextView awTvAuto,
      @NonNull TextView awTvBattery, @NonNull TextView awTvConnect, @NonNull TextView awTvFind,
      @NonNull TextView awTvGame, @NonNull TextView awTvNotify, @NonNull TextView awTvTitle,
      @NonNull TextView awUpdate, @NonNull LinearLayout llAWAuto, @NonNull LinearLayout llAWFind,
      @NonNull LinearLayout llAWGame, @NonNull LinearLayout llAWNotify) {
    this.rootView = rootView;
    this.awIvIcon = awIvIcon;
    this.awLine1 = awLine1;
    this.awLine2 = awLine2;
    this.awLine3 = awLine3;
    this.awQuick = awQuick;
    this.awRoot = awRoot;
    this.awTvAuto = awTvAuto;
    this.awTvBattery = awTvBattery;
    this.awTvConnect = awTvConnect;
    this.awTvFind = awTvFind;
    this.awTvGame = awTvGame;
    this.awTvNotify = awTvNotify;
    this.awTvTitle = awTvTitle;
    this.awUpdate = awUpdate;
    this.llAWAuto = llAWAuto;
    this.llAWFind = llAWFind;
    this.llAWGame = llAWGame;
    this.llAWNotify = llAWNotify;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; the caller attaches the returned root.
   */
  @NonNull
  public static AudioAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent;
    // attaching is then done explicitly and needs a non-null parent.
    View root = inflater.inflate(AudioGlassesResources.layout.audio_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root containing all seventeen looked-up ids. Which view is reported on
   * failure follows the lookup order, so with awLine2 and awTvGame both absent only awLine2 is
   * named.
   */
  @NonNull
  public static AudioAppWidgetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id must be assigned before each search, not after, for the error to name the right view;
    // moving an assignment below its lookup would report the previous id.
    missingId: {
      id = AudioGlassesResources.id.awIvIcon;
      ImageView awIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (awIvIcon == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awLine1;
      ImageView awLine1 = ViewBindings.findChildViewById(rootView, id);
      if (awLine1 == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awLine2;
      ImageView awLine2 = ViewBindings.findChildViewById(rootView, id);
      if (awLine2 == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awLine3;
      ImageView awLine3 = ViewBindings.findChildViewById(rootView, id);
      if (awLine3 == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awQuick;
      LinearLayout awQuick = ViewBindings.findChildViewById(rootView, id);
      if (awQuick == null) {
        break missingId;
      }

      // This cast comes after five lookups, so a root that is not a LinearLayout passes those
      // checks and fails here with ClassCastException; the same cast is repeated at the
      // constructor call.
      LinearLayout awRoot = (LinearLayout) rootView;

      id = AudioGlassesResources.id.awTvAuto;
      TextView awTvAuto = ViewBindings.findChildViewById(rootView, id);
      if (awTvAuto == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvBattery;
      TextView awTvBattery = ViewBindings.findChildViewById(rootView, id);
      if (awTvBattery == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvConnect;
      TextView awTvConnect = ViewBindings.findChildViewById(rootView, id);
      if (awTvConnect == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvFind;
      TextView awTvFind = ViewBindings.findChildViewById(rootView, id);
      if (awTvFind == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvGame;
      TextView awTvGame = ViewBindings.findChildViewById(rootView, id);
      if (awTvGame == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvNotify;
      TextView awTvNotify = ViewBindings.findChildViewById(rootView, id);
      if (awTvNotify == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awTvTitle;
      TextView awTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (awTvTitle == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.awUpdate;
      TextView awUpdate = ViewBindings.findChildViewById(rootView, id);
      if (awUpdate == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.llAWAuto;
      LinearLayout llAWAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAWAuto == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.llAWFind;
      LinearLayout llAWFind = ViewBindings.findChildViewById(rootView, id);
      if (llAWFind == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.llAWGame;
      LinearLayout llAWGame = ViewBindings.findChildViewById(rootView, id);
      if (llAWGame == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.llAWNotify;
      LinearLayout llAWNotify = ViewBindings.findChildViewById(rootView, id);
      if (llAWNotify == null) {
        break missingId;
      }

      // Argument order mirrors the constructor parameters one for one, with awRoot seventh, so the
      // root LinearLayout appears twice: once as the root and once as awRoot.
      return new AudioAppWidgetBinding((LinearLayout) rootView, awIvIcon, awLine1, awLine2, awLine3,
          awQuick, awRoot, awTvAuto, awTvBattery, awTvConnect, awTvFind, awTvGame, awTvNotify,
          awTvTitle, awUpdate, llAWAuto, llAWFind, llAWGame, llAWNotify);
    }
    // getResourceName yields a full package:type/entry name for the id, so the message names the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

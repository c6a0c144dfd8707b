/*
 * Binds the views of the fragment_device_video_edit layout to typed fields, so callers reach them
 * without repeated lookups. The inflate overloads create the view tree and hand it to bind. bind
 * finds each required child by id and stops at the first one that is absent; otherwise it builds
 * one instance whose final fields never change. Callers then read the public fields and use
 * getRoot for the whole tree. An instance holds nothing but these view references.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.ConfirmRadioGroup;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceVideoEditBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatRadioButton radio1080P30fps;

  @NonNull
  public final AppCompatRadioButton radio1080P30fpsHigh;

  @NonNull
  public final AppCompatRadioButton radio1080P30fpsLow;

  @NonNull
  public final AppCompatRadioButton radio1080P60fps;

  @NonNull
  public final AppCompatRadioButton radio720P30fps;

  @NonNull
  public final AppCompatRadioButton radio720P60fps;

  /**
   * Typed as the project's ConfirmRadioGroup rather than the platform RadioGroup. If the layout's
   * view with this id has another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConfirmRadioGroup radioGroup;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvVideoClear;

  @NonNull
  public final AppCompatTextView tvVideoClearTip;

  @NonNull
  public final AppCompatTextView tvVideoFluency;

  @NonNull
  public final AppCompatTextView tvVideoFluencyTip;

  /**
   * A ConstraintLayout Group is a helper that holds references to other views so their visibility
   * can change together. It is not their parent in the view tree.
   */
  @NonNull
  public final Group videoConfigGrpup;

  /**
   * ExoPlayer's PlayerView. The binding only stores the reference, so attaching a player to it and
   * releasing that player are left to the caller.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Declared as a plain View, so any view type in the layout with this id is accepted.
   */
  @NonNull
  public final View viewDot;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * constructor stores the references without checking them again.
   */
  private FragmentDeviceVideoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatRadioButton radio1080P30fps,
      @NonNull AppCompatRadioButton radio1080P30fpsHigh,
      @NonNull AppCompatRadioButton radio1080P30fpsLow,
      @NonNull AppCompatRadioButton radio1080P60fps, @NonNull AppCompatRadioButton radio720P30fps,
      @NonNull AppCompatRadioButton radio720P60fps, @NonNull ConfirmRadioGroup radioGroup,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvVideoClear,
      @NonNull AppCompatTextView tvVideoClearTip, @NonNull AppCompatTextView tvVideoFluency,
      @NonNull AppCompatTextView tvVideoFluencyTip, @NonNull Group videoConfigGrpup,
      @NonNull PlayerView videoView, @NonNull View viewDot) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.radio1080P30fps = radio1080P30fps;
    this.radio1080P30fpsHigh = radio1080P30fpsHigh;
    this.radio1080P30fpsLow = radio1080P30fpsLow;
    this.radio1080P60fps = radio1080P60fps;
    this.radio720P30fps = radio720P30fps;
    this.radio720P60fps = radio720P60fps;
    this.radioGroup = radioGroup;
    this.titlebar = titlebar;
    this.tvVideoClear = tvVideoClear;
    this.tvVideoClearTip = tvVideoClearTip;
    this.tvVideoFluency = tvVideoFluency;
    this.tvVideoFluencyTip = tvVideoFluencyTip;
    this.videoConfigGrpup = videoConfigGrpup;
    this.videoView = videoView;
    this.viewDot = viewDot;
  }

  /**
   * Returns the stored root, which is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root gets no layout params from a parent and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentDeviceVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attachToParent is true, so parent only
   * supplies layout params and addView does the attaching. Passing attachToParent as true with a
   * null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static FragmentDeviceVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id inside the labeled block, in the same order as the fields. Any null
   * result breaks out with id still set to the failed lookup; reaching the end returns a binding.
   */
  @NonNull
  public static FragmentDeviceVideoEditBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and can name the missing
    // view.
    int id;
    missingId: {
      id = DeviceResources.ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // For example, if cardView is found but this lookup returns null, the block ends here and
      // the error message names radio1080P_30fps.
      id = DeviceResources.ViewIds.radio1080P_30fps;
      AppCompatRadioButton radio1080P30fps = ViewBindings.findChildViewById(rootView, id);
      if (radio1080P30fps == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio1080P_30fps_high;
      AppCompatRadioButton radio1080P30fpsHigh = ViewBindings.findChildViewById(rootView, id);
      if (radio1080P30fpsHigh == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio1080P_30fps_low;
      AppCompatRadioButton radio1080P30fpsLow = ViewBindings.findChildViewById(rootView, id);
      if (radio1080P30fpsLow == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio1080P_60fps;
      AppCompatRadioButton radio1080P60fps = ViewBindings.findChildViewById(rootView, id);
      if (radio1080P60fps == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio720P_30fps;
      AppCompatRadioButton radio720P30fps = ViewBindings.findChildViewById(rootView, id);
      if (radio720P30fps == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio720P_60fps;
      AppCompatRadioButton radio720P60fps = ViewBindings.findChildViewById(rootView, id);
      if (radio720P60fps == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioGroup;
      ConfirmRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvVideoClear;
      AppCompatTextView tvVideoClear = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoClear == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvVideoClearTip;
      AppCompatTextView tvVideoClearTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoClearTip == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvVideoFluency;
      AppCompatTextView tvVideoFluency = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFluency == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvVideoFluencyTip;
      AppCompatTextView tvVideoFluencyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFluencyTip == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.videoConfigGrpup;
      Group videoConfigGrpup = ViewBindings.findChildViewById(rootView, id);
      if (videoConfigGrpup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentDeviceVideoEditBinding((ConstraintLayout) rootView, cardView,
          radio1080P30fps, radio1080P30fpsHigh, radio1080P30fpsLow, radio1080P60fps,
          radio720P30fps, radio720P60fps, radioGroup, titlebar, tvVideoClear, tvVideoClearTip,
          tvVideoFluency, tvVideoFluencyTip, videoConfigGrpup, videoView, viewDot);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. An id with no
    // resource entry makes this call throw Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_tutorial_detail layout, whose root is a MotionLayout. Its fields cover a
 * bottom bar, a switch image, two icons, a seek bar, a background view, two text views and a
 * tutorial video player. inflate builds the layout and hands the root to bind, which looks up nine
 * children by id and fails on the first one missing. The contnet field is the root MotionLayout
 * itself, so contnet and getRoot give the same object, and transitions started through either run
 * on one MotionLayout.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.videoplayer.video.TutorialVideo;

import resources.AppResourceIds;

public final class FragmentTutorialDetailBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final MotionLayout contnet;

  @NonNull
  public final ImageFilterView ifvSwitch;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivPlayToggle;

  @NonNull
  public final AppCompatSeekBar seekbar;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final View topBg;

  @NonNull
  public final AppCompatTextView tvEnd;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final TutorialVideo vp;

  private FragmentTutorialDetailBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull MotionLayout contnet,
      @NonNull ImageFilterView ifvSwitch, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivPlayToggle, @NonNull AppCompatSeekBar seekbar,
      @NonNull View topBg, @NonNull AppCompatTextView tvEnd, @NonNull AppCompatTextView tvStart,
      @NonNull TutorialVideo vp) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.contnet = contnet;
    this.ifvSwitch = ifvSwitch;
    this.ivLeft = ivLeft;
    this.ivPlayToggle = ivPlayToggle;
    this.seekbar = seekbar;
    this.topBg = topBg;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.vp = vp;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_tutorial_detail, parent, false);
    // parent must be non-null when attachToParent is true. The inflater already used it for layout
    // parameters without attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in order, and the first null exits with id set to that view's id. For example, a
    // missing seekbar is reported after clBottom, ifvSwitch, ivLeft and ivPlayToggle were found,
    // and topBg through vp are not checked. No id is assigned for contnet, so it can never be the
    // view named in the message.
    missingId: {
      id = AppResourceIds.ViewIds.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found that way and
      // is cast directly. A root that is not a MotionLayout throws ClassCastException here, after
      // clBottom has already been found.
      MotionLayout contnet = (MotionLayout) rootView;

      id = AppResourceIds.ViewIds.ifvSwitch;
      ImageFilterView ifvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ifvSwitch == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivPlayToggle;
      AppCompatImageView ivPlayToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayToggle == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvEnd;
      AppCompatTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.vp;
      TutorialVideo vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all nine children were found; rootView is passed both as the root and as
      // contnet.
      return new FragmentTutorialDetailBinding((MotionLayout) rootView, clBottom, contnet,
          ifvSwitch, ivLeft, ivPlayToggle, seekbar, topBg, tvEnd, tvStart, vp);
    }
    // Converts the failing id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

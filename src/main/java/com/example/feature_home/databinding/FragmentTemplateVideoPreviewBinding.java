/*
 * Binds the fragment_template_video_preview layout to twelve typed fields: a close button, a cover
 * image, two constraint Groups, six text views, a video view and its wrapper layout. inflate
 * creates the layout and passes its root to bind. bind finds each child by id in declaration order
 * and constructs the binding only when all twelve are present. The two Group fields are
 * constraint-layout helpers, so setting their visibility changes the views each one references in
 * the layout, not a single widget.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.customviews.ProgressRelativeLayout;
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView;

import resources.AppResourceIds;

public final class FragmentTemplateVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain ImageView, so any ImageView subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * A Group draws nothing itself; the visibility set on it is applied to the views it references.
   */
  @NonNull
  public final Group makeCompletedGroup;

  @NonNull
  public final Group makingGroup;

  @NonNull
  public final AppCompatTextView tvComplete;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvFailed;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvSuccess;

  @NonNull
  public final EmptyControlVideoView videoView;

  @NonNull
  public final ProgressRelativeLayout videoWrapper;

  private FragmentTemplateVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull AppCompatImageView ivCover,
      @NonNull Group makeCompletedGroup, @NonNull Group makingGroup,
      @NonNull AppCompatTextView tvComplete, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvFailed, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvSuccess,
      @NonNull EmptyControlVideoView videoView, @NonNull ProgressRelativeLayout videoWrapper) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivCover = ivCover;
    this.makeCompletedGroup = makeCompletedGroup;
    this.makingGroup = makingGroup;
    this.tvComplete = tvComplete;
    this.tvDesc = tvDesc;
    this.tvFailed = tvFailed;
    this.tvProgress = tvProgress;
    this.tvShare = tvShare;
    this.tvSuccess = tvSuccess;
    this.videoView = videoView;
    this.videoWrapper = videoWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_template_video_preview, parent, false);
    // attachToParent true needs a non-null parent. The parent passed to the inflater above only
    // provides layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup exits this block with id holding that view's id, and later views are not
    // searched. For example, if ivCover is absent, btnClose is found, the ivCover lookup returns
    // null, and the remaining ten views are never checked; the message names ivCover.
    missingId: {
      id = AppResourceIds.ViewIds.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.makeCompletedGroup;
      Group makeCompletedGroup = ViewBindings.findChildViewById(rootView, id);
      if (makeCompletedGroup == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.makingGroup;
      Group makingGroup = ViewBindings.findChildViewById(rootView, id);
      if (makingGroup == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvComplete;
      AppCompatTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvFailed;
      AppCompatTextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSuccess;
      AppCompatTextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.videoView;
      // findChildViewById searches the whole subtree below the root's children, so a view nested
      // inside another, such as inside videoWrapper, is still found.
      EmptyControlVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.videoWrapper;
      ProgressRelativeLayout videoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoWrapper == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTemplateVideoPreviewBinding((ConstraintLayout) rootView, btnClose, ivCover,
          makeCompletedGroup, makingGroup, tvComplete, tvDesc, tvFailed, tvProgress, tvShare,
          tvSuccess, videoView, videoWrapper);
    }
    // Gives the missing id's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video-detail pager item layout to typed fields. inflate loads the layout and hands its
 * root to bind, which looks up each required child view by resource ID and builds the binding
 * through the private constructor. The root must be a MotionLayout, and it is stored twice: as the
 * private root returned by getRoot and as the public WrapperRoot. Two children are bound again
 * through LoadFailedLayoutBinding and LoadPreviewLayoutBinding, so those layouts' own required
 * views must also be present. A missing view stops binding with a NullPointerException naming that
 * view's ID.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;
import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameSeekBar;
import com.lannerex.supervision.library.base.customviews.zoom.ZoomLayout;
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView;

public final class ItemViewpagerMediaVideoDetailBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout WrapperRoot;

  @NonNull
  public final EmptyControlVideoView baseVideoView;

  @NonNull
  public final ZoomLayout baseVideoViewWrapper;

  /**
   * Holds a nested binding, not a plain view: it is built from the child with ID include, so the
   * error container is reached as include.llError.
   */
  @NonNull
  public final LoadFailedLayoutBinding include;

  @NonNull
  public final ImageView ivMuteToggle;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LoadPreviewLayoutBinding preview;

  @NonNull
  public final FrameLayout previewOrFailedWrapper;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final VideoFrameSeekBar vsbar;

  private ItemViewpagerMediaVideoDetailBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout WrapperRoot, @NonNull EmptyControlVideoView baseVideoView,
      @NonNull ZoomLayout baseVideoViewWrapper, @NonNull LoadFailedLayoutBinding include,
      @NonNull ImageView ivMuteToggle, @NonNull LinearLayoutCompat llBottom,
      @NonNull LoadPreviewLayoutBinding preview, @NonNull FrameLayout previewOrFailedWrapper,
      @NonNull TextView tvProgress, @NonNull VideoFrameSeekBar vsbar) {
    this.rootView = rootView;
    this.WrapperRoot = WrapperRoot;
    this.baseVideoView = baseVideoView;
    this.baseVideoViewWrapper = baseVideoViewWrapper;
    this.include = include;
    this.ivMuteToggle = ivMuteToggle;
    this.llBottom = llBottom;
    this.preview = preview;
    this.previewOrFailedWrapper = previewOrFailedWrapper;
    this.tvProgress = tvProgress;
    this.vsbar = vsbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; parent only supplies
    // layout params here, and attachment is done with addView before bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_viewpager_media_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labeled block is left, it holds
    // the ID of the first missing view. For example, if only tvProgress is absent, id is
    // Id2.tvProgress and the message names that resource.
    int id;
    missingId: {
      // The root is cast without a lookup, so a root that is not a MotionLayout fails here with
      // ClassCastException rather than the missing-view error.
      MotionLayout WrapperRoot = (MotionLayout) rootView;

      id = ResourceIds.Id2.baseVideoView;
      EmptyControlVideoView baseVideoView = ViewBindings.findChildViewById(rootView, id);
      if (baseVideoView == null) {
        break missingId;
      }

      id = ResourceIds.Id2.baseVideoViewWrapper;
      ZoomLayout baseVideoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (baseVideoViewWrapper == null) {
        break missingId;
      }

      id = ResourceIds.Id2.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the nested layout only casts the found child, so a child that is not a
      // LinearLayoutCompat throws ClassCastException here.
      LoadFailedLayoutBinding binding_include = LoadFailedLayoutBinding.bind(include);

      id = ResourceIds.Id2.ivMuteToggle;
      ImageView ivMuteToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteToggle == null) {
        break missingId;
      }

      id = ResourceIds.Id2.llBottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = ResourceIds.Id2.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // LoadPreviewLayoutBinding.bind throws its own missing-view exception if ivPreview or
      // progressBar is absent inside the preview child, naming that inner ID rather than preview.
      LoadPreviewLayoutBinding binding_preview = LoadPreviewLayoutBinding.bind(preview);

      id = ResourceIds.Id2.previewOrFailedWrapper;
      FrameLayout previewOrFailedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (previewOrFailedWrapper == null) {
        break missingId;
      }

      id = ResourceIds.Id2.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = ResourceIds.Id2.vsbar;
      VideoFrameSeekBar vsbar = ViewBindings.findChildViewById(rootView, id);
      if (vsbar == null) {
        break missingId;
      }

      return new ItemViewpagerMediaVideoDetailBinding((MotionLayout) rootView, WrapperRoot,
          baseVideoView, baseVideoViewWrapper, binding_include, ivMuteToggle, llBottom,
          binding_preview, previewOrFailedWrapper, tvProgress, vsbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

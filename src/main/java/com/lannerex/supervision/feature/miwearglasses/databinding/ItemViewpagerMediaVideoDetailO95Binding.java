/*
 * Binds the video-detail page of a media pager, exposing its video view, zoom wrapper, play
 * toggle, quality-status icon, container, ProgressBar and text, progress text and frame seek bar,
 * plus nested load-failed and load-preview bindings. Both inflate overloads inflate the layout
 * detached and pass its root to bind. bind resolves each child id in a fixed order and calls the
 * private constructor only when every child is present. A missing id ends in a
 * NullPointerException naming that resource, so callers never get a partly filled binding.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;
import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameSeekBar;
import com.lannerex.supervision.library.base.customviews.zoom.ZoomLayout;
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView;

/**
 * Typed references to the views of item_viewpager_media_video_detail_o95; the root MotionLayout
 * is also WrapperRoot.
 */
public final class ItemViewpagerMediaVideoDetailO95Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout WrapperRoot;

  @NonNull
  public final EmptyControlVideoView baseVideoView;

  @NonNull
  public final ZoomLayout baseVideoViewWrapper;

  /**
   * Wraps the view with id include; that view is itself the nested binding's llError.
   */
  @NonNull
  public final LoadFailedLayoutO95Binding include;

  @NonNull
  public final ImageView ivPlayToggle222;

  @NonNull
  public final ImageView ivQualityStatus;

  @NonNull
  public final LinearLayout llQualityStatusContainer;

  @NonNull
  public final ProgressBar pbQualityStatus;

  /**
   * Its ivPreview and progressBar were found inside the preview view, not searched from this root.
   */
  @NonNull
  public final LoadPreviewLayoutO95Binding preview;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQualityStatusText;

  @NonNull
  public final VideoFrameSeekBar vsbar;

  /**
   * The arguments after the root follow field order but skip WrapperRoot, which the body fills
   * from rootView.
   */
  private ItemViewpagerMediaVideoDetailO95Binding(@NonNull MotionLayout rootView,
      @NonNull EmptyControlVideoView baseVideoView, @NonNull ZoomLayout baseVideoViewWrapper,
      @NonNull LoadFailedLayoutO95Binding include, @NonNull ImageView ivPlayToggle222,
      @NonNull ImageView ivQualityStatus, @NonNull LinearLayout llQualityStatusContainer,
      @NonNull ProgressBar pbQualityStatus, @NonNull LoadPreviewLayoutO95Binding preview,
      @NonNull TextView tvProgress, @NonNull TextView tvQualityStatusText,
      @NonNull VideoFrameSeekBar vsbar) {
    this.rootView = rootView;
    this.WrapperRoot = rootView;
    this.baseVideoView = baseVideoView;
    this.baseVideoViewWrapper = baseVideoViewWrapper;
    this.include = include;
    this.ivPlayToggle222 = ivPlayToggle222;
    this.ivQualityStatus = ivQualityStatus;
    this.llQualityStatusContainer = llQualityStatusContainer;
    this.pbQualityStatus = pbQualityStatus;
    this.preview = preview;
    this.tvProgress = tvProgress;
    this.tvQualityStatusText = tvQualityStatusText;
    this.vsbar = vsbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is the layout's own MotionLayout; a given parent only
    // contributes layout params.
    View root = inflater.inflate(AppResources.layout.item_viewpager_media_video_detail_o95, parent, false);
    // Precondition: a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the labeled block is left early it still names the
    // child that was not found.
    int id;
    missingId: {
      id = AppResources.id.baseVideoView;
      EmptyControlVideoView baseVideoView = ViewBindings.findChildViewById(rootView, id);
      if (baseVideoView == null) {
        break missingId;
      }

      id = AppResources.id.baseVideoViewWrapper;
      ZoomLayout baseVideoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (baseVideoViewWrapper == null) {
        break missingId;
      }

      id = AppResources.id.include;
      // Found as a plain View; the next step wraps it in LoadFailedLayoutO95Binding, which casts
      // it to LinearLayoutCompat.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LoadFailedLayoutO95Binding binding_include = LoadFailedLayoutO95Binding.bind(include);

      id = AppResources.id.ivPlayToggle222;
      ImageView ivPlayToggle222 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayToggle222 == null) {
        break missingId;
      }

      id = AppResources.id.ivQualityStatus;
      ImageView ivQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivQualityStatus == null) {
        break missingId;
      }

      id = AppResources.id.llQualityStatusContainer;
      LinearLayout llQualityStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQualityStatusContainer == null) {
        break missingId;
      }

      id = AppResources.id.pbQualityStatus;
      // A child with this id that is not a ProgressBar fails with ClassCastException at this
      // assignment rather than with the missing-view error.
      ProgressBar pbQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbQualityStatus == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // Can throw the missing-view error for an id inside preview, so a message naming ivPreview
      // or progressBar points at the preview layout.
      LoadPreviewLayoutO95Binding binding_preview = LoadPreviewLayoutO95Binding.bind(preview);

      id = AppResources.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AppResources.id.tvQualityStatusText;
      TextView tvQualityStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityStatusText == null) {
        break missingId;
      }

      id = AppResources.id.vsbar;
      VideoFrameSeekBar vsbar = ViewBindings.findChildViewById(rootView, id);
      if (vsbar == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup passed, so a root that is not a
      // MotionLayout fails after all children were found.
      return new ItemViewpagerMediaVideoDetailO95Binding((MotionLayout) rootView, baseVideoView,
          baseVideoViewWrapper, binding_include, ivPlayToggle222, ivQualityStatus,
          llQualityStatusContainer, pbQualityStatus, binding_preview, tvProgress,
          tvQualityStatusText, vsbar);
    }
    // Example: if tvProgress is the first absent child, id holds AppResources.id.tvProgress, and
    // the message ends with that resource's name as getResourceName reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated video-detail page whose root is a MotionLayout, holding typed references to
 * its video view, zoom wrapper, quality-status row, progress text and frame seek bar, plus two
 * nested bindings for the load-failed and load-preview parts. Callers either inflate the layout
 * through one of the two inflate methods or hand an existing root to bind. Both paths end in bind,
 * which looks up every child by id in a fixed order and calls the private constructor only when
 * all of them were found. Every field is final and set once, and a failed lookup throws before any
 * instance exists, so a caller never receives a partly filled binding.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.miwearglasses.AppResources;
import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameSeekBar;
import com.lannerex.supervision.library.base.customviews.zoom.ZoomLayout;
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView;

public final class ItemViewpagerMediaVideoDetailO95Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it and WrapperRoot from the same root object, so both fields
   * refer to one MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout WrapperRoot;

  @NonNull
  public final EmptyControlVideoView baseVideoView;

  @NonNull
  public final ZoomLayout baseVideoViewWrapper;

  /**
   * Built by LoadFailedLayoutO95Binding.bind from the view with id include, so that binding's
   * llError is the included view itself.
   */
  @NonNull
  public final LoadFailedLayoutO95Binding include;

  @NonNull
  public final ImageView ivPlayToggle222;

  @NonNull
  public final ImageView ivQualityStatus;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayout llQualityStatusContainer;

  @NonNull
  public final LottieAnimationView pbQualityStatus;

  /**
   * Built from the view with id preview; its ivPreview and progressBar were looked up inside that
   * view, not searched from this root.
   */
  @NonNull
  public final LoadPreviewLayoutO95Binding preview;

  @NonNull
  public final FrameLayout previewOrFailedWrapper;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvQualityStatusText;

  @NonNull
  public final VideoFrameSeekBar vsbar;

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so root is the layout's own MotionLayout and not the parent; a
    // non-null parent only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(AppResources.layout.item_viewpager_media_video_detail_o95, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  private ItemViewpagerMediaVideoDetailO95Binding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout WrapperRoot, @NonNull EmptyControlVideoView baseVideoView,
      @NonNull ZoomLayout baseVideoViewWrapper, @NonNull LoadFailedLayoutO95Binding include,
      @NonNull ImageView ivPlayToggle222, @NonNull ImageView ivQualityStatus,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayout llQualityStatusContainer,
      @NonNull LottieAnimationView pbQualityStatus, @NonNull LoadPreviewLayoutO95Binding preview,
      @NonNull FrameLayout previewOrFailedWrapper, @NonNull TextView tvProgress,
      @NonNull TextView tvQualityStatusText, @NonNull VideoFrameSeekBar vsbar) {
    this.rootView = rootView;
    this.WrapperRoot = WrapperRoot;
    this.baseVideoView = baseVideoView;
    this.baseVideoViewWrapper = baseVideoViewWrapper;
    this.include = include;
    this.ivPlayToggle222 = ivPlayToggle222;
    this.ivQualityStatus = ivQualityStatus;
    this.llBottom = llBottom;
    this.llQualityStatusContainer = llQualityStatusContainer;
    this.pbQualityStatus = pbQualityStatus;
    this.preview = preview;
    this.previewOrFailedWrapper = previewOrFailedWrapper;
    this.tvProgress = tvProgress;
    this.tvQualityStatusText = tvQualityStatusText;
    this.vsbar = vsbar;
  }

  @NonNull
  public static ItemViewpagerMediaVideoDetailO95Binding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view error.
    MotionLayout WrapperRoot = (MotionLayout) rootView;

    // A missing child view leaves the block with its id still set.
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
      // Found as a plain View because the next step wraps it in its own binding, which casts it to
      // LinearLayoutCompat.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested layout is bound as soon as it is found, so a wrong view type there fails here,
      // before the later ids are checked.
      LoadFailedLayoutO95Binding binding_include = LoadFailedLayoutO95Binding.bind(include);

      id = AppResources.id.ivPlayToggle222;
      ImageView ivPlayToggle222 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayToggle222 == null) {
        break missingId;
      }

      id = AppResources.id.iv_quality_status;
      ImageView ivQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivQualityStatus == null) {
        break missingId;
      }

      id = AppResources.id.llBottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = AppResources.id.ll_quality_status_container;
      LinearLayout llQualityStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQualityStatusContainer == null) {
        break missingId;
      }

      id = AppResources.id.pb_quality_status;
      LottieAnimationView pbQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbQualityStatus == null) {
        break missingId;
      }

      id = AppResources.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside preview and can throw the missing-view error
      // for one of its ids, such as progressBar, instead of for an id in this layout.
      LoadPreviewLayoutO95Binding binding_preview = LoadPreviewLayoutO95Binding.bind(preview);

      id = AppResources.id.previewOrFailedWrapper;
      FrameLayout previewOrFailedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (previewOrFailedWrapper == null) {
        break missingId;
      }

      id = AppResources.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AppResources.id.tv_quality_status_text;
      TextView tvQualityStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityStatusText == null) {
        break missingId;
      }

      id = AppResources.id.vsbar;
      VideoFrameSeekBar vsbar = ViewBindings.findChildViewById(rootView, id);
      if (vsbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here, and since
      // WrapperRoot came from the same object, both fields hold one reference.
      return new ItemViewpagerMediaVideoDetailO95Binding((MotionLayout) rootView, WrapperRoot,
          baseVideoView, baseVideoViewWrapper, binding_include, ivPlayToggle222, ivQualityStatus,
          llBottom, llQualityStatusContainer, pbQualityStatus, binding_preview, previewOrFailedWrapper,
          tvProgress, tvQualityStatusText, vsbar);
    }
    // Example: if llBottom is the first absent child, id still holds AppResources.id.llBottom
    // here, so the message ends with that resource's name in getResourceName's package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

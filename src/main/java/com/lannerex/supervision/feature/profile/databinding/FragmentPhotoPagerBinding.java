/*
 * Inflates or wraps the fragment_photo_pager layout and exposes its root FrameLayout with three
 * required children: a SubsamplingScaleImageView, an AppCompatImageView and a TextureView. Each
 * inflate overload feeds bind, which either builds the instance or throws a NullPointerException
 * naming the first missing id.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class FragmentPhotoPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Image view from the subsampling-scale-image-view library, which decodes large images in tiles
   * rather than as one full bitmap.
   */
  @NonNull
  public final SubsamplingScaleImageView photoView;

  @NonNull
  public final AppCompatImageView playPauseButton;

  /**
   * A TextureView draws SurfaceTexture content inside the normal view hierarchy; this class only
   * holds the reference.
   */
  @NonNull
  public final TextureView videoSurface;

  @NonNull
  public static FragmentPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; the parent supplies only layout
    // params unless attachToParent leads to addView.
    View root = inflater.inflate(ProfileResources.LayoutResources.fragment_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentPhotoPagerBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView photoView, @NonNull AppCompatImageView playPauseButton,
      @NonNull TextureView videoSurface) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.playPauseButton = playPauseButton;
    this.videoSurface = videoSurface;
  }

  @NonNull
  public static FragmentPhotoPagerBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first one missing falls through to the error below.
    int id;
    // Lookups run photo_view, play_pause_button, video_surface in that order, and id is updated
    // before each one so the message names the one that failed.
    missingId: {
      id = ProfileResources.IdResources.photo_view;
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.play_pause_button;
      AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.video_surface;
      TextureView videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      // Reached only after all three children were found; the cast then requires the root to be a
      // FrameLayout, or it throws ClassCastException.
      return new FragmentPhotoPagerBinding((FrameLayout) rootView, photoView, playPauseButton,
          videoSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

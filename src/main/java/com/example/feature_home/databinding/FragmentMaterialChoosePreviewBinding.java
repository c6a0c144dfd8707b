/*
 * Holds the seven required children of a preview layout as typed fields: an image viewer, a video
 * view, a frame seek bar, a ConstraintLayout Group, two image views and a text view. The inflate
 * overloads inflate the layout and then call bind, which is also used directly on a root that
 * already exists. bind looks up each child in field order and throws on the first one not found,
 * so a returned binding is always complete. Its root must be a ConstraintLayout because of the
 * cast in bind.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.customviews.videoseekbar.VideoFrameSeekBar;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lannerex.supervision.library.videoplayer.EmptyControlVideoView;

import resources.AppResourceIds;

public final class FragmentMaterialChoosePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoFrameSeekBar frameSeekBar;

  /**
   * A ConstraintLayout Group is a View, so the same child lookup finds it like any other widget.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ivChoosed;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The field name differs from its view id: it is found under show_image, so that name is the one
   * an error message would show.
   */
  @NonNull
  public final SubsamplingScaleImageView showImage;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final EmptyControlVideoView videoPlayer;

  /**
   * Private, so instances come only from bind, after every view passed here has been checked for
   * null.
   */
  private FragmentMaterialChoosePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoFrameSeekBar frameSeekBar, @NonNull Group group,
      @NonNull AppCompatImageView ivChoosed, @NonNull AppCompatImageView ivClose,
      @NonNull SubsamplingScaleImageView showImage, @NonNull TextView tvProgress,
      @NonNull EmptyControlVideoView videoPlayer) {
    this.rootView = rootView;
    this.frameSeekBar = frameSeekBar;
    this.group = group;
    this.ivChoosed = ivChoosed;
    this.ivClose = ivClose;
    this.showImage = showImage;
    this.tvProgress = tvProgress;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialChoosePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialChoosePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the parent, when non-null,
    // only supplies layout parameters for it.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_material_choose_preview, parent, false);
    // Attaching is done here rather than by the inflater, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialChoosePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is set before every lookup, so leaving the block through a break hands the failing view's
    // id to the error path, while success returns from inside the block.
    missingId: {
      id = AppResourceIds.ViewIds.frameSeekBar;
      VideoFrameSeekBar frameSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (frameSeekBar == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivChoosed;
      AppCompatImageView ivChoosed = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosed == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The id name show_image does not match the showImage field, so any rename has to change
      // both the layout id and this line.
      id = AppResourceIds.ViewIds.show_image;
      SubsamplingScaleImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.videoPlayer;
      EmptyControlVideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The order of arguments follows the constructor's parameters, not the lookup ids; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMaterialChoosePreviewBinding((ConstraintLayout) rootView, frameSeekBar,
          group, ivChoosed, ivClose, showImage, tvProgress, videoPlayer);
    }
    // Example: if the layout lacks videoPlayer, the six earlier lookups succeed, id holds the
    // videoPlayer id, and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

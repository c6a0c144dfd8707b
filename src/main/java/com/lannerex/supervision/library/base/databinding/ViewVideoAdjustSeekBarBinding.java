/*
 * Binds the video adjust seek bar layout: a ConstraintLayout root holding a VideoFrameScrollBar
 * and two plain views, viewProgress and viewSelect. inflate creates the layout detached,
 * optionally attaches it and hands it to bind. bind finds videoFramet, viewProgress and viewSelect
 * in that order and fails with a NullPointerException naming the first missing id. Every field is
 * final and set once in the private constructor.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;
import com.lannerex.supervision.library.base.customviews.videoadjustseekbar.VideoFrameScrollBar;

public final class ViewVideoAdjustSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoFrameScrollBar videoFramet;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup, and no
   * widget-specific methods are reachable through this field.
   */
  @NonNull
  public final View viewProgress;

  @NonNull
  public final View viewSelect;

  @NonNull
  public static ViewVideoAdjustSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoAdjustSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.view_video_adjust_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewVideoAdjustSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoFrameScrollBar videoFramet, @NonNull View viewProgress,
      @NonNull View viewSelect) {
    this.rootView = rootView;
    this.videoFramet = videoFramet;
    this.viewProgress = viewProgress;
    this.viewSelect = viewSelect;
  }

  @NonNull
  public static ViewVideoAdjustSeekBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.Id2.videoFramet;
      // findChildViewById is generic, so the result is cast to VideoFrameScrollBar at this
      // assignment. If the view with this id is of another class, the cast throws
      // ClassCastException instead of the missing-view exception.
      VideoFrameScrollBar videoFramet = ViewBindings.findChildViewById(rootView, id);
      if (videoFramet == null) {
        break missingId;
      }

      id = AppResources.Id2.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = AppResources.Id2.viewSelect;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new ViewVideoAdjustSeekBarBinding((ConstraintLayout) rootView, videoFramet,
          viewProgress, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only lookup failures reach this throw; a root of the wrong type fails at the cast in the
    // return statement instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the fragment_device_ota screen typed access to its ConstraintLayout root and ten children:
 * a Group, an image, seven text views and a plain View. inflate creates the tree, optionally adds
 * it to a parent, and passes it to bind. bind looks the children up one by one inside a labeled
 * block and either constructs the binding with all references or throws naming the first missing
 * id. Callers read the public final fields directly, and the binding itself holds no mutable
 * state.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class FragmentDeviceOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references.
   */
  @NonNull
  public final Group groupBottomHint;

  @NonNull
  public final AppCompatImageView ivUpdate;

  @NonNull
  public final AppCompatTextView tvErrorTips;

  @NonNull
  public final AppCompatTextView tvExit;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvUpdateAttention;

  @NonNull
  public final AppCompatTextView tvUpdateAttentionDesc;

  @NonNull
  public final AppCompatTextView tvUpdateTips;

  /**
   * Declared as View, so any widget class under this id binds without a cast error.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public static FragmentDeviceOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AudioGlassesResources.Layout2.fragment_device_ota, parent, false);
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

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private FragmentDeviceOtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBottomHint, @NonNull AppCompatImageView ivUpdate,
      @NonNull AppCompatTextView tvErrorTips, @NonNull AppCompatTextView tvExit,
      @NonNull AppCompatTextView tvFeedback, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvUpdateAttention,
      @NonNull AppCompatTextView tvUpdateAttentionDesc, @NonNull AppCompatTextView tvUpdateTips,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupBottomHint = groupBottomHint;
    this.ivUpdate = ivUpdate;
    this.tvErrorTips = tvErrorTips;
    this.tvExit = tvExit;
    this.tvFeedback = tvFeedback;
    this.tvProgress = tvProgress;
    this.tvUpdateAttention = tvUpdateAttention;
    this.tvUpdateAttentionDesc = tvUpdateAttentionDesc;
    this.tvUpdateTips = tvUpdateTips;
    this.viewLine = viewLine;
  }

  @NonNull
  public static FragmentDeviceOtaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so a null result breaks out with id still holding that
    // value, and the code after the block turns it into the message.
    missingId: {
      id = AudioGlassesResources.ViewIds.groupBottomHint;
      Group groupBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomHint == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.ivUpdate;
      AppCompatImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvErrorTips;
      AppCompatTextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvExit;
      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvFeedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUpdateAttention;
      AppCompatTextView tvUpdateAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAttention == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUpdateAttentionDesc;
      AppCompatTextView tvUpdateAttentionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAttentionDesc == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUpdateTips;
      AppCompatTextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The only normal exit; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new FragmentDeviceOtaBinding((ConstraintLayout) rootView, groupBottomHint, ivUpdate,
          tvErrorTips, tvExit, tvFeedback, tvProgress, tvUpdateAttention, tvUpdateAttentionDesc,
          tvUpdateTips, viewLine);
    }
    // Example: a layout lacking tvFeedback passes the first four lookups and breaks at the fifth,
    // and the exception names tvFeedback even if tvProgress is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

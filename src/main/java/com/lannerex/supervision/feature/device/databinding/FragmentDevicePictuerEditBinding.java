/*
 * Gives a fragment typed, non-null access to the nineteen child views of the device picture edit
 * layout: image views, radio buttons and their group, card and motion layouts, and several plain
 * views. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child by id in a fixed order, stops at the first one it cannot find, and throws a
 * NullPointerException naming it. Only when every lookup succeeds does it call the private
 * constructor, so all fields of a returned binding are non-null.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDevicePictuerEditBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is cast from bind's argument, so the layout's root must be a
   * ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomCardView, bottomLine, bottomView, targetSize, topCardView, topLine and topView are typed
   * only as View. The binding offers no widget-specific methods for them, and callers that need
   * one must cast.
   */
  @NonNull
  public final View bottomCardView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View bottomView;

  @NonNull
  public final CardView cardView;

  /**
   * Despite its name, this field is typed MotionLayout, the same type as motionlayout. The two are
   * separate views found under different ids.
   */
  @NonNull
  public final MotionLayout constrainlayout;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatImageView ivSize16;

  @NonNull
  public final AppCompatImageView ivSize4;

  @NonNull
  public final MotionLayout motionlayout;

  /**
   * Bound from the view id radio16_9_Size. Likewise, radio43Size comes from radio4_3_Size, so
   * these two field names drop the underscores that their ids contain.
   */
  @NonNull
  public final AppCompatRadioButton radio169Size;

  @NonNull
  public final AppCompatRadioButton radio43Size;

  @NonNull
  public final AppCompatRadioButton radioAllSize;

  /**
   * A plain RadioGroup, looked up on its own id like the three radio buttons. bind does not check
   * whether those buttons are inside it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final View targetSize;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final View topCardView;

  @NonNull
  public final View topLine;

  @NonNull
  public final View topView;

  @NonNull
  public static FragmentDevicePictuerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePictuerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout parameters. The attach, if
    // requested, is done by the addView below.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_pictuer_edit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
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
   * Private, so bind is the only source of instances, and every argument it passes has already
   * passed its null check.
   */
  private FragmentDevicePictuerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomCardView, @NonNull View bottomLine, @NonNull View bottomView,
      @NonNull CardView cardView, @NonNull MotionLayout constrainlayout,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivPicture,
      @NonNull AppCompatImageView ivSize16, @NonNull AppCompatImageView ivSize4,
      @NonNull MotionLayout motionlayout, @NonNull AppCompatRadioButton radio169Size,
      @NonNull AppCompatRadioButton radio43Size, @NonNull AppCompatRadioButton radioAllSize,
      @NonNull RadioGroup radioGroup, @NonNull View targetSize, @NonNull TitleBarLayout titlebar,
      @NonNull View topCardView, @NonNull View topLine, @NonNull View topView) {
    this.rootView = rootView;
    this.bottomCardView = bottomCardView;
    this.bottomLine = bottomLine;
    this.bottomView = bottomView;
    this.cardView = cardView;
    this.constrainlayout = constrainlayout;
    this.ivCover = ivCover;
    this.ivPicture = ivPicture;
    this.ivSize16 = ivSize16;
    this.ivSize4 = ivSize4;
    this.motionlayout = motionlayout;
    this.radio169Size = radio169Size;
    this.radio43Size = radio43Size;
    this.radioAllSize = radioAllSize;
    this.radioGroup = radioGroup;
    this.targetSize = targetSize;
    this.titlebar = titlebar;
    this.topCardView = topCardView;
    this.topLine = topLine;
    this.topView = topView;
  }

  @NonNull
  public static FragmentDevicePictuerEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookups run in the order the fields are declared. With several views missing, only the first
    // in that order is reported. For example, if both cardView and topView are absent, the message
    // names cardView.
    missingId: {
      id = DeviceResources.ViewIds.bottomCardView;
      View bottomCardView = ViewBindings.findChildViewById(rootView, id);
      if (bottomCardView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.constrainlayout;
      // The generic lookup result is assigned to a MotionLayout variable. A view of another class
      // under this id fails with a ClassCastException rather than the missing-view error.
      MotionLayout constrainlayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainlayout == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivSize16;
      AppCompatImageView ivSize16 = ViewBindings.findChildViewById(rootView, id);
      if (ivSize16 == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivSize4;
      AppCompatImageView ivSize4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSize4 == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.motionlayout;
      MotionLayout motionlayout = ViewBindings.findChildViewById(rootView, id);
      if (motionlayout == null) {
        break missingId;
      }

      // The id uses underscores, but the local variable and field it fills are named radio169Size.
      id = DeviceResources.ViewIds.radio16_9_Size;
      AppCompatRadioButton radio169Size = ViewBindings.findChildViewById(rootView, id);
      if (radio169Size == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radio4_3_Size;
      AppCompatRadioButton radio43Size = ViewBindings.findChildViewById(rootView, id);
      if (radio43Size == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioAllSize;
      AppCompatRadioButton radioAllSize = ViewBindings.findChildViewById(rootView, id);
      if (radioAllSize == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.targetSize;
      View targetSize = ViewBindings.findChildViewById(rootView, id);
      if (targetSize == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.topCardView;
      View topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found their views. The root cast here is where a
      // non-ConstraintLayout root would fail.
      return new FragmentDevicePictuerEditBinding((ConstraintLayout) rootView, bottomCardView,
          bottomLine, bottomView, cardView, constrainlayout, ivCover, ivPicture, ivSize16, ivSize4,
          motionlayout, radio169Size, radio43Size, radioAllSize, radioGroup, targetSize, titlebar,
          topCardView, topLine, topView);
    }
    // id was last set to the view whose lookup returned null, so its resource name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

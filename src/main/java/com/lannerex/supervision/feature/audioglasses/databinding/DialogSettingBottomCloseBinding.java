/*
 * Gives typed access to the six named children of the dialog_setting_bottom_close layout: one
 * nested ConstraintLayout and five AppCompatTextViews. Creation always goes through bind, whether
 * it is called directly or through either inflate overload. The private constructor only stores
 * references that bind has already checked. A binding therefore exists only when all six views
 * were found beneath the root.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class DialogSettingBottomCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clFindOne is a ConstraintLayout nested below the root and distinct from the private rootView,
   * because the lookup never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout clFindOne;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClean;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Equivalent to inflate(inflater, null, false): the returned root has no parent and no layout
   * parameters taken from a parent.
   */
  @NonNull
  public static DialogSettingBottomCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBottomCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_setting_bottom_close, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps the value handed to
    // bind the dialog's own ConstraintLayout rather than the parent that an attaching inflate
    // would return.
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

  private DialogSettingBottomCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvClean, @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvClose = tvClose;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSettingBottomCloseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AudioGlassesResources.ViewIds.clFindOne;
      // Checks start with clFindOne, so a missing clFindOne ends the search before any text view
      // is looked up.
      ConstraintLayout clFindOne = ViewBindings.findChildViewById(rootView, id);
      if (clFindOne == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvClean;
      AppCompatTextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvClose;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order: five of the six share the
      // AppCompatTextView type, so a swap would still compile.
      return new DialogSettingBottomCloseBinding((ConstraintLayout) rootView, clFindOne, tvCancel,
          tvClean, tvClose, tvTips, tvTitle);
    }
    // For example, with clFindOne, tvCancel and tvClean present but tvClose absent, id holds the
    // tvClose constant here and the message names tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the dialog_feedback_state layout, one screen that holds loading, success,
 * failure and error states. Four ConstraintLayout Group views let the caller show or hide each
 * state's views as a unit, while two Lottie views carry the success and loading animations and
 * twelve text views hold titles, tips and the cancel and confirm actions. The static inflate
 * overloads produce the root view, and bind resolves all sixteen children by id, failing on the
 * first one that is missing. Every field is final and non-null once bind returns, so callers can
 * use any of them without checks.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.profile.ProfileResources;

public final class DialogFeedbackStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group holds no views of its own; changing its visibility changes the visibility of every
   * view it references in the layout.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupFailed;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupSuccess;

  /**
   * Lottie animation views, one for the success state and one for loading; their animations are
   * set in the layout or by the caller.
   */
  @NonNull
  public final LottieAnimationView ivFeedbackSuccess;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvErrorCancel;

  @NonNull
  public final AppCompatTextView tvErrorTip;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  @NonNull
  public final AppCompatTextView tvFailTip;

  @NonNull
  public final AppCompatTextView tvFailTitle;

  @NonNull
  public final AppCompatTextView tvFeedbackSuccess;

  @NonNull
  public final AppCompatTextView tvLoadingTip;

  @NonNull
  public final AppCompatTextView tvReConnectedFailTip;

  @NonNull
  public final AppCompatTextView tvSure;

  /**
   * Private, so bind is the only way to get an instance, and that guarantees every argument was
   * found. The parameter order must match the call in bind exactly, because most parameters share
   * the same type and the compiler can't catch a swap.
   */
  private DialogFeedbackStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupError, @NonNull Group groupFailed, @NonNull Group groupLoading,
      @NonNull Group groupSuccess, @NonNull LottieAnimationView ivFeedbackSuccess,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvErrorCancel, @NonNull AppCompatTextView tvErrorTip,
      @NonNull AppCompatTextView tvErrorTitle, @NonNull AppCompatTextView tvFailTip,
      @NonNull AppCompatTextView tvFailTitle, @NonNull AppCompatTextView tvFeedbackSuccess,
      @NonNull AppCompatTextView tvLoadingTip, @NonNull AppCompatTextView tvReConnectedFailTip,
      @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.groupError = groupError;
    this.groupFailed = groupFailed;
    this.groupLoading = groupLoading;
    this.groupSuccess = groupSuccess;
    this.ivFeedbackSuccess = ivFeedbackSuccess;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvErrorCancel = tvErrorCancel;
    this.tvErrorTip = tvErrorTip;
    this.tvErrorTitle = tvErrorTitle;
    this.tvFailTip = tvFailTip;
    this.tvFailTitle = tvFailTitle;
    this.tvFeedbackSuccess = tvFeedbackSuccess;
    this.tvLoadingTip = tvLoadingTip;
    this.tvReConnectedFailTip = tvReConnectedFailTip;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the binding's root is the layout's own root rather than the
    // parent; with attachToParent true, the parent is added to by hand and must not be null.
    View root = inflater.inflate(ProfileResources.LayoutResources.dialog_feedback_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackStateBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in a fixed order, groups first, then the Lottie views, then the text
    // views, and id is overwritten before each. On the first null, the break leaves id pointing at
    // that view, so one missing view is reported per failure even if several are absent. For
    // example, if both tvFailTip and tvSure are missing, only tvFailTip is named.
    missingId: {
      id = ProfileResources.IdResources.groupError;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.groupFailed;
      Group groupFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupFailed == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.groupLoading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.groupSuccess;
      Group groupSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.ivFeedbackSuccess;
      LottieAnimationView ivFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackSuccess == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvErrorCancel;
      AppCompatTextView tvErrorCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCancel == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvErrorTip;
      AppCompatTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvErrorTitle;
      AppCompatTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvFailTip;
      AppCompatTextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvFailTitle;
      AppCompatTextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvFeedbackSuccess;
      AppCompatTextView tvFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSuccess == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvLoadingTip;
      AppCompatTextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvReConnectedFailTip;
      AppCompatTextView tvReConnectedFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReConnectedFailTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvSure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException before any binding is returned.
      return new DialogFeedbackStateBinding((ConstraintLayout) rootView, groupError, groupFailed,
          groupLoading, groupSuccess, ivFeedbackSuccess, loadingView, tvCancel, tvErrorCancel,
          tvErrorTip, tvErrorTitle, tvFailTip, tvFailTitle, tvFeedbackSuccess, tvLoadingTip,
          tvReConnectedFailTip, tvSure);
    }
    // getResourceName turns the int id into its package, type and entry name; an id that is not a
    // known resource would itself throw here instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

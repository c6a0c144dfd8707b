/*
 * Gives typed access to the six required children of one layout resource, so callers skip their
 * own view lookups. A caller either inflates the layout through an inflate overload, which always
 * ends in bind, or passes an already inflated root straight to bind. bind fills every field or
 * throws, so a returned binding never holds a null view. The layout root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.customviews.BuleToothQooCodeView;

import resources.AppResourceIds;

public final class FragmentHomeBottomWaitoobBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, while the children are public final fields that are
   * set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWaitOOBConfirm;

  @NonNull
  public final BuleToothQooCodeView codeView;

  @NonNull
  public final AppCompatImageView ivOobTip;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only place that builds an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentHomeBottomWaitoobBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWaitOOBConfirm, @NonNull BuleToothQooCodeView codeView,
      @NonNull AppCompatImageView ivOobTip, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvClickBindHost, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clWaitOOBConfirm = clWaitOOBConfirm;
    this.codeView = codeView;
    this.ivOobTip = ivOobTip;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBottomWaitoobBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomWaitoobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root itself rather than the
    // parent; the parent still supplies layout parameters for that root.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_waitoob, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBottomWaitoobBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id naming the view that was not
    // found; a full pass returns from inside the block and never reaches the throw.
    missingId: {
      id = AppResourceIds.ViewIds.clWaitOOBConfirm;
      ConstraintLayout clWaitOOBConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clWaitOOBConfirm == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.codeView;
      BuleToothQooCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivOobTip;
      AppCompatImageView ivOobTip = ViewBindings.findChildViewById(rootView, id);
      if (ivOobTip == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentHomeBottomWaitoobBinding((ConstraintLayout) rootView, clWaitOOBConfirm,
          codeView, ivOobTip, tvCancel, tvClickBindHost, viewLine);
    }
    // For example, if the codeView lookup returns null, id still holds the codeView id, and
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

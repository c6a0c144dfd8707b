/*
 * Wraps the dialog_wait_host_confirm view tree in a typed holder whose children include a
 * BuleToothQooCodeView. inflate builds the tree and calls bind, which needs four children below
 * the root, found in a fixed order. Success yields a holder of final references. The first missing
 * child stops the search with a NullPointerException naming its id.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.customviews.BuleToothQooCodeView;

import r2.R;

public final class DialogWaitHostConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  /**
   * Looked up with its declared class, so a view of another class at this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final BuleToothQooCodeView codeView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  private DialogWaitHostConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull BuleToothQooCodeView codeView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.codeView = codeView;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitHostConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so no parent layout parameters are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitHostConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the new root. If attachToParent is true, addView
    // attaches it, and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_wait_host_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitHostConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is set before each lookup and left as is on a break. For example, if codeView is missing,
    // the message names codeView and tvCancel is never searched.
    missingId: {
      id = R.id.clFailed;
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = R.id.codeView;
      BuleToothQooCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      // The cast happens after all four lookups; a root of another class fails here with
      // ClassCastException.
      return new DialogWaitHostConfirmBinding((ConstraintLayout) rootView, clFailed, codeView,
          tvCancel, tvClickBindHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the empty_view_default layout, an image view and a description text view under a
 * ConstraintLayout root. The inflate overloads create the tree and hand it to bind. bind checks
 * that both children exist and returns a binding with final, non-null fields, or throws on the
 * first missing id.
 */
package com.lannerex.supervision.library.base.databinding;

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

import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class EmptyViewDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  private EmptyViewDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyIcon, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.ivEmptyIcon = ivEmptyIcon;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static EmptyViewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView runs only when attachToParent is true, and then parent must
   * be non-null.
   */
  @NonNull
  public static EmptyViewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.empty_view_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewDefaultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The label lets any failed lookup jump straight to the shared error code after the block.
    missingId: {
      id = ResetAuthorAction.Id2.ivEmptyIcon;
      AppCompatImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Both children are found by this point; the root must be a ConstraintLayout or this cast
      // throws.
      return new EmptyViewDefaultBinding((ConstraintLayout) rootView, ivEmptyIcon, tvDesc);
    }
    // id still holds the failed lookup, for example the tvDesc id when the icon was found but the
    // description was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

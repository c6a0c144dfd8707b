/*
 * Gives typed, final references to the back icon and title text of the login title-bar layout.
 * Both inflate overloads create the tree and pass its root to bind. bind checks for ivBack and
 * then tvTitle, and throws at the first one it cannot find, naming that id's resource. getRoot
 * returns the same ConstraintLayout root stored at construction.
 */
package com.lannerex.supervision.feature.login.databinding;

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

import com.lannerex.supervision.feature.login.LoginResources;

public final class ViewLoginTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewLoginTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the title-bar root as the result; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(LoginResources.Layout.view_login_title_bar, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with descendants that have the ivBack and tvTitle ids; the
   * first id not found is reported in a NullPointerException.
   */
  @NonNull
  public static ViewLoginTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // If ivBack is absent, id stays at the ivBack id, tvTitle is never searched, and the message
      // names ivBack.
      id = LoginResources.Id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = LoginResources.Id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both children have been found, so a root of another type fails
      // here rather than earlier.
      return new ViewLoginTitleBarBinding((ConstraintLayout) rootView, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

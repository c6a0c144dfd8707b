/*
 * Gives typed, final references to the views of the reset-finished layout. Both inflate overloads
 * create the tree and pass its root to bind. bind aliases the root as container and then checks
 * for four children by id, in order. It throws at the first one it cannot find, naming that id's
 * resource.
 */
package com.lannerex.supervision.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;
import com.lannerex.supervision.feature.login.presentation.views.LoginTitleBarLayout;

public final class FragmentResetPasswordFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, cast in bind, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivSuccess;

  @NonNull
  public final TextView messageCaption;

  @NonNull
  public final Button nextStep;

  @NonNull
  public final LoginTitleBarLayout titleBar;

  private FragmentResetPasswordFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivSuccess,
      @NonNull TextView messageCaption, @NonNull Button nextStep,
      @NonNull LoginTitleBarLayout titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.ivSuccess = ivSuccess;
    this.messageCaption = messageCaption;
    this.nextStep = nextStep;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, and a non-null parent still supplies
    // layout params; attaching happens on the next lines.
    View root = inflater.inflate(LoginResources.Layout.fragment_reset_password_finished, parent, false);
    // A null parent combined with attachToParent true cannot proceed, because addView is called on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing ivSuccess, messageCaption, nextStep and
   * titleBar among its descendants.
   */
  @NonNull
  public static FragmentResetPasswordFinishedBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // The early cast makes a root of the wrong type fail before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If ivSuccess is missing, id stays at its value, and messageCaption, nextStep and titleBar
      // are never searched.
      id = LoginResources.Id.ivSuccess;
      AppCompatImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = LoginResources.Id.messageCaption;
      TextView messageCaption = ViewBindings.findChildViewById(rootView, id);
      if (messageCaption == null) {
        break missingId;
      }

      id = LoginResources.Id.nextStep;
      Button nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = LoginResources.Id.titleBar;
      LoginTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This is reached only after all four lookups returned views; the root is stored both as
      // rootView and as container.
      return new FragmentResetPasswordFinishedBinding((ConstraintLayout) rootView, container,
          ivSuccess, messageCaption, nextStep, titleBar);
    }
    // The last id tried, which is the missing one, is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

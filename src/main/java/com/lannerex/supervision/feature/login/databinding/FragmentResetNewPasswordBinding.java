/*
 * Gives typed, final references to the views of the new-password layout. Both inflate overloads
 * create the tree and pass its root to bind. bind treats the root as container and then checks for
 * six children by id, in order. It throws at the first one it cannot find, naming that id's
 * resource. The constructor runs only after every lookup has succeeded.
 */
package com.lannerex.supervision.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;
import com.lannerex.supervision.feature.login.presentation.views.LoginTitleBarLayout;

public final class FragmentResetNewPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, set by the cast in bind, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final AppCompatEditText passwordAgain;

  @NonNull
  public final LoginTitleBarLayout titleBar;

  @NonNull
  public final View viewErrorBorder;

  private FragmentResetNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView errorText,
      @NonNull AppCompatButton nextStep, @NonNull AppCompatEditText password,
      @NonNull AppCompatEditText passwordAgain, @NonNull LoginTitleBarLayout titleBar,
      @NonNull View viewErrorBorder) {
    this.rootView = rootView;
    this.container = container;
    this.errorText = errorText;
    this.nextStep = nextStep;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.titleBar = titleBar;
    this.viewErrorBorder = viewErrorBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(LoginResources.Layout.fragment_reset_new_password, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding descendants with all six ids; a wrong root type or
   * a missing child throws before any binding is built.
   */
  @NonNull
  public static FragmentResetNewPasswordBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // This cast runs before the lookups, so a root that is not a ConstraintLayout fails before
      // any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id tracks the current lookup: if errorText and nextStep are found but password is not, the
      // message names the password id and the rest go unsearched.
      id = LoginResources.Id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = LoginResources.Id.nextStep;
      AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = LoginResources.Id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = LoginResources.Id.passwordAgain;
      AppCompatEditText passwordAgain = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgain == null) {
        break missingId;
      }

      id = LoginResources.Id.titleBar;
      LoginTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = LoginResources.Id.viewErrorBorder;
      View viewErrorBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorBorder == null) {
        break missingId;
      }

      // This is reached only when errorText, nextStep, password, passwordAgain, titleBar and
      // viewErrorBorder were all found; the root fills both rootView and container.
      return new FragmentResetNewPasswordBinding((ConstraintLayout) rootView, container, errorText,
          nextStep, password, passwordAgain, titleBar, viewErrorBorder);
    }
    // The id left by the failed lookup becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

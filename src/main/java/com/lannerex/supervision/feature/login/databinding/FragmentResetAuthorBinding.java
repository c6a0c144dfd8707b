/*
 * Gives typed, final references to the six required children of the reset-author layout. Both
 * inflate overloads create the layout and pass the root to bind. bind checks for each child by id,
 * in order, and throws at the first one it cannot find, naming that id's resource. Unlike the
 * other login bindings with a ConstraintLayout root, this one exposes no container alias for the
 * root.
 */
package com.lannerex.supervision.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;
import com.lannerex.supervision.feature.login.presentation.views.LoginTitleBarLayout;

public final class FragmentResetAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatButton nextStep;

  @NonNull
  public final AppCompatEditText phoneText;

  @NonNull
  public final AppCompatButton sms;

  @NonNull
  public final AppCompatEditText smsCode;

  @NonNull
  public final LoginTitleBarLayout titleBar;

  private FragmentResetAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatButton nextStep,
      @NonNull AppCompatEditText phoneText, @NonNull AppCompatButton sms,
      @NonNull AppCompatEditText smsCode, @NonNull LoginTitleBarLayout titleBar) {
    this.rootView = rootView;
    this.delete = delete;
    this.nextStep = nextStep;
    this.phoneText = phoneText;
    this.sms = sms;
    this.smsCode = smsCode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root instead of the parent; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(LoginResources.Layout.fragment_reset_author, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are searched in the order delete, nextStep, phoneText, sms, smsCode, titleBar,
   * and the first missing one ends the search.
   */
  @NonNull
  public static FragmentResetAuthorBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // For example, if phoneText is absent, id keeps the phoneText id, and sms, smsCode and
      // titleBar are never searched.
      id = LoginResources.Id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = LoginResources.Id.nextStep;
      AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = LoginResources.Id.phoneText;
      AppCompatEditText phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = LoginResources.Id.sms;
      AppCompatButton sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = LoginResources.Id.smsCode;
      AppCompatEditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = LoginResources.Id.titleBar;
      LoginTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a
      // ConstraintLayout fails only once every child has been found.
      return new FragmentResetAuthorBinding((ConstraintLayout) rootView, delete, nextStep,
          phoneText, sms, smsCode, titleBar);
    }
    // The numeric id that failed is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the bind-phone layout, so callers do not repeat id
 * lookups. Both inflate overloads create the layout and pass its root to bind. bind checks for
 * each required child by id, in a fixed order, and stops at the first one it cannot find. The
 * constructor runs only after every lookup has succeeded, so an instance stays tied to exactly one
 * inflated tree.
 */
package com.lannerex.supervision.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;
import com.lannerex.supervision.feature.login.presentation.views.LoginTitleBarLayout;

public final class FragmentBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a child found by id, so container and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatEditText edCode;

  @NonNull
  public final AppCompatEditText edPhone;

  @NonNull
  public final Space space;

  @NonNull
  public final LoginTitleBarLayout titleBar;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvPhoneTip;

  @NonNull
  public final AppCompatTextView tvProvacy;

  @NonNull
  public final View viewLine;

  private FragmentBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView delete,
      @NonNull AppCompatEditText edCode, @NonNull AppCompatEditText edPhone, @NonNull Space space,
      @NonNull LoginTitleBarLayout titleBar, @NonNull AppCompatTextView tvGetCode,
      @NonNull AppCompatTextView tvLogin, @NonNull AppCompatTextView tvPhoneTip,
      @NonNull AppCompatTextView tvProvacy, @NonNull View viewLine) {
    this.rootView = rootView;
    this.container = container;
    this.delete = delete;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.space = space;
    this.titleBar = titleBar;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvPhoneTip = tvPhoneTip;
    this.tvProvacy = tvProvacy;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and is not attached, so its layout_* attributes get no
   * layout params until the caller adds it to a parent.
   */
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent, while a non-null
    // parent still supplies fitting layout params; attaching is done by hand below.
    View root = inflater.inflate(LoginResources.Layout.fragment_bind_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and every listed id must be found among its descendants;
   * otherwise a ClassCastException or a NullPointerException is thrown.
   */
  @NonNull
  public static FragmentBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails before any child is
      // searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id always holds the lookup just tried, and that is the id reported after the block. If
      // delete, edCode and edPhone are found but space is not, id stays at the space id and the
      // later lookups never run.
      id = LoginResources.Id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = LoginResources.Id.edCode;
      AppCompatEditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = LoginResources.Id.edPhone;
      AppCompatEditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = LoginResources.Id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = LoginResources.Id.titleBar;
      LoginTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = LoginResources.Id.tvGetCode;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = LoginResources.Id.tvLogin;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = LoginResources.Id.tvPhoneTip;
      AppCompatTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = LoginResources.Id.tvProvacy;
      AppCompatTextView tvProvacy = ViewBindings.findChildViewById(rootView, id);
      if (tvProvacy == null) {
        break missingId;
      }

      id = LoginResources.Id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null views; the root is passed
      // twice, as the private root and as container.
      return new FragmentBindPhoneBinding((ConstraintLayout) rootView, container, delete, edCode,
          edPhone, space, titleBar, tvGetCode, tvLogin, tvPhoneTip, tvProvacy, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

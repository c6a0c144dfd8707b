/*
 * Binds the views of the other-way login layout into one typed holder whose root is a
 * ConstraintLayout: three image views, a Group and a text view. Both inflate overloads inflate the
 * layout detached, add it to the parent themselves only if asked, and then hand the root to bind.
 * bind looks up each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so a binding only exists when every view is present.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;

/**
 * 第三方登录组件
 */
public final class ViewOtherWayLoginBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; callers add this view to the screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMi;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivWechat;

  /**
   * A ConstraintLayout helper whose visibility is applied to the views the layout lists as its
   * members.
   */
  @NonNull
  public final Group otherWayGroup;

  @NonNull
  public final AppCompatTextView tvOtherWay;

  @NonNull
  public static ViewOtherWayLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until someone adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherWayLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that bind receives the layout root rather than the
    // parent; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LoginResources.Layout2.view_other_way_login, parent, false);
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

  private ViewOtherWayLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMi, @NonNull AppCompatImageView ivQq,
      @NonNull AppCompatImageView ivWechat, @NonNull Group otherWayGroup,
      @NonNull AppCompatTextView tvOtherWay) {
    this.rootView = rootView;
    this.ivMi = ivMi;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.otherWayGroup = otherWayGroup;
    this.tvOtherWay = tvOtherWay;
  }

  @NonNull
  public static ViewOtherWayLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below with id still holding
    // that view's id; for example, if ivQq is absent, the message names ivQq and the later lookups
    // never run.
    missingId: {
      id = LoginResources.Id2.ivMi;
      AppCompatImageView ivMi = ViewBindings.findChildViewById(rootView, id);
      if (ivMi == null) {
        break missingId;
      }

      id = LoginResources.Id2.ivQq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = LoginResources.Id2.ivWechat;
      AppCompatImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = LoginResources.Id2.otherWayGroup;
      Group otherWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherWayGroup == null) {
        break missingId;
      }

      id = LoginResources.Id2.tvOtherWay;
      AppCompatTextView tvOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ViewOtherWayLoginBinding((ConstraintLayout) rootView, ivMi, ivQq, ivWechat,
          otherWayGroup, tvOtherWay);
    }
    // Turns the numeric id into its resource name for the message; an id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_mine_header layout, whose ConstraintLayout root must hold ten children: four
 * plain views, a constraint Group, a Lottie animation view, three image views and a text view. The
 * inflate overloads create the layout and pass its root to bind. bind looks each child up in a
 * fixed order and either builds a binding with every field filled or throws naming the first
 * absent id. The fields are final and public, so callers read the views directly once bound.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class ViewMineHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appViewiewDot;

  @NonNull
  public final View deviceViewDot;

  /**
   * A ConstraintLayout Group; setting its visibility changes the views it references in the
   * layout, yet bind still requires it to exist by id.
   */
  @NonNull
  public final Group groupAlive;

  /**
   * bind casts the lookup result to LottieAnimationView on assignment, so a view of another class
   * under this id throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivAliving;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivSwitchDevice;

  @NonNull
  public final AppCompatTextView tvALiving;

  @NonNull
  public final View viewAlieBg;

  @NonNull
  public final View viewMineMask;

  private ViewMineHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View appViewiewDot,
      @NonNull View deviceViewDot, @NonNull Group groupAlive,
      @NonNull LottieAnimationView ivAliving, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivMine, @NonNull AppCompatImageView ivSwitchDevice,
      @NonNull AppCompatTextView tvALiving, @NonNull View viewAlieBg, @NonNull View viewMineMask) {
    this.rootView = rootView;
    this.appViewiewDot = appViewiewDot;
    this.deviceViewDot = deviceViewDot;
    this.groupAlive = groupAlive;
    this.ivAliving = ivAliving;
    this.ivArrow = ivArrow;
    this.ivMine = ivMine;
    this.ivSwitchDevice = ivSwitchDevice;
    this.tvALiving = tvALiving;
    this.viewAlieBg = viewAlieBg;
    this.viewMineMask = viewMineMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is created detached, and attachToParent false means the
    // null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent;
    // attaching happens by hand below, and attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(AppResourceIds.LayoutIds.view_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go in field order, so when several views are missing only the first in this
      // sequence, starting with appViewiewDot, is reported.
      id = AppResourceIds.ViewIds.appViewiewDot;
      View appViewiewDot = ViewBindings.findChildViewById(rootView, id);
      if (appViewiewDot == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.deviceViewDot;
      View deviceViewDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceViewDot == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.groupAlive;
      // The Group is a real child view, so it is found by id the same way as the visible views.
      Group groupAlive = ViewBindings.findChildViewById(rootView, id);
      if (groupAlive == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivAliving;
      LottieAnimationView ivAliving = ViewBindings.findChildViewById(rootView, id);
      if (ivAliving == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivMine;
      AppCompatImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivSwitchDevice;
      AppCompatImageView ivSwitchDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchDevice == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvALiving;
      AppCompatTextView tvALiving = ViewBindings.findChildViewById(rootView, id);
      if (tvALiving == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewAlieBg;
      View viewAlieBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAlieBg == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewMineMask;
      View viewMineMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMineMask == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed; the cast demands a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new ViewMineHeaderBinding((ConstraintLayout) rootView, appViewiewDot, deviceViewDot,
          groupAlive, ivAliving, ivArrow, ivMine, ivSwitchDevice, tvALiving, viewAlieBg,
          viewMineMask);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

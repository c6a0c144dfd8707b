/*
 * Gives typed access to the view_device_ss_state layout: a ConstraintLayout root holding nine
 * required children. Among them are a MotionLayout, two nested ConstraintLayouts, image and text
 * views, a LottieAnimationView and an AutofitTextView. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the nine children by id in declaration order and builds
 * the binding only if none is missing. Callers reach each child through its public final field and
 * the root through getRoot.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;
import com.lannerex.supervision.library.base.customviews.autofit.AutofitTextView;

public final class ViewDeviceSsStateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MotionLayout, so callers can drive its transitions directly without casting.
   */
  @NonNull
  public final MotionLayout deviceHandel;

  @NonNull
  public final ConstraintLayout iconRoot;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final View ivDeviceClickMask;

  /**
   * Typed as LottieAnimationView from the animation library, so its animation calls are available
   * on the field.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ConstraintLayout stateRoot;

  /**
   * Typed as the project's AutofitTextView rather than a platform text view; the lookup in bind
   * yields that type.
   */
  @NonNull
  public final AutofitTextView tvName;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Private, so a binding exists only after bind has found all nine children; the values are
   * stored as passed.
   */
  private ViewDeviceSsStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MotionLayout deviceHandel, @NonNull ConstraintLayout iconRoot,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDevice,
      @NonNull View ivDeviceClickMask, @NonNull LottieAnimationView loadingView,
      @NonNull ConstraintLayout stateRoot, @NonNull AutofitTextView tvName,
      @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.iconRoot = iconRoot;
    this.ivArrow = ivArrow;
    this.ivDevice = ivDevice;
    this.ivDeviceClickMask = ivDeviceClickMask;
    this.loadingView = loadingView;
    this.stateRoot = stateRoot;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSsStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is not yet in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceSsStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens below only on request; the parent,
    // when given, only supplies layout params for the root.
    View root = inflater.inflate(AudioGlassesResources.layout.view_device_ss_state, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this line throws
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSsStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = AudioGlassesResources.id.deviceHandel;
      MotionLayout deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.iconRoot;
      ConstraintLayout iconRoot = ViewBindings.findChildViewById(rootView, id);
      if (iconRoot == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.ivDevice;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.ivDeviceClickMask;
      View ivDeviceClickMask = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceClickMask == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.loadingView;
      // The found view is used as a LottieAnimationView without an explicit cast, so a view of a
      // different class under this id would fail at this assignment.
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.stateRoot;
      ConstraintLayout stateRoot = ViewBindings.findChildViewById(rootView, id);
      if (stateRoot == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvName;
      AutofitTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = AudioGlassesResources.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so every field of the new binding is
      // non-null.
      return new ViewDeviceSsStateBinding((ConstraintLayout) rootView, deviceHandel, iconRoot,
          ivArrow, ivDevice, ivDeviceClickMask, loadingView, stateRoot, tvName, tvStatus);
    }
    // Reached only through a break; id names the first missing child in lookup order, e.g. a
    // missing ivDevice is reported even if tvStatus is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

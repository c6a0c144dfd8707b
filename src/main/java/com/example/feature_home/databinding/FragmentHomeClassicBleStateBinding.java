/*
 * Wraps one inflated layout and holds its six required children as typed fields, with the icon
 * slot typed as a LottieAnimationView rather than a plain image view. Both inflate overloads
 * finish by calling bind, which is also the entry point for a root that was inflated elsewhere.
 * bind looks up every child before it builds the object, so callers never see a partly filled
 * binding. The root is cast to ConstraintLayout, so the layout must use that as its top element.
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

import com.airbnb.lottie.LottieAnimationView;

import resources.AppResourceIds;

public final class FragmentHomeClassicBleStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindOne;

  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConnectClasstic;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reachable only from bind, which passes in views that it has already checked for null.
   */
  private FragmentHomeClassicBleStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindOne, @NonNull LottieAnimationView ivIcon,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConnectClasstic,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clFindOne = clFindOne;
    this.ivIcon = ivIcon;
    this.tvCancel = tvCancel;
    this.tvConnectClasstic = tvConnectClasstic;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeClassicBleStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeClassicBleStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout root; when attachToParent
    // is requested, the root is added to the parent in the next step.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_classic_ble_state, parent, false);
    // Requesting attachment without a parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeClassicBleStateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The label lets any failed lookup jump straight to the shared error code below, carrying the
    // id of the view that was not found.
    missingId: {
      id = AppResourceIds.ViewIds.clFindOne;
      ConstraintLayout clFindOne = ViewBindings.findChildViewById(rootView, id);
      if (clFindOne == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.ivIcon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvConnectClasstic;
      AppCompatTextView tvConnectClasstic = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectClasstic == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The casted root becomes the value getRoot returns; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentHomeClassicBleStateBinding((ConstraintLayout) rootView, clFindOne, ivIcon,
          tvCancel, tvConnectClasstic, tvTips, tvTitle);
    }
    // For example, a layout without tvTips exits at that check, and the message carries the
    // resource name of the tvTips id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

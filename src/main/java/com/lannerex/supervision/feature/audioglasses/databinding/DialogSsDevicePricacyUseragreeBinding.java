/*
 * Resolves the dialog_ss_device_pricacy_useragree layout into final fields: a nested
 * ConstraintLayout, clFailed, and five AppCompatTextViews. Either inflate overload creates the
 * view tree and delegates to bind, which walks the ids in declaration order and only then calls
 * the private constructor. Any absent view aborts binding with an exception that reports the first
 * absent id, so callers never receive a partly filled binding.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class DialogSsDevicePricacyUseragreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the root, clFailed is a ConstraintLayout, but it is found by id among the root's
   * descendants.
   */
  @NonNull
  public final ConstraintLayout clFailed;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvProvicyAndTerms;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDesc;

  @NonNull
  public static DialogSsDevicePricacyUseragreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSsDevicePricacyUseragreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it contribute layout parameters during inflation, while attachment is
    // deferred to the addView call below.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_ss_device_pricacy_useragree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Every call returns the one root that was cast in bind; no new view is created here.
    return rootView;
  }

  private DialogSsDevicePricacyUseragreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvProvicyAndTerms,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleDesc) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvProvicyAndTerms = tvProvicyAndTerms;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @NonNull
  public static DialogSsDevicePricacyUseragreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AudioGlassesResources.ViewIds.clFailed;
      // findChildViewById returns null when nothing matches and also when rootView is not a
      // ViewGroup, so a plain View root fails at this first check.
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvProvicyAndTerms;
      AppCompatTextView tvProvicyAndTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvProvicyAndTerms == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvTitleDesc;
      AppCompatTextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // Casting rootView succeeds only if the layout's top element is a ConstraintLayout; finding
      // all six children does not guarantee that.
      return new DialogSsDevicePricacyUseragreeBinding((ConstraintLayout) rootView, clFailed,
          tvCancel, tvConfirm, tvProvicyAndTerms, tvTitle, tvTitleDesc);
    }
    // For example, if only tvTitleDesc is missing, five lookups succeed, id ends as the
    // tvTitleDesc constant and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed views for the dialog_ss_revok_privacy_resure layout, whose three text views share
 * their id constants with DialogSsRevokPrivacyBinding; only the inflated layout resource differs.
 * inflate builds the tree, and bind resolves each child and throws on the first absent one.
 * getRoot hands back the ConstraintLayout root.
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

public final class DialogSsRevokPrivacyResureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvUnbindResureTip;

  @NonNull
  public static DialogSsRevokPrivacyResureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSsRevokPrivacyResureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because only this layout constant differs from DialogSsRevokPrivacyBinding, a root from
    // either layout passes bind in both classes as long as it holds the same three ids under a
    // ConstraintLayout.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_ss_revok_privacy_resure, parent, false);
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

  private DialogSsRevokPrivacyResureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvUnbindResureTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvUnbindResureTip = tvUnbindResureTip;
  }

  @NonNull
  public static DialogSsRevokPrivacyResureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AudioGlassesResources.ViewIds.tvCancel;
      // The search covers the whole subtree below rootView, so the three text views may sit at any
      // depth; if an id repeats, the match under the earliest child wins.
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUnbindResureTip;
      AppCompatTextView tvUnbindResureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindResureTip == null) {
        break missingId;
      }

      return new DialogSsRevokPrivacyResureBinding((ConstraintLayout) rootView, tvCancel, tvSave,
          tvUnbindResureTip);
    }
    // The name comes from rootView's own Resources, so it resolves against the context that
    // inflated the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

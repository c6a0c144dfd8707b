/*
 * Wraps the dialog_record_exp layout: a ConstraintLayout root holding a Space and four
 * AppCompatTextViews. inflate builds the view tree and hands its root to bind, and bind can also
 * be called alone on a root inflated elsewhere. Lookups run in the order space, tvCancel, tvSure,
 * tvUpdataDesc, tvVersion. The first null result stops the chain and raises a NullPointerException
 * carrying that view's resource name.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

public final class DialogRecordExpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This Space is the androidx.legacy widget, so the view carrying the space id in the layout must
   * be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatTextView tvUpdataDesc;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public static DialogRecordExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached separately just below, which is why parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_record_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, so on a binding from inflate it yields
    // the newly inflated tree.
    return rootView;
  }

  private DialogRecordExpBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure,
      @NonNull AppCompatTextView tvUpdataDesc, @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.space = space;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvUpdataDesc = tvUpdataDesc;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static DialogRecordExpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AudioGlassesResources.ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvSure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvUpdataDesc;
      AppCompatTextView tvUpdataDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdataDesc == null) {
        break missingId;
      }

      id = AudioGlassesResources.ViewIds.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new DialogRecordExpBinding((ConstraintLayout) rootView, space, tvCancel, tvSure,
          tvUpdataDesc, tvVersion);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to rootView's
    // resources, in which case that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

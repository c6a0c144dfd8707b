/*
 * Wraps the dialog_unbind_ss layout so callers reach its ConstraintLayout root and three text
 * views as fields instead of by id lookup. Both inflate overloads build the tree and hand it to
 * bind. bind can also be called on a tree inflated elsewhere, and it fails if any of the three
 * views is absent.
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

public final class DialogUnbindSsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvUnbindResureTip;

  @NonNull
  public static DialogUnbindSsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindSsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, and the add happens just below,
    // so attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(AudioGlassesResources.Layout2.dialog_unbind_ss, parent, false);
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

  private DialogUnbindSsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvUnbindResureTip) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvUnbindResureTip = tvUnbindResureTip;
  }

  @NonNull
  public static DialogUnbindSsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in the
    // order cancel, save, tip.
    missingId: {
      id = AudioGlassesResources.ViewIds.tvCancel;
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

      // Reached only when all three views were found; a root of any other class fails this cast
      // with ClassCastException.
      return new DialogUnbindSsBinding((ConstraintLayout) rootView, tvCancel, tvSave,
          tvUnbindResureTip);
    }
    // getResourceName gives the package:type/name form, so the message shows a readable id instead
    // of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

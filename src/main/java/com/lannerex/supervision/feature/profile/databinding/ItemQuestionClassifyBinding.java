/*
 * Builds a typed holder for one item layout made of a radio button and a separate view whose ID
 * reads viewCover. The inflate overloads create the tree and pass it to bind, which requires both
 * children and throws if either is missing. Because of that check, both public fields of a
 * returned binding are non-null.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;

/**
 * Suited to inflating one item at a time, since each binding refers to just one item's views.
 */
public final class ItemQuestionClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioConnection;

  @NonNull
  public final View viewCover;

  private ItemQuestionClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton radioConnection, @NonNull View viewCover) {
    this.rootView = rootView;
    this.radioConnection = radioConnection;
    this.viewCover = viewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies layout params for the item root; a true attachToParent
   * also requires a non-null parent, or addView throws.
   */
  @NonNull
  public static ItemQuestionClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProfileResources.LayoutResources.item_question_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because bind casts it when constructing the binding.
   */
  @NonNull
  public static ItemQuestionClassifyBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the first ID whose lookup failed: radioConnection is checked before
    // viewCover.
    missingId: {
      id = ProfileResources.IdResources.radioConnection;
      AppCompatRadioButton radioConnection = ViewBindings.findChildViewById(rootView, id);
      if (radioConnection == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.viewCover;
      View viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      return new ItemQuestionClassifyBinding((ConstraintLayout) rootView, radioConnection,
          viewCover);
    }
    // Turns the failing ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

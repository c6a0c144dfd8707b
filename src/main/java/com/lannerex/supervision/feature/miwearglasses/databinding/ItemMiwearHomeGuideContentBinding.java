/*
 * Wraps this layout's ConstraintLayout root and its four children: a CardView, two image views and
 * a text view. Either inflate overload creates the tree and calls bind. bind resolves the children
 * in declaration order and either returns a fully populated binding or throws, naming the first id
 * it could not find. bind accepts any existing view, so it can also be called on a tree inflated
 * from the same layout elsewhere.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class ItemMiwearHomeGuideContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivGuideIcon;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  private ItemMiwearHomeGuideContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView ivGuideIcon, @NonNull ImageView ivNew,
      @NonNull AppCompatTextView tvGuideTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivGuideIcon = ivGuideIcon;
    this.ivNew = ivNew;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemMiwearHomeGuideContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no container LayoutParams; the caller
    // decides later where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiwearHomeGuideContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes LayoutParams. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_miwear_home_guide_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiwearHomeGuideContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The checks stop at the first miss. For example, if both cardView and tvGuideTitle are
      // absent, only cardView is reported, because id still holds its value.
      id = AppResources.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.ivGuideIcon;
      // AppCompatImageView is required at this id, while ivNew accepts any ImageView. A view of
      // the wrong class makes the assignment throw ClassCastException instead of the missing-view
      // error.
      AppCompatImageView ivGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivNew;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = AppResources.id.tvGuideTitle;
      AppCompatTextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemMiwearHomeGuideContentBinding((ConstraintLayout) rootView, cardView,
          ivGuideIcon, ivNew, tvGuideTitle);
    }
    // getResourceName turns the failing id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

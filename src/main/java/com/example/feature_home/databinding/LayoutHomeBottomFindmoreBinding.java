/*
 * Wraps the layout_home_bottom_findmore layout: a ConstraintLayout root, also exposed as
 * clFindMore, holding a RecyclerView and three texts: cancel, bind-host and see-reason. inflate
 * creates the tree and bind resolves it. bind requires all four children in the order rcv, cancel,
 * bind-host, see-reason. It throws for the first one not found.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class LayoutHomeBottomFindmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindMore;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  @NonNull
  public final AppCompatTextView tvSeeReason;

  private LayoutHomeBottomFindmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindMore, @NonNull RecyclerView rcv,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost,
      @NonNull AppCompatTextView tvSeeReason) {
    this.rootView = rootView;
    this.clFindMore = clFindMore;
    this.rcv = rcv;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
    this.tvSeeReason = tvSeeReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBottomFindmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBottomFindmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params; the root joins the parent only if
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.layout_home_bottom_findmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBottomFindmoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set from the root by cast, before any check, so clFindMore and getRoot are the same view
      // and a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout clFindMore = (ConstraintLayout) rootView;

      // First required lookup; if the RecyclerView is absent, no text lookups run and rcv is the
      // id reported.
      id = AppResourceIds.ViewIds.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSeeReason;
      AppCompatTextView tvSeeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReason == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so every field of the new holder is
      // set.
      return new LayoutHomeBottomFindmoreBinding((ConstraintLayout) rootView, clFindMore, rcv,
          tvCancel, tvClickBindHost, tvSeeReason);
    }
    // Builds the message from the id of the lookup that failed, e.g. tvSeeReason's name when only
    // that text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the empty-state layout: a ConstraintLayout root, also exposed as emptyContainer,
 * containing an image view, a tips text view and a second text view, tvEmtpyBtn. inflate creates
 * the layout detached and delegates to bind. bind casts the root first and then requires
 * ivEmptyIcon, tvEmptyTips and tvEmtpyBtn in that order. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class ViewEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and as getRoot(); bind assigns it from the cast root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final AppCompatImageView ivEmptyIcon;

  @NonNull
  public final AppCompatTextView tvEmptyTips;

  /**
   * Last child checked in bind; if it is missing, the first two were already found but no binding
   * is returned.
   */
  @NonNull
  public final AppCompatTextView tvEmtpyBtn;

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.view_empty_layout, parent, false);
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

  private ViewEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyContainer, @NonNull AppCompatImageView ivEmptyIcon,
      @NonNull AppCompatTextView tvEmptyTips, @NonNull AppCompatTextView tvEmtpyBtn) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.ivEmptyIcon = ivEmptyIcon;
    this.tvEmptyTips = tvEmptyTips;
    this.tvEmtpyBtn = tvEmtpyBtn;
  }

  @NonNull
  public static ViewEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if every child exists.
      ConstraintLayout emptyContainer = (ConstraintLayout) rootView;

      id = AppResources.Id2.ivEmptyIcon;
      AppCompatImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = AppResources.Id2.tvEmptyTips;
      AppCompatTextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = AppResources.Id2.tvEmtpyBtn;
      AppCompatTextView tvEmtpyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvEmtpyBtn == null) {
        break missingId;
      }

      return new ViewEmptyLayoutBinding((ConstraintLayout) rootView, emptyContainer, ivEmptyIcon,
          tvEmptyTips, tvEmtpyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

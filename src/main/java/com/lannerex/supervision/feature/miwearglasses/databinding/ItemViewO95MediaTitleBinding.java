/*
 * Holds typed references to a media title row whose RelativeLayout root contains two
 * AppCompatTextView children, a time title and a select-all label. Inflation always ends in bind,
 * which finds both children by id and throws if either is missing, so a returned binding never
 * holds a null view.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class ItemViewO95MediaTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView timeTitle;

  @NonNull
  public final AppCompatTextView tvAllSelect;

  @NonNull
  public static ItemViewO95MediaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewO95MediaTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root stays the inflated row rather than the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(AppResources.layout.item_view_o95_media_title, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemViewO95MediaTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView timeTitle, @NonNull AppCompatTextView tvAllSelect) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
    this.tvAllSelect = tvAllSelect;
  }

  @NonNull
  public static ItemViewO95MediaTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      // timeTitle is checked first, so when both children are missing the error names timeTitle.
      id = AppResources.id.timeTitle;
      AppCompatTextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvAllSelect;
      AppCompatTextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, but only after
      // both lookups have succeeded.
      return new ItemViewO95MediaTitleBinding((RelativeLayout) rootView, timeTitle, tvAllSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

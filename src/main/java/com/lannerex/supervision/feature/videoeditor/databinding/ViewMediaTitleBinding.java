/*
 * Binds the media title bar. bind finds the three TextViews by ID in a fixed order and wraps them,
 * together with the RelativeLayout root, through the private constructor. Unlike the sibling
 * bindings, the root is not exposed as a named field, only through getRoot. The first missing
 * TextView stops binding with a NullPointerException naming its ID.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class ViewMediaTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  private ViewMediaTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView timeTitle,
      @NonNull TextView tvAllSelect, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The root is added to parent only when attachToParent is true, which then
    // requires parent to be non-null, and it is bound after that.
    View root = inflater.inflate(ResourceIds.Layout2.view_media_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaTitleBinding bind(@NonNull View rootView) {
    // Lookups run in the order timeTitle, tvAllSelect, tvCancel. If both tvAllSelect and tvCancel
    // are missing, only tvAllSelect is reported, because the first failure breaks out.
    int id;
    missingId: {
      TextView timeTitle = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.timeTitle);
      if (timeTitle == null) {
        id = ResourceIds.Id2.timeTitle;
        break missingId;
      }

      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.tvAllSelect);
      if (tvAllSelect == null) {
        id = ResourceIds.Id2.tvAllSelect;
        break missingId;
      }

      TextView tvCancel = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.tvCancel);
      if (tvCancel == null) {
        id = ResourceIds.Id2.tvCancel;
        break missingId;
      }

      // The root cast happens only after all three views are found, so a root that is not a
      // RelativeLayout passes the lookups and then fails here with ClassCastException.
      return new ViewMediaTitleBinding((RelativeLayout) rootView, timeTitle, tvAllSelect,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

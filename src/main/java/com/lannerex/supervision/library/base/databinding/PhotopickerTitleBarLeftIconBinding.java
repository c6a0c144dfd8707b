/*
 * Binds the photopicker title bar left-icon layout: a RelativeLayout root, also exposed as
 * rlTitleBarLeftIcon, that contains one required image view. The inflate overloads inflate without
 * attaching, add the view to parent only on request and delegate to bind. bind checks for the
 * image view before it casts the root, so a missing image view is reported before a wrong root
 * type could fail the cast.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class PhotopickerTitleBarLeftIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitleBarLeftIcon;

  @NonNull
  public final RelativeLayout rlTitleBarLeftIcon;

  @NonNull
  public static PhotopickerTitleBarLeftIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotopickerTitleBarLeftIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false lets the inflater give the root the parent's
    // layout parameters, yet still return the layout root itself for bind.
    View root = inflater.inflate(AppResources.Layout2.photopicker_title_bar_left_icon, parent, false);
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

  private PhotopickerTitleBarLeftIconBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTitleBarLeftIcon, @NonNull RelativeLayout rlTitleBarLeftIcon) {
    this.rootView = rootView;
    this.ivTitleBarLeftIcon = ivTitleBarLeftIcon;
    this.rlTitleBarLeftIcon = rlTitleBarLeftIcon;
  }

  @NonNull
  public static PhotopickerTitleBarLeftIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.Id2.iv_title_bar_left_icon;
      AppCompatImageView ivTitleBarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarLeftIcon == null) {
        break missingId;
      }

      // No lookup for this field: it is the root cast to RelativeLayout, so rlTitleBarLeftIcon and
      // getRoot refer to one view.
      RelativeLayout rlTitleBarLeftIcon = (RelativeLayout) rootView;

      return new PhotopickerTitleBarLeftIconBinding((RelativeLayout) rootView, ivTitleBarLeftIcon,
          rlTitleBarLeftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a title-bar left-icon layout whose RelativeLayout root holds one ImageView found by id,
 * and exposes the root itself as rlTitleLeftIcon. bind looks up the icon, casts the root and
 * builds the binding. The inflate methods create the layout detached and route through bind.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class TitleBarLeftIconO95Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleBarLeftIcon;

  @NonNull
  public final RelativeLayout rlTitleLeftIcon;

  @NonNull
  public static TitleBarLeftIconO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLeftIconO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the RelativeLayout itself; attaching, if asked for, happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.title_bar_left_icon_o95, parent, false);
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

  private TitleBarLeftIconO95Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleBarLeftIcon, @NonNull RelativeLayout rlTitleLeftIcon) {
    this.rootView = rootView;
    this.ivTitleBarLeftIcon = ivTitleBarLeftIcon;
    this.rlTitleLeftIcon = rlTitleLeftIcon;
  }

  @NonNull
  public static TitleBarLeftIconO95Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      // The resource id is iv_title_bar_left_icon while the field is ivTitleBarLeftIcon; a
      // missing-view message uses the resource name.
      id = AppResources.id.iv_title_bar_left_icon;
      ImageView ivTitleBarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarLeftIcon == null) {
        break missingId;
      }

      // Cast after the icon lookup, so a missing icon is reported before a wrong root type.
      RelativeLayout rlTitleLeftIcon = (RelativeLayout) rootView;

      // rootView and rlTitleLeftIcon refer to the same view.
      return new TitleBarLeftIconO95Binding((RelativeLayout) rootView, ivTitleBarLeftIcon,
          rlTitleLeftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

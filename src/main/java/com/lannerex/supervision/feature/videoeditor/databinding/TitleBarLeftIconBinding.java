/*
 * Binds the title bar's left-icon layout. bind looks up the single ImageView by ID and uses the
 * RelativeLayout root itself as rlTitleLeftIcon, so getRoot and rlTitleLeftIcon return the same
 * object. inflate loads the layout detached, attaches it to parent only when asked, and then binds
 * it.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class TitleBarLeftIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleBarLeftIcon;

  @NonNull
  public final RelativeLayout rlTitleLeftIcon;

  private TitleBarLeftIconBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTitleBarLeftIcon, @NonNull RelativeLayout rlTitleLeftIcon) {
    this.rootView = rootView;
    this.ivTitleBarLeftIcon = ivTitleBarLeftIcon;
    this.rlTitleLeftIcon = rlTitleLeftIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLeftIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLeftIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent; otherwise parent only provides layout params.
    View root = inflater.inflate(ResourceIds.Layout2.title_bar_left_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLeftIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID is in snake case (iv_title_bar_left_icon) while the field is in camel
      // case; only the ID has to match the layout for the lookup to succeed.
      ImageView ivTitleBarLeftIcon = ViewBindings.findChildViewById(rootView, ResourceIds.Id2.iv_title_bar_left_icon);
      if (ivTitleBarLeftIcon == null) {
        id = ResourceIds.Id2.iv_title_bar_left_icon;
        break missingId;
      }

      // The cast comes after the icon lookup, so a missing icon is reported before a wrong root
      // type could raise ClassCastException.
      RelativeLayout rlTitleLeftIcon = (RelativeLayout) rootView;

      return new TitleBarLeftIconBinding((RelativeLayout) rootView, ivTitleBarLeftIcon,
          rlTitleLeftIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

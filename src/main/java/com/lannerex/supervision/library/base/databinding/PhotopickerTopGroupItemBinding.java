/*
 * Binds one photopicker top group item: a RelativeLayout root, also exposed as the field root,
 * holding an image view and two text views, groupCount and groupName. inflate creates the layout
 * detached and delegates to bind. bind resolves the children in the order firstPhoto, groupCount,
 * groupName, so the missing view earliest in that order is the one reported.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class PhotopickerTopGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView firstPhoto;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  /**
   * Same object as rootView; bind assigns it from the cast root rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public static PhotopickerTopGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent only supplies layout parameters, and the caller decides
   * when to add the returned root.
   */
  @NonNull
  public static PhotopickerTopGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.photopicker_top_group_item, parent, false);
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

  private PhotopickerTopGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView firstPhoto, @NonNull TextView groupCount,
      @NonNull TextView groupName, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.firstPhoto = firstPhoto;
    this.groupCount = groupCount;
    this.groupName = groupName;
    this.root = root;
  }

  @NonNull
  public static PhotopickerTopGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView for the id and returns
      // null when none matches, which the null checks below rely on.
      id = AppResources.Id2.firstPhoto;
      AppCompatImageView firstPhoto = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoto == null) {
        break missingId;
      }

      id = AppResources.Id2.groupCount;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = AppResources.Id2.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      return new PhotopickerTopGroupItemBinding((RelativeLayout) rootView, firstPhoto, groupCount,
          groupName, root);
    }
    // Example: if groupCount is missing, id was last set to AppResources.Id2.groupCount, so the
    // message ends with that resource's full name, and groupName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

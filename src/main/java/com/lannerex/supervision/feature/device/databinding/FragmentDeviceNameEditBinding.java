/*
 * Gives a fragment typed, non-null access to the edit field, save image and title bar of the
 * device name edit layout. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up each required child by id and builds the instance. If a child is missing,
 * bind throws a NullPointerException naming that view, so any binding it returns has every field
 * set.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceNameEditBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the view it is given to ConstraintLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etNick;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public static FragmentDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets a non-null parent supply layout parameters
    // without attaching the view. The attach, when requested, happens separately just below.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_name_edit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentDeviceNameEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etNick, @NonNull AppCompatImageView ivSave,
      @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.etNick = etNick;
    this.ivSave = ivSave;
    this.titlebar = titlebar;
  }

  @NonNull
  public static FragmentDeviceNameEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = DeviceResources.ViewIds.etNick;
      AppCompatEditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivSave;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views.
      return new FragmentDeviceNameEditBinding((ConstraintLayout) rootView, etNick, ivSave,
          titlebar);
    }
    // id still holds the last id tried, so the message names the view that was missing. For
    // example, a layout without the titlebar child reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

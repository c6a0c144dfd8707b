/*
 * Holds typed references to the three text views of the photopicker file title layout, whose root
 * must be a RelativeLayout. Both inflate overloads create the layout without attaching it and pass
 * it to bind. bind looks up each child by id in a fixed order. It either returns a new holder or
 * throws, naming the first id it could not find. Callers keep the instance and read its public
 * fields instead of looking views up again.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class PhotopickerFileTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public static PhotopickerFileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotopickerFileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root for bind, not
    // the parent. A non-null parent still supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(AppResources.Layout2.photopicker_file_title, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PhotopickerFileTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timeTitle, @NonNull TextView tvAllSelect, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static PhotopickerFileTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // not found, so the code after the block can report it.
    missingId: {
      id = AppResources.Id2.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = AppResources.Id2.tvAllSelect;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = AppResources.Id2.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new PhotopickerFileTitleBinding((RelativeLayout) rootView, timeTitle, tvAllSelect,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the photopicker title bar layout, whose RelativeLayout root is also exposed as
 * rlTitleBarTitle, together with its one required text view. inflate creates the layout detached,
 * adds it to parent on request and hands it to bind. bind casts the root and searches for the
 * title text by id, throwing a NullPointerException with the resource name when it is absent.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class PhotopickerTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTitleBarTitle;

  @NonNull
  public final AppCompatTextView tvTitleText;

  @NonNull
  public static PhotopickerTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotopickerTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.photopicker_title_bar, parent, false);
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

  private PhotopickerTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTitleBarTitle, @NonNull AppCompatTextView tvTitleText) {
    this.rootView = rootView;
    this.rlTitleBarTitle = rlTitleBarTitle;
    this.tvTitleText = tvTitleText;
  }

  @NonNull
  public static PhotopickerTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as rlTitleBarTitle, so no lookup is made and getRoot and
      // rlTitleBarTitle return the same object. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout rlTitleBarTitle = (RelativeLayout) rootView;

      id = AppResources.Id2.tv_title_text;
      AppCompatTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      return new PhotopickerTitleBarBinding((RelativeLayout) rootView, rlTitleBarTitle, tvTitleText);
    }
    // Reached only via break, when id is tv_title_text. getResourceName turns the integer into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

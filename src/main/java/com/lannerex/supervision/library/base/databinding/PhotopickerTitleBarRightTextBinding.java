/*
 * Binds the photopicker title bar right-text layout: a RelativeLayout root that doubles as
 * rlTitleBarRight and holds a commit button and a text view. inflate creates it detached and
 * delegates to bind. bind looks up bt_commit, casts the root, then looks up
 * tv_title_bar_right_text. The first lookup that returns null stops binding, and the exception
 * names that id, so when both views are missing only bt_commit is reported.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.AppResources;

public final class PhotopickerTitleBarRightTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btCommit;

  @NonNull
  public final RelativeLayout rlTitleBarRight;

  @NonNull
  public final AppCompatTextView tvTitleBarRightText;

  @NonNull
  public static PhotopickerTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotopickerTitleBarRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.photopicker_title_bar_right_text, parent, false);
    // The root is added to parent before bind runs, so the returned binding's root already sits in
    // parent. A null parent with attachToParent true throws here.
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

  private PhotopickerTitleBarRightTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btCommit, @NonNull RelativeLayout rlTitleBarRight,
      @NonNull AppCompatTextView tvTitleBarRightText) {
    this.rootView = rootView;
    this.btCommit = btCommit;
    this.rlTitleBarRight = rlTitleBarRight;
    this.tvTitleBarRightText = tvTitleBarRightText;
  }

  @NonNull
  public static PhotopickerTitleBarRightTextBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was not
    // found; the root cast between the two lookups needs no id.
    missingId: {
      id = AppResources.Id2.bt_commit;
      AppCompatButton btCommit = ViewBindings.findChildViewById(rootView, id);
      if (btCommit == null) {
        break missingId;
      }

      // The root view is reused as rlTitleBarRight rather than searched for among the children.
      RelativeLayout rlTitleBarRight = (RelativeLayout) rootView;

      id = AppResources.Id2.tv_title_bar_right_text;
      AppCompatTextView tvTitleBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarRightText == null) {
        break missingId;
      }

      return new PhotopickerTitleBarRightTextBinding((RelativeLayout) rootView, btCommit,
          rlTitleBarRight, tvTitleBarRightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_select_media layout, a RelativeLayout root holding two recycler views, a list
 * container, a title bar and three included title-bar layouts. bind resolves each child by id in
 * turn. It wraps each included layout in its own binding class as soon as that child is found, so
 * the three included bindings are built in the middle of the outer lookups. The instance is
 * constructed only when every lookup has passed; the first failure ends bind with an error naming
 * that id.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class DialogSelectMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView photoGroup;

  @NonNull
  public final RelativeLayout photoGroupListLayout;

  @NonNull
  public final RecyclerView photoPickerRecyclerView;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Nested binding for the included view with id topCenter, so its inner views are reached as
   * topCenter's fields rather than looked up again.
   */
  @NonNull
  public final PhotopickerTitleBarBinding topCenter;

  @NonNull
  public final PhotopickerTitleBarLeftIconBinding topLeft;

  @NonNull
  public final PhotopickerTitleBarRightTextBinding topRight;

  private DialogSelectMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView photoGroup, @NonNull RelativeLayout photoGroupListLayout,
      @NonNull RecyclerView photoPickerRecyclerView, @NonNull RelativeLayout titleBar,
      @NonNull PhotopickerTitleBarBinding topCenter,
      @NonNull PhotopickerTitleBarLeftIconBinding topLeft,
      @NonNull PhotopickerTitleBarRightTextBinding topRight) {
    this.rootView = rootView;
    this.photoGroup = photoGroup;
    this.photoGroupListLayout = photoGroupListLayout;
    this.photoPickerRecyclerView = photoPickerRecyclerView;
    this.titleBar = titleBar;
    this.topCenter = topCenter;
    this.topLeft = topLeft;
    this.topRight = topRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only for layout parameters (attach false); attaching is
   * left to the explicit addView when the flag is true.
   */
  @NonNull
  public static DialogSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.dialog_select_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMediaBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = ResetAuthorAction.Id2.photoGroup;
      RecyclerView photoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.photoGroupListLayout;
      RelativeLayout photoGroupListLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoGroupListLayout == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.photoPickerRecyclerView;
      RecyclerView photoPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoPickerRecyclerView == null) {
        break missingId;
      }

      // The resource id is title_bar while the field is titleBar, so an error for this view shows
      // the underscored name.
      id = ResetAuthorAction.Id2.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.topCenter;
      // Looked up as a plain View because only the included layout's binding knows its inner
      // structure; the nested bind call below checks that structure.
      View topCenter = ViewBindings.findChildViewById(rootView, id);
      if (topCenter == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from PhotopickerTitleBarBinding itself, not from
      // the error path of this method, so its message names an inner id instead of topCenter.
      PhotopickerTitleBarBinding binding_topCenter = PhotopickerTitleBarBinding.bind(topCenter);

      id = ResetAuthorAction.Id2.topLeft;
      View topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }
      // Runs only after topCenter's nested bind succeeded; if topCenter's inner views are
      // incomplete, topLeft is never looked up.
      PhotopickerTitleBarLeftIconBinding binding_topLeft = PhotopickerTitleBarLeftIconBinding.bind(topLeft);

      id = ResetAuthorAction.Id2.topRight;
      View topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }
      PhotopickerTitleBarRightTextBinding binding_topRight = PhotopickerTitleBarRightTextBinding.bind(topRight);

      // The included bindings, not their root views, are stored, so callers reach the inner views
      // through fields such as topLeft.
      return new DialogSelectMediaBinding((RelativeLayout) rootView, photoGroup,
          photoGroupListLayout, photoPickerRecyclerView, titleBar, binding_topCenter, binding_topLeft,
          binding_topRight);
    }
    // The message names the outer id in id at the break, for example topRight when only that
    // include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

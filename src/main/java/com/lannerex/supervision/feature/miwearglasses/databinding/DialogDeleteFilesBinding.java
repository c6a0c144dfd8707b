/*
 * Typed view holder for the dialog_delete_files layout. It holds the root ConstraintLayout and six
 * required children: five text views and the LinearLayout llButtons. The inflate overloads create
 * the root and pass it to bind. bind checks the children in the order btnCancel, btnDeleteAll,
 * btnDeleteApp, llButtons, tvDescription, tvTitle. It returns a holder whose fields are all
 * non-null, or throws at the first missing id.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

/**
 * 文件删除提示弹窗 - 使用 ViewBinding
 */
public final class DialogDeleteFilesBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is returned by getRoot and is what a dialog would show.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 取消按钮
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * 删除全部按钮
   */
  @NonNull
  public final TextView btnDeleteAll;

  /**
   * Text view bound from the btnDeleteApp id. Like every other field here, it is non-null once
   * bind succeeds.
   */
  @NonNull
  public final TextView btnDeleteApp;

  /**
   * 按钮容器
   */
  @NonNull
  public final LinearLayout llButtons;

  /**
   * 描述信息
   */
  @NonNull
  public final TextView tvDescription;

  /**
   * 标题
   */
  @NonNull
  public final TextView tvTitle;

  private DialogDeleteFilesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDeleteAll, @NonNull TextView btnDeleteApp,
      @NonNull LinearLayout llButtons, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteAll = btnDeleteAll;
    this.btnDeleteApp = btnDeleteApp;
    this.llButtons = llButtons;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the optional parent only supplies layout params, and attaching
    // happens explicitly below.
    View root = inflater.inflate(AppResources.layout.dialog_delete_files, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFilesBinding bind(@NonNull View rootView) {

    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = AppResources.id.btnCancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        // A missing view ends the block immediately. For example, if btnDeleteApp and tvTitle are
        // both absent, only btnDeleteApp is reported, because it comes first.
        break missingId;
      }

      id = AppResources.id.btnDeleteAll;
      TextView btnDeleteAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = AppResources.id.btnDeleteApp;
      TextView btnDeleteApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteApp == null) {
        break missingId;
      }

      id = AppResources.id.llButtons;
      // The view found under this id is cast to LinearLayout. If a view of another type uses this
      // id, a ClassCastException is thrown rather than the missing-view error.
      LinearLayout llButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = AppResources.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogDeleteFilesBinding((ConstraintLayout) rootView, btnCancel, btnDeleteAll,
          btnDeleteApp, llButtons, tvDescription, tvTitle);
    }
    // Reached only through a break. The failing id is converted to its resource name so the
    // exception message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

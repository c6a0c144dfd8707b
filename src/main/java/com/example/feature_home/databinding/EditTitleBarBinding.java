/*
 * Binds the edit title bar layout to typed fields. The two-argument inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up the close, export,
 * export-template, size and title views by id and stores them, with the root, in final fields.
 * Callers read the views through those fields and the whole tree through getRoot. If a required
 * view is not found, binding fails with a NullPointerException that names the first id that came
 * back empty.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class EditTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatTextView btnExport;

  @NonNull
  public final TextView btnExportTemplate;

  @NonNull
  public final TextView btnSize;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final RelativeLayout titlebarLayout;

  @NonNull
  public final TextView tvTitle;

  private EditTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull AppCompatTextView btnExport, @NonNull TextView btnExportTemplate,
      @NonNull TextView btnSize, @NonNull RelativeLayout titlebarLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExport = btnExport;
    this.btnExportTemplate = btnExportTemplate;
    this.btnSize = btnSize;
    this.titlebarLayout = titlebarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root is inflated against it but not attached, so it still gets
    // layout params that fit that parent. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResourceIds.LayoutIds.edit_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTitleBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.btnExport;
      AppCompatTextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.btn_export_template;
      TextView btnExportTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnExportTemplate == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.btn_size;
      TextView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      // This cast runs before the tvTitle lookup. A root that is not a RelativeLayout therefore
      // throws ClassCastException here, even if tvTitle is also missing.
      RelativeLayout titlebarLayout = (RelativeLayout) rootView;

      id = AppResourceIds.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditTitleBarBinding((RelativeLayout) rootView, btnClose, btnExport,
          btnExportTemplate, btnSize, titlebarLayout, tvTitle);
    }
    // getResourceName turns the int id into its full package:id/name form, for example ending in
    // id/btn_size, so the message shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-update layout to typed fields. The inflate overloads inflate that layout and
 * hand its root to bind. bind requires eight child views, found by id, and returns a binding
 * holding them, or throws a NullPointerException naming the first id it could not find.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;

/**
 * 设备升级页布局绑定类
 * 
 * 关联资源（布局）：
 * - {@link DeviceResources.Layout2#fragment_device_update} 为该 Binding 的根布局
 * 
 * 关联资源（视图ID）：
 * - {@link DeviceResources.ViewIds#tvExit} 退出
 * - {@link DeviceResources.ViewIds#ivUpdate} 升级图标
 * - {@link DeviceResources.ViewIds#tvProgress} 进度
 * - {@link DeviceResources.ViewIds#tvUpdateTips} 升级提示
 * - {@link DeviceResources.ViewIds#viewLine} 分割线
 * - {@link DeviceResources.ViewIds#groupBottomHint} 底部提示组
 * - {@link DeviceResources.ViewIds#tvUpdateAttention} 升级注意
 * - {@link DeviceResources.ViewIds#tvUpdateAttentionDesc} 升级注意描述
 */
public final class FragmentDeviceUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references, not
   * only to the Group itself.
   */
  @NonNull
  public final Group groupBottomHint;

  @NonNull
  public final AppCompatImageView ivUpdate;

  @NonNull
  public final AppCompatTextView tvExit;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvUpdateAttention;

  @NonNull
  public final AppCompatTextView tvUpdateAttentionDesc;

  @NonNull
  public final AppCompatTextView tvUpdateTips;

  @NonNull
  public final View viewLine;

  /**
   * Private so that only bind builds instances; the order of the seven parameters after the root
   * must match the call in bind, since five of them are AppCompatTextView.
   */
  private FragmentDeviceUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBottomHint, @NonNull AppCompatImageView ivUpdate,
      @NonNull AppCompatTextView tvExit, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvUpdateAttention,
      @NonNull AppCompatTextView tvUpdateAttentionDesc,
      @NonNull AppCompatTextView tvUpdateTips, @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupBottomHint = groupBottomHint;
    this.ivUpdate = ivUpdate;
    this.tvExit = tvExit;
    this.tvProgress = tvProgress;
    this.tvUpdateAttention = tvUpdateAttention;
    this.tvUpdateAttentionDesc = tvUpdateAttentionDesc;
    this.tvUpdateTips = tvUpdateTips;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params for the parent's
    // type and the inflated root, not parent, is returned.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_update, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order and stop at the first miss, leaving that view's id in id for
    // the message below.
    missingId: {
      id = DeviceResources.ViewIds.groupBottomHint;
      Group groupBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomHint == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.ivUpdate;
      AppCompatImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvExit;
      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUpdateAttention;
      AppCompatTextView tvUpdateAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAttention == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUpdateAttentionDesc;
      AppCompatTextView tvUpdateAttentionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAttentionDesc == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUpdateTips;
      AppCompatTextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even after all
      // eight lookups have succeeded.
      return new FragmentDeviceUpdateBinding((ConstraintLayout) rootView, groupBottomHint, ivUpdate,
          tvExit, tvProgress, tvUpdateAttention, tvUpdateAttentionDesc, tvUpdateTips, viewLine);
    }
    // Converts the missing numeric id into its package:type/entry name, so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

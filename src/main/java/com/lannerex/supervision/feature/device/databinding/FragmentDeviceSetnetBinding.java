/*
 * Gives a fragment typed, non-null access to the thirteen child views of the device set-net
 * layout: a button, a nested ConstraintLayout, an image view, the title bar, text views, two edit
 * fields and a plain view. The inflate overloads inflate the layout resource and hand its root to
 * bind. bind looks up each child by id in declaration order and builds the binding only when all
 * are found. Otherwise it throws a NullPointerException whose message names the first missing
 * view.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentDeviceSetnetBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts its argument to ConstraintLayout, so a layout with a
   * different root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSure;

  /**
   * A second ConstraintLayout, separate from rootView and found by its own id among the root's
   * descendants.
   */
  @NonNull
  public final ConstraintLayout conNewWlan;

  /**
   * Typed as an image view, so the binding exposes no checked state or click-specific API for it
   * beyond what View provides.
   */
  @NonNull
  public final AppCompatImageView showPassword;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvConfigWlan;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSelectWlan;

  /**
   * Although prefixed tv, tvSsid and tvWlanPwd are AppCompatEditText and accept input. The other
   * tv fields are AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText tvSsid;

  @NonNull
  public final AppCompatTextView tvViewWlan;

  @NonNull
  public final AppCompatTextView tvWlan;

  @NonNull
  public final AppCompatTextView tvWlanDes;

  @NonNull
  public final AppCompatEditText tvWlanPwd;

  /**
   * Typed only as View, so it carries no widget-specific methods.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public static FragmentDeviceSetnetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSetnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout parameters. Any attach
    // happens in the next step.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_setnet, parent, false);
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
   * Private, so bind is the only caller, and each argument has already been checked for null.
   */
  private FragmentDeviceSetnetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSure, @NonNull ConstraintLayout conNewWlan,
      @NonNull AppCompatImageView showPassword, @NonNull TitleBarLayout titlebar,
      @NonNull AppCompatTextView tvConfigWlan, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvSelectWlan, @NonNull AppCompatEditText tvSsid,
      @NonNull AppCompatTextView tvViewWlan, @NonNull AppCompatTextView tvWlan,
      @NonNull AppCompatTextView tvWlanDes, @NonNull AppCompatEditText tvWlanPwd,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.conNewWlan = conNewWlan;
    this.showPassword = showPassword;
    this.titlebar = titlebar;
    this.tvConfigWlan = tvConfigWlan;
    this.tvHint = tvHint;
    this.tvSelectWlan = tvSelectWlan;
    this.tvSsid = tvSsid;
    this.tvViewWlan = tvViewWlan;
    this.tvWlan = tvWlan;
    this.tvWlanDes = tvWlanDes;
    this.tvWlanPwd = tvWlanPwd;
    this.viewLine = viewLine;
  }

  @NonNull
  public static FragmentDeviceSetnetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Lookups run in field declaration order. With several views missing, only the first is
    // reported. For example, if both tvHint and viewLine are absent, the message names tvHint.
    missingId: {
      id = DeviceResources.ViewIds.btSure;
      AppCompatButton btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.conNewWlan;
      // The nested layout is found by id like any other view. Its own children, such as any views
      // placed inside it, are still looked up from rootView by id.
      ConstraintLayout conNewWlan = ViewBindings.findChildViewById(rootView, id);
      if (conNewWlan == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.showPassword;
      AppCompatImageView showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvConfigWlan;
      AppCompatTextView tvConfigWlan = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigWlan == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvSelectWlan;
      AppCompatTextView tvSelectWlan = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectWlan == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvSsid;
      // The result is assigned to AppCompatEditText, so a view of another class under this id
      // throws a ClassCastException instead of the missing-view error.
      AppCompatEditText tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvViewWlan;
      AppCompatTextView tvViewWlan = ViewBindings.findChildViewById(rootView, id);
      if (tvViewWlan == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvWlan;
      AppCompatTextView tvWlan = ViewBindings.findChildViewById(rootView, id);
      if (tvWlan == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvWlanDes;
      AppCompatTextView tvWlanDes = ViewBindings.findChildViewById(rootView, id);
      if (tvWlanDes == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvWlanPwd;
      AppCompatEditText tvWlanPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvWlanPwd == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views. The root cast here is where a
      // non-ConstraintLayout root would fail.
      return new FragmentDeviceSetnetBinding((ConstraintLayout) rootView, btSure, conNewWlan,
          showPassword, titlebar, tvConfigWlan, tvHint, tvSelectWlan, tvSsid, tvViewWlan, tvWlan,
          tvWlanDes, tvWlanPwd, viewLine);
    }
    // id holds the id of the lookup that returned null, so its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

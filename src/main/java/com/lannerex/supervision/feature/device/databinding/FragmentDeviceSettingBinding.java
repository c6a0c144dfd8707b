/*
 * Binds the device-setting layout to typed fields, so callers can reach its views without looking
 * each one up again. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up all 26 required children by id and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException that names the first id that could not be found.
 * After that the binding only holds references: getRoot returns the ConstraintLayout root, and
 * each public field returns one child view.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

/**
 * 设备设置页布局绑定类
 * 
 * 关联资源（布局）：
 * - {@link DeviceResources.Layout2#fragment_device_setting} 为该 Binding 的根布局
 * 
 * 关联资源（视图ID）：
 * - {@link DeviceResources.ViewIds#titlebar} 标题栏
 * - 其余字段均可通过 {@link DeviceResources.ViewIds} 与布局根下的子视图对应
 */
public final class FragmentDeviceSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * already cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, from a successful lookup in
   * bind, so none of them is null on a built binding; each holds the child found under the
   * DeviceResources.ViewIds constant of the same name.
   */
  @NonNull
  public final DeviceSettingItemView deviceAlive;

  @NonNull
  public final DeviceSettingItemView deviceHexaLab;

  @NonNull
  public final DeviceSettingItemView deviceInfo;

  @NonNull
  public final DeviceSettingItemView deviceSetCountry;

  @NonNull
  public final DeviceSettingItemView deviceSetLanguage;

  @NonNull
  public final DeviceSettingItemView deviceSetNet;

  @NonNull
  public final DeviceSettingItemView deviceVoiceControl;

  @NonNull
  public final DeviceSettingItemView dsBreathScreen;

  @NonNull
  public final DeviceSettingItemView dsEISFeedback;

  @NonNull
  public final DeviceSettingItemView dsName;

  @NonNull
  public final DeviceSettingItemView dsNoise;

  @NonNull
  public final DeviceSettingItemView dsOther;

  @NonNull
  public final DeviceSettingItemView dsPhoto;

  @NonNull
  public final DeviceSettingItemView dsRecord;

  @NonNull
  public final DeviceSettingItemView dsScreen;

  @NonNull
  public final DeviceSettingItemView dsScreenBright;

  @NonNull
  public final DeviceSettingItemView dsUpdate;

  @NonNull
  public final DeviceSettingItemView dsVideo;

  @NonNull
  public final DeviceSettingItemView dsWear;

  @NonNull
  public final DeviceSettingItemView dsZoomDirection;

  @NonNull
  public final DeviceSettingItemView lawInfo;

  /**
   * Unlike the setting rows above, the remaining fields keep their own widget types, so callers
   * can use container, scroll, title bar and text methods directly without casting.
   */
  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvUnBind;

  @NonNull
  public final View viewLine;

  /**
   * Private, so the only way to get an instance is through bind, after all 26 lookups have
   * succeeded. Most parameters share the type DeviceSettingItemView, so swapping two of them in
   * the call in bind would still compile but would wire the wrong views to the wrong fields.
   */
  private FragmentDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceSettingItemView deviceAlive, @NonNull DeviceSettingItemView deviceHexaLab,
      @NonNull DeviceSettingItemView deviceInfo, @NonNull DeviceSettingItemView deviceSetCountry,
      @NonNull DeviceSettingItemView deviceSetLanguage,
      @NonNull DeviceSettingItemView deviceSetNet,
      @NonNull DeviceSettingItemView deviceVoiceControl,
      @NonNull DeviceSettingItemView dsBreathScreen, @NonNull DeviceSettingItemView dsEISFeedback,
      @NonNull DeviceSettingItemView dsName, @NonNull DeviceSettingItemView dsNoise,
      @NonNull DeviceSettingItemView dsOther, @NonNull DeviceSettingItemView dsPhoto,
      @NonNull DeviceSettingItemView dsRecord, @NonNull DeviceSettingItemView dsScreen,
      @NonNull DeviceSettingItemView dsScreenBright, @NonNull DeviceSettingItemView dsUpdate,
      @NonNull DeviceSettingItemView dsVideo, @NonNull DeviceSettingItemView dsWear,
      @NonNull DeviceSettingItemView dsZoomDirection, @NonNull DeviceSettingItemView lawInfo,
      @NonNull LinearLayoutCompat llContent, @NonNull NestedScrollView scrollView,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvUnBind, @NonNull View viewLine) {
    this.rootView = rootView;
    this.deviceAlive = deviceAlive;
    this.deviceHexaLab = deviceHexaLab;
    this.deviceInfo = deviceInfo;
    this.deviceSetCountry = deviceSetCountry;
    this.deviceSetLanguage = deviceSetLanguage;
    this.deviceSetNet = deviceSetNet;
    this.deviceVoiceControl = deviceVoiceControl;
    this.dsBreathScreen = dsBreathScreen;
    this.dsEISFeedback = dsEISFeedback;
    this.dsName = dsName;
    this.dsNoise = dsNoise;
    this.dsOther = dsOther;
    this.dsPhoto = dsPhoto;
    this.dsRecord = dsRecord;
    this.dsScreen = dsScreen;
    this.dsScreenBright = dsScreenBright;
    this.dsUpdate = dsUpdate;
    this.dsVideo = dsVideo;
    this.dsWear = dsWear;
    this.dsZoomDirection = dsZoomDirection;
    this.lawInfo = lawInfo;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.titlebar = titlebar;
    this.tvUnBind = tvUnBind;
    this.viewLine = viewLine;
  }

  /**
   * Required by ViewBinding; it returns the stored root typed as ConstraintLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so any layout params declared on the root in XML
   * are dropped; whoever later adds the root to a container supplies its params.
   */
  @NonNull
  public static FragmentDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // the parent's type while still returning the inflated root; inflating with attach set to true
    // would return parent instead.
    View root = inflater.inflate(DeviceResources.Layout2.fragment_device_setting, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the inflated root whether or not it was attached, so a missing view fails
    // here with the same exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; once a lookup breaks out of the block, it still
    // holds the id of the view that was not found, which the code after the block reports.
    int id;
    // A labeled block used as an early exit: the success path returns inside it, so reaching the
    // code after it always means one lookup failed.
    missingId: {
      // Lookups run in field order and stop at the first miss, so only that id is reported; for
      // example, if both dsName and lawInfo are absent, the message names dsName and lawInfo is
      // never checked.
      id = DeviceResources.ViewIds.deviceAlive;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // the match already cast to the declared type of the variable.
      DeviceSettingItemView deviceAlive = ViewBindings.findChildViewById(rootView, id);
      if (deviceAlive == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceHexaLab;
      DeviceSettingItemView deviceHexaLab = ViewBindings.findChildViewById(rootView, id);
      if (deviceHexaLab == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceInfo;
      DeviceSettingItemView deviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceSetCountry;
      DeviceSettingItemView deviceSetCountry = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetCountry == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceSetLanguage;
      DeviceSettingItemView deviceSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetLanguage == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceSetNet;
      DeviceSettingItemView deviceSetNet = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetNet == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.deviceVoiceControl;
      DeviceSettingItemView deviceVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (deviceVoiceControl == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsBreathScreen;
      DeviceSettingItemView dsBreathScreen = ViewBindings.findChildViewById(rootView, id);
      if (dsBreathScreen == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsEISFeedback;
      DeviceSettingItemView dsEISFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dsEISFeedback == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsName;
      DeviceSettingItemView dsName = ViewBindings.findChildViewById(rootView, id);
      if (dsName == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsNoise;
      DeviceSettingItemView dsNoise = ViewBindings.findChildViewById(rootView, id);
      if (dsNoise == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsOther;
      DeviceSettingItemView dsOther = ViewBindings.findChildViewById(rootView, id);
      if (dsOther == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsPhoto;
      DeviceSettingItemView dsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dsPhoto == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsRecord;
      DeviceSettingItemView dsRecord = ViewBindings.findChildViewById(rootView, id);
      if (dsRecord == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsScreen;
      DeviceSettingItemView dsScreen = ViewBindings.findChildViewById(rootView, id);
      if (dsScreen == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsScreenBright;
      DeviceSettingItemView dsScreenBright = ViewBindings.findChildViewById(rootView, id);
      if (dsScreenBright == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsUpdate;
      DeviceSettingItemView dsUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dsUpdate == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsVideo;
      DeviceSettingItemView dsVideo = ViewBindings.findChildViewById(rootView, id);
      if (dsVideo == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsWear;
      DeviceSettingItemView dsWear = ViewBindings.findChildViewById(rootView, id);
      if (dsWear == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.dsZoomDirection;
      DeviceSettingItemView dsZoomDirection = ViewBindings.findChildViewById(rootView, id);
      if (dsZoomDirection == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.lawInfo;
      DeviceSettingItemView lawInfo = ViewBindings.findChildViewById(rootView, id);
      if (lawInfo == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.tvUnBind;
      AppCompatTextView tvUnBind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBind == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new FragmentDeviceSettingBinding((ConstraintLayout) rootView, deviceAlive,
          deviceHexaLab, deviceInfo, deviceSetCountry, deviceSetLanguage, deviceSetNet,
          deviceVoiceControl, dsBreathScreen, dsEISFeedback, dsName, dsNoise, dsOther, dsPhoto,
          dsRecord, dsScreen, dsScreenBright, dsUpdate, dsVideo, dsWear, dsZoomDirection, lawInfo,
          llContent, scrollView, titlebar, tvUnBind, viewLine);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout mismatch must catch NullPointerException; the
    // message starts with a fixed prefix, followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_eis_setting layout, a titled screen with a ConfirmRadioGroup and
 * three radio buttons, to typed fields. inflate creates the tree and calls bind. bind resolves
 * five ids in a fixed order and returns one binding, or throws an exception naming the first id it
 * could not find.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.device.DeviceResources;
import com.lannerex.supervision.feature.device.presentation.view.ConfirmRadioGroup;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentEisSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Project ConfirmRadioGroup type. A view with this id of any other type makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ConfirmRadioGroup radioGroup;

  /**
   * The three record buttons are looked up individually. Nothing here links them to radioGroup or
   * sets which one is checked.
   */
  @NonNull
  public final AppCompatRadioButton recordClose;

  @NonNull
  public final AppCompatRadioButton recordEnhance;

  @NonNull
  public final AppCompatRadioButton recordStandard;

  @NonNull
  public final TitleBarLayout titlebar;

  private FragmentEisSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfirmRadioGroup radioGroup, @NonNull AppCompatRadioButton recordClose,
      @NonNull AppCompatRadioButton recordEnhance, @NonNull AppCompatRadioButton recordStandard,
      @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.recordClose = recordClose;
    this.recordEnhance = recordEnhance;
    this.recordStandard = recordStandard;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEisSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false, then attaches through addView only when
   * attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static FragmentEisSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(DeviceResources.Layout2.fragment_eis_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEisSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides which id is reported: if radioGroup and titlebar are both
      // absent, the message names radioGroup.
      id = DeviceResources.ViewIds.radioGroup;
      ConfirmRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.recordClose;
      AppCompatRadioButton recordClose = ViewBindings.findChildViewById(rootView, id);
      if (recordClose == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.recordEnhance;
      AppCompatRadioButton recordEnhance = ViewBindings.findChildViewById(rootView, id);
      if (recordEnhance == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.recordStandard;
      AppCompatRadioButton recordStandard = ViewBindings.findChildViewById(rootView, id);
      if (recordStandard == null) {
        break missingId;
      }

      id = DeviceResources.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes that is the layout's root type.
      return new FragmentEisSettingBinding((ConstraintLayout) rootView, radioGroup, recordClose,
          recordEnhance, recordStandard, titlebar);
    }
    // Only a break reaches this point, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

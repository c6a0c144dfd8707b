/*
 * Binds the fragment_device_name_setting layout to two buttons, one editable field (etNick) and
 * two text views (etDes and etTitle), either by inflating the layout or by wrapping an existing
 * tree. Both inflate overloads end in bind, which finds each child by id in a fixed order and
 * builds the binding only when all five exist. A missing child stops bind with an exception that
 * names its id.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class FragmentDeviceNameSettingBinding implements ViewBinding {
  /**
   * The fragment's root view, returned unchanged by getRoot; bind sets it by casting the passed
   * view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * Typed as AppCompatTextView even though its name starts with et. Only etNick is an
   * AppCompatEditText, so only etNick's text is meant to be typed in.
   */
  @NonNull
  public final AppCompatTextView etDes;

  @NonNull
  public final AppCompatEditText etNick;

  @NonNull
  public final AppCompatTextView etTitle;

  @NonNull
  public static FragmentDeviceNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The inflated root is returned detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent, so bind always receives the inflated root rather
    // than the container.
    View root = inflater.inflate(AppResources.layout.fragment_device_name_setting, parent, false);
    if (attachToParent) {
      // Manual attach. parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentDeviceNameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatTextView etDes, @NonNull AppCompatEditText etNick,
      @NonNull AppCompatTextView etTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etDes = etDes;
    this.etNick = etNick;
    this.etTitle = etTitle;
  }

  @NonNull
  public static FragmentDeviceNameSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Recording the id first means the break leaves id holding the id of whichever lookup
      // failed. For example, if both buttons are found but etDes is not, etDes's id is reported.
      id = AppResources.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResources.id.etDes;
      AppCompatTextView etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = AppResources.id.etNick;
      // The lookup's generic result is cast to the local's type, so an etNick view of a type other
      // than AppCompatEditText fails with ClassCastException.
      AppCompatEditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = AppResources.id.etTitle;
      AppCompatTextView etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      return new FragmentDeviceNameSettingBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, etDes, etNick, etTitle);
    }
    // getResourceName produces the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

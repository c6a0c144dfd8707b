/*
 * Typed view holder for the dialog_alert_device_reset layout. It holds the root ConstraintLayout
 * plus five required children: four text views and a Space. The inflate overloads produce the root
 * view and delegate to bind. bind resolves each child by id in declaration order and constructs
 * the holder only when all five exist. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class DialogAlertDeviceResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView rebind;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView unbind;

  private DialogAlertDeviceResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull AppCompatTextView rebind, @NonNull Space space,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView unbind) {
    this.rootView = rootView;
    this.desc = desc;
    this.rebind = rebind;
    this.space = space;
    this.title = title;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses a null parent and no attach. The returned root is detached
    // and has no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is done below with addView, so that bind sees the
    // same root in both cases.
    View root = inflater.inflate(AppResources.layout.dialog_alert_device_reset, parent, false);
    // A true attachToParent with a null parent fails on addView. Passing a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertDeviceResetBinding bind(@NonNull View rootView) {

    // The id of the current lookup is kept in this variable. A break leaves it pointing at the
    // view that could not be found.
    int id;
    missingId: {
      id = AppResources.id.desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        // The first null stops the search. For example, if rebind and unbind are both missing,
        // only rebind is named, since it is looked up earlier.
        break missingId;
      }

      id = AppResources.id.rebind;
      AppCompatTextView rebind = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rebind == null) {
        break missingId;
      }

      id = AppResources.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = AppResources.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.unbind;
      AppCompatTextView unbind = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unbind == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; a layout whose root has another type raises
      // ClassCastException instead of returning.
      return new DialogAlertDeviceResetBinding((ConstraintLayout) rootView, desc, rebind, space,
          title, unbind);
    }
    // getResourceName gives the textual resource name for the failing id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

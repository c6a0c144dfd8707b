/*
 * Typed view holder for the dialog_alert_status layout. It holds the root ConstraintLayout and
 * eight required children: five text views (desc, title, tvCancel, tvKnown, tvSure), a Group, an
 * image view and a Space. Both inflate overloads create the view tree and delegate to bind. bind
 * looks up the eight ids in a fixed order and builds the holder through the private constructor
 * only when all are present. Otherwise it stops at the first absent id and throws with that id's
 * resource name.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class DialogAlertStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView ic;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvKnown;

  @NonNull
  public final AppCompatTextView tvSure;

  private DialogAlertStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull Group group, @NonNull AppCompatImageView ic,
      @NonNull Space space, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvKnown, @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.desc = desc;
    this.group = group;
    this.ic = ic;
    this.space = space;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvKnown = tvKnown;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and attached by hand below. The parent is used only
    // to generate the root's layout params.
    View root = inflater.inflate(AppResources.layout.dialog_alert_status, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called on the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertStatusBinding bind(@NonNull View rootView) {

    // Set before every lookup, so on a break it names the view that was not found.
    int id;
    missingId: {
      id = AppResources.id.desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        // Any null ends the labeled block. Views later in the order (group, ic, space, title,
        // tvCancel, tvKnown, tvSure) are then never looked up.
        break missingId;
      }

      id = AppResources.id.group;
      // The Group is resolved by id like any ordinary child. If it is missing from the layout,
      // bind fails just as it would for a missing text view.
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = AppResources.id.ic;
      AppCompatImageView ic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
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

      id = AppResources.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvKnown;
      AppCompatTextView tvKnown = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = AppResources.id.tvSure;
      AppCompatTextView tvSure = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new DialogAlertStatusBinding((ConstraintLayout) rootView, desc, group, ic, space, title,
          tvCancel, tvKnown, tvSure);
    }
    // Only reached after a break. The id's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

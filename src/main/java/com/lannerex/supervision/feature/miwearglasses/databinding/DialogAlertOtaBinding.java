/*
 * Typed view holder for the dialog_alert_ota layout. It holds the root ConstraintLayout with desc,
 * space, title and tvKnown: three text views and a Space. The inflate overloads create the root
 * and pass it to bind, which looks up each child by id in that fixed order. bind returns a fully
 * populated holder, or throws a NullPointerException naming the first id it could not find.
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

public final class DialogAlertOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvKnown;

  private DialogAlertOtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull Space space, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvKnown) {
    this.rootView = rootView;
    this.desc = desc;
    this.space = space;
    this.title = title;
    this.tvKnown = tvKnown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; the returned root is not in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so attaching can be done uniformly below. The parent, if given, only
    // shapes the root's layout params.
    View root = inflater.inflate(AppResources.layout.dialog_alert_ota, parent, false);
    // Attaching with a null parent fails on addView, so a parent is needed when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertOtaBinding bind(@NonNull View rootView) {

    // Tracks the id being looked up. After a break it identifies the missing view.
    int id;
    missingId: {
      id = AppResources.id.desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        // The first missing view ends the search; for example, if title and tvKnown are both
        // absent, only title is reported.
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

      id = AppResources.id.tvKnown;
      AppCompatTextView tvKnown = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new DialogAlertOtaBinding((ConstraintLayout) rootView, desc, space, title, tvKnown);
    }
    // Converts the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

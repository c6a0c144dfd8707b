/*
 * Binds the dialog_transport_failed layout, which needs a ConstraintLayout child clFailed under a
 * ConstraintLayout root. bind returns the binding, or throws naming clFailed if it is absent.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class DialogTransportFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFailed;

  private DialogTransportFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFailed) {
    this.rootView = rootView;
    this.clFailed = clFailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransportFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are dropped and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransportFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.dialog_transport_failed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransportFailedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.Id2.clFailed;
      // Only views below the root are searched, so a root that itself carries this id does not
      // match and the lookup fails.
      ConstraintLayout clFailed = ViewBindings.findChildViewById(rootView, id);
      if (clFailed == null) {
        break missingId;
      }

      return new DialogTransportFailedBinding((ConstraintLayout) rootView, clFailed);
    }
    // id still holds clFailed's id, the only one looked up, so this message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

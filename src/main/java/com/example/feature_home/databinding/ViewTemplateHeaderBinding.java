/*
 * Binds the view_template_header layout, a ConstraintLayout root holding an image view and a text
 * view, to typed fields. inflate creates the layout and optionally adds it to a parent before
 * calling bind. bind looks up tvMoreTemplet and then tvTemplet, and builds the binding only if
 * both are present.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class ViewTemplateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView; bind casts the lookup result to this type, so a view of another
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvMoreTemplet;

  @NonNull
  public final AppCompatTextView tvTemplet;

  private ViewTemplateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tvMoreTemplet, @NonNull AppCompatTextView tvTemplet) {
    this.rootView = rootView;
    this.tvMoreTemplet = tvMoreTemplet;
    this.tvTemplet = tvTemplet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; attachToParent false keeps the null parent from ever being
    // used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself; attaching by hand
    // keeps that root for bind, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.view_template_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.tvMoreTemplet;
      AppCompatImageView tvMoreTemplet = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTemplet == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvTemplet;
      AppCompatTextView tvTemplet = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplet == null) {
        break missingId;
      }

      // Both lookups succeeded here, and the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ViewTemplateHeaderBinding((ConstraintLayout) rootView, tvMoreTemplet, tvTemplet);
    }
    // Reached only by a break, so id names the lookup that returned null, and tvMoreTemplet is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

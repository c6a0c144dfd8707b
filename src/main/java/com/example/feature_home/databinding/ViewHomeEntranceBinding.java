/*
 * Binds the views of the view_home_entrance layout to typed fields, so callers can read them
 * without repeated lookups. inflate adds the layout's views straight into a required parent and
 * then calls bind on that parent, so the parent itself becomes the binding's root. bind looks up
 * five children and either returns a binding with every field set or throws naming the first
 * missing id.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class ViewHomeEntranceBinding implements ViewBinding {
  /**
   * The view handed to bind; after inflate this is the caller's parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView betaText;

  @NonNull
  public final View betaView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View viewItem;

  private ViewHomeEntranceBinding(@NonNull View rootView, @NonNull AppCompatTextView betaText,
      @NonNull View betaView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull View viewItem) {
    this.rootView = rootView;
    this.betaText = betaText;
    this.betaView = betaView;
    this.icon = icon;
    this.title = title;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeEntranceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest one, betaText first.
      id = AppResourceIds.ViewIds.betaText;
      AppCompatTextView betaText = ViewBindings.findChildViewById(rootView, id);
      if (betaText == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.betaView;
      View betaView = ViewBindings.findChildViewById(rootView, id);
      if (betaView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      return new ViewHomeEntranceBinding(rootView, betaText, betaView, icon, title, viewItem);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHomeEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views go straight into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is ignored because bind
    // searches parent itself.
    inflater.inflate(AppResourceIds.LayoutIds.view_home_entrance, parent);
    return bind(parent);
  }
}

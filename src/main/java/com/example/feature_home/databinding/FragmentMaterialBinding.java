/*
 * Gives typed access to three required children of one layout: a WrapFolderRecyclerView, a plain
 * RecyclerView and a Space. Both inflate overloads route the inflated root into bind, which can
 * also wrap a root built elsewhere. bind finds each child before it constructs the object and
 * throws, naming the first one that is missing. The root is cast to ConstraintLayout, so the
 * layout must use that as its root element.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.home.presentation.view.WrapFolderRecyclerView;

import resources.AppResourceIds;

public final class FragmentMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapFolderRecyclerView folderRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space viewSpace;

  /**
   * Private; bind calls it only after all three lookups have returned non-null views.
   */
  private FragmentMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapFolderRecyclerView folderRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull Space viewSpace) {
    this.rootView = rootView;
    this.folderRecyclerView = folderRecyclerView;
    this.recyclerView = recyclerView;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent, so the root is returned unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the layout root; attaching, if requested, is done
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Because id changes before each lookup, a break carries the id of the failed child to the
    // code after the block.
    missingId: {
      id = AppResourceIds.ViewIds.folderRecyclerView;
      WrapFolderRecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folderRecyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewSpace;
      Space viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when every child was found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentMaterialBinding((ConstraintLayout) rootView, folderRecyclerView,
          recyclerView, viewSpace);
    }
    // For example, if the Space with id viewSpace is absent, the first two lookups succeed, and
    // the message names the viewSpace resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home fragment layout: a ConstraintLayout root with two header views, a RecyclerView
 * and a SwipeRefreshLayout. inflate builds the tree and passes the root to bind. bind finds each
 * child by id in a fixed order and hands each header view at once to its own header binding's
 * bind. The result keeps those header binding objects rather than the raw header views. The first
 * id that is not found ends binding with a NullPointerException naming it.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding made from the view found under nav_mine, not that view itself.
   */
  @NonNull
  public final ViewMineHeaderBinding navMine;

  @NonNull
  public final ViewTemplateHeaderBinding navTemplate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMineHeaderBinding navMine, @NonNull ViewTemplateHeaderBinding navTemplate,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.navMine = navMine;
    this.navTemplate = navTemplate;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation with attachToParent false, so parent must be non-null
      // when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.nav_mine;
      View navMine = ViewBindings.findChildViewById(rootView, id);
      if (navMine == null) {
        break missingId;
      }
      // The header is bound right away, before the remaining ids are looked up. Anything that bind
      // throws therefore surfaces ahead of a missing recyclerView or swipeRefreshLayout.
      ViewMineHeaderBinding binding_navMine = ViewMineHeaderBinding.bind(navMine);

      id = AppResourceIds.ViewIds.nav_template;
      View navTemplate = ViewBindings.findChildViewById(rootView, id);
      if (navTemplate == null) {
        break missingId;
      }
      ViewTemplateHeaderBinding binding_navTemplate = ViewTemplateHeaderBinding.bind(navTemplate);

      id = AppResourceIds.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException only when no child is missing.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_navMine,
          binding_navTemplate, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_miwear_home layout. inflate creates the tree, and bind finds its two
 * ComposeViews, the RecyclerView and the SwipeRefreshLayout, returning them with the LinearLayout
 * root in final fields. The lookups run in declaration order inside a labelled block. Each failed
 * lookup breaks out of the block, and the code after it turns the last id tried into a
 * NullPointerException naming the missing view. Every call to bind looks the views up again;
 * nothing is shared between bindings.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.R;

/**
 * Holds the views of the fragment_miwear_home layout: the title bar, the compose header, the
 * pull-to-refresh frame and the guide list.
 */
public final class FragmentMiwearHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cvHeaderView;

  @NonNull
  public final ComposeView cvTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMiwearHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView cvHeaderView, @NonNull ComposeView cvTitleBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cvHeaderView = cvHeaderView;
    this.cvTitleBar = cvTitleBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiwearHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: with a null parent nothing is attached, and the root is inflated
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiwearHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_miwear_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiwearHomeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block with break skips the return, so reaching the throw below means a lookup
    // failed. For example, if cvHeaderView and cvTitleBar are found but recyclerView is not, id
    // still holds R.id.recyclerView and the message names it.
    missingId: {
      id = R.id.cvHeaderView;
      ComposeView cvHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (cvHeaderView == null) {
        break missingId;
      }

      id = R.id.cvTitleBar;
      ComposeView cvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (cvTitleBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMiwearHomeBinding((LinearLayout) rootView, cvHeaderView, cvTitleBar,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_video_explorer_o95 layout: a FrameLayout root holding three
 * ComposeView hosts and a RecyclerView. The inflate overloads build the tree and delegate to bind.
 * bind finds the four children by id and throws on the first one missing, so a returned binding
 * never holds a null field. Nothing is shared between calls; each call to bind creates a new,
 * independent object.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;

public final class FragmentVideoExplorerO95Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView cvBottomSheet;

  @NonNull
  public final ComposeView cvTitleBar;

  @NonNull
  public final ComposeView highlightMomentBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentVideoExplorerO95Binding(@NonNull FrameLayout rootView,
      @NonNull ComposeView cvBottomSheet, @NonNull ComposeView cvTitleBar,
      @NonNull ComposeView highlightMomentBtn, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cvBottomSheet = cvBottomSheet;
    this.cvTitleBar = cvTitleBar;
    this.highlightMomentBtn = highlightMomentBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoExplorerO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoExplorerO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams; attaching is left to the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.fragment_video_explorer_o95, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoExplorerO95Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // After a break, id still holds the failed lookup. For example, if the three ComposeViews are
    // found and recyclerView is not, the message names recyclerView.
    missingId: {
      id = AppResources.id.cvBottomSheet;
      ComposeView cvBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (cvBottomSheet == null) {
        break missingId;
      }

      id = AppResources.id.cvTitleBar;
      ComposeView cvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (cvTitleBar == null) {
        break missingId;
      }

      // The field name and the resource entry differ here, so an error for this view shows the
      // underscored entry highlight_moment_btn.
      id = AppResources.id.highlight_moment_btn;
      ComposeView highlightMomentBtn = ViewBindings.findChildViewById(rootView, id);
      if (highlightMomentBtn == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout. It runs
      // only after all four lookups succeed.
      return new FragmentVideoExplorerO95Binding((FrameLayout) rootView, cvBottomSheet, cvTitleBar,
          highlightMomentBtn, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at binding time, so callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

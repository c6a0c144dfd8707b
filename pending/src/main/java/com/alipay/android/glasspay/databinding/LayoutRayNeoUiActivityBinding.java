/*
 * Binds a layout with a RelativeLayout root that holds a PAGView and a MirrorContainerView.
 * inflate creates the tree and hands it to bind. bind looks up both children by ID in that order
 * and throws with the resource name of the first one absent, so a returned instance has both
 * references set.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.priveto.mercury.android.sdk.ui.wiget.MirrorContainerView;

import org.libpag.PAGView;

/**
 * A view binding class for the layout {@code layout_ray_neo_ui_activity.xml}.
 */
public final class LayoutRayNeoUiActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PAGView globalLrPagView;

  @NonNull
  public final MirrorContainerView mirrorContainerView;

  private LayoutRayNeoUiActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PAGView globalLrPagView, @NonNull MirrorContainerView mirrorContainerView) {
    this.rootView = rootView;
    this.globalLrPagView = globalLrPagView;
    this.mirrorContainerView = mirrorContainerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRayNeoUiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRayNeoUiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ray_neo_ui_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRayNeoUiActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so the failure message below names the view that was not
      // found; mirror_container_view is not checked if global_lr_pag_view is missing.
      id = R.id.global_lr_pag_view;
      PAGView globalLrPagView = (PAGView) rootView.findViewById(id);
      if (globalLrPagView == null) {
        break missingId;
      }

      id = R.id.mirror_container_view;
      MirrorContainerView mirrorContainerView = (MirrorContainerView) rootView.findViewById(id);
      if (mirrorContainerView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new LayoutRayNeoUiActivityBinding((RelativeLayout) rootView, globalLrPagView,
          mirrorContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

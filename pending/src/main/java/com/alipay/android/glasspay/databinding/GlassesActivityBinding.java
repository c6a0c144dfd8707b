/*
 * Binds the glasses activity layout, a RelativeLayout root holding a texture view and a
 * second-version top view. inflate builds the tree and passes it to bind. bind takes the root as
 * scanContainer, then looks up the two children in order and throws, naming the ID, at the first
 * one not found.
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
import com.alipay.scansdkdemo.widget.APTextureView;
import com.alipay.scansdkdemo.widget.v2ui.V2ToolScanTopView;

/**
 * A view binding class for the layout {@code glasses_activity.xml}.
 */
public final class GlassesActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout scanContainer;

  @NonNull
  public final APTextureView textureView;

  @NonNull
  public final V2ToolScanTopView topViewV2;

  private GlassesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout scanContainer, @NonNull APTextureView textureView,
      @NonNull V2ToolScanTopView topViewV2) {
    this.rootView = rootView;
    this.scanContainer = scanContainer;
    this.textureView = textureView;
    this.topViewV2 = topViewV2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlassesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlassesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.glasses_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlassesActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Set from the root before the labeled checks. It has no ID lookup, so it can never be the
      // reported missing view, but the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout scanContainer = (RelativeLayout) rootView;

      id = R.id.textureView;
      APTextureView textureView = (APTextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.top_view_v2;
      V2ToolScanTopView topViewV2 = (V2ToolScanTopView) rootView.findViewById(id);
      if (topViewV2 == null) {
        break missingId;
      }

      return new GlassesActivityBinding((RelativeLayout) rootView, scanContainer, textureView,
          topViewV2);
    }
    // id here is the last one assigned before the break, which is the view for which findViewById
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the scan screen layout, whose root is a RelativeLayout, in an object holding typed
 * references to three buttons, a cover view, a surface view, a texture view and two top views.
 * inflate builds the tree and passes it to bind. bind resolves each child by ID in a fixed order
 * and either returns a fully populated instance or throws, naming the first ID it could not find.
 * The scanContainer field is the root itself, so it and getRoot return the same object.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.scansdkdemo.widget.APTextureView;
import com.alipay.scansdkdemo.widget.ma.ToolScanTopView;
import com.alipay.scansdkdemo.widget.v2ui.V2ToolScanTopView;

/**
 * A view binding class for the layout {@code activity_scan.xml}.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cameraRatio1;

  @NonNull
  public final Button cameraRatio2;

  @NonNull
  public final Button collectFrameBtn;

  @NonNull
  public final View cover;

  @NonNull
  public final RelativeLayout scanContainer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final APTextureView textureView;

  @NonNull
  public final ToolScanTopView topViewV1;

  @NonNull
  public final V2ToolScanTopView topViewV2;

  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull Button cameraRatio1,
      @NonNull Button cameraRatio2, @NonNull Button collectFrameBtn, @NonNull View cover,
      @NonNull RelativeLayout scanContainer, @NonNull SurfaceView surfaceView,
      @NonNull APTextureView textureView, @NonNull ToolScanTopView topViewV1,
      @NonNull V2ToolScanTopView topViewV2) {
    this.rootView = rootView;
    this.cameraRatio1 = cameraRatio1;
    this.cameraRatio2 = cameraRatio2;
    this.collectFrameBtn = collectFrameBtn;
    this.cover = cover;
    this.scanContainer = scanContainer;
    this.surfaceView = surfaceView;
    this.textureView = textureView;
    this.topViewV1 = topViewV1;
    this.topViewV2 = topViewV2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent lets the inflater derive the root's layout
    // parameters from that parent. Attaching is then done by addView only when asked, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so a break leaves id holding the ID of
      // the view that was not found; the views after it are never checked.
      id = R.id.camera_ratio_1;
      Button cameraRatio1 = (Button) rootView.findViewById(id);
      if (cameraRatio1 == null) {
        break missingId;
      }

      id = R.id.camera_ratio_2;
      Button cameraRatio2 = (Button) rootView.findViewById(id);
      if (cameraRatio2 == null) {
        break missingId;
      }

      id = R.id.collect_frame_btn;
      Button collectFrameBtn = (Button) rootView.findViewById(id);
      if (collectFrameBtn == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check; if the root is not a RelativeLayout,
      // this cast throws ClassCastException.
      RelativeLayout scanContainer = (RelativeLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.textureView;
      APTextureView textureView = (APTextureView) rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.top_view_v1;
      ToolScanTopView topViewV1 = (ToolScanTopView) rootView.findViewById(id);
      if (topViewV1 == null) {
        break missingId;
      }

      id = R.id.top_view_v2;
      V2ToolScanTopView topViewV2 = (V2ToolScanTopView) rootView.findViewById(id);
      if (topViewV2 == null) {
        break missingId;
      }

      return new ActivityScanBinding((RelativeLayout) rootView, cameraRatio1, cameraRatio2,
          collectFrameBtn, cover, scanContainer, surfaceView, textureView, topViewV1, topViewV2);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // absent from the resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.scansdkdemo.widget.ScaleFinderView;
import com.alipay.scansdkdemo.widget.ScanRayView;
import com.alipay.scansdkdemo.widget.ScanTitleBar;
import com.alipay.scansdkdemo.widget.TorchView;

/**
 * A view binding class for the layout view_ma_tool_top.xml.
 * 
 * <p>It implements the ViewBinding interface to provide type-safe access to views
 * in the view_ma_tool_top.xml layout file.</p>
 * 
 * <p>Usage example:</p>
 * <pre>
 * ViewMaToolTopBinding binding = ViewMaToolTopBinding.inflate(inflater);
 * View rootView = binding.getRoot();
 * </pre>
 * 
 * @see androidx.viewbinding.ViewBinding
 */
public final class ViewMaToolTopBinding implements ViewBinding {
  /**
   * The root is private and read through getRoot. Every field is non-null because bind refuses to
   * construct the binding otherwise.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleFinderView scaleFinderView;

  @NonNull
  public final FrameLayout scanRayContainer;

  @NonNull
  public final ScanRayView scanRayView;

  @NonNull
  public final ScanTitleBar scanTitleBar;

  @NonNull
  public final TorchView torchView;

  @NonNull
  public final TextView txtQrBarcodeTip;

  /**
   * Inflates the view binding for the view_ma_tool_top layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ViewMaToolTopBinding.
   */
  @NonNull
  public static ViewMaToolTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout_ attributes of the XML root, so the returned
    // root has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding for the view_ma_tool_top layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to which the root view will be attached.
   * @param attachToParent Whether to attach the root view to the parent ViewGroup.
   * @return A new instance of ViewMaToolTopBinding.
   */
  @NonNull
  public static ViewMaToolTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent rather
    // than the layout root, which bind needs. Passing the parent still gives the root layout
    // params that suit that parent type.
    View root = inflater.inflate(R.layout.view_ma_tool_top, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Gets the root view of the binding.
   * 
   * @return The root RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ViewMaToolTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleFinderView scaleFinderView, @NonNull FrameLayout scanRayContainer,
      @NonNull ScanRayView scanRayView, @NonNull ScanTitleBar scanTitleBar,
      @NonNull TorchView torchView, @NonNull TextView txtQrBarcodeTip) {
    this.rootView = rootView;
    this.scaleFinderView = scaleFinderView;
    this.scanRayContainer = scanRayContainer;
    this.scanRayView = scanRayView;
    this.scanTitleBar = scanTitleBar;
    this.torchView = torchView;
    this.txtQrBarcodeTip = txtQrBarcodeTip;
  }

  /**
   * Binds the given root view to a new ViewMaToolTopBinding instance.
   * 
   * @param rootView The root view of the layout.
   * @return A new instance of ViewMaToolTopBinding.
   */
  @NonNull
  public static ViewMaToolTopBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found. Lookups
    // run in this fixed order, and only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.scale_finder_view;
      ScaleFinderView scaleFinderView = rootView.findViewById(id);
      if (scaleFinderView == null) {
        break missingId;
      }

      id = R.id.scan_ray_container;
      FrameLayout scanRayContainer = rootView.findViewById(id);
      if (scanRayContainer == null) {
        break missingId;
      }

      id = R.id.scan_ray_view;
      ScanRayView scanRayView = rootView.findViewById(id);
      if (scanRayView == null) {
        break missingId;
      }

      id = R.id.scan_title_bar;
      ScanTitleBar scanTitleBar = rootView.findViewById(id);
      if (scanTitleBar == null) {
        break missingId;
      }

      id = R.id.torch_view;
      TorchView torchView = rootView.findViewById(id);
      if (torchView == null) {
        break missingId;
      }

      id = R.id.txt_qr_barcode_tip;
      TextView txtQrBarcodeTip = rootView.findViewById(id);
      if (txtQrBarcodeTip == null) {
        break missingId;
      }

      // The cast runs only after every child was found. A root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view error.
      return new ViewMaToolTopBinding((RelativeLayout) rootView, scaleFinderView, scanRayContainer,
          scanRayView, scanTitleBar, torchView, txtQrBarcodeTip);
    }
    // This is reachable only through a break, so id is always the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

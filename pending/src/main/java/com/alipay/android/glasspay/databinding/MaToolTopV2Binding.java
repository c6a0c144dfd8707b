/*
 * Gives typed access to the ten child views of the ma_tool_top_v2 layout under its RelativeLayout
 * root, five of them widget classes from the scansdkdemo widget packages. The inflate overloads
 * inflate that layout and hand its root to bind. bind resolves every id in a fixed order, stops at
 * the first absent one and throws with its resource name. A successful bind yields a holder whose
 * fields stay fixed for its lifetime, so re-inflating the layout needs a new binding.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.scansdkdemo.widget.ScaleFinderView;
import com.alipay.scansdkdemo.widget.TorchView;
import com.alipay.scansdkdemo.widget.v2ui.BgPreviewContainer;
import com.alipay.scansdkdemo.widget.v2ui.MultiCodesGuideContainer;
import com.alipay.scansdkdemo.widget.v2ui.V2ScanRayView;

public final class MaToolTopV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with its concrete widget type. A view with this id but of another class makes bind
   * throw ClassCastException at the assignment rather than a NullPointerException.
   */
  @NonNull
  public final BgPreviewContainer bgPreviewContainer;

  @NonNull
  public final TextView outputHint;

  @NonNull
  public final ImageView rgbTwinkle;

  @NonNull
  public final ScaleFinderView scaleFinderViewV2;

  @NonNull
  public final V2ScanRayView scanRayViewV2;

  @NonNull
  public final TorchView torchViewV2;

  @NonNull
  public final TextView v2Album;

  @NonNull
  public final ImageView v2Close;

  @NonNull
  public final MultiCodesGuideContainer v2MultiCodesContainer;

  @NonNull
  public final TextView v2ReminderTxt;

  /**
   * Private; bind is the only caller, and it calls this only after all ten lookups returned
   * non-null.
   */
  private MaToolTopV2Binding(@NonNull RelativeLayout rootView,
      @NonNull BgPreviewContainer bgPreviewContainer, @NonNull TextView outputHint,
      @NonNull ImageView rgbTwinkle, @NonNull ScaleFinderView scaleFinderViewV2,
      @NonNull V2ScanRayView scanRayViewV2, @NonNull TorchView torchViewV2,
      @NonNull TextView v2Album, @NonNull ImageView v2Close,
      @NonNull MultiCodesGuideContainer v2MultiCodesContainer, @NonNull TextView v2ReminderTxt) {
    this.rootView = rootView;
    this.bgPreviewContainer = bgPreviewContainer;
    this.outputHint = outputHint;
    this.rgbTwinkle = rgbTwinkle;
    this.scaleFinderViewV2 = scaleFinderViewV2;
    this.scanRayViewV2 = scanRayViewV2;
    this.torchViewV2 = torchViewV2;
    this.v2Album = v2Album;
    this.v2Close = v2Close;
    this.v2MultiCodesContainer = v2MultiCodesContainer;
    this.v2ReminderTxt = v2ReminderTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaToolTopV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaToolTopV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the root pick up the parent's layout
    // params while the returned view stays the layout root. The root is attached afterwards only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ma_tool_top_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaToolTopV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the failing
    // lookup. Example: with output_hint missing, only bgPreviewContainer has been found, id equals
    // R.id.output_hint, and the thrown message ends with that resource's name.
    missingId: {
      id = R.id.bgPreviewContainer;
      BgPreviewContainer bgPreviewContainer = rootView.findViewById(id);
      if (bgPreviewContainer == null) {
        break missingId;
      }

      id = R.id.output_hint;
      TextView outputHint = rootView.findViewById(id);
      if (outputHint == null) {
        break missingId;
      }

      id = R.id.rgb_twinkle;
      ImageView rgbTwinkle = rootView.findViewById(id);
      if (rgbTwinkle == null) {
        break missingId;
      }

      id = R.id.scale_finder_view_v2;
      ScaleFinderView scaleFinderViewV2 = rootView.findViewById(id);
      if (scaleFinderViewV2 == null) {
        break missingId;
      }

      id = R.id.scan_ray_view_v2;
      V2ScanRayView scanRayViewV2 = rootView.findViewById(id);
      if (scanRayViewV2 == null) {
        break missingId;
      }

      id = R.id.torch_view_v2;
      TorchView torchViewV2 = rootView.findViewById(id);
      if (torchViewV2 == null) {
        break missingId;
      }

      id = R.id.v2_album;
      TextView v2Album = rootView.findViewById(id);
      if (v2Album == null) {
        break missingId;
      }

      id = R.id.v2_close;
      ImageView v2Close = rootView.findViewById(id);
      if (v2Close == null) {
        break missingId;
      }

      id = R.id.v2_multi_codes_container;
      MultiCodesGuideContainer v2MultiCodesContainer = rootView.findViewById(id);
      if (v2MultiCodesContainer == null) {
        break missingId;
      }

      id = R.id.v2_reminder_txt;
      TextView v2ReminderTxt = rootView.findViewById(id);
      if (v2ReminderTxt == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches getRoot's declared type; a root of any other class
      // throws ClassCastException here.
      return new MaToolTopV2Binding((RelativeLayout) rootView, bgPreviewContainer, outputHint,
          rgbTwinkle, scaleFinderViewV2, scanRayViewV2, torchViewV2, v2Album, v2Close,
          v2MultiCodesContainer, v2ReminderTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to an image-detail page whose RelativeLayout root contains a
 * SubsamplingScaleImageView and two included layouts, one for a load failure and one for a load
 * preview, each wrapped in its own binding. bind finds the include first, then the preview, then
 * the image view, and builds each nested binding as soon as its view is found. It throws with the
 * name of the first id it cannot find. Both inflate methods end in bind.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.AppResources;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ItemViewpagerMediaDetailO95Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadFailedLayoutO95Binding include;

  @NonNull
  public final LoadPreviewLayoutO95Binding preview;

  @NonNull
  public final SubsamplingScaleImageView tiv;

  @NonNull
  public static ItemViewpagerMediaDetailO95Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewpagerMediaDetailO95Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps root the inflated page; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(AppResources.layout.item_viewpager_media_detail_o95, parent, false);
    // Requires a non-null parent when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemViewpagerMediaDetailO95Binding(@NonNull RelativeLayout rootView,
      @NonNull LoadFailedLayoutO95Binding include, @NonNull LoadPreviewLayoutO95Binding preview,
      @NonNull SubsamplingScaleImageView tiv) {
    this.rootView = rootView;
    this.include = include;
    this.preview = preview;
    this.tiv = tiv;
  }

  @NonNull
  public static ItemViewpagerMediaDetailO95Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set.
    int id;
    missingId: {
      id = AppResources.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view must be a LinearLayoutCompat, because the nested bind casts it.
      LoadFailedLayoutO95Binding binding_include = LoadFailedLayoutO95Binding.bind(include);

      id = AppResources.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // Lookups inside preview may throw the missing-view error for ivPreview or progressBar
      // before tiv is ever checked.
      LoadPreviewLayoutO95Binding binding_preview = LoadPreviewLayoutO95Binding.bind(preview);

      id = AppResources.id.tiv;
      SubsamplingScaleImageView tiv = ViewBindings.findChildViewById(rootView, id);
      if (tiv == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces only after all three lookups
      // pass.
      return new ItemViewpagerMediaDetailO95Binding((RelativeLayout) rootView, binding_include,
          binding_preview, tiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

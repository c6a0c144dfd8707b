/*
 * Binds the torch_layout layout by inflating it into a given parent and then finding its ImageView
 * and TextView there. The parent itself serves as the binding's root. If either view is missing,
 * bind ends with a NullPointerException naming the id.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

public final class TorchLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed in, so bind
   * applies no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView torchImageView;

  @NonNull
  public final TextView torchTipsView;

  private TorchLayoutBinding(@NonNull View rootView, @NonNull ImageView torchImageView,
      @NonNull TextView torchTipsView) {
    this.rootView = rootView;
    this.torchImageView = torchImageView;
    this.torchTipsView = torchTipsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TorchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value, which is the parent, is ignored; bind is called on parent directly.
    inflater.inflate(R.layout.torch_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TorchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // torch_image_view is checked first, so if both views are absent the message names only
    // torch_image_view.
    missingId: {
      id = R.id.torch_image_view;
      ImageView torchImageView = rootView.findViewById(id);
      if (torchImageView == null) {
        break missingId;
      }

      id = R.id.torch_tips_view;
      TextView torchTipsView = rootView.findViewById(id);
      if (torchTipsView == null) {
        break missingId;
      }

      return new TorchLayoutBinding(rootView, torchImageView, torchTipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

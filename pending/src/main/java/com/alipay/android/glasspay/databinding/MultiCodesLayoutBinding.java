/*
 * Gives typed access to the multi_codes_layout layout, whose RelativeLayout root holds one
 * required view, maskView. The inflate overloads inflate the layout and pass its root to bind,
 * which either wraps the root and mask or throws.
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

public final class MultiCodesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View maskView;

  private MultiCodesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View maskView) {
    this.rootView = rootView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCodesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiCodesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_codes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCodesLayoutBinding bind(@NonNull View rootView) {
    // A single lookup needs no label block; the id goes straight into the error message. Because
    // maskView is held as a plain View, a view of any class with this id is accepted.
    View maskView = rootView.findViewById(R.id.maskView);
    if (maskView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.maskView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout or this cast throws ClassCastException.
    return new MultiCodesLayoutBinding((RelativeLayout) rootView, maskView);
  }
}

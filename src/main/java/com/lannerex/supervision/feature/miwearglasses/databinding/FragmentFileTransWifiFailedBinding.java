/*
 * Binds the fragment_file_trans_wifi_failed layout. bind resolves tvRetry and then tvCancelRetry
 * under the given root and returns them with the root LinearLayout, while inflate creates the tree
 * first and forwards to bind. A missing view stops the lookup and throws, naming the id that
 * failed.
 */
package com.lannerex.supervision.feature.miwearglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.miwearglasses.R;

/**
 * Binds fragment_file_trans_wifi_failed: the two buttons its page looks up.
 */
public final class FragmentFileTransWifiFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final AppCompatTextView tvCancelRetry;

  private FragmentFileTransWifiFailedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvRetry, @NonNull AppCompatTextView tvCancelRetry) {
    this.rootView = rootView;
    this.tvRetry = tvRetry;
    this.tvCancelRetry = tvCancelRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransWifiFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_trans_wifi_failed, parent, false);
    // The view is added by hand only when asked, which lets parent supply layout params during
    // inflate even when nothing is attached. A true flag with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransWifiFailedBinding bind(@NonNull View rootView) {
    int id = R.id.tvRetry;
    AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
    if (tvRetry != null) {
      id = R.id.tvCancelRetry;
      AppCompatTextView tvCancelRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRetry != null) {
        // The root is cast to LinearLayout with no check, so a layout whose root is another type
        // throws ClassCastException here.
        return new FragmentFileTransWifiFailedBinding((LinearLayout) rootView, tvRetry, tvCancelRetry);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated fragment_file_trans_wifi_enable_failed tree in a ViewBinding. inflate builds
 * the views and passes the root to bind. bind finds the confirm and cancel text views by id and
 * keeps them, with the root, in final fields. Lookup runs tvConfirm first, then tvCancel. The
 * first absent view ends the search with a NullPointerException naming that id, so a returned
 * binding always holds both views.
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
 * Binds fragment_file_trans_wifi_enable_failed: the two buttons its page looks up.
 */
public final class FragmentFileTransWifiEnableFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCancel;

  private FragmentFileTransWifiEnableFailedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransWifiEnableFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflated view as the return value, where true
    // would return parent, so bind always gets this layout's own root.
    View root = inflater.inflate(R.layout.fragment_file_trans_wifi_enable_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransWifiEnableFailedBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress, so if only tvCancel is missing the message at the end
    // names tvCancel.
    int id = R.id.tvConfirm;
    AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
    if (tvConfirm != null) {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel != null) {
        return new FragmentFileTransWifiEnableFailedBinding((LinearLayout) rootView, tvConfirm, tvCancel);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

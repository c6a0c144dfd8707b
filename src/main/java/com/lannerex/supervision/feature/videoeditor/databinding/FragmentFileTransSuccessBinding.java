/*
 * Binds the fragment_file_trans_success layout, exposing its ConstraintLayout root plus the
 * required clWillTran container and iv image view. An instance is only built through bind, after
 * both lookups succeed.
 */
package com.lannerex.supervision.feature.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.videoeditor.ResourceIds;

public final class FragmentFileTransSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWillTran;

  @NonNull
  public final AppCompatImageView iv;

  /**
   * Private, so every instance comes from bind and all three fields are non-null.
   */
  private FragmentFileTransSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWillTran, @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.clWillTran = clWillTran;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTransSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTransSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens through addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout.fragment_file_trans_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTransSuccessBinding bind(@NonNull View rootView) {
    int id;
    // clWillTran is checked before iv, so when both are absent the exception names clWillTran. id
    // keeps the last id tried when the break leaves the block.
    missingId: {
      id = ResourceIds.Id.clWillTran;
      ConstraintLayout clWillTran = ViewBindings.findChildViewById(rootView, id);
      if (clWillTran == null) {
        break missingId;
      }

      id = ResourceIds.Id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new FragmentFileTransSuccessBinding((ConstraintLayout) rootView, clWillTran, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

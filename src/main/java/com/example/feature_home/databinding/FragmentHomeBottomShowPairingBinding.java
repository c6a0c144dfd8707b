/*
 * Inflates the fragment_home_bottom_show_pairing layout and binds three required descendant views,
 * a container, an image view and a text view, into final fields. Both inflate overloads end in
 * bind, which resolves each view by id and builds the binding only when all three exist; the first
 * one not found raises a NullPointerException naming its resource.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

/**
 * 用于从 layout/fragment_home_bottom_show_pairing.xml 文件中生成的视图引用的视图绑定类。
 */
public final class FragmentHomeBottomShowPairingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public static FragmentHomeBottomShowPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind receives the layout root; with attachToParent true the
   * root is added to parent, which must not be null.
   */
  @NonNull
  public static FragmentHomeBottomShowPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_show_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentHomeBottomShowPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull AppCompatImageView image5,
      @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.image5 = image5;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static FragmentHomeBottomShowPairingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the view being sought, so a break leaves it on the first one not found,
    // e.g. image_5 when only that view is absent.
    missingId: {
      id = AppResourceIds.ViewIds.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // The resource id is image_5, while the field and parameter are named image5.
      id = AppResourceIds.ViewIds.image_5;
      AppCompatImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new FragmentHomeBottomShowPairingBinding((ConstraintLayout) rootView, clLoading,
          image5, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

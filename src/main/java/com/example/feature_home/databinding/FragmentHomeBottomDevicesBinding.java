package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.AppResourceIds;

/**
 * 通过视图绑定生成的类，包含layout/fragment_home_bottom_devices.xml文件中视图的引用
 */
public final class FragmentHomeBottomDevicesBinding implements ViewBinding {
  /**
   * Every public field is non-null once an instance exists, because only bind calls the private
   * constructor, and only after all four views are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindMore;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  @NonNull
  public static FragmentHomeBottomDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root gets no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of FragmentHomeBottomDevicesBinding from the given LayoutInflater.
   * <p>
   * If {@code attachToRoot} is {@code true}, the inflated layout will also be added to
   * {@code root}.
   * </p>
   *
   * @param inflater   The LayoutInflater to use when inflating the view binding.
   * @param root       The view group to attach the inflated layout to. Only used
   *                   if {@code attachToRoot} is {@code true}.
   * @param attachToRoot Whether the inflated root should be attached to {@code root}.
   * @return A new instance of FragmentHomeBottomDevicesBinding.
   */
  @NonNull
  public static FragmentHomeBottomDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false makes inflate return the layout's own root, which bind needs. root is still
    // used to build matching LayoutParams.
    View rootView = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_devices, root, false);
    // attachToRoot true with a null root throws NullPointerException here.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Returns the root ConstraintLayout of the layout associated with this ViewBinding.
   *
   * @return The root ConstraintLayout of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentHomeBottomDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindMore, @NonNull RecyclerView rcv,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost) {
    this.rootView = rootView;
    this.clFindMore = clFindMore;
    this.rcv = rcv;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
  }

  @NonNull
  public static FragmentHomeBottomDevicesBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first missing view in
    // lookup order.
    int id;
    missingId: {
      id = AppResourceIds.ViewIds.clFindMore;
      ConstraintLayout clFindMore = ViewBindings.findChildViewById(rootView, id);
      if (clFindMore == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentHomeBottomDevicesBinding((ConstraintLayout) rootView, clFindMore, rcv,
          tvCancel, tvClickBindHost);
    }
    // The name has the form "package:type/entry", for example "<package>:id/rcv" when rcv is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

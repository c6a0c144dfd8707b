/*
 * Binds the shop item layout: inflate creates R.layout.view_rokid_luckin_coffee_shop_item and
 * passes the root to bind. bind resolves five child views in a fixed order and returns an instance
 * only when all exist, so no field is null. A missing id throws a NullPointerException naming its
 * resource, and a root that is not a ConstraintLayout throws ClassCastException at the final cast.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.DialogBorderLayout;

public final class ViewRokidLuckinCoffeeShopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContentView;

  /**
   * Typed as DialogBorderLayout, so the view under recent_clicked_background_view must be that
   * class or a subclass for bind's typed lookup to succeed.
   */
  @NonNull
  public final DialogBorderLayout recentClickedBackgroundView;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvRecentlyClicked;

  @NonNull
  public final TextView tvShopName;

  private ViewRokidLuckinCoffeeShopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentView,
      @NonNull DialogBorderLayout recentClickedBackgroundView, @NonNull TextView tvDistance,
      @NonNull TextView tvRecentlyClicked, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.clContentView = clContentView;
    this.recentClickedBackgroundView = recentClickedBackgroundView;
    this.tvDistance = tvDistance;
    this.tvRecentlyClicked = tvRecentlyClicked;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_shop_item, parent, false);
    // A true attachToParent requires a non-null parent. The root is added before bind, so it
    // remains attached if binding throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeShopItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Order matters only for reporting: if both cl_content_view and tv_shop_name are absent, the
      // exception names cl_content_view because it is checked first.
      id = R.id.cl_content_view;
      ConstraintLayout clContentView = rootView.findViewById(id);
      if (clContentView == null) {
        break missingId;
      }

      id = R.id.recent_clicked_background_view;
      DialogBorderLayout recentClickedBackgroundView = rootView.findViewById(id);
      if (recentClickedBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_recently_clicked;
      TextView tvRecentlyClicked = rootView.findViewById(id);
      if (tvRecentlyClicked == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      return new ViewRokidLuckinCoffeeShopItemBinding((ConstraintLayout) rootView, clContentView,
          recentClickedBackgroundView, tvDistance, tvRecentlyClicked, tvShopName);
    }
    // Reached only through a break, with id set to the lookup that returned null; the resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

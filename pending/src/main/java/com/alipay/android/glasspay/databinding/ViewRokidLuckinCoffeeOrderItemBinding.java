/*
 * Binds the order item layout: inflate creates R.layout.view_rokid_luckin_coffee_order_item and
 * passes the root to bind. bind resolves three text views under that root and only then builds an
 * instance, so every field is non-null. Unlike the other fields, clRoot is not looked up by id; it
 * is the root view itself.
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

public final class ViewRokidLuckinCoffeeOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvCoffeeName;

  @NonNull
  public final TextView tvCoffeeNum;

  @NonNull
  public final TextView tvShuxing;

  private ViewRokidLuckinCoffeeOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvCoffeeName,
      @NonNull TextView tvCoffeeNum, @NonNull TextView tvShuxing) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvCoffeeName = tvCoffeeName;
    this.tvCoffeeNum = tvCoffeeNum;
    this.tvShuxing = tvShuxing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_order_item, parent, false);
    // A true attachToParent needs a non-null parent. The root is attached before bind runs, so it
    // stays in the parent if binding then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeOrderItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all three ids exist; clRoot and getRoot() therefore return
      // the same object.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The checked order is tv_coffee_name, tv_coffee_num, tv_shuxing; when several are absent,
      // the first of these is the one named in the exception.
      id = R.id.tv_coffee_name;
      TextView tvCoffeeName = rootView.findViewById(id);
      if (tvCoffeeName == null) {
        break missingId;
      }

      id = R.id.tv_coffee_num;
      TextView tvCoffeeNum = rootView.findViewById(id);
      if (tvCoffeeNum == null) {
        break missingId;
      }

      id = R.id.tv_shuxing;
      TextView tvShuxing = rootView.findViewById(id);
      if (tvShuxing == null) {
        break missingId;
      }

      return new ViewRokidLuckinCoffeeOrderItemBinding((ConstraintLayout) rootView, clRoot,
          tvCoffeeName, tvCoffeeNum, tvShuxing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

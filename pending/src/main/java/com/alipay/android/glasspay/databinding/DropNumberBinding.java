/*
 * Holds typed references to the views of the number display layout, whose root is a FrameLayout:
 * two linear containers, a top mask image, a cursor text, a currency symbol text, and the root
 * again as container. inflate creates the tree and passes it to bind. bind finds each child by ID,
 * stops at the first one that is absent and throws with that ID's resource name, so any instance
 * it returns has every field set.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

/**
 * A view binding class for the layout {@code drop_number.xml}.
 */
public final class DropNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 数字展示容器
   */
  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final ImageView amountTopMask;

  @NonNull
  public final FrameLayout container;

  /**
   * 拖尾黑线
   */
  @NonNull
  public final TextView cursor;

  @NonNull
  public final LinearLayout digitsContainer;

  @NonNull
  public final TextView yuanSymbol;

  private DropNumberBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout amountContainer,
      @NonNull ImageView amountTopMask, @NonNull FrameLayout container, @NonNull TextView cursor,
      @NonNull LinearLayout digitsContainer, @NonNull TextView yuanSymbol) {
    this.rootView = rootView;
    this.amountContainer = amountContainer;
    this.amountTopMask = amountTopMask;
    this.container = container;
    this.cursor = cursor;
    this.digitsContainer = digitsContainer;
    this.yuanSymbol = yuanSymbol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drop_number, parent, false);
    if (attachToParent) {
      // The root is only attached here because inflation always passes false; a null parent with
      // attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.amount_container;
      LinearLayout amountContainer = (LinearLayout) rootView.findViewById(id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.amount_top_mask;
      ImageView amountTopMask = (ImageView) rootView.findViewById(id);
      if (amountTopMask == null) {
        break missingId;
      }

      // container needs no lookup because it is the root view itself, so container and getRoot
      // refer to the same FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.cursor;
      TextView cursor = (TextView) rootView.findViewById(id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.digits_container;
      LinearLayout digitsContainer = (LinearLayout) rootView.findViewById(id);
      if (digitsContainer == null) {
        break missingId;
      }

      id = R.id.yuan_symbol;
      TextView yuanSymbol = (TextView) rootView.findViewById(id);
      if (yuanSymbol == null) {
        break missingId;
      }

      return new DropNumberBinding((FrameLayout) rootView, amountContainer, amountTopMask,
          container, cursor, digitsContainer, yuanSymbol);
    }
    // Reached only through a break; the message carries the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

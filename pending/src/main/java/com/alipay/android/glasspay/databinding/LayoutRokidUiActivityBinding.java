/*
 * Gives typed access to the layout_rokid_ui_activity layout, whose RelativeLayout root holds seven
 * ViewStub placeholders. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up every stub by id and either builds the holder or throws, naming the first missing id.
 * Callers read the public fields and show getRoot; nothing here inflates the stubs.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

public final class LayoutRokidUiActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * References the stub itself. Once ViewStub.inflate runs, the stub leaves the hierarchy, so take
   * the inflated view from inflate's return value rather than from this field.
   */
  @NonNull
  public final ViewStub amountLimitView;

  @NonNull
  public final ViewStub bindView;

  @NonNull
  public final ViewStub payAmountView;

  @NonNull
  public final ViewStub payDialogView;

  @NonNull
  public final ViewStub payErrorView;

  @NonNull
  public final ViewStub payResultView;

  @NonNull
  public final ViewStub scanningView;

  private LayoutRokidUiActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub amountLimitView, @NonNull ViewStub bindView,
      @NonNull ViewStub payAmountView, @NonNull ViewStub payDialogView,
      @NonNull ViewStub payErrorView, @NonNull ViewStub payResultView,
      @NonNull ViewStub scanningView) {
    this.rootView = rootView;
    this.amountLimitView = amountLimitView;
    this.bindView = bindView;
    this.payAmountView = payAmountView;
    this.payDialogView = payDialogView;
    this.payErrorView = payErrorView;
    this.payResultView = payResultView;
    this.scanningView = scanningView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRokidUiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRokidUiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching separately keeps bind working on the
    // inflated root, not on the parent. Passing attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_rokid_ui_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRokidUiActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if pay_dialog_view is absent, the first three lookups succeed, id still holds
    // R.id.pay_dialog_view at the break, and the message names that entry; later ids go unchecked.
    missingId: {
      id = R.id.amount_limit_view;
      ViewStub amountLimitView = rootView.findViewById(id);
      if (amountLimitView == null) {
        break missingId;
      }

      id = R.id.bind_view;
      ViewStub bindView = rootView.findViewById(id);
      if (bindView == null) {
        break missingId;
      }

      id = R.id.pay_amount_view;
      ViewStub payAmountView = rootView.findViewById(id);
      if (payAmountView == null) {
        break missingId;
      }

      id = R.id.pay_dialog_view;
      ViewStub payDialogView = rootView.findViewById(id);
      if (payDialogView == null) {
        break missingId;
      }

      id = R.id.pay_error_view;
      ViewStub payErrorView = rootView.findViewById(id);
      if (payErrorView == null) {
        break missingId;
      }

      id = R.id.pay_result_view;
      ViewStub payResultView = rootView.findViewById(id);
      if (payResultView == null) {
        break missingId;
      }

      id = R.id.scanning_view;
      ViewStub scanningView = rootView.findViewById(id);
      if (scanningView == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new LayoutRokidUiActivityBinding((RelativeLayout) rootView, amountLimitView, bindView,
          payAmountView, payDialogView, payErrorView, payResultView, scanningView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

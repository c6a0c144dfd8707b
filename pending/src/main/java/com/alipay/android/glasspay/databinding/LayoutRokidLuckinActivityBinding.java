/*
 * Binds a layout whose RelativeLayout root holds nine ViewStub placeholders. inflate builds the
 * tree and passes it to bind. bind looks each stub up by ID in a fixed order and throws at the
 * first one missing, naming its ID. The stubs are not inflated here; their content appears only
 * when a caller inflates or shows one.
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

/**
 * A view binding class for the layout {@code layout_rokid_luckin_activity.xml}.
 */
public final class LayoutRokidLuckinActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every ViewStub field here, this keeps pointing at the stub after ViewStub.inflate
   * replaces it in the hierarchy. The stub is then detached and a second inflate call throws
   * IllegalStateException, so callers must use the view that inflate returns.
   */
  @NonNull
  public final ViewStub bindView;

  @NonNull
  public final ViewStub errorView;

  @NonNull
  public final ViewStub loadingView;

  @NonNull
  public final ViewStub noticeView;

  @NonNull
  public final ViewStub orderView;

  @NonNull
  public final ViewStub payDialogView;

  /**
   * 取餐码界面
   */
  @NonNull
  public final ViewStub pickNumView;

  @NonNull
  public final ViewStub recommendView;

  /**
   * 选择门店界面
   */
  @NonNull
  public final ViewStub shopSelectView;

  private LayoutRokidLuckinActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub bindView, @NonNull ViewStub errorView, @NonNull ViewStub loadingView,
      @NonNull ViewStub noticeView, @NonNull ViewStub orderView, @NonNull ViewStub payDialogView,
      @NonNull ViewStub pickNumView, @NonNull ViewStub recommendView,
      @NonNull ViewStub shopSelectView) {
    this.rootView = rootView;
    this.bindView = bindView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.noticeView = noticeView;
    this.orderView = orderView;
    this.payDialogView = payDialogView;
    this.pickNumView = pickNumView;
    this.recommendView = recommendView;
    this.shopSelectView = shopSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRokidLuckinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRokidLuckinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.layout_rokid_luckin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRokidLuckinActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Setting id before each lookup lets a break report exactly the stub that findViewById could
      // not find.
      id = R.id.bind_view;
      // Binding a root whose stubs were already inflated can fail here, because an inflated stub
      // is removed from the tree unless its replacement reuses the same ID.
      ViewStub bindView = (ViewStub) rootView.findViewById(id);
      if (bindView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ViewStub errorView = (ViewStub) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ViewStub loadingView = (ViewStub) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.notice_view;
      ViewStub noticeView = (ViewStub) rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.order_view;
      ViewStub orderView = (ViewStub) rootView.findViewById(id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.pay_dialog_view;
      ViewStub payDialogView = (ViewStub) rootView.findViewById(id);
      if (payDialogView == null) {
        break missingId;
      }

      id = R.id.pick_num_view;
      ViewStub pickNumView = (ViewStub) rootView.findViewById(id);
      if (pickNumView == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      ViewStub recommendView = (ViewStub) rootView.findViewById(id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.shop_select_view;
      ViewStub shopSelectView = (ViewStub) rootView.findViewById(id);
      if (shopSelectView == null) {
        break missingId;
      }

      // The root cast happens only once all nine lookups have succeeded.
      return new LayoutRokidLuckinActivityBinding((RelativeLayout) rootView, bindView, errorView,
          loadingView, noticeView, orderView, payDialogView, pickNumView, recommendView,
          shopSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

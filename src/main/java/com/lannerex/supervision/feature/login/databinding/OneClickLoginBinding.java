/*
 * Gives typed, final references to the two required children of the one-click-login layout, whose
 * root is a LinearLayout. Both inflate overloads create the tree and pass its root to bind. bind
 * looks up btn_back and then tv_switch, and throws at the first one it cannot find, naming that
 * id's resource.
 */
package com.lannerex.supervision.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.login.LoginResources;

public final class OneClickLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvSwitch;

  private OneClickLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneClickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneClickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than the parent; attaching is done by
    // hand afterward, only when requested.
    View root = inflater.inflate(LoginResources.Layout.one_click_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with descendants carrying btn_back and tv_switch; the field
   * names are camel-case forms of these ids.
   */
  @NonNull
  public static OneClickLoginBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with the missing view's id.
    int id;
    missingId: {
      // If btn_back is absent, id keeps its value, tv_switch is not searched, and the message
      // names btn_back.
      id = LoginResources.Id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = LoginResources.Id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new OneClickLoginBinding((LinearLayout) rootView, btnBack, tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

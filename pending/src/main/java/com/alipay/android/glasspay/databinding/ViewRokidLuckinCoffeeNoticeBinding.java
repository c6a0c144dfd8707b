/*
 * Binds a layout whose ConstraintLayout root holds one BorderedTextSwitcher. The inflate methods
 * inflate the layout and pass its root to bind, which does a single ID lookup, throws if that view
 * is missing, and otherwise builds the binding.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;

public final class ViewRokidLuckinCoffeeNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BorderedTextSwitcher ruixingNoticeText;

  private ViewRokidLuckinCoffeeNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedTextSwitcher ruixingNoticeText) {
    this.rootView = rootView;
    this.ruixingNoticeText = ruixingNoticeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRokidLuckinCoffeeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.view_rokid_luckin_coffee_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRokidLuckinCoffeeNoticeBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed: the exception is thrown right where the
    // view turns out to be missing, and its message gives the full resource name of
    // ruixing_notice_text.
    int id = R.id.ruixing_notice_text;
    BorderedTextSwitcher ruixingNoticeText = rootView.findViewById(id);
    if (ruixingNoticeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root element is not a ConstraintLayout.
    return new ViewRokidLuckinCoffeeNoticeBinding((ConstraintLayout) rootView, ruixingNoticeText);
  }
}

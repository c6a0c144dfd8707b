/*
 * View binding for the adapter_other_account layout: it inflates the layout, or takes a view that
 * already exists, and resolves its single SettingItemView child by id. Both inflate overloads end
 * in bind, which fails fast when the child is missing.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.feature.profile.presentation.view.SettingItemView;

public final class AdapterOtherAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView stOtherAccount;

  private AdapterOtherAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView stOtherAccount) {
    this.rootView = rootView;
    this.stOtherAccount = stOtherAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOtherAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOtherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the layout's own root; attaching then happens
    // by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ProfileResources.LayoutResources.adapter_other_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOtherAccountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block jumps to the error path, with id still holding the id
    // that was not found.
    missingId: {
      id = ProfileResources.IdResources.stOtherAccount;
      SettingItemView stOtherAccount = ViewBindings.findChildViewById(rootView, id);
      if (stOtherAccount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new AdapterOtherAccountBinding((ConstraintLayout) rootView, stOtherAccount);
    }
    // The message uses the full resource name so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the fragment_persion layout and exposes its root ConstraintLayout plus five
 * required child views as typed final fields. Both inflate overloads end in bind, which looks up
 * every child by id. It then either builds the instance through the private constructor or throws
 * a NullPointerException naming the first id it could not find. No other path creates an instance,
 * and the fields never change once it is built.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.feature.profile.presentation.view.SettingItemView;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentPersionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dsChangeAva;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final SettingItemView stUserNick;

  @NonNull
  public final SettingItemView stUserSex;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public static FragmentPersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // what bind expects; a non-null parent still supplies layout params.
    View root = inflater.inflate(ProfileResources.LayoutResources.fragment_persion, parent, false);
    if (attachToParent) {
      // Attaching happens here, separately, so attachToParent true needs a non-null parent or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentPersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dsChangeAva, @NonNull ShapeableImageView ivAvatar,
      @NonNull SettingItemView stUserNick, @NonNull SettingItemView stUserSex,
      @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.dsChangeAva = dsChangeAva;
    this.ivAvatar = ivAvatar;
    this.stUserNick = stUserNick;
    this.stUserSex = stUserSex;
    this.titlebar = titlebar;
  }

  @NonNull
  public static FragmentPersionBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first one missing falls through to the error below.
    int id;
    // id is set before each lookup so that after a break it holds the id that came back null. If
    // ivAvatar and titlebar are both absent, only ivAvatar is reported, because the lookups stop
    // at the first miss.
    missingId: {
      id = ProfileResources.IdResources.ds_change_ava;
      AppCompatTextView dsChangeAva = ViewBindings.findChildViewById(rootView, id);
      if (dsChangeAva == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stUserNick;
      SettingItemView stUserNick = ViewBindings.findChildViewById(rootView, id);
      if (stUserNick == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stUserSex;
      SettingItemView stUserSex = ViewBindings.findChildViewById(rootView, id);
      if (stUserSex == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new FragmentPersionBinding((ConstraintLayout) rootView, dsChangeAva, ivAvatar,
          stUserNick, stUserSex, titlebar);
    }
    // getResourceName gives the "package:type/entry" form, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

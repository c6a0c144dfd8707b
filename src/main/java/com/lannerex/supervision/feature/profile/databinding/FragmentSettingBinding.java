/*
 * Builds a typed holder for a settings screen layout by inflating it and then finding each
 * required child view by ID. Both inflate overloads end in bind, which looks up fifteen children
 * of the root and passes them with the root to the private constructor. If any lookup finds
 * nothing, bind throws instead of returning a partly filled holder, so every public field of a
 * returned binding refers to a real view. The fields are final, so a binding always stays tied to
 * the one view tree it was made from.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.feature.profile.presentation.view.SettingItemView;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

/**
 * Holds references to one inflated settings view tree; a new tree, such as one made after the old
 * view is destroyed, needs a new binding from inflate or bind.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * The top view of the tree, handed out through getRoot; bind casts the view it is given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirmContent;

  @NonNull
  public final SwitchCompat firmWarreSwitch;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final SettingItemView stAbout;

  @NonNull
  public final SettingItemView stAccount;

  @NonNull
  public final SettingItemView stHistory;

  @NonNull
  public final SettingItemView stNation;

  @NonNull
  public final SettingItemView stQA;

  @NonNull
  public final SettingItemView stStore;

  @NonNull
  public final SettingItemView test;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvFirmwarreChotroll;

  @NonNull
  public final AppCompatTextView tvFirmwarreChotrollTip;

  @NonNull
  public final AppCompatTextView tvSignOut;

  @NonNull
  public final AppCompatTextView tvUserAccount;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirmContent, @NonNull SwitchCompat firmWarreSwitch,
      @NonNull LinearLayout llBox, @NonNull SettingItemView stAbout,
      @NonNull SettingItemView stAccount, @NonNull SettingItemView stHistory,
      @NonNull SettingItemView stNation, @NonNull SettingItemView stQA,
      @NonNull SettingItemView stStore, @NonNull SettingItemView test,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvFirmwarreChotroll,
      @NonNull AppCompatTextView tvFirmwarreChotrollTip, @NonNull AppCompatTextView tvSignOut,
      @NonNull AppCompatTextView tvUserAccount) {
    this.rootView = rootView;
    this.clFirmContent = clFirmContent;
    this.firmWarreSwitch = firmWarreSwitch;
    this.llBox = llBox;
    this.stAbout = stAbout;
    this.stAccount = stAccount;
    this.stHistory = stHistory;
    this.stNation = stNation;
    this.stQA = stQA;
    this.stStore = stStore;
    this.test = test;
    this.titlebar = titlebar;
    this.tvFirmwarreChotroll = tvFirmwarreChotroll;
    this.tvFirmwarreChotrollTip = tvFirmwarreChotrollTip;
    this.tvSignOut = tvSignOut;
    this.tvUserAccount = tvUserAccount;
  }

  /**
   * Returns the same root on every call; callers typically use it as the fragment's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets a non-null parent supply layout params while attachment is
   * left to the explicit addView below. If attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProfileResources.LayoutResources.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child under rootView and returns a binding only when all of them are
   * present; otherwise it throws naming the first one missing. rootView must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, which skips
    // the constructor call.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the ID that failed, and
      // the error message can name it.
      id = ProfileResources.IdResources.clFirmContent;
      // The search covers the views under rootView but not rootView itself, and returns null when
      // no such ID exists there.
      ConstraintLayout clFirmContent = ViewBindings.findChildViewById(rootView, id);
      if (clFirmContent == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.firmWarreSwitch;
      SwitchCompat firmWarreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firmWarreSwitch == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.llBox;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stAbout;
      SettingItemView stAbout = ViewBindings.findChildViewById(rootView, id);
      if (stAbout == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stAccount;
      SettingItemView stAccount = ViewBindings.findChildViewById(rootView, id);
      if (stAccount == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stHistory;
      SettingItemView stHistory = ViewBindings.findChildViewById(rootView, id);
      if (stHistory == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stNation;
      SettingItemView stNation = ViewBindings.findChildViewById(rootView, id);
      if (stNation == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stQA;
      SettingItemView stQA = ViewBindings.findChildViewById(rootView, id);
      if (stQA == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.stStore;
      SettingItemView stStore = ViewBindings.findChildViewById(rootView, id);
      if (stStore == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.test;
      SettingItemView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvFirmwarreChotroll;
      AppCompatTextView tvFirmwarreChotroll = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwarreChotroll == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvFirmwarreChotrollTip;
      AppCompatTextView tvFirmwarreChotrollTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwarreChotrollTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvSignOut;
      AppCompatTextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOut == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvUserAccount;
      AppCompatTextView tvUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new FragmentSettingBinding((ConstraintLayout) rootView, clFirmContent, firmWarreSwitch,
          llBox, stAbout, stAccount, stHistory, stNation, stQA, stStore, test, titlebar,
          tvFirmwarreChotroll, tvFirmwarreChotrollTip, tvSignOut, tvUserAccount);
    }
    // For example, if tvSignOut is absent, every earlier lookup succeeded, id still holds
    // tvSignOut's ID, and getResourceName turns it into the readable package:type/name form used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

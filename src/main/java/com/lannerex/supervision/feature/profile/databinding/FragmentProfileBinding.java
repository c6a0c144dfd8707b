/*
 * Declares the data-binding base type for the fragment_profile layout: eight final view fields
 * plus static bind and inflate entry points. Each entry point reaches ViewDataBinding's bind or
 * inflateInternal with the layout id and casts the result to this type. The non-deprecated
 * overloads supply DataBindingUtil's default component. Being abstract, an instance comes only
 * from a subclass constructor that hands in the views.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lannerex.supervision.feature.profile.ProfileResources;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button bleScan;

  @NonNull
  public final Button bleScanStop;

  @NonNull
  public final Button checkUpgrade;

  @NonNull
  public final ConstraintLayout commonLayout;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final Button videoEditor;

  @NonNull
  public final Button videoExplorer;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable local fields it tracks;
   * the views arrive already resolved and are stored as given.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bleScan, Button bleScanStop, Button checkUpgrade, ConstraintLayout commonLayout,
      Button logoutButton, Button resetPasswordButton, Button videoEditor, Button videoExplorer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleScan = bleScan;
    this.bleScanStop = bleScanStop;
    this.checkUpgrade = checkUpgrade;
    this.commonLayout = commonLayout;
    this.logoutButton = logoutButton;
    this.resetPasswordButton = resetPasswordButton;
    this.videoEditor = videoEditor;
    this.videoExplorer = videoExplorer;
  }

  /**
   * Uses the app-wide default binding component, which may be null.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout id being of this type.
    return (FragmentProfileBinding)bind(component, view, ProfileResources.LayoutResources.fragment_profile);
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, the attach flag is passed through to inflateInternal instead
    // of being handled here with addView.
    return (FragmentProfileBinding)inflateInternal(inflater, ProfileResources.LayoutResources.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is returned detached.
    return (FragmentProfileBinding)inflateInternal(inflater, ProfileResources.LayoutResources.fragment_profile, null, false, component);
  }
}

/*
 * Builds a typed holder for a layout with a title bar and a radio group containing female and male
 * choices. Either inflate overload creates the view tree and then calls bind, which finds the four
 * required children by ID. bind throws when any child is missing, so a returned binding never has
 * a null field.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

/**
 * Ties one inflated tree to its four child views; each new tree needs its own binding.
 */
public final class FragmentSexChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioMale;

  @NonNull
  public final TitleBarLayout titlebar;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentSexChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton radioFemale, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton radioMale, @NonNull TitleBarLayout titlebar) {
    this.rootView = rootView;
    this.radioFemale = radioFemale;
    this.radioGroup = radioGroup;
    this.radioMale = radioMale;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSexChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params; attachToParent true with a null parent makes
   * addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentSexChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProfileResources.LayoutResources.fragment_sex_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it.
   */
  @NonNull
  public static FragmentSexChooseBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break carries the failing ID to the error path after
    // the block.
    missingId: {
      id = ProfileResources.IdResources.radioFemale;
      AppCompatRadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.radioMale;
      AppCompatRadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new FragmentSexChooseBinding((ConstraintLayout) rootView, radioFemale, radioGroup,
          radioMale, titlebar);
    }
    // Turns the numeric ID into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

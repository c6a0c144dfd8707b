/*
 * Gives typed access to the views of the fragment_material_classify layout: a RecyclerView, a
 * TabLayout, a title bar, two text views and a ViewPager2 under a ConstraintLayout root. Either
 * inflate overload builds the layout and passes its root to bind. bind looks up all six children
 * by id and constructs the binding only when every one is present. Every field is final, so one
 * instance always refers to the views of a single inflation, and getRoot returns the root that the
 * caller places on screen.
 */
package com.example.feature_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

import resources.AppResourceIds;

public final class FragmentMaterialClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvMake;

  @NonNull
  public final AppCompatTextView tvOneChooseTip;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMaterialClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvMake,
      @NonNull AppCompatTextView tvOneChooseTip, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titlebar = titlebar;
    this.tvMake = tvMake;
    this.tvOneChooseTip = tvOneChooseTip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container; callers that
    // need them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout parameters generated by it. Attaching
    // is deferred to the addView below, so bind always gets the inflated root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_material_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialClassifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block past the constructor, with id still
    // holding the missing view's id. Views are checked in a fixed order and the first absent one
    // ends the search. For example, if recyclerView is found but tabLayout is not, the message
    // names tabLayout and the last four are never looked up.
    missingId: {
      id = AppResourceIds.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvMake;
      AppCompatTextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvOneChooseTip;
      AppCompatTextView tvOneChooseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOneChooseTip == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentMaterialClassifyBinding((ConstraintLayout) rootView, recyclerView,
          tabLayout, titlebar, tvMake, tvOneChooseTip, viewPager);
    }
    // Converts the numeric id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

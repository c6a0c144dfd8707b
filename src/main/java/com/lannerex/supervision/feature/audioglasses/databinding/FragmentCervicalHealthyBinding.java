/*
 * Inflates fragment_cervical_healthy and resolves nine child views using R.id constants rather
 * than AudioGlassesResources.ViewIds. bind only rejects a null root and casts it. The constructor
 * then does every lookup through the shared find helper, so a missing view aborts construction
 * partway and no half-filled instance is returned.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;
import com.lannerex.supervision.feature.audioglasses.R;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

/**
 * Binding for the fragment_cervical_healthy layout: its ConstraintLayout root and the views the
 * statistics page sets; a missing one fails the bind with its id.
 */
public final class FragmentCervicalHealthyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvMild;

  @NonNull
  public final TextView tvModerate;

  @NonNull
  public final TextView tvSevere;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public static FragmentCervicalHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCervicalHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AudioGlassesResources.Layout2.fragment_cervical_healthy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentCervicalHealthyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order, from chart to titleBar. The first absent id throws from find, so
    // each final field is either assigned once or the constructor exits.
    chart = find(rootView, R.id.chart);
    radioGroup = find(rootView, R.id.radioGroup);
    pieChart = find(rootView, R.id.pieChart);
    tvExcellent = find(rootView, R.id.tvExcellent);
    tvGood = find(rootView, R.id.tvGood);
    tvMild = find(rootView, R.id.tvMild);
    tvModerate = find(rootView, R.id.tvModerate);
    tvSevere = find(rootView, R.id.tvSevere);
    titleBar = find(rootView, R.id.titleBar);
  }

  @NonNull
  public static FragmentCervicalHealthyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCervicalHealthyBinding((ConstraintLayout) rootView);
  }

  /**
   * T is inferred from the assignment target. A view whose class does not match the field, such as
   * a TextView under R.id.chart, therefore fails with ClassCastException at the field assignment,
   * not inside find.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the resource name, not the int; for example, it ends in the
      // package:id/pieChart form when pieChart is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}

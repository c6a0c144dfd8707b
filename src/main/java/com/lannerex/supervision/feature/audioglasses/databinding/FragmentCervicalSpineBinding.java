/*
 * Exposes fourteen child views of the fragment_cervical_spine layout plus its ConstraintLayout
 * root, among them a pie chart, five level labels, a SceneView and a CircleRelativeLayout. inflate
 * produces the tree, and bind checks only that the root is non-null before casting it. The
 * constructor then resolves every child through find, throwing on the first absent id. The
 * references are final and set once, so the binding carries no other state.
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
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.lannerex.supervision.library.base.customviews.CircleRelativeLayout;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;
import io.github.sceneview.SceneView;

/**
 * Binding for the fragment_cervical_spine layout: its ConstraintLayout root and the views the
 * neck-posture page sets; a missing one fails the bind with its id.
 */
public final class FragmentCervicalSpineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView tvWearTime;

  @NonNull
  public final TextView tvHeadDownRatio;

  @NonNull
  public final TextView stats;

  @NonNull
  public final TextView setting;

  @NonNull
  public final SceneView sceneView;

  /**
   * Typed as plain View, so any widget under R.id.maskAvatar is accepted, while the other fields
   * require their declared classes.
   */
  @NonNull
  public final View maskAvatar;

  @NonNull
  public final CircleRelativeLayout healthIndicator;

  @NonNull
  public static FragmentCervicalSpineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCervicalSpineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AudioGlassesResources.Layout2.fragment_cervical_spine, parent, false);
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

  private FragmentCervicalSpineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // Order only decides which id the error names: with tvWearTime and sceneView both absent, the
    // exception cites tvWearTime because it is looked up first.
    pieChart = find(rootView, R.id.pieChart);
    tvExcellent = find(rootView, R.id.tvExcellent);
    tvGood = find(rootView, R.id.tvGood);
    tvMild = find(rootView, R.id.tvMild);
    tvModerate = find(rootView, R.id.tvModerate);
    tvSevere = find(rootView, R.id.tvSevere);
    titleBar = find(rootView, R.id.titleBar);
    tvWearTime = find(rootView, R.id.tvWearTime);
    tvHeadDownRatio = find(rootView, R.id.tvHeadDownRatio);
    stats = find(rootView, R.id.stats);
    setting = find(rootView, R.id.setting);
    sceneView = find(rootView, R.id.sceneView);
    maskAvatar = find(rootView, R.id.maskAvatar);
    healthIndicator = find(rootView, R.id.healthIndicator);
  }

  @NonNull
  public static FragmentCervicalSpineBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check gives a named NullPointerException
    // before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCervicalSpineBinding((ConstraintLayout) rootView);
  }

  /**
   * findChildViewById searches the views below rootView, so an id carried only by the root itself
   * is not matched.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}

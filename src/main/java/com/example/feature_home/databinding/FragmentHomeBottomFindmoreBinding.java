/*
 * Inflates the fragment_home_bottom_findmore layout and gathers five of its descendant views into
 * final fields. Both inflate overloads end in bind, which looks each view up by id under the root,
 * stops at the first one absent and otherwise hands all of them to the private constructor. A
 * missing view ends in a NullPointerException naming its resource, so a built instance holds no
 * null field.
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

import resources.AppResourceIds;

/**
 * 用于从 layout/fragment_home_bottom_findmore.xml 文件中生成的视图引用的视图绑定类。
 */
public final class FragmentHomeBottomFindmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFindMore;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClickBindHost;

  @NonNull
  public final AppCompatTextView tvSeeReason;

  /**
   * Inflates with no parent and without attaching, so no parent supplies layout params for the
   * root.
   */
  @NonNull
  public static FragmentHomeBottomFindmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBottomFindmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so parent only shapes the layout params; attaching
    // is done below, which keeps the returned view the inflated root rather than parent.
    View root = inflater.inflate(AppResourceIds.LayoutIds.fragment_home_bottom_findmore, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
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

  private FragmentHomeBottomFindmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFindMore, @NonNull RecyclerView rcv,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClickBindHost,
      @NonNull AppCompatTextView tvSeeReason) {
    this.rootView = rootView;
    this.clFindMore = clFindMore;
    this.rcv = rcv;
    this.tvCancel = tvCancel;
    this.tvClickBindHost = tvClickBindHost;
    this.tvSeeReason = tvSeeReason;
  }

  @NonNull
  public static FragmentHomeBottomFindmoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found; e.g. if rcv
    // and tvSeeReason are both absent, the break comes at rcv and the message names rcv.
    missingId: {
      id = AppResourceIds.ViewIds.clFindMore;
      ConstraintLayout clFindMore = ViewBindings.findChildViewById(rootView, id);
      if (clFindMore == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvClickBindHost;
      AppCompatTextView tvClickBindHost = ViewBindings.findChildViewById(rootView, id);
      if (tvClickBindHost == null) {
        break missingId;
      }

      id = AppResourceIds.ViewIds.tvSeeReason;
      AppCompatTextView tvSeeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentHomeBottomFindmoreBinding((ConstraintLayout) rootView, clFindMore, rcv,
          tvCancel, tvClickBindHost, tvSeeReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

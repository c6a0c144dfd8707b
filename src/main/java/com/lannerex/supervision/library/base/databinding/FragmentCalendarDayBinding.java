/*
 * Binds the fragment_calendar_day layout, whose LinearLayout root holds a single RecyclerView.
 * With only one child to check, bind needs no labelled block. It looks up the recycler, throws
 * naming its id if the lookup finds nothing, and otherwise wraps root and recycler in the binding.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class FragmentCalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCalendarDayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; addView does, only when attachToParent is true, and then
   * parent must be non-null.
   */
  @NonNull
  public static FragmentCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.fragment_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarDayBinding bind(@NonNull View rootView) {
    // Only one id is checked, so id never changes and the error path below always names the
    // recycler resource.
    int id = ResetAuthorAction.Id2.recycler;
    RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
    if (recycler == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout here, so a root of another type fails with
    // ClassCastException after the recycler check passes.
    return new FragmentCalendarDayBinding((LinearLayout) rootView, recycler);
  }
}

/*
 * Binds the fragment_calendar_base layout, a LinearLayout root containing a FrameLayout container
 * and a DataTitleBarView. inflate creates the tree and defers to bind. bind finds both children by
 * id, in order, and builds the binding only when both are present. A missing child causes a
 * NullPointerException naming its resource.
 */
package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.ResetAuthorAction;
import com.lannerex.supervision.library.base.customviews.calendar.view.DataTitleBarView;

public final class FragmentCalendarBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The FrameLayout found under id container; bind only checks that it exists, not what it holds.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DataTitleBarView dataTitleBar;

  private FragmentCalendarBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull DataTitleBarView dataTitleBar) {
    this.rootView = rootView;
    this.container = container;
    this.dataTitleBar = dataTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attaching, so the caller must add getRoot() to a view
   * tree itself.
   */
  @NonNull
  public static FragmentCalendarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResetAuthorAction.Layout2.fragment_calendar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBaseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id is reassigned before each lookup so the code after the block can report whichever one
    // returned null.
    missingId: {
      id = ResetAuthorAction.Id2.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResetAuthorAction.Id2.dataTitleBar;
      // The lookup is cast to DataTitleBarView through the generic findChildViewById, so a view of
      // another type under this id fails with ClassCastException, not the missing-id error.
      DataTitleBarView dataTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (dataTitleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children were found.
      return new FragmentCalendarBaseBinding((LinearLayout) rootView, container, dataTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

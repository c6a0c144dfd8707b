package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.R;
import com.lannerex.supervision.library.base.customviews.calendar.view.WeekCalendarView;

/**
 * Instances of this class can be used to inflate the views in the
 * corresponding layout.
 * <p>
 * To create an instance, call the static {@link #inflate(LayoutInflater)}
 * method included in this class.
 */
public final class LayoutCalendarWeekItemBinding implements ViewBinding {
  /**
   * Both children are required. The field named monthCalendar holds a WeekCalendarView in this
   * layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeekCalendarView monthCalendar;

  @NonNull
  public final TextView txtMonth;

  private LayoutCalendarWeekItemBinding(@NonNull LinearLayout rootView,
      @NonNull WeekCalendarView monthCalendar, @NonNull TextView txtMonth) {
    this.rootView = rootView;
    this.monthCalendar = monthCalendar;
    this.txtMonth = txtMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutCalendarWeekItemBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link LayoutCalendarWeekItemBinding}.
   */
  @NonNull
  public static LayoutCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutCalendarWeekItemBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true, it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link LayoutCalendarWeekItemBinding}.
   */
  @NonNull
  public static LayoutCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the new root rather than the parent, and parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_calendar_week_item, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to the layout and returns a new instance of {@link LayoutCalendarWeekItemBinding}.
   * @param rootView The root view to bind to the layout. Must not be null.
   * @return A new instance of {@link LayoutCalendarWeekItemBinding} bound to the layout.
   * @throws NullPointerException if the rootView is null.
   * @throws NullPointerException if a required view is not found in the layout.
   */
  @NonNull
  public static LayoutCalendarWeekItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break names the first missing view, checked in field
    // order.
    missingId: {
      // This ID is shared with the day and month item layouts. Here it must resolve to a
      // WeekCalendarView.
      id = R.id.monthCalendar;
      WeekCalendarView monthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendar == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutCalendarWeekItemBinding((LinearLayout) rootView, monthCalendar, txtMonth);
    }
    // The numeric ID is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannerex.supervision.library.base.R;

/**
 * Instances of this class can be used to inflate the views in the
 * corresponding layout.
 * <p>
 * To create an instance, call the static {@link #inflate(LayoutInflater)}
 * method included in this class.
 */
public final class FragmentCalendarMonthBinding implements ViewBinding {
  /**
   * The layout's root view is itself the RecyclerView, so this field and recycler always refer to
   * the same object.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCalendarMonthBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link FragmentCalendarMonthBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link FragmentCalendarMonthBinding}.
   */
  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link FragmentCalendarMonthBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true, it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link FragmentCalendarMonthBinding}.
   */
  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent
    // but still return the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_calendar_month, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to the layout and returns a new instance of {@link FragmentCalendarMonthBinding}.
   * @param rootView The root view to bind to the layout. Must not be null.
   * @return A new instance of {@link FragmentCalendarMonthBinding} bound to the layout.
   * @throws NullPointerException if the rootView is null.
   */
  @NonNull
  public static FragmentCalendarMonthBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here. The cast throws ClassCastException if the layout's root is
    // not a RecyclerView.
    RecyclerView recycler = (RecyclerView) rootView;
    return new FragmentCalendarMonthBinding((RecyclerView) rootView,
        recycler);
  }
}

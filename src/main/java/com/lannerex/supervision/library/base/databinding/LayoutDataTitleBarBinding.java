package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.R;
import com.lannerex.supervision.library.base.customviews.calendar.view.ExpandLinearLayout;
import com.lannerex.supervision.library.base.customviews.calendar.view.StatusTableLayout;
import com.lannerex.supervision.library.base.customviews.calendar.view.StatusTextView;

/**
 * Instances of this class can be used to inflate the views in the
 * corresponding layout.
 * <p>
 * To create an instance, call the static {@link #inflate(LayoutInflater)}
 * method included in this class.
 */
public final class LayoutDataTitleBarBinding implements ViewBinding {
  /**
   * dataTitleBar and this field are the same RelativeLayout. The remaining nine views are required
   * children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dataTitleBar;

  @NonNull
  public final ImageView imgBackWhite;

  @NonNull
  public final ImageView imgCalendarExpand;

  @NonNull
  public final ImageView imgClickMore;

  @NonNull
  public final StatusTextView imgCurrent;

  @NonNull
  public final StatusTextView imgDay;

  @NonNull
  public final StatusTextView imgMonth;

  @NonNull
  public final StatusTextView imgWeek;

  @NonNull
  public final ExpandLinearLayout llCalendarExpand;

  @NonNull
  public final StatusTableLayout stContainer;

  @NonNull
  public final TextView txtDateTitle;

  private LayoutDataTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dataTitleBar, @NonNull ImageView imgBackWhite,
      @NonNull ImageView imgCalendarExpand, @NonNull ImageView imgClickMore,
      @NonNull StatusTextView imgCurrent, @NonNull StatusTextView imgDay,
      @NonNull StatusTextView imgMonth, @NonNull StatusTextView imgWeek,
      @NonNull ExpandLinearLayout llCalendarExpand, @NonNull StatusTableLayout stContainer,
      @NonNull TextView txtDateTitle) {
    this.rootView = rootView;
    this.dataTitleBar = dataTitleBar;
    this.imgBackWhite = imgBackWhite;
    this.imgCalendarExpand = imgCalendarExpand;
    this.imgClickMore = imgClickMore;
    this.imgCurrent = imgCurrent;
    this.imgDay = imgDay;
    this.imgMonth = imgMonth;
    this.imgWeek = imgWeek;
    this.llCalendarExpand = llCalendarExpand;
    this.stContainer = stContainer;
    this.txtDateTitle = txtDateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutDataTitleBarBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link LayoutDataTitleBarBinding}.
   */
  @NonNull
  public static LayoutDataTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutDataTitleBarBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true,
   * it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link LayoutDataTitleBarBinding}.
   */
  @NonNull
  public static LayoutDataTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the title bar itself rather than the parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.layout_data_title_bar, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to a new instance of {@link LayoutDataTitleBarBinding} and returns it.
   * @param rootView The root view of the layout.
   * @return A new instance of {@link LayoutDataTitleBarBinding} bound to the given {@code rootView}.
   */
  @NonNull
  public static LayoutDataTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first. A break therefore reports the first missing child in
    // this order, and later children are not searched.
    missingId: {
      // The title bar is the root itself, so it needs no lookup and can never take the missing-ID
      // path. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout dataTitleBar = (RelativeLayout) rootView;

      id = R.id.img_back_white;
      ImageView imgBackWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgBackWhite == null) {
        break missingId;
      }

      id = R.id.img_calendar_expand;
      ImageView imgCalendarExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendarExpand == null) {
        break missingId;
      }

      id = R.id.img_click_more;
      ImageView imgClickMore = ViewBindings.findChildViewById(rootView, id);
      if (imgClickMore == null) {
        break missingId;
      }

      // The img_ prefixed views from here through img_week must be StatusTextView instances, not
      // ImageView.
      id = R.id.img_current;
      StatusTextView imgCurrent = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrent == null) {
        break missingId;
      }

      id = R.id.img_day;
      StatusTextView imgDay = ViewBindings.findChildViewById(rootView, id);
      if (imgDay == null) {
        break missingId;
      }

      id = R.id.img_month;
      StatusTextView imgMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgMonth == null) {
        break missingId;
      }

      id = R.id.img_week;
      StatusTextView imgWeek = ViewBindings.findChildViewById(rootView, id);
      if (imgWeek == null) {
        break missingId;
      }

      id = R.id.ll_calendar_expand;
      ExpandLinearLayout llCalendarExpand = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarExpand == null) {
        break missingId;
      }

      id = R.id.st_container;
      StatusTableLayout stContainer = ViewBindings.findChildViewById(rootView, id);
      if (stContainer == null) {
        break missingId;
      }

      id = R.id.txt_date_title;
      TextView txtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTitle == null) {
        break missingId;
      }

      // This is reached only when all nine children were found. The root is passed twice, once as
      // rootView and once as dataTitleBar.
      return new LayoutDataTitleBarBinding((RelativeLayout) rootView, dataTitleBar, imgBackWhite,
          imgCalendarExpand, imgClickMore, imgCurrent, imgDay, imgMonth, imgWeek, llCalendarExpand,
          stContainer, txtDateTitle);
    }
    // The numeric ID is converted to its resource name, so the message names the first child that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

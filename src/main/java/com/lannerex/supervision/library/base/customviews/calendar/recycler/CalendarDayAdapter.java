/*
 * Shows one DayCalendarView per timestamp in dates, each with its dataMap entry and a month title.
 * One selected date is shared by every row. A tap in any row reaches onDateClick, which stores the
 * date, rebinds all rows so each shows the same selection, and then tells the DaySelectListener.
 */
package com.lannerex.supervision.library.base.customviews.calendar.recycler;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.supervision.library.base.AppResources;
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;
import com.lannerex.supervision.library.base.customviews.calendar.view.DayCalendarView;
import com.lannerex.supervision.library.base.customviews.calendar.view.OnDateClickListener;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.CalendarDayViewHolder> implements OnDateClickListener {

    /**
     * Keyed by the same timestamps as dates; a row whose timestamp has no entry is bound with null
     * data.
     */
    private final HashMap<Long, HashMap<Long, Integer>> dataMap;
    LayoutInflater inflater;
    LinkedList<Long> dates;
    RecyclerView recyclerView;

    public CalendarDayAdapter(LinkedList<Long> dates, RecyclerView recyclerView, LocalDate seletedDate, HashMap<Long, HashMap<Long, Integer>> dataMap) {
        this.dates = dates;
        this.dataMap = dataMap;
        this.recyclerView = recyclerView;
        this.selectDate = seletedDate;
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    private DaySelectListener listener;
    LocalDate selectDate;



    @Override
    public void onDateClick(LocalDate localDate) {
        // Stores the selection and rebinds every row before notifying, so the listener sees the
        // list already updated.
        setSelectDate(localDate);
        if (listener != null) {
            listener.onDateSelected(localDate);
        }
    }


    public long getItemTimestamp(int position) {
        return dates.get(position);
    }

    Boolean showFuture;

    public void setShowFuture(boolean showFuture) {
        this.showFuture = showFuture;

    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
        // The adapter registers itself on every bind, so clicks from recycled views still come
        // back here.
        holder.bind(dates.get(position));
        holder.calendarView.setOnDayCalendarItemSelectListener(this);
        // A null selection is never pushed to the view.
        if(selectDate!=null){
            holder.calendarView.setSelectDate(selectDate);
        }

    }

    @NonNull
    @Override
    public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(AppResources.Layout2.layout_calendar_day_item, parent, false);
        return new CalendarDayViewHolder(view);
    }


    public class CalendarDayViewHolder extends RecyclerView.ViewHolder {

        DayCalendarView calendarView;
        TextView monthTitle;

        public CalendarDayViewHolder(@NonNull View itemView) {
            super(itemView);

            monthTitle = itemView.findViewById(AppResources.Id2.txt_month);
            calendarView = itemView.findViewById(AppResources.Id2.monthCalendar);
        }

        public void bind(long timestamp) {
            HashMap<Long, Integer> monthData = dataMap.get(timestamp);
            LocalDate localDate = TimeUtils2.toLocalDateFromSeconds(timestamp);
            calendarView.isShowFuture(showFuture);
            calendarView.setLocalData(localDate, monthData);
            monthTitle.setText(TimeUtils2.formatMonthDayShort(localDate));
        }
    }

    /**
     * Searches for the timestamp of the first day of the month after date.
     * Collections.binarySearch needs dates sorted in ascending order, and on a LinkedList it walks
     * the list instead of indexing into it.
     */
    public void scrollToDate(LocalDate date) {
        long seconds = TimeUtils2.toEpochSeconds(TimeUtils2.getFirstDayOfNextMonth(date));
        int position = Collections.binarySearch(dates, seconds);
        if (position > 1) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Rebinds every row, since any row may still show the previous selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectDate(LocalDate date) {
        selectDate = date;
        notifyDataSetChanged();
    }

    public void setListener(DaySelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows one WeekCalendarView per timestamp in dates, each with its dataMap entry and a title. One
 * selected date is shared across rows. A tap reaches onWeekSelected, which stores the date,
 * rebinds all rows, and then tells the WeekSelectListener.
 */
package com.lannerex.supervision.library.base.customviews.calendar.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.supervision.library.base.AppResources;
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2;
import com.lannerex.supervision.library.base.customviews.calendar.view.WeekCalendarView;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class CalendarWeekAdapter extends RecyclerView.Adapter<CalendarWeekAdapter.CalendarDayViewHolder> implements WeekCalendarView.WeekItemSelectListener{

    /**
     * Keyed by the same timestamps as dates; a row with no entry is bound with null data.
     */
    private final HashMap<Long, HashMap<Long, Integer>> dataMap;
    LayoutInflater inflater;
    LinkedList<Long> dates;
    RecyclerView recyclerView;
    Context context;

    public CalendarWeekAdapter(Context context, LinkedList<Long> dates, RecyclerView recyclerView, LocalDate seletedDate,HashMap<Long, HashMap<Long, Integer>> dataMap) {
        this.context = context;
        this.dates = dates;
        this.dataMap = dataMap;
        this.recyclerView = recyclerView;
        this.selectDate = seletedDate;
        inflater = LayoutInflater.from(context);
    }

    private WeekSelectListener listener;
    LocalDate selectDate;

    @Override
    public void onWeekSelected(LocalDate date) {
        // The selection is stored and all rows rebound before the listener is called.
        setSelectDate(date);
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
        // Registering this adapter on every bind sends selections from recycled views back here.
        holder.bind(dates.get(position));
        holder.calendarView.setOnWeekCalendarItemSelectListener(this);
        // A null selection is never pushed to the view.
        if(selectDate != null) {
            holder.calendarView.setSelectDate(selectDate);
        }
    }

    @NonNull
    @Override
    public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(AppResources.Layout2.layout_calendar_week_item, parent, false);
        return new CalendarDayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Searches for the first day of the month after date; binarySearch needs dates sorted in
     * ascending order and walks the LinkedList.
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
     * Rebinds every row, since any row may still show the old selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectDate(LocalDate date) {
        selectDate = date;
        notifyDataSetChanged();
    }

    public void setListener(WeekSelectListener listener) {
        this.listener = listener;
    }

    public interface WeekSelectListener {
        public void onDateSelected(LocalDate localDate);
    }

    public class CalendarDayViewHolder extends RecyclerView.ViewHolder {

        WeekCalendarView calendarView;
        TextView monthTitle;

        public CalendarDayViewHolder(@NonNull View itemView) {
            super(itemView);

            monthTitle = itemView.findViewById(AppResources.Id2.txt_month);
            calendarView = itemView.findViewById(AppResources.Id2.monthCalendar);
        }

        public void bind(long timestamp) {
            HashMap<Long, Integer> weekData = dataMap.get(timestamp);
            LocalDate localDate = TimeUtils2.toLocalDateFromSeconds(timestamp);
            // The row's data and its title both come from the same timestamp.
            calendarView.setLocalData(localDate, weekData);
            monthTitle.setText(TimeUtils2.formatMonthDayShort(localDate));
        }
    }
}

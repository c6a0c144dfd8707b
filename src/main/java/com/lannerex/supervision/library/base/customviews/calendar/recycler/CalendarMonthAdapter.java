/*
 * Shows one MonthCalendarView per timestamp in dates, titled with that timestamp's year, and
 * shares one startDate across all rows. A month tap reaches onMonthSelected, which replaces
 * startDate, rebinds all rows, and then tells the MonthSelectListener.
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
import com.lannerex.supervision.library.base.customviews.calendar.view.MonthCalendarView;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.CalendarDayViewHolder> implements MonthCalendarView.MonthItemClickListener {

    /**
     * Keyed by the same timestamps as dates; a missing key binds null data.
     */
    private final HashMap<Long, HashMap<Long, Integer>> dataMap;
    LayoutInflater inflater;
    LinkedList<Long> dates;
    RecyclerView recyclerView;
    LocalDate startDate;
    Context context;

    public CalendarMonthAdapter(Context context, LinkedList<Long> dates, RecyclerView recyclerView, LocalDate startDate, HashMap<Long, HashMap<Long, Integer>> dataMap) {
        this.context = context;
        this.dates = dates;
        this.dataMap = dataMap;
        this.recyclerView = recyclerView;
        this.startDate = startDate;
        inflater = LayoutInflater.from(context);
    }

    private MonthSelectListener listener;

    @Override
    public void onMonthSelected(LocalDate date) {
        // startDate is replaced and every row rebound before the listener hears of the tap.
        setStartDate(date);
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
        // startDate is cut to the first of its month, so rows always receive a month start
        // whatever day was stored. It must be non-null by the first bind.
        holder.bind(dates.get(position), startDate.withDayOfMonth(1));
        holder.calendarView.setOnYearCalendarItemClickListener(this);

    }

    @NonNull
    @Override
    public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(AppResources.Layout2.layout_calendar_month_item, parent, false);
        return new CalendarDayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Targets the timestamp of the first day of date's year; binarySearch needs dates sorted in
     * ascending order.
     */
    public void scrollToDate(LocalDate date) {
        long seconds = TimeUtils2.toEpochSeconds(TimeUtils2.getFirstDayOfYear(date));

        int position = Collections.binarySearch(dates, seconds);
        if (position > 1) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Rebinds every row so all of them receive the new start date.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        notifyDataSetChanged();
    }

    public void setListener(MonthSelectListener listener) {
        this.listener = listener;
    }

    public interface MonthSelectListener {
        public void onDateSelected(LocalDate localDate);
    }

    public class CalendarDayViewHolder extends RecyclerView.ViewHolder {

        MonthCalendarView calendarView;
        TextView yearTitle;

        public CalendarDayViewHolder(@NonNull View itemView) {
            super(itemView);

            yearTitle = itemView.findViewById(AppResources.Id2.txt_year);
            calendarView = itemView.findViewById(AppResources.Id2.monthCalendar);
        }

        /**
         * The title shows only the year number of the row's timestamp.
         */
        @SuppressLint("SetTextI18n")
        public void bind(long timestamp, LocalDate startDate) {
            HashMap<Long, Integer> monthData = dataMap.get(timestamp);
            LocalDate localDate = TimeUtils2.toLocalDateFromSeconds(timestamp);
            calendarView.bindData(localDate, startDate, monthData);
            yearTitle.setText("" + localDate.getYear());
        }
    }
}

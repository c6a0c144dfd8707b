/*
 * Backs a ViewPager with one calendar page per offset from config.startDate up to a base date.
 * Subclasses decide how offsets are counted and which view each page shows. This class creates,
 * tags, attaches and removes those views.
 */
package com.lannerex.supervision.library.base.customviews.calendar.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lannerex.supervision.library.base.customviews.calendar.view.BaseCalendarView;

import app.calendar2.CalendarAttrs;

import java.time.LocalDate;

public abstract class BaseCalendarAdapter extends PagerAdapter {

    protected Context context;
    protected LocalDate baseDate;
    protected int currentIndex;
    protected int pageCount;

    protected CalendarAttrs config;


    public BaseCalendarAdapter(Context context, CalendarAttrs config, LocalDate date) {
        this.context = context;
        this.config = config;
        this.baseDate = date;

        // LocalDate.parse needs ISO yyyy-MM-dd text; anything else throws DateTimeParseException
        // from the constructor.
        LocalDate startDate = LocalDate.parse(config.startDate);
        // The base date's page is the last page. Example: an offset of 5 gives pageCount 6 and
        // currentIndex 5.
        pageCount = calculateMonthOffset(startDate, baseDate,config.firstDayOfWeek) + 1;
        currentIndex = calculateMonthOffset(startDate, baseDate,config.firstDayOfWeek);
    }

    protected abstract BaseCalendarView createCalendarView(Context context, int weekNum, LocalDate baseDate, int initPosition, int position);

    protected abstract int calculateMonthOffset(LocalDate startDate, LocalDate endDate, int firstDayOfWeek);

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is returned as the page key, which isViewFromObject checks by identity;
        // the tag records the position.
        BaseCalendarView calendarView = createCalendarView(context, config.firstDayOfWeek, baseDate, currentIndex, position);
        calendarView.setTag(position);
        container.addView(calendarView);
        return calendarView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}

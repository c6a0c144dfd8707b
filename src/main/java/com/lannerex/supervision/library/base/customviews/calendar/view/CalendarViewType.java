package com.lannerex.supervision.library.base.customviews.calendar.view;

/**
 * 选择模式
 *
 */
public class CalendarViewType {
    /**
     * 月日历视图
     */
    public static final int MODE_MONTH = 0;
    /**
     * 周历视图
     */
    public static final int MODE_WEEK = 1;

    /**
     * 全周历视图
     */
    public static final int MODE_FULL = 2;
}

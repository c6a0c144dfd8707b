/*
 * Shared string keys and integer codes used by the calendar code; the class holds no state and no
 * behavior, only compile-time constants.
 */
package app.calendar2;

public class CalendarConstants {
    public static final String KEY_INTENT_FRAGMENT = "intentFragment";
    public static final String KEY_CALENDAR_DATE = "calendar_date";
    public static final String KEY_CALENDAR = "calendar";
    public static final String KEY_FROM_ACTIVITY = "from_activity";
    public static final String KEY_POSITION = "position";
    /**
     * REQUEST_CODE_SELECT and REQUEST_CODE_CALENDAR hold the same value, 0x31, which is 49 in
     * decimal.
     */
    public static final int REQUEST_CODE_SELECT = 0x31;
    public static final int REQUEST_CODE_CALENDAR = 0x31;
    public static final String KEY_SWITCH_DAY_WEEK_MONTH = "switch_day_week_month";
    public static final int DATA_SOURCE_DEFAULT = 0;
    public static final int DATA_SOURCE_OTHER = 1;
    public static final String KEY_DATA_COME_FROM = "data_come_from";
    public static final String KEY_ONLY_DAY = "only_day";
    public static final String KEY_SHOW_SWITCH_TITLE = "show_switch_title";
    public static final String KEY_CALENDAR_SHOW_FUTURE = "calendar_show_future";
}

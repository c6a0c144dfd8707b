/*
 * Holds every calendar setting as a public mutable field, filled by
 * CalendarAttrParser.parseAttributes. Sizes are pixel floats except the int calendarHeight, colors
 * are packed ints, and the VALUE_ constants are option codes stored in the int settings.
 */
package app.calendar2;

public class CalendarAttrs {

    public  boolean showAnimator;
    public  int defaultCalendar;
    public  int firstDayOfWeek;
    public  int duration;
    public  int calendarHeight;

    public  boolean isDefaultSelect;
    public  boolean isShowHoliday;
    public  boolean isShowLunar;
    public  boolean isWeekHold;
    public  boolean isShowOtherMonthDate;
    public  String startDate;
    public  String endDate;
    public  String disabledString;
    public  int disabledAlphaColor;
    public  int solarTextColor;
    public  int solarSelectTextColor;
    public  int calendarTxtFontRes;
    public  int todaySolarTextColor;
    public  int todaySolarSelectTextColor;
    public  int solarHolidayTextColor;
    public  int solarTermTextColor;
    public  int selectCircleColor;
    public  int hollowCircleColor;
    public  int lunarTextColor;
    public  int lunarHolidayTextColor;
    public  int bgCalendarColor;
    public  int bgChildColor;
    public  float hollowCircleStroke;
    public  float solarTextSize;
    public  float selectCircleRadius;
    public  float lunarTextSize;
    public  float holidayTextSize;
    public  float lunarDistance;
    public  float holidayDistance;
    /**
     * The parser never assigns showPoint, so it stays false unless other code sets it.
     */
    public  boolean showPoint;
    public  float pointSize;
    public  float pointDistance;
    public  int pointColor;
    public  int todayWeekBgColor;
    public  int todayBgColor;
    public  int alphaColor;
    public  int weekBarTextColor;
    public  float weekBarTextSize;
    public  float monthTextSize;
    public  float monthUnitTextSize;

    /**
     * Codes come in groups by hundreds; the parser defaults are VALUE_101 for defaultCalendar,
     * VALUE_200 for pointLocation, VALUE_300 for firstDayOfWeek and VALUE_400 for holidayLocation.
     */
    public static final int VALUE_100 = 100;
    public static final int VALUE_101 = 101;

    public static final int VALUE_200 = 200;
    public static final int VALUE_201 = 201;

    /**
     * CalendarDateUtils uses Monday-first weeks only for VALUE_301; any other value, this default
     * included, gives Sunday-first.
     */
    public static final int VALUE_300 = 300;
    public static final int VALUE_301 = 301;

    public static final int VALUE_400 = 400;
    public static final int VALUE_401 = 401;
    public static final int VALUE_402 = 402;
    public static final int VALUE_403 = 403;

    public  int pointLocation;
    public  int workdayColor;
    public  int holidayColor;
    public  int holidayLocation;

}

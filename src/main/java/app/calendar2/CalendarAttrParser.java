/*
 * Turns a view's XML attributes for the NCalendar styleable into a filled CalendarAttrs object.
 * parseAttributes obtains a TypedArray, copies each attribute into the matching public field, and
 * substitutes a color resource, a converted size or a literal when the attribute is absent, then
 * recycles the array and returns the object. Nothing is kept between calls, so each call builds a
 * fresh CalendarAttrs.
 */
package app.calendar2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lannerex.supervision.library.base.AppResources;
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2;

public class CalendarAttrParser {

    /**
     * mContext supplies the styled attributes as well as the color resources and sizes used for
     * defaults; attrs may set only some attributes, since each read falls back on its own.
     */
    public static CalendarAttrs parseAttributes(Context mContext, AttributeSet attrs) {
        CalendarAttrs builder = new CalendarAttrs();

        TypedArray ta = mContext.obtainStyledAttributes(attrs, AppResources.Attr.NCalendar);

        // Colors come back as packed ARGB ints; each default goes through Context.getColor, which
        // needs API 23 or later.
        builder.solarTextColor = ta.getColor(AppResources.Attr.NCalendar_solarTextColor, mContext.getColor(AppResources.ColorResources.white_90));
        builder.solarSelectTextColor = ta.getColor(AppResources.Attr.NCalendar_solarSelectTextColor, mContext.getColor(AppResources.ColorResources.white_90));
        builder.todaySolarTextColor = ta.getColor(AppResources.Attr.NCalendar_todaySolarTextColor, mContext.getColor(AppResources.ColorResources.todaySolarTextColor));
        builder.todaySolarSelectTextColor = ta.getColor(AppResources.Attr.NCalendar_todaySolarSelectTextColor, mContext.getColor(AppResources.ColorResources.calendar_today_selector));
        builder.solarTermTextColor = ta.getColor(AppResources.Attr.NCalendar_solarTermTextColor, mContext.getColor(AppResources.ColorResources.solarTermTextColor));
        builder.selectCircleColor = ta.getColor(AppResources.Attr.NCalendar_selectCircleColor, mContext.getColor(AppResources.ColorResources.selectCircleColor));
        // getDimension already returns pixels for XML values, while the defaults pass through the
        // AppUtils2 conversion helpers with the context.
        builder.solarTextSize = ta.getDimension(AppResources.Attr.NCalendar_solarTextSize, AppUtils2.spToPx(mContext, 18.0F));
        builder.selectCircleRadius = ta.getDimension(AppResources.Attr.NCalendar_selectCircleRadius, AppUtils2.dpToPx(mContext, 22.0F));
        builder.isDefaultSelect = ta.getBoolean(AppResources.Attr.NCalendar_isDefaultSelect, true);
        builder.isShowOtherMonthDate = ta.getBoolean(AppResources.Attr.NCalendar_isShowOtherMonthDate, true);
        builder.pointSize = ta.getDimension(AppResources.Attr.NCalendar_pointSize, AppUtils2.dpToPx(mContext, 2.0F));
        builder.pointDistance = ta.getDimension(AppResources.Attr.NCalendar_pointDistance, AppUtils2.dpToPx(mContext, 18.0F));
        builder.pointColor = ta.getColor(AppResources.Attr.NCalendar_pointColor, mContext.getColor(AppResources.ColorResources.pointColor));
        builder.todayWeekBgColor = ta.getColor(AppResources.Attr.NCalendar_todayWeekBgColor, mContext.getColor(AppResources.ColorResources.todayWeekBgColor));
        builder.todayBgColor = ta.getColor(AppResources.Attr.NCalendar_todayBgColor, mContext.getColor(AppResources.ColorResources.common_transparent));
        builder.hollowCircleStroke = ta.getDimension(AppResources.Attr.NCalendar_hollowCircleStroke, AppUtils2.dpToPx(mContext, 2.0F));
        // The int cast truncates the float pixel size, dropping any fraction, because
        // calendarHeight is an int field.
        builder.calendarHeight = (int) ta.getDimension(AppResources.Attr.NCalendar_calendarHeight, AppUtils2.dpToPx(mContext, 300.0F));

        // duration is a plain integer read with getInt, 240 when unset.
        builder.duration = ta.getInt(AppResources.Attr.NCalendar_duration, 240);
        builder.isShowHoliday = ta.getBoolean(AppResources.Attr.NCalendar_isShowHoliday, false);
        builder.isWeekHold = ta.getBoolean(AppResources.Attr.NCalendar_isWeekHold, false);
        builder.holidayColor = ta.getColor(AppResources.Attr.NCalendar_holidayColor, mContext.getColor(AppResources.ColorResources.holidayColor));
        builder.workdayColor = ta.getColor(AppResources.Attr.NCalendar_workdayColor, mContext.getColor(AppResources.ColorResources.workdayColor));
        builder.bgCalendarColor = ta.getColor(AppResources.Attr.NCalendar_bgCalendarColor, mContext.getColor(AppResources.ColorResources.common_transparent));
        builder.bgChildColor = ta.getColor(AppResources.Attr.NCalendar_bgChildColor, mContext.getColor(AppResources.ColorResources.white));
        // These defaults are CalendarAttrs codes; VALUE_300 for firstDayOfWeek is not VALUE_301,
        // so CalendarDateUtils lays weeks out Sunday-first unless XML says otherwise.
        builder.firstDayOfWeek = ta.getInt(AppResources.Attr.NCalendar_firstDayOfWeek, CalendarAttrs.VALUE_300);
        builder.pointLocation = ta.getInt(AppResources.Attr.NCalendar_pointLocation, CalendarAttrs.VALUE_200);
        builder.defaultCalendar = ta.getInt(AppResources.Attr.NCalendar_defaultCalendar, CalendarAttrs.VALUE_101);
        builder.showAnimator = ta.getBoolean(AppResources.Attr.NCalendar_showAnimator, false);
        builder.holidayLocation = ta.getInt(AppResources.Attr.NCalendar_holidayLocation, CalendarAttrs.VALUE_400);
        builder.lunarTextColor = ta.getColor(AppResources.Attr.NCalendar_lunarTextColor, mContext.getColor(AppResources.ColorResources.lunarTextColor));
        builder.lunarHolidayTextColor = ta.getColor(AppResources.Attr.NCalendar_lunarHolidayTextColor, mContext.getColor(AppResources.ColorResources.lunarHolidayTextColor));
        builder.solarHolidayTextColor = ta.getColor(AppResources.Attr.NCalendar_solarHolidayTextColor, mContext.getColor(AppResources.ColorResources.solarHolidayTextColor));
        builder.lunarTextSize = ta.getDimension(AppResources.Attr.NCalendar_lunarTextSize, AppUtils2.spToPx(mContext, 10.0F));
        builder.lunarDistance = ta.getDimension(AppResources.Attr.NCalendar_lunarDistance, AppUtils2.spToPx(mContext, 15.0F));
        builder.isShowLunar = ta.getBoolean(AppResources.Attr.NCalendar_isShowLunar, false);
        builder.holidayDistance = ta.getDimension(AppResources.Attr.NCalendar_holidayDistance, AppUtils2.spToPx(mContext, 15.0F));
        builder.holidayTextSize = ta.getDimension(AppResources.Attr.NCalendar_holidayTextSize, AppUtils2.spToPx(mContext, 10.0F));
        builder.hollowCircleColor = ta.getColor(AppResources.Attr.NCalendar_hollowCircleColor, mContext.getColor(AppResources.ColorResources.hollowCircleColor));

        // Both alpha settings are stored as raw integers, 90 and 50 by default, not as colors.
        builder.alphaColor = ta.getInt(AppResources.Attr.NCalendar_alphaColor, 90);
        builder.disabledAlphaColor = ta.getInt(AppResources.Attr.NCalendar_disabledAlphaColor, 50);
        builder.weekBarTextColor = ta.getColor(AppResources.Attr.NCalendar_weekBarTextColor, Color.GRAY);
        builder.weekBarTextSize = ta.getDimension(AppResources.Attr.NCalendar_weekBarTextSize, AppUtils2.spToPx(mContext, 12.0F));
        // Unlike the other sizes, these two defaults use dpToPxDefault, which takes no context.
        builder.monthTextSize = ta.getDimension(AppResources.Attr.NCalendar_monthTextSize, AppUtils2.dpToPxDefault(23.0F));
        builder.monthUnitTextSize = ta.getDimension(AppResources.Attr.NCalendar_monthUnitTextSize, AppUtils2.dpToPxDefault(20.0F));
        // getString returns null for an unset attribute; disabledString keeps that null, while the
        // two dates are replaced below.
        String startDate = ta.getString(AppResources.Attr.NCalendar_startDate);
        String endDate = ta.getString(AppResources.Attr.NCalendar_endDate);
        builder.disabledString = ta.getString(AppResources.Attr.NCalendar_disabledString);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either falls back
        // to the fixed date range.
        builder.startDate = TextUtils.isEmpty(startDate) ? "1901-01-01" : startDate;
        builder.endDate = TextUtils.isEmpty(endDate) ? "2099-12-31" : endDate;
        // -1 marks that no font resource was given, so readers must check for it before using the
        // id.
        builder.calendarTxtFontRes = ta.getResourceId(AppResources.Attr.NCalendar_calendarTxtFontRes, -1);
        // recycle returns the TypedArray to the system and must follow the last read; the array
        // cannot be read afterwards.
        ta.recycle();
        return builder;
    }

}

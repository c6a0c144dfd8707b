package app.calendar;

import com.lannerex.supervision.library.base.customviews.calendar.entity.NDate;

/**
 * 日期选择监听接口
 */
public interface NDateCheckListener {
    /**
     * 日期选择回调
     *
     * @param date 日期
     */
    void onNDateChecked(NDate date, boolean isCheckIn);
}

/*
 * Receives a LocalDate together with whether it became checked or unchecked.
 */
package app.calendar;

import java.time.LocalDate;

/**
 * 日期检查监听器
 */
public interface DateCheckListener {
    void onDateChecked(LocalDate date, boolean isChecked);
}

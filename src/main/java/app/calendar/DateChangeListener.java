/*
 * Notified with the new LocalDate whenever the observed date changes.
 */
package app.calendar;

import java.time.LocalDate;

/**
 * 日期变化监听器
 */
public interface DateChangeListener {
    void onDateChanged(LocalDate date);
}

/*
 * Receives the index of the newly selected page position.
 */
package app.calendar;

/**
 * 页面事件监听器
 */
public interface PageListener {
    void onPageSelected(int position);
}

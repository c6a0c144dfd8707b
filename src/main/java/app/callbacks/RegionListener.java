/*
 * Receives a rectangle's new left, top, right and bottom edges.
 */
package app.callbacks;

/**
 * 矩形区域改变
 */
public interface RegionListener {
    void onRegionChanged(int left, int top, int right, int bottom);
}

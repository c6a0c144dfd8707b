/*
 * Holds a single visible flag with a plain getter and setter and no observable stream.
 */
package app.pager;

public interface VisibilityHolder {
    boolean isVisible();

    void setVisible(boolean visible);
}

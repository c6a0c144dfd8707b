/*
 * Receives an integer state value whenever the observed state changes.
 */
package app.callbacks;

public interface StateListener {
    void onStateChanged(int state);
}

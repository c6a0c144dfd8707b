/*
 * Single callback reporting whether import loading is on or off.
 */
package com.bytedance.creativex.teltador.repository.api;

public interface ImportStateListener {
    void onLoadingChanged(boolean loading);
}

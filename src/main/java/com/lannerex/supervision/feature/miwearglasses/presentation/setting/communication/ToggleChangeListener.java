/*
 * Callback that receives a toggle's on state together with its enabled flag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication;

public interface ToggleChangeListener {

    void onToggleChanged(boolean isOn, boolean enabled);
}

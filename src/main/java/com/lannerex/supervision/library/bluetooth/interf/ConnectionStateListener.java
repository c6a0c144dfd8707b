/*
 * Declares a single callback that receives each new BLE connection state value.
 */
package com.lannerex.supervision.library.bluetooth.interf;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

import org.jetbrains.annotations.NotNull;

/**
 * 连接状态监听
 */
public interface ConnectionStateListener {
    void onStateChanged(@NotNull ConnectionState.State state);
}

/*
 * Receives connection state changes and reports whether a connection is currently up.
 */
package ble;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

import org.jetbrains.annotations.NotNull;

public interface ConnectionObserver2 {
    void onConnectionStateChanged(@NotNull ConnectionState.State state);

    boolean isConnected();
}

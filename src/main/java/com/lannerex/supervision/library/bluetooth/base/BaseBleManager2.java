/*
 * Serves as an abstract BLE manager that runs its callbacks on the main looper and exposes
 * connection state as LiveData. The constructor wraps the subclass's onConnectionStateChanged in
 * one state observer and registers that same object as the manager's connection observer.
 */
package com.lannerex.supervision.library.bluetooth.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lannerex.supervision.library.bluetooth.state.ConnectionStateObserver;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * BaseBleManager A基类
 */
public abstract class BaseBleManager2 extends BleManager {

    public final LiveData<ConnectionState.State> connectionState;

    public BaseBleManager2(@NonNull final Context context) {
        super(context, new Handler(Looper.getMainLooper()));
        connectionState = new ConnectionStateObserver(this::onConnectionStateChanged);
        // The cast needs ConnectionStateObserver to also implement ConnectionObserver, or
        // construction fails with ClassCastException.
        setConnectionObserver((ConnectionObserver) connectionState);
    }

    public abstract void onConnectionStateChanged(@NonNull final ConnectionState.State state);

}

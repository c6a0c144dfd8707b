package com.xiaomi.fitness.device.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Bind progress of one device, reported by a device binder (BaseDeviceBinder) to the screen that
 * started the bind. Binder-shaped like the other wear core callbacks; Stub is the in-process form
 * the callers extend.
 */
public interface BindDeviceCallback extends IInterface {

    void onConnectSuccess();

    void onConnectFailure(int status);

    void onPairingSuccess(byte[] key);

    void onPairingFailure(int status);

    void showPairingCode(String code, OOBCallback callback);

    void dismissPairingCode();

    void onBindSuccess(String did);

    void onBindFailure(int status);

    abstract class Stub extends Binder implements BindDeviceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

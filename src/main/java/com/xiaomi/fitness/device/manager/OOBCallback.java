package com.xiaomi.fitness.device.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The user's answer to a pairing code shown through BindDeviceCallback.showPairingCode: confirm or
 * cancel goes back to the device's OOB listener.
 */
public interface OOBCallback extends IInterface {

    void onConfirm();

    void onCanceled();

    abstract class Stub extends Binder implements OOBCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

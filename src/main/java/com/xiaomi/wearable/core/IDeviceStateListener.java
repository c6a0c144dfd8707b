package com.xiaomi.wearable.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the wear core (IDeviceStateListener). The core service runs in the app's own process, so a
 * Stub is handed out as it is (asInterface returns the local object) and no transaction codes are
 * needed.
 */
public interface IDeviceStateListener extends IInterface {
    void onConnectFailure(String did, int errorCode, int retryCount) throws RemoteException;

    void onConnectStart(String did) throws RemoteException;

    void onConnectSuccess(String did) throws RemoteException;

    void onDeviceFound(String did) throws RemoteException;

    void onDeviceLost(String did) throws RemoteException;

    void onDisconnect(String did) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceStateListener {
        private static final String DESCRIPTOR = "com.xiaomi.wearable.core.IDeviceStateListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceStateListener ? (IDeviceStateListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

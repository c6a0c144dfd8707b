package com.xiaomi.wearable.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the wear core (IConnectionCallback). The core service runs in the app's own process, so a
 * Stub is handed out as it is (asInterface returns the local object) and no transaction codes are
 * needed.
 */
public interface IConnectionCallback extends IInterface {
    void onConnected(int version) throws RemoteException;

    void onConnectFailed(int code, String message) throws RemoteException;

    void onDisconnect() throws RemoteException;

    abstract class Stub extends Binder implements IConnectionCallback {
        private static final String DESCRIPTOR = "com.xiaomi.wearable.core.IConnectionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IConnectionCallback ? (IConnectionCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

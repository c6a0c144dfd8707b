package com.xiaomi.wearable.common.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Progress and end of one file sent to the glasses over the mass channel. Used inside the app's own process, so a Stub is handed out as it is (asInterface returns the
 * local object) and no transaction codes are needed.
 */
public interface IMassDataCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onFail(int errorCode, String errorMsg) throws RemoteException;

    void onProgress(int sentCount, int totalCount) throws RemoteException;

    abstract class Stub extends Binder implements IMassDataCallback {
        private static final String DESCRIPTOR = "com.xiaomi.wearable.common.connect.IMassDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMassDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMassDataCallback ? (IMassDataCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.xiaomi.wearable.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the wear core (IDataHandlerCore). The core service runs in the app's own process, so a
 * Stub is handed out as it is (asInterface returns the local object) and no transaction codes are
 * needed.
 */
public interface IDataHandlerCore extends IInterface {
    void handleData(String did, int type, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IDataHandlerCore {
        private static final String DESCRIPTOR = "com.xiaomi.wearable.core.IDataHandlerCore";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataHandlerCore asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDataHandlerCore ? (IDataHandlerCore) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

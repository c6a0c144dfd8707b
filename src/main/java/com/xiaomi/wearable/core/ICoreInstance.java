package com.xiaomi.wearable.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder that MiWearCoreService returns from onBind; it hands out the core. The service runs in
 * the app's own process, so asInterface returns the local object.
 */
public interface ICoreInstance extends IInterface {
    IMiWearCore getMiWearCoreBinder() throws RemoteException;

    abstract class Stub extends Binder implements ICoreInstance {
        private static final String DESCRIPTOR = "com.xiaomi.wearable.core.ICoreInstance";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICoreInstance asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICoreInstance ? (ICoreInstance) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

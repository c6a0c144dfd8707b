package com.xiaomi.mihomemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Stand-in for the smart-home app's message receiver AIDL: the glasses app reports the connected
 * glasses' info and wear state to it. Off the phone there is no such app; asInterface gives the
 * receiver only for a binder in this process.
 */
public interface IMessageReceiver extends IInterface {

    void deviceInfo(String name, Map info) throws RemoteException;

    void controlDemo(String name, String scene) throws RemoteException;

    abstract class Stub extends Binder implements IMessageReceiver {
        private static final String DESCRIPTOR = "com.xiaomi.mihomemanager.IMessageReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMessageReceiver asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMessageReceiver ? (IMessageReceiver) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.xiaomi.fitness.interconnection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the phone vendor's device-interconnection AIDL that the smart-home app's glasses
 * card binds to: it asks the app for the connected glasses and drives the store demo mode.
 */
public interface IInterconnectionInterface extends IInterface {

    void getConnectedNode() throws RemoteException;

    void enterAutoShow(boolean isStart, long timemillis) throws RemoteException;

    void startDemo(String demo) throws RemoteException;

    void exitDemo() throws RemoteException;

    abstract class Stub extends Binder implements IInterconnectionInterface {
        private static final String DESCRIPTOR = "com.xiaomi.fitness.interconnection.IInterconnectionInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

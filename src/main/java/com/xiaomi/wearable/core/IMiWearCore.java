/*
 * Declares the binder contract through which clients drive the wear core: device info and
 * capabilities, connecting, plain and unauthenticated calls, mass-data channels, data handlers and
 * device-state listeners. The nested Stub supplies only the binder plumbing, and a concrete
 * subclass implements every operation.
 */
package com.xiaomi.wearable.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the wear core (IMiWearCore). The core service runs in the app's own process, so a
 * Stub is handed out as it is (asInterface returns the local object) and no transaction codes are
 * needed.
 */
public interface IMiWearCore extends IInterface {
    void setAppCapabilities(int capability) throws RemoteException;

    void addDeviceInfo(String deviceInfo) throws RemoteException;

    void removeDeviceInfo(String did) throws RemoteException;

    void removeAllDeviceInfo() throws RemoteException;

    void setWearMode(String did, int mode) throws RemoteException;

    int call(int type, String did, byte[] data, boolean needResponse, ICallback callback, int timeout) throws RemoteException;

    boolean cancel(String did, int callId) throws RemoteException;

    void connect(String did) throws RemoteException;

    void disconnect(String did) throws RemoteException;

    void openUnauthConnection(String deviceInfo, IConnectionCallback callback) throws RemoteException;

    void closeUnauthConnection(String address) throws RemoteException;

    void unauthCall(String address, byte[] data, boolean needResponse, ICallback callback, int timeout) throws RemoteException;

    int openMassChannel(String did) throws RemoteException;

    void closeMassChannel(int id) throws RemoteException;

    void sendMassData(int massId, byte[] data, ICallback callback, int timeout) throws RemoteException;

    int getDeviceCapabilities(String did) throws RemoteException;

    int getDeviceCapabilitiesV2(String did) throws RemoteException;

    long getDeviceCapabilitiesV3(String did) throws RemoteException;

    void addDeviceDataHandler(String did, int type, IDataHandlerCore handler) throws RemoteException;

    void removeDeviceDataHandler(String did, int type, IDataHandlerCore handler) throws RemoteException;

    void setCurrentDevice(String did, boolean current) throws RemoteException;

    DeviceInfo getCurrentDevice() throws RemoteException;

    void setChannel(String channel) throws RemoteException;

    boolean isIdle(String did) throws RemoteException;

    void addDeviceStateListener(IDeviceStateListener listener) throws RemoteException;

    void removeDeviceStateListener(IDeviceStateListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IMiWearCore {
        /**
         * This descriptor is both what the constructor registers and what asInterface looks up, so
         * the two must stay identical.
         */
        private static final String DESCRIPTOR = "com.xiaomi.wearable.core.IMiWearCore";

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface on
            // this binder return the object itself; without it asInterface yields null.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiWearCore asInterface(IBinder binder) {
            if (binder == null) {
                // A missing binder gives a missing interface rather than an exception.
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder whose queryLocalInterface gives nothing, such as one from another process,
            // yields null here, because no remote wrapper is built.
            return local instanceof IMiWearCore ? (IMiWearCore) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

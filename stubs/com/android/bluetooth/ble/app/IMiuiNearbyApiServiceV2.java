package com.android.bluetooth.ble.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the system Bluetooth service's nearby API (the AIDL interface the phone's
 * com.xiaomi.bluetooth service exports). No such service exists off the phone, so asInterface
 * answers null for any binder that is not a local implementation.
 */
public interface IMiuiNearbyApiServiceV2 extends IInterface {

    int setMiuiNearbyScanConfig(IMiuiNearbyScanCallbackV2 callback, String carId, String serviceUuid,
                                int scanDeviceType, byte[] funCode, byte[] userData, String carIdText,
                                String userDataText, String packageName, String serviceDataUuid,
                                byte[] serviceData, byte[] serviceDataMask) throws RemoteException;

    boolean clearScanConfig(String carId, String packageName) throws RemoteException;

    boolean clearNearbyConnectionConfig(String packageName) throws RemoteException;

    void notifyConnectionStatus(String carId, int state, String packageName) throws RemoteException;

    int setMiuiNearbyConnectionListenerConfig(String carId, String config, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IMiuiNearbyApiServiceV2 {
        public static IMiuiNearbyApiServiceV2 asInterface(IBinder binder) {
            return binder instanceof IMiuiNearbyApiServiceV2 ? (IMiuiNearbyApiServiceV2) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

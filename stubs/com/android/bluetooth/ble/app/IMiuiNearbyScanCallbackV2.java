package com.android.bluetooth.ble.app;

import android.bluetooth.le.ScanResult;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the system Bluetooth service's nearby scan callback (AIDL): the service calls it
 * when a configured device is found and when scanning starts or stops.
 */
public interface IMiuiNearbyScanCallbackV2 extends IInterface {

    void onDeviceFound(ScanResult device, MiuiNearbyScanInfoV2 data) throws RemoteException;

    void onScanStart() throws RemoteException;

    void onScanStop() throws RemoteException;

    abstract class Stub extends Binder implements IMiuiNearbyScanCallbackV2 {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.android.bluetooth.ble.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden AIDL of the phone vendor's nearby Bluetooth system service (bonding
 * without the system pairing dialog), which other phones and Robolectric lack. Only the call
 * NearbyService makes; Stub.asInterface accepts only an in-process service, so elsewhere the
 * binding gives null and NearbyService skips the call.
 */
public interface IMiuiNearbyApiService extends IInterface {

    void createBondWithoutDialog(String mac, int type) throws RemoteException;

    final class Stub {
        public static final String DESCRIPTOR = "com.android.bluetooth.ble.app.IMiuiNearbyApiService";

        private Stub() {
        }

        public static IMiuiNearbyApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMiuiNearbyApiService ? (IMiuiNearbyApiService) local : null;
        }
    }
}

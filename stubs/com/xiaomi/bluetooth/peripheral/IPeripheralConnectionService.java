package com.xiaomi.bluetooth.peripheral;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden AIDL interface of the phone vendor's peripheral-connection system service
 * (package com.xiaomi.bluetooth, absent from other phones and from Robolectric): the calls
 * MIUIBluetoothGatt and ProxyBluetoothSocket make. Stub.asInterface accepts only an in-process
 * implementation of this interface; any other binder gives null, which the callers treat as a
 * failed bind.
 */
public interface IPeripheralConnectionService extends IInterface {

    boolean isRegisted(BluetoothDevice device, int type) throws RemoteException;

    boolean registerPCService(BluetoothDevice device, int type, String uuid, String action, IPCServiceEventCallback callback) throws RemoteException;

    boolean unRegisterPCService(BluetoothDevice device, int type) throws RemoteException;

    void setCallback(BluetoothDevice device, IPCServiceEventCallback callback) throws RemoteException;

    boolean readCharacteristic(BluetoothDevice device, String service, String characteristic) throws RemoteException;

    boolean writeCharacteristic(BluetoothDevice device, String service, String characteristic, byte[] data) throws RemoteException;

    boolean readDescriptor(BluetoothDevice device, String service, String characteristic, String descriptor, int flags) throws RemoteException;

    boolean writeDescriptor(BluetoothDevice device, String service, String characteristic, String descriptor, byte[] data, int flags) throws RemoteException;

    boolean setCharacteristicNotification(BluetoothDevice device, String service, String characteristic, boolean enable) throws RemoteException;

    boolean refresh(BluetoothDevice device) throws RemoteException;

    boolean discoverServices(BluetoothDevice device) throws RemoteException;

    boolean sendData(BluetoothDevice device, byte[] data) throws RemoteException;

    boolean requestMTU(BluetoothDevice device, int mtu) throws RemoteException;

    boolean readRemoteRssi(BluetoothDevice device) throws RemoteException;

    final class Stub {
        public static final String DESCRIPTOR = "com.xiaomi.bluetooth.peripheral.IPeripheralConnectionService";

        private Stub() {
        }

        public static IPeripheralConnectionService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPeripheralConnectionService ? (IPeripheralConnectionService) local : null;
        }
    }
}

package com.xiaomi.fitness.device.contact.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.xiaomi.fitness.device.contact.export.DataHandlerRemote;
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback;
import com.xiaomi.wearable.common.connect.IMassDataCallback;

/**
 * Binder interface of the device contact engine: protocol calls and file sends to a device, and the handlers that get its data. Used inside the app's own process, so a Stub is handed out as it is (asInterface returns the
 * local object) and no transaction codes are needed.
 */
public interface DeviceContactEngine extends IInterface {
    void addDataHandler(DataHandlerRemote handler) throws RemoteException;

    void removeDataHandler(int type, DataHandlerRemote handler) throws RemoteException;

    int call(String did, byte[] packet, boolean needResponse, IDeviceSyncCallback callback) throws RemoteException;

    int callTimeout(String did, byte[] packet, boolean needResponse, IDeviceSyncCallback callback, int timeout) throws RemoteException;

    int callWithData(String did, int type, byte[] data, boolean needResponse, IDeviceSyncCallback callback) throws RemoteException;

    int callTimeoutWithData(String did, int type, byte[] data, boolean needResponse, IDeviceSyncCallback callback, int timeout) throws RemoteException;

    void cancelTask(int taskId) throws RemoteException;

    boolean isIDLE() throws RemoteException;

    int sendFile(String did, int type, int detailType, String path, int segmentLength, IMassDataCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements DeviceContactEngine {
        private static final String DESCRIPTOR = "com.xiaomi.fitness.device.contact.remote.DeviceContactEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DeviceContactEngine asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DeviceContactEngine ? (DeviceContactEngine) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

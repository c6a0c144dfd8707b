/*
 * Gives one BLE device a BluetoothGatt-style API, but sends every GATT request through a bound
 * IPeripheralConnectionService in the package named by SERVER_PACKAGE, not through the platform
 * stack. Calls must run in order: bindService, wait for GattConnectListener.onGattConnected,
 * setGattCallback, connectGatt to register the device with the event stub, then discoverServices
 * before any read, write or lookup. Remote events arrive at the IPCServiceEventCallback stub. It
 * resolves their string UUIDs against the cached service list, copies any received bytes into the
 * local objects, and forwards them to the caller's BluetoothGattCallback with null as the gatt
 * argument. mService, the service cache and isServerError are shared by the binding callbacks, the
 * event stub and the request methods.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback;
import com.xiaomi.bluetooth.peripheral.IPeripheralConnectionService;
import com.xiaomi.miot.core.BluetoothExtKt;
import com.xiaomi.miot.core.bluetooth.BluetoothManager;
import com.xiaomi.miot.core.bluetooth.TransferLoggerKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"JavaDoc", "unused"})
public class MIUIBluetoothGatt {

    // Together with BLUETOOTH_CRASH_IN_15MIN, this limits binding deaths: three deaths inside one
    // window stop the rebinding and report an error.
    private static final int MAX_BIND_DIED_TIMES = 3;

    // The window is 15 * 60 * 1000 = 900000 ms.
    private static final long BLUETOOTH_CRASH_IN_15MIN = 15 * 60 * 1000;

    private static final String TAG = "MIUIBluetoothGatt";

    private static final String SERVER_PACKAGE = "com.xiaomi.bluetooth";

    private static final String SERVER_ACTION = "com.xiaomi.bluetooth.peripheral.MiuiPeripheralConnectionService";

    // Suffix that getAction appends to the channel; a channel "abc" gives
    // "abc.KeepAliveService.START".
    private static final String CONNECT_SERVICE_ACTION = ".KeepAliveService.START";

    private final BluetoothDevice mBluetoothDevice;

    // Volatile, so the binder that the connection callbacks set or clear is seen by threads
    // calling the request methods; it stays null until onServiceConnected and again after
    // onServiceDisconnected.
    private volatile IPeripheralConnectionService mService;

    // Every forwarding method in the event stub calls this without a null check, so
    // setGattCallback must run before connectGatt registers the stub.
    private volatile BluetoothGattCallback mCallback;

    private volatile int mDeviceStatus;

    // Holds the connect time from the most recent STATE_CONNECTED event; it stays 0 until one
    // arrives.
    private long mLastConnectTime = 0;

    // Counts binding deaths inside the current window that starts at mBindDiedStart.
    private int bindDiedTimes = 0;

    private long mBindDiedStart = 0;

    // Filled only by onServicesDiscovered and emptied by discoverServices; all UUID lookups in
    // this class search it, so they find nothing before discovery.
    private final List<BluetoothGattService> mBluetoothGattServices;

    private final GattConnectListener mGattListener;

    // Sub-error code from onError that sets isServerError, which lets connectGatt retry its
    // registration once.
    private static final int SUB_ERR_CONNECT_LIMIT = 1000;

    private final ServiceConnection connection = new ServiceConnection() {
        // Trace: deaths at 0, 5 and 10 minutes give a count of 3 with 10 min ≤ 15 min, so the
        // listener gets an error and no rebind happens. Deaths at 0, 10 and 20 minutes give 20 min
        // > 15 min, so the count resets to 1 with a new window start and the service is bound
        // again. Any death before the third rebinds at once.
        public void onBindingDied(ComponentName name) {
            TransferLoggerKt.logger.i(TAG, "onBindingDied() called with: name = [" + name + "]");
            if (bindDiedTimes == 0) {
                mBindDiedStart = System.currentTimeMillis();
            }
            ++bindDiedTimes;
            long bindCrashInterval = System.currentTimeMillis() - mBindDiedStart;
            if (bindDiedTimes >= MAX_BIND_DIED_TIMES) {
                if (bindCrashInterval <= BLUETOOTH_CRASH_IN_15MIN) {
                    mGattListener.onGattConnectError();
                } else {
                    bindDiedTimes = 1;
                    mBindDiedStart = System.currentTimeMillis();
                    bindService();
                }
                return;
            }
            bindService();
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields null for a null binder, which goes to the error branch; a
            // non-null binder means the service is bound, not that a device link exists.
            mService = IPeripheralConnectionService.Stub.asInterface(service);
            TransferLoggerKt.logger.i(TAG, "onServiceConnected: " + mService);
            if (mService != null) {
                mGattListener.onGattConnected();
            } else {
                mGattListener.onGattConnectError();
            }

        }

        public void onServiceDisconnected(ComponentName name) {
            TransferLoggerKt.logger.i(TAG, "onServiceDisconnected() called with: name = [" + name + "]");
            // Clearing the binder makes the request methods that check mService return false until
            // the service is bound again.
            mService = null;
        }
    };

    // Set by sub-error 1000 and cleared after any successful registerPCService call in
    // connectGatt.
    private volatile boolean isServerError = false;

    public MIUIBluetoothGatt(BluetoothDevice device, GattConnectListener gattListener) {
        mBluetoothDevice = device;
        mBluetoothGattServices = new ArrayList<>();
        mGattListener = gattListener;
    }

    private String getAction() {
        // The channel comes from the BluetoothManager singleton at call time, so each registration
        // uses the current channel.
        return BluetoothManager.get().getChannel() + CONNECT_SERVICE_ACTION;
    }

    // Event stub that the remote service calls for this device; connectGatt hands it over through
    // registerPCService or setCallback.
    private final IPCServiceEventCallback mBluetoothGattCallback = new IPCServiceEventCallback.Stub() {
        private Handler mHandler;

        void setHandler(@NonNull Handler handler) {
            this.mHandler = handler;
        }

        // Runs the task inline on the main thread and otherwise posts it to mHandler, so
        // setHandler must have been called first.
        private void runOnUiThread(@NonNull Runnable runnable) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler.post(runnable);
            } else {
                runnable.run();
            }
        }

        // Get characteristic instance by node info
        BluetoothGattCharacteristic getCharacteristicByUUID(String serviceUUID, String characteristicUUID) {
            for (BluetoothGattService service : mBluetoothGattServices) {
                if (service.getUuid().toString().equals(serviceUUID)) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if (characteristic.getUuid().toString().equals(characteristicUUID)) {
                            return characteristic;
                        }
                    }
                }
            }
            return null;
        }

        // Get descriptor instance by node info
        BluetoothGattDescriptor getDescriptorByUUID(String service, String characteristic, String descriptor) {
            for (BluetoothGattService bLEService : mBluetoothGattServices) {
                if (bLEService.getUuid().toString().equals(service)) {
                    for (BluetoothGattCharacteristic bLECharacteristic : bLEService.getCharacteristics()) {
                        if (bLECharacteristic.getUuid().toString().equals(characteristic)) {
                            for (BluetoothGattDescriptor bLEDescriptor : bLECharacteristic.getDescriptors()) {
                                if (bLEDescriptor.getUuid().toString().equals(descriptor)) {
                                    return bLEDescriptor;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onCharacteristicChanged(BluetoothDevice device, String service, String characteristic, byte[] data) throws RemoteException {
            // An event for a characteristic that is not in the cache is logged and dropped, so
            // nothing reaches the callback.
            BluetoothGattCharacteristic localCharacteristic = getCharacteristicByUUID(service, characteristic);
            if (localCharacteristic == null) {
                TransferLoggerKt.logger.d(TAG, "onCharacteristicChanged: characteristic null");
                return;
            }
            // The bytes are stored in the cached object so the callback can read them with
            // getValue, as with the platform API.
            localCharacteristic.setValue(data);
            mCallback.onCharacteristicChanged(null, localCharacteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothDevice device, String service, String characteristic, int status, byte[] data) throws RemoteException {
            BluetoothGattCharacteristic local = getCharacteristicByUUID(service, characteristic);
            if (local == null) {
                TransferLoggerKt.logger.d(TAG, "onCharacteristicRead: local = null");
                return;
            }
            local.setValue(data);
            mCallback.onCharacteristicRead(null, local, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothDevice device, String service, String characteristic, int status, byte[] data) throws RemoteException {
            BluetoothGattCharacteristic localCharacteristic = getCharacteristicByUUID(service, characteristic);
            if (localCharacteristic == null) {
                TransferLoggerKt.logger.d(TAG, "onCharacteristicWrite: localCharacteristic = null");
                return;
            }
            // No bytes are copied on a write event, so the characteristic keeps the value that
            // writeCharacteristic sent.
            mCallback.onCharacteristicWrite(null, localCharacteristic, status);
        }

        @Override
        public void onDescriptorRead(BluetoothDevice device, String service, String characteristic, String descriptor, int status, byte[] data) throws RemoteException {
            BluetoothGattDescriptor localDescriptor = getDescriptorByUUID(service, characteristic, descriptor);
            if (localDescriptor == null) {
                TransferLoggerKt.logger.d(TAG, "onDescriptorRead: localDescriptor = null");
                return;
            }
            localDescriptor.setValue(data);
            mCallback.onDescriptorRead(null, localDescriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothDevice device, String service, String characteristic, String descriptor, int status, byte[] data) throws RemoteException {
            BluetoothGattDescriptor localDescriptor = getDescriptorByUUID(service, characteristic, descriptor);
            if (localDescriptor == null) {
                TransferLoggerKt.logger.d(TAG, "onDescriptorWrite: localDescriptor = null");
                return;
            }
            // Like onCharacteristicWrite, the descriptor keeps its own value, and the data
            // argument is ignored.
            mCallback.onDescriptorWrite(null, localDescriptor, status);
        }

        @Override
        public void onError(int serverErrorCode, int subErrorCode, String message) throws RemoteException {
            TransferLoggerKt.logger.i(TAG, "onError() called with: code = [" + serverErrorCode + "], subCode = [" + subErrorCode + "], message = [" + message + "]");
            if (serverErrorCode != 1 && serverErrorCode != 3) return;
            if (subErrorCode == SUB_ERR_CONNECT_LIMIT) {
                isServerError = true;
                mCallback.onConnectionStateChange(null, 0, 0);
            } else if (subErrorCode == 2000) {
                try {
                    onPCServiceStatus(null, 0, 0, 0);
                    mGattListener.onGattConnectError();
                } catch (Exception e) {
                    TransferLoggerKt.logger.e(TAG, "onError: close cloud", new RuntimeException());
                    e.printStackTrace();
                }
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void onMtuChanged(BluetoothDevice device, int mtu, int status) throws RemoteException {
            mCallback.onMtuChanged(null, mtu, status);
        }

        @Override
        public void onPCServiceData(BluetoothDevice device, byte[] data) throws RemoteException {
            // do nothing
        }

        @Override
        public void onPCServiceStatus(BluetoothDevice device, int status, int newState, long connectTime) throws RemoteException {
            TransferLoggerKt.logger.i(TAG, "onPCServiceStatus() called with: device = [" + (device == null ? "" : device.getAddress()) + "], status = [" + status + "], newState = [" + newState + "], time = [" + connectTime + "]");
            // Every event overwrites the status, while the connect time changes only when newState
            // is STATE_CONNECTED.
            mDeviceStatus = status;
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                mLastConnectTime = connectTime;
            }
            mCallback.onConnectionStateChange(null, status, newState);
        }

        @Override
        public void onReadRemoteRssi(BluetoothDevice device, int rssi) throws RemoteException {
            // The status passed on is always 0.
            mCallback.onReadRemoteRssi(null, rssi, 0);
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services, int status) throws RemoteException {
            TransferLoggerKt.logger.i(TAG, "onServicesDiscovered() called with: device = [" + device + "], services = [" + services + "], status = [" + status + "]");
            mBluetoothGattServices.addAll(services);
            mCallback.onServicesDiscovered(null, status);
        }

    };

    /**
     * Request a read on a given {@code BLuetoothGattCharacteristic}. The read result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     * @return true, if the read operation was initiated successfully
     */
    public boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) throws RemoteException {
        // The characteristic must belong to a service, because the remote call takes the service
        // UUID as well; otherwise it returns false without a request.
        if (characteristic == null) return false;
        if (characteristic.getService() == null) return false;
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "readCharacteristic: null service");
            return false;
        }
        // 发送读请求
        return mService.readCharacteristic(mBluetoothDevice, characteristic.getService().getUuid().toString(), characteristic.getUuid().toString());
    }

    /**
     * Reads the requested descriptor from the remote device.
     *
     * @param descriptor The descriptor to read from.
     * @return true, if the read operation was initiated successfully
     */
    public boolean readDescriptor(BluetoothGattDescriptor descriptor) throws RemoteException {
        if (descriptor == null) return false;
        // The descriptor must be attached to a characteristic that belongs to a service, because
        // both UUIDs are read here before the binder check.
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        final BluetoothGattService service = characteristic.getService();
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "readDescriptor: null service");
            return false;
        }

        return mService.readDescriptor(
                mBluetoothDevice, service.getUuid().toString(), characteristic.getUuid().toString(), descriptor.getUuid().toString(), 0);
    }

    /**
     * Write the value of the given characteristic out.
     *
     * @param characteristic The characteristic to write.
     * @return true, if the write operation was initiated successfully
     */
    public boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic) throws RemoteException {
        if (characteristic == null) return false;
        if (characteristic.getService() == null) return false;
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "writeCharacteristic: null service");
            return false;
        }
        // Sends the characteristic's current value, so the caller must set it before calling.
        return mService.writeCharacteristic(mBluetoothDevice, characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), characteristic.getValue());
    }

    /**
     * Write descriptor.
     *
     * @param descriptor The descriptor to write.
     * @return true, if the write operation was initiated successfully
     */
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) throws RemoteException {
        if (descriptor == null) return false;
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        // As in readDescriptor, the descriptor must be attached to a characteristic with a
        // service; the value sent is the descriptor's current value.
        final BluetoothGattService service = characteristic.getService();
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "writeDescriptor: null service");
            return false;
        }
        return mService.writeDescriptor(
                mBluetoothDevice, service.getUuid().toString(), characteristic.getUuid().toString(), descriptor.getUuid().toString(), descriptor.getValue(), 0);
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enable         If true, enable notification. False otherwise.
     * @return true, if the requested notification status was set successfully
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) throws RemoteException {
        // The characteristic must be non-null and attached to a service; unlike the read and write
        // methods, it is not checked here.
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "setCharacteristicNotification: null service");
            return false;
        }
        return mService.setCharacteristicNotification(mBluetoothDevice, characteristic.getService().getUuid().toString(), characteristic.getUuid().toString(), enable);
    }

    /**
     * Unregisters this device from the peripheral service.
     */
    public void disconnect() {
        // Only unregisters the device with the remote service and does not unbind; an exception,
        // including one from an unbound binder, is logged and not rethrown.
        TransferLoggerKt.logger.i(TAG, "disconnect: " + (mBluetoothDevice == null ? "" : mBluetoothDevice.getAddress()));
        try {
            mService.unRegisterPCService(mBluetoothDevice, BluetoothType.BLE);
            // Asking again right after unregistering logs whether the service actually dropped the
            // device.
            TransferLoggerKt.logger.i(TAG, "disconnect: isregister = " + mService.isRegisted(mBluetoothDevice, BluetoothType.BLE));
        } catch (Exception e) {
            e.printStackTrace();
            TransferLoggerKt.logger.i(TAG, "disconnect: exception " + e.getMessage());
        }
    }

    /**
     * Close this Bluetooth GATT client; only logs the device address.
     */
    public void close() {
        TransferLoggerKt.logger.i(TAG, "close: " + (mBluetoothDevice == null ? "" : mBluetoothDevice.getAddress()));

    }

    /**
     * Retrieves a {@link BluetoothGattService} from the list PC service array.
     * Connection based on BLE Channel
     *
     * @param uuid The UUID of the service to be retrieved.
     */
    public BluetoothGattService getService(UUID uuid) {
        // Compares UUID objects, not strings, and returns null until onServicesDiscovered has
        // filled the cache.
        for (BluetoothGattService service : mBluetoothGattServices) {
            if (service.getUuid().equals(uuid)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Initiate a connection
     * <p>
     * The connection type is GATT
     */
    public boolean connectGatt() {
        // If the device is already registered, only the event stub is attached again. Otherwise it
        // registers, and on failure retries once only when sub-error 1000 set isServerError. Any
        // exception, including one from an unbound binder, gives false.
        try {
            boolean isRegisted = mService.isRegisted(mBluetoothDevice, BluetoothType.BLE);
            TransferLoggerKt.logger.i(TAG, "connectGatt: isRegisted = " + isRegisted);
            if (isRegisted) {
                mService.setCallback(mBluetoothDevice, mBluetoothGattCallback);
                return true;
            } else {
                boolean result = mService.registerPCService(mBluetoothDevice, BluetoothType.BLE, null, getAction(), mBluetoothGattCallback);
                TransferLoggerKt.logger.i(TAG, "connectGatt: register result = " + result);

                if (result) {
                    isServerError = false;
                } else if (isServerError) {
                    result = mService.registerPCService(mBluetoothDevice, BluetoothType.BLE, null, getAction(), mBluetoothGattCallback);
                    if (result) {
                        isServerError = false;
                    }
                }

                return result;

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            TransferLoggerKt.logger.i(TAG, "connectGatt: exception " + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Expose device connection status
     *
     * @return true:The device is registered with the server
     */
    public boolean isRegister() {
        try {
            // Returns false on any exception, so an unbound service reads as not registered.
            return mService.isRegisted(mBluetoothDevice, BluetoothType.BLE);
        } catch (Exception e) {
            TransferLoggerKt.logger.i(TAG, "gatt register status: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    public boolean isServerError() {
        return isServerError;
    }

    /**
     * Start a binding cycle
     */
    public void bindService() {
        TransferLoggerKt.logger.i(TAG, "bindService() called");
        Intent intent = new Intent();
        intent.setAction(SERVER_ACTION);
        intent.setPackage(SERVER_PACKAGE);
        // The bind result only shows whether binding started; success arrives later through
        // connection.onServiceConnected, while a false result reports an error at once.
        boolean result = BluetoothExtKt.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!result) {
            mGattListener.onGattConnectError();
        }
    }

    /**
     * Unbind peripheral service
     */
    public void unbindService() {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException on Android,
            // which is caught and logged here.
            BluetoothExtKt.context.unbindService(connection);
        } catch (Exception e) {
            TransferLoggerKt.logger.i(TAG, "unbindService: ", e);
        }
    }

    // Transport codes sent to the remote service; this class only ever passes BLE.
    private static final class BluetoothType {
        public static final int SPP = 1;

        public static final int BLE = 2;
    }

    public void setPreferredPhy(int txPhy,int rxPhy,int phyOptions) {

    }

    public boolean refresh() throws RemoteException {
        return mService.refresh(mBluetoothDevice);
    }

    public BluetoothDevice getDevice() {
        return mBluetoothDevice;
    }

    public boolean requestConnectionPriority(int connectionPriority) {
        return false;
    }

    public void discoverServices() throws RemoteException {
        // The cache is cleared even when the service is unbound, so old services never outlive a
        // new discovery request.
        mBluetoothGattServices.clear();
        if (mService == null || mBluetoothDevice == null) {
            TransferLoggerKt.logger.i(TAG, "discoverServices: null service");
            return;
        }
        mService.discoverServices(mBluetoothDevice);
    }

    // Must be called before connectGatt, because the event stub forwards to this callback without
    // a null check.
    public void setGattCallback(BluetoothGattCallback gattCallback) {
        this.mCallback = gattCallback;
    }

    // Sends to the device passed in, not to mBluetoothDevice.
    public boolean sendData(BluetoothDevice bluetoothDevice, byte[] data) throws RemoteException {
        return mService.sendData(bluetoothDevice, data);
    }

    /**
     * After connecting to the server, cache the callback in the service
     */
    @Deprecated
    public void setCallback() {
        try {
            mService.setCallback(mBluetoothDevice, mBluetoothGattCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void readPhy() {

    }

    public boolean requestMTU(int mtu) throws RemoteException {
        return mService.requestMTU(mBluetoothDevice, mtu);
    }

    // Returns 0 until a STATE_CONNECTED event carries a connect time.
    public long getLastConnectTime() {
        return mLastConnectTime;
    }

    public boolean readRemoteRssi() throws RemoteException {
        return mService.readRemoteRssi(mBluetoothDevice);
    }

    // onGattConnected means the peripheral service binder was obtained. onGattConnectError follows
    // a failed bind, a null binder, three binding deaths in 15 minutes, or sub-error 2000.
    public interface GattConnectListener {
        void onGattConnected();

        void onGattConnectError();
    }
}

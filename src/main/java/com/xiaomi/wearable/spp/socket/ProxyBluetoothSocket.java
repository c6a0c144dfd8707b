/*
 * Exposes a device link as socket-style streams by going through a remote peripheral connection
 * service reached over an Android bound service. connect binds the service, or acts at once if it
 * is already bound; once bound, withUse picks between registering the device with
 * mBluetoothSocketCallback and unregistering and unbinding. The service then reports status
 * through the callback: status 2 builds a fresh pipe and write stream, stores the timestamp and
 * tells the listener. Bytes from onPCServiceData are written into the pipe and come out of
 * getInputStream, while array writes to getOutputStream go out through the service's sendData. The
 * streams are created and closed under mLock.
 */
package com.xiaomi.wearable.spp.socket;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback;
import com.xiaomi.bluetooth.peripheral.IPeripheralConnectionService;
import com.xiaomi.wearable.core.CoreExtKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class ProxyBluetoothSocket implements IBluetoothSocket {
    /**
     * Action string handed to registerPCService along with the device and UUID.
     */
    private static final String CONNECT_SERVICE_ACTION = "com.mi.health.KeepAliveService.START";
    /**
     * Intent action that bindService uses to find the remote connection service.
     */
    private static final String SERVER_ACTION = "com.xiaomi.bluetooth.peripheral.MiuiPeripheralConnectionService";
    private static final String SERVER_PACKAGE = "com.xiaomi.bluetooth";
    private static final String TAG = "MIUIBluetoothSocket";
    private MIUIOutputStream mMIUIOutputStream;
    private PipedInputStream mPipedInputStream;
    private PipedOutputStream mPipedOutputStream;
    private IPeripheralConnectionService mService;
    /**
     * Standard Serial Port Profile UUID, passed as a string when the device is registered.
     */
    private final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Last status from onPCServiceStatus, starting at 0; volatile so a value written on the
     * callback's thread is seen by isConnected callers on other threads.
     */
    private volatile int mDeviceStatus = 0;
    private long mLastConnectTime = 0;
    /**
     * Guards creation of the streams in onConnectedInternal and their teardown in close.
     */
    private final Object mLock = new Object();
    private final BluetoothDevice mDevice;
    private final IBluetoothSocket.SocketConnectListener mListener;
    /**
     * When true a bound service leads to connectInternal; when false it leads to disconnect, both
     * in connect and in onServiceConnected.
     */
    private final boolean withUse;

    /**
     * Device type codes; SPP equals the literal 1 passed as the type to the service calls.
     */
    private static final class BluetoothType {
        public static final int BLE = 2;
        public static final int SPP = 1;

        private BluetoothType() {
        }
    }

    public ProxyBluetoothSocket(BluetoothDevice device, @NotNull IBluetoothSocket.SocketConnectListener listener, boolean withUse) {
        this.mDevice = device;
        this.mListener = listener;
        this.withUse = withUse;
    }

    /**
     * Starts an asynchronous bind; the work continues in connection.onServiceConnected. A false
     * result from the platform is reported to the listener as error code 1.
     */
    private void bindService() {
        CoreExtKt.logger.i(TAG, "bindService() called");
        Intent intent = new Intent();
        intent.setAction(SERVER_ACTION);
        intent.setPackage("com.xiaomi.bluetooth");
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        boolean result = com.xiaomi.wearable.CoreExtKt.context.bindService(intent, this.connection, 1);
        CoreExtKt.logger.i(TAG, "bindService: result = " + result);
        if (!result) {
            this.mListener.onSocketError(1);
        }
    }

    /**
     * Requires mService to be set. An already registered device only has its callback pointed at
     * this instance and is not registered again. A RemoteException is logged and the listener gets
     * a failed connect result.
     */
    private void connectInternal() {
        try {
            boolean isRegisted = this.mService.isRegisted(this.mDevice, 1);
            CoreExtKt.logger.i(TAG, "connectInternal: registerPCService" + isRegisted);
            if (isRegisted) {
                // Already registered: only the callback is switched to this instance so status and
                // data events reach it.
                this.mService.setCallback(this.mDevice, this.mBluetoothSocketCallback);
            } else {
                boolean result = this.mService.registerPCService(this.mDevice, 1, this.SPP_UUID.toString(), CONNECT_SERVICE_ACTION, this.mBluetoothSocketCallback);
                // The registration result is only logged; success shows up later as a status
                // callback.
                CoreExtKt.logger.i(TAG, "connectInternal: result " + result);
            }
        } catch (RemoteException ignored) {
            ignored.printStackTrace();
            this.mListener.onSocketConnectResult(false);
        }
    }

    /**
     * Used when withUse is false, so a bound service is released rather than used.
     */
    private void disconnectedInternal() {
        disconnect();
    }

    /**
     * Runs on each status change to 2. The PipedOutputStream is connected to the new
     * PipedInputStream, so bytes written by onPCServiceData are read from getInputStream; if
     * connecting them fails the writer end is left null.
     */
    private void onConnectedInternal() {
        synchronized (this.mLock) {
            // PipedInputStream has a 1024-byte default buffer; once it is full, writes block until
            // a reader drains it.
            this.mPipedInputStream = new PipedInputStream();
            try {
                this.mPipedOutputStream = new PipedOutputStream(this.mPipedInputStream);
            } catch (IOException ignored) {
                ignored.printStackTrace();
                CoreExtKt.logger.i(TAG, "MIUIBluetoothSocket: " + ignored.getMessage());
                this.mPipedOutputStream = null;
            }
            this.mMIUIOutputStream = new MIUIOutputStream();
        }
    }

    /**
     * Closes the three streams and nulls each field; each close has its own try so a failure on
     * one still lets the others close. A field whose close throws keeps its old value. The service
     * binding and registration are left in place; disconnect handles those.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public void close() throws IOException {
        CoreExtKt.logger.i(TAG, "close() called");
        synchronized (this.mLock) {
            try {
                if (this.mMIUIOutputStream != null) {
                    this.mMIUIOutputStream.close();
                }
                this.mMIUIOutputStream = null;
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
            try {
                if (this.mPipedInputStream != null) {
                    this.mPipedInputStream.close();
                }
                this.mPipedInputStream = null;
            } catch (IOException ignored2) {
                ignored2.printStackTrace();
            }
            try {
                if (this.mPipedOutputStream != null) {
                    this.mPipedOutputStream.close();
                }
                this.mPipedOutputStream = null;
            } catch (IOException ignored22) {
                ignored22.printStackTrace();
            }
        }
    }

    /**
     * If the service is already bound, acts at once according to withUse; otherwise binds, and
     * onServiceConnected makes the same choice once the binder arrives. Example: withUse false
     * with the service already bound leads straight to unregister and unbind.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public void connect() {
        CoreExtKt.logger.i(TAG, "connect() called thread " + Thread.currentThread().getName());
        if (this.isServiceConnected) {
            if (this.withUse) {
                connectInternal();
                return;
            } else {
                disconnectedInternal();
                return;
            }
        }
        bindService();
    }

    /**
     * Unregisters the device if a service is held, then unbinds. Any exception, such as
     * unbindService rejecting a connection that is not bound, is logged and swallowed. Neither
     * mService nor isServiceConnected is cleared here.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public void disconnect() {
        CoreExtKt.logger.i(TAG, "disconnect() called");
        try {
            if (this.mService != null) {
                this.mService.unRegisterPCService(this.mDevice, 1);
            }
            com.xiaomi.wearable.CoreExtKt.context.unbindService(this.connection);
        } catch (Exception e) {
            e.printStackTrace();
            CoreExtKt.logger.i(TAG, "disconnect: " + e.getMessage());
        }
    }

    /**
     * Returns the writer end of the pipe, the same end fed by onPCServiceData, so bytes written
     * here become readable from getInputStream. Null before the first status 2 and after close.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public OutputStream getInnerOutputStream() throws IOException {
        return this.mPipedOutputStream;
    }

    /**
     * Reader end of the pipe; null before the first connected status and after close.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public InputStream getInputStream() {
        return this.mPipedInputStream;
    }

    /**
     * Timestamp from the last status-2 callback, 0 until then.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public long getLastConnectTime() {
        return this.mLastConnectTime;
    }

    /**
     * Stream whose array writes go to the service's sendData; null before the first connected
     * status and after close.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public OutputStream getOutputStream() {
        return this.mMIUIOutputStream;
    }

    /**
     * True only while the last reported status is 2.
     */
    @Override // com.xiaomi.wearable.spp.socket.IBluetoothSocket
    public boolean isConnected() {
        return this.mDeviceStatus == 2;
    }

    /**
     * Receives the outcome of bindService.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        // isServiceConnected is set before the null check, so a null binder still marks the
        // service as bound while nothing else happens.
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            ProxyBluetoothSocket.this.isServiceConnected = true;
            ProxyBluetoothSocket.this.mService = IPeripheralConnectionService.Stub.asInterface(service);
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onServiceConnected: " + ProxyBluetoothSocket.this.mService);
            if (ProxyBluetoothSocket.this.mService == null) {
                return;
            }
            if (ProxyBluetoothSocket.this.withUse) {
                ProxyBluetoothSocket.this.connectInternal();
            } else {
                ProxyBluetoothSocket.this.disconnectedInternal();
            }
        }

        // Clears the service and the flag so the next connect goes through bindService again.
        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onServiceDisconnected() called with: name = [" + name + "]");
            ProxyBluetoothSocket.this.mService = null;
            ProxyBluetoothSocket.this.isServiceConnected = false;
        }

        // Binds again with the same connection object when the platform reports the binding dead.
        @Override // android.content.ServiceConnection
        public void onBindingDied(ComponentName name) {
            CoreExtKt.logger.d(ProxyBluetoothSocket.TAG, "onBindingDied() called with: name = [" + name + "]");
            ProxyBluetoothSocket.this.bindService();
        }
    };
    /**
     * True between onServiceConnected and onServiceDisconnected; connect uses it to skip binding.
     */
    private boolean isServiceConnected = false;
    /**
     * Receives events from the remote service, on binder threads when called remotely. Only
     * status, data and error events have handling.
     */
    private final IPCServiceEventCallback mBluetoothSocketCallback = new IPCServiceEventCallback.Stub() {

        // Repeated statuses are dropped. Since mDeviceStatus starts at 0, a first report of 0 is
        // dropped too and the listener hears nothing. Example: 1 is stored and logged, then 2
        // builds the streams, stores the timestamp and reports true, and a second 2 is ignored.
        // Values other than 0, 1 and 2 are stored with no further action.
        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onPCServiceStatus(BluetoothDevice device, int deviceType, int status, long timestamp) throws RemoteException {
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onPCServiceStatus() called with: device = [" + device + "], status = [" + deviceType + "], newState = [" + status + "], time = [" + timestamp + "], thread = " + Thread.currentThread().getName());
            if (status == ProxyBluetoothSocket.this.mDeviceStatus) {
                CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onPCServiceStatus: same status return");
                return;
            }
            ProxyBluetoothSocket.this.mDeviceStatus = status;
            if (status == 1) {
                CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onPCServiceStatus: connecting...");
            } else if (status == 0) {
                ProxyBluetoothSocket.this.mListener.onSocketConnectResult(false);
            } else if (status == 2) {
                // Streams are built before the listener hears true, so its handler can fetch them.
                ProxyBluetoothSocket.this.onConnectedInternal();
                ProxyBluetoothSocket.this.mLastConnectTime = timestamp;
                ProxyBluetoothSocket.this.mListener.onSocketConnectResult(true);
            }
        }

        // The characteristic, descriptor, RSSI, MTU and discovery callbacks below have empty
        // bodies.
        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onCharacteristicRead(BluetoothDevice device, String serviceUuid, String characteristcUUID, int type, byte[] value) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onCharacteristicWrite(BluetoothDevice device, String serviceUuid, String characteristcUUID, int type, byte[] value) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onCharacteristicChanged(BluetoothDevice device, String serviceUuid, String characteristcUUID, byte[] value) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onDescriptorRead(BluetoothDevice device, String serviceUuid, String characteristcUuid, String descriptorUuid, int type, byte[] value) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onDescriptorWrite(BluetoothDevice device, String serviceUuid, String characteristcUuid, String descriptor, int type, byte[] value) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onReadRemoteRssi(BluetoothDevice device, int rssi) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onMtuChanged(BluetoothDevice device, int mtu, int status) throws RemoteException {
        }

        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onServicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services, int status) throws RemoteException {
        }

        // Pushes each non-null array into the pipe for getInputStream readers. The write runs on
        // the calling thread and can block while the pipe buffer is full; an IOException, such as
        // from a closed pipe, is logged and the bytes are dropped.
        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onPCServiceData(BluetoothDevice device, byte[] value) throws RemoteException {
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onPCServiceData() called with: device = [" + device + "], data size = [" + (value == null ? "" : Integer.valueOf(value.length)) + "]");
            if (value == null) {
                return;
            }
            try {
                ProxyBluetoothSocket.this.mPipedOutputStream.write(value);
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }

        // Only device type 3 with sub-code 2000 reaches the listener, as error 2014; every other
        // error is only logged.
        @Override // com.xiaomi.bluetooth.peripheral.IPCServiceEventCallback
        public void onError(int deviceType, int subCode, String msg) throws RemoteException {
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "onError() called with: code = [" + deviceType + "], subCode = [" + subCode + "], message = [" + msg + "]");
            if (deviceType == 3 && subCode == 2000) {
                ProxyBluetoothSocket.this.mListener.onSocketError(2014);
            }
        }
    };

    /**
     * Write side of the socket; it keeps no buffer of its own.
     */
    private class MIUIOutputStream extends OutputStream {
        private MIUIOutputStream() {
        }

        /**
         * Single bytes are only logged, not sent. OutputStream's default write(byte[], int, int)
         * calls this method per byte, so ranged writes are only logged as well.
         */
        @Override // java.io.OutputStream
        public void write(int b) throws IOException {
            CoreExtKt.logger.i(ProxyBluetoothSocket.TAG, "write: b = " + b);
        }

        @Override // java.io.OutputStream
        public void write(byte[] b) throws IOException {
            CoreExtKt.logger.d(ProxyBluetoothSocket.TAG, "write() called with: b = [" + b + "]");
            // Sends the whole array in one sendData call. Any exception is logged and passed on
            // to the caller as an IOException.
            try {
                ProxyBluetoothSocket.this.mService.sendData(ProxyBluetoothSocket.this.mDevice, b);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                throw new IOException(ignored);
            }
        }

        /**
         * Nothing to flush, since array writes are sent at once.
         */
        @Override // java.io.OutputStream
        public void flush() throws IOException {
        }
    }
}

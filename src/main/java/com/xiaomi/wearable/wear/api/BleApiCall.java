/*
 * Drives a Bluetooth LE link to a wearable on top of CipherApiCall. A lazily built IBleManager
 * does the radio work, a BleConnection made in the constructor starts connects, and a task queue
 * chosen by firmware version name carries traffic. A successful internalConnect calls onConnected,
 * which registers for link-state reports. An unauthenticated link then bonds when needed and
 * enables notifications before its IConnectionCallback learns the version. A disconnect report
 * clears the keys stored by AuthKeyManager and unregisters the listener. getBleManager and
 * handleConnectFail synchronize on this instance while building or replacing the manager.
 */
package com.xiaomi.wearable.wear.api;

import android.os.RemoteException;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.xiaomi.miot.core.bluetooth.BluetoothConnectStateListener;
import com.xiaomi.miot.core.bluetooth.BluetoothManager;
import com.xiaomi.miot.core.bluetooth.ble.manager.BaseBleManager;
import com.xiaomi.miot.core.bluetooth.ble.manager.BaseMIUIBleManager;
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager;
import com.xiaomi.miot.core.bluetooth.ble.manager.SinglePacketData;
import com.xiaomi.miot.core.bluetooth.ble.manager.WearBleManager;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;
import com.xiaomi.wearable.ChannelInfo;
import com.xiaomi.wearable.connection.BleConnection;
import com.xiaomi.wearable.connection.Connection;
import com.xiaomi.wearable.connection.ConnectionFactoryKt;
import com.xiaomi.wearable.core.CoreExtKt;
import com.xiaomi.wearable.core.DeviceInfo;
import com.xiaomi.wearable.core.IConnectionCallback;
import com.xiaomi.wearable.transport.queue.BleTaskQueueV1;
import com.xiaomi.wearable.transport.queue.BleTaskQueueV2;
import com.xiaomi.wearable.transport.queue.IBleOperation;
import com.xiaomi.wearable.transport.queue.ITaskQueue;
import com.xiaomi.wearable.wear.BleManagerFactoryKt;
import com.xiaomi.wearable.wear.utils.DeviceExtKt;

import java.util.UUID;

public class BleApiCall extends CipherApiCall<BleConnection> implements BluetoothConnectStateListener {
    /**
     * Decided once from the device model and passed to every manager the factory builds here.
     */
    private final boolean mSupportLargeMtu;
    private final DeviceInfo mDeviceInfo;
    /**
     * Created lazily by getBleManager and replaced by handleConnectFail and resetBleManager, so a
     * reference a caller keeps may point to a destroyed or closed manager.
     */
    private IBleManager mBleManager;
    public boolean authenticated = false;

    /**
     * On success, reports the manager's version to the remote callback and drops any
     * RemoteException. On failure, passes the code on and rethrows a RemoteException as unchecked.
     */
    private void enableNotifications(IConnectionCallback callback) {
        enableNotifications(new BleResponse<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                try {
                    callback.onConnected(getVersion());
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onFailed(int code) {
                try {
                    callback.onConnectFailed(code, "enable notification fail");
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Casts mQueue to IBleOperation, so the queue from newTaskQueue must implement it and mQueue
     * must be set before this runs.
     */
    public void enableNotifications(@NonNull BleResponse<Void> response) {
        CoreExtKt.logger.i("WearApiCall", "enableNotifications() called with: response = [" + response + "], queue = [" + mQueue + "]");
        ((IBleOperation) this.mQueue).enableNotifications(response);
    }

    /**
     * No manager is built here; the first getBleManager call, or setCurrent(true), creates it.
     */
    public BleApiCall(DeviceInfo deviceInfo) {
        super(deviceInfo);
        this.mSupportLargeMtu = DeviceExtKt.isSupportLargeMtu(deviceInfo.getModel());
        this.mDeviceInfo = deviceInfo;
        this.mConnection = ConnectionFactoryKt.createBleConnection(this, deviceInfo);
        CoreExtKt.logger.i("WearApiCall", "isSupportLargeMtu=" + this.mSupportLargeMtu + ", deviceInfo " + deviceInfo);
    }

    @Override
    protected void onUnauthConnected(final IConnectionCallback callback) {
        // Bonding comes first when the device asks for it or the manager reports version 0;
        // notifications are enabled only after bonding succeeds, and createBond succeeds at once
        // if a bond already exists. Otherwise notifications are enabled straight away.
        if (mDeviceInfo.getRequestBond() || getVersion() == 0) {
            createBond(new BondCallback() {
                @Override
                public void onBondSuccess() {
                    enableBleNotifications(BleApiCall.this, callback);
                }

                @Override
                public void onBondFailure(int code) {
                    try {
                        callback.onConnectFailed(code, "bond failure");
                    } catch (RemoteException ignore) {
                    }
                }
            });
        } else {
            enableNotifications(callback);
        }
    }

    @Override
    public void onConnectStateChanged(String address, int status) {
        // 0 表示已断开
        if (status == 0 && isConnected()) {
            // The isConnected check means a report that arrives while not connected does not clear
            // the keys or unregister a second time.
            onDisconnected();
        }
    }

    @Override
    @CallSuper
    protected void onConnected() {
        // The superclass runs first; then this instance registers for link-state reports on its
        // address, which arrive in onConnectStateChanged.
        super.onConnected();
        BluetoothManager.get().addConnectStatusListener(getAddress(), this);
    }

    @Override
    protected void onUnauthConnectFailure(int result, String msg, IConnectionCallback callback) {
        CoreExtKt.logger.i("WearApiCall", "onUnauthConnectFailure() called with: callback = [" + callback + "]");
        try {
            callback.onConnectFailed(result, msg);
        } catch (RemoteException ignore) {
        }
    }

    @Override
    public void internalConnect(boolean isForce, @NonNull final ConnectCallback callback) {
        CoreExtKt.logger.i("WearApiCall", "internalConnect() called with: callback = [" + callback + "]");
        // Only a BaseBleManager skips the connect for a link that is already up; other manager
        // types always go through connect.
        if ((getBleManager() instanceof BaseBleManager)) {
            if (this.isConnected()) {
                callback.onConnectSuccess();
                return;
            }
        }
        getBleManager().connect(getAddress(), new BleResponse<String>() {
            @Override
            public void onResponse(String deviceName) {
                CoreExtKt.logger.e("WearApiCall", "onResponse() called with: deviceName = [" + deviceName + "]", new Exception());
                // onConnected runs only when not yet connected, so a repeated success does not run
                // it again.
                if (!isConnected()) {
                    onConnected();
                }
                callback.onConnectSuccess();
            }

            @Override
            public void onFailed(int code) {
                CoreExtKt.logger.i("WearApiCall", "onFailed() called with: status = [" + code + "]");
                // Code -10 rebuilds the manager before the callback hears of the failure. The
                // callback is told of the failure in every case, whatever the reset returned.
                forwardConnectFailure(BleApiCall.this, callback, code);
                callback.onConnectFailure(code, "connect failure");
            }
        });
    }

    static void enableBleNotifications(BleApiCall apiCall, IConnectionCallback callback) {
        apiCall.enableNotifications(callback);
    }

    static boolean forwardConnectFailure(BleApiCall apiCall, ConnectCallback connectCallback, int code) {
        return apiCall.handleConnectFail(connectCallback, code);
    }

    /**
     * 连接失败的处理
     */
    private synchronized boolean handleConnectFail(ConnectCallback connectCallback, int code) {
        // Only code -10 triggers recovery: the current manager is destroyed, a new one is built
        // with the proxy-first flag forced to false, and true is returned. Any other code leaves
        // the manager alone and returns false. Reads mBleManager directly, so it expects a manager
        // to exist already.
        if (code == -10) {
            // 重置BleManager
            mBleManager.destroy();
            mBleManager = BleManagerFactoryKt.createBleManager(mDeviceInfo, mSupportLargeMtu, false);
            return true;
        }
        return false;
    }

    @Override
    public void connect() {
        mConnection.connect(true, true, 1);
    }

    @Override
    @CallSuper
    public void onDisconnected() {
        // After the superclass handles the drop, the stored key string is blanked and both counts
        // are zeroed, so restoreAuthKeys throws until new keys are saved. The link-state listener
        // is removed last.
        super.onDisconnected();
        AuthKeyManager.clearAuthKey();
        BluetoothManager.get().removeConnectStatusListener(getAddress(), this);
    }

    @Override
    public void disconnect() {
        mConnection.disconnect();
    }

    @Override
    public int getVersion() {
        return getBleManager().getVersion();
    }

    @Override
    public int connectionType() {
        // Returns 1 for a WearBleManager and 2 for any other manager type.
        return (getBleManager() instanceof WearBleManager) ? 1 : 2;
    }

    @Override
    public void removeBond() {
    }

    public boolean isBonded() {
        return getBleManager().isDeviceBonded();
    }

    public void createBond(@NonNull final BondCallback bondCallback) {
        // An existing bond reports success synchronously, before createBond returns, without
        // asking the manager.
        if (isBonded()) {
            bondCallback.onBondSuccess();
            return;
        }
        getBleManager().createBond(new BleResponse<Void>() {
            @Override
            public void onResponse(Void aVoid) {
                bondCallback.onBondSuccess();
            }

            @Override
            public void onFailed(int code) {
                bondCallback.onBondFailure(code);
            }
        });
    }

    public synchronized IBleManager getBleManager() {
        // Built on first use with the device's proxy-first preference. The synchronized method
        // stops two threads from each building a manager.
        if (mBleManager == null) {
            CoreExtKt.logger.e("WearApiCall", "getBleManager() called", new Exception());
            mBleManager = BleManagerFactoryKt.createBleManager(
                    mDeviceInfo, mSupportLargeMtu, mDeviceInfo.getProxyConnectionFirst());
        }
        return mBleManager;
    }

    public void resetBleManager() {
        CoreExtKt.logger.i("WearApiCall", "resetBleManager() called");
        // If no manager exists yet, getBleManager builds one here just so it can be closed.
        if (getBleManager() != null) {
            getBleManager().close();
        }
        // The old manager is closed rather than destroyed. The new one prefers the proxy
        // connection only when the device is also in local bind mode, while getBleManager uses the
        // proxy-first flag alone.
        mBleManager = BleManagerFactoryKt.createBleManager(
                mDeviceInfo, mSupportLargeMtu, mDeviceInfo.getProxyConnectionFirst() && mDeviceInfo.isLocalBindMode());
    }

    @Override
    public long getLastConnectTime() {
        // Only a BaseMIUIBleManager gives a last connect time; any other manager yields 0.
        if (getBleManager() != null && getBleManager() instanceof BaseMIUIBleManager) {
            return ((BaseMIUIBleManager) getBleManager()).getLastConnectTime();
        }
        return 0;
    }

    public void updateLastConnectTime() {
        if (getBleManager() != null && getBleManager() instanceof BaseMIUIBleManager) {
            // Reads the time and logs it; nothing is stored.
            long time = ((BaseMIUIBleManager) getBleManager()).getLastConnectTime();
            CoreExtKt.logger.i("WearApiCall", "updateLastConnectTime: " + time);
        }
    }

    @CallSuper
    @Override
    public void destroy() {
        super.destroy();
        // The counter restarts at zero. resetCount does not call the counter listener, so the
        // counts in shared preferences keep their last values.
        getCryptoCounter().resetCount();
    }

    @Override
    protected ITaskQueue newTaskQueue() {
        // Reads the field directly, so a manager must already exist. A version name starting with
        // "0", such as "0.5", picks BleTaskQueueV1 with the device's private UUID; any other, such
        // as "1.2", picks BleTaskQueueV2.
        String version = mBleManager.getVersionName();
        CoreExtKt.logger.i("WearApiCall", "newTaskQueue: version = " + version);
        ITaskQueue queue = version.startsWith("0") ?
                new BleTaskQueueV1(this) : new BleTaskQueueV2(this);
        if (version.startsWith("0")) {
            ((BleTaskQueueV1) queue).setPrivateUUID(mDeviceInfo.getPrivateUUID());
        }
        return queue;
    }

    @Override
    public void setCurrent(boolean current) {
        super.setCurrent(current);
        if (current) {
            // Becoming current builds the manager early; the returned value is not used.
            getBleManager();
        }
    }

    @Override
    protected ChannelInfo getChannelInfo() {
        SinglePacketData data = ProxyDataManager.INSTANCE.getProxyData();
        if (data == null) {
            return null;
        }
        // Returns null when there is no proxy data or it has no characteristic UUID; a malformed
        // UUID string makes UUID.fromString throw IllegalArgumentException.
        return data.characteristicUuid != null ? new ChannelInfo(UUID.fromString(data.characteristicUuid)) : null;
    }

    @Override
    public Connection getConnection() {
        return mConnection;
    }
}

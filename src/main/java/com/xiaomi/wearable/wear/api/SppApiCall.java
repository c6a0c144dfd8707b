/*
 * Drives one device's Spp link through a single, lazily created ISppClient. internalConnect asks
 * that client to connect and, on success, runs onConnected, which builds and opens the task queue
 * and then registers this object for link status reports. A later report of "disconnected" while
 * the flag is still set runs onDisconnected, which unregisters again. newTaskQueue picks the queue
 * class from the version name the client reports. Results of unauthenticated connects are passed
 * on to a remote IConnectionCallback.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.xiaomi.miot.core.bluetooth.BluetoothUtil;
import com.xiaomi.wearable.ChannelInfo;
import com.xiaomi.wearable.connection.Connection;
import com.xiaomi.wearable.connection.ConnectionFactoryKt;
import com.xiaomi.wearable.connection.SppConnection;
import com.xiaomi.wearable.core.DeviceInfo;
import com.xiaomi.wearable.core.IConnectionCallback;
import com.xiaomi.wearable.spp.ClientManagerKt;
import com.xiaomi.wearable.spp.ISppClient;
import com.xiaomi.wearable.spp.SppConnectListener;
import com.xiaomi.wearable.spp.SppConnectStatusChangeListener;
import com.xiaomi.wearable.transport.queue.ITaskQueue;
import com.xiaomi.wearable.transport.queue.SppTaskQueueV1;
import com.xiaomi.wearable.transport.queue.SppTaskQueueV2;

public class SppApiCall extends CipherApiCall<SppConnection>
        implements SppConnectStatusChangeListener {
    private static final String TAG = "SppApiCall";
    private ISppClient mSppClient;

    public SppApiCall(DeviceInfo deviceInfo) {
        super(deviceInfo);
        this.mDeviceInfo = deviceInfo;
        // The factory receives this object, so the connection it builds can call back into this
        // instance.
        mConnection = ConnectionFactoryKt.createSppConnection(deviceInfo, this);
    }

    @Override
    public void connect() {
        // Goes through the connection object, not the Spp client; internalConnect is the path that
        // uses the client.
        mConnection.connect(true, true, 1);
    }

    @Override
    public void destroy() {
        // The base teardown runs first: it closes the queue and disconnects. Only then is the
        // client destroyed. getSppClient creates a client if none exists yet.
        super.destroy();
        getSppClient().destroy();
    }

    @Override
    public void disconnect() {
        mConnection.disconnect();
    }

    @Override
    protected ChannelInfo getChannelInfo() {
        return super.getChannelInfo();
    }

    @Override
    public Connection getConnection() {
        return mConnection;
    }

    @Override
    public long getLastConnectTime() {
        return getSppClient().getLastConnectTime();
    }

    /**
     * Synchronized so that concurrent first callers share one client instead of each creating its
     * own.
     */
    public synchronized ISppClient getSppClient() {
        if (mSppClient == null) {
            mSppClient = ClientManagerKt.createSppClient(mDeviceInfo);
        }
        return mSppClient;
    }

    @Override
    public int getVersion() {
        return mSppClient.getVersion();
    }

    @Override
    public void internalConnect(boolean force, @NonNull ConnectCallback callback) {
        logger.i(TAG, "internalConnect() called");
        // Reports success at once when already connected, without touching the client.
        if(isConnected()) {
            logger.i(TAG, "internalConnect() called already connect success");
            callback.onConnectSuccess();
            return;
        }

        getSppClient().connect(force, new SppConnectListener() {
            @Override
            public void onConnectFailure(int status, String msg) {
                callback.onConnectFailure(status, msg);
            }

            @Override
            public void onConnectSuccess() {
                logger.i(TAG, "onConnectSuccess() called isConnected() = " + isConnected());
                // Runs onConnected only if the flag is still clear, so the queue is not reopened
                // and the listener is not registered twice.
                if (!isConnected()) {
                    SppApiCall.this.onConnected();
                }
                callback.onConnectSuccess();
            }
        });
    }

    @Override
    protected ITaskQueue newTaskQueue() {
        String version = getSppClient().getVersionName();
        logger.i(TAG, "onConnected: version = " + version);
        // For example, "2.0.1" or "3.4" gives SppTaskQueueV2, while "1.9" or any other prefix
        // gives V1. The base class calls this only while no queue exists.
        return version.startsWith("2") || version.startsWith("3") ? new SppTaskQueueV2(this) : new SppTaskQueueV1(this);
    }

    @Override
    public void onConnectStatusChanged(boolean isConnected) {
        logger.i(TAG, "onConnectStatusChanged: isConnected = " + isConnected);
        // Only a change from connected to disconnected acts here; a "connected" report is ignored
        // because internalConnect drives onConnected.
        if (!isConnected && isConnected()) {
            onDisconnected();
        }
    }

    @Override
    @CallSuper
    protected void onConnected() {
        // super runs first, so the queue is open and the flag is set before any status report can
        // reach this listener.
        super.onConnected();
        getSppClient().registerStatusChangeListener(this);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        // Unregisters after the base class has cleared the flag and closed the queue.
        getSppClient().removeStatusChangeListener(this);
    }

    @Override
    protected void onUnauthConnectFailure(int status, String msg, IConnectionCallback cb) {
        logger.i(TAG, "onUnauthConnectFailure() called with: callback = [" + cb + "]");
        try {
            // A RemoteException from the remote callback is rethrown unchecked into whoever
            // delivered the connect result.
            cb.onConnectFailed(status, msg);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onUnauthConnected(IConnectionCallback cb) {
        logger.i(TAG, "onUnauthConnected() called with: callback = [" + cb + "]");
        try {
            // Passes the client's protocol version to the remote caller.
            cb.onConnected(getSppClient().getVersion());
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void removeBond() {
        // Unbonds 1500 ms later on the main looper; the method returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> BluetoothUtil.removeBond(getAddress()), 1500);
    }
}

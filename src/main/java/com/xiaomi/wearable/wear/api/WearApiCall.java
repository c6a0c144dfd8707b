/*
 * Base for device API calls. It holds the connection, the device info, a DataDispatcher for
 * incoming data and a task queue. call, massCall and unauthCall wrap each request in a
 * WearApiTask, which is queued only while the connected flag is set; otherwise the task is handed
 * to its onDisconnect. Subclasses connect through internalConnect and then run onConnected, which
 * creates the queue once, opens it and sets the flag. onDisconnected clears the flag and closes
 * the queue with -3. Capability values are cached per instance and stored in CapabilityManager
 * under the device id.
 */
package com.xiaomi.wearable.wear.api;

import static com.xiaomi.wearable.core.CoreExtKt.logger;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.miot.core.bluetooth.ble.manager.SinglePacketData;
import com.xiaomi.wearable.ChannelInfo;
import com.xiaomi.wearable.connection.Connection;
import com.xiaomi.wearable.connection.RealConnection;
import com.xiaomi.wearable.core.CapabilityManager;
import com.xiaomi.wearable.core.DeviceInfo;
import com.xiaomi.wearable.core.ICallback;
import com.xiaomi.wearable.core.IConnectionCallback;
import com.xiaomi.wearable.core.IDataHandlerCore;
import com.xiaomi.wearable.core.WearApiResult;
import com.xiaomi.wearable.core.WearApiTask;
import com.xiaomi.wearable.core.server.DataDispatcher;
import com.xiaomi.wearable.transport.queue.ITaskQueue;

/**
 * All Device API should defined here.
 */
@Keep
public abstract class WearApiCall<C extends RealConnection>
        implements IWearApiCall, DataHandler {
    protected static final String TAG = "WearApiCall";
    /**
     * Assigned by the subclass constructor; destroy and onUpdate assume it is set.
     */
    protected C mConnection;
    protected DeviceInfo mDeviceInfo;
    private final DataDispatcher mDataDispatcher;
    private int deviceCapability;
    private int deviceCapabilityV2;
    private long deviceCapabilityV3;
    /**
     * Volatile because call reads it on other threads while onConnected and onDisconnected write
     * it.
     */
    private volatile boolean mConnected;

    private boolean isCurrent = false;
    private boolean isDestroyed = false;

    public int wearMode = 0;


    /**
     * Readers such as cancel and isIDLE copy it to a local first, so the null check and the use
     * see the same queue.
     */
    protected volatile ITaskQueue mQueue = null;

    @Override
    public int call(int what, byte[] data, boolean needEnc, ICallback callback, int timeout) {
        // The callback reaches the client only while its binder is alive; -1 marks the task as not
        // belonging to a mass channel.
        return call(what, data, needEnc, result -> callbackClient(callback, result), timeout, -1);
    }

    private int call(int what, byte[] data, boolean needEnc,
                     Callback callback, int timeout, int massId) {
        // A zero or negative timeout throws before any task or id is created.
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout should larger than 0");
        }
        // The task is built even when it cannot be queued, so the caller still gets an id.
        WearApiTask task = new WearApiTask(mQueue, what, data, needEnc, callback, timeout, massId);
        if (!mConnected) {
            logger.i(TAG, "call() mConnect = false, did = " + mDeviceInfo.getDid() +
                    " , call = " + this);
            task.onDisconnect();
        } else {
            if (mQueue != null) {
                mQueue.enqueue(task);
            } else {
                // With no queue, the task is dropped with only a log line, and its id is still
                // returned.
                logger.i(TAG, "call: mQueue = null, discard task");
            }
        }
        return task.getId();
    }

    public WearApiCall(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        logger.d(TAG, "WearApiCall() called with: did = [" + deviceInfo.getDid() +
                "], address = [" + deviceInfo.getAddress() + "]");
        this.mDeviceInfo = deviceInfo;
        // Updated in onUpdate and destroyed in destroy, together with this object.
        this.mDataDispatcher = new DataDispatcher(deviceInfo);
    }

    private void callbackClient(ICallback callback, WearApiResult result) {
        try {
            // Skips a null callback or one whose remote process has died; a RemoteException is
            // only logged.
            if (callback != null && callback.asBinder().isBinderAlive()) {
                callback.onCallback(result);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void callbackUnauth(ICallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // -3 is the same code onDisconnected passes when closing the queue. A RemoteException
            // is rethrown unchecked.
            callback.onCallback(new WearApiResult(-3));
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void addDeviceDataHandler(int type, @NonNull IDataHandlerCore dataHandler) {
        logger.i(TAG, "addDeviceDataHandler() called with: deviceDataHandler = [" +
                dataHandler + "]");
        mDataDispatcher.register(type, dataHandler);
    }

    @Override
    public void cancel(int what) {
        ITaskQueue queue = mQueue;
        if (queue != null) {
            queue.cancel(what);
        }
    }

    @Override
    public void closeUnauthConnection(@NonNull String address) {
        logger.i(TAG, "closeUnauthConnection() called with: address = [" + address + "]");
        // The address is not used; the whole object is torn down.
        destroy();
    }

    @Override
    public int connectionType() {
        return 0;
    }

    @Override
    @CallSuper
    public void destroy() {
        logger.i(TAG, "destroy: " + this + ", did = " + mDeviceInfo.getDid());
        // Set first so isDestroyed reads true during teardown. The queue is closed through
        // onDisconnected only if connected, and destroyed after that.
        isDestroyed = true;
        if (mConnected) {
            onDisconnected();
        }
        if (mQueue != null) {
            mQueue.destroy();
        }
        mConnection.disconnect();
        setCurrent(false);
        mDataDispatcher.destroy();
    }

    public final String getAddress() {
        return mDeviceInfo.getAddress();
    }

    public int getAppCapability() {
        return CapabilityManager.INSTANCE.getAppCapabilities();
    }

    protected ChannelInfo getChannelInfo() {
        return null;
    }

    public Connection getConnection() {
        return mConnection;
    }

    public int getDeviceCapability() {
        // An empty did returns 0 even when the field is set. With the field at 0, the stored value
        // for the did is used; for example, field 5 returns 5. The lookup is not written back to
        // the field. The V2 and V3 getters follow the same rules.
        int capability = deviceCapability;
        String did = mDeviceInfo.getDid();
        if (TextUtils.isEmpty(did)) {
            return 0;
        }
        if (capability == 0) {
            capability = CapabilityManager.INSTANCE.getDeviceCapabilities(did);
        }
        return capability;
    }

    public int getDeviceCapabilityV2() {
        int capability = deviceCapabilityV2;
        String did = mDeviceInfo.getDid();
        if (TextUtils.isEmpty(did)) {
            return 0;
        }
        if (capability == 0) {
            capability = CapabilityManager.INSTANCE.getDeviceCapabilitiesV2(did);
        }
        return capability;
    }

    public long getDeviceCapabilityV3() {
        long capability = deviceCapabilityV3;
        String did = mDeviceInfo.getDid();
        if (TextUtils.isEmpty(did)) {
            return 0;
        }
        if (capability == 0) {
            capability = CapabilityManager.INSTANCE.getDeviceCapabilitiesV3(did);
        }
        return capability;
    }

    public final DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public boolean getSpecificModel() {
        return false;
    }


    public abstract int getVersion();


    @Override
    @CallSuper
    public boolean handleData(int type, byte[] data) {
        logger.i(TAG, "handleData  type=" + type);

        try {
            // Dispatch errors are logged only; the method returns false in every case.
            mDataDispatcher.dispatchData(type,data);

        } catch (RemoteException e) {
            logger.e(TAG, "handleData() error = [" + type + "]", e);
        }
        return false;
    }

    protected abstract void internalConnect(boolean forceBond, @NonNull ConnectCallback callback);

    public boolean isAuthConnected() {
        // Reflects the connection object, while isConnected reflects the flag set by onConnected;
        // the two can differ.
        return mConnection.isConnect();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public final boolean isCurrent() {
        return isCurrent;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public boolean isIDLE() {
        ITaskQueue queue = mQueue;
        // Having no queue yet counts as idle.
        return queue == null || queue.isIdle();
    }

    @Override
    public int massCall(int wearableType, int what, @NonNull byte[] data, boolean needEnc,
                        @NonNull ICallback callback, int timeout) {
        // The wearable type is passed in the mass-id slot of the task.
        return call(what, data, needEnc, result -> callbackClient(callback, result), timeout, wearableType);
    }

    protected abstract ITaskQueue newTaskQueue();

    public void onConnectSuccessInternal() {
        SinglePacketData singlePacket = ProxyDataManager.INSTANCE.getProxyData();
        if (singlePacket != null && singlePacket.data != null) {
            // Writes the proxy packet straight to the channel, bypassing the queue. It needs a
            // queue, so it must run after onConnected. Here getChannelInfo returns null unless a
            // subclass overrides it.
            mQueue.writeToChannel(getChannelInfo(), singlePacket.data);
        }
    }

    @CallSuper
    protected void onConnected() {
        logger.i(TAG, "onConnected() did = " + mDeviceInfo.getDid() + ", ref = " + this);
        // The flag is set only after the queue exists and is open.
        // The queue is created once and reused, and reopened on each connect.
        if (mQueue == null) {
            // Because the queue is made only once, a subclass's choice, such as the one based on
            // the Spp version, is fixed at the first connect.
            mQueue = newTaskQueue();
        }
        mQueue.open();
        mConnected = true;
    }

    @CallSuper
    public void onDisconnected() {
        logger.i(TAG, "onDisconnected: did = " + mDeviceInfo.getDid() + ", ref = " + this);
        // Cleared before the queue is closed, so new calls stop being queued. The proxy data is
        // cleared so a later connect does not resend stale data.
        mConnected = false;
        if (mQueue != null) {
            mQueue.close(-3);
        }
        ProxyDataManager.INSTANCE.clearProxyData();
    }

    /**
     * callbackClient to app plugin
     */
    protected void onUnauthConnectFailure(int status, String msg, IConnectionCallback cb) {
    }

    /**
     * callbackClient to app plugin
     */
    protected void onUnauthConnected(IConnectionCallback cb) {
    }

    public void onUpdate(DeviceInfo deviceInfo) {
        logger.i(TAG, "onUpdate() called with: deviceInfo = [" + deviceInfo +
                "], connection = " + mConnection);
        // Only the device info is replaced; the cached capability fields keep their values.
        mDeviceInfo = deviceInfo;
        mConnection.update(mDeviceInfo);
        mDataDispatcher.update(deviceInfo);
    }

    @Override
    public int openMassChannel() {
        // Drawn from the same counter as WearApiTask ids, so mass channel ids and task ids do not
        // collide.
        int taskId = WearApiTask.taskId.getAndIncrement();
        logger.i(TAG, "openMassChannel() called " + taskId);
        return taskId;
    }

    @Override
    public void openUnauthConnection(@NonNull IConnectionCallback cb) {
        logger.i(TAG, "openUnauthConnection() called with: this = [" + this + "]");
        // Always forces bonding. The results go to the two hooks, which do nothing here.
        internalConnect(true, new ConnectCallback() {
            @Override
            public void onConnectFailure(int status, String msg) {
                onUnauthConnectFailure(status, msg, cb);
            }

            @Override
            public void onConnectSuccess() {
                onUnauthConnected(cb);
            }
        });
    }

    @Override
    public void removeDeviceDataHandler(int type,@NonNull IDataHandlerCore dataHandler) {
        mDataDispatcher.unregister(type,dataHandler);
    }

    @Override
    public void setCurrent(boolean current) {
        logger.i(TAG, "setCurrent() called with: isCurrent = [" + current + "]" + ", did = " + mDeviceInfo.getDid());
        isCurrent = current;
    }

    public void setDeviceCapability(int capability) {
        this.deviceCapability = capability;
        // Always cached in the field, but stored in CapabilityManager only when the did is not
        // empty.
        String did = mDeviceInfo.getDid();
        if (!TextUtils.isEmpty(did)) {
            CapabilityManager.INSTANCE.setDeviceCapabilities(did, capability);
        }

    }

    public void setDeviceCapabilityV2(int capability) {
        this.deviceCapabilityV2 = capability;

        String did = mDeviceInfo.getDid();
        if (!TextUtils.isEmpty(did)) {
            CapabilityManager.INSTANCE.setDeviceCapabilitiesV2(did, capability);
        }
    }

    public void setDeviceCapabilityV3(long capability) {
        this.deviceCapabilityV3 = capability;
        String did = mDeviceInfo.getDid();
        if (!TextUtils.isEmpty(did)) {
            CapabilityManager.INSTANCE.setDeviceCapabilitiesV3(did, capability);
        }
    }

    @Override
    public void setWearMode(int wearMode) {
        this.wearMode = wearMode;
    }


    @Override
    public void unauthCall(@Nullable String address, @Nullable byte[] data, boolean needEnc,
                           @Nullable ICallback callback, int timeout) {
        logger.i(TAG, "unauthCall() called with: address = [" +
                address + "], callback = [" + callback + "], timeout = [" + timeout + "]");
        if (!isConnected()) {
            logger.e(TAG, "unauthCall: open unauthConnection first");
            callbackUnauth(callback);
        } else {
            // For example, version 0 sends what 101 and any other version sends 100. Going through
            // call, a timeout of 0 or less throws.
            call(getVersion() == 0 ? 101 : 100, data,
                    needEnc, callback, timeout);
        }
    }
}

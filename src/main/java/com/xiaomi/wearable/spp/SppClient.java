/*
 * Manages one Bluetooth serial link to the device with a given address. connect() checks
 * permission, reuses a live link, or bonds first, then hands off to the subclass's
 * connectAfterBond() to open the socket. When the subclass calls onSocketConnectSuccess(), the
 * version handshake starts and the calling thread enters a blocking read loop. That loop sends
 * each chunk to the version reader during the handshake and to the data receiver after it.
 * Listener calls are posted to the main looper, and two broadcast receivers track ACL link state
 * and bond state; a read error, ACL drop or handshake timeout runs close() and reports the loss.
 */
package com.xiaomi.wearable.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xiaomi.fitness.connect.BuildConfig;
import com.xiaomi.wearable.core.CoreExtKt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class SppClient implements ISppClient, SppVersionReader.VersionCallback {
    /**
     * Standard Bluetooth Serial Port Profile service UUID, exposed to subclasses.
     */
    protected final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Protected so subclasses can post it to mMainHandler; when it is handled, the link is treated
     * as lost through onDisconnected().
     */
    protected static final int SOCKET_TIMEOUT_MSG = 100119;
    protected Handler mMainHandler;
    private static final String TAG = "SppClient";
    private SppDataReceiver mReceiver;
    SppConnectStateReceiver mConnectStateReceiver;
    /**
     * Read and changed only inside runnables posted to mMainHandler, so all access stays on the
     * main thread without a lock.
     */
    private final List<SppConnectStatusChangeListener> mSppConnectStatusChangeListeners = new ArrayList<>(2);
    /**
     * Set from the result of readVersion() and cleared by onVersion(); while true, every received
     * chunk goes to mVersionReader instead of mReceiver.
     */
    private volatile boolean isReadingVersion = false;
    private int mVersion = 0;
    private String mVersionName = "";
    @NonNull
    private final String mAddress;
    /**
     * Set true by the ACL_CONNECTED broadcast and false by close(); it follows the ACL link rather
     * than the socket, which is why connect() also checks mReadStatus.
     */
    protected volatile boolean isConnected = false;
    private DataInputStream mDataInputStream;
    private DataOutputStream mDataOutputStream;
    /**
     * Keeps performLoopRead() looping; close() clears it.
     */
    private volatile boolean mReadStatus;
    private final SppVersionReader mVersionReader;
    private final BluetoothDevice mBluetoothDevice;
    /**
     * Set after connect() starts bonding and cleared once a bond broadcast is handled, so the bond
     * receiver retries bonding at most once per connect().
     */
    private boolean mDeviceBonding = false;
    private SppConnectListener mConnectListener;
    private final BluetoothAdapter mAdapter;

    /**
     * getRemoteDevice() throws IllegalArgumentException for a malformed MAC string, so the address
     * must be valid and an adapter must exist when this runs.
     */
    public SppClient(@NonNull String address, boolean enableBluetoothIfNotEnabled) {
        mAddress = address;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothDevice = mAdapter.getRemoteDevice(mAddress);
        // This ACL receiver stays registered until disconnect() or destroy().
        registerSppConnectReceiver();
        // Bound to the main looper, so every runnable posted below runs listener code on the main
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                CoreExtKt.logger.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
                if (msg.what == SOCKET_TIMEOUT_MSG) {
                    onDisconnected();
                }
            }
        };
        // This client is passed as both arguments; onVersion() and onVersionTimeout() are the
        // callback side of that handshake.
        mVersionReader = new SppVersionReader(this, this);
    }

    /**
     * Lazily fetches the stream from the subclass and caches it until close() nulls it. On failure
     * it reports -1, with a message only for IOException or IllegalStateException, and returns
     * false. If getDataOutputStream() returns null, this still returns true, and the write in
     * performSend() fails and is reported as a send error.
     */
    private boolean createDataOutputStreamIfNeed(SppDataSendCallBack callBack) {
        if (mDataOutputStream == null) {
            try {
                mDataOutputStream = getDataOutputStream();
            } catch (Exception e) {
                if (BuildConfig.DEBUG) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    if (e instanceof IOException) {
                        callBack.onCallback(-1, "create dataOutputStream error:" + e.getMessage());
                    } else if (e instanceof IllegalStateException) {
                        callBack.onCallback(-1, "socket = null");
                    }
                }
                return false;
            }
        }
        return true;
    }

    private void notifyConnectStateChanged(boolean connect) {
        // Posting keeps iteration on the same thread as list changes, even when called from the
        // read-loop thread.
        mMainHandler.post(() -> {
            for (SppConnectStatusChangeListener sppConnectStatusChangeListener : mSppConnectStatusChangeListeners) {
                sppConnectStatusChangeListener.onConnectStatusChanged(connect);
            }
        });
    }

    /**
     * Chunks that arrive after the handshake with no receiver set are logged and dropped.
     */
    private void onDataReceived(byte[] buffer) {
        if (isReadingVersion) {
            mVersionReader.onVersionDataReceive(buffer);
        } else if (mReceiver != null) {
            mReceiver.onDataReceived(buffer);
        } else {
            CoreExtKt.logger.e(TAG, "error data , version are not confirm");
        }
    }

    /**
     * Blocks the calling thread until a read throws. Each pass waits for one byte, then takes
     * whatever available() reports at that moment, so chunk boundaries follow arrival timing
     * rather than any framing. For example, if 5 bytes arrive together, readByte() takes 1,
     * available() gives 4, and a 5-byte buffer is delivered.
     */
    private void performLoopRead() {
        try {
            mDataInputStream = getDataInputStream();
            mReadStatus = true;

            CoreExtKt.logger.d(TAG, "start socket loop read,thread:" + Thread.currentThread().getName());

            while (mReadStatus) {
                // Waits for at least one byte; end of stream throws EOFException, which ends the
                // loop through the catch.
                byte firstByte = mDataInputStream.readByte();
                CoreExtKt.logger.d(TAG, "loop read firstByte:" + firstByte);
                int len = mDataInputStream.available();
                CoreExtKt.logger.d(TAG, "loop read length:" + len);

                // One slot for the byte already read plus the available ones; with len 0 the chunk
                // is just that single byte.
                byte[] buffer = new byte[len + 1];
                buffer[0] = firstByte;
                if (len > 0) {
                    mDataInputStream.read(buffer, 1, len);
                }
                onDataReceived(buffer);
            }
        } catch (Throwable e) {
            CoreExtKt.logger.e(TAG, "socket loop read error:" + e.getMessage());
            onDisconnected();
            e.printStackTrace();
        }
    }

    /**
     * Runs under sendData()'s lock, so writes from different threads do not interleave. The
     * callback runs on the calling thread with 0 and an empty message on success, or -1 on
     * failure.
     */
    private void performSend(byte[] data, SppDataSendCallBack callBack) {
        if (!createDataOutputStreamIfNeed(callBack)) {
            CoreExtKt.logger.i(TAG, "performSend() createDataOutputStreamIfNeed false");
            return;
        }
        try {
            CoreExtKt.logger.d(TAG, "socket performSend before");
            mDataOutputStream.write(data);
            mDataOutputStream.flush();
            CoreExtKt.logger.d(TAG, "socket performSend: after");
            if (callBack != null) {
                callBack.onCallback(0, "");
            }
        } catch (Throwable tr) {
            CoreExtKt.logger.e(TAG, "performSend error ", tr);
            if (callBack != null) {
                callBack.onCallback(-1, "socket sendData error:" + tr.getMessage());
            }
        }
    }


    /**
     * Registered only by connect() when bonding starts. A bonded state for our device continues
     * the connection, and a BONDING to NONE change fails it with 2011. When another device's bond
     * ends while mDeviceBonding is set, bonding of our device is requested once more and the flag
     * is cleared; that path leaves this receiver registered.
     */
    private final BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                int oldStated = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                CoreExtKt.logger.i(TAG, "mBondStateReceiver intent = [" + device + "], state = " + state + ", preState = " + oldStated + ", mAddress = " + mAddress);
                if (device == null) {
                    return;
                }
                // Only a change from BONDING to NONE counts as failure; NONE from any other
                // previous state is ignored and the receiver stays registered.
                if (device.getAddress().equals(mAddress)) {
                    if (state == BluetoothDevice.BOND_BONDED) {
                        CoreExtKt.logger.i(TAG, "mBondStateReceiver  BOND_BONDED");
                        unregisterBondStateReceiver();
                        connectAfterBond(device);
                        mDeviceBonding = false;
                    } else if (state == BluetoothDevice.BOND_NONE && oldStated == BluetoothDevice.BOND_BONDING) {
                        int reason = intent.getIntExtra(BluetoothDevice.EXTRA_REASON, 0);
                        CoreExtKt.logger.i(TAG, "mBondStateReceiver  BOND_NONE reason = " + reason);
                        unregisterBondStateReceiver();
                        notifyConnectFailure(2011, "bond fail reason = " + reason);
                        mDeviceBonding = false;
                    }
                } else if ((state == BluetoothDevice.BOND_NONE || state == BluetoothDevice.BOND_BONDED) && mDeviceBonding) {
                    boolean permission = checkBluetoothPermission();
                    CoreExtKt.logger.i(TAG, "onReceive() retry bond, permission" + permission);
                    if (permission) {
                        mBluetoothDevice.createBond();
                    }
                    mDeviceBonding = false;
                }
            }
        }
    };

    /**
     * A thrown IOException is turned into a -1 send callback by createDataOutputStreamIfNeed().
     */
    protected abstract @Nullable
    DataOutputStream getDataOutputStream() throws IOException;

    protected abstract DataInputStream getDataInputStream();

    protected abstract void socketClose();

    /**
     * Invoked from connect() when already bonded, or from the bond receiver on the main thread
     * once bonding completes.
     */
    protected abstract void connectAfterBond(BluetoothDevice device);

    /**
     * The handshake starts before reading, so the first reply reaches the version reader. This
     * call does not return until the read loop ends, and success is reported later by onVersion(),
     * not here.
     */
    protected void onSocketConnectSuccess() {
        CoreExtKt.logger.i(TAG, "socket connect success");
        isReadingVersion = mVersionReader.readVersion();
        performLoopRead();
    }

    /**
     * 检查蓝牙权限
     */
    public boolean checkBluetoothPermission() {
        // 获取android 当前手机版本
        int version = Build.VERSION.SDK_INT;
        // Android12 以上
        if (version < 31) {
            // BLUETOOTH_CONNECT is a runtime permission only from API 31; on older releases
            // nothing needs checking.
            return true;
        } else {
            // 用于检查应用程序是否具有特定权限
            int checkPermission = ContextCompat.checkSelfPermission(com.xiaomi.wearable.CoreExtKt.context,
                    "android.permission.BLUETOOTH_CONNECT");
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
    }


    @Override
    public void close() {
        try {
            mReadStatus = false;
            isConnected = false;
            if (mDataOutputStream != null) {
                mDataOutputStream.close();
                mDataOutputStream = null;
            }
            if (mDataInputStream != null) {
                mDataInputStream.close();
                mDataInputStream = null;
            }
            socketClose();
        } catch (Throwable e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
            CoreExtKt.logger.i(TAG, "socket close failed,e:" + e.getMessage());
        }
    }

    @Override
    public void connect(boolean enableBluetoothIfNotEnabled, @NonNull SppConnectListener listener) {
        mConnectListener = listener;
        CoreExtKt.logger.i(TAG, "connect() called with: mac = [" + mAddress + "], isConnected = " + isConnected() + ", readStatus = " + mReadStatus + ", forceBond = " + enableBluetoothIfNotEnabled);
        if (!checkBluetoothPermission()) {
            notifyConnectFailure(2013, "no permission");
            return;
        }
        // A live ACL link with a running read loop is reused; anything else is torn down before
        // reconnecting.
        if (isConnected() && mReadStatus) {
            notifyConnectSuccess();
            return;
        }
        close();
        // Discovery is cancelled before connecting because it competes with the connection for the
        // radio.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        if (mBluetoothDevice == null) {
            notifyConnectFailure(2002, "bluetooth device is null");
        } else {
            if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                CoreExtKt.logger.i(TAG, "connect has been bonded");
                connectAfterBond(mBluetoothDevice);
            } else {
                if (enableBluetoothIfNotEnabled) {
                    // 先注册bond receiver，当绑定蓝牙成功时，继续连接socket
                    registerBondStateReceiver();
                    boolean result = mBluetoothDevice.createBond();
                    // From here the bond receiver decides whether to retry or finish.
                    mDeviceBonding = true;
                    CoreExtKt.logger.i(TAG, "connect createBond result = " + result);
                } else {
                    CoreExtKt.logger.i(TAG, "no bond no connect");
                    notifyConnectFailure(2011, "no bond, connect cancel");
                }
            }
        }
    }

    @Override
    public void destroy() {
        mConnectListener = null;
        unregisterSppConnectReceiver();
        unregisterBondStateReceiver();
        close();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void disconnect() {
        close();
        notifyConnectStateChanged(false);
        unregisterSppConnectReceiver();
        unregisterBondStateReceiver();
    }

    @Override
    public synchronized boolean isConnected() {
        return isConnected;
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public String getVersionName() {
        return mVersionName;
    }

    // 链接成功
    protected void notifyConnectSuccess() {
        CoreExtKt.logger.i(TAG, "notifyConnectSuccess: " + mConnectListener);
        mMainHandler.post(() -> {
            SppConnectListener connectListener = mConnectListener;
            if (connectListener != null) {
                connectListener.onConnectSuccess();
            }
        });
    }

    // 链接失败
    protected void notifyConnectFailure(int errorCode, String errMsg) {
        mMainHandler.post(() -> {
            SppConnectListener connectListener = mConnectListener;
            if (connectListener != null) {
                connectListener.onConnectFailure(errorCode, errMsg);
            }
        });
    }

    /**
     * Reachable from the read-loop thread, the ACL receiver and the timeout message, so one link
     * loss can post more than one false status.
     */
    protected void onDisconnected() {
        close();
        if (!isConnected()) {
            notifyConnectStateChanged(false);
        }
    }


    @Override
    public void onVersion(int version, String versionName) {
        isReadingVersion = false;
        mVersion = version;
        mVersionName = versionName;
        notifyConnectSuccess();
    }

    @Override
    public void onVersionTimeout() {
        CoreExtKt.logger.i(TAG, "onVersionTimeout() called");
        close();
        notifyConnectFailure(2017, "readVersion timeout");
    }

    @Override
    public void registerStatusChangeListener(SppConnectStatusChangeListener listener) {
        // Even the duplicate check is posted, so it runs in order with notifications; a listener
        // added here misses notifications posted before it.
        mMainHandler.post(() -> {
            if (mSppConnectStatusChangeListeners.contains(listener)) {
                return;
            }
            mSppConnectStatusChangeListeners.add(listener);
        });
    }

    @Override
    public synchronized void removeStatusChangeListener(SppConnectStatusChangeListener listener) {
        mMainHandler.post(() -> mSppConnectStatusChangeListeners.remove(listener));
    }

    @Override
    public synchronized void sendData(byte[] data, SppDataSendCallBack callBack) {
        performSend(data, callBack);
    }

    @Override
    public void setDataReceiver(SppDataReceiver receiver) {
        mReceiver = receiver;
    }

    /**
     * Called from the constructor, so ACL events are tracked from creation.
     */
    private void registerSppConnectReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mConnectStateReceiver = new SppConnectStateReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                com.xiaomi.wearable.CoreExtKt.context.registerReceiver(mConnectStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                com.xiaomi.wearable.CoreExtKt.context.registerReceiver(mConnectStateReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterSppConnectReceiver() {
        try {
            com.xiaomi.wearable.CoreExtKt.getContext().unregisterReceiver(mConnectStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered only while connect() is bonding; the bond receiver unregisters it once our device
     * reaches a final state.
     */
    private void registerBondStateReceiver() {
        CoreExtKt.logger.i(TAG, "registerBondStateReceiver() called");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            com.xiaomi.wearable.CoreExtKt.context.registerReceiver(mBondStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            com.xiaomi.wearable.CoreExtKt.context.registerReceiver(mBondStateReceiver, filter);
        }
    }

    private void unregisterBondStateReceiver() {
        CoreExtKt.logger.i(TAG, "unregisterBondStateReceiver() called");
        try {
            com.xiaomi.wearable.CoreExtKt.context.unregisterReceiver(mBondStateReceiver);
        } catch (Exception e) {
            CoreExtKt.logger.i(TAG, "unregisterBondStateReceiver() " + e.getMessage());
        }
    }

    /**
     * Ignores events for other devices; a connected event only sets the flag, while a disconnected
     * event closes the streams and socket and reports the loss.
     */
    private class SppConnectStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && device.getAddress().equals(mAddress)) {
                if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    CoreExtKt.logger.i(TAG, "spp connect = " + device.getAddress());
                    isConnected = true;
                } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    CoreExtKt.logger.i(TAG, "spp disconnect = " + device.getAddress());
                    onDisconnected();
                }
            }
        }
    }
}

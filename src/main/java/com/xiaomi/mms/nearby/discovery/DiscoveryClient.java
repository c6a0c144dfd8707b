/*
 * Wraps a bound Android service that runs nearby Bluetooth LE scanning and connection listening,
 * and exposes it through a process-wide singleton. initSDK binds the service with an explicit
 * intent. The ServiceConnection then stores the binder proxy in mApiService under mProxyLock and
 * reports state to the single NearbyCallback through onSdkState. Every config, clear and notify
 * request forwards to that proxy and tags the request with the caller's package name. Every
 * scan-config overload passes the shared MyCallBack stub, so scan events flow back through it to
 * the NearbyCallback. clearUp removes the configs, unbinds, and drops the singleton, so the next
 * getInstance starts fresh.
 */
package com.xiaomi.mms.nearby.discovery;

import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Log;

import com.android.bluetooth.ble.app.IMiuiNearbyApiServiceV2;
import com.android.bluetooth.ble.app.IMiuiNearbyScanCallbackV2;
import com.android.bluetooth.ble.app.MiuiNearbyScanInfoV2;
import com.xiaomi.mms.nearby.StatusCode;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nearby service api
 */
public class DiscoveryClient {

    private static final boolean DEBUG = true;
    private static final String TAG = "DiscoveryClient";
    private final Collection<NearbyCallback> mCallbacks
            = new CopyOnWriteArrayList<NearbyCallback>();

    /**
     * The config and clear methods hold this lock across the null check and the remote call. A
     * disconnect takes the same lock, so it cannot null the proxy between those two steps.
     */
    private Object mProxyLock = new Object();
    private final Context mContext;

    /**
     * bindService rejects implicit intents, so bindNearbyService sets this package alongside the
     * action to make the intent explicit.
     */
    private static final String SERVER_PACKAGE = "com.xiaomi.bluetooth";
    private static final String SERVER_ACTION =
            "miui.bluetooth.mible.MiuiNearbyApiServiceForNearby";

    /**
     * Binder proxy to the remote service. It is set only in onServiceConnected and cleared by a
     * disconnect, by unBindNearbyService or by clearUp.
     */
    private IMiuiNearbyApiServiceV2 mApiService;
    /**
     * The one client listener. Each initSDK call replaces it, so only the latest caller receives
     * SDK state and scan events.
     */
    private NearbyCallback mCallbackClient;


    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed instance
     * when another thread created it.
     */
    private static volatile DiscoveryClient mInstance;

    public static final int MIUI_NEARBY_STATE_CONNECTED = 1;
    public static final int MIUI_NEARBY_STATE_DISCONNECTED = 0;

    /**
     * Receives the asynchronous result of bindService. Android delivers these callbacks on the
     * process's main thread.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG,"onServiceConnected: ");
            synchronized (mProxyLock){
                // asInterface wraps the raw binder in the AIDL proxy, or returns the local object
                // when the service runs in this process.
                mApiService = IMiuiNearbyApiServiceV2.Stub.asInterface(service);

                // Sends state 0, the same value initSDK sends when a proxy already exists.
                if (mCallbackClient != null) {
                    mCallbackClient.onSdkState(0);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG,"onServiceDisconnected: ");
            synchronized (mProxyLock){
                if (mApiService != null) {
                    mApiService = null;
                }
            }
            // State 1 is sent after the lock is released, whether or not a proxy was stored.
            // Android calls onServiceDisconnected when the service process goes away, not on a
            // normal unbind. The binding therefore stays in place, and onServiceConnected may fire
            // again later.
            if (DiscoveryClient.this.mCallbackClient != null) {
                DiscoveryClient.this.mCallbackClient.onSdkState(1);
            }
        }
    };

    /**
     * @param CarId car app's AppId.
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(String CarId, String funCode, String userData) {
        // -10 comes back unchanged when no service is connected or the remote call throws
        // RemoteException. Otherwise the caller gets the service's own code.
        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // The remote call takes, in order: callback, id, service UUID string, device
                    // type, two byte arrays, two strings, caller package, a second UUID string,
                    // and two trailing byte arrays. This overload puts CarId in the id slot and
                    // funCode and userData in the string slots, with device type -1 and all byte
                    // arrays empty.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            CarId,
                            "00000000-0000-0000-0000-000000000000",
                            -1,
                            new byte[]{},
                            new byte[]{},
                            funCode,
                            userData,
                            getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});
                    // The status lookup only labels the log line; result is returned exactly as
                    // received.
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     * @param CarId car app's AppId.
     * @param serviceUuid ScanFilter Serviceuuid
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(String CarId, ParcelUuid serviceUuid, String funCode, String userData) {
        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Same as the overload above, except the caller's serviceUuid replaces the
                    // fixed UUID string in the third slot. A null serviceUuid throws
                    // NullPointerException from toString(). That is not a RemoteException, so it
                    // propagates to the caller.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            CarId,
                            serviceUuid.toString(),
                            -1,
                            new byte[]{},
                            new byte[]{},
                            funCode,
                            userData,
                            getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     * @param ServiceUuid ScanFilter Serviceuuid
     * @param CarId car app's AppId.
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(ParcelUuid ServiceUuid,  String CarId, String funCode) {
        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // The id slot is left empty, and CarId and funCode move into the two string
                    // slots. For example, CarId arrives where the first overload sends funCode.
                    result = mApiService.setMiuiNearbyScanConfig(
                    mScanCallback,
                    "",
                    ServiceUuid.toString(),
                    -1, new byte[]{}, new byte[]{},
                    CarId, funCode, getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                    new byte[]{},
                    new byte[]{});

                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     *
     * @param ServiceUuid ScanFilter Serviceuuid
     * @param scanDeviceType ScanFilter device type.  -1 is not filter
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(ParcelUuid ServiceUuid, int scanDeviceType,
                                   byte[] funCode, byte[] userData,
                                   String noUse1, String noUse2 ) {

        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Byte-array form: funCode and userData fill the two byte-array slots, and
                    // scanDeviceType is passed through instead of -1. noUse1 and noUse2 are
                    // forwarded unchanged into the string slots.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            "",
                            ServiceUuid.toString(),
                            scanDeviceType, funCode, userData,
                            noUse1, noUse2, getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});

                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     *
     * @param scanDeviceType ScanFilter device type.  -1 is not filter
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(int scanDeviceType, byte[] funCode, byte[] userData,
                                   String noUse1, String noUse2 ) {

        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Same as the overload above, but the fixed UUID string takes the service UUID
                    // slot. No ParcelUuid is involved, so toString() cannot throw here.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            "",
                            "00000000-0000-0000-0000-000000000000",
                            scanDeviceType, funCode, userData,
                            noUse1, noUse2, getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }


    /**
     *
     * @param ServiceUuid ScanFilter Serviceuuid
     * @param scanDeviceType ScanFilter device type.  -1 is not filter
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(ParcelUuid ServiceUuid, int scanDeviceType,
                             byte[] funCode, String noUse1, String noUse2 ) {

        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Passes null, not an empty array, in the second byte-array slot, because this
                    // overload takes no userData.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            "",
                            ServiceUuid.toString(),
                            scanDeviceType, funCode, null,
                            noUse1, noUse2, getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});

                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     *
     * @param scanDeviceType ScanFilter device type.  -1 is not filter
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(int scanDeviceType, byte[] funCode,
                             String noUse1, String noUse2 ) {

        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Fixed-UUID form of the overload above, which also sends null as the second
                    // byte array.
                    result = mApiService.setMiuiNearbyScanConfig(
                            mScanCallback,
                            "",
                            "00000000-0000-0000-0000-000000000000",
                            scanDeviceType, funCode, null,
                            noUse1, noUse2, getPackageName(),
                            "00000000-0000-0000-0000-000000000000",
                            new byte[]{},
                            new byte[]{});
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }


    /**
     *
     * @param ServiceUuid ScanFilter Serviceuuid
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param CarId car app's AppId.
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(ParcelUuid ServiceUuid, byte[] funCode,
                                   String CarId, String userData) {



        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // The service UUID and funCode go to the later slots: the second UUID string
                    // and the first trailing byte array. The earlier UUID slot keeps the fixed
                    // string and the device type stays -1. CarId and userData fill the string
                    // slots.
                    result = mApiService.setMiuiNearbyScanConfig(mScanCallback,
                                "",
                                "00000000-0000-0000-0000-000000000000",
                            -1,
                            new byte[]{},
                            new byte[]{},
                            CarId,
                            userData,
                            getPackageName(),
                            ServiceUuid.toString(),
                            funCode,
                            new byte[]{});
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }


    /**
     *
     * @param ServiceUuid ScanFilter Serviceuuid
     * @param funCode Nearby config type, the config and type should be consistent with decoder side
     * @param mask ScanFilter mask
     * @param CarId car app's AppId.
     * @param userData Nearby scan filter content of the user-defined
     * @return Set program filtering results
     */
    public int setNearbyScanConfig(ParcelUuid ServiceUuid, byte[] funCode, byte[] mask,
                   String CarId, String userData) {


        int result = -10;
        try {
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    // Identical to the overload above, except mask fills the last byte-array slot
                    // instead of an empty array.
                    result = mApiService.setMiuiNearbyScanConfig(mScanCallback,
                            "",
                            "00000000-0000-0000-0000-000000000000",
                            -1,
                            new byte[]{},
                            new byte[]{},
                            CarId,
                            userData,
                            getPackageName(),
                            ServiceUuid.toString(),
                            funCode,
                            mask);
                    Log.d(TAG, "setNearbyScanConfig  STATE: " + StatusCode.getStatusCode(result));
                } else
                    Log.d(TAG, "mApiService = null ");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }

    /**
     * clear current checked config
     * @return true if clear suc
     */

    public boolean clearNearbyScanConfig(String CarId) {
        // false covers three cases: no connected service, a RemoteException, or a false from the
        // service. Callers cannot tell these apart.
        boolean result = false;
        synchronized (mProxyLock) {
            if (mApiService != null) {
                try {
                    // Clears the scan config stored under this CarId for the caller's package. The
                    // no-argument form sends an empty id instead.
                    result = mApiService.clearScanConfig(CarId,getPackageName());
                    Log.d(TAG, "clearNearbyScanConfig  RESULT: " + result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception: " + e.toString());
                }
                return result;
            } else
                Log.d(TAG, "mApiService = null ");
        }
        return result;
    }

    /**
     * Asks the service to drop this package's connection-listener config. Returns false when
     * nothing is bound or the call throws RemoteException.
     */
    public boolean clearNearbyConnectionConfig() {
        boolean result = false;
        synchronized (mProxyLock) {
            if (mApiService != null) {
                try {
                    result = mApiService.clearNearbyConnectionConfig(getPackageName());
                    Log.d(TAG, "clearNearbyConnectionConfig  RESULT: " + result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception: " + e.toString()+e.toString());
                }
                return result;
            } else
                Log.d(TAG, "mApiService = null ");
        }
        return result;
    }

    /**
     * Same as clearNearbyScanConfig(String) called with an empty id.
     */
    public boolean clearNearbyScanConfig() {
        boolean result = false;
        synchronized (mProxyLock) {
            if (mApiService != null) {
                try {
                    result = mApiService.clearScanConfig("", getPackageName());
                    Log.d(TAG, "clearNearbyScanConfig  RESULT: " + result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception: " + e.toString());
                }
                return result;
            } else
                Log.d(TAG, "mApiService = null ");
        }
        return result;
    }

    /**
     * Both clear calls need mApiService to still be set, so they must run before unbinding. In the
     * reverse order they would find no proxy and return false without reaching the service.
     * Nulling mInstance makes the next getInstance build a new client. The old instance keeps a
     * null scan callback, and any further setNearbyScanConfig call on it passes that null.
     */
    public void clearUp() {
        Log.d(TAG, "clearUp");
        clearNearbyScanConfig();
        clearNearbyConnectionConfig();
        unBindNearbyService();
        synchronized (mProxyLock){
            mApiService = null;
        }
        mCallbackClient = null;
        mScanCallback = null;
        mInstance = null;
    }

    /**
     * Death recipient that keeps the proxy it watches. When the remote process dies, it unlinks
     * itself from that proxy's binder.
     */
    private final class BinderDeath implements IBinder.DeathRecipient {
        final IMiuiNearbyApiServiceV2 apiService;

        public BinderDeath(IMiuiNearbyApiServiceV2 service){
            apiService = service;
        }

        @Override
        public void binderDied() {
            if (DEBUG) Log.d(TAG, "binderDied ");
            if (apiService != null) {
                apiService.asBinder().unlinkToDeath(BinderDeath.this,0);
            }
        }
    }

    /**
     * Binder stub the service calls into; calls from another process arrive on binder threads, not
     * the main thread. Each event is logged, then forwarded to whatever mCallbackClient holds at
     * that moment, or dropped if none is set.
     */
    private class MyCallBack extends IMiuiNearbyScanCallbackV2.Stub {

        @Override
        public void onDeviceFound(ScanResult device, MiuiNearbyScanInfoV2 data)  throws RemoteException  {
            // data.toString() is called before the client check, so this line runs for every
            // event.
            Log.d(TAG, "onDeviceFound : " + data.toString());
            if (mCallbackClient != null)
                mCallbackClient.onDeviceFound(device, data);
        }

        @Override
        public void onScanStart()throws RemoteException  {
            Log.d(TAG, "onScanStart ");
            if (mCallbackClient != null)
                mCallbackClient.onScanStart();
        }

        @Override
        public void onScanStop()throws RemoteException {
            Log.d(TAG, "onScanStop ");
            if (mCallbackClient != null)
                mCallbackClient.onScanStop();
        }
    }

    /**
     * Created once in the constructor and passed in every setNearbyScanConfig call, so all scan
     * configs share one callback binder.
     */
    private MyCallBack mScanCallback;

    /**
     * true only means the bind request was accepted; the proxy arrives later in
     * onServiceConnected. BIND_WAIVE_PRIORITY keeps the binding from raising the service process's
     * priority. Any exception, such as a SecurityException, is logged and yields false.
     */
    private boolean bindNearbyService() {
        boolean result = false;
        try {
            Intent intent = new Intent();
            intent.setAction(SERVER_ACTION);
            intent.setPackage(SERVER_PACKAGE);
            result = mContext.bindService(intent, connection,
                    Context.BIND_WAIVE_PRIORITY);
            return result;
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        }
        return result;
    }


    /**
     * Get the Singleton instance
     */
    public static DiscoveryClient getInstance(Context context) {

        // The unlocked check serves the common case. The second check inside the class lock stops
        // two threads that both saw null from each creating an instance. The context argument is
        // used only by the call that creates the instance; later calls ignore it.
        if (mInstance == null) {
            synchronized (DiscoveryClient.class) {
                if (mInstance == null) {
                    mInstance = new DiscoveryClient(context);
                }
            }
        }
        return mInstance;
    }

    private DiscoveryClient(Context context) {
        Log.d(TAG, " construct ");
        // This context is used for binding, unbinding and the package name for the life of the
        // instance.
        mContext = context;
        mScanCallback = new MyCallBack();
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound, for example
     * when clearUp runs without a successful initSDK. That exception is only logged.
     */
    private void unBindNearbyService() {
        try {
            if (DEBUG) Log.d(TAG, "unbind Service");
            mContext.unbindService(connection);
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
        } finally {
            // Cleared under mProxyLock; clearUp clears it again under the lock afterwards.
            synchronized (mProxyLock) {
                if (mApiService != null) {
                    mApiService = null;
                }
            }
        }
    }

    private String getPackageName() {
        // Every request identifies the caller by this op package name; the empty string is used
        // only when no context was stored.
        return mContext != null ? mContext.getOpPackageName() : "";
    }

    /**
     * init nearby sdk
     */
    public boolean initSDK(NearbyCallback callback) {
        boolean result;
        // The callback is stored before the lock is taken so that onServiceConnected, which reads
        // it under that lock, reports to it. Already connected: onSdkState(0) and true at once.
        // Bind accepted: true now, and onSdkState(0) later from onServiceConnected. Bind refused:
        // onSdkState(2) and false.
        mCallbackClient = callback;
        synchronized (mProxyLock){
            if (mApiService != null) {
                if (DEBUG) Log.w(TAG, "");
                if (mCallbackClient != null) {
                    mCallbackClient.onSdkState(0);
                }
                return true;
            }
            result = bindNearbyService();
            if (!result) {
                if (mCallbackClient != null) {
                    mCallbackClient.onSdkState(2);
                }
            }
        }
        return result;
    }

    /**
     * car app notify connection status to phone
     * @param carId connect device App id.
     * @param state connection state
     */
    public void notifyDeviceConnectionStatus(String carId, int state) {
        try {
            Log.d(TAG, "notifyConnectionStatus " +" setCarId: " +carId + "state:  "+ state);
            // This call reads mApiService without mProxyLock and without a null check. Any
            // exception is caught, including the NullPointerException raised before the service
            // connects. Its stack trace is printed and the method returns normally.
            mApiService.notifyConnectionStatus(carId, state, getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set car app connect config.
     * @param carId connect device App id.
     * @param config connect option.
     * @return setting config result.
     */
    public int setNearbyConnectionListenerConfig(String carId, String config) {
        // Returns -10 when nothing is bound or the call throws RemoteException. Otherwise it
        // returns the service's code for registering this carId and config under the caller's
        // package.
        int result = -10;
        synchronized (mProxyLock){
            if (mApiService != null) {
                try {
                    result = mApiService.setMiuiNearbyConnectionListenerConfig(
                            carId,
                            config,
                            getPackageName());
                    Log.d(TAG, "setNearbyConnectionListenerConfig  STATE: " +
                            StatusCode.getStatusCode(result));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception: " + e.toString());
                }
            } else
                Log.d(TAG, "mApiService = null ");
        }
        return result;
    }
}

/*
 * Coordinates BLE scanning, advertising and Bluetooth on/off monitoring around one scheduler
 * Handler. Most public methods post their work to that Handler, which is a user-set Handler or
 * else a lazily created background thread, and the private ...Locked helpers run inside those
 * tasks or in the state receiver, which is registered on the same Handler. Once a listener or scan
 * has started, the receiver stops the scanner when Bluetooth turns off and asks to turn it back on
 * a second later. When Bluetooth comes back on, it restarts the scanner if a scan is still wanted.
 * Advertising uses one advertiser per beacon type: the null type keeps its beacon in a single
 * field, and "V1" keeps it in a map keyed by type. Scan results go through a fresh inner listener
 * per scan, which throttles logging per device and forwards every result to the caller's
 * BleScanCallback.
 */
package com.alipay.InnerBleApi.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleServiceController {
    private static final String TAG = "[AR][BleServiceController]";

    /**
     * Takes precedence over mSysScheduler whenever non-null; getScheduler checks it on every call,
     * so a change only affects work posted afterwards.
     */
    private Handler mUserScheduler;                 // 用户设置的调度器
    /**
     * Created on first need by getScheduler on its own HandlerThread, then reused.
     */
    private Handler mSysScheduler;                  // 内部调度器

    /**
     * Gates stopServiceLocked and restartServiceLocked, so state broadcasts only act after a
     * listener or scan has started.
     */
    private final AtomicBoolean mListenerStarted = new AtomicBoolean(false);
    /**
     * Records that a scan is wanted. It stays true when Bluetooth turns off so STATE_ON can resume
     * the scan, and it is cleared only by stopScanner or the restart step in startScanner.
     */
    private final AtomicBoolean mStartScanner = new AtomicBoolean(false);
    /**
     * Tracks only the null-type advertiser; typed beacons carry their own started state.
     */
    private final AtomicBoolean mAdvertiserStarted = new AtomicBoolean(false);
    /**
     * Makes registering and unregistering idempotent: a second call does nothing until the
     * opposite call resets the flag.
     */
    private final AtomicBoolean mBluetoothReceiverRegistered = new AtomicBoolean(false);

    private final BleScanner mBleScanner;                    // 蓝牙扫描
    /*
     * 扫描错误计数 & 扫描不到设备计数
     */
    private int mScanErrorCount = 0;
    private int mScanNotFoundCount = 0;         

    /**
     * Non-null means a scan is running; the same object must be handed to stopFind to stop it.
     */
    private BleServiceScanResultListener mScanCallback;

    /**
     * The null key is a real entry for the untyped advertiser; the map is filled only in the
     * constructor.
     */
    private final Map<String, BleServerAdvertiser> mBleServerAdvertiserMap = new HashMap<>();
    /**
     * Locked on itself because startAdvertising and stopAdvertising change it on the caller's
     * thread while scheduler tasks read it.
     */
    private final Map<String, Beacon> mBeaconTypeMap = new HashMap<>();
    /**
     * Beacon for the null-type advertiser, set by startAdvertising(null type) and cleared by the
     * stop task of stopAdvertising(null).
     */
    private Beacon mBeaconData;
    
    private BleFilter mBleFilter;

    /**
     * Read into a local before each use because stopScanner may set it to null between events.
     */
    private BleScanCallback mBleScanCallback;

    /**
     * One slot shared by all advertiser types, so the latest successful startAdvertisingLocked
     * decides which caller callback receives every advertiser's events.
     */
    private volatile AdvertisingCallback advertisingWbCallback = null;

    /**
     * Registered on the scheduler Handler, so its stop and restart calls run on the same looper as
     * the posted tasks.
     */
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("PermissionApiAndConstantDetector")
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // ERROR as the default sends a missing extra to the default branch, where it is
                // only logged.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        LocalLogUtils.log(TAG, "ACTION_STATE_CHANGED, STATE_OFF");
                        // Stops the scan but leaves mStartScanner set, so the STATE_ON branch can
                        // restart it.
                        stopServiceLocked();
                        // After 1000 ms, the reopen task enables Bluetooth unless it is already
                        // back on.
                        getScheduler().postDelayed(mReopenBluetoothTask, 1000);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LocalLogUtils.log(TAG, "ACTION_STATE_CHANGED, STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LocalLogUtils.log(TAG, "ACTION_STATE_CHANGED, STATE_ON");
                        // Only the scanner is restarted here; advertisers are not touched.
                        restartServiceLocked();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LocalLogUtils.log(TAG, "ACTION_STATE_CHANGED, STATE_TURNING_ON");
                        break;
                    default:
                        LocalLogUtils.log(TAG, "ACTION_STATE_CHANGED, unknown state=" + state);
                        break;
                }
            }
        }
    };

    private final Runnable mReopenBluetoothTask = new Runnable() {
        @Override
        public void run() {
            // Skips the enable request if Bluetooth came back on during the delay.
            if (GlobalBluetooth.isBluetoothEnable(mContext)) {
                LocalLogUtils.log(TAG, "reopen skip, bluetooth is open");
                return;
            }

            LocalLogUtils.log(TAG, "reopen bluetooth");
            GlobalBluetooth.enableBluetooth(mContext);
        }
    };

    /**
     * Single forwarder given to every advertiser. It reads the volatile advertisingWbCallback at
     * each event and drops the event when none is set.
     */
    private final AdvertisingCallback mAdvertisingCallback = new AdvertisingCallback() {
        @Override
        public void notSupport() {
            if (advertisingWbCallback != null) {
                advertisingWbCallback.notSupport();
            }
        }

        @Override
        public void onFailed(int errorCode) {
            if (advertisingWbCallback != null) {
                advertisingWbCallback.onFailed(errorCode);
            }
        }

        @Override
        public void onSuccess() {
            if (advertisingWbCallback != null) {
                advertisingWbCallback.onSuccess();
            }
        }
    };

    /**
     * Volatile so that a context swapped in by updateContext is seen by scheduler tasks and the
     * receiver.
     */
    private volatile Context mContext;

    /**
     * 初始化
     * @param context 上下文
     */
    public BleServiceController(Context context) {
        mContext = context;
        mBleScanner = new BleScanner(context);
        // Advertisers exist only for the null type and "V1"; any other type is logged as not found
        // when advertising starts or stops.
        mBleServerAdvertiserMap.put(null, new BleServerAdvertiser(context, null));
        mBleServerAdvertiserMap.put("V1", new BleServerAdvertiser(context, "V1"));
    }

    /**
     * 蓝牙调度器
     * @return 蓝牙调度器
     */
    private Handler getScheduler() {
        // A user Handler always wins; the lazily created system Handler is used only while none is
        // set.
        Handler scheduler = mUserScheduler;
        if (scheduler != null) {
            return scheduler;
        }

        scheduler = mSysScheduler;
        if (scheduler == null) {
            HandlerThread handlerThread = new HandlerThread("ble-scheduler");
            handlerThread.start();
            mSysScheduler = scheduler = new Handler(handlerThread.getLooper());
            LocalLogUtils.log(TAG, "create ble scheduler");
        }
        return scheduler;
    }

    @SuppressLint("PermissionApiAndConstantDetector")
    private void registerBluetooth() {
        // If the context is null, only an error is logged and no receiver is registered.
        if (mBluetoothReceiverRegistered.compareAndSet(false, true)) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

                Context context = mContext;
                if (context != null) {
                    // Passing the scheduler makes broadcasts arrive on its looper rather than the
                    // main thread.
                    context.registerReceiver(mBluetoothStateReceiver, filter, null, getScheduler());
                } else {
                    LocalLogUtils.e(TAG, "Context is null");
                }
            } catch (Throwable e) {
                LocalLogUtils.w(TAG, "registerBluetooth error", e);
            }
        }
    }

    /**
     * Resumes only a scan that was requested and not cancelled; it does nothing before a listener
     * or scan has started.
     */
    private void restartServiceLocked() {
        if (!mListenerStarted.get()) {
            return;
        }

        if (mStartScanner.get()) {
            startScannerLocked();
        }
    }

    private void startAdvertisingLocked(final String beaconType, AdvertisingCallback callback) {
        // A type with no advertiser entry is logged and ignored.
        BleServerAdvertiser advertiser = mBleServerAdvertiserMap.get(beaconType);
        if (advertiser == null) {
            LocalLogUtils.w(TAG, "startAdvertisingLocked not found advertiser, type=" + beaconType);
            return;
        }

        // Advertising again for a type that is already advertising first stops it, so the new
        // beacon data replaces the old.
        if (advertiser.isStartAdvertising()) {
            LocalLogUtils.log(TAG, "restart advertising, type=" + beaconType);
            stopAdvertisingLocked(beaconType);
        }

        final IBeaconData beaconData;
        // The null type reads the single field; other types read the map under its lock, so data
        // removed by stopAdvertising is seen here as null.
        if (beaconType == null) {
            beaconData = mBeaconData;
        } else {
            synchronized (mBeaconTypeMap) {
                beaconData = mBeaconTypeMap.get(beaconType);
            }
        }

        if (beaconData == null) {
            LocalLogUtils.w(TAG, "start advertising fail, beacon data null, type=" + beaconType);
            return;
        }
        // The callback is replaced only once data is present, so a failed lookup keeps the
        // previous callback.
        advertisingWbCallback = callback;
        advertiser.startAdvertising(beaconData, mAdvertisingCallback);
    }

    private void startBluetoothListenerLocked() {
        // 保证只执行一次
        if (mListenerStarted.compareAndSet(false, true)) {
            registerBluetooth();

            // registerBluetooth runs first, so the STATE_ON broadcast that follows this enable
            // request is caught and restarts a pending scan.
            if (GlobalBluetooth.isBluetoothEnable(mContext)) {
                LocalLogUtils.log(TAG, "startBluetoothListener, bluetooth already open");
            } else {
                LocalLogUtils.log(TAG, "startBluetoothListener bluetooth not open");
                GlobalBluetooth.enableBluetooth(mContext);
            }
        }
    }

    /**
     * Requires Bluetooth to be on; callers check this first or call from the STATE_ON branch.
     */
    private void startScannerLocked() {
        if (mScanCallback != null) {
            LocalLogUtils.log(TAG, "restart scanner");
            stopScannerLocked();
        }

        // A new listener for each scan resets the creation time, log throttle and report flag.
        mScanCallback = new BleServiceScanResultListener() {
            /** 创建时刻 */
            private final long createTime = SystemClock.uptimeMillis();

            private final Map<String, Long> mPrintRecord = new HashMap<>();

            /** 同对端的打印间隔 */
            private final int blePrintLogCoolDownTime = 10; // 10ms

            // Set by the first scan record; if it is still false when the scan stops, a warning
            // with the scan duration is logged.
            private boolean report = false;

            private Map<String, String> getExt() {
                BleScanCallback bleScanCallback = mBleScanCallback;
                // 上下文扩展
                final Map<String, String> ctx = new HashMap<>();
                if (bleScanCallback != null) {
                    bleScanCallback.appendReportExt(ctx);
                }
                return ctx;
            }

            @Override
            @SuppressLint("PermissionApiAndConstantDetector")
            public void onFirstScanRecord(ScanResult result, boolean matchResult, long cost) {
                LocalLogUtils.log(TAG, "onFirstScanRecord match=" + matchResult + " cost=" + cost);
                report = true;
            }

            @Override
            public void onScanFailed(int errorCode) {
                LocalLogUtils.w(TAG, "onScanFailed " + errorCode);

                BleScanCallback bleScanCallback = mBleScanCallback;
                if (bleScanCallback != null) {
                    bleScanCallback.onScanFailed(errorCode);
                }
            }

            @Override
            @SuppressLint("PermissionApiAndConstantDetector")
            public void onScanResult(int callbackType, ScanResult scanResult) {
                LocalLogUtils.log(TAG, "onFirstScanRecord onScanResult=" + scanResult.toString());
                String macAddress;
                // 获取mac地址
                try {
                    // A failure here is treated as having no address, which makes the result
                    // bypass the throttle and always log.
                    macAddress = scanResult.getDevice().getAddress();
                } catch (Throwable e) {
                    LocalLogUtils.log(TAG, "getAddress error e:" + e);
                    macAddress = null;
                }

                boolean log = macAddress == null;
                if (macAddress != null) {
                    // 打印记录时间
                    final long ct = SystemClock.uptimeMillis();
                    final Map<String, Long> record = mPrintRecord;
                    // The lookup and the update run under the map's lock, so the check and the
                    // timestamp write act as one step.
                    synchronized (record) {
                        Long last = mPrintRecord.get(macAddress);
                        if (last == null || ct - last >= blePrintLogCoolDownTime) {
                            log = true;
                            mPrintRecord.put(macAddress, ct);
                        }
                    }
                }

                if (log) {
                    LocalLogUtils.log(TAG, "onScanResult===>" + scanResult);
                }

                // 回调结果
                BleScanCallback bleScanCallback = mBleScanCallback;
                if (bleScanCallback != null) {
                    bleScanCallback.onScanResult(callbackType, scanResult);
                }
            }

            @Override
            public void onScanStopped() {
                if (report) {
                    return;
                }
                LocalLogUtils.w(TAG, "onScanStopped, but ble not found, duration:" + (SystemClock.uptimeMillis() - createTime));
            }
        };
        // The filter stored by the last startScanner is passed as-is.
        mBleScanner.startFind(mScanCallback, mBleFilter);
        LocalLogUtils.log(TAG, "startFind ==>" + StringUtils.getSimpleName(mScanCallback));
    }

    private void stopAdvertisingLocked(String beaconType) {
        // The null type is a valid key here, not a missing one.
        BleServerAdvertiser advertiser = mBleServerAdvertiserMap.get(beaconType);
        if (advertiser != null) {
            advertiser.stopAdvertising();
        } else {
            LocalLogUtils.w(TAG, "stopAdvertisingLocked not found advertiser, type=" + beaconType);
        }
    }

    /**
     * Only unregisters the receiver; a running scan or advertisement is left as it is.
     */
    private void stopBluetoothListenerInternal() {
        // 保证只执行一次
        if (mListenerStarted.compareAndSet(true, false)) {
            LocalLogUtils.log(TAG, "stopBluetoothListener");
            unregisterBluetooth();
        }
    }

    private void stopScannerLocked() {
        if (mScanCallback != null) {
            LocalLogUtils.log(TAG, "stopFind ==>" + StringUtils.getSimpleName(mScanCallback));
            mBleScanner.stopFind(mScanCallback);
            // onScanStopped is called here after stopFind, so the not-found warning appears when a
            // scan ends without results; clearing the field marks that no scan is running.
            mScanCallback.onScanStopped();
            mScanCallback = null;
        }
    }

    /**
     * Stops the scanner but keeps the mStartScanner intent, which is what lets
     * restartServiceLocked resume it.
     */
    private void stopServiceLocked() {
        if (!mListenerStarted.get()) {
            return;
        }

        if (mStartScanner.get()) {
            LocalLogUtils.log(TAG, "stopScanner");
            stopScannerLocked();
        }
    }

    private void unregisterBluetooth() {
        // The flag is cleared before unregistering, so a failed unregister is logged and not
        // retried.
        if (mBluetoothReceiverRegistered.compareAndSet(true, false)) {
            try {
                mContext.unregisterReceiver(mBluetoothStateReceiver);
            } catch (Throwable e) {
                LocalLogUtils.w(TAG, "unregisterBluetooth error", e);
            }
        }
    }


    /**
     * 获取广播参数
     * @return 广播参数
     */
    public Beacon getAdvertisingBeacon(String beaconType) {
        // A beacon is returned only while it counts as started: the null type checks
        // mAdvertiserStarted and other types check the beacon's isStarted. Otherwise the result is
        // null, and typed lookups log why.
        if (beaconType == null) {
            if (mAdvertiserStarted.get()) {
                return mBeaconData;
            }
        } else {
            synchronized (mBeaconTypeMap) {
                Beacon beacon = mBeaconTypeMap.get(beaconType);
                if (beacon != null) {
                    if (beacon.isStarted()) {
                        return beacon;
                    }
                    LocalLogUtils.log(TAG, "getAdvertisingBeacon fail not started, type=" + beaconType);
                } else {
                    LocalLogUtils.log(TAG, "getAdvertisingBeacon fail not found, type=" + beaconType);
                }
            }
        }
        return null;
    }

    /**
     * 是否在广播
     */
    public boolean isAdvertising() {
        // Reflects only the null-type request, which startAdvertising sets at once, not whether
        // the platform advertiser has actually started.
        return mAdvertiserStarted.get();
    }


    /**
     * 强制关闭蓝牙
     */
    public void offBluetooth() {
        // Runs on the caller's thread, not on the scheduler.
        GlobalBluetooth.offBluetooth(mContext);
    }

    /**
     * 设置调度器
     * @param handler 调度器
     */
    public void setScheduler(Handler handler) {
        LocalLogUtils.log(TAG, "setScheduler " + (handler == null ? null : handler.getLooper()));
        mUserScheduler = handler;
    }

    /**
     * Records the beacon at once on the caller's thread, then after timeDelay ms starts the
     * advertiser on the scheduler if Bluetooth is enabled at that moment; otherwise the task does
     * nothing. A null beacon is rejected.
     */
    public void startAdvertising(long timeDelay, final Beacon beacon, final AdvertisingCallback callback) {
        if (beacon == null) {
            LocalLogUtils.e(TAG, "startAdvertising invalid beacon null!");
            return;
        }

        final String beaconType = beacon.getBeaconType();
        LocalLogUtils.log(TAG, "startAdvertising type=" + beaconType + ", " + StringUtils.getSimpleName(beacon));

        if (beaconType != null) {
            synchronized (mBeaconTypeMap) {
                mBeaconTypeMap.put(beaconType, beacon);
            }
            beacon.start();

            // The task reads the beacon data again when it runs, so a stopAdvertising for this
            // type during the delay leaves no data, and the task logs instead of advertising.
            getScheduler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GlobalBluetooth.isBluetoothEnable(mContext)) {
                        startAdvertisingLocked(beaconType, callback);
                    }
                }
            }, timeDelay);
        } else {
            mAdvertiserStarted.set(true);
            mBeaconData = beacon;

            getScheduler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GlobalBluetooth.isBluetoothEnable(mContext)) {
                        startAdvertisingLocked(null, callback);
                    }
                }
            }, timeDelay);
        }
    }

    /**
     * 启动蓝牙事件监听
     */
    public void startBluetoothListener() {
        // Posting keeps the receiver registration and the enable request on the scheduler with the
        // other state changes.
        getScheduler().post(new Runnable() {
            @Override
            public void run() {
                startBluetoothListenerLocked();
            }
        });
    }

    /**
     * 启动扫描器
     * @param timeDelay 延迟
     * @param bleScanCallback 扫描结果的回调
     */
    public void startScanner(long timeDelay, final BleScanCallback bleScanCallback, final BleFilter bleFilter) {
        // The callback and filter are stored inside the task, so they take effect only after
        // timeDelay ms, on the scheduler.
        getScheduler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBleScanCallback = bleScanCallback;
                mBleFilter = bleFilter;
                // A repeat call stops the running scan and resets the flag, so the CAS below
                // succeeds and the scan restarts with the new callback and filter.
                if (mStartScanner.get()) {
                    LocalLogUtils.log(TAG, "restart scanner");
                    stopScannerLocked();
                    mStartScanner.set(false);
                }
                if (mStartScanner.compareAndSet(false, true)) {
                    startBluetoothListenerLocked();
                    // If Bluetooth is off, the scan waits: startBluetoothListenerLocked has asked
                    // to enable it, and STATE_ON calls restartServiceLocked, which sees
                    // mStartScanner and starts the scanner.
                    if (GlobalBluetooth.isBluetoothEnable(mContext)) {
                        startScannerLocked();
                    } else {
                        LocalLogUtils.w(TAG, "bluetooth not enable!");
                    }
                }
            }
        }, timeDelay);
    }

    /**
     * For a typed beacon, the map entry is removed and the beacon stopped on the caller's thread.
     * For the null type, the started flag is cleared at once. In both cases the advertiser itself
     * is stopped later on the scheduler.
     */
    public void stopAdvertising(final String beaconType) {
        LocalLogUtils.log(TAG, "stopAdvertising type=" + beaconType);

        if (beaconType != null) {
            final Beacon beacon;
            synchronized (mBeaconTypeMap) {
                beacon = mBeaconTypeMap.remove(beaconType);
            }
            // Marking the beacon stopped at once makes getAdvertisingBeacon stop returning it; the
            // posted task stops the advertiser only if the beacon is still stopped when it runs.
            if (beacon != null && beacon.isStarted()) {
                beacon.stop();
                getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!beacon.isStarted()) {
                            stopAdvertisingLocked(beaconType);
                            beacon.stop();
                        }
                    }
                });
            } else {
                LocalLogUtils.log(TAG, "stopAdvertising invalid, type=" + beaconType + ", " + StringUtils.getSimpleName(beacon));
            }
        } else {
            mAdvertiserStarted.set(false);
            getScheduler().post(new Runnable() {
                @Override
                public void run() {
                    // True only if the flag is still false, meaning no startAdvertising(null) set
                    // it again after this stop request.
                    if (mAdvertiserStarted.compareAndSet(false, false)) {
                        stopAdvertisingLocked(null);
                        mBeaconData = null;
                    }
                }
            });
        }
    }

    /**
     * 停止蓝牙事件监听
     */
    public void stopBluetoothListener() {
        // Posted so the unregister is ordered after any listener start already queued on the
        // scheduler.
        getScheduler().post(new Runnable() {
            @Override
            public void run() {
                stopBluetoothListenerInternal();
            }
        });
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopScanner() {
        getScheduler().post(new Runnable() {
            @Override
            public void run() {
                // Clearing the caller callback first stops forwarding at once; clearing
                // mStartScanner keeps a later STATE_ON from restarting the scan.
                mBleScanCallback = null;
                if (mStartScanner.compareAndSet(true, false)) {
                    stopScannerLocked();
                }
            }
        });
    }

    /**
     * 更新上下文
     * @param context 上下文
     */
    public void updateContext(Context context) {
        // A null context is ignored, so the previous one stays in use.
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * No-op base so the inner listener overrides only what it needs; onScanStopped is added here
     * because this controller calls it itself after stopFind.
     */
    private static class BleServiceScanResultListener extends BleScanner.ScanResultListener {
        @Override
        public void onFirstScanRecord(ScanResult result, boolean matchResult, long time) {
        }

        @Override
        public void onScanFailed(int errorCode) {
        }

        @Override
        public void onScanResult(int callbackType, ScanResult scanResult) {
        }

        public void onScanStopped() {
        }
    }
}

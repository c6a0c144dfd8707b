/*
 * Runs Android BLE scans and forwards matching results to a ScanResultListener. startFind turns a
 * BleFilter into platform ScanFilters. With systemFilter set, these are exact service UUIDs or
 * prefix-derived UUIDs; otherwise they are service-data filters. It then starts the scan with a
 * FilterScanCallback, which repeats the UUID and RSSI checks in software only when the platform is
 * not filtering. The callback is stored on the listener, and stopFind uses it, so the same
 * listener instance must be passed to both calls. startFind and stopFind are synchronized and
 * share the scanner reference.
 */
package com.alipay.InnerBleApi.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class BleScanner {
    private static final String TAG = "[AR][BleScanner]";

    //扫描错误-蓝牙适配器空
    private static final int BLE_ERROR_BLUETOOTH_ADAPTER_NULL = -1024;
    //扫描错误-开始扫描失败
    private static final int BLE_ERROR_START_SCAN_ERROR = -1025;

    private final Context mContext;
    /**
     * Replaced on every startFind from the adapter, so stopFind works through the scanner fetched
     * last.
     */
    private BluetoothLeScanner mScanner;
    /**
     * Read on each startFind, so setScanMode affects only scans started afterwards.
     */
    private int mScanMode;

    /**
     * 基于Android L的扫描器
     * @param ctx
     */
    public BleScanner(Context ctx) {
        mContext = ctx;
        //scan mode
        mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    }

    public void setScanMode(int mode) {
        mScanMode = mode;
    }

    @SuppressLint({"PermissionApiAndConstantDetector", "MissingPermission"})
    synchronized public void startFind(ScanResultListener listener, BleFilter filter) {
        BluetoothAdapter adapter;
        // With no adapter, the listener gets -1024, and this call stores no callback on it.
        adapter = GlobalBluetooth.getBluetoothAdapter(mContext);
        if (adapter == null) {
            LocalLogUtils.log(TAG, "adapter == null");
            listener.onScanFailed(BLE_ERROR_BLUETOOTH_ADAPTER_NULL);
            return;
        }

        List<ScanFilter> scanFilters = new ArrayList<>();
        boolean systemFilter = false;
        // Exact UUIDs take precedence over prefixes: the prefix branch runs only when serviceUUIDs
        // is null or empty. Both branches need systemFilter. The all-ones mask makes each filter
        // compare the whole 128-bit UUID.
        if (filter != null && filter.serviceUUIDs != null && !filter.serviceUUIDs.isEmpty() && filter.systemFilter) {
            ParcelUuid mask = null;
            mask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");// 全匹配
            for (UUID uuid : filter.serviceUUIDs) {
                ScanFilter scan = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid), mask).build();
                scanFilters.add(scan);
            }
            systemFilter = true;
        } else if (filter != null && filter.serviceUUIDsPrefix != null && !filter.serviceUUIDsPrefix.isEmpty() && filter.systemFilter) {
            ParcelUuid mask = null;
            mask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");// 全匹配
            for (String uuidStr : filter.serviceUUIDsPrefix) {
                if (uuidStr == null) {
                    continue;
                }
                UUID uuid = null;
                // An 8-character prefix is completed with the Bluetooth base UUID, so "12345678"
                // becomes "12345678-0000-1000-8000-00805f9b34fb". Any other string must already be
                // a full UUID; one that fails to parse is logged and skipped.
                if (uuidStr.length() == 8) {
                    uuid = UUID.fromString(uuidStr + "-0000-1000-8000-00805f9b34fb");
                } else {
                    try {
                        uuid = UUID.fromString(uuidStr);
                    } catch (Throwable e) {
                        LocalLogUtils.w(TAG, "invalid uuid e:" + e);
                        uuid = null;
                    }
                }
                if (uuid == null) {
                    LocalLogUtils.w(TAG, "invalid uuid " + uuidStr);
                    continue;
                }
                ScanFilter scan = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid), mask).build();
                scanFilters.add(scan);
            }
            // Set even when every prefix was skipped. The filter list is then empty, the platform
            // scan does no filtering, and the callback still gets no filter to check.
            systemFilter = true;
        } else {
            // This branch reads filter.serviceUUIDs only when the filter and that list are set. Data
            // {0} with mask {1} checks only bit 0 of the first service-data byte, which must be 0.
            byte[] Months = new byte[] { 0 };
            byte[] MonthsMask = new byte[] { 1 };
            if (filter != null && filter.serviceUUIDs != null) {
                for (UUID item : filter.serviceUUIDs) {
                    ScanFilter scan = new ScanFilter.Builder().setServiceData(new ParcelUuid(item), Months, MonthsMask).build();
                    scanFilters.add(scan);
                }
            }
        }

        LocalLogUtils.log(TAG, "startFind " + StringUtils.getSimpleName(listener) + ", address=" + adapter.getAddress() + ", filter=" + filter + ", system=" + systemFilter + ",filters = " + scanFilters);
        // With platform filtering, the callback gets a null filter and passes every result that
        // has a scan record. Otherwise it applies the BleFilter itself.
        FilterScanCallback scanCallback = new FilterScanCallback(systemFilter ? null : filter, systemFilter, listener);
        // Stored before startScan, so it stays set even when starting fails. A later startFind
        // with the same listener overwrites it, and stopFind can then stop only the latest scan.
        listener.scanCallback = scanCallback;

        try {
            // If getBluetoothLeScanner or startScan throws, the listener receives -1025.
            mScanner = adapter.getBluetoothLeScanner();
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(mScanMode).build();
            mScanner.startScan(scanFilters, scanSettings, scanCallback);
            LocalLogUtils.log(TAG, "startScan end");
        } catch (Throwable t) {
            LocalLogUtils.w(TAG, "startScan error" + t);
            listener.onScanFailed(BLE_ERROR_START_SCAN_ERROR);
        }
    }

    @SuppressLint({ "PermissionApiAndConstantDetector", "MissingPermission" })
    synchronized public void stopFind(ScanResultListener listener) {
        LocalLogUtils.log(TAG, "stopFind called with " + StringUtils.getSimpleName(listener));
        // Nothing is stopped unless a scanner has been fetched and this listener still holds the
        // callback from its startFind.
        if (mScanner == null || listener == null || listener.scanCallback == null) {
            LocalLogUtils.log(TAG, "stopFind ignore stopScan " + StringUtils.getSimpleName(listener));
            if (mScanner == null) {
                LocalLogUtils.log(TAG, "stopFind mScanner == null");
            } else if (listener == null) {
                LocalLogUtils.log(TAG, "stopFind listener == null");
            } else if (listener.scanCallback == null) {
                LocalLogUtils.log(TAG, "stopFind listener.scanCallback == null");
            }
            return;
        }
        LocalLogUtils.log(TAG, "stopFind do stopScan " + StringUtils.getSimpleName(listener));
        mScanner.stopScan((ScanCallback) listener.scanCallback);
        // Cleared so that a second stopFind for the same listener only logs and returns.
        listener.scanCallback = null;
    }

    /**
     * Sits between the platform scan and the listener. It matches each result, reports the first
     * result of the scan once with its delay, and forwards matching results.
     */
    @SuppressLint("NewApi")
    private static class FilterScanCallback extends ScanCallback {

        private final BleFilter mFilter;
        private final ScanResultListener mScanCallback;

        /**
         * Taken when startFind builds the callback, just before the scan starts. The first
         * result's delay is measured from this time.
         */
        private final long startTime = SystemClock.uptimeMillis();
        private boolean firstRecord = true;

        private boolean nameFilter;
        private boolean uuidFilter;
        private List<UUID> serviceUUIDs;
        private List<String> serviceUUIDsPrefix;
        private boolean rssiFilter;

        FilterScanCallback(BleFilter filter, boolean systemFilter, ScanResultListener client) {
            mFilter = filter;
            mScanCallback = client;
            // A null filter leaves every flag false, so match accepts any result whose scan record
            // is present. As in startFind, exact UUIDs take precedence over prefixes.
            if (mFilter != null) {
                nameFilter = mFilter.namePrefix != null && !mFilter.namePrefix.isEmpty();
                if (mFilter.serviceUUIDs != null && !mFilter.serviceUUIDs.isEmpty()) {
                    serviceUUIDs = mFilter.serviceUUIDs;
                    uuidFilter = true;
                } else if (mFilter.serviceUUIDsPrefix != null && !mFilter.serviceUUIDsPrefix.isEmpty()) {
                    serviceUUIDsPrefix = mFilter.serviceUUIDsPrefix;
                    uuidFilter = true;
                }
                // Only a negative threshold turns RSSI filtering on; the default of 0 leaves it
                // off.
                rssiFilter = mFilter.minRssiFilter < 0;
            }
            LocalLogUtils.log(TAG, "nameFilter:" + nameFilter + ", uuidFilter:" + uuidFilter + ", systemFilter:" + systemFilter + ", prefixFilter:" + (serviceUUIDsPrefix != null) + ", rssiFilter:" + rssiFilter);
        }

        @SuppressLint("NewApi")
        private boolean match(ScanResult result) {
            ScanRecord record = result.getScanRecord();

            if (record == null) {
                LocalLogUtils.log(TAG, "matchrecord == null");
                return false;
            }
            boolean match = true;
            // Only the record's service-data UUIDs are checked. With prefixes, matchPrefix
            // decides. With exact UUIDs, the string form of each service-data key is compared with
            // each wanted UUID until one matches.
            if (uuidFilter) {
                match = false;

                Map<ParcelUuid, byte[]> serviceDataMap = record.getServiceData();
                if (serviceUUIDs == null) {
                    match = matchPrefix(new ArrayList<>(serviceDataMap.keySet()));
                }
                for (Map.Entry<ParcelUuid, byte[]> entry : serviceDataMap.entrySet()) {
                    if (serviceUUIDs == null) {
                        break;
                    }
                    ParcelUuid key = entry.getKey();
                    byte[] values = entry.getValue();

                    for (UUID u : serviceUUIDs) {
                        if (u != null) {
                            if (u.toString().equals(key.toString())) {
                                LocalLogUtils.log(TAG, "equals");
                                match = true;
                                break;
                            }
                        }
                    }
                    if (match) {
                        break;
                    }
                }
            }
            // Runs only after the UUID check passes. For example, with minRssiFilter -80, a result
            // at -85 is dropped and one at -70 is kept.
            if (match && rssiFilter && result.getRssi() < mFilter.minRssiFilter) {
                LocalLogUtils.log(TAG, "scan match, but rssi week, " + result);
                match = false;
            }

            if (match) {
                LocalLogUtils.log(TAG, "scan pass");
            }

            return match;
        }

        @SuppressLint("NewApi")
        private boolean matchPrefix(List<ParcelUuid> parcelUuidList) {
            for (ParcelUuid u : parcelUuidList) {
                if (u == null) {
                    continue;
                }
                // UUID.toString yields lowercase hex, so a prefix containing uppercase letters
                // never matches here.
                String su = String.valueOf(u.getUuid());
                LocalLogUtils.log(TAG, "---- onScanResult  matchPrefix u : " + su);
                for (String prefix : serviceUUIDsPrefix) {
                    LocalLogUtils.log(TAG, "---- onScanResult  matchPrefix prefix : " + prefix);
                    if (prefix != null && su.startsWith(prefix)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Compares UUID values with equals. It iterates serviceUUIDs without a null check, so that
         * list must be set.
         */
        private boolean matchUUid(List<ParcelUuid> parcelUuidList) {
            LocalLogUtils.log(TAG, "---- onScanResult  matchUUid");
            for (ParcelUuid u : parcelUuidList) {
                if (u == null) {
                    continue;
                }

                for (UUID target : serviceUUIDs) {
                    LocalLogUtils.log(TAG, "---- onScanResult  matchUUid target " + target + " uuid.getUuid()" + u.getUuid());
                    if (target != null && target.equals(u.getUuid())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LocalLogUtils.e(TAG, "errorCode" + errorCode);
            // The platform's error code is passed on to the listener unchanged.
            if (mScanCallback != null) {
                mScanCallback.onScanFailed(errorCode);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            LocalLogUtils.log(TAG, "---- onScanResult enter  " + result);
            super.onScanResult(callbackType, result);
            LocalLogUtils.log(TAG, "---- onScanResult after super  onScanResult");
            boolean passed = match(result);
            LocalLogUtils.log(TAG, "---- onScanResult after match");
            // Only the first result of this scan triggers onFirstScanRecord, whether or not it
            // passed. The delay is the time since the callback was built: a result arriving 120 ms
            // later reports 120.
            if (firstRecord) {
                firstRecord = false;
                long delta = SystemClock.uptimeMillis() - startTime;
                if (mScanCallback != null) {
                    mScanCallback.onFirstScanRecord(result, passed, delta);
                }
            }
            // Only passing results reach the listener, with the platform's callbackType unchanged.
            if (passed) {
                if (mScanCallback != null) {
                    LocalLogUtils.log(TAG, "---- onScanResult 过滤后得到的数据:  " + result);
                    mScanCallback.onScanResult(callbackType, result);
                }
            }
        }
    }


    /**
     * Client side of a scan: subclasses receive filtered results, failures, and the timing of the
     * first record.
     */
    public static abstract class ScanResultListener {

        /**
         * Holds the platform callback for this listener's scan. startFind sets it and stopFind
         * clears it; it is typed Object and cast back when stopping.
         */
        Object scanCallback;

        public abstract void onScanResult(int callbackType, ScanResult result);

        public abstract void onScanFailed(int errorCode);

        public abstract void onFirstScanRecord(ScanResult result, boolean passed, long delta);
    }

}

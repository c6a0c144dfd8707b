/*
 * Turns Bluetooth LE advertisements into BleData entries and keeps a short-lived cache of recently
 * seen devices. startScan wraps the caller's listener so results can be posted to the caller's
 * handler, builds a filter from remote config and starts the BleServiceController with the inner
 * scan callback. That callback moves each result onto a dedicated HandlerThread, where
 * onScanResult parses the payload, merges it into mBleDataCache and reports the merged list.
 * onRemoteBlueScanResult applies the same parsing and merging to payloads supplied by a caller and
 * returns the list instead. Advertising calls go straight to the controller.
 */
package com.alipay.InnerBleApi.ble;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleServiceManager {
    private static final String TAG = "[AR][BleServiceManager]";
    /**
     * Created during class initialization, before any getInstance call can store a context, so the
     * controller is built with a null context and receives real ones later through updateContext.
     */
    private static final BleServiceManager sBleServiceManager = new BleServiceManager();
    private static Context mContext = null;
    private final BleServiceController mBleServiceController;
    private long mStartScanTime;
    private HandlerThread mLightThread;
    private Handler mLightThreadHandler;

    private static final int MAX_DATA_SIZE = 20;
    private static final int ENCRYPT_SIZE = 17; //加密的长度
    private static final byte  SCENE_CODE_PAY = 0x4E;
    private static final String MAGIC_IOS_PAY_CODE = "NP";
    private static final int MIN_BLE_PAYLOAD_SIZE = 25;

    // 蓝牙发现有效时长 ms
    private static final int MAX_BLE_FOUND = 60000;
    /**
     * Holds at most one entry per device id and per token, because each merge drops older entries
     * matching the new one on either; every access holds this list's own monitor.
     */
    private ArrayList<BleData> mBleDataCache = new ArrayList<>();
    private BleListener bleListener;
    /**
     * Written by startScan and stopScan and read on the thread delivering scan callbacks, hence
     * volatile; once true, new results are dropped until the next startScan.
     */
    private volatile boolean isStopScan = false;
    /**
     * Seconds a cached entry stays valid; starts at 10 and is replaced from remote config each
     * time getBleFilter runs, and zero or less drops every unrelated older entry on the next
     * merge.
     */
    private volatile int bleEliminationTime = 10;
    private Handler mOnListenerHandler;

    private final BleScanCallback mScanCallback = new BleScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            if (null != bleListener) {
                bleListener.onScanFailed(errorCode);
            }
        }

        @SuppressLint({"NewApi", "PermissionApiAndConstantDetector"})
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {
            // Checked only before posting, so results already queued on the light thread when
            // stopScan runs are still processed.
            if(isStopScan){
                return;
            }
            // The handler is created in the constructor, so parsing and cache merging normally run
            // on the light thread rather than on the thread delivering the callback.
            if (mLightThreadHandler != null){
                mLightThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BleServiceManager.this.onScanResult(callbackType, result);
                    }
                });
            }else{
                BleServiceManager.this.onScanResult(callbackType, result);
            }
        }

        @Override
        public void appendReportExt(Map<String, String> extInfo) {

        }
    };

    /**
     * Returns null, meaning no filter, unless one of the two UUID config strings is non-empty and
     * not "disable". A full UUID list wins over the prefix list; invalid UUIDs are logged and
     * skipped, so a list of only bad entries still yields a filter with an empty serviceUUIDs.
     * Example: a list of "disable" with a non-empty prefix string falls through to the prefix
     * branch.
     */
    private BleFilter getBleFilter(){
        String strUuidList = RemoteConfigKey.bleScanUuidList.getStringValue();

        Log.i(TAG, "蓝牙扫描uuid：" + strUuidList);

        String strUuidListPrefix = RemoteConfigKey.bleScanUuidListPrefix.getStringValue();

        boolean isSystemFilter = RemoteConfigKey.bleEnableSystemFilter.getBoolValue();
        int minRssiFilter = RemoteConfigKey.bleMinRssiFilter.getIntValue();
        // Updates the field as a side effect even when no filter is returned, so the cache timeout
        // follows config from every startScan on.
        int bleEliminationTime = this.bleEliminationTime = RemoteConfigKey.bleEliminationTime.getIntValue();

        BleFilter filter = null;
        if(!TextUtils.isEmpty(strUuidList) || !TextUtils.isEmpty(strUuidListPrefix)){
            filter = new BleFilter();

            if(!TextUtils.isEmpty(strUuidList) && !"disable".equals(strUuidList)){
                List<String> uuidList = Arrays.asList(strUuidList.split(","));

                filter.serviceUUIDs = new ArrayList<>(uuidList.size());
                for(String ustr : uuidList){
                    try {
                        UUID uuid = UUID.fromString(ustr);
                        filter.serviceUUIDs.add(uuid);
                    } catch (Throwable e) {
                        Log.e(TAG, "invalid uuid " + ustr, e);
                    }
                }
            }else if(!TextUtils.isEmpty(strUuidListPrefix) && !"disable".equals(strUuidListPrefix)){
                List<String> uuidList = Arrays.asList(strUuidListPrefix.split(","));

                filter.serviceUUIDsPrefix = uuidList;
            }

            filter.systemFilter = isSystemFilter;
            filter.minRssiFilter = minRssiFilter;
            filter.namePrefix = new ArrayList<>();
            filter.eliminationTime = bleEliminationTime;
        }


        if(filter != null && (filter.serviceUUIDs != null || filter.serviceUUIDsPrefix != null)){
            return filter;
        }else{
            return null;
        }
    }

    private BleServiceManager() {
        Log.i(TAG, "mContext " +  mContext);
        mBleServiceController = new BleServiceController(mContext);
        setupWorkingThread();
    }

    /**
     * Stores a non-null context in the static field and pushes it to the controller; a null
     * context leaves both unchanged and still returns the single instance.
     */
    public static BleServiceManager getInstance(Context context){
        if(context != null){
            mContext = context;
            if(sBleServiceManager != null && sBleServiceManager.mBleServiceController != null){
                sBleServiceManager.mBleServiceController.updateContext(context);
            }
        }
        return sBleServiceManager;
    }

    @SuppressLint({"NewApi", "PermissionApiAndConstantDetector"})
    public void startScan(final long timeDelay, final BleListener bleListener, final Handler onListenerHandler) {
        isStopScan = false;

        // Replaces any previous listener; each callback is posted to onListenerHandler when one is
        // given, otherwise called directly on whichever thread reports it.
        this.bleListener = new BleListener() {
            @Override
            public void onScanFailed(final int r) {
                if (onListenerHandler != null){
                    onListenerHandler.post(new Runnable() {
                        @Override public void run() {
                            bleListener.onScanFailed(r);
                        }
                    });
                }else {
                    bleListener.onScanFailed(r);
                }
            }

            @Override
            public void searchData(final ArrayList<BleData> bleDataList, final boolean isSuc) {
                if (onListenerHandler != null){
                    onListenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bleListener.searchData(bleDataList, isSuc);
                        }
                    });
                }else {
                    bleListener.searchData(bleDataList, isSuc);
                }
            }
        };

        boolean enable = isEnable();
        if (!enable){
            Log.w(TAG, "startScan ble fail, config not enable!");
            return;
        }
        // Clearing first means no entry from an earlier session is merged into the new one.
        clearCache();
        mStartScanTime = SystemClock.uptimeMillis();
        BleFilter bleFilter = getBleFilter();
        mBleServiceController.startScanner(timeDelay, mScanCallback, bleFilter);
    }

    /**
     * Expects the raw scan record: the first four bytes are skipped and the rest must hold at
     * least 25 bytes, since offsets up to 24 are read.
     */
    private void onScanResult(final int callbackType, final ScanResult result){
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null){
            Log.w(TAG, "invalid ScanRecord! " + result);
            return;
        }

        boolean enable = isEnable();
        if (!enable){
            Log.w(TAG, "disable ble!");
            return;
        }
        byte[] data = scanRecord.getBytes();

        int mDataLen = data.length;
        int header = 4;
        if (mDataLen <= header) {
            return;
        }

        byte[] bleBytes = Arrays.copyOfRange(data, header, data.length);
        if (bleBytes.length < MIN_BLE_PAYLOAD_SIZE) {
            return;
        }

        // Byte 0: the high nibble is a version that must be 0 and the low nibble a scene code used
        // only in the log; for example 0x0E gives version 0 and scene 14, while 0x1E is rejected.
        int version = (bleBytes[0] & 0xFF) >> 4;
        byte sceneCode = (byte) (bleBytes[0] & 0x0F);
        if (version != 0) {
            return;
        }
        // Byte 22: bit 0 must be set for the record to be accepted; the low nibble is logged as
        // the light mode and the high nibble as the token type.
        int light = (bleBytes[22] & 0x0f);
        int lightenable = (bleBytes[22] & 0x01);

        if (lightenable != 1) {
            return;
        }

        String amountStr;
        String bleToken = null;

        // A zero at offset 3 counts as no token and the record is dropped; otherwise bytes 3 to 18
        // form the 16-byte token.
        if (bleBytes[3] != 0) {
            byte[] credentialcode = new byte[16];

            System.arraycopy(bleBytes, 3, credentialcode, 0, credentialcode.length);

            // token以Base64编码(无填充)存储
            bleToken = Base64.encodeToString(credentialcode, Base64.NO_PADDING);
            // Android Base64 without NO_WRAP ends its output with a newline, so 16 bytes encode to
            // 22 characters plus '\n', which is cut off here.
            if (!TextUtils.isEmpty(bleToken)) {
                int lengthcode = bleToken.length() - 1;

                // 最后以\n结尾，判断并截取掉
                if (bleToken.charAt(lengthcode) == '\n') {
                    bleToken = bleToken.substring(0, lengthcode);
                }
            }

            Log.i(TAG, "get ble data : " + bleToken);
        }

        if (bleToken == null) {
            return;
        }

        // Bytes 19 to 21 carry the amount in hundredths: the value from
        // StringUtils.bytes3ToUnsignedInt is divided by 100 and printed with two decimals, so 1234
        // becomes "12.34", while zero leaves the amount null.
        byte[] feeBytes = new byte[3];
        System.arraycopy(bleBytes, 19, feeBytes, 0, feeBytes.length);

        int amount = StringUtils.bytes3ToUnsignedInt(feeBytes);

        if (amount > 0) {
            double dAmount = amount;
            amountStr = String.format(Locale.US, "%.2f", (dAmount / 100));
        } else {
            amountStr = null;
        }

        int tokenType = (bleBytes[22] & 0xFF) >> 4;

        // The low five bits of byte 23 and all of byte 24, as 0 to 255, are stored as the light
        // decode and light code.
        int decode = (bleBytes[23] & 0x1F);
        int code = (bleBytes[24] & 0xFF);
        Log.i(TAG, "version=" + version + ", scene=" + sceneCode + ", bleToken=" + bleToken + ", amountText=" + amountStr + ", tokenMode=" + tokenType + ", lightMode=" + light + ", lightDecode=" + decode + ", lightCode=" + code);


        try {
            BleData data1 = new BleData();

            data1.setAmount(amountStr);

            data1.setBleToken(bleToken);
            data1.setLightCode(code);
            data1.setLightDecode(decode);
            // Falls back to the token as device id when the address is empty, so such records
            // still merge by identity.
            String bleMac = result.getDevice().getAddress();
            if (TextUtils.isEmpty(bleMac)) {
                bleMac = bleToken;
            }
            data1.setnDeviceId(bleMac);
            data1.setAlias(result.getRssi());

            long now = System.currentTimeMillis();
            data1.setTimeMillis(now);
            data1.setChannel("ble");
            ArrayList<BleData> dataList = new ArrayList<>();

            // Merge rule for each cached entry: one with the same device id is replaced by the new
            // entry, whose search count becomes the old count plus one; one with the same token
            // from another device is dropped; any other survives only while younger than
            // bleEliminationTime seconds. Example with 10: an entry 9,500 ms old stays, one 10,000
            // ms old goes.
            synchronized (mBleDataCache) {
                for (int i = 0; i < mBleDataCache.size(); i++) {
                    BleData value = mBleDataCache.get(i);
                    if (TextUtils.equals(data1.getnDeviceId(), value.getnDeviceId())) {
                        data1.setSearchCount(value.getSearchCount() + 1);
                    } else if (TextUtils.equals(data1.getBleToken(), value.getBleToken())) {
                        continue;
                    } else if (bleEliminationTime > 0 && now - value.getTimeMillis() < bleEliminationTime * 1000) {
                        dataList.add(value);
                    }
                }

                dataList.add(data1);
                mBleDataCache.clear();
                mBleDataCache.addAll(dataList);
            }

            // dataList is a separate list from the cache, so sorting newest first for the listener
            // after leaving the lock leaves the cache order untouched.
            dataList.sort(Comparator.comparingLong(BleData::getTimeMillis).reversed());
            bleListener.searchData(dataList, true);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Creates the light thread at maximum priority and a handler on its looper, each only when not
     * yet present; called from the constructor.
     */
    private int setupWorkingThread() {
        if (mLightThread == null) {
            mLightThread = new HandlerThread("mLightThread");
            mLightThread.setPriority(Thread.MAX_PRIORITY);
            mLightThread.start();
            if (mLightThread == null) {
                return -1;
            }
        }

        if (mLightThreadHandler == null) {
            mLightThreadHandler = new Handler(mLightThread.getLooper());
        }
        return 0;
    }

    /**
     * The cache is left as is here; the next startScan clears it.
     */
    public void stopScan() {
        Log.i(TAG, "stopScan");
        if (mBleServiceController != null){
            mBleServiceController.stopScanner();
        }

        isStopScan = true;
    }

    /**
     * Keeps the entries stamped less than bleEliminationTime seconds before time and returns them
     * in a new list; a null or empty list is returned as given. Example: time 20,000, stamp 12,000
     * and a 10 s window give an age of 8,000 < 10,000, so the entry is kept.
     */
    public ArrayList<BleData> checkBleData(ArrayList<BleData> searchResList, long time) {
        if (null != searchResList && searchResList.size() > 0) {
            ArrayList<BleData> arrayList = new ArrayList<BleData>();
            long temp = bleEliminationTime * 1000;
            if (null != searchResList && searchResList.size() > 0) {
                for (BleData bd : searchResList) {
                    if (time - bd.getTimeMillis() < temp) {
                        arrayList.add(bd);
                    }
                }
            }
            return arrayList;

        } else {
            return searchResList;
        }
    }

    public void clearCache() {
        synchronized (mBleDataCache) {
            mBleDataCache.clear();
        }
    }

    public void stopAdvertising() {
        if (mBleServiceController != null) {
            mBleServiceController.stopAdvertising("V1");
        }
    }

    public void startAdvertising(long timeDelay, Beacon beaconInfo,final AdvertisingCallback advertisingCallback) {
        if (mBleServiceController != null) {
            mBleServiceController.startAdvertising(timeDelay, beaconInfo, advertisingCallback);
        }
    }

    public int getBleEliminationTime() {
        return bleEliminationTime;
    }

    public void offBluetooth() {
        if (mBleServiceController != null) {
            mBleServiceController.offBluetooth();
        }
    }

    public Beacon getAdvertisingBeacon(String payload) {
        if (mBleServiceController != null) {
            return mBleServiceController.getAdvertisingBeacon(payload);
        }
        return null;
    }

    public boolean isAdvertising() {
        if (mBleServiceController != null) {
            return mBleServiceController.isAdvertising();
        }
        return false;
    }

    /**
     * Always true, so the enable checks in startScan and onScanResult never stop anything.
     */
    public boolean isEnable() {
        return true;
    }


    /**
     * Same parsing and merging as onScanResult, but the payload is read from offset 0 with no
     * header skipped, and address and RSSI come from the caller. Returns the merged list newest
     * first instead of calling the listener, or null when the payload is rejected or building the
     * entry throws.
     */
    public ArrayList<BleData> onRemoteBlueScanResult(byte[] bleBytes,String deviceAddress,int rssi) {
        LocalLogUtils.i(TAG, "onRemoteBlueScanResult,recordData = " + StringUtils.encodeHexString(bleBytes)
                +",deviceAddress = "+deviceAddress+",rssi = "+rssi);
        if (bleBytes == null){
            LocalLogUtils.w(TAG, "onRemoteBlueScanResult recordData is null,return");
            return null;
        }
        if (bleBytes.length < MIN_BLE_PAYLOAD_SIZE) {
            LocalLogUtils.w(TAG, "onRemoteBlueScanResult recordData too short: " + bleBytes.length + ",return");
            return null;
        }
        int version = (bleBytes[0] & 0xFF) >> 4;
        byte sceneCode = (byte) (bleBytes[0] & 0x0F);
        if (version != 0) {
            LocalLogUtils.e(TAG, "onRemoteBlueScanResult,invalid  [need 0]version: "+version);
            return null;
        }
        int light = (bleBytes[22] & 0x0f);
        int lightenable = (bleBytes[22] & 0x01);

        if (lightenable != 1) {
            LocalLogUtils.e(TAG, "onRemoteBlueScanResult,invalid  lightMode: " + light);
            return null;
        }

        String amountStr;
        String bleToken = null;

        if (bleBytes[3] != 0) {
            byte[] credentialcode = new byte[16];

            System.arraycopy(bleBytes, 3, credentialcode, 0, credentialcode.length);

            // token以Base64编码(无填充)存储
            bleToken = Base64.encodeToString(credentialcode, Base64.NO_PADDING);
            if (!TextUtils.isEmpty(bleToken)) {
                int lengthcode = bleToken.length() - 1;

                // 最后以\n结尾，判断并截取掉
                if (bleToken.charAt(lengthcode) == '\n') {
                    bleToken = bleToken.substring(0, lengthcode);
                }
            }

            Log.i(TAG, "onRemoteBlueScanResult get ble data : " + bleToken);
        }

        if (bleToken == null) {
            LocalLogUtils.w(TAG, "onRemoteBlueScanResult,invalid  bletoken is null ");
            return null;
        }

        byte[] feeBytes = new byte[3];
        System.arraycopy(bleBytes, 19, feeBytes, 0, feeBytes.length);

        int amount = StringUtils.bytes3ToUnsignedInt(feeBytes);

        if (amount > 0) {
            double dAmount = amount;
            amountStr = String.format(Locale.US, "%.2f", (dAmount / 100));
        } else {
            amountStr = null;
        }

        int tokenType = (bleBytes[22] & 0xFF) >> 4;

        int decode = (bleBytes[23] & 0x1F);
        int code = (bleBytes[24] & 0xFF);
        LocalLogUtils.i(TAG,"onRemoteBlueScanResult,version=" + version + ", scene=" + sceneCode + ", bleToken=" + bleToken + ", amountText=" + amountStr + ", tokenMode=" + tokenType + ", lightMode=" + light + ", lightDecode=" + decode + ", lightCode=" + code);


        ArrayList<BleData> dataList = null;
        try {
            BleData data1 = new BleData();

            data1.setAmount(amountStr);

            data1.setBleToken(bleToken);
            data1.setLightCode(code);
            data1.setLightDecode(decode);
            String bleMac = deviceAddress;
            if (TextUtils.isEmpty(bleMac)) {
                bleMac = bleToken;
            }
            data1.setnDeviceId(bleMac);
            data1.setAlias(rssi);

            long now = System.currentTimeMillis();
            data1.setTimeMillis(now);
            data1.setChannel("ble");
            dataList = new ArrayList<>();

            synchronized (mBleDataCache) {
                for (int i = 0; i < mBleDataCache.size(); i++) {
                    BleData value = mBleDataCache.get(i);
                    if (TextUtils.equals(data1.getnDeviceId(), value.getnDeviceId())) {
                        data1.setSearchCount(value.getSearchCount() + 1);
                    } else if (TextUtils.equals(data1.getBleToken(), value.getBleToken())) {
                        continue;
                    } else if (bleEliminationTime > 0 && now - value.getTimeMillis() < bleEliminationTime * 1000) {
                        dataList.add(value);
                    }
                }

                dataList.add(data1);
                mBleDataCache.clear();
                mBleDataCache.addAll(dataList);
            }

            dataList.sort(Comparator.comparingLong(BleData::getTimeMillis).reversed());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            dataList = null;
        }

        return dataList;
    }

    /**
     * Joins two bytes high byte first into an unsigned 16-bit value: 0x12 and 0x34 give 4660, and
     * 0xFF and 0xFE give 65534 because the final mask undoes the sign of the short.
     */
    private static int parseManufacturerId(byte high, byte low) {
        return (short) ((high & 0xFF) << 8 | low & 0xFF) & 0xFFFF;
    }
}

/*
 * Holds the fields a device advertises over mDNS and converts them to and from TXT key/value maps.
 * encodeAdvData turns an instance into the keys version, flags, dev_name, dev_id, dev_type and,
 * when present, intents, which MdnsProvider writes as TXT records. decodeAdvData rebuilds an
 * instance from the records a peer sent. mergeAdvData unions the intents of two descriptions of
 * the same device.
 */
package com.xiaomi.mis.proxy_device.discovery;

import androidx.annotation.NonNull;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class MisAdvData {
    /**
     * Upper bound on advertised intents; a larger set is left out of the TXT data entirely rather
     * than truncated.
     */
    private static final int MAX_INTENT_COUNT = 6;
    private static final String TAG = "MisAdvData";
    private byte version;
    private byte flags;
    private String deviceName;
    private String deviceID;
    private int deviceType;

    /**
     * Null means no intents are advertised; decoded instances hold the comma-separated values of
     * the intents record.
     */
    private HashSet<String> intentSet;


    public MisAdvData(@NonNull String deviceName, @NonNull String deviceId, HashSet<String> intentSet) {
        this.version = 0;
        this.flags = 0;
        this.deviceType = 0;
        this.deviceName = deviceName;
        this.deviceID = deviceId;
        this.intentSet = intentSet;
    }

    /**
     * This form advertises no intents; version, flags and type default to 0.
     */
    public MisAdvData(@NonNull String deviceName, @NonNull String deviceId) {
        this.version = 0;
        this.flags = 0;
        this.deviceType = 0;
        this.intentSet = null;
        this.deviceName = deviceName;
        this.deviceID = deviceId;
    }

    public MisAdvData(byte version, byte flags,
                      @NonNull String deviceName, @NonNull String deviceId,
                      int deviceType, HashSet<String> intentSet) {
        this.version = version;
        this.flags = flags;
        this.deviceName = deviceName;
        this.deviceID = deviceId;
        this.deviceType = deviceType;
        this.intentSet = intentSet;
    }

    public static MisAdvData decodeAdvData(Map<String, String> advMap) {
        // Only dev_name and dev_id are required; a missing numeric field decodes as 0.
        if (advMap == null || advMap.isEmpty() || advMap.get("dev_name") == null || advMap.get("dev_id") == null) {
            MisLogger.e(TAG, "advMap is invalid");
            return null;
        }
        HashSet<String> intentSet;
        byte version;
        byte flags;
        int devType;
        try {
            // Byte.parseByte accepts only -128 to 127, so a version of "300" throws and the whole
            // record set is rejected with null.
            version = advMap.get("version") == null ? 0 : Byte.parseByte(advMap.get("version"));
            flags = advMap.get("flags") == null ? 0 : Byte.parseByte(advMap.get("flags"));
            devType = advMap.get("dev_type") == null ? 0 : Integer.parseInt(advMap.get("dev_type"));
        } catch (NumberFormatException e) {
            MisLogger.e(TAG, "advMap is invalid");
            return null;
        }
        String devName = advMap.get("dev_name");
        String devID = advMap.get("dev_id");
        if (advMap.get("intents") == null) {
            MisLogger.i(TAG, "advMap don't included intents");
            intentSet = null;
        } else {
            // Splitting on commas gives the set, so "a,b,a" becomes {a, b}. String.split drops
            // trailing empty pieces, so "a," yields {a}.
            String[] intentsArray = advMap.get("intents").split(",");
            intentSet = new HashSet<>(Arrays.asList(intentsArray));
            MisLogger.i(TAG, "advMap intents = " + advMap.get("intents"));
        }

        return new MisAdvData(version, flags, devName, devID, devType, intentSet);
    }

    public static Map<String, String> encodeAdvData(MisAdvData advData) {
        if (advData == null || advData.deviceName == null || advData.deviceID == null) {
            MisLogger.e(TAG, "advData is invalid");
            return null;
        }
        // LinkedHashMap keeps insertion order, so the TXT records are always produced in this key
        // order.
        Map<String, String> advMap = new LinkedHashMap<>();
        // Bytes are written as signed decimal, so flags -1 becomes "-1", which decodeAdvData
        // parses back to the same byte.
        advMap.put("version", Integer.toString(advData.version));
        advMap.put("flags", Integer.toString(advData.flags));
        advMap.put("dev_name", advData.deviceName);
        advMap.put("dev_id", advData.deviceID);
        advMap.put("dev_type", Integer.toString(advData.deviceType));
        // With no intents, or more than six, the intents key is left out, so peers report the
        // device only to NO_INTENT listeners.
        if (advData.intentSet == null || advData.intentSet.isEmpty() || advData.intentSet.size() > MAX_INTENT_COUNT) {
            MisLogger.i(TAG, "advData intents not exist or more than 6");
        } else {
            StringBuilder sb = new StringBuilder();
            // Intents are joined in HashSet iteration order, which has no fixed sequence; an
            // intent that contains a comma is split apart on decoding.
            for (String intent : advData.intentSet) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(intent);
            }
            advMap.put("intents", sb.toString());
            MisLogger.i(TAG, "advData intents = " + sb.toString());
        }

        return advMap;
    }

    /**
     * If either side is null, the other is returned unchanged.
     */
    public static MisAdvData mergeAdvData(MisAdvData destAdvData, MisAdvData srcAdvData) {
        if (destAdvData == null) {
            return srcAdvData;
        }
        if (srcAdvData == null){
            return destAdvData;
        }
        MisAdvData ret = null;
        // check whether merge srcAdvData into destAdvData or not
        if (destAdvData.version == srcAdvData.version
            && destAdvData.flags == srcAdvData.flags
            && destAdvData.deviceType == srcAdvData.deviceType
            && destAdvData.deviceID.equals(srcAdvData.deviceID)
            && destAdvData.deviceName.equals(srcAdvData.deviceName)) {

            // On a match, dest itself is changed and returned. Its intent set is replaced by the
            // union, or by src's own set object when dest had none, so the two instances then
            // share that set.
            ret = destAdvData;
            HashSet<String> mergeIntents;
            if (destAdvData.intentSet == null){
                mergeIntents = srcAdvData.intentSet;
            } else {
                if (srcAdvData.intentSet == null){
                    mergeIntents = destAdvData.intentSet;
                } else {
                    // A fresh set holds the union, so {a} and {b, a} give {a, b}. The union may
                    // exceed six, in which case encodeAdvData leaves the intents out.
                    mergeIntents = new HashSet<>();
                    mergeIntents.addAll(destAdvData.intentSet);
                    mergeIntents.addAll(srcAdvData.intentSet);
                }
            }
            ret.intentSet = mergeIntents;
        } else {
            MisLogger.w(TAG, "advMap merge failure and return destAdvData");
            // Any difference in version, flags, type, id or name leaves dest untouched.
            ret = destAdvData;
        }
        return ret;
    }

    public void setDeviceID(@NonNull String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceName(@NonNull String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setIntentSet(HashSet<String> intentSet) {
        this.intentSet = intentSet;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public byte getFlags() {
        return flags;
    }

    public HashSet<String> getIntentSet() {
        return intentSet;
    }

    public byte getVersion() {
        return version;
    }
}

/*
 * Bit-flag helpers for device info types, where each of eleven types owns one bit from 0x1 to
 * 0x400. mergeType, appendType and subtractType combine and remove flags with OR and AND-NOT, and
 * hasType tests for overlap. unmergeType splits a mask back into single flags. getString chains
 * unmergeType and name to render a mask as a bracketed list of labels.
 */
package com.xiaomi.continuity.netbus;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Device info mask utils class
 */
public final class DeviceInfoMask {

    @IntDef(
            value = {
                    DEVICE_NONE,
                    DEVICE_NAME,
                    DEVICE_ACCOUNT,
                    DEVICE_GROUP,
                    DEVICE_NO_GROUP,
                    DEVICE_DISCOVERY_MEDIUMS,
                    DEVICE_CONNECTION_MEDIUMS,
                    DEVICE_MDNS_REALTIME_FOUND,
                    DEVICE_BLE_REALTIME_FOUND,
                    DEVICE_WIFI_CAPABILITIES,
                    DEVICE_SCREEN_STATE,
                    DEVICE_LINK_ADDRESS_MEDIUMS,
            },
            flag = true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceInfoMasks {}

    public static final int DEVICE_NONE = 0x0000000000;
    public static final int DEVICE_NAME = 0x0000000001;
    public static final int DEVICE_ACCOUNT = 0x0000000002;
    public static final int DEVICE_GROUP = 0x0000000004;
    public static final int DEVICE_NO_GROUP = 0x0000000008;
    public static final int DEVICE_DISCOVERY_MEDIUMS = 0x000000010;
    public static final int DEVICE_CONNECTION_MEDIUMS = 0x000000020;
    public static final int DEVICE_MDNS_REALTIME_FOUND = 0x000000040;
    public static final int DEVICE_BLE_REALTIME_FOUND = 0x000000080;
    public static final int DEVICE_WIFI_CAPABILITIES = 0x000000100;
    public static final int DEVICE_SCREEN_STATE = 0x000000200;
    public static final int DEVICE_LINK_ADDRESS_MEDIUMS = 0x000000400;

    /**
     * Covers bits 0 to 10, since 0x7ff is 0x400 * 2 - 1; name() throws for anything outside it.
     */
    private static final int DEVICE_INFO_TYPE_MASK = 0x7ff;
    /**
     * Matches the number of single-bit constants, so unmergeType tests bits 0x1 through 0x400.
     */
    private static final int MAX_DEVICE_INFO_TYPES = 11;

    /**
     * getString(0x5) splits into [0x1, 0x4] and gives "[DEVICE-NAME,GROUP]". A mask of 0 makes
     * unmergeType throw IllegalArgumentException rather than return an empty string.
     */
    public static String getString(@DeviceInfoMasks int infoTypes) {
        return getString(unmergeType(infoTypes));
    }

    /**
     * Get the corresponding string representation of the information type
     *
     * @param types {@link DeviceInfoMasks}
     */
    public static String getString(@NonNull @DeviceInfoMasks int[] types) {
        // Only a null or empty array yields ""; any element that is not a single known flag,
        // including 0, makes name() throw.
        if (types == null || types.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            sb.append(DeviceInfoMask.name(type));
            sb.append(",");
        }
        // The array is non-empty here, so there is always one trailing comma to drop.
        sb.setLength(sb.length() - 1);
        sb.append("]");

        return sb.toString();
    }

    /**
     * appendType(0x1, 0x4, 0x8) gives 0xd; with no extra types, mergeType returns 0 and infoTypes
     * comes back unchanged.
     */
    public static @DeviceInfoMasks int appendType(
            @DeviceInfoMasks int infoTypes, @DeviceInfoMasks int... types) {
        return infoTypes | mergeType(types);
    }

    /**
     * Judge whether there is this info type in the infoType;
     *
     * @param infoType {@link DeviceInfoMasks}
     * @param type {@link DeviceInfoMasks}
     */
    public static boolean hasType(
            @DeviceInfoMasks int infoType, @DeviceInfoMasks int type) {
        // True when any bit overlaps, so hasType(0x4, 0x6) is true even though 0x2 is absent; a
        // type of 0 always gives false.
        return (infoType & type) != 0;
    }

    public static @DeviceInfoMasks int mergeType(
            @DeviceInfoMasks int... infoTypes) {
        if (infoTypes == null || infoTypes.length == 0) {
            return DEVICE_NONE;
        }

        int types = DEVICE_NONE;
        for (int type : infoTypes) {
            types |= type;
        }
        return types;
    }

    public static String name(@DeviceInfoMasks int type) {

        // Rejects negative values and bits above 0x400. A combined mask such as 0x3 passes this
        // check but matches no case, so it throws below.
        if ((type & DEVICE_INFO_TYPE_MASK) != type) {
            throw new IllegalArgumentException("invalid type");
        }

        switch (type) {
            case DEVICE_NAME:
                return "DEVICE-NAME";
            case DEVICE_ACCOUNT:
                return "ACCOUNT";
            case DEVICE_GROUP:
                return "GROUP";
            case DEVICE_NO_GROUP:
                return "NO-GROUP";
            case DEVICE_BLE_REALTIME_FOUND:
                return "RT-BLE";
            case DEVICE_MDNS_REALTIME_FOUND:
                return "RT-MDNS";
            case DEVICE_CONNECTION_MEDIUMS:
                return "CONNECT_MEDIUMS";
            case DEVICE_DISCOVERY_MEDIUMS:
                return "DISC_MEDIUMS";
            case DEVICE_WIFI_CAPABILITIES:
                return "WIFI_CAPABILITIES";
            case DEVICE_SCREEN_STATE:
                return "SCREEN_STATE";
            case DEVICE_LINK_ADDRESS_MEDIUMS:
                return "LINK_ADDRESS_MEDIUMS";
        }
        throw new IllegalArgumentException("invalid type");
    }

    public static @DeviceInfoMasks int subtractType(
            @DeviceInfoMasks int infoTypes, @DeviceInfoMasks int... types) {
        // subtractType(0x7, DEVICE_ACCOUNT) computes 0x7 & ~0x2 = 0x5; with no types, ~0 clears
        // nothing.
        return infoTypes & (~mergeType(types));
    }

    public static @DeviceInfoMasks int[] unmergeType(@DeviceInfoMasks int infoTypes) {
        ArrayList<Integer> typeList = new ArrayList<>();

        for (int i = 0; i < MAX_DEVICE_INFO_TYPES; i++) {
            int t = 1 << i;
            // Stops once the bit exceeds the mask. For a negative mask this holds at the first
            // bit, so nothing is collected and the method throws.
            if (t > infoTypes) {
                break;
            }
            // Bits above 0x400 are never examined, so 0x801 yields only [0x1] and 0x800 alone
            // throws.
            if ((infoTypes & t) == t) {
                typeList.add(t);
            }
        }

        if (typeList.isEmpty()) {
            throw new IllegalArgumentException("invalid types, unmerge failed");
        }

        return typeList.stream().mapToInt(Integer::intValue).toArray();
    }
}

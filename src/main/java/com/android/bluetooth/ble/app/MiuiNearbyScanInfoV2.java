/*
 * Holds one scan request's filter values (a target Bluetooth address, a service UUID, service data
 * with an optional mask, and a manufacturer id with data and an optional mask) together with a car
 * id, package name and service action, and carries them across processes as a Parcelable.
 * Instances are made through ScanInfoBuilder, either empty or pre-filled by newBuilder() from an
 * existing instance. writeToParcel and the Parcel constructor share a fixed field order in which
 * each value is preceded by a marker string, so the two must change together. The static checks
 * validate UUID text and data/mask pairs, and getTheBestScanStrategy uses them to rank the usable
 * filters and return one SCAN_STRATEGY_* code.
 */
package com.android.bluetooth.ble.app;

import android.bluetooth.BluetoothAdapter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

public class MiuiNearbyScanInfoV2 implements Parcelable {
    /**
     * This field and callback below are package-private and set by no constructor in this class;
     * writeToParcel skips both, so they are null in any instance rebuilt from a Parcel.
     */
    IBinder.DeathRecipient deathRecipient;

    IMiuiNearbyScanCallbackV2 callback;

    private static final String TAG = "MiuiNearbyScanInfoV2";

    /**
     * Codes returned by getTheBestScanStrategy, numbered in its priority order except
     * SCAN_STRATEGY_NONE, which it returns only after every other case fails.
     */
    public static final int SCAN_STRATEGY_MAC_UUID = 1001;
    public static final int SCAN_STRATEGY_MAC = 1002;
    public static final int SCAN_STRATEGY_UUID_MANUFACTURE = 1003;
    public static final int SCAN_STRATEGY_UUID_MANUFACTURE_WITHOUTMANU = 1004;
    public static final int SCAN_STRATEGY_UUID = 1005;
    public static final int SCAN_STRATEGY_MANUFACTURE = 1006;
    public static final int SCAN_STRATEGY_MANUFACTURE_WITHOUTMANU = 1007;
    public static final int SCAN_STRATEGY_NONE = 1008;
    public static final int SCAN_STRATEGY_SERVICEDATA = 1009;
    public static final int SCAN_STRATEGY_SERVICEDATA_WITHOUTMASK = 1010;

    public String setCarId;

    public String packageName;

    String serviceAction;

    /**
     * Starts as the empty string, which the Parcel constructor keeps when the parcel marks the
     * address absent; the builder constructor replaces it with the builder's value, which may be
     * null.
     */
    public String deviceAddress = "";

    public ParcelUuid serviceUuid;

    private ParcelUuid serviceDataUuid;
    private byte[] serviceData;
    private byte[] serviceDataMask;

    public byte[] manufacturerData;
    public byte[] manufacturerDataMask;

    /**
     * -1 means no manufacturer id: the check helpers reject it, and writeToParcel writes the
     * "null" marker instead of the value.
     */
    public int manufacturerId = -1;

    public static final int MIUI_NEARBY_STATE_DISCONNECTED = 0;
    public static final int MIUI_NEARBY_STATE_CONNECTED = 1;

    /**
     * Changed only through setConnectionStatus and never parceled, so a copy created from a Parcel
     * always starts as MIUI_NEARBY_STATE_DISCONNECTED.
     */
    public int connectionStatus = MIUI_NEARBY_STATE_DISCONNECTED;


    /**
     * checkUUIDFormat compares this with the number of '-' characters and UUID_LENGTH with the
     * total length, so an accepted UUID string has four hyphens in 36 characters.
     */
    public static final int UUID_SEGMENT_COUNT = 4;
    public static final int UUID_LENGTH = 36;

    private class ScanStatusCodes {
        public static final int firstStatusCode = 501;
        public static final int secondStatusCode = 502;
        public static final int thirdStatusCode = 503;
    }

    /**
     * Copies each builder field by reference, so byte arrays are shared with the builder;
     * connectionStatus keeps its initial disconnected value.
     */
    public MiuiNearbyScanInfoV2(ScanInfoBuilder builder) {
        setCarId = builder.carId;
        deviceAddress = builder.deviceAddress;
        serviceUuid = builder.serviceUuid;
        serviceDataUuid = builder.serviceDataUuid;
        serviceData = builder.serviceData;
        serviceDataMask = builder.serviceDataMask;
        manufacturerId = builder.manufacturerId;
        manufacturerData = builder.manufacturerData;
        manufacturerDataMask = builder.manufacturerDataMask;
        packageName = builder.packageName;
        serviceAction = builder.serviceAction;

    }

    /**
     * Builds from an empty builder, so every reference field is null, including deviceAddress, and
     * manufacturerId is -1.
     */
    public MiuiNearbyScanInfoV2() {
        this(new ScanInfoBuilder());
    }

    /**
     * Pre-filled with this instance's values so a caller can change some fields and build a new
     * instance; the arrays are shared, not copied.
     */
    public ScanInfoBuilder newBuilder() {
        return new ScanInfoBuilder(this);
    }

    /**
     * Mutable builder whose setters return the builder for chaining; build() may be called
     * repeatedly, and each call makes a new instance from the current values.
     */
    public static class ScanInfoBuilder {
        public String carId;

        public String packageName;

        public String serviceAction;
        public String deviceAddress;
        public ParcelUuid serviceUuid;
        public ParcelUuid serviceDataUuid;
        public byte[] serviceData;
        public byte[] serviceDataMask;
        public byte[] manufacturerData;
        public byte[] manufacturerDataMask;
        public int manufacturerId = -1;

        /**
         * Assigns each field to itself, so all fields keep their declared defaults: null
         * references and a manufacturerId of -1.
         */
        public ScanInfoBuilder() {
            carId = this.carId;
            deviceAddress = this.deviceAddress;
            serviceUuid = this.serviceUuid;
            serviceDataUuid = this.serviceDataUuid;
            serviceData = this.serviceData;
            serviceDataMask = this.serviceDataMask;
            manufacturerId = this.manufacturerId;
            manufacturerData = this.manufacturerData;
            manufacturerDataMask = this.manufacturerDataMask;
            packageName = this.packageName;
            serviceAction = this.serviceAction;
        }

        /**
         * Used by newBuilder; the instance's setCarId field goes into carId here.
         */
        ScanInfoBuilder(MiuiNearbyScanInfoV2 scanInfo) {
            carId = scanInfo.setCarId;
            deviceAddress = scanInfo.deviceAddress;
            serviceUuid = scanInfo.serviceUuid;
            serviceDataUuid = scanInfo.serviceDataUuid;
            serviceData = scanInfo.serviceData;
            serviceDataMask = scanInfo.serviceDataMask;
            manufacturerId = scanInfo.manufacturerId;
            manufacturerData = scanInfo.manufacturerData;
            manufacturerDataMask = scanInfo.manufacturerDataMask;
            packageName = scanInfo.packageName;
            serviceAction = scanInfo.serviceAction;
        }

        public ScanInfoBuilder setSetCarId(String carId) {
            this.carId = carId;
            return this;
        }

        public ScanInfoBuilder setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
            return this;
        }

        public ScanInfoBuilder setServiceUuid(ParcelUuid parcelUuid) {
            this.serviceUuid = parcelUuid;
            return this;
        }

        public ScanInfoBuilder setServiceDataUuid(ParcelUuid parcelUuid) {
            this.serviceDataUuid = parcelUuid;
            return this;
        }

        public ScanInfoBuilder setServiceData(byte[] serviceData) {
            this.serviceData = serviceData;
            return this;
        }

        public ScanInfoBuilder setServiceDataMask(byte[] serviceDataMask) {
            this.serviceDataMask = serviceDataMask;
            return this;
        }

        public ScanInfoBuilder setManufacturerId(int manufacturerId) {
            this.manufacturerId = manufacturerId;
            return this;
        }

        public ScanInfoBuilder setManufacturerData(byte[] manufacturerData) {
            this.manufacturerData = manufacturerData;
            return this;
        }

        public ScanInfoBuilder setManufacturerDataMask(byte[] manufacturerDataMask) {
            this.manufacturerDataMask = manufacturerDataMask;
            return this;
        }

        public ScanInfoBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ScanInfoBuilder setServiceAction(String serviceAction) {
            this.serviceAction = serviceAction;
            return this;
        }

        public MiuiNearbyScanInfoV2 build() {
            return new MiuiNearbyScanInfoV2(this);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSetCarId() {
        return setCarId;
    }

    public String getServiceAction() {
        return serviceAction;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }

    public ParcelUuid getServiceDataUuid() {
        return serviceDataUuid;
    }

    /**
     * Returns the stored array itself, so changes made by the caller also change this instance.
     */
    public byte[] getServiceData() {
        return serviceData;
    }

    public byte[] getServiceDataMask() {
        return serviceDataMask;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public byte[] getManufacturerDataMask() {
        return manufacturerDataMask;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * Reads the layout written by writeToParcel: for each field, in the same fixed order, a marker
     * string, followed by the value only when the marker equals that field's name. A "null" marker
     * leaves the field at its default and consumes nothing more, so the next readString gets the
     * next marker. Example: markers "null", "deviceAddress", "00:11:22:33:44:55" leave setCarId
     * null and set that address.
     */
    protected MiuiNearbyScanInfoV2(Parcel in) {
        // If any read throws, for example a NullPointerException from string.equals when
        // readString returns null, the catch discards it, and every field not yet read keeps its
        // default: deviceAddress "", manufacturerId -1, the others null.
        try {
            String string = null;
            string = in.readString();
            if (string.equals("setCarId")) {
                setCarId = in.readString();
            }

            string = in.readString();
            if (string.equals("deviceAddress")) {
                deviceAddress = in.readString();
            }

            string = in.readString();
            if (string.equals("serviceUuid")) {
                // The ParcelUuid class loader lets readParcelable instantiate the class named by
                // writeParcelable on the writing side.
                serviceUuid = in.readParcelable(ParcelUuid.class.getClassLoader());
            }

            string = in.readString();
            if (string.equals("serviceDataUuid")) {
                serviceDataUuid = in.readParcelable(ParcelUuid.class.getClassLoader());
            }

            string = in.readString();
            if (string.equals("serviceData")) {
                serviceData = in.createByteArray();
            }

            string = in.readString();
            if (string.equals("serviceDataMask")) {
                serviceDataMask = in.createByteArray();
            }

            string = in.readString();
            // With a "null" marker this stays -1, matching writeToParcel's handling of the -1
            // sentinel.
            if (string.equals("manufacturerId")) {
                manufacturerId = in.readInt();
            }

            string = in.readString();
            if (string.equals("manufacturerData")) {
                manufacturerData = in.createByteArray();
            }

            string = in.readString();
            if (string.equals("manufacturerDataMask")) {
                manufacturerDataMask = in.createByteArray();
            }

            string = in.readString();
            if (string.equals("packageName")) {
                packageName = in.readString();
            }

            string = in.readString();
            if (string.equals("serviceAction")) {
                serviceAction = in.readString();
            }
        } catch (Exception e) {

        }
    }

    /**
     * True only when all three are present: an id other than -1, non-null non-empty data, and a
     * non-null non-empty mask. Example: id 0x0102 with data {1,2} and mask {-1,-1} gives true; the
     * same with a null mask gives false.
     */
    public static boolean checkManufacturerData(int manu, byte[] manudata, byte[] manudatamask) {
        if ((manu == -1) || (manudata == null) || (Arrays.equals(manudata, new byte[0]))
                || (manudatamask == null) || (Arrays.equals(manudatamask, new byte[0]))) {
            return false;
        }
        return true;
    }

    /**
     * Accepts an id and non-empty data only when the mask is null or empty, so for a valid id and
     * data exactly one of this and checkManufacturerData is true. Example: id 0x0102, data {1,2},
     * mask {} gives true.
     */
    public static boolean checkManufacturerDataWithoutMask
            (int manu, byte[] manudata, byte[] manudatamask) {
        if ((manu == -1) || (manudata == null) || (Arrays.equals(manudata, new byte[0]))
                || (!((manudatamask == null)
                || (Arrays.equals(manudatamask, new byte[0]))))) {
            return false;
        }
        return true;
    }


    /**
     * True when at least one filter is usable, tried in this order: a valid address, then a
     * serviceUuid passing checkUUIDFormat, then a manufacturer id with non-empty data (the mask is
     * not checked), then a valid serviceDataUuid with non-empty service data and no mask. If
     * service data comes with a mask and nothing earlier matched, it returns false.
     */
    private boolean checkTheCondition() {
        if ((deviceAddress == null) || "".equals(deviceAddress)
                || (!BluetoothAdapter.checkBluetoothAddress(deviceAddress))) {

            if ((serviceUuid == null) || !checkUUIDFormat(serviceUuid.toString())) {
                if ((manufacturerId != -1) && (manufacturerData != null) &&
                        !(Arrays.equals(manufacturerData, new byte[0]))) {
                    return true;
                } else if ((serviceDataUuid == null) ||
                        !checkUUIDFormat(serviceDataUuid.toString()) ||
                        !checkserviceDataWithoutMask(serviceData, serviceDataMask)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks layout only: the string must have 36 characters and exactly four '-' characters, at
     * indexes 8, 13, 18 and 23; other characters are not checked for hex digits. Null and the
     * all-zero UUID text return false. Example: "12345678-1234-1234-1234-123456789abc" passes;
     * dropping its first hyphen leaves 35 characters and three hyphens, so it fails.
     */
    public static boolean checkUUIDFormat(String Suuid) {
        if ((Suuid == null) || Suuid.equals("00000000-0000-0000-0000-000000000000")) {
            return false;
        }

        boolean isQualified = true;
        int i = 0;
        int j = 0;

        while (i < Suuid.length()) {
            if (Suuid.charAt(i) == '-') {
                j++;
                // A hyphen at any other index turns isQualified false for good; the loop still
                // runs to the end, so i finishes equal to the length.
                isQualified = isQualified && (i == 8 || i == 13 || i == 18 || i == 23);
            }
            i++;
        }
        return isQualified && UUID_SEGMENT_COUNT == j && UUID_LENGTH == i;
    }


    /**
     * True only when both data and mask are non-null and non-empty; their lengths are not
     * compared.
     */
    public static boolean checkserviceData(byte[] serviceData, byte[] serviceDataMask) {
        if ((serviceData != null) && (!(Arrays.equals(serviceData, new byte[0])))
                && (serviceDataMask != null) && (!(Arrays.equals(serviceDataMask, new byte[0])))) {
            return true;
        }
        return false;
    }

    /**
     * For non-empty data this is the opposite of checkserviceData: true only when the mask is null
     * or empty.
     */
    public static boolean checkserviceDataWithoutMask(byte[] serviceData, byte[] serviceDataMask) {
        if ((serviceData != null) && (!(Arrays.equals(serviceData, new byte[0])))
                && ((serviceDataMask == null) || (Arrays.equals(serviceDataMask, new byte[0])))) {
            return true;
        }
        return false;
    }


    // 获得最有效的Mode
    public static int getTheBestScanStrategy(MiuiNearbyScanInfoV2 s) {
        // Tests filters from most to least specific and returns the first match: address with
        // service UUID, address alone, UUID with masked manufacturer data, UUID with unmasked
        // manufacturer data, UUID alone, masked manufacturer data, unmasked manufacturer data,
        // masked service data, unmasked service data. Example: a valid address and no UUID gives
        // SCAN_STRATEGY_MAC; no address, a valid UUID, and an id with data but an empty mask gives
        // SCAN_STRATEGY_UUID_MANUFACTURE_WITHOUTMANU. Once the address is valid, the manufacturer
        // and service-data fields no longer affect the result.
        if (((s.getDeviceAddress() != null) && (!s.getDeviceAddress().equals(""))) &&
                BluetoothAdapter.checkBluetoothAddress(s.getDeviceAddress()) &&
                ((s.getServiceUuid() != null) &&
                        (checkUUIDFormat(s.getServiceUuid().toString())))
        ) {
            return SCAN_STRATEGY_MAC_UUID;
        } else if ((s.getDeviceAddress() != null) && (!s.getDeviceAddress().equals(""))
                && (BluetoothAdapter.checkBluetoothAddress(s.getDeviceAddress()))) {
            return SCAN_STRATEGY_MAC;
        } else if (s.getServiceUuid() != null && (checkUUIDFormat(s.getServiceUuid().toString())) &&
                checkManufacturerData(s.getManufacturerId(), s.getManufacturerData(),
                        s.getManufacturerDataMask())) {
            return SCAN_STRATEGY_UUID_MANUFACTURE;
        } else if ((s.getServiceUuid() != null)
                && (checkUUIDFormat(s.getServiceUuid().toString()))
                && checkManufacturerDataWithoutMask(s.getManufacturerId(), s.getManufacturerData(),
                s.getManufacturerDataMask())) {
            return SCAN_STRATEGY_UUID_MANUFACTURE_WITHOUTMANU;
        } else if ((s.getServiceUuid() != null)
                && (checkUUIDFormat(s.getServiceUuid().toString()))) {
            // Reached when the UUID is valid but the manufacturer id or data is missing, so
            // neither manufacturer variant matched.
            return SCAN_STRATEGY_UUID;
        } else if (checkManufacturerData(s.getManufacturerId(), s.getManufacturerData(),
                s.getManufacturerDataMask())) {
            return SCAN_STRATEGY_MANUFACTURE;
        } else if (checkManufacturerDataWithoutMask(s.getManufacturerId(), s.getManufacturerData(),
                s.getManufacturerDataMask())) {
            return SCAN_STRATEGY_MANUFACTURE_WITHOUTMANU;
        } else if ((s.getServiceDataUuid() != null)
                && (checkUUIDFormat(s.getServiceDataUuid().toString()))
                && checkserviceData(s.getServiceData(), s.getServiceDataMask())) {
            // Service data is considered only after every address, service UUID and manufacturer
            // case has failed.
            return SCAN_STRATEGY_SERVICEDATA;
        } else if ((s.getServiceDataUuid() != null)
                && (checkUUIDFormat(s.getServiceDataUuid().toString()))
                && checkserviceDataWithoutMask(s.getServiceData(), s.getServiceDataMask())) {
            return SCAN_STRATEGY_SERVICEDATA_WITHOUTMASK;
        } else {
            // Also returned when service data is present but its UUID is null or badly formatted.
            return SCAN_STRATEGY_NONE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven filter and identity fields in the fixed order the Parcel constructor
     * reads: the field name as a marker followed by the value, or just "null" when absent. Absent
     * means null, plus empty for strings and arrays and -1 for manufacturerId. After a round trip,
     * empty arrays, packageName and serviceAction therefore become null, while an empty
     * deviceAddress comes back as "". Adding or reordering a field needs the same change on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // An exception is only printed; markers already written stay in the parcel, so the reader
        // may find fewer than eleven and keep defaults for the rest.
        try {
            if (setCarId != null) {
                dest.writeString("setCarId");
                dest.writeString(setCarId);
            } else {
                dest.writeString("null");
            }

            if ((deviceAddress != null) && !deviceAddress.isEmpty()
                    && !deviceAddress.equals("")) {
                dest.writeString("deviceAddress");
                dest.writeString(deviceAddress);
            } else {
                dest.writeString("null");
            }

            if ((serviceUuid != null) && !serviceUuid.equals
                    ("00000000-0000-0000-0000-000000000000")) {
                dest.writeString("serviceUuid");
                // writeParcelable also records the class name, which the reader's readParcelable
                // call uses with the ParcelUuid class loader.
                dest.writeParcelable(serviceUuid, 0);
            } else {
                dest.writeString("null");
            }

            if ((serviceDataUuid != null) && !serviceDataUuid.equals
                    ("00000000-0000-0000-0000-000000000000")) {
                dest.writeString("serviceDataUuid");
                dest.writeParcelable(serviceDataUuid, 0);
            } else {
                dest.writeString("null");
            }

            if ((serviceData != null) && !(Arrays.equals(serviceData, new byte[0]))) {
                dest.writeString("serviceData");
                dest.writeByteArray(serviceData);
            } else {
                dest.writeString("null");
            }

            if ((serviceDataMask != null)
                    && !(Arrays.equals(serviceDataMask, new byte[0]))) {
                dest.writeString("serviceDataMask");
                dest.writeByteArray(serviceDataMask);
            } else {
                dest.writeString("null");
            }

            if (manufacturerId != -1) {
                dest.writeString("manufacturerId");
                dest.writeInt(manufacturerId);
            } else {
                dest.writeString("null");
            }

            if ((manufacturerData != null) && !(Arrays.equals(manufacturerData, new byte[0]))) {
                dest.writeString("manufacturerData");
                dest.writeByteArray(manufacturerData);
            } else {
                dest.writeString("null");
            }

            if ((manufacturerDataMask != null)
                    && !(Arrays.equals(manufacturerDataMask, new byte[0]))) {
                dest.writeString("manufacturerDataMask");
                dest.writeByteArray(manufacturerDataMask);
            } else {
                dest.writeString("null");
            }

            if ((packageName != null) && !packageName.equals("")) {
                dest.writeString("packageName");
                dest.writeString(packageName);
            } else {
                dest.writeString("null");
            }

            if ((serviceAction != null) && !serviceAction.equals("")) {
                dest.writeString("serviceAction");
                dest.writeString(serviceAction);
            } else {
                dest.writeString("null");
            }

            Log.d(TAG, "writeToParcel done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcel readers rebuild instances through the protected Parcel constructor, which swallows
     * its own read errors rather than throwing.
     */
    public static final Parcelable.Creator<MiuiNearbyScanInfoV2> CREATOR =
            new Parcelable.Creator<MiuiNearbyScanInfoV2>() {
        @Override
        public MiuiNearbyScanInfoV2 createFromParcel(Parcel in) {
            return new MiuiNearbyScanInfoV2(in);
        }

        @Override
        public MiuiNearbyScanInfoV2[] newArray(int size) {
            return new MiuiNearbyScanInfoV2[size];
        }
    };

    /**
     * Leaves out serviceAction and connectionStatus.
     */
    @Override
    public String toString() {
        return "MiuiNearbyScanInfoV2{" +
                "deviceAddress='" + deviceAddress + '\'' +
                ", serviceUuid=" + serviceUuid +
                ", serviceDataUuid=" + serviceDataUuid +
                ", serviceData=" + Arrays.toString(serviceData) +
                ", serviceDataMask=" + Arrays.toString(serviceDataMask) +
                ", manufacturerId=" + manufacturerId +
                ", manufacturerData=" + Arrays.toString(manufacturerData) +
                ", manufacturerDataMask=" + Arrays.toString(manufacturerDataMask) +
                ", setCarId=" + setCarId +
                ", packageName=" + packageName +
                '}';
    }
}

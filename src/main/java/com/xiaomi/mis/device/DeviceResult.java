/*
 * Carries the outcome of a device operation, a success flag, an integer code and a reason text,
 * across process boundaries as an Android Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: success as an int, then code, then reason. Otherwise
 * values would be read into the wrong fields. CREATOR is how the platform rebuilds instances on
 * the receiving side.
 */
package com.xiaomi.mis.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceResult implements Parcelable {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_IPC_ERROR = -1;
    public static final int CODE_ERROR = -2;
    public static final int CODE_PARAM_ERROR = -3;
    public static final int CODE_TIMEOUT = -4;
    public static final int CODE_PERMISSION_DENIED = -5;
    public static final int CODE_SUBSCRIBE_FAIL = -6;
    public static final int CODE_SERVICE_VERSION_LOW = -7;

    /**
     * These codes reuse the values 0 and -1 of the general codes above, so a code alone cannot
     * tell which group it belongs to; the caller has to know the operation.
     */
    public static final int CODE_LA_SCRIPT_SUCCESS = 0;
    public static final int CODE_LA_SCRIPT_FAIL = -1;

    /**
     * OTA progress and success codes are positive while OTA failures are negative.
     */
    public static final int CODE_OTA_TRANS_START = 50;
    public static final int CODE_OTA_TRANS_SUCCESS = 51;
    public static final int CODE_OTA_TRANS_CANCEL = 52;
    public static final int CODE_OTA_TRANS_FAIL = -50;
    public static final int CODE_OTA_LISTENER_UPDATE = 55;
    public static final int CODE_OTA_INSTALL_SUCCESS = 56;
    public static final int CODE_OTA_INSTALL_FAIL = -51;

    /**
     * Same value as CODE_SUCCESS.
     */
    @Deprecated
    public static final int CODE_SUBSCRIBE_SUCCESS = 0;
    public boolean success;
    public int code;
    public String reason;

    /**
     * Leaves success false, code 0 and reason null.
     */
    public DeviceResult() {
    }

    /**
     * Always records a failure: success is set false whatever code is passed, even CODE_SUCCESS.
     */
    public DeviceResult(int code, String reason) {
        this.success = false;
        this.code = code;
        this.reason = reason;
    }

    protected DeviceResult(Parcel in) {
        success = in.readInt() != 0;
        code = in.readInt();
        reason = in.readString();
    }

    public static final Creator<DeviceResult> CREATOR = new Creator<DeviceResult>() {
        @Override
        public DeviceResult createFromParcel(Parcel in) {
            return new DeviceResult(in);
        }

        @Override
        public DeviceResult[] newArray(int size) {
            return new DeviceResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(success ? 1 : 0);
        dest.writeInt(code);
        dest.writeString(reason);
    }
}

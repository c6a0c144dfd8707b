/*
 * Holds a numeric result code, a string payload and an optional trace id, marshalled as a
 * Parcelable. The Parcel constructor must read an int and then two strings in exactly the order
 * writeToParcel writes them, or every later field shifts. CREATOR builds instances through that
 * constructor.
 */
package com.alipay.android.glassapi;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceResponseData implements Parcelable {
    public int code;
    public String data;
    public String traceId;

    public DeviceResponseData() {
    }

    /**
     * Leaves traceId null; the three-argument form sets it.
     */
    public DeviceResponseData(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public DeviceResponseData(int code, String data, String traceId) {
        this.code = code;
        this.data = data;
        this.traceId = traceId;
    }

    protected DeviceResponseData(Parcel in) {
        code = in.readInt();
        data = in.readString();
        traceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is written as an int, not a string, so the reader must call readInt first.
        dest.writeInt(code);
        dest.writeString(data);
        dest.writeString(traceId);
    }

    @Override
    public String toString() {
        return "DeviceResponseData{" +
                "code=" + code +
                ", data=" + data +
                ", traceId=" + traceId +
                "}";
    }

    public static final Creator<DeviceResponseData> CREATOR = new Creator<DeviceResponseData>() {
        @Override
        public DeviceResponseData createFromParcel(Parcel in) {
            return new DeviceResponseData(in);
        }

        @Override
        public DeviceResponseData[] newArray(int size) {
            return new DeviceResponseData[size];
        }
    };
}

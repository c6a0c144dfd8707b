/*
 * Holds a typed request payload with an optional trace id and sends it across processes as a
 * Parcelable. The Parcel constructor reads type, data and traceId in the order writeToParcel
 * writes them, and CREATOR unmarshals through that constructor.
 */
package com.alipay.android.glassapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class DeviceRequireData implements Parcelable {
    public String type;
    public String data;
    public String traceId;

    public DeviceRequireData() {
    }

    public DeviceRequireData(String type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The request gets a fresh random UUID string as traceId only when needResponse is true;
     * otherwise traceId stays null, as with the two-argument constructor.
     */
    public DeviceRequireData(String type, String data, boolean needResponse) {
        this.type = type;
        this.data = data;
        if (needResponse) {
            traceId = UUID.randomUUID().toString();
        }
    }

    protected DeviceRequireData(Parcel in) {
        type = in.readString();
        data = in.readString();
        traceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(data);
        dest.writeString(traceId);
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the word null rather than throwing.
        return "DeviceRequireData{" +
                "type=" + type +
                ", data=" + data +
                ", traceId=" + traceId +
                "}";
    }

    public static final Creator<DeviceRequireData> CREATOR = new Creator<DeviceRequireData>() {
        @Override
        public DeviceRequireData createFromParcel(Parcel in) {
            return new DeviceRequireData(in);
        }

        @Override
        public DeviceRequireData[] newArray(int size) {
            return new DeviceRequireData[size];
        }
    };

}

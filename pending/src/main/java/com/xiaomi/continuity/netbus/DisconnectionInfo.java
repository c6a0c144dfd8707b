/*
 * Parcelable record of one disconnection: the affected DeviceInfo, a medium type, a connection id
 * and an error code. It is assembled through the nested Builder, which rejects a null device info
 * or connection id. CREATOR rebuilds it from a Parcel, and the nested DeviceInfo is written with
 * writeParcelable and read back through DeviceInfo's own CREATOR.
 */
package com.xiaomi.continuity.netbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.continuity.MessageBuilder;

import java.util.Objects;

/**
 * Device disconnected related information
 */
public final class DisconnectionInfo implements Parcelable {

    private DeviceInfo mDeviceInfo;
    private int mMediumType;
    private String mConnectionId;
    private int mErrCode;

    private DisconnectionInfo() {
    }

    private DisconnectionInfo(Parcel in) {
        // DeviceInfo's class loader lets readParcelable locate DeviceInfo.CREATOR; the read order
        // must match writeToParcel.
        mDeviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        mMediumType = in.readInt();
        mConnectionId = in.readString();
        mErrCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConnectionId() {
        return mConnectionId;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public int getMediumType() {
        return mMediumType;
    }

    @Override
    public String toString() {
        // mDeviceInfo is appended through DeviceInfo.toString, so the device's fields appear
        // nested inline.
        return MessageBuilder.start("DisconnectionInfo{mDeviceInfo=")
                .append(mDeviceInfo)
                .append(", mMediumType=")
                .append(mMediumType)
                .append(", mConnectionId=")
                .append(mConnectionId)
                .append(", mErrCode=")
                .append(mErrCode)
                .append('}')
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested DeviceInfo, passing flags through unchanged.
        dest.writeParcelable(mDeviceInfo, flags);
        dest.writeInt(mMediumType);
        dest.writeString(mConnectionId);
        dest.writeInt(mErrCode);
    }

    public static final Creator<DisconnectionInfo> CREATOR = new Creator<DisconnectionInfo>() {
        @Override
        public DisconnectionInfo createFromParcel(Parcel in) {
            return new DisconnectionInfo(in);
        }

        @Override
        public DisconnectionInfo[] newArray(int size) {
            return new DisconnectionInfo[size];
        }
    };

    /**
     * As with DeviceInfo.Builder, build() returns the single instance created in the constructor,
     * so later setters change it.
     */
    public static class Builder {
        private final DisconnectionInfo mInfo;

        public Builder() {
            mInfo = new DisconnectionInfo();
        }

        public DisconnectionInfo build() {
            return mInfo;
        }

        public Builder setConnectionId(String connectionId) {
            Objects.requireNonNull(connectionId);
            mInfo.mConnectionId = connectionId;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            Objects.requireNonNull(deviceInfo);
            mInfo.mDeviceInfo = deviceInfo;
            return this;
        }

        /**
         * Neither error code nor medium type is checked, and both read 0 if never set.
         */
        public Builder setErrCode(int errCode) {
            mInfo.mErrCode = errCode;
            return this;
        }

        public Builder setMediumType(int mediumType) {
            mInfo.mMediumType = mediumType;
            return this;
        }
    }
}

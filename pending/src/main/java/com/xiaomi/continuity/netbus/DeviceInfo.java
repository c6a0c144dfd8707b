/*
 * Describes one device as an Android Parcelable: its type, name, id, uid hash, two group values,
 * discovery and connection medium bitmasks, and a cut-off flag. Instances come from the nested
 * Builder, which writes fields directly, or from CREATOR, which rebuilds them from a Parcel.
 * writeToParcel and the Parcel constructor must handle the same nine fields in the same order. A
 * mismatch would make every field after it read back wrong.
 */
package com.xiaomi.continuity.netbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.continuity.MessageBuilder;

import java.util.Objects;

public final class DeviceInfo implements Parcelable {

    private int mDeviceType;
    private String mDeviceName;
    private String mDeviceId;
    private String mUidHash;

    private int mGroupId;
    private long mNoGroupId;

    /**
     * Bitmasks of mediums; toString prints them in hex without a prefix, so a mask of 26 shows as
     * 1a.
     */
    private int mDiscMediumTypes;
    private int mConnMediumTypes;

    private boolean mIsCutOff;

    /**
     * Used only by Builder. Fields keep Java defaults (0, null, false) until a setter runs, so an
     * unset name stays null and an unset type stays 0.
     */
    private DeviceInfo() {}

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, an int, a long, two
     * ints, then a byte.
     */
    private DeviceInfo(Parcel in) {
        mDeviceType = in.readInt();
        mDeviceName = in.readString();
        mDeviceId = in.readString();
        mUidHash = in.readString();

        mGroupId = in.readInt();
        mNoGroupId = in.readLong();

        mDiscMediumTypes = in.readInt();
        mConnMediumTypes = in.readInt();

        // The flag travels as one byte, and any nonzero byte reads back as true.
        mIsCutOff = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConnectMediumTypes() {
        return mConnMediumTypes;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public int getDiscoveryMediumTypes() {
        return mDiscMediumTypes;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public boolean getIsCutOff() {
        return mIsCutOff;
    }

    public long getNoGroupId() {
        return mNoGroupId;
    }

    public String getUidHash() {
        return mUidHash;
    }

    @Override
    public String toString() {
        // Only the fields appended below appear in the text; mGroupId and mNoGroupId are not
        // printed.
        return MessageBuilder.start("DeviceInfo{mDeviceType=")
                .append(mDeviceType)
                .append(", mDeviceName='")
                .append(mDeviceName)
                .append('\'')
                .append(", mDeviceId='")
                .append(mDeviceId)
                .append('\'')
                .append(", mUidHash=")
                .append(mUidHash)
                .append(", mDiscMediumTypes=")
                .append(Integer.toHexString(mDiscMediumTypes))
                .append(", mConnMediumTypes=")
                .append(Integer.toHexString(mConnMediumTypes))
                .append(", mIsCutOff=")
                .append(mIsCutOff)
                .append('}')
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDeviceType);
        dest.writeString(mDeviceName);
        dest.writeString(mDeviceId);
        dest.writeString(mUidHash);

        dest.writeInt(mGroupId);
        dest.writeLong(mNoGroupId);

        dest.writeInt(mDiscMediumTypes);
        dest.writeInt(mConnMediumTypes);

        dest.writeByte((byte) (mIsCutOff ? 1 : 0));
    }

    /**
     * Lets Parcel and Bundle rebuild DeviceInfo, for example when DeviceManager calls
     * bundle.getParcelable("result").
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Writes straight into the one DeviceInfo made in the constructor. build() returns that same
     * object every time, so setters called after build() also change instances already handed out.
     */
    public static class Builder {

        private final DeviceInfo mInfo;

        public Builder() {
            mInfo = new DeviceInfo();
        }

        public DeviceInfo build() {
            return mInfo;
        }

        public Builder setConnectMediumTypes(int mask) {
            mInfo.mConnMediumTypes = mask;
            return this;
        }

        /**
         * Only the id and uid hash setters reject null, with NullPointerException. If they are
         * never called, those fields still stay null.
         */
        public Builder setDeviceId(String id) {
            Objects.requireNonNull(id);
            mInfo.mDeviceId = id;
            return this;
        }

        public Builder setDeviceName(String name) {
            mInfo.mDeviceName = name;
            return this;
        }

        public Builder setDeviceType(int type) {
            mInfo.mDeviceType = type;
            return this;
        }

        public Builder setDiscoveryMediumTypes(int mask) {
            mInfo.mDiscMediumTypes = mask;
            return this;
        }

        public Builder setGroupId(int groupId) {
            mInfo.mGroupId = groupId;
            return this;
        }

        public Builder setIsCutOff(boolean isCutOff) {
            mInfo.mIsCutOff = isCutOff;
            return this;
        }

        public Builder setNoGroupId(long id) {
            mInfo.mNoGroupId = id;
            return this;
        }

        public Builder setUidHash(String uidHash) {
            Objects.requireNonNull(uidHash);
            mInfo.mUidHash = uidHash;
            return this;
        }
    }
}

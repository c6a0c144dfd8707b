/*
 * Parcelable holder of six string profile fields. writeToParcel writes userId, userName, nickName,
 * avatarAddress, locale and region in that order, and the Parcel constructor reads them back in
 * the same order. The two must stay in step, or every field after a mismatch shifts into the wrong
 * slot. CREATOR lets the Android framework rebuild instances and arrays from a Parcel.
 */
package com.lannerex.supervision.feature.login.presentation.login.passport.user;

import android.os.Parcel;
import android.os.Parcelable;

public class XiaomiCoreInfo implements Parcelable {
    public String userId;

    public String userName;

    public String nickName;

    public String avatarAddress;

    public String locale;

    public String region;

    /**
     * Protected, so only this package and subclasses can make an empty instance, as
     * UserInfoManager does.
     */
    protected XiaomiCoreInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side corrupts the fields.
     */
    protected XiaomiCoreInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        avatarAddress = in.readString();
        locale = in.readString();
        region = in.readString();
    }

    public static final Creator<XiaomiCoreInfo> CREATOR = new Creator<XiaomiCoreInfo>() {
        @Override
        public XiaomiCoreInfo createFromParcel(Parcel in) {
            return new XiaomiCoreInfo(in);
        }

        @Override
        public XiaomiCoreInfo[] newArray(int size) {
            return new XiaomiCoreInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Leaves avatarAddress out of the text, while every other field is shown.
        return "XiaomiCoreInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", locale='" + locale + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(avatarAddress);
        dest.writeString(locale);
        dest.writeString(region);
    }
}

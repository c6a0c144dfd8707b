/*
 * Carries a scanned payment target (shop name, extra info, logo, amount, currency code and
 * currency name) between processes as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same six strings in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.alipay.android.glassapi;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayScanResult implements Parcelable {
    public String shopName;
    public String extInfo;
    public String logo;
    public String transCurrency;
    public String transCurrencyName;
    public String amount;
    public boolean isBle;
    public String scanResultString;

    public AlipayScanResult() {
    }

    /**
     * Sets the six parcelled fields; isBle and scanResultString keep their defaults of false and
     * null.
     */
    public AlipayScanResult(String shopName, String extInfo, String logo, String amount, String transCurrency, String transCurrencyName) {
        this.shopName = shopName;
        this.extInfo = extInfo;
        this.logo = logo;
        this.amount = amount;
        this.transCurrency = transCurrency;
        this.transCurrencyName = transCurrencyName;

    }

    /**
     * Reads in the order writeToParcel wrote. amount comes before transCurrency here, unlike in
     * the field declarations, so both methods must change together.
     */
    protected AlipayScanResult(Parcel in) {
        shopName = in.readString();
        extInfo = in.readString();
        logo = in.readString();
        amount = in.readString();
        transCurrency = in.readString();
        transCurrencyName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopName);
        dest.writeString(extInfo);
        dest.writeString(logo);
        dest.writeString(amount);
        dest.writeString(transCurrency);
        dest.writeString(transCurrencyName);
    }

    public static final Creator<AlipayScanResult> CREATOR = new Creator<AlipayScanResult>() {
        @Override
        public AlipayScanResult createFromParcel(Parcel in) {
            return new AlipayScanResult(in);
        }

        @Override
        public AlipayScanResult[] newArray(int size) {
            return new AlipayScanResult[size];
        }
    };
}

/*
 * Mutable holder for one scan outcome whose toString prints every field; scene defaults to 0 and
 * isBle to false.
 */
package com.alipay.InnerScanApi;

public class ScanResult {
    public String scanResultString;
    public String amount;
    public int scene = 0;
    public boolean isBle;


    @Override
    public String toString() {
        return "ScanResult{" +
                "isBle=" + isBle +
                ",scene = " + scene +
                ", scanResultString='" + scanResultString + '\'' +
                ", amount='" + amount + '\'' + '}';
    }
}

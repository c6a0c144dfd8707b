/*
 * Builds a one-line status of the sync database and sends it through LinkSyncManager2.send4001
 * with type "3001". The line has the form "info[trigger, totalCount, size] message", where size is
 * the database file length in decimal units. The count and length are read from the SyncDbManager
 * singleton each time it is called.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.util.AppContextHelper;
import com.alipay.mobile.rome.syncservice.sync.db.mgr.SyncDbManager;
import com.alipay.mobile.rome.syncservice.sync2.LinkSyncManager2;

import java.util.Locale;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncDbStatReporter {

    public static void reportDbStatus(String trigger, String message, String eventId, String infoId, Long longLinkAvaliable) {

        SyncDbManager syncDbManager = SyncDbManager.getInstance(AppContextHelper.getApplicationContext());

        long totalCount = syncDbManager.queryTotalCount();
        long dbSize = syncDbManager.getDBLength();

        StringBuilder builder = new StringBuilder();
        builder.append("info[").append(trigger).append(", ")
                .append(totalCount).append(", ");

        // decimal (1000-based) human readable size
        String bytesFormat;
        // Sizes under 1000 are printed raw, for example "999 B". Larger sizes use exponent
        // floor(log1000(size)) to pick a unit from "kMGTPE": 1,536,000 bytes gives exponent 2,
        // unit 'M', 1536000 / 10^6 = 1.536, so "1.5 MB".
        if (dbSize < 1000) {
            bytesFormat = dbSize + " B";
        } else {
            double size = dbSize;
            double base = 1000;
            int exponent = (int) (Math.log(size) / Math.log(base));
            String units = "" + "kMGTPE".charAt(exponent - 1);
            // Locale.ENGLISH keeps the decimal point a dot whatever the device locale is.
            bytesFormat = String.format(Locale.ENGLISH, "%.1f %sB", size / Math.pow(base, exponent), units);
        }

        builder.append(bytesFormat).append("] ").append(message);

        // A null availability is sent as -1.
        if (longLinkAvaliable == null) {
            longLinkAvaliable = -1L;
        }

        LinkSyncManager2.getInstance().send4001(builder.toString(), eventId, infoId,
                "3001", longLinkAvaliable);
    }
}

/*
 * Supplies command ids and common ProxyCmd header fields, and computes the SHA-256 fingerprint of
 * an installed package's signing certificate that ProxyChannel sends in its AUTH command.
 */
package com.xiaomi.mis.proxy_device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyDeviceUtils {

    private static final String TAG = "ProxyDeviceUtils";
    /**
     * Shared by every header built in the process, so ids from different channels come from one
     * sequence.
     */
    private static final AtomicInteger COMMAND_SEQ = new AtomicInteger(0);

    /**
     * A stored value of 255 is reset before use, so returned ids run 0 through 254 and then wrap:
     * after 254 the next call returns 0.
     */
    public static int generateNextId() {
        if (COMMAND_SEQ.get() >= 255) {
            COMMAND_SEQ.set(0);
        }
        return COMMAND_SEQ.getAndIncrement();
    }

    /**
     * Before an AUTH reply sets ProxyChannel.caller, the caller field holds its initial empty
     * string.
     */
    public static ProxyCmdProto.ProxyCmd.Builder getCmdHeader() {
        return ProxyCmdProto.ProxyCmd.newBuilder()
                .setId(generateNextId())
                .setVersion(19)
                .setCaller(ProxyChannel.caller);
    }

    /**
     * Returns null when the package is missing, has no signers, or the digest fails. Only the
     * first signer is hashed, written as two lowercase hex digits per byte joined by colons, so
     * bytes 0x0A and 0xFF give "0a:ff"; the substring drops the trailing colon.
     */
    public static String getSignatureSha256(Context context, String packageName) {
        String signatureStr = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signInfo = pInfo.signingInfo;
            Signature[] signatuArray = signInfo.getApkContentsSigners();

            if (signatuArray != null && signatuArray.length > 0) {
                byte[] bytes = signatuArray[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA256");
                if (md != null) {
                    byte[] array = md.digest(bytes);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < array.length; i++) {
                        String hex = Integer.toHexString(array[i] & 0xFF);
                        if (hex.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(hex);
                        sb.append(":");
                    }
                    signatureStr = sb.substring(0, sb.length() - 1);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException |
                 RuntimeException err) {
            MisLogger.e(TAG, "get signature failed", err);
        }
        return signatureStr;
    }
}

/*
 * Decides whether a binder caller's UID is allowed, in two steps. First, a package registered for
 * the UID must be listed in ALLOWED_PACKAGE. Second, the SHA-256 of that package's first signing
 * certificate, written as lowercase hex, must equal an entry of ALLOWED_SIGNATURE. Any failure
 * along the way yields false rather than an exception.
 */
package com.alipay.android.glass2pay.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.alipay.glass.log.Log;

import java.security.MessageDigest;
import java.util.Arrays;

public class IPCCallerChecker {
    private static final String TAG = "IPCCallerChecker";

    private static final String[] ALLOWED_PACKAGE = {
            "com.ffalconxr.mercury.launcher",
            "com.goertek.glasssystemservice",
            "com.xjmz.normandy.launcher",
            "com.rokid.os.sprite.assistserver",
            "com.alibaba.genie.walletar1",
            "com.lawaken.glass.launcher",
    };
    /**
     * Each entry is 64 hex characters, the length bytesToHex produces from a 32-byte SHA-256
     * digest.
     */
    private static final String[] ALLOWED_SIGNATURE = {
            "9fff75e94ac002c8a3feef82f6f0777ae7f3c42a5b479e712874120c6e4d53c4",
            "c8a2e9bccf597c2fb6dc66bee293fc13f2fc47ec77bc6b2b0d52c11f51192ab8",
            "acd34b850c0f3d743e4e22f564a711ac4ef5df9464296d490bfdcce237c4e9ff",
            "81e28d3e3656b44cd1d846aa9cf7408001f05df03c3845d3c8551f6b8ac92e70",
            "67e65b094c14e78df99c4ae9b613d6344b2109137ebb232db26f944e8d6348b1",
            "71b5c58bbce7cfa095809aa5714b71b20df95f06938ab8546696e0f768975515",
            "1414797faaad86142ea140c14389efb6c18f90acf6cb61e926a7d725da6334e1",
    };

    /**
     * %02x on a byte prints two lowercase hex digits of its unsigned value, so 0x0a becomes "0a"
     * and (byte) -1 becomes "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static boolean verifyCaller(Context context, int callUid) {
        String pkgName = null;
        Log.i(TAG, "verifyCaller: " + callUid);
        // A UID shared by several packages yields all of them; null or empty means no package is
        // known for the UID, and the caller is rejected.
        String[] packages = context.getPackageManager().getPackagesForUid(callUid);
        Log.i(TAG, "verifyCaller packages: " + Arrays.toString(packages));
        if (packages == null || packages.length == 0) {
            return false;
        } else {
            // Stops at the first allowed package in the returned order; only that package has its
            // signature checked, so a second allowed package under the same UID is never tried.
            for (String temp : packages) {
                if (Arrays.asList(ALLOWED_PACKAGE).contains(temp)) {
                    pkgName = temp;
                    break;
                }
            }
            if (TextUtils.isEmpty(pkgName)) {
                Log.i(TAG, "current caller not match packageName: " + Arrays.toString(packages));
                return false;
            }
            return verifySignature(context, pkgName);
        }
    }

    private static boolean verifySignature(Context context, String pkgName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // 通过 PackageManager 获取应用的信息
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // 取出签名信息
            Signature[] signatures = packageInfo.signatures;

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Only the first certificate is hashed; a missing package, null signatures or an empty
            // array ends in the catch block and returns false.
            byte[] hash = digest.digest(signatures[0].toByteArray());
            String signature = bytesToHex(hash);

            // bytesToHex already emits lowercase, so the result compares directly with the
            // lowercase allowlist entries.
            boolean result = Arrays.asList(ALLOWED_SIGNATURE).contains(signature.toLowerCase());
            if (result) {
                Log.i(TAG, "current caller match pkgName: " + pkgName + ", Signature: " + signature);
            } else {
                Log.e(TAG, "current caller not match pkgName: " + pkgName + ", Signature: " + signature);
            }
            return result;
        } catch (Exception e) {
            Log.i(TAG, "verifySignature packageName: " + pkgName + ", error: " + e.getMessage());
            return false;
        }
    }

}

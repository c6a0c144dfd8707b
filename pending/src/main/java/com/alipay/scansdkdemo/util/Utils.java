/*
 * Checks the signing certificate of an installed package and opens a URI in that package only if
 * the certificate matches one fixed fingerprint. getPkgSHA1Signatures hashes the first certificate
 * with SHA-1 and formats it as colon-separated uppercase hex, isAlipayAppSignLegal compares that
 * text, and openAlipayScheme sends a view intent only after the check passes. Failures are logged
 * and returned as null or false rather than thrown.
 */
package com.alipay.scansdkdemo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;

import java.security.MessageDigest;

public class Utils {

    /**
     * Index n gives the uppercase hex digit for nibble n, from 0 to 15.
     */
    private static final char[] HEX_MAP ="0123456789ABCDEF".toCharArray();// 十六进制字符表

    /**
     * 获取包名的SHA1签名值
     */
    public static String getPkgSHA1Signatures(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signer is hashed, so a package signed with several certificates is
            // judged by that one alone.
            byte[] cert = packageInfo.signatures[0].toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] publicKey = md.digest(cert);
            // Capacity is two hex digits per byte plus one colon between bytes, so 20 SHA-1 bytes
            // give 40 + 19 = 59 characters.
            StringBuilder stringBuilder = new StringBuilder(publicKey.length * 3 - 1);

            final int byteArraySize = publicKey.length - 1;
            for (int i = 0; i <= byteArraySize; i++) {
                byte b = publicKey[i];
                // The byte is sign-extended to int, but masking with 0xF0 keeps only the high
                // nibble; for (byte) 0x3C this gives 0x30 >> 4 = 3, and the low mask then gives
                // 0xC, so "3C" is appended.
                stringBuilder.append(HEX_MAP[(b & 0xF0) >> 4]);
                stringBuilder.append(HEX_MAP[b & 0x0F]);

                // No colon follows the last byte, so the text has no trailing separator.
                if (i < byteArraySize) {
                    stringBuilder.append(':');
                }
            }
            return stringBuilder.toString();
        } catch (Throwable e) {
            AlipayScanSdkLogger.e("", "getPkgSHA1Signatures error:" + e.getMessage());
            return null;
        }
    }

    /**
     * 对支付宝app的数字签名进行校验
     */
    private static boolean isAlipayAppSignLegal(Context context) {
        String signatures = getPkgSHA1Signatures(context, "com.eg.android.AlipayGphone");
        // isEmpty also covers the null returned on any lookup failure; the comparison is exact and
        // case-sensitive, matching the uppercase digits built above.
        return !TextUtils.isEmpty(signatures) && "84:0F:34:3A:0E:FC:32:5B:A0:BF:75:DA:C8:35:E4:D5:87:03:34:35".equals(signatures);
    }

    /**
     * 打开支付宝app
     * @param uriString 跳转的URL
     * @return 是否跳转成功true or false
     */
    public static boolean openAlipayScheme(Activity activity, final String uriString) {
        // Rejects a null activity or a null or empty URI before any package lookup.
        if (TextUtils.isEmpty(uriString) || activity == null) {
            return false;
        }
        try {
            if (isAlipayAppSignLegal(activity.getApplicationContext())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                // Limiting the intent to one package stops other apps from handling the URI even
                // if they declare the same scheme.
                intent.setPackage("com.eg.android.AlipayGphone");
                // Asks for the target to be started in a separate task rather than on the caller's
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
        } catch (Throwable t) {
            // startActivity throws when the package cannot handle the URI; that case lands here
            // and returns false.
            AlipayScanSdkLogger.e("", "openAlipayScheme error:" + t.getMessage());
        }
        // Reached when the signature check fails or any step threw.
        return false;
    }
}

/*
 * Builds the identity of a calling app: a package name, the SHA-256 fingerprint of its signing
 * certificate and a fixed Android platform code, packed into an AppInfo. The first generateAppInfo
 * resolves which package a binder uid is acting for, checks that a claimed package really belongs
 * to that uid, and then fingerprints it; the second fingerprints a named package with no uid
 * check. Both reach the fingerprint through getSignature, which reads the first content signer
 * from PackageManager, passes it to getSha256FingerData and formats the digest with
 * byte2HexFormatted. A null or empty result at any step ends the chain and is logged.
 */
package com.xiaomi.continuity.netbus.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.continuity.netbus.utils.Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Optional;

/**
 * Used for generating app info and checking signature
 */
public class PackageUtil {
    private static final String TAG = "PackageUtil";

    private static final int UID_ERROR_CODE = -1;
    private static final int PID_ERROR_CODE = -1;
    /**
     * Platform code written into every AppInfo built here.
     */
    private static final int PLATFORMTYPE_ANDROID = 1;

    /**
     * Gnerate app info of calling app base on app's signature
     *
     * @param context   context info
     * @param callingId calling app uid
     * @return app info
     */
    @Nullable
    public static AppInfo generateAppInfo(@NonNull Context context, int callingId, int callingPid,
                                          String invokePackage) {
        if (context == null) {
            Log.e(TAG, "generateAppInfo context null");
            return null;
        }

        // Returns invokePackage only when it is one of the packages sharing callingId; any other
        // value gives null.
        String callingAppPackageName = getCallingPackage(context, callingId, invokePackage);

        if (TextUtils.isEmpty(callingAppPackageName)) {
            // Fallback when no match was found: the system name for the uid, which is what the
            // equality test below compares against.
            callingAppPackageName = context.getApplicationContext().getPackageManager().getNameForUid(callingId);
        }

        Log.i(TAG, "callingAppPackageName : " + callingAppPackageName + ", invokePackage : " + invokePackage);

        String callingAppSignature;
        // Either no package was claimed or the claim matched the uid, so the resolved name is
        // fingerprinted and used as the app id.
        if (TextUtils.isEmpty(invokePackage) || invokePackage.equals(callingAppPackageName)) {
            callingAppSignature = getSignature(context, callingAppPackageName);
            invokePackage = callingAppPackageName;
        } else {
            // A claimed package that differs from the resolved name must be installed under the
            // same uid; an uninstalled package yields -1 and is rejected here.
            if (getUidByInvokePkg(context, invokePackage) != callingId) {
                Log.e(TAG, "invokePackage does not belong to calling uid");
                return null;
            }
            callingAppSignature = getSignature(context, invokePackage);
        }

        // Both branches meet here, so a missing certificate fails the call whichever package was
        // chosen.
        if (callingAppSignature == null) {
            Log.e(TAG, "can not get calling app signature");
            return null;
        }

        Log.d(TAG, "callingAppSignature : " + callingAppSignature);

        return new AppInfo.Builder()
                .setAppId(invokePackage)
                .setSignature(callingAppSignature)
                .setPlatformType(PLATFORMTYPE_ANDROID)
                .build();
    }

    /**
     * Gnerate app info of calling app base on app's signature
     *
     * @param context             context info
     * @param businessServicePkg businessServicePkg invoke package
     * @return app info
     */
    @Nullable
    public static Optional<AppInfo> generateAppInfo(@NonNull Context context, String businessServicePkg) {
        if (context == null) {
            Log.e(TAG, "generateAppInfo context null");
            return Optional.empty();
        }

        // No uid check is made in this variant, so the package name is the only input and an empty
        // one is refused before any lookup.
        if (TextUtils.isEmpty(businessServicePkg)) {
            Log.e(TAG, "generateAppInfo businessServicePkg null");
            return Optional.empty();
        }

        String businessServiceSignature = getSignature(context, businessServicePkg);
        // Empty counts as failure here as well as null, unlike the uid variant, which tests null
        // only.
        if (TextUtils.isEmpty(businessServiceSignature)) {
            Log.e(TAG, "generateAppInfo businessServiceSignature null");
            return Optional.empty();
        }

        return Optional.ofNullable(new AppInfo.Builder()
                .setAppId(businessServicePkg)
                .setSignature(businessServiceSignature)
                .setPlatformType(PLATFORMTYPE_ANDROID)
                .build());
    }

    /**
     * Format bytes as upper-case hex pairs separated by ':'
     *
     * @param byte2HexFormattedByte bytes to format
     * @return formatted hex string
     */
    @Nullable
    private static Optional<String> byte2HexFormatted(byte[] byte2HexFormattedByte) {
        // The Optional is empty only for a null array; an empty array gives an Optional holding an
        // empty string.
        if (byte2HexFormattedByte == null) {
            return Optional.empty();
        }

        String str;
        StringBuilder sb = new StringBuilder(byte2HexFormattedByte.length * 2);

        for (int i = 0; i < byte2HexFormattedByte.length; ++i) {
            // Integer.toHexString sign-extends negative bytes, so -128 gives "ffffff80" and 10
            // gives "a".
            str = Integer.toHexString(byte2HexFormattedByte[i]);

            int length = str.length();

            // One digit is padded, so 10 becomes "0A", and longer strings keep their last two
            // digits, so "ffffff80" becomes "80"; every byte ends up as exactly two characters.
            if (length == 1) {
                str = "0" + str;
            } else if (length > 2) {
                str = str.substring(length - 2, length);
            }

            sb.append(str.toUpperCase(Locale.ENGLISH));

            // A colon goes between pairs but not after the last, so a 32-byte SHA-256 digest
            // becomes 32 pairs and 95 characters.
            if (i < byte2HexFormattedByte.length - 1) {
                sb.append(':');
            }
        }

        return Optional.ofNullable(sb.toString());
    }

    /**
     * Get the package of the calling uid that matches the invoke package
     *
     * @param context     context info
     * @param callingUid  calling app id
     * @param invokPkgCheckSignature invoke package to be check
     * @return matching package name, or null if none
     */
    @Nullable
    public static String getCallingPackage(@NonNull Context context, int callingUid, String invokPkgCheckSignature) {
        // Several packages can share one uid, so the lookup returns an array; null means the uid
        // is unknown.
        String[] pkgNames = context.getPackageManager().getPackagesForUid(callingUid);
        if (pkgNames == null) {
            return null;
        }
        Log.d(TAG, "getCallingPackage size : " + pkgNames.length);
        for (int i = 0; i < pkgNames.length; i++) {
            // A null invokPkgCheckSignature never matches, so the method then returns null.
            if (pkgNames[i].equals(invokPkgCheckSignature)) {
                return pkgNames[i];
            }
        }

        return null;
    }

    /**
     * Get Signature
     *
     * @param encodedCert encodedCert
     * @return sha256 of Signature
     */
    @Nullable
    private static Optional<String> getSha256FingerData(byte[] encodedCert) {
        Optional<String> sha256Optional = Optional.empty();
        try {
            // Parses the raw signer bytes as an X.509 certificate; a parse failure lands in the
            // CertificateException handler and the Optional stays empty.
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X509");
            ByteArrayInputStream certificateinputstream = new ByteArrayInputStream(encodedCert);
            Certificate certificate = certificatefactory.generateCertificate(certificateinputstream);
            if (certificate instanceof X509Certificate) {
                X509Certificate castCert = (X509Certificate) certificate;
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                // The digest covers the certificate's DER re-encoding as returned by getEncoded,
                // not the raw input bytes.
                md.update(castCert.getEncoded());
                String sha256 = byte2HexFormatted(md.digest()).get();
                sha256Optional = Optional.ofNullable(sha256);
            }

        } catch (CertificateException e) {
            Log.e(TAG, "getSha256FingerData: CertificateException");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getSha256FingerData: NoSuchAlgorithmException");
        }

        return sha256Optional;
    }

    /**
     * Get Signature of calling app
     *
     * @param context     context info
     * @param packageName package Name
     * @return Calling app signature
     */
    @Nullable
    public static String getSignature(@NonNull Context context, @NonNull String packageName) {
        PackageInfo packageInfo = null;
        try {

            // Android 13 and later take the PackageInfoFlags overload; older releases use the
            // int-flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API level 33 (Android 13) or higher
                packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
            } else {
                // meet deprecated API, then warning
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (packageInfo == null) {
            return null;
        }

        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo == null) {
            return null;
        }

        // Only the current signers of the APK contents are read, not the rotation history, and
        // only the first is fingerprinted.
        Signature[] signs = signingInfo.getApkContentsSigners();

        if (signs == null || signs.length == 0) {
            return null;
        }

        Signature firstSignature = signs[0];
        if (null == firstSignature) {
            return null;
        }

        // A fingerprint is returned only if the certificate parsed and SHA-256 was available;
        // otherwise the result is null.
        Optional<String> sha256SignOptional = getSha256FingerData(firstSignature.toByteArray());
        if (sha256SignOptional.isPresent()) {
            return sha256SignOptional.get();
        }

        Log.e(TAG, "getSignature sha256SignOptional null");
        return null;
    }

    /**
     * Get uid by package Name
     *
     * @param context     context info
     * @param packageName package Name
     * @return uid of the package, or -1 if it is not found
     */
    private static int getUidByInvokePkg(@NonNull Context context, @NonNull String packageName) {
        // Overwritten on both paths: the real uid when the package is installed, -1 when it is
        // not.
        int uid = 0;
        try {
            uid = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_ACTIVITIES).uid;
        } catch (PackageManager.NameNotFoundException e) {
            uid = -1;
        }

        return uid;
    }
}

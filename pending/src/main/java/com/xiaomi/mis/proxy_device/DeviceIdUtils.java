/*
 * Builds a short device identifier. It takes a base id from the first valid source in order: a
 * hashed OEM serial-number system property, then the Android ID, then a random UUID kept in
 * private SharedPreferences. The base id is cached in a static field, joined with build hardware,
 * brand, product and model strings, and reduced to the first 8 uppercase hex characters of its
 * SHA-256 digest. Because of the cache and the stored UUID, repeated calls in one process, and
 * usually across restarts, give the same result.
 */
package com.xiaomi.mis.proxy_device;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xiaomi.mis.easyconnect.utils.ReflectUtil;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.UUID;

public class DeviceIdUtils {

    private static final String TAG = "DeviceIdUtils";
    private static final String SPFS_UUID = "spfs_uuid";
    private static final String SPFS_UUID_KEY = "spfs_uuid_key";
    /**
     * Process-wide cache of the base id, written by both getDeviceId and getCompatId; once it
     * holds a valid id, the property, Android ID and preferences are not read again.
     */
    private static String sDeviceId = "";
    private static Class<?> sClass;

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String result = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
        return result;
    }

    private static String getCompatId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPFS_UUID,
                Context.MODE_PRIVATE);
        String spfsUuid = sharedPreferences.getString(SPFS_UUID_KEY, "");
        // A UUID stored by an earlier run is reused, so the fallback id survives restarts.
        if (isValidId(spfsUuid)) {
            sDeviceId = spfsUuid;
            return spfsUuid;
        }
        String uuid = UUID.randomUUID().toString();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SPFS_UUID_KEY, uuid);
        // apply() writes asynchronously; the returned UUID does not wait for the write to finish.
        edit.apply();
        sDeviceId = uuid;
        return uuid;
    }

    private static String getDeviceId(@NonNull Context context) {
        Objects.requireNonNull(context);
        // Empty, "unknown" and "null" are not valid ids, so a cached placeholder triggers a fresh
        // lookup.
        if (isValidId(sDeviceId)) {
            return sDeviceId;
        }
        // Sources are tried in fixed order and each later one is used only when the earlier result
        // fails isValidId; the UUID source always yields a value.
        String deviceId = getSno();
        if (!isValidId(deviceId)) {
            deviceId = getAndroidId(context);
        }
        if (!isValidId(deviceId)) {
            deviceId = getCompatId(context);
        }
        sDeviceId = deviceId;
        return deviceId;
    }

    public static String getMisDid(Context context) {
        String result = "unknown";
        String deviceId = getDeviceId(context);
        // With no id, result stays "unknown", which is 7 characters long, so the length check
        // below returns it unhashed.
        if (!TextUtils.isEmpty(deviceId)) {
            result = deviceId + Build.HARDWARE + Build.BRAND + Build.PRODUCT + Build.MODEL;
        } else {
            MisLogger.e(TAG, "getDeviceId fail, deviceId:" + result);
        }

        // Only strings longer than 8 characters are hashed, and the output is always at most 8
        // characters.
        if (result.length() <= 8) {
            return result;
        } else {
            // The first 8 hex characters are the first 4 bytes of the SHA-256 digest.
            return sha256(result).substring(0, 8);
        }
    }

    private static String getSno() {
        String property = getSystemProperty("ro.ril.oem.sno", "");
        // no serial number: leave it invalid so the fallbacks are used
        if (TextUtils.isEmpty(property)) {
            return "";
        }
        // The raw serial value is never returned; only 8 hex characters of its hash are.
        String sno = sha256(property).substring(0, 8);
        return sno;
    }

    private static String getSystemProperty(@NonNull String key, @NonNull String defaultValue) {
        //get SystemProperties from reflect
        String str;
        try {
            // SystemProperties.get(String) is called through reflection; if the class cannot be
            // found, or the call returns an empty value, defaultValue is used instead.
            str = (String) ReflectUtil.callStaticObjectMethod(Class.forName("android.os.SystemProperties"), "get"
                    , new Class[] {String.class}, key);
        } catch (ClassNotFoundException e) {
            MisLogger.d(TAG, "getSystemProperty " + key + " : ClassNotFoundException", e);
            str = null;
        }
        if (TextUtils.isEmpty(str)) {
            MisLogger.v(TAG, "getSystemProperty result is empty, return def");
            str = defaultValue;
        }
        return str;
    }

    private static boolean isValidId(String deviceId) {
        // The "unknown" and "null" checks ignore case, so "NULL" or "Unknown" read from a source
        // are also rejected.
        return !TextUtils.isEmpty(deviceId)
                && !"unknown".equalsIgnoreCase(deviceId)
                && !"null".equalsIgnoreCase(deviceId);
    }

    private static String sha256(String sInfo) {
        InputStream inputStream = new ByteArrayInputStream(
                sInfo.getBytes(StandardCharsets.UTF_8));

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[4096];
            int bytesRead;
            // The input is an in-memory stream read in 4096-byte chunks until read() returns no
            // more bytes; checked exceptions are rethrown unchecked.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, bytesRead);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException", e);
        }
        // Get the hash's bytes
        byte[] bytes = messageDigest.digest();
        return toHexString(bytes);
    }

    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] hexDigits =
                {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append("");
            }
            // High nibble first, then low; masking avoids sign extension, e.g. byte 0xF0 (-16)
            // gives (0xF0 >>> 4) = 15 and then 0, which is "F0".
            sb.append(hexDigits[(b & 0xF0) >>> 4]);
            sb.append(hexDigits[b & 0xF]);
        }
        return sb.toString();
    }
}

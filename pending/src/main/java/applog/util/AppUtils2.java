/*
 * Gathers app helpers: finding and caching this app's own account, checking whether a package is
 * installed, checking the value classes of a JSON object, and turning a string into UTF-8 bytes
 * that are gzipped and then passed through EncryptorUtil when SwitchConfig enables compression.
 * checkJsonTypes uses containsIdentity for its exact class matches.
 */
package applog.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.apm.common.utility.d_2;
import com.bytedance.applog.encryptor.EncryptorUtil;

import config.SwitchConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import monitor.ErrorReporter;

@SuppressLint("MissingPermission")
public class AppUtils2 {
    //缓存账户
    public static Account cachedAccount;

    /**
     * Returns the cached account when set; otherwise it looks through accounts whose type equals
     * the package name for one named like the app label. Only a match is cached, so with no match
     * it returns null and searches again on the next call.
     */
    public static Account getAccount(Context context) {
        if (cachedAccount != null) {
            return cachedAccount;
        } else {
            AccountManager accountManager = AccountManager.get(context);
            String label = null;
            String packageName = null;
            try {
                //包名
                packageName = context.getPackageName();
                //应用程序名称
                label = context.getString(context.getApplicationInfo().labelRes);
            }
            catch (Throwable e) {
                d_2.c("NewUserModeUtil", "getAccount:" + e);
            }

            // A failed label or package lookup is caught above and leaves a null, which ends here
            // with a null result.
            if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(packageName)) {
                Account[] accounts = accountManager.getAccountsByType(packageName);
                for (Account account : accounts) {
                    //有的话就用
                    if (account != null && label.equals(account.name)) {
                        cachedAccount = account;
                        break;
                    }
                }

                return cachedAccount;
            }

            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any failure, including an unknown package name, gives false.
            return packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 检查json中每个 key 对应值的类型，数组则检查其中每个元素的类型
     */
    public static boolean checkJsonTypes(JSONObject jsonObject, @Nullable Class<?>[] valList, @Nullable Class<?>[] arrayList)
            throws JSONException {

        // Only values directly under the object are checked: a nested JSONObject is judged by its
        // class alone, and array elements one by one. A null class array skips that check.
        // Example: with "a" holding an Integer and "b" holding ["x"], valList {Integer.class} and
        // arrayList {String.class} give true, but valList {Number.class} gives false, because
        // matching is by identity and not by subtype.
        if (jsonObject == null) {
            return false;
        }
        Iterator<String> it = jsonObject.keys();

        while (it.hasNext()) {
            String key = it.next();
            Object value = jsonObject.get(key);
            if (value == null) {
                return false;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); ++i) {
                    Object subKey = array.get(i);
                    if (arrayList != null && !containsIdentity(arrayList, subKey.getClass())) {
                        return false;
                    }
                }
            } else {
                if (valList != null && !containsIdentity(valList, value.getClass())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares with ==, so for class arrays only exact classes match; a null array throws
     * NullPointerException.
     */
    public static <T> boolean containsIdentity(T[] where, T what) {

        for (T t : where) {
            if (t == what) {
                return true;
            }
        }

        return false;
    }

    public static byte[] gzipCompress(String str) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8 * 1024);
        GZIPOutputStream gzip = null;
        try {
            // A null str throws here; like any failure it is reported, and the method goes on with
            // whatever bytes were written.
            if (SwitchConfig.isCompressEnabled()) {
                gzip = new GZIPOutputStream(outputStream);
                gzip.write(str.getBytes("UTF-8"));
            } else {
                outputStream.write(str.getBytes("UTF-8"));
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        } finally {
            // Closing the gzip stream writes its trailer, so it must happen before toByteArray
            // reads the buffer.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        byte[] contents = outputStream.toByteArray();
        if (SwitchConfig.isCompressEnabled()) {
            //加密
            return EncryptorUtil.a(contents, contents.length);
        }
        return contents;
    }
}

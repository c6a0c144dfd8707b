/*
 * Reaches Context, ActivityManager and UserHandle members through reflection to build a per-user
 * Context, find the current user, get the system user handle and test for the system user. Each
 * method catches every exception, logs it through SpecLogger and returns a fallback instead of
 * throwing: null, a handle for user 0 or for the calling process, a handle from uid 1000, or
 * false.
 */
package com.xiaomi.mis.sdk_common;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

import androidx.annotation.NonNull;

import com.xiaomi.mis.mip.spec_service.SpecLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UserHandleUtils {
    private static final String TAG = "MisSpec";


    /**
     * Invokes Context.createContextAsUser(UserHandle, int) on the given context; the int argument
     * is always 0, and currentUserId only feeds that argument and the log line. Any failure, such
     * as a missing method or the call throwing, returns null, so callers must check for null.
     */
    public static Context createContextAsUser(Context context, UserHandle userHandle) {
        Context resultContext = null;
        int currentUserId = 0;
        try {
            Class<?> contextClass = Class.forName("android.content.Context");
            Method createContextAsUserMethod = contextClass.getDeclaredMethod("createContextAsUser", UserHandle.class,  int.class);
            resultContext = (Context) createContextAsUserMethod.invoke(context, userHandle, currentUserId);
            SpecLogger.d(TAG, "createContextAsUser, currentUserId=" + currentUserId);
        } catch (Exception e) {
            SpecLogger.e(TAG, "createContextAsUser, exception=" + e.getMessage()
                    + ", currentUserId=" + currentUserId);
        }

        return resultContext;
    }

    /**
     * Works in two independent steps: the id from ActivityManager.getCurrentUser, then a handle
     * from UserHandle.of. If step one fails, the id stays 0 and step two still runs, giving user
     * 0's handle; Process.myUserHandle() is used only when step two fails.
     */
    public static UserHandle getCurrentUserHandle() {
        UserHandle currentUserHandle;
        int currentUserId = 0;
        try {
            Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
            Method getCurrentUserMethod = activityManagerClass.getDeclaredMethod("getCurrentUser");
            getCurrentUserMethod.setAccessible(true);
            currentUserId = (int) getCurrentUserMethod.invoke(null);
            SpecLogger.d(TAG, "getCurrentUserMethod, currentUserId=" + currentUserId);
        } catch (Exception e) {
            SpecLogger.e(TAG, "getCurrentUserMethod, exception=" + e.getMessage()
                    + ", currentUserId=" + currentUserId);
        }

        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Method ofMethod = userHandleClass.getDeclaredMethod("of", int.class);
            ofMethod.setAccessible(true);
            currentUserHandle = (UserHandle) ofMethod.invoke(null, currentUserId);
            SpecLogger.d(TAG, "get UserHandle return =" + currentUserHandle);
        } catch (Exception e) {
            SpecLogger.e(TAG, "get UserHandle, exception=" + e.getMessage());
            currentUserHandle = Process.myUserHandle();
        }

        return currentUserHandle;
    }

    /**
     * Reads the static UserHandle.SYSTEM field and falls back to
     * UserHandle.getUserHandleForUid(1000) if that fails.
     */
    public static UserHandle getSystemUserHandle() {
        UserHandle systemUserHandle;
        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Field systemField = userHandleClass.getDeclaredField("SYSTEM");
            systemField.setAccessible(true);
            systemUserHandle = (UserHandle) systemField.get(null);
        } catch (Exception e) {
            SpecLogger.e(TAG, "get getSystemUserHandle, exception=" + e.getMessage());
            systemUserHandle = UserHandle.getUserHandleForUid(1000);
        }

        return systemUserHandle;
    }

    /**
     * Any failure returns false, so a failed lookup cannot be told apart from a handle that is not
     * the system user.
     */
    public static boolean isSystemUser(@NonNull UserHandle userHandle) {
        boolean isSystemUser = false;
        try {
            Class<?> userHandleClass = Class.forName("android.os.UserHandle");
            Method isSystemMethod = userHandleClass.getDeclaredMethod("isSystem");
            isSystemUser = (boolean) isSystemMethod.invoke(userHandle);
        } catch (Exception e) {
            SpecLogger.e(TAG, "get UserHandle, exception=" + e.getMessage());
        }

        return isSystemUser;
    }
}

/*
 * Ends the app's own process and checks the system's lists of running processes and services
 * through ActivityManager. exit first reads a ROM version from SystemUtils. For two listed
 * versions it tries forceStopPackage on the app's own package, and it kills its own pid and calls
 * System.exit only when that path is skipped or fails. The two checks each scan one list from
 * ActivityManager and stop at the first name that matches without regard to case.
 */
package com.alipay.zoloz.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.zoloz.common.app.AppInfo;
import com.alipay.zoloz.common.log.ComLog;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * Process操作类
 */
public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    /**
     * 杀死当前进程
     */
    public static void exit() {
        // Stays false unless forceStopPackage reports success, so the kill below runs whenever the
        // version check, the context lookup or the reflective call does not succeed.
        boolean stop = false;
        try {
            String deviceModel = SystemUtils.getSunMiRomVersion();
            if ("1.0.16".equals(deviceModel)
                || "1.0.18".equals(deviceModel)) {
                Log.w(TAG, "smiletopay protect killProcess， forceStopPackage");
                Context ctx = AppInfo.getInstance().getContext();
                stop = forceStopPackage(ctx, ctx.getPackageName());
            }
        } catch (Throwable t) {
            // Any Throwable is only logged, including the NullPointerException from a null
            // context, so exit still falls through to the kill.
            Log.e(TAG, "forceStopPackage error", t);
        }
        if (!stop) {
            Log.w(TAG, "smiletopay protect killProcess");
            // System.exit(0) follows the pid kill as a second way of ending the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Returns true only when the reflective call returns without throwing; a null context or an
     * empty package name returns false before any lookup.
     */
    public static boolean forceStopPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Log.i(TAG, "forceStopPackage " + packageName);
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ClassUtils.findMethod(mActivityManager, "forceStopPackage", String.class);
            Class[] typeArgs = new Class[]{String.class};
            // getDeclaredMethod finds the method on ActivityManager itself, and invoke runs it on
            // the service instance; a missing method or a refused call lands in the catch and
            // yields false.
            Method forceStopPackage = ActivityManager.class.getDeclaredMethod("forceStopPackage",typeArgs);
            forceStopPackage.invoke(mActivityManager, packageName);
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "forceStopPackage error", t);
            return false;
        }
    }

    /**
     * 判断指定的进程是否运行的API接口
     *
     * @param context     上下文环境
     * @param processName : 进程名称
     *
     * @return true, if is process running
     */
    public static boolean isProcessRunning(Context context, String processName) {
        if (processName == null || context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // A null or empty list gives false without looping.
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null || infos.size() == 0) {
            return false;
        }
        boolean result = false;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : infos) {
            ComLog.d(TAG, processName + " isProcessRunning():" + runningAppProcessInfo.processName);
            // Names are compared ignoring case, and the loop stops at the first match.
            if (processName.equalsIgnoreCase(runningAppProcessInfo.processName)) {
                result = true;
                break;
            }
        }
        ComLog.d(TAG, processName + " isProcessRunning() return " + result);
        return result;
    }

    /**
     * 判断指定的服务当前是否正在运行.根据服务的类名判断.
     *
     * @param context   上下文
     * @param className 要判断的服务的类名.
     *
     * @return true if running, false otherwise.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        if (context == null || null == className) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList = new LinkedList<ActivityManager.RunningServiceInfo>();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most 50 services, so a service beyond the first 50 returned reads as not
            // running. If the call throws, serviceList keeps the empty list created above and the
            // method returns false.
            serviceList = activityManager.getRunningServices(50);
        } catch (Exception e) {
            ComLog.e(e);
        }
        if (serviceList == null || serviceList.size() <= 0) {
            return false;
        }
        ComLog.i(className);
        for (int i = 0; i < serviceList.size(); i++) {
            ComLog.i(serviceList.get(i).service.getClassName());
            // Class names are compared ignoring case, and the loop stops at the first match.
            if (true == (className.equalsIgnoreCase(serviceList.get(i).service.getClassName()))) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}

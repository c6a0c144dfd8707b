/*
 * Singleton front for the VTurbo network manager's methods. Each method passes the target method
 * name, its exact parameter types and the arguments to VturboNetworkProxy, which resolves the
 * class and method by reflection at call time. An int result is cast from the returned object;
 * when the proxy returns null, or the cast throws, the method falls back to -1, and
 * getVTurboNetworkVersion falls back to null. A genuine -1 from the target cannot be told apart
 * from a failure.
 */
package com.alipay.mobile.common.unifynetcontrol.vendor.vturbe;

import android.os.Bundle;
import android.os.Handler;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class VturboManager {

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
    private static class Instance {
        private static VturboManager instance = new VturboManager();
    }

    public static VturboManager getInstance() {
        return Instance.instance;
    }

    /**
     * 注册VTurbo回调
     */
    public int registerVTurboNetworkEvents(Handler handler, int caller) {
        try {
            // The type array must match the target signature exactly; int.class is used for the
            // primitive, since getDeclaredMethod would not match Integer.class.
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("registerVTurboNetworkEvents",
                    new Class[]{Handler.class, int.class},
                    handler, caller);
            if (null != ret) {
                // A non-Integer result throws ClassCastException, which the empty catch turns into
                // -1.
                return (Integer) ret;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 解除注册VTurbo回调
     */
    public int unregisterVTurboNetworkEvents(Handler handler) {
        try {
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("unregisterVTurboNetworkEvents",
                    new Class[]{Handler.class},
                    handler);
            if (null != ret) {
                return (Integer) ret;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * VTurbo降级 接口
     */
    public int releaseStreamPriority(String caller) {
        try {
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("releaseStreamPriority",
                    new Class[]{String.class},
                    caller);
            if (null != ret) {
                return (Integer) ret;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /***
     * VTurbo 升级
     */
    public int requestStreamPriority(String stream, String url, String description,
                                     List<String > pids, int uid, int priority,
                                     int cycle, int retention, int hint,
                                     long timeout, Bundle extras) {
        try {
            // Eleven types line up one-to-one with the eleven arguments; the boxed Integer and
            // Long values are unboxed by invoke to fit the int.class and long.class parameters.
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("requestStreamPriority",
                    new Class[]{String.class, String.class, String.class,
                            List.class, int.class, int.class,
                            int.class, int.class, int.class,long.class,
                            Bundle.class},
                    stream, url, description,
                    pids, uid, priority,
                    cycle, retention, hint,timeout,
                    extras);
            if (null != ret) {
                return (Integer) ret;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /***
     *  查询VTurbo是否授权
     */
    public int checkVTurboNetworkAuthenticated(int caller) {
        try {
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("checkVTurboNetworkAuthenticated",
                    new Class[]{int.class},
                    caller);
            if (null != ret) {
                return (Integer) ret;
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /***
     * 查询VTurbo版本
     */
    public String getVTurboNetworkVersion() {
        try {
            // An empty type array makes the proxy use the no-argument lookup, and no arguments are
            // passed.
            Object ret = VturboNetworkProxy.getInstance().invokeVTurboNetworkMethod("getVTurboNetworkVersion", new Class[]{});
            if (null != ret) {
                // A String result is returned as-is; a missing class or method yields null.
                return (String)ret;
            }
        } catch (Exception e) {

        }
        return null;
    }
}

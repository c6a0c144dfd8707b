/*
 * Calls static methods of android.telephony.vturbo.VTurboNetworkManagerEx by reflection. The class
 * and method are looked up again on every call, made accessible and invoked with no receiver. Any
 * exception is logged and turned into a null return, so a void or null-returning target looks the
 * same as a failure.
 */
package com.alipay.mobile.common.unifynetcontrol.vendor.vturbe;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.lang.reflect.Method;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class VturboNetworkProxy {

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
    private static final class Holder {
        private static final VturboNetworkProxy instance = new VturboNetworkProxy();
    }

    /**
     * The method it serves is static, so this instance is only a receiver for VturboManager's
     * calls.
     */
    static VturboNetworkProxy getInstance() {
        return Holder.instance;
    }

    /**
     * 使用反射调用VTurbo接口
     */
    public static Object invokeVTurboNetworkMethod(String func, Class[] types, Object... args) {
        try {
            // On devices without this class, forName throws ClassNotFoundException and the call
            // returns null.
            Class clazz = Class.forName("android.telephony.vturbo.VTurboNetworkManagerEx");
            Method method = null;
            if (types.length > 0) {
                // getDeclaredMethod finds only methods declared on this class itself, not
                // inherited ones.
                method = clazz.getDeclaredMethod(func, types);
            } else {
                method = clazz.getDeclaredMethod(func);
            }
            method.setAccessible(true);
            // The null receiver requires a static target; an instance method throws
            // NullPointerException, which is caught and gives null.
            return method.invoke(null, args);
        } catch (Exception ex) {
            LogCatUtil.error("VturboNetworkProxy", "invokeVTurboNetworkMethod ex = " + ex.toString());
        }
        return null;
    }
}

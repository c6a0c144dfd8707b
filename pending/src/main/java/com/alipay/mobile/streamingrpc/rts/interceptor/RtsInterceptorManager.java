/*
 * Holds one process-wide, de-duplicated list of RtsInterceptor instances and offers each
 * RtsMessage to all of them in postHandle. Registration and the snapshot taken during dispatch
 * share the instance lock, so interceptors can be added while a message is being dispatched.
 */
package com.alipay.mobile.streamingrpc.rts.interceptor;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.rts.api.RtsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * rts拦截器的管理类
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public class RtsInterceptorManager {

    /**
     * 拦截器的集合
     */
    private List<RtsInterceptor> interceptors = new ArrayList<>();

    /**
     *  单例
     */
    private static volatile RtsInterceptorManager instance;

    /**
     * 构造方法
     */
    private RtsInterceptorManager(){

    }

    /**
     * 单例方法
     */
    public static RtsInterceptorManager getInstance(){
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // threads that skip the lock.
        if (null == instance) {
            synchronized (RtsInterceptorManager.class) {
                if (null == instance) {
                    instance = new RtsInterceptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加拦截器
     */
    public synchronized void addInterceptor(RtsInterceptor interceptor) {
        // contains compares with equals, so an interceptor registered twice is still called only
        // once.
        if(! interceptors.contains(interceptor)) {
            LogCatUtil.info("RtsInterceptorManager", "addInterceptor, class:" + interceptor.getClass().getName());
            interceptors.add(interceptor);
        }
    }

    /**
     * 后置处理
     */
    public boolean postHandle(RtsMessage rtsMessage){
        boolean ret = false;
        if (interceptors == null || interceptors.size() <= 0) {
            return ret;
        }
        final long s_time = System.currentTimeMillis();
        try {
            final RtsInterceptor[] sync;
            synchronized (this) {
                // Copying under the lock lets the loop call interceptors without holding it and
                // unaffected by concurrent additions.
                sync = interceptors.toArray(new RtsInterceptor[interceptors.size()]);
            }
            // Every interceptor is called even after one returns true; the result is true if any
            // did. An exception ends the loop and the result collected so far is returned.
            for (RtsInterceptor interceptor : sync) {
                if (interceptor.postHandle(rtsMessage)) {
                    ret = true;
                    LogCatUtil.info("RtsInterceptorManager", "rtsInterceptor postHandle true, msgId:"
                            + rtsMessage.getMsgID() + ", payloadType:" + rtsMessage.getPayloadType()
                            + ", bizId:" + rtsMessage.getBizID());
                }
            }
        } catch (Throwable e) {
            LogCatUtil.info("RtsInterceptorManager", "postHandle, ex= " + e);
        } finally {
            final long cost = System.currentTimeMillis() - s_time;
            // Only runs taking 100 ms or more are logged.
            if (cost >= 100) {
                LogCatUtil.info("RtsInterceptorManager", "postHandle end, cost:" + cost);
            }
        }

        return ret;
    }
}

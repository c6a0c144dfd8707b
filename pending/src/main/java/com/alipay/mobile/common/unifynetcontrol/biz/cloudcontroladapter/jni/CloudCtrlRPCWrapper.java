/*
 * Gives callers plain-string access to the user id, the device location and a cloud-control RPC.
 * Location and RPC work is submitted to NetworkAsyncTaskExecutor and waited on with a bound: one
 * second for location, the caller's timeout for the RPC. A slow or failing call therefore yields
 * an empty array or empty string instead of an exception. doRpc only checks the process and waits,
 * while executeRpc does the service lookup, the invoke-context setup and the call.
 */
package com.alipay.mobile.common.unifynetcontrol.biz.cloudcontroladapter.jni;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.common.unifynetcontrol.util.UnifynetCtrlUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol",
        ExportJarName = "unknown",
        Level = "product",
        Product = ":android-phone-mobilesdk-unifynetcontrol")
public class CloudCtrlRPCWrapper {
    //get the user Id
    public static String getUserId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    //get the location
    public static String[] getLocation() {
        // Stays empty when the task throws or misses the one-second wait; the future is not
        // cancelled, so the lookup may still finish later on the executor.
        String[] loc = new String[0];
        Future<String[]> future = NetworkAsyncTaskExecutor.submit(new Callable<String[]>() {
            @Override
            public String[] call() {
                // Flattened key/value pairs: even indices hold the keys and odd indices the
                // values, six elements in all.
                return new String[]{"latitude", String.valueOf(UnifynetCtrlUtils.getLatitude()),
                        "longitude",  String.valueOf(UnifynetCtrlUtils.getLongitude()), "adcode", UnifynetCtrlUtils.getAdcode()};
            }
        });

        try{
            loc = future.get(1, TimeUnit.SECONDS);
        } catch (Throwable e) {
            LogCatUtil.error("CloudCtrlRPCWrapper", "GetLocation timeout ", e);
        }
        return loc;
    }

    public static String doRpc( final String operationType,
                                final int timeout,
                                Map<String, String> headers,
                                final String body,
                                final String bizLog) {
        // Outside the main process nothing is submitted and the caller gets an empty string.
        if (!MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
            LogCatUtil.warn("CloudCtrlRPCWrapper", "non-main processes are not allowed to send RPC.");
            return "";
        }

        Future<String> future = NetworkAsyncTaskExecutor.submit(new Callable<String>() {
            public final String call() {
                return executeRpc(operationType, timeout, body, bizLog);
            }
        });

        String result = "";
        try{
            // The same timeout bounds both this wait and the RPC itself through the invoke
            // context. For example, with timeout 3000 the caller gets "" after about three seconds
            // if no result has arrived, while the task is left running.
            result = future.get(timeout, TimeUnit.MILLISECONDS);
        }catch(Throwable e) {
            LogCatUtil.error("CloudCtrlRPCWrapper", "[getCloudCtrlResult], ex=" + e.toString());
        }

        return result;
    }

    private static String executeRpc(final String operationType, final int timeout, final String body, final String bizLog) {
        String result = "";
        long now = System.currentTimeMillis();
        try {
            RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(RpcService.class.getName());
            SimpleRpcService simpleRpcService = (SimpleRpcService) rpcService.getRpcProxy(SimpleRpcService.class);
            RpcInvokeContext rpcInvokeContext = rpcService.getRpcInvokeContext(simpleRpcService);
            // Timeout and biz log are set on the proxy's invoke context before the call so they
            // apply to this request.
            rpcInvokeContext.setTimeout(timeout);
            rpcInvokeContext.setBizLog(bizLog);
            result = simpleRpcService.executeRPC(operationType, body, null);
            if (!TextUtils.isEmpty(result)) {
                LogCatUtil.info("CloudCtrlRPCWrapper", "doRpc".concat(String.valueOf(result)));
            } else {
                LogCatUtil.info("CloudCtrlRPCWrapper",  "doRpc failed.");
            }
        } catch (Throwable e) {
            LogCatUtil.error("CloudCtrlRPCWrapper", "doRpc ex:" + e.toString());
        } finally {
            // Runs on success and on exception, logging the milliseconds elapsed since the lookup
            // began.
            LogCatUtil.info("CloudCtrlRPCWrapper",  "doRpc  cost: [" + (System.currentTimeMillis() - now) + "] ");
        }

        return result;
    }
}

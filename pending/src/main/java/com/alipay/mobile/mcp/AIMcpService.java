/*
 * Keeps a static registry of AIMcpRRpcCallback objects keyed by operation type and passes LUI
 * responses back to their stream hub session. Registering, removing and sending are each posted as
 * a task to ATEdgeAsyncTaskExcutor.executeSerial, so callers return at once. The map is only
 * created or changed inside those tasks. It is created by the first registration, and lookups
 * through getOpCallback expect it to exist.
 */
package com.alipay.mobile.mcp;

import com.alipay.mobile.common.edge.utils.ATEdgeAsyncTaskExcutor;
import com.alipay.mobile.common.edge.utils.ATEdgeLogUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.lui.api.LUIResponseInfo;
import com.alipay.mobile.lui.api.LUISessionInfo;
import com.alipay.mobile.lui.api.LUIStreamHubSession;
import com.alipay.mobile.lui.util.LUIStreamInfo;
import com.alipay.mobile.lui.util.SessionMap;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * MCP Service
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown",
    Level = "base-component", Product = "基础组件")
public class AIMcpService {
    private static final String TAG = "AIMcpService";
    /**
     * Null until the first registration task runs, and holds at most one callback per operation
     * type.
     */
    private static HashMap<String, AIMcpRRpcCallback> opCallbackMap;

    private static AIMcpRRpcCallback getOpCallback(String operationType) {
        if (!opCallbackMap.containsKey(operationType)) {
            ATEdgeLogUtil.e(TAG,
                "[routingOpCallback] mOpMap do not contain opCallback, operationType: " + operationType);
            return null;
        }
        return opCallbackMap.get(operationType);
    }

    public static void registerOpCallback(final String operationType, final AIMcpRRpcCallback mcpCallback) {
        if (operationType == null || mcpCallback == null) {
            return;
        }
        ATEdgeAsyncTaskExcutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                if (opCallbackMap == null) {
                    opCallbackMap = new HashMap<>();
                }
                // A repeat registration only logs a warning, then replaces the earlier callback.
                if (opCallbackMap.containsKey(operationType)) {
                    ATEdgeLogUtil
                        .w(TAG, "[registerOpCallback] operationType is repetitive");
                }
                opCallbackMap.put(operationType, mcpCallback);
            }
        });
    }

    public static void sendResponse(final LUISessionInfo sessionInfo,
        final LUIStreamInfo streamInfo, final LUIResponseInfo responseInfo) {
        ATEdgeAsyncTaskExcutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                try {
                    // The session is looked up when the task runs, not when sendResponse is
                    // called.
                    String sessionId = sessionInfo.sessionId;
                    LUIStreamHubSession session = SessionMap.getInstance().get(sessionId);

                    Class[] paramTypesInvoke = {
                        LUISessionInfo.class,
                        LUIStreamInfo.class,
                        LUIResponseInfo.class};

                    // The declared method named "a" with these three parameter types is made
                    // accessible and invoked reflectively on the session. Any failure, including a
                    // missing method or a null session, is caught as a Throwable and only logged.
                    Method declaredMethod = LUIStreamHubSession.class.getDeclaredMethod(
                        "a", paramTypesInvoke);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(session,sessionInfo, streamInfo, responseInfo);
                } catch (Throwable e) {
                    ATEdgeLogUtil.e(TAG, "[sendResponse] ex:" + e.toString());
                }
            }
        });
    }

    public static void unregisterOpCallback(final String operationType) {
        if (operationType == null) {
            return;
        }
        ATEdgeAsyncTaskExcutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                if (opCallbackMap == null) {
                    return;
                }
                // Removing an unknown type, or any type before the first registration, does
                // nothing and logs nothing.
                if (opCallbackMap.containsKey(operationType)) {
                    opCallbackMap.remove(operationType);
                    ATEdgeLogUtil.i(TAG,
                        "[unregisterOpCallback] remove success, operationType: " + operationType);
                }
            }
        });
    }
}

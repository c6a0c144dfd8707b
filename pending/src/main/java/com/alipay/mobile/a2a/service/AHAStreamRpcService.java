/*
 * Keeps a process-wide registry of stream hub sessions keyed by session id. createAHAStreamSession
 * validates the configuration and callback, then builds and registers a session, and removeSession
 * drops the entry.
 */
package com.alipay.mobile.a2a.service;

import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;

import java.util.concurrent.ConcurrentHashMap;

public class AHAStreamRpcService {
    private static final String TAG = "AHAStreamRpcService";
    /**
     * Static and concurrent, so across all threads at most one session per id is registered until
     * removeSession removes it.
     */
    private static final ConcurrentHashMap<String, AHAStreamHubSession> sessionMap = new ConcurrentHashMap<>();

    /**
     * 创建StreamRpc交互会话
     * @param sessionConfig
     * @param aihStreamHubCallback
     * @return
     */
    public static AHAStreamHubSession createAHAStreamSession(AHAStreamSessionConfiguration sessionConfig, AHAStreamHubCallback aihStreamHubCallback) throws AHA2AException {

        // A null config throws NullPointerException here, outside the try, rather than an
        // AHA2AException.
        if (!sessionConfig.isValidConfig()) {
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_SESSION_CONFIG_INVALID);
        }

        if (aihStreamHubCallback == null) {
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_SESSION_CALLBACK_NULL);
        }

        try {
            AHAStreamHubSession session = new AHAStreamHubSession(sessionConfig, aihStreamHubCallback);
            // putIfAbsent checks and inserts atomically. On a duplicate id the session just built
            // is not registered, and the duplicate error is thrown.
            AHAStreamHubSession sumapSession = sessionMap.putIfAbsent(sessionConfig.getSessionId(), session);
            if (sumapSession != null) {
                throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_SESSION_ISEXISTED);
            }
            return session;
        } catch (AHA2AException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_CREATE_AHASTREAMSESSION_FAILED);
        }
    }

    /**
     * 移除会话
     * @param sessionId
     */
    protected static void removeSession(String sessionId) {
        AHA2ALogUtil.info(TAG, "remove session: " + sessionId);
        sessionMap.remove(sessionId);
    }
}

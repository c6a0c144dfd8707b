/*
 * Wraps a LUIStreamHubSession, registers itself as its callback and relays completion, error and
 * output to an AHAStreamHubCallback. Every relay is queued on a single-thread executor, so
 * callbacks run one at a time in arrival order. RPC clients created here are tracked by client id
 * in a map guarded by mapLock. Completion or error ends in closeSession, which invalidates the
 * session, removes it from AHAStreamRpcService, closes the hub, invalidates and drops every
 * client, and shuts the executor so later callbacks are dropped.
 */
package com.alipay.mobile.a2a.service;

import android.text.TextUtils;

import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;
import com.alipay.mobile.lui.api.LUIResponseInfo;
import com.alipay.mobile.lui.api.LUISessionInfo;
import com.alipay.mobile.lui.api.LUIStreamHubCallback;
import com.alipay.mobile.lui.api.LUIStreamHubSession;
import com.alipay.mobile.lui.util.LUIStreamError;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AHAStreamHubSession implements LUIStreamHubCallback {
    private static final String TAG = "AHAStreamHubSession";
    protected LUIStreamHubSession hubSession;
    private String sessionId;
    private AHAStreamHubCallback sessionCallback;
    private AHAStreamHubSession() {
    }
    /**
     * Keyed by client id; mapLock guards it because removeClient is not synchronized on this
     * object.
     */
    private final HashMap<String, AHAStreamRpcClient> rpcClientMap = new HashMap<>();
    private final Lock mapLock = new ReentrantLock();
    /**
     * volatile so isValid sees changes made on the executor thread.
     */
    private volatile boolean valid = false;

    /**
     * One worker thread keeps callback order and runs closeSession off the hub's own thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected AHAStreamHubSession(AHAStreamSessionConfiguration config, AHAStreamHubCallback callback) {
        this.sessionId = config.getSessionId();
        this.sessionCallback = callback;
        // valid becomes true only after the hub has been created with this object as its callback.
        this.hubSession = LUIStreamHubSession.createSession(buildSessionInfo(config), this);
        setValid(true);
    }

    private LUISessionInfo buildSessionInfo(AHAStreamSessionConfiguration config) {
        AHA2ALogUtil.info(TAG, config.toString());
        LUISessionInfo sessionInfo = new LUISessionInfo();
        sessionInfo.setWeakLogin(false);
        sessionInfo.sessionId = config.getSessionId();
        sessionInfo.sceneCode = config.getSceneCode();
        sessionInfo.userId = config.getUserId();
        sessionInfo.setNoLogin(true);
        return sessionInfo;
    }

    /**
     * Synchronized with resetInnerSession, so after a reset has nulled hubSession no new client
     * can be added; creation throws instead.
     */
    private synchronized AHAStreamRpcClient createInnerRpcClient(String operationType, AHAStreamRpcClientCallback rpcCallback) throws AHA2AException {
        if (hubSession == null) {
            AHA2ALogUtil.error(TAG, "create client failed, dependent hubSession is empty");
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_FAILED);
        }
        AHAStreamRpcClient rpcClient = new AHAStreamRpcClient(operationType, rpcCallback, this);
        mapLock.lock();
        rpcClientMap.put(rpcClient.getClientId(), rpcClient);
        mapLock.unlock();
        return rpcClient;
    }

    /**
     * Closes and nulls the hub first, then marks each client invalid and clears the map; an
     * exception during the sweep is logged and not rethrown, and the lock is still released.
     */
    private synchronized void resetInnerSession() {
        if (hubSession != null) {
            hubSession.closeSession();
            hubSession = null;
        }
        mapLock.lock();
        try {
            rpcClientMap.forEach((key, client) -> {
                AHA2ALogUtil.info(TAG, "remove rocClient: " + key);
                client.setValid(false);
            });
            rpcClientMap.clear();
        } catch (Exception e) {
            AHA2ALogUtil.error(TAG, "err: " + e.getMessage());
        } finally {
            mapLock.unlock();
        }
    }

    private void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Marks the session invalid, removes it from AHAStreamRpcService, then tears down the hub,
     * clients and executor; later callbacks are dropped.
     */
    public void closeSession() {
        AHA2ALogUtil.info(TAG, "closeSession: " + sessionId);
        setValid(false);
        AHAStreamRpcService.removeSession(sessionId);
        resetInnerSession();
        // shutdown lets already queued tasks finish but makes later execute calls throw, which
        // runOnExecutor catches.
        executor.shutdown();
    }

    public AHAStreamRpcClient createAHAStreamRpcClient(String operationType, AHAStreamRpcClientCallback rpcCallback) throws AHA2AException {
        // An empty or null operationType, or a null callback, is rejected before the hub is
        // touched.
        if (TextUtils.isEmpty(operationType) || rpcCallback == null) {
            AHA2ALogUtil.error(TAG, "create client failed, opt or callback is null.");
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_PARAM_ILLEGAL);
        }
        return createInnerRpcClient(operationType, rpcCallback);
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * After closeSession the executor rejects tasks, so a late hub callback is only logged, never
     * delivered.
     */
    private void runOnExecutor(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException ex) {
            AHA2ALogUtil.info(TAG, "session: " + sessionId + " closed, callback dropped.");
        }
    }

    @Override
    public void onComplete() {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                AHA2ALogUtil.info(TAG, "[onComplete] sessionId: " + sessionId);
                if (sessionCallback!= null) {
                    sessionCallback.onComplete();
                }
                // The callback runs before closing, so it still sees a valid session.
                closeSession();
            }
        });
    }

    @Override
    public void onError(LUIStreamError luiStreamError) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                AHA2ALogUtil.error(TAG, "[onError] sessionId: " + sessionId + ", errCode: " + luiStreamError.getCode() + ", errMsg: " + luiStreamError.getMsg() + " closeSession.");
                if (sessionCallback != null) {
                    A2ATaskError mockTaskError = new A2ATaskError(luiStreamError);
                    sessionCallback.onError(mockTaskError);
                }
                // The flag is cleared before closeSession is called, which clears it again.
                setValid(false);
                closeSession();
            }
        });
    }

    @Override
    public void output(LUIResponseInfo luiResponseInfo) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first content entry is forwarded. If contents is empty, get(0)
                    // throws, and the catch reports the convert error code while leaving the
                    // session open.
                    byte[] dataArray = luiResponseInfo.contents.get(0).content.toByteArray();
                    AHA2ALogUtil.info(TAG, "[output] sessionId: " + sessionId + ", received dataLen: " + dataArray.length);
                    if (sessionCallback != null) {
                        sessionCallback.onReceivedDownMessage(dataArray);
                    }
                } catch (Throwable e) {
                    A2ATaskError taskError = new A2ATaskError(A2AErrorConstant.AHA_ERROR_CONVERT_MSG_TO_BYTEARRAY_ERROR);
                    if (sessionCallback != null) {
                        sessionCallback.onError(taskError);
                    }
                }
            }
        });
    }

    /**
     * Called with only mapLock held, not this object's monitor.
     */
    protected void removeClient(String id) {
        mapLock.lock();
        rpcClientMap.remove(id);
        mapLock.unlock();
    }
}

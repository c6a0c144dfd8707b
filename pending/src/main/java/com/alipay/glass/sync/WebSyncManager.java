/*
 * Connects a device to a push-sync service through the native WebSync library and routes its text
 * messages to SyncMessageCenter by topic. connect queues initialization tasks onto one shared
 * single-thread worker: one with the given token, and possibly one with a freshly requested token.
 * Each task builds a ConnectionConfig and calls initialize, which stores it and passes options
 * plus callbacks to WebSync.initialize. The state callback then registers the business handler on
 * CONNECTED and removes it on BROKEN or FAILED. The environment set by init is read when each task
 * is created, so init must run before connect to take effect.
 */
package com.alipay.glass.sync;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.alideviceinfo.biz.rpc.facade.glasspay.GlassPaymentFacade;
import com.alipay.alideviceinfo.core.model.glasspay.CreateAuthTokenReq;
import com.alipay.alideviceinfo.core.model.glasspay.CreateAuthTokenRes;
import com.alipay.glass.log.Log;
import com.alipay.glass.sync.topic.SyncMessageCenter;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class WebSyncManager {

    private static final String TAG = "WebSyncClient";

    // Constants for business identification
    private static final String BIZ_TYPE = "ALIPAY_WEAR_SYNC";

    /**
     * Maps the integer state codes delivered to the connection callback onto ConnectionState;
     * codes outside 1 to 4 fall back to UNKNOWN through the default passed to get in wsConnect.
     */
    private static final SparseArray<ConnectionState> STATE_MAPPING = new SparseArray<>();

    // Static initializer for connection state mapping
    static {
        STATE_MAPPING.put(1, ConnectionState.CONNECTED);
        STATE_MAPPING.put(2, ConnectionState.AUTO_RECONNECTING);
        STATE_MAPPING.put(3, ConnectionState.BROKEN);
        STATE_MAPPING.put(4, ConnectionState.FAILED);
    }


    // region Public Data Structures
    /**
     * Immutable container for business contextual information
     */
    public static class BizPacket {
        public final String appName;
        public final String bizName;
        public final String userId;
        public final List<DataItem> items;

        public BizPacket(String appName, String bizName, String userId,
                         List<DataItem> items) {
            this.appName = appName;
            this.bizName = bizName;
            this.userId = userId;
            // The list is wrapped in a read-only view rather than copied, so later changes to the
            // passed list still show through items; a null list throws NullPointerException here.
            this.items = Collections.unmodifiableList(items);
        }
    }

    /**
     * Single data item with payload and metadata
     */
    public static class DataItem {
        public final boolean isBinary;
        public final byte[] payload;
        public final long msgId;
        public final String bizId;

        public DataItem(boolean isBinary, byte[] payload, long msgId, String bizId) {
            this.isBinary = isBinary;
            // The payload is cloned so the item keeps its own bytes, and null becomes an empty
            // array, so payload is never null.
            this.payload = payload != null ? payload.clone() : new byte[0];
            this.msgId = msgId;
            // A null bizId becomes an empty string, so bizId is never null.
            this.bizId = bizId == null ? "" : bizId;
        }
    }
    // endregion

    // region Connection Management
    /**
     * Connection states mapping to SDK constants
     */
    public enum ConnectionState {
        CONNECTED,
        AUTO_RECONNECTING,
        BROKEN,
        FAILED,
        /**
         * No mapping entry produces UNKNOWN; it is only the fallback for unmapped codes, and
         * handleConnectionState leaves handler registration unchanged for it.
         */
        UNKNOWN
    }
    // endregion

    // region Authentication
    /**
     * Interface for token retrieval mechanism
     */
    public interface AuthTokenProvider {
        /**
         * Called from the token callback in wsConnect; any exception thrown here is logged there
         * and replaced by an empty token.
         */
        String provideToken() throws Exception;
    }

    /**
     * Static token implementation
     */
    private static class StaticAuthTokenProvider implements AuthTokenProvider {

        private final String token;

        StaticAuthTokenProvider(String token) {
            this.token = token;
        }

        @Override
        public String provideToken() {
            // Returns the same token on every call, captured at construction.
            return token;
        }
    }
    // endregion

    // region Private Members
    // Configuration
    private ConnectionConfig mConnectConfig;

    /**
     * Default environment, kept until init is given a non-empty value.
     */
    private String mEnv = "prod";

    // Singleton instance
    private static volatile WebSyncManager instance;
    // endregion


    // region Core Functionality
    private BizPacket convertData(WebSync.BizData webSyncData) {
        List<DataItem> convertedItems = new ArrayList<>(webSyncData.items.size());

        for (WebSync.BizDataItem item : webSyncData.items) {
            DataItem converted = new DataItem(
                    item.isBinary,
                    item.payload != null ? item.payload.clone() : new byte[0],
                    item.msgId,
                    item.bizId != null ? item.bizId : ""
            );
            convertedItems.add(converted);
            Log.e(TAG, "onBizDataReceived:" + item.payload.clone());
        }
        return new BizPacket(
                webSyncData.appName,
                webSyncData.bizName,
                webSyncData.userId,
                Collections.unmodifiableList(convertedItems)
        );
    }

    // Singleton access
    public static WebSyncManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // object, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (WebSyncManager.class) {
                if (instance == null) {
                    instance = new WebSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by all instances; volatile because shutdownGlobalExecutor reads it without holding
     * the class lock.
     */
    private static volatile ExecutorService workerExecutor;

    private static synchronized ExecutorService getWorkerExecutor() {
        // A fresh executor replaces one stopped by shutdownGlobalExecutor, so connect keeps
        // working after a shutdown; with a single thread, queued initialization tasks run one at a
        // time in submission order.
        if (workerExecutor == null || workerExecutor.isShutdown()) {
            workerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    // Numbers threads made by this factory, e.g. WebSyncWorker-1 for the first; a
                    // higher number appears only if the executor replaces a dead thread.
                    Thread thread = new Thread(r, "WebSyncWorker-" + counter.getAndIncrement());
                    return thread;
                }
            });
        }
        return workerExecutor;
    }

    private void handleConnectionState(ConnectionState connState) {
        // AUTO_RECONNECTING and UNKNOWN match no case, so the handler stays registered as it was
        // while the library reconnects.
        switch (connState) {
            case CONNECTED:
                registerHandler();
                break;
            case BROKEN:
            case FAILED:
                unregisterHandler();
                break;
        }
        Log.i(TAG, "Initialization state:" + connState.name());
    }

    private void initialize(ConnectionConfig config,
                            AuthTokenProvider tokenProvider) {
        // A null config is rejected before anything is stored or the library is touched.
        if (config == null) {
            throw new IllegalArgumentException("Config cannot be null");
        }

        // Store configurations
        mConnectConfig = config;
        // mConnectConfig must be assigned before wsConnect, which reads it and fails on null.
        wsConnect(tokenProvider);
    }


    /**
     * Waits up to 3 seconds for queued initialization tasks to finish, then interrupts them with
     * shutdownNow; an interrupt during the wait goes straight to shutdownNow.
     */
    public static void shutdownGlobalExecutor() {
        if (workerExecutor != null && !workerExecutor.isShutdown()) {
            workerExecutor.shutdown();
            try {
                if (!workerExecutor.awaitTermination(3, TimeUnit.SECONDS)) {
                    workerExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                workerExecutor.shutdownNow();
            }
        }
    }

    private void wsConnect(AuthTokenProvider tokenProvider) {
        try {
            // Setup connection options
            WebSync.ConnOptions options = new WebSync.ConnOptions();
            // Throws NullPointerException if no config was stored; the catch below turns it into
            // WebSyncException.
            Objects.requireNonNull(mConnectConfig);
            options.appName = "ALIPAY_WEAR";
            options.userId = mConnectConfig.userId;

            options.env = mConnectConfig.env;
            options.keepAliveInterval = 60;
            Log.d(TAG, "wsConnect keepAliveInterval:" + options);

            // Initialize SDK
            boolean initResult = WebSync.initialize(
                    options,
                    connState -> handleConnectionState(
                            STATE_MAPPING.get(connState, ConnectionState.UNKNOWN)
                    ),
                    () -> {
                        // Exceptions from the provider are logged, and an empty token goes to the
                        // library instead of the exception.
                        try {
                            return tokenProvider.provideToken();
                        } catch (Exception e) {
                            Log.e(TAG, "Token provider error", e);
                            return "";
                        }
                    }
            );
            Log.e(TAG, "Initialization completed:" + initResult);
        } catch (Exception e) {
            // Every failure here, including one from WebSync.initialize, surfaces as the unchecked
            // WebSyncException, which InitializeRunnable catches and logs.
            throw new WebSyncException("Initialize failed", e);
        }
    }

    public void connect(GlassPaymentFacade glassPaymentFacade, String authToken, String tid) {
        // Without the native library loaded, connect does nothing: it neither queues an init task
        // nor requests a token.
        if (!WebSync.isSoLoaded) {
            Log.w(TAG, "load websyncs.so error");
            return;
        }
        // An empty or null authToken skips the immediate init but still falls through to
        // requesting a new token below.
        if (!TextUtils.isEmpty(authToken)) {
            ExecutorService executor = getWorkerExecutor();
            Runnable initTask = new InitializeRunnable(mEnv, authToken, tid);
            executor.execute(initTask);
        } else {
            Log.e(TAG, "authToken is empty");
        }
        // Runs whether or not authToken was given, so a non-empty token can lead to two queued
        // init tasks; the first is queued before this runs, so the single worker handles the
        // fetched token's task last.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                CreateAuthTokenRes createAuthTokenRes = new CreateAuthTokenRes();
                //求token
                CreateAuthTokenReq createAuthTokenReq = new CreateAuthTokenReq();
                createAuthTokenReq.setTid(tid);
                // Blocking request for a token for this tid; a null response is ignored without
                // logging.
                createAuthTokenRes = glassPaymentFacade.createAuthToken(createAuthTokenReq);
                if (createAuthTokenRes != null) {
                    if (createAuthTokenRes.success) {
                        String authToken = createAuthTokenRes.authToken;
                        if (!TextUtils.isEmpty(authToken)) {
                            ExecutorService executor = getWorkerExecutor();
                            // mEnv is read now, so an init call made after this point does not
                            // affect this task.
                            Runnable initTask = new InitializeRunnable(mEnv, authToken, tid);
                            executor.execute(initTask);
                        } else {
                            Log.e(TAG, "createAuthTokenRes error result is empty");
                        }
                    } else {
                        Log.e(TAG, "createAuthTokenRes error result is error:" + createAuthTokenRes.errorCode);
                    }
                }
            }
        });
    }


    public void destroy() {
        // Uses the same native-library guard as connect; a failure inside WebSync.destroy is
        // logged, not rethrown.
        if (!WebSync.isSoLoaded) {
            Log.e(TAG, "load websyncs.so error");
            return;
        }
        try {
            WebSync.destroy();
        } catch (Exception e) {
            Log.e(TAG, "Destroy error", e);
        }
    }

    /**
     * Exception wrapper for initialization errors
     */
    public static class WebSyncException extends RuntimeException {
        public WebSyncException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public void init(String env) {
        // A null or empty env keeps the previous value, initially prod.
        if (!TextUtils.isEmpty(env)) {
            mEnv = env;
        }
    }

    /**
     * Captures env, token and tid at creation, so later changes to mEnv do not affect a task
     * already queued.
     */
    private class InitializeRunnable implements Runnable {
        private final String env;
        private final String authToken;
        private final String tid;

        InitializeRunnable(String env, String authToken, String tid) {
            this.env = env;
            this.authToken = authToken;
            this.tid = tid;
        }

        @Override
        public void run() {
            // Runs on the worker thread; any failure, including WebSyncException or the
            // null-config check, is logged here and does not escape into the executor.
            try {
                ConnectionConfig connectionConfig = new ConnectionConfig(env, tid);
                WebSyncManager.getInstance().initialize(
                        connectionConfig,
                        new StaticAuthTokenProvider(authToken));
            } catch (Exception e) {
                Log.e(TAG, "Initialize error", e);
            }
        }
    }


    /**
     * Called from handleConnectionState on CONNECTED. Each text item is decoded as UTF-8 JSON and
     * must have "topic" and "content" keys; e.g. {"topic":"pay","content":"ok"} with bizId b1
     * becomes handleIncomingMessage("pay", "b1", "ok").
     */
    public void registerHandler() {
        // 注册业务处理器
        WebSync.registerBizHandler(
                BIZ_TYPE,
                (bizType, webSyncData) -> {
                    // 数据有效性校验
                    if (webSyncData == null || webSyncData.items.isEmpty()) {
                        // A null packet or an empty batch is dropped without logging.
                        return;
                    }
                    // Items are handled one at a time; null items, binary items and items without
                    // a payload are skipped.
                    for (WebSync.BizDataItem dataItem : webSyncData.items) {
                        if (dataItem == null) {
                            continue;
                        }
                        Log.i(TAG, "Received msgId:" + dataItem.msgId + ", " + dataItem.bizId);
                        // 二进制数据过滤处理
                        if (dataItem.isBinary) {
                            continue;
                        }
                        if (dataItem.payload == null) {
                            continue;
                        }
                        // A bad item, such as invalid JSON or a missing key, is logged inside this
                        // try and the loop moves on, so one bad item does not drop the rest of the
                        // batch.
                        try {
                            String jsonPayload = new String(dataItem.payload, "UTF-8");
                            Log.i(TAG, String.format(Locale.US,
                                    "Received msg: bizId=%s, msgId=%d, payload=%s",
                                    dataItem.bizId, dataItem.msgId, jsonPayload));
                            JSONObject jsonObject = new JSONObject(jsonPayload);
                            String topic = jsonObject.getString("topic");
                            String content = jsonObject.getString("content");
                            SyncMessageCenter.getInstance().handleIncomingMessage(topic, dataItem.bizId, content);
                        } catch (Exception e) {
                            Log.e(TAG, "registerBizHandler failed", e);
                        }
                    }
                }
        );
    }

    /**
     * Called on BROKEN or FAILED, so no messages are handled until the next CONNECTED registers
     * the handler again.
     */
    public void unregisterHandler() {
        // 注销业务处理器
        WebSync.unregisterBizHandler(BIZ_TYPE);
    }
}

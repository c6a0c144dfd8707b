/*
 * Wraps one streaming RPC on a hub session. The constructor opens the inner stream and registers
 * this object as its callback, and sendRequest packs raw bytes into a request. Hub callbacks
 * (output, onError, onComplete) are queued onto a private single-thread executor, which hands each
 * content item to the business callback. The volatile valid flag holds the lifecycle state: it is
 * set only after the stream opens, and it is cleared by closeRpc, which also shuts the executor
 * and detaches the client from its session. A response with hasNext false, or any stream error,
 * ends the RPC through closeRpc.
 */
package com.alipay.mobile.a2a.service;

import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.A2ATaskError;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;
import com.alipay.mobile.lui.api.LUIRequestInfo;
import com.alipay.mobile.lui.api.LUIResponseInfo;
import com.alipay.mobile.lui.api.LUIStreamHubCallback;
import com.alipay.mobile.lui.api.LUIStreamHubClient;
import com.alipay.mobile.lui.pb.XUIMessageContentPB;
import com.alipay.mobile.lui.util.LUIStreamError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import okio.ByteString;

public class AHAStreamRpcClient implements LUIStreamHubCallback {
    private static final String TAG = "AHAStreamRpcClient";
    /**
     * One worker thread runs hub callbacks in arrival order, so the business callback sees data,
     * completion and errors one at a time and never on the hub's own thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because closeRpc writes it on the executor thread while sendRequest reads it on
     * callers' threads.
     */
    private volatile boolean valid = false;

    private AHAStreamRpcClientCallback clientCallback;
    /**
     * Held weakly so an open client does not keep its session reachable; closeRpc detaches only if
     * the session still exists.
     */
    private WeakReference<AHAStreamHubSession> mSessionRef;
    private String operationType;
    private String clientId;

    private LUIStreamHubClient client;

    private AHAStreamRpcClient() {
    }

    /**
     * 创建RPC客户端
     * @param operationType
     * @param rpcClientCallback
     * @param session
     * @throws AHA2AException
     */
    protected AHAStreamRpcClient(String operationType, AHAStreamRpcClientCallback rpcClientCallback, AHAStreamHubSession session) throws AHA2AException {
        this.operationType = operationType;
        this.clientCallback = rpcClientCallback;
        this.mSessionRef = new WeakReference<>(session);

        try {
            // Registers this object as the stream callback. If this or anything after it throws,
            // valid stays false and the caller gets the create-failed AHA2AException instead of a
            // half-built client.
            this.client = session.hubSession.createStreamRPC(operationType, this);
            this.clientId = UUID.randomUUID().toString();
            setValid(true);
        } catch (Exception ex) {
            AHA2ALogUtil.error(TAG, "create inner stream rpc failed.");
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_CODE_CREATE_STREAM_RPC_FAILED);
        }
    }

    /**
     * 构建请求对象
     * @param dataToSend
     * @return
     */
    private LUIRequestInfo constructRequest(byte[] dataToSend) {
        // hasNext is left unset, so each sendRequest goes out as a single request carrying exactly
        // one content item.
        LUIRequestInfo requestInfo = new LUIRequestInfo();
        requestInfo.protocolVersion = "2.0";  // 必填-协议版本
        XUIMessageContentPB content = new XUIMessageContentPB();
        content.contentType = "BizDefinedType";
        content.contentEncoding = "octstream";
        content.content = ByteString.of(dataToSend);
        List<XUIMessageContentPB> contentPBList = new ArrayList<>();
        contentPBList.add(content);
        requestInfo.contents = contentPBList;  // 必填-数据内容
        return requestInfo;
    }


    /**
     * 处理流式响应数据
     * @param contents
     * @param hasNext
     */
    private void dispatchReceivedData(List<XUIMessageContentPB> contents, boolean hasNext) {
        // Each content item reaches the business callback as its own onReceivedData call, in list
        // order. A null list throws here, and output's task logs the error.
        for (XUIMessageContentPB content : contents) {
            byte[] bytes = content.content.toByteArray();
            AHA2ALogUtil.info(TAG, "call biz onReceivedData, client: " + this.clientId + ", dataLen: " + bytes.length);
            if (this.clientCallback != null) {
                this.clientCallback.onReceivedData(bytes);
            }
        }

        // The RPC is closed before the business onComplete runs, so inside that callback isValid
        // already returns false and sendRequest would throw.
        if (!hasNext) {
            AHA2ALogUtil.info(TAG, "close Rpc: " + this.clientId);
            closeRpc();
            if (this.clientCallback != null) {
                this.clientCallback.onComplete();
            }
        }
    }

    /**
     * 关闭RPC客户端
     */
    public void closeRpc() {
        try {
            // Makes closing idempotent: a second call, from onError or the final response, only
            // logs and returns.
            if (!this.isValid()) {
                AHA2ALogUtil.error(TAG, "client: " + this.clientId + ", is invalid, exit.");
                return;
            }

            // Clearing the flag first makes later sendRequest calls fail. shutdown lets tasks that
            // are already queued finish, but runOnExecutor then drops any callback that arrives
            // later.
            setValid(false);
            executor.shutdown();

            if (this.client != null) {
                this.client.close();
                AHAStreamHubSession session = mSessionRef.get();
                if (session != null) {
                    session.removeClient(this.clientId);
                }
            }
        } catch (Exception ex) {
            // Close failures are logged and swallowed, so callers never see an exception from
            // closeRpc.
            AHA2ALogUtil.error(TAG, "closeRpc err: " + ex.getMessage());
        }
    }

    /**
     * 获取客户端ID
     * @return
     */
    protected String getClientId() {
        return this.clientId;
    }

    private void runOnExecutor(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException ex) {
            AHA2ALogUtil.info(TAG, "client: " + this.clientId + " closed, callback dropped.");
        }
    }

    /**
     * 判断当前rpc客户端是否有效
     * @return
     */
    public boolean isValid() {
        return this.valid;
    }

    @Override
    public void onComplete() {
        // Only logs. The business onComplete fires from dispatchReceivedData when a response
        // arrives with hasNext false.
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                AHA2ALogUtil.info(TAG, "onComplete, clientId: " + clientId);
            }
        });
    }

    @Override
    public void onError(LUIStreamError luiStreamError) {
        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                AHA2ALogUtil.error(TAG, "onError, clientId: " + clientId + ", err: " + luiStreamError.getMsg());
                if (clientCallback != null) {
                    A2ATaskError err = new A2ATaskError(luiStreamError);
                    clientCallback.onError(err);
                }
                closeRpc();
            }
        });
    }

    @Override
    public void output(LUIResponseInfo luiResponseInfo) {
        AHA2ALogUtil.info(TAG, "onReceivedData, clientId: " + this.clientId + ", XUIMessageContents: " + (luiResponseInfo.contents == null ? 0 : luiResponseInfo.contents.size()) + ", hasNext: " + luiResponseInfo.hasNext);

        runOnExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    dispatchReceivedData(luiResponseInfo.contents, luiResponseInfo.hasNext);
                } catch (Exception ex) {
                    AHA2ALogUtil.error(TAG, "output, error: " + ex.getMessage());
                }
            }
        });
    }

    /**
     * 发送请求数据
     * @param dataToHubRpc
     */
    public void sendRequest(byte[] dataToHubRpc) throws AHA2AException {
        // Validity is checked before the inner client, so a closed client reports the invalid code
        // even though client is still set.
        if (!this.isValid()) {
            AHA2ALogUtil.error(TAG, "client: " + this.clientId + ", is invalid.");
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_RPC_CLIENT_INVALID);
        }

        if (this.client == null) {
            AHA2ALogUtil.error(TAG, "client: " + this.clientId + ", inner clientHub is null");
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_RPC_CLIENT_INNER_HUBCLIENT_NULL);
        }

        try {
            // 构造请求
            LUIRequestInfo request = this.constructRequest(dataToHubRpc);
            AHA2ALogUtil.info(TAG, "rpc: " + this.operationType + ", send data, len = " + dataToHubRpc.length);
            // 发送数据
            this.client.input(request);
        } catch (Exception ex) {
            // Any failure while building or sending, including a null data array, surfaces only as
            // this error code; the original exception is not attached.
            throw new AHA2AException(A2AErrorConstant.AHA_ERROR_STREAM_RPC_CLIENT_CONSTRUCT_REQ_FAILED);
        }
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

/*
 * Owns the current websocket client and the connect sequence around it. connect sets a static
 * isConnecting flag under connectLock so only one attempt runs, then on a new thread starts a
 * watchdog timer whose finish clears the flag, initializes the SDK, builds the cloud config and
 * creates a client for each job entry. Every client callback is forwarded to the caller's
 * NetWorkCallback and may clear the flag early through resetConnectingFlag. The send methods run
 * on a shared executor and use whatever mClient holds when the task runs, only logging success or
 * failure.
 */
package com.pelrilia.glasses.intention.logic;

import android.content.Context;

import com.pelrilia.glasses.intention.callback.NetWorkCallback;
import com.pelrilia.glasses.intention.helper.LogDisplayView;
import com.pelrilia.glasses.intention.helper.Logger;
import com.pelrilia.glasses.intention.helper.ThreadPoolManager;
import com.pelrilia.glasses.intention.helper.UniversalTimer;
import com.pelrilia.glasses.network.AGSNetworkServiceManager;
import com.pelrilia.glasses.network.callback.AGSWssCallback;
import com.pelrilia.glasses.network.face.IAGSWssClient;
import com.pelrilia.glasses.network.model.AGSAudioCodecInfo;
import com.pelrilia.glasses.network.model.AGSNetCloudEnv;
import com.pelrilia.glasses.network.model.AGSNetJobInfo;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 网络管理层
 */
public class NetWorkManager {

    private static final String TAG = "NetWorkManager" ;

    /**
     * Static, so IntentManager.init can reset it directly; while true, connect returns at once.
     */
    public static volatile boolean isConnecting = false ;
    // WSS 客户端
    private IAGSWssClient mClient;
    /**
     * Makes the test and set of isConnecting in connect one step, so two callers cannot both start
     * a connection.
     */
    private final Object connectLock = new Object();

    /**
     * Returns without change when a current client exists and its id does not equal clientId
     * (case-insensitive; a null clientId also returns). Otherwise, if still connecting, clears the
     * flag and stops the timer named by the first argument.
     */
    private void resetConnectingFlag(String operation ,String clientId) {
        if (mClient != null && !mClient.getClientId().equalsIgnoreCase(clientId)) {
            return;
        }
        if (isConnecting) {
            Logger.log(TAG, "==============reset isConnecting #1", false);
            isConnecting = false ;
            UniversalTimer.getInstance().stopTimer(operation);
        }
    }

    /**
     * 关闭网络层
     */
    public void closeNetworkConnection() {
        // Closes only the current client; mClient keeps its reference until connect replaces it.
        if (mClient != null) {
            AGSNetworkServiceManager.getInstance().closeConnect(mClient);
        }
    }

    /**
     * 建联
     * @param context
     * @param callback
     * @param operation
     * @param extInfo
     */
    public void connect(Context context, NetWorkCallback callback, final String operation, Map<String, String> extInfo) {
        // A null callback is rejected before the flag is set, so it does not block later attempts.
        if (callback == null) {
            Logger.e(TAG,"connect callback is null.",true);
            return;
        }
        synchronized (connectLock) {
            if (isConnecting) {
                Logger.e(TAG,"network is connecting",true);
                return;
            }
            isConnecting = true;
        }
        Logger.log(TAG, "==============invoke connect after", false);

        // SDK setup and client creation run on a new thread each time, so the caller returns at
        // once.
        new Thread (new Runnable(){
            @Override
            public void run() {
                // The id is unique per manager instance via identityHashCode, so it cannot collide
                // with other timers such as sendLbs.
                String timerTaskId = TAG + "_connect_" + System.identityHashCode(NetWorkManager.this);
                // Watchdog: if no client callback resets the flag first, onFinish clears it so
                // connect can be tried again.
                UniversalTimer.getInstance().startTimer(1000, 0, 5 * 1000 , timerTaskId, new UniversalTimer.TimerCallback() {
                    @Override
                    public void onTick(long remainingTime) {
                    }

                    @Override
                    public void onFinish() {
                        Logger.log(TAG, "==============reset isConnecting #2", false);
                        Logger.log(TAG, "connect timeout, reset isConnecting to false.", true);
                        synchronized (connectLock) {
                            isConnecting = false;
                        }
                    }
                });
                // 初始化 SDK
                AGSNetworkServiceManager.getInstance().init(context);
                Logger.log(TAG, "===============do create connection", false);
                // 初始化基本的云端配置信息
                AGSNetCloudEnv cfg = AGSNetworkServiceManager.getInstance().initCloudEnv(operation, extInfo);
                for (AGSNetJobInfo item : cfg.jobInfoList) {
                    // Each callback is forwarded first and then tries to clear the connecting
                    // flag, so the caller sees the event before a new connect can start.
                    IAGSWssClient client = AGSNetworkServiceManager.getInstance().createConnect(item, cfg.wssParams, new AGSWssCallback() {
                        @Override
                        public void onReady(@Nullable String operation) {
                            Logger.log(TAG, "onReady Received : " + operation, false);
                            callback.onReady(operation);
                            resetConnectingFlag(timerTaskId, operation);
                        }

                        @Override
                        public void onData(@Nullable byte[] data, @Nullable String operation, @Nullable Map<String, String> extInfo) {
                            callback.onData(data, operation, extInfo);
                            resetConnectingFlag(timerTaskId, operation);
                        }

                        @Override
                        public void onTextData(@Nullable String text, @Nullable String operation, @Nullable Map<String, String> extInfo) {
                            callback.onTextData(text, operation, extInfo);
                            resetConnectingFlag(timerTaskId, operation);

                        }

                        @Override
                        public void onError(@Nullable String operation, int errCode, @Nullable String errMsg) {
                            callback.onError(operation,errCode, errMsg);
                            resetConnectingFlag(timerTaskId, operation);
                        }

                        @Override
                        public void onEvent(@Nullable String code, int type, @Nullable String time) {
                            callback.onEvent(code, type, time);
                            resetConnectingFlag(timerTaskId, time);
                        }
                    });
                    // While no ready client exists, the old client is closed and replaced by the
                    // new one; once one is ready, each newly made client is closed. E.g. with two
                    // job entries and the first not ready by the second pass, the second replaces
                    // it.
                    if (!netIsReady()) {
                        closeNetworkConnection();
                        if (client != null) {
                            Logger.log(TAG, "============== new client created: " + client.getClientId(), false);
                            mClient = client;
                        } else {
                            Logger.e(TAG,"connect client is null.",true);
                        }
                    } else if (client != null) {
                        AGSNetworkServiceManager.getInstance().closeConnect(client);
                    }
                }
            }
        }).start();

    }

    /**
     * True only when a client exists and reports ready; IntentManager.sendData uses this to decide
     * between sending and reconnecting.
     */
    public boolean netIsReady() {
        Logger.log(TAG, "invoke netIsReady.", false);
        if (mClient != null && mClient.isReady()) {
            Logger.log(TAG, mClient.getClientId() + ": isReady is true.", false);
            LogDisplayView.appendLog("sendText success.");
            return true;
        }
        Logger.log(TAG, (mClient != null ? mClient.getClientId() : "null") + ": isReady is false.", false);
        LogDisplayView.appendLog("sendText success.");
        return false;
    }

    /**
     * 发送音频
     * @param audio
     * @param info
     * @param extMap
     */
    public void sendAudio(byte[] audio, AGSAudioCodecInfo info, Map<String, String> extMap) {
        Logger.log(TAG, "invoke sendAudio.", false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // mClient is read when the task runs, so a client swapped in by connect
                    // meanwhile gets the data; a missing client or false result is only logged,
                    // and the data is not queued again.
                    if (mClient != null && mClient.sendAudio(audio, info, extMap)) {
                        Logger.log(TAG, "sendAudio success.", false);
                        LogDisplayView.appendLog("sendAudio success.");
                    } else {
                        Logger.log(TAG, "sendAudio false.", false);
                        LogDisplayView.appendLog("sendAudio false.");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception sending audio: " + e.getMessage(), false);
                }
            }
        };

        // Image and text tasks go to this same executor.
        ThreadPoolManager.getInstance().getAudioSendExecutor().execute(runnable);
    }

    /**
     * Same pattern as sendAudio: mClient is read at run time and failures are only logged.
     */
    public void sendImage(byte[] image, Map<String, String> extMap) {
        Logger.log(TAG, "invoke sendImage.", false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mClient != null && mClient.sendImage(image, extMap)) {
                        Logger.log(TAG, "sendImage success.", false);
                        LogDisplayView.appendLog("sendImage success.");
                    } else {
                        Logger.log(TAG, "sendImage false.", false);
                        LogDisplayView.appendLog("sendImage false.");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception sending Image: " + e.getMessage(), false);
                }
            }
        };
        ThreadPoolManager.getInstance().getAudioSendExecutor().execute(runnable);
    }

    /**
     * Same pattern as sendAudio; the text and its map go to mClient as given.
     */
    public void sendTextData(final String textData, Map<String, String> extMap) {
        Logger.log(TAG, "invoke sendTextData.", false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mClient != null && mClient.sendTextData(textData, extMap)) {
                        Logger.log(TAG, "sendText success.", false);
                        LogDisplayView.appendLog("sendText success.");
                    } else {
                        Logger.log(TAG, "sendText false.", false);
                        LogDisplayView.appendLog("sendText false.");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception sending text: " + e.getMessage(), false);
                }
            }
        };
        ThreadPoolManager.getInstance().getAudioSendExecutor().execute(runnable);
    }
}

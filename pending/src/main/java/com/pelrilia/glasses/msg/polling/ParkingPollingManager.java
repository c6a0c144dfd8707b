/*
 * Polls a parking-message RPC once a minute for the current user and device, and plays back any
 * returned text. startPolling reads the UID and SN through PayTool, stores them and posts a
 * runnable on a main-looper handler; the runnable reposts itself while isPolling is true. Each
 * tick starts a worker thread, and isRequestProcessing keeps at most one request in flight. The
 * worker reads the last reported tag from MessageTagStorage, calls the repository, plays
 * messageText when needReport is set, then saves the returned tag so the next request sends it.
 * stopPolling clears the flag and removes the pending tick.
 */
package com.pelrilia.glasses.msg.polling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.msg.constant.Constants;
import com.pelrilia.glasses.msg.repository.impl.ParkingMessageRepositoryImpl;
import com.pelrilia.glasses.msg.repository.model.ParkingMessageResponse;
import com.pelrilia.glasses.msg.storage.MessageTagStorage;
import com.pelrilia.glasses.msg.util.SensitiveDataUtils;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.pay.PayTool;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 停车消息轮询管理器（单例）
 * 
 * 核心功能：
 * 1. 每1分钟请求一次网络
 * 2. 判断返回结果中needReport是否为true
 * 3. 每次请求都使用本地保存的messageTag（reportedMessageTag）
 * 4. 若将播报，则更新本地的messageTag
 * 5. 轮询在主线程调度，网络请求与播报在独立线程中执行
 */
public class ParkingPollingManager {

    private static final String TAG = Constants.TAG_PARKING_POLLING;

    // 单例实例
    private static volatile ParkingPollingManager instance;

    // 定时器相关
    private Handler handler;

    // 轮询数据
    private String userId;
    /**
     * userId, SN and glassesChannel are written by startPolling before the first tick is posted,
     * and read later by the worker thread.
     */
    private String SN;
    private String glassesChannel;

    // 轮询状态
    private AtomicBoolean isPolling = new AtomicBoolean(false);

    // 网络请求状态控制
    private AtomicBoolean isRequestProcessing = new AtomicBoolean(false);

    // 上下文（用于获取MessageTagStorage）
    private Context appContext;

    // 常量定义
    private static final long PARKING_POLLING_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);

    // 轮询任务Runnable
    private Runnable pollingRunnable;

    /**
     * 私有构造函数，防止外部实例化
     */
    private ParkingPollingManager() {
        // Ticks always run on the main thread, whatever thread called startPolling, so the wear
        // check below runs there too.
        this.handler = new Handler(Looper.getMainLooper());
        initPollingRunnable();
    }

    /**
     * 获取单例实例
     * 
     * @return ParkingPollingManager实例
     */
    public static ParkingPollingManager getInstance() {
        if (instance == null) {
            synchronized (ParkingPollingManager.class) {
                if (instance == null) {
                    instance = new ParkingPollingManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化轮询任务
     */
    private void initPollingRunnable() {
        pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // Checking the flag stops both the request and the repost once stopPolling has
                // run, even if this tick was already dequeued.
                if (isPolling.get()) {
                    // Returns at once because the request runs on its own thread. The next tick is
                    // then posted one minute after this one, so a slow request makes later ticks
                    // skip rather than pile up.
                    performNetworkRequest();
                    // 继续下一次轮询
                    handler.postDelayed(this, PARKING_POLLING_INTERVAL_MILLIS);
                }
            }
        };
    }

    /**
     * 执行网络请求（独立单线程）
     * 通过AtomicBoolean控制请求状态，确保同时只有一个请求在处理
     */
    private void performNetworkRequest() {
        // 尝试启动请求，如果已经有请求在处理中则直接退出
        if (!isRequestProcessing.compareAndSet(false, true)) {
            Logger.warn(TAG,
                    "上一个网络请求仍在处理中，跳过本次请求 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
            return;
        }

        // 检测是否佩戴眼镜
        boolean isWearDetection = SmartInterface.onWearDetection();
        // The flag is reset here because no worker thread starts, so no finally block would reset
        // it.
        if (!isWearDetection) {
            Logger.warn(TAG, "未佩戴眼镜，跳过本次请求 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
            isRequestProcessing.set(false);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 每次请求都使用本地保存的messageTag（reportedMessageTag）
                    String reportedMessageTag = null;
                    // When storage cannot be reached the tag stays null, and the request is sent
                    // without a previous tag.
                    if (appContext != null) {
                        MessageTagStorage storage = MessageTagStorage.getInstance(appContext);
                        if (storage != null) {
                            reportedMessageTag = storage.getReportedMessageTag(Constants.SCENE_PARKING);
                        }
                    }

                    // 调用Repository处理业务
                    ParkingMessageRepositoryImpl parkingMessageRepository = ParkingMessageRepositoryImpl.getInstance();
                    ParkingMessageResponse parkingMessageResponse;
                    if (parkingMessageRepository != null) {
                        parkingMessageResponse = parkingMessageRepository.pullParkingMessage(userId, SN,
                                glassesChannel, reportedMessageTag);
                    } else {
                        Logger.error(TAG,
                                "获取停车消息仓库实例失败 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
                        // Built locally so the success check below always has an object to test,
                        // and that check then leads to the error log.
                        parkingMessageResponse = new ParkingMessageResponse(false, "", "", false, "");
                    }

                    // 业务处理成功
                    if (parkingMessageResponse.isSuccess()) {
                        // 步骤3: 解析needReport和messageText
                        boolean needReport = parkingMessageResponse.isNeedReport();
                        if (needReport) {
                            String messageText = parkingMessageResponse.getMessageText();
                            // Null text is turned into "" so that the empty check below treats
                            // missing and empty text the same way.
                            if (messageText == null) {
                                messageText = "";
                            }
                            Logger.debug(TAG, "停车消息通知: " + messageText);

                            // 步骤4: 判断是否需要播报

                            if (!TextUtils.isEmpty(messageText)) {

                                Logger.warn(TAG, "播报停车消息: " + messageText);

                                // The tag is saved only after playback starts. A needReport
                                // response with empty text therefore keeps the old tag, and the
                                // next request sends that old tag again.
                                SmartInterface.startPlayback(messageText);

                                // 步骤5: 如果已播报，保存messageTag为reportedMessageTag
                                String messageTag = parkingMessageResponse.getMessageTag();
                                if (messageTag == null) {
                                    messageTag = "";
                                }
                                // A null or empty returned tag leaves the stored tag unchanged.
                                if (!TextUtils.isEmpty(messageTag) && appContext != null) {
                                    MessageTagStorage storage = MessageTagStorage.getInstance(appContext);
                                    if (storage != null) {
                                        storage.saveReportedMessageTag(Constants.SCENE_PARKING, messageTag);
                                        Logger.debug(TAG, "保存reportedMessageTag: " + messageTag);
                                    } else {
                                        Logger.error(TAG,
                                                "获取MessageTagStorage失败 - 用户ID: "
                                                        + SensitiveDataUtils.desensitizeUserId(userId));
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.error(TAG, "RPC业务处理失败 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));
                    }

                } finally {
                    // 处理完成后重置状态，允许下一次请求
                    isRequestProcessing.set(false);
                }
            }
        }).start();
    }

    /**
     * 检查是否正在轮询
     * 
     * @return true表示正在轮询，false表示未轮询
     */
    public boolean isPolling() {
        return isPolling.get();
    }

    /**
     * 设置用户ID
     * 
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        // Overwritten the next time startPolling runs past its checks, which takes the user ID
        // from PayTool instead.
        this.userId = userId;
    }

    /**
     * 开始停车消息轮询
     * 
     * @param context 应用上下文
     */
    public void startPolling(Context context) {
        if (context == null) {
            Logger.error(TAG, "传入的Context为空");
            return;
        }
        // The application context is stored because this singleton outlives any caller.
        this.appContext = context.getApplicationContext();
        // UID and SN are read fresh on every call, so a change of user or device is caught by the
        // comparison below.
        String uid = PayTool.getUID(appContext, "", false);
        String sn = PayTool.getDeviceSN(appContext, "", false);
        this.glassesChannel = Constants.CHANNEL_XIAOMI_GLASSES;

        if (TextUtils.isEmpty(uid)) {
            Logger.error(TAG, "userId为空");
            return;
        }

        if (TextUtils.isEmpty(sn)) {
            Logger.error(TAG, "SN为空");
            return;
        }

        if (TextUtils.isEmpty(glassesChannel)) {
            Logger.error(TAG, "glassesChannel为空，无法开始轮询");
            return;
        }

        // 如果已经轮询中，检查参数是否变化
        if (isPolling()) {
            // Both fields are non-null here because they are set before the flag turns true.
            // Example: while polling for uid A and sn S, a call with A and S returns at once, but
            // a call with B and S stops polling and restarts it for B.
            if (userId.equals(uid) && SN.equals(sn)) {
                Logger.warn(TAG, "已经开始停车轮询 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(uid) + ", SN: " + sn);
                return;
            } else {
                // 用户信息变化，停止当前轮询并重新开始（但不发送退出请求）
                stopPolling();
                // stopPolling has cleared the flag, so the compareAndSet below succeeds and
                // polling restarts with the new values.
                Logger.warn(TAG,
                        "用户切换 - 新用户ID: " + SensitiveDataUtils.desensitizeUserId(uid) + ", SN: " + sn);
            }
        }

        // 保存参数
        this.userId = uid;
        this.SN = sn;

        // 开始轮询
        if (isPolling.compareAndSet(false, true)) {
            Logger.debug(TAG, "开始停车轮询 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(uid) + ", glassesChannel: "
                    + this.glassesChannel);

            // 立即执行第一次请求
            handler.post(pollingRunnable);
        }
    }

    /**
     * 停止停车消息轮询
     * 不发送退出停车模式请求
     */
    public void stopPolling() {
        if (isPolling.compareAndSet(true, false)) {
            // Only the queued tick is removed. A worker thread already running is not stopped and
            // can still play back and save a tag.
            handler.removeCallbacks(pollingRunnable);

            Logger.debug(TAG, "停止停车轮询 - 用户ID: " + SensitiveDataUtils.desensitizeUserId(userId));

        }
    }

}

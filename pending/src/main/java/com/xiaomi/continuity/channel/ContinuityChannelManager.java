/*
 * Process-wide entry point for the channel API. getInstance builds one instance holding the shared
 * ContinuityConnectionManager and an NChannelManager. The channel calls (create, confirm, destroy,
 * register and unregister listener) check their arguments and pass them to NChannelManager. The
 * feature, channel-info and unbind calls go straight to the connection manager. It also relays
 * death of the remote service to Runnables the app registers: a service listener added in the
 * constructor schedules binderDied on the main looper, debounced over 100 ms, and binderDied posts
 * every registered Runnable to the main thread.
 */
package com.xiaomi.continuity.channel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.xiaomi.continuity.ContinuityServiceListener;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.MessageBuilder;
import com.xiaomi.continuity.netbus.LinkAddress;
import com.xiaomi.continuity.netbus.utils.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class ContinuityChannelManager {
    private static final String TAG = "ContinuityChannel.Manager";

    /**
     * Single shared instance, created lazily under the class lock in getInstance; later calls
     * return it whatever Context they pass.
     */
    private static ContinuityChannelManager mInstance;
    /**
     * Static, but it is assigned in the private constructor, so it holds the connection manager
     * from the one construction done in getInstance.
     */
    private static ContinuityConnectionManager mConnManager;
    /**
     * Handler on the main looper, so both the debounced death check and the app's death callbacks
     * run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NChannelManager mNChMgr;
    private final Runnable mBinderRunnable = this::binderDied;
    /**
     * Copy-on-write, so binderDied iterates a snapshot while callbacks are added or removed;
     * registerDeathCallback keeps it free of duplicates.
     */
    private final List<Runnable> mDeathList = new CopyOnWriteArrayList<>();

    /**
     * Posts each registered Runnable to the main handler instead of running it inline. It is
     * synchronized with the register and unregister methods, so the list cannot change under the
     * same monitor while it is read.
     */
    private synchronized void binderDied() {
        Log.d(TAG, MessageBuilder.start("binderDied need notify app.size=")
                .append(mDeathList.size()).toString());
        for (Runnable runnable : mDeathList) {
            mHandler.post(runnable);
        }
    }

    /**
     * Only the application context is handed to NChannelManager, so the singleton keeps no
     * reference to a shorter-lived context.
     */
    private ContinuityChannelManager(Context context, ContinuityConnectionManager mgr) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(mgr);
        mConnManager = mgr;
        mNChMgr = new NChannelManager(context.getApplicationContext(), mgr);
        mgr.addServiceListener(new ContinuityServiceListener() {
            @Override
            public void onBinderDied() {
                Log.i(TAG, "onBinderDied.");
                // Removing the pending run before re-posting is what debounces: death notices at
                // 0, 30 and 80 ms give a single binderDied at about 180 ms.
                mHandler.removeCallbacks(mBinderRunnable);// 去抖动
                mHandler.postDelayed(mBinderRunnable, 100);
            }
        });
    }

    /**
     * 获取Manager,提供端侧的通信能力，负责绑定后台服务并管理生命周期
     *
     * @return Manager
     */
    public static synchronized ContinuityChannelManager getInstance(Context context) {
        if (mInstance == null) {
            // The connection manager singleton is obtained first because the constructor requires
            // it non-null.
            ContinuityConnectionManager mgr = ContinuityConnectionManager.getInstance(context);
            mInstance = new ContinuityChannelManager(context, mgr);
        }
        return mInstance;
    }

    /**
     * 建立通信信道
     *
     * @param remoteDeviceId
     *      目标设备的deviceId
     * @param serviceName
     *      信道实体名称
     * @param options
     *      信道配置参数
     * @param callback
     *      建立信道状态回调
     * @param executor
     *      建立信道状态回调线程池
     * @return channelID>=1 成功
     *          <0 失败
     */
    public int createChannel(@NonNull LinkAddress remoteDeviceId, @NonNull ServiceName serviceName,
                             @NonNull ClientChannelOptions options, @NonNull ChannelListener callback,
                             @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId);
        Objects.requireNonNull(serviceName);
        Objects.requireNonNull(options);
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        // Legacy options are wrapped in ClientChannelOptionsV2, so both LinkAddress overloads end
        // in the same createChannel2 call.
        ClientChannelOptionsV2 optionsV2 = new ClientChannelOptionsV2(options);
        return mNChMgr.createChannel2(remoteDeviceId, serviceName, optionsV2, callback, executor);
    }

    /**
     * 建立通信信道, 支持携带上层自定义信息
     *
     * @param remoteDeviceId
     *      目标设备的deviceId/ip+port
     * @param serviceName
     *      信道实体名称
     * @param options
     *      信道配置参数
     * @param callback
     *      建立信道状态回调
     * @param executor
     *      建立信道状态回调线程池
     * @return channelID>=1 成功
     *          <0 失败
     */
    public int createChannelV2(@NonNull LinkAddress remoteDeviceId, @NonNull ServiceName serviceName,
                               @NonNull ClientChannelOptionsV2 options, @NonNull ChannelListener callback,
                               @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId);
        Objects.requireNonNull(serviceName);
        Objects.requireNonNull(options);
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        // Options go through unchanged; LinkAddress targets use createChannel2, while String
        // device ids use createChannel.
        return mNChMgr.createChannel2(remoteDeviceId, serviceName, options, callback, executor);
    }

    /**
     * 建立通信信道
     *
     * @param remoteDeviceId
     *      目标设备的deviceId/ip+port
     * @param serviceName
     *      信道实体名称
     * @param options
     *      信道配置参数
     * @param callback
     *      建立信道状态回调
     * @param executor
     *      建立信道状态回调线程池
     * @return channelID>=1 成功
     * <0 失败
     */
    public int createChannel(@NonNull String remoteDeviceId, @NonNull ServiceName serviceName,
                             @NonNull ClientChannelOptions options, @NonNull ChannelListener callback,
                             @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId);
        Objects.requireNonNull(serviceName);
        Objects.requireNonNull(options);
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        ClientChannelOptionsV2 optionsV2 = new ClientChannelOptionsV2(options);
        // String device-id overload: the options are wrapped as in the LinkAddress variant, but
        // the call goes to createChannel instead of createChannel2.
        return mNChMgr.createChannel(remoteDeviceId, serviceName, optionsV2, callback, executor);
    }

    /**
     * 建立通信信道, 支持携带上层自定义信息
     *
     * @param remoteDeviceId
     *      目标设备的deviceId
     * @param serviceName
     *      信道实体名称
     * @param options
     *      信道配置参数
     * @param callback
     *      建立信道状态回调
     * @param executor
     *      建立信道状态回调线程池
     * @return channelID>=1 成功
     *          <0 失败
     */
    public int createChannelV2(@NonNull String remoteDeviceId, @NonNull ServiceName serviceName,
                             @NonNull ClientChannelOptionsV2 options, @NonNull ChannelListener callback,
                             @NonNull Executor executor) {
        Objects.requireNonNull(remoteDeviceId);
        Objects.requireNonNull(serviceName);
        Objects.requireNonNull(options);
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        return mNChMgr.createChannel(remoteDeviceId, serviceName, options, callback, executor);
    }

    /**
     * 进行（无）安全验证后允许/拒绝创建信道
     *
     * @param channelId
     *      通信信道id
     * @param flags
     *      {@link ChannelConfirmFlags}
     */
    public int confirmChannel(int channelId, @ChannelConfirmFlags int flags) {
        // Passes null user data, so only confirmChannelV2 forwards custom verification data such
        // as a PIN.
        return mNChMgr.confirmChannel(channelId, flags,null);
    }

    /**
     * 进行（无）安全验证后允许/拒绝创建信道
     *
     * @param channelId
     *      通信信道id
     * @param flags
     *      {@link ChannelConfirmFlags}
     * @param userData
     *      上层的自定义验证信息，如pin码
     */
    public int confirmChannelV2(int channelId, @ChannelConfirmFlags int flags, String userData) {
        return mNChMgr.confirmChannel(channelId, flags, userData);
    }

    /**
     * 销毁路由
     *
     * @param channelId
     *      通信信道id
     */
    public int destroyChannel(int channelId) {
        return mNChMgr.destroyChannel(channelId);
    }

    public String getApiFeature() {
        // Returns the feature string cached by the connection manager; it is null when the service
        // could not be reached or the fetch threw.
        return mConnManager.getApiFeature();
    }

    /**
     * 获取信道信息扩展接口
     * @param channelId 信道ID
     * @param type 信道信息类型
     * @return 信道信息
     */
    public Bundle getChannelInfoExt(int channelId, int type) {
        // When there is no service or the remote call fails, the connection manager returns a
        // Bundle whose "result" is 1101000, not null.
        return mConnManager.getChannelInfoExt(channelId, type);
    }

    /**
     * 注册服务监听，等待其他进程连接并创建路由
     *
     * @param localBindInfo
     *      信道实体名称
     * @param options
     *      监听信道配置参数
     * @param callback
     *      状态回调
     * @param executor
     *      回调结果的线程执行池
     * @return err==0 成功
     *          err!=0 失败
     */
    public int registerChannelListener(@NonNull ServiceName localBindInfo,
                                       @NonNull ServerChannelOptions options,
                                       @NonNull ChannelListener callback,
                                       @NonNull Executor executor) {
        Objects.requireNonNull(localBindInfo);
        Objects.requireNonNull(options);
        Objects.requireNonNull(callback);
        Objects.requireNonNull(executor);
        Log.e(TAG, "API接口层调用注册registerChannelListener, serviceName: " + localBindInfo.toMergeString()
                + ", trustLevel:" + options.getTrustLevel());
        return mNChMgr.registerChannelListener(localBindInfo, options, callback, executor);
    }

    /**
     * 注册Service death监听，服务端服务被重启后执行
     *
     * @param runnable
     *      回调
     */
    public synchronized void registerDeathCallback(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable);
        // The contains check makes registration idempotent: registering the same Runnable twice
        // still gives one post per death.
        if (!mDeathList.contains(runnable)) {
            mDeathList.add(runnable);
        }
        Log.d(TAG, MessageBuilder.start("registerDeathCallback.size=")
                .append(mDeathList.size()).toString());
    }

    /**
     * 主动解绑服务
     */
    public void unbindService() {
        Log.i(TAG, "unbindService");
        // Unbinding drops only the connection manager's cached binder; the death callback list
        // here is not cleared.
        mConnManager.unbindService();
    }

    /**
     * 注销服务监听
     *
     * @param localBindInfo
     *      信道实体名称
     * @return err==0 成功
     *          err!=0 失败
     */
    public int unregisterChannelListener(@NonNull ServiceName localBindInfo) {
        Objects.requireNonNull(localBindInfo);
        Log.e(TAG, "API接口层调用注销unregisterChannelListener, serviceName: " + localBindInfo);
        return mNChMgr.unregisterChannelListener(localBindInfo);
    }

    /**
     * 注销 death监听
     *
     * @param runnable
     *      回调
     */
    public synchronized void unregisterDeathCallback(@NonNull Runnable runnable) {
        Objects.requireNonNull(runnable);
        // Removing a Runnable that was never registered changes nothing, and a run that binderDied
        // has already posted to the handler still executes.
        mDeathList.remove(runnable);
        Log.d(TAG, "unregisterDeathCallback.size=" + mDeathList.size());
    }

    /**
     * Source-retention marker annotations: the compiler discards them, and each carries only an
     * optional string value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LyraWifiPermission {
        String value() default "";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LyraBluetoothPermission {
        String value() default "";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LyraWifiP2PPermission {
        String value() default "";
    }
}

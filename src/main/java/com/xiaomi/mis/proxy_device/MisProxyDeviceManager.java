/*
 * Turns caller requests into ProxyCmd protobuf packets, writes them through one ProxyChannel, and
 * sends mDNS discovery calls to an MdnsProvider. The single instance creates one handler thread,
 * which the channel, the mDNS provider and the posted listener callbacks all share.
 * Request/response calls put a CallFuture or callback into a static map in ProxyChannel, keyed by
 * the packet id, before the write. The blocking subscribe calls then wait on that future, and the
 * async calls return only the write result.
 */
package com.xiaomi.mis.proxy_device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.protobuf.ByteString;
import com.google.protobuf.nano.MessageNano;
import com.xiaomi.mis.device.MisDeviceInfo;
import com.xiaomi.mis.future.CallFuture;
import com.xiaomi.mis.listener.IDeviceControlleeListener;
import com.xiaomi.mis.listener.IDeviceStateListener;
import com.xiaomi.mis.listener.IMisConnectListener;
import com.xiaomi.mis.listener.ISender;
import com.xiaomi.mis.listener.ISpecControlleeListener;
import com.xiaomi.mis.listener.ISpecControllerListener;
import com.xiaomi.mis.listener.ISpecSubPub;
import com.xiaomi.mis.mip.proto.nano.MipProto;
import com.xiaomi.mis.mip.proto.nano.MipSpecProto;
import com.xiaomi.mis.proxy_device.discovery.IDiscoveryCallback;
import com.xiaomi.mis.proxy_device.discovery.MdnsProvider;
import com.xiaomi.mis.sdk_common.IpUtils;
import com.xiaomi.mis.sdk_common.MisDataType;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("unused")
public final class MisProxyDeviceManager implements ISender, ISpecSubPub {
    private static final String TAG = "MisCrossDeviceManager";
    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile MisProxyDeviceManager mInstance;
    /**
     * Built with the same handler as the channel, so discovery work and channel work run on the
     * same thread.
     */
    private final MdnsProvider mMdnsProvider;

    /**
     * Receives internal MIP packets, tagged by internal type; the only registration path here is
     * the private registerInternalListener, which passes it to the channel.
     */
    public interface IInternalMipPacketListener {
        void onReceiveMipPacket(ProxyCmdProto.InternalType internalType, byte[] bytes);
    }
    /**
     * Used only by the deprecated createChannel overload, which hands it to the channel as a
     * controller listener.
     */
    public interface IMisDeviceListener {

        void onDeviceChanged(String state);

        void reportSpec(String spec);
    }

    /**
     * Called on the manager's handler thread, and only when a getDataAsync request succeeds.
     */
    public interface IGetMisDataRspListener {

        void onGetMisDataRsp(ProxyCmdProto.GetMisDataRsp rsp);
    }

    /**
     * Stored by publishSpec in ProxyChannel.SPEC_CALLS under the outgoing packet id.
     */
    public interface IMisSpecListener {

        void onSpecRsp(int code, String result);
    }

    private final Handler mHandler;
    private final ProxyChannel mChannel;

    private MisProxyDeviceManager(@NonNull Context context) {
        // Debug logging is turned on only when the host app has the debuggable flag set.
        MisLogger.setDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        HandlerThread handlerThread = new HandlerThread("MIS_ProxyDev");
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        handlerThread.start();
        this.mHandler = new Handler(handlerThread.getLooper());
        this.mChannel = new ProxyChannel(context, mHandler);
        this.mMdnsProvider = MdnsProvider.getInstance(mHandler);
    }

    /**
     * Types 1 and 2 map to their enum values, and both cast the key to String, so a non-String key
     * throws ClassCastException. Any other type throws IllegalArgumentException before a packet is
     * built.
     */
    private ProxyCmdProto.GetMisDataReq buildGetMisDataReq(@MisDataType int type, Object key) {
        ProxyCmdProto.GetMisDataReq.Builder newBuilder = ProxyCmdProto.GetMisDataReq.newBuilder();
        if (type == 1) {
            newBuilder.setType(ProxyCmdProto.MisDataTypeEnum.MEDIA_IMAGE_BITMAP_BY_ID);
            newBuilder.setStringKey((String) key);
        } else if (type == 2) {
            newBuilder.setType(ProxyCmdProto.MisDataTypeEnum.CAR_MODEL_IMAGE_BITMAP_BY_TYPE);
            newBuilder.setStringKey((String) key);
        } else {
            throw new IllegalArgumentException("unknown data type");
        }
        return newBuilder.build();
    }

    @NonNull
    private CallFuture<ProxyCmdProto.GetMisDataRsp> getGetMisDataRspCallFuture(@NonNull final IGetMisDataRspListener listener) {
        CallFuture<ProxyCmdProto.GetMisDataRsp> callFuture = new CallFuture<>();
        callFuture.setCallBack(new CallFuture.Callback<ProxyCmdProto.GetMisDataRsp>() {
            @Override
            public void onResponse(CallFuture<ProxyCmdProto.GetMisDataRsp> src, final ProxyCmdProto.GetMisDataRsp data) {
                MisLogger.d(TAG, "getDataAsync success");
                MisProxyDeviceManager.this.mHandler.post(() -> listener.onGetMisDataRsp(data));
            }

            @Override
            public void onFailed(CallFuture<ProxyCmdProto.GetMisDataRsp> src, Throwable failInfo) {
                MisLogger.e(TAG, "getDataAsync fail", failInfo);
            }
        });

        return callFuture;
    }

    /**
     * Synchronized and also double-checked. The context is read only on the first call; later
     * calls return the existing instance and ignore their argument.
     */
    public static synchronized MisProxyDeviceManager getInstance(@NonNull Context context) {
        if (MisProxyDeviceManager.mInstance == null) {
            synchronized (MisProxyDeviceManager.class) {
                if (MisProxyDeviceManager.mInstance == null) {
                    MisProxyDeviceManager.mInstance = new MisProxyDeviceManager(context);
                }
            }
        }

        return MisProxyDeviceManager.mInstance;
    }

    /**
     * A timeout of 0 waits with no limit. Any other value is taken as milliseconds, so 500 waits
     * at most half a second and then throws TimeoutException.
     */
    private <T> T getResultSync(CallFuture<T> future, long timeout) throws ExecutionException, InterruptedException, TimeoutException {
        if (timeout == 0L) {
            // CallFuture.get() will block until there is a response
            return future.get();
        }

        return future.get(timeout, TimeUnit.MILLISECONDS);
    }

    private void registerInternalListener(IInternalMipPacketListener listener) {
        mChannel.registerInternalListener(listener);
    }

    @SuppressWarnings("SameParameterValue")
    public int getDataAsync(@MisDataType int type, @NonNull Object key, @NonNull IGetMisDataRspListener listener) {
        MisLogger.i(TAG, "getDataAsync enter");
        // Requires a channel misVersion of at least 0x11 (17). Anything lower returns -1 before a
        // request is built or a future is registered.
        if (ProxyChannel.misVersion < 0x00000011) {
            MisLogger.e(TAG, "mis version too low, mis version:" + ProxyChannel.misVersion);
            return -1;
        }

        ProxyCmdProto.GetMisDataReq reqBody = buildGetMisDataReq(type, key);
        ProxyCmdProto.ProxyCmd packet = ProxyDeviceUtils.getCmdHeader()
                .setGetDataReq(reqBody)
                .setType(ProxyCmdProto.ProxyCmd.Type.GET_MIS_DATA_REQ)
                .build();

        CallFuture<ProxyCmdProto.GetMisDataRsp> future = getGetMisDataRspCallFuture(listener);

        // The future is registered under the packet id before the write and removed if the write
        // fails. If the write fails, the method returns -1 and the listener is never called.
        ProxyChannel.GET_DATA_CALLS.put(packet.getId(), future);
        int result = this.mChannel.writeSomething(packet);
        if (result != 0) {
            ProxyChannel.GET_DATA_CALLS.remove(packet.getId());
            return -1;
        }

        return 0;
    }

    /**
     * Returns the provider's init result as is.
     */
    public int initMdns() {
        return this.mMdnsProvider.init();
    }

    public void initMisControllee(@NonNull IDeviceControlleeListener deviceControlleeListener) {
        mChannel.registerControlleeListener(deviceControlleeListener);
    }

    /**
     * Both listeners go to the channel in one call; this manager keeps no reference to them.
     */
    public void initMisController(IDeviceStateListener deviceStateListener, ISpecControllerListener specControllerListener) {
        mChannel.registerControllerListener(deviceStateListener, specControllerListener);
    }

    public boolean isActive() {
        return mChannel.isActive();
    }

    /**
     * A null or empty spec returns -3 without sending. Otherwise the callback is stored under the
     * packet id and the write result is returned directly, so 0 means only that the write
     * succeeded.
     */
    public int publishSpec(String spec, IMisSpecListener callback) {
        if (TextUtils.isEmpty(spec)) {
            MisLogger.d(TAG, "publishSpec with null spec");
            return -3;
        }
        MisLogger.i(TAG, "publishSpec enter");
        ProxyCmdProto.PublishSpec publishSpec = ProxyCmdProto.PublishSpec.newBuilder().setSpec(spec).build();

        ProxyCmdProto.ProxyCmd packet = ProxyDeviceUtils.getCmdHeader()
                .setPublishSpec(publishSpec)
                .setType(ProxyCmdProto.ProxyCmd.Type.PUBLISH_SPEC)
                .build();

        ProxyChannel.SPEC_CALLS.put(packet.getId(), callback);
        return mChannel.writeSomething(packet);
    }

    @Override
    public int registerSpecPublish(String model, String service, ISpecControlleeListener listener) {
        MisLogger.i(TAG, "Not implement, return");
        return 0;
    }

    public void releaseChannel() {
        mChannel.releaseChannel();
    }

    /**
     * Synchronized on the instance, so it cannot run at the same time as the synchronized
     * createChannel.
     */
    public synchronized int reportMisDeviceInfo(@NonNull MisDeviceInfo deviceInfo) {
        return mChannel.reportMisDeviceInfo(deviceInfo);
    }

    @Override
    public int send(int id, @NonNull byte[] bytes, @NonNull MipSpecProto.MipSpec spec) {
        MipProto.MipPacket packet = new MipProto.MipPacket();
        if (id == -1) {
            packet.id = ProxyDeviceUtils.generateNextId();
        } else {
            packet.id = id;
        }
        packet.type = 2;
        packet.mipVer = 17;
        packet.setSpec(spec);

        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setMipPacketBytes(ProxyCmdProto.MipPacketBytes.newBuilder().setData(ByteString.copyFrom(MessageNano.toByteArray(packet))))
                .setType(ProxyCmdProto.ProxyCmd.Type.MIP_PACKET_BYTES).build();

        return mChannel.writeSomething(proxyCmd);
    }

    /**
     * Serializes with MessageNano and reuses the bytes path, so the packet goes out with the
     * CONTROLLEE role.
     */
    public int sendMipPacket(@NonNull MipProto.MipPacket packet) {
        return sendMipPacketBytes(MessageNano.toByteArray(packet));
    }

    public int sendMipPacketBytes(@NonNull byte[] bytes) {
        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setMipPacketBytes(ProxyCmdProto.MipPacketBytes.newBuilder()
                        .setData(ByteString.copyFrom(bytes))
                        .setRole(ProxyCmdProto.RoleType.CONTROLLEE))
                .setType(ProxyCmdProto.ProxyCmd.Type.MIP_PACKET_BYTES)
                .build();
        return this.mChannel.writeSomething(proxyCmd);
    }

    /**
     * Only medium 1 is handled, and it goes to the mDNS provider. Every other value logs a warning
     * and returns -1.
     */
    public int startDiscovery(int medium, IDiscoveryCallback callback) {
        if (medium == 1) {
            return this.mMdnsProvider.startQuery(callback);
        }
        MisLogger.w(TAG, "startDiscovery by invalid medium");
        return -1;
    }

    /**
     * Same medium rule as startDiscovery: 1 stops the mDNS query, and anything else returns -1.
     */
    public int stopDiscovery(int medium) {
        if (medium == 1) {
            return this.mMdnsProvider.stopQuery();
        }
        MisLogger.w(TAG, "stopDiscovery by invalid medium");
        return -1;
    }

    @WorkerThread
    public int subscribeDevice(List<String> subscribeList, long timeout) throws ExecutionException, InterruptedException, TimeoutException {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout value is negative");
        }
        if (subscribeList == null || subscribeList.isEmpty()) {
            MisLogger.e(TAG, "subscribeList is null");
            return -3;
        }
        MisLogger.i(TAG, "subscribeDevice enter");
        ProxyCmdProto.SubDev subDev = ProxyCmdProto.SubDev.newBuilder().addAllDevType(subscribeList).build();
        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setSubDev(subDev)
                .setType(ProxyCmdProto.ProxyCmd.Type.SUB_DEV).build();

        CallFuture<Integer> future = new CallFuture<>();
        ProxyChannel.SUBS_CALLS.put(proxyCmd.getId(), future);
        int result = this.mChannel.writeSomething(proxyCmd);

        if (result != 0) {
            ProxyChannel.SUBS_CALLS.remove(proxyCmd.getId());
            return result;
        }

        return getResultSync(future, timeout);
    }

    @Override
    public int subscribeDeviceState(List<String> subscribeList) {
        MisLogger.i(TAG, "subscribeDeviceState enter");
        ProxyCmdProto.SubDev subDev = ProxyCmdProto.SubDev.newBuilder().addAllDevType(subscribeList).build();
        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setSubDev(subDev)
                .setType(ProxyCmdProto.ProxyCmd.Type.SUB_DEV).build();

        CallFuture<Integer> future = new CallFuture<>();
        ProxyChannel.SUBS_CALLS.put(proxyCmd.getId(), future);

        return this.mChannel.writeSomething(proxyCmd);
    }

    public int unInitMdns() {
        return this.mMdnsProvider.unInit();
    }

    public void unInitMisControllee() {
        mChannel.unregisterControlleeListener();
    }

    @Override
    public int unregisterSpecPublish(String model, String service, ISpecControlleeListener listener) {
        MisLogger.i(TAG, "Not implement, return");
        return 0;
    }

    @WorkerThread
    public int unsubscribeDevice(long timeout) throws ExecutionException, InterruptedException, TimeoutException {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout value is negative");
        }

        MisLogger.i(TAG, "unsubscribeDevice enter");
        ProxyCmdProto.UnSubDev unSubDev = ProxyCmdProto.UnSubDev.newBuilder().build();
        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setUnsubDev(unSubDev)
                .setType(ProxyCmdProto.ProxyCmd.Type.UNSUB_DEV).build();

        CallFuture<Integer> future = new CallFuture<>();
        ProxyChannel.SUBS_CALLS.put(proxyCmd.getId(), future);

        int result = this.mChannel.writeSomething(proxyCmd);
        if (result != 0) {
            return result;
        }

        return getResultSync(future, timeout);
    }

    @Override
    public int unsubscribeDeviceState() {
        MisLogger.i(TAG, "unsubscribeDeviceState enter");
        ProxyCmdProto.UnSubDev unSubDev = ProxyCmdProto.UnSubDev.newBuilder().build();
        ProxyCmdProto.ProxyCmd proxyCmd = ProxyDeviceUtils.getCmdHeader()
                .setUnsubDev(unSubDev)
                .setType(ProxyCmdProto.ProxyCmd.Type.UNSUB_DEV).build();

        CallFuture<Integer> future = new CallFuture<>();
        ProxyChannel.SUBS_CALLS.put(proxyCmd.getId(), future);

        return this.mChannel.writeSomething(proxyCmd);
    }

    @Deprecated
    public int createChannel(String deviceId, IMisConnectListener connectListener, IMisDeviceListener deviceListener) {
        mChannel.registerControllerListener(deviceListener);
        return createChannel(deviceId, connectListener);
    }

    /**
     * Synchronized, so two callers cannot start connects at the same time. If the channel is
     * already active, nothing reconnects: onServiceConnected is posted to the handler thread and 0
     * is returned. This way the callback comes asynchronously in both paths.
     */
    public synchronized int createChannel(String deviceId, IMisConnectListener connectListener) {
        MisLogger.i(TAG, "create channel enter, state:" + mChannel.getChannelState() +
                ", remoteIp:" + IpUtils.getLogString(deviceId));
        if (isActive()) {
            this.mHandler.post(connectListener::onServiceConnected);
            return 0;
        }

        return mChannel.connect(deviceId, connectListener);
    }


}

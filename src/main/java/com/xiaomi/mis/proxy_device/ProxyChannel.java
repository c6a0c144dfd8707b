/*
 * Keeps one TLS-protected Netty client connection to a proxy service and exchanges length-prefixed
 * protobuf ProxyCmd messages over it. connect resolves the host, builds the pipeline and hands off
 * to connectInner, which retries failed connects with growing delays. Once the channel is active,
 * ClientHandler sends an AUTH command, and an AUTH reply with a signature moves the state to
 * connected and notifies the connect listener. Outgoing commands go through writeSomething and
 * send, which block until the write completes. Replies are matched to pending callers by command
 * id through the static SPEC_CALLS, SUBS_CALLS and GET_DATA_CALLS maps, and many state changes and
 * callbacks are posted to proxyHandler so they run on that handler's thread.
 */
package com.xiaomi.mis.proxy_device;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.xiaomi.mis.device.MisDeviceInfo;
import com.xiaomi.mis.future.CallFuture;
import com.xiaomi.mis.listener.IDeviceControlleeListener;
import com.xiaomi.mis.listener.IDeviceStateListener;
import com.xiaomi.mis.listener.IMisConnectListener;
import com.xiaomi.mis.listener.ISpecControllerListener;
import com.xiaomi.mis.sdk_common.logger.MisLogger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLEngine;

import net.jodah.expiringmap.ExpirationListener;
import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

class ProxyChannel {

    private static final String TAG = "ProxyChannel";
    private static final int CONNECT_TIMEOUT = 2_000;
    /**
     * With the one-second interval below, retries wait 1 s, 2 s and 3 s, so a host that never
     * answers gets four connect attempts before giving up.
     */
    private static final int RECONNECT_MAX_NUM = 3;
    private static final long RECONNECT_INTERVAL_TIME = 1000;
    /**
     * Counts failed connect attempts; it is static, so every ProxyChannel instance shares it, and
     * it is set back to zero when the retry limit is reached.
     */
    private static int retryCount = 0;
    /**
     * Read-idle limit is this plus the offset, 35 s in total, passed to the first
     * IdleStateHandler.
     */
    private static final long HEARTBEAT_TIMEOUT_MILLIS = 30_000L;
    private static final long HEARTBEAT_OFFSET_MILLIS = 5_000;

    public static final int CHANNEL_STATE_INITIAL = 0;
    public static final int CHANNEL_STATE_CONNECTING = 1;
    public static final int CHANNEL_STATE_CONNECTED = 2;
    public static final int CHANNEL_STATE_DISCONNECTED = 3;

    /**
     * Set from the signature in the AUTH reply and read by ProxyDeviceUtils.getCmdHeader as the
     * caller of every later command; volatile because it is written on the Netty thread and read
     * elsewhere.
     */
    static volatile String caller = "";
    static String mPkgName = "";
    static String mSignatureSha256 = "";
    /**
     * Stays -1 until an AUTH reply arrives; reportMisDeviceInfo needs 19 or more, and a value
     * below 18 switches the heartbeat handlers.
     */
    static int misVersion = -1;

    private IMisConnectListener connectListener;
    private IDeviceStateListener deviceStateListener;
    private ISpecControllerListener controllerListener;
    private IDeviceControlleeListener controlleeListener;
    private MisProxyDeviceManager.IMisDeviceListener deviceListener;
    private MisProxyDeviceManager.IInternalMipPacketListener internalMipPacketListener;

    /**
     * Pending spec requests keyed by command id; CREATED expiry drops each entry 3 s after it is
     * put, whether or not it was read, so a later reply finds no listener.
     */
    static final ExpiringMap<Integer, MisProxyDeviceManager.IMisSpecListener> SPEC_CALLS =
            ExpiringMap.builder().expirationPolicy(ExpirationPolicy.CREATED).expiration(3, TimeUnit.SECONDS)
                    .expirationListener(new ExpirationListener<Integer, MisProxyDeviceManager.IMisSpecListener>() {
                        @Override
                        public void expired(Integer integer, MisProxyDeviceManager.IMisSpecListener misSpecListener) {

                        }
                    }).build();
    /**
     * Pending subscribe and unsubscribe calls share this map and its id space; it has no expiry,
     * and in this file entries leave only when a matching SUB_DEV_RSP or UNSUB_DEV_RSP arrives.
     */
    static final ConcurrentHashMap<Integer, CallFuture<Integer>> SUBS_CALLS =
            new ConcurrentHashMap<>();

    /**
     * Pending data requests; when an entry expires after 3 s its future is completed with code
     * -4102, so a caller waiting on it is released even without a reply.
     */
    static final ExpiringMap<Integer, CallFuture<ProxyCmdProto.GetMisDataRsp>> GET_DATA_CALLS =
            ExpiringMap.builder().expirationPolicy(ExpirationPolicy.CREATED).expiration(3, TimeUnit.SECONDS)
                    .expirationListener(new ExpirationListener<Integer, CallFuture<ProxyCmdProto.GetMisDataRsp>>() {
                        @Override
                        public void expired(Integer integer, CallFuture<ProxyCmdProto.GetMisDataRsp> call) {
                            MisLogger.i(TAG, "getMisData request timeout, id:" + integer);
                            call.setDone(ProxyCmdProto.GetMisDataRsp.newBuilder().setCode(-4102).build());
                        }
                    }).build();

    /**
     * Assigned in connectInner before the connect result is known, and set to null by
     * channelInactive.
     */
    private SocketChannel mChannel;
    private MisDeviceInfo mDeviceInfo;
    /**
     * Holds one of the CHANNEL_STATE_* values: CONNECTING in connect, CONNECTED after a signed
     * AUTH reply, DISCONNECTED after retries run out or in free.
     */
    private final AtomicInteger mChannelState = new AtomicInteger(CHANNEL_STATE_INITIAL);
    private final Handler proxyHandler;
    private NioEventLoopGroup eventLoopGroup;

    /**
     * The signature may come back null if lookup fails; connect then refuses with -2.
     */
    ProxyChannel(Context context, Handler handler) {
        mPkgName = context.getPackageName();
        mSignatureSha256 = ProxyDeviceUtils.getSignatureSha256(context, mPkgName);
        proxyHandler = handler;
    }

    /**
     * The device id is sent as its UTF-8 bytes; the other fields are copied one to one.
     */
    private ProxyCmdProto.ProxyDeviceInfo buildMipProtoBytes(MisDeviceInfo info) {
        ProxyCmdProto.ProxyDeviceInfo.Builder builder = ProxyCmdProto.ProxyDeviceInfo.newBuilder();
        builder.setUid(info.uid);
        builder.setDid(ByteString.copyFrom(info.did.getBytes(StandardCharsets.UTF_8)));
        builder.setVid(info.vid);
        builder.setPid(info.pid);
        builder.setModel(info.model);
        builder.setDdfVer(info.ddfVer);
        builder.setFwVer(info.fwVer);
        builder.setName(info.name);
        return builder.build();
    }

    /**
     * The listener runs on the event loop when the attempt completes; success counts only if the
     * channel is also active. On failure, the next try is posted with a delay of the interval
     * times the retry count, and once the count reaches three the state becomes DISCONNECTED and
     * onServiceException is posted.
     */
    private void connectInner(Bootstrap clientBootstrap) {
        ChannelFuture future = clientBootstrap.connect();
        mChannel = (SocketChannel) future.addListener(f -> {
            if (f.isSuccess() && isActive()) {
                return;
            }
            if (retryCount >= RECONNECT_MAX_NUM) {
                MisLogger.e(TAG, "connect failure");
                retryCount = 0;
                proxyHandler.post(() -> {
                    mChannelState.set(CHANNEL_STATE_DISCONNECTED);
                    connectListener.onServiceException();
                });
                return;
            }
            retryCount++;
            MisLogger.e(TAG, "error retrying");
            proxyHandler.postDelayed(() -> connectInner(clientBootstrap),
                    RECONNECT_INTERVAL_TIME * retryCount);
        }).channel();
    }

    /**
     * getAndSet makes the exception callback fire once per move into DISCONNECTED, so
     * releaseChannel followed by channelInactive notifies only once.
     */
    private void free() {
        mDeviceInfo = null;
        if (mChannelState.getAndSet(CHANNEL_STATE_DISCONNECTED) == CHANNEL_STATE_DISCONNECTED) {
            return;
        }
        connectListener.onServiceException();
    }

    /**
     * sync() blocks the calling thread until the write finishes, so this must not run on the
     * channel's own event loop, where Netty throws instead of waiting.
     */
    private boolean send(ProxyCmdProto.ProxyCmd cmd) {
        try {
            return mChannel.writeAndFlush(cmd).sync().isSuccess();
        } catch (InterruptedException e) {
            MisLogger.e(TAG, "sync write interrupted");
            return false;
        }
    }

    /**
     * This listener receives REPORT_SPEC and NOTIFY_DEVICE_CHANGED messages.
     */
    void registerControllerListener(MisProxyDeviceManager.IMisDeviceListener listener) {
        deviceListener = listener;
    }

    void registerControllerListener(@NonNull IDeviceStateListener deviceStateListener,
            @NonNull ISpecControllerListener listener) {
        this.deviceStateListener = deviceStateListener;
        controllerListener = listener;
    }

    /**
     * Returns 1 if a connect is already in progress, -1 if the host cannot be resolved, -2 if no
     * signature is available, and 0 once the attempt has started; the outcome arrives later
     * through the listener. The listener is replaced even when returning early, and the lock keeps
     * two callers from both passing the CONNECTING check.
     */
    int connect(String url, IMisConnectListener listener) {
        synchronized (this) {
            connectListener = listener;
            if (mChannelState.get() == CHANNEL_STATE_CONNECTING) {
                MisLogger.i(TAG, "creating, return");
                return 1;
            }
            InetAddress address;
            try {
                // A literal IP is parsed directly; a host name may need a blocking lookup.
                address = InetAddress.getByName(url);
            } catch (UnknownHostException e) {
                MisLogger.e(TAG, "UnknownHost " + url, e);
                return -1;
            }
            if (TextUtils.isEmpty(mSignatureSha256)) {
                MisLogger.e(TAG, "get signature failed, return");
                return -2;
            }
            mChannelState.set(CHANNEL_STATE_CONNECTING);
            // Shutting down the previous group releases its threads and any channel it still holds
            // before a new group is created.
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }
            eventLoopGroup = new NioEventLoopGroup();
            Bootstrap clientBootstrap = new Bootstrap();
            clientBootstrap.group(eventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .remoteAddress(address, 46666)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(@NonNull SocketChannel channel) throws Exception {
                            MisLogger.i(TAG, "init");
                            // Handlers are named "1" to "8" because the AUTH handling swaps "1"
                            // and "7" by name. Inbound data flows idle check, TLS, frame split,
                            // protobuf decode, heartbeat, then ClientHandler.
                            channel.pipeline().addLast("1", new IdleStateHandler(
                                    HEARTBEAT_TIMEOUT_MILLIS + HEARTBEAT_OFFSET_MILLIS, 0, 0,
                                    TimeUnit.MILLISECONDS));
                            // The engine is in client mode, so TLS is negotiated before any
                            // protobuf bytes pass.
                            SSLEngine engine = SSLHelper.getSSLContext().createSSLEngine();
                            engine.setUseClientMode(true);
                            channel.pipeline().addLast("2", new SslHandler(engine));
                            // Each frame starts with a varint32 length; the splitter waits for a
                            // whole frame before ProtobufDecoder parses it as a ProxyCmd.
                            channel.pipeline().addLast("3", new ProtobufVarint32FrameDecoder());
                            channel.pipeline().addLast("4",
                                    new ProtobufDecoder(ProxyCmdProto.ProxyCmd.getDefaultInstance()));
                            // Outbound writes run from the tail, so ProtobufEncoder serializes
                            // first and this prepender then adds the length before TLS.
                            channel.pipeline().addLast("5", new ProtobufVarint32LengthFieldPrepender());
                            channel.pipeline().addLast("6", new ProtobufEncoder());
                            channel.pipeline().addLast("7", new HeartBeatHandler());
                            channel.pipeline().addLast("8", new ClientHandler());
                        }
                    });
            // connectInner returns at once; retries and the final result happen on the handler and
            // event loop.
            connectInner(clientBootstrap);
            return 0;
        }
    }

    int getChannelState() {
        return mChannelState.get();
    }

    /**
     * Reading the field into a local keeps the null check and isActive() on the same object while
     * channelInactive may clear the field.
     */
    boolean isActive() {
        Channel channel = mChannel;
        return channel != null && channel.isActive();
    }

    void registerControlleeListener(IDeviceControlleeListener listener) {
        controlleeListener = listener;
    }

    void registerInternalListener(MisProxyDeviceManager.IInternalMipPacketListener listener) {
        internalMipPacketListener = listener;
    }

    /**
     * Nothing happens if the channel is not active. Otherwise close().sync() blocks until the
     * close completes, and free runs in finally so the state becomes DISCONNECTED even if the wait
     * is interrupted.
     */
    void releaseChannel() {
        MisLogger.i(TAG, "release channel, " + isActive());
        if (isActive()) {
            try {
                mChannel.close().sync();
            } catch (InterruptedException e) {
                MisLogger.e(TAG, "Interrupted close");
            } finally {
                free();
            }
        }
    }

    /**
     * Returns -7 while misVersion is below 19, which includes -1 before any AUTH reply. A report
     * with the same did and status as the stored one returns 0 without writing; otherwise the
     * result of writeSomething, 0 or -1, is returned.
     */
    int reportMisDeviceInfo(@NonNull MisDeviceInfo info) {
        MisLogger.i(TAG, "reportMisDeviceInfo enter");
        if (misVersion < 19) {
            MisLogger.w(TAG, "Service version too low to support report device");
            return -7;
        }
        if (mDeviceInfo != null
                && TextUtils.equals(mDeviceInfo.did, info.did)
                && mDeviceInfo.status == info.status) {
            MisLogger.d(TAG, "ignore report device");
            return 0;
        }
        // Stored before the write and cleared if the write returns -1.
        mDeviceInfo = MisDeviceInfo.buildFromJson(info.buildJsonString());
        ProxyCmdProto.ProxyDeviceInfo proxyDeviceInfo = buildMipProtoBytes(info);
        ProxyCmdProto.MipDeviceInfo deviceInfo = ProxyCmdProto.MipDeviceInfo.newBuilder()
                .setProxyDeviceInfo(proxyDeviceInfo)
                .setState(info.status)
                .build();
        int result = writeSomething(ProxyDeviceUtils.getCmdHeader().setType(ProxyCmdProto.ProxyCmd.Type.MIP_DEVICE_INFO)
                .setMipDeviceInfo(deviceInfo)
                .build());
        if (result != 0) {
            mDeviceInfo = null;
        }
        return result;
    }

    void unregisterControlleeListener() {
        controlleeListener = null;
    }

    void unregisterInternalListener() {
        internalMipPacketListener = null;
    }

    /**
     * Returns -1 at once when the channel is not active, else 0 or -1 from the blocking send.
     */
    int writeSomething(ProxyCmdProto.ProxyCmd cmd) {
        if (!isActive()) {
            MisLogger.e(TAG, "channel is not ready");
            return -1;
        }
        return send(cmd) ? 0 : -1;
    }

    /**
     * Runs on the channel's event loop and dispatches each decoded ProxyCmd by its type.
     */
    class ClientHandler extends SimpleChannelInboundHandler<ProxyCmdProto.ProxyCmd> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ProxyCmdProto.ProxyCmd msg)
                throws Exception {
            switch (msg.getType()) {
                case PUBLISH_SPEC_RSP:
                    int commandId = msg.getId();
                    String specRsp = msg.getPublishSpecRsp().getSpec();
                    // Removing the entry means a repeated reply with this id finds nothing; the
                    // listener is called on the handler thread with code 0.
                    MisProxyDeviceManager.IMisSpecListener specListener = SPEC_CALLS.remove(commandId);
                    if (specListener != null) {
                        proxyHandler.post(() -> specListener.onSpecRsp(0, specRsp));
                    }
                    break;
                case SUB_DEV_RSP:
                    int subCommandId = msg.getId();
                    int status = msg.getSubDevRsp().getStatusValue();
                    CallFuture<Integer> subCall = SUBS_CALLS.remove(subCommandId);
                    if (subCall == null) {
                        MisLogger.w(TAG, "commandId=" + subCommandId + " subs call not found");
                        break;
                    }
                    // The future is completed here on the event loop thread, not posted to the
                    // handler.
                    subCall.setDone(status);
                    break;
                case UNSUB_DEV_RSP:
                    int commandIdUn = msg.getId();
                    int statusUn = msg.getUnsubDevRsp().getStatus().getNumber();
                    CallFuture<Integer> unsubCall = SUBS_CALLS.remove(commandIdUn);
                    if (unsubCall == null) {
                        MisLogger.w(TAG, "commandId=" + commandIdUn + " unSubs call not found");
                        break;
                    }
                    unsubCall.setDone(statusUn);
                    break;
                case REPORT_SPEC:
                    ProxyCmdProto.ReportSpec reportSpec = msg.getReportSpec();
                    // The listener field is read when the posted task runs, so clearing it before
                    // then skips the report.
                    proxyHandler.post(() -> {
                        if (deviceListener != null) {
                            deviceListener.reportSpec(reportSpec.getSpec());
                        }
                    });
                    break;
                case NOTIFY_DEVICE_CHANGED:
                    ProxyCmdProto.NotifyDeviceChanged devInfo = msg.getNotifyDeviceChanged();
                    proxyHandler.post(() -> {
                        if (deviceListener != null) {
                            deviceListener.onDeviceChanged(devInfo.getDeviceJson());
                        }
                    });
                    break;
                case AUTH:
                    ProxyCmdProto.Auth auth = msg.getAuth();
                    // Each AUTH reply overwrites the version, even if it carries no signature.
                    misVersion = msg.getVersion();

                    // 只有低于指定版本才替换
                    if (misVersion < 18) {
                        // Replacing under the same names keeps each handler at its position, with
                        // TLS and the codecs still between them.
                        mChannel.pipeline().replace("1", "1",
                                new IdleStateHandler(6, 5, 0, TimeUnit.SECONDS));
                        mChannel.pipeline()
                                .replace("7", "7", new HeartBeatClientHandler());
                        MisLogger.i(TAG, "mis service version low, replace old handler");
                    }

                    // The state becomes CONNECTED and onServiceConnected fires only when the reply
                    // carries a non-empty signature; otherwise the state stays CONNECTING.
                    if (auth != null) {
                        String signature = auth.getSignature();
                        if (!TextUtils.isEmpty(signature)) {
                            caller = signature;
                            proxyHandler.post(() -> {
                                MisLogger.i(TAG, "channel connected");
                                mChannelState.set(CHANNEL_STATE_CONNECTED);
                                connectListener.onServiceConnected();
                            });
                        }
                    }
                    break;
                case GET_MIS_DATA_RSP:
                    ProxyCmdProto.GetMisDataRsp dataRsp = msg.getGetDataRsp();
                    // If this id already expired, the timeout code has been delivered and this
                    // reply is only logged.
                    CallFuture<ProxyCmdProto.GetMisDataRsp> call = GET_DATA_CALLS.remove(msg.getId());
                    if (call != null) {
                        MisLogger.d(TAG, "call set done, msg id:" + msg.getId());
                        proxyHandler.post(() -> call.setDone(dataRsp));
                    } else {
                        MisLogger.w(TAG, "call not found, msg id:" + msg.getId());
                    }
                    break;
                case MIP_PACKET_BYTES:
                    ProxyCmdProto.MipPacketBytes packet = msg.getMipPacketBytes();
                    if (packet != null) {
                        ByteString byteString = packet.getData();
                        if (byteString != null) {
                            // Packets marked CONTROLLER go to the controllee listener
                            // synchronously on the event loop thread, so a slow listener delays
                            // later reads.
                            if (packet.getRole() == ProxyCmdProto.RoleType.CONTROLLER) {
                                IDeviceControlleeListener listener = controlleeListener;
                                if (listener != null) {
                                    listener.onReceive(byteString.toByteArray());
                                }
                            } else if (packet.getRole() == ProxyCmdProto.RoleType.CONTROLLEE) {
                                MisLogger.d(TAG, "not implement yet");
                            } else {
                                MisLogger.w(TAG, "unknown role type " + packet.getRole());
                            }
                        } else {
                            MisLogger.w(TAG, "mipByteString is null");
                        }
                    } else {
                        MisLogger.w(TAG, "mipPacketBytes is null");
                    }
                    break;
                case MIP_DEVICE_INFO:
                    MisLogger.d(TAG, "receive device info, ignore");
                    break;
                case INTERNAL_DATA:
                    ProxyCmdProto.InternalData internalData = msg.getInternalData();
                    MisProxyDeviceManager.IInternalMipPacketListener internalListener =
                            internalMipPacketListener;
                    // The listener is copied to a local so clearing the field mid-call cannot turn
                    // the call into a null dereference.
                    if (internalListener != null) {
                        internalListener.onReceiveMipPacket(internalData.getType(),
                                internalData.getData().toByteArray());
                    }
                    break;
                default:
                    MisLogger.w(TAG, "Unknown msg, type=" + msg.getType());
                    break;
            }
        }

        /**
         * mChannel was set in connectInner from this same channel, so the AUTH command goes out on
         * it; the write is not waited on, and its reply arrives in channelRead0.
         */
        @Override
        public void channelActive(@NonNull ChannelHandlerContext ctx) throws Exception {
            if (isActive()) {
                ProxyCmdProto.ProxyCmd cmd = ProxyCmdProto.ProxyCmd.newBuilder()
                        .setId(ProxyDeviceUtils.generateNextId())
                        .setVersion(19)
                        .setCaller(mPkgName)
                        .setType(ProxyCmdProto.ProxyCmd.Type.AUTH)
                        .setAuth(ProxyCmdProto.Auth.newBuilder()
                                .setSignature(mSignatureSha256)
                                .build())
                        .build();
                mChannel.writeAndFlush(cmd);
            }
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(@NonNull ChannelHandlerContext ctx) throws Exception {
            // Clearing the field first makes writeSomething fail at once while free is still
            // waiting on the handler.
            mChannel = null;
            proxyHandler.post(() -> {
                MisLogger.i(TAG, "channel disconnect");
                free();
            });
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            MisLogger.w(TAG, "throws exception", cause);
            ctx.close();
        }
    }
}

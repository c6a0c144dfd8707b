/*
 * Keeps one client session of a streaming RTS service open over a bidirectional tunnel. start
 * builds the channel and posts connect, or tryReconnect when the caller supplies sync points, and
 * the server's replies come back through the StreamObserver callbacks, which post their work to
 * RtsSingleThread. handleCmd parses each command with Wire and hands it to the handler in
 * sessionStates that matches the current sessionState; the handler returns the next state, which
 * updateState applies, reports to the RtsEventListener and, on Offline, turns into a perf log and
 * a channel shutdown. When the stream ends or fails, triggerReconnect and ReconnectTask lead back
 * to tryReconnect until a handler or the retry limits stop it. Received messages are acked either
 * at once or in batches throttled by ackIntervalMs, and a self-rescheduling PingTask keeps the
 * tunnel alive once the first command has arrived.
 */
package com.alipay.mobile.streamingrpc.rts;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.netsdkextdependapi.appinfo.AppInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.alipay.mobile.common.transport.monitor.MonitorLoggerUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.io.bifrost.BifrostChannelBuilder;
import com.alipay.mobile.streamingrpc.io.grpc.ManagedChannel;
import com.alipay.mobile.streamingrpc.io.grpc.Metadata;
import com.alipay.mobile.streamingrpc.io.grpc.Status;
import com.alipay.mobile.streamingrpc.io.stub.RtsCommonUtils;
import com.alipay.mobile.streamingrpc.io.stub.StreamObserver;
import com.alipay.mobile.streamingrpc.io.stub.StreamRpcConfig;
import com.alipay.mobile.streamingrpc.rts.api.RtsCommonInfo;
import com.alipay.mobile.streamingrpc.rts.api.RtsEventListener;
import com.alipay.mobile.streamingrpc.rts.api.RtsMessage;
import com.alipay.mobile.streamingrpc.rts.api.RtsPackage;
import com.alipay.mobile.streamingrpc.rts.api.RtsTopicState;
import com.alipay.mobile.streamingrpc.rts.api.RtsUserInfo;
import com.alipay.mobile.streamingrpc.rts.grpc.RtsServiceGrpc;
import com.alipay.mobile.streamingrpc.rts.interceptor.RtsInterceptorManager;
import com.alipay.mobile.streamingrpc.rts.pb.AppStatus;
import com.alipay.mobile.streamingrpc.rts.pb.RtsAttr;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmd;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdAppStatusChange;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdClientAck;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdClientMsg;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdCloseMeeting;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdConnectReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdConnectRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdControl;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdCreateMeetingReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdCreateMeetingRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdJoinMeetingReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdJoinMeetingRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdKickOut;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdLeave;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdPing;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdReConnectReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdReConnectRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdReJoinReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdReJoinRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdServerAck;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdServerMsg;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdSubscribeReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdSubscribeRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdType;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdUnsubscribeReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdUnsubscribeRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsControl;
import com.alipay.mobile.streamingrpc.rts.pb.RtsMsg;
import com.alipay.mobile.streamingrpc.rts.pb.RtsMsgQueuePriority;
import com.alipay.mobile.streamingrpc.rts.pb.RtsPrincipalType;
import com.alipay.mobile.streamingrpc.rts.pb.RtsToken;
import com.alipay.mobile.streamingrpc.rts.pb.SystemType;
import com.alipay.mobile.streamingrpc.rts.utils.RtsConstants;
import com.alipay.mobile.streamingrpc.rts.utils.RtsNetworkUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/**
 * Session fields are shared by tasks on RtsSingleThread, the caller's threads and PingTask on
 * NetworkAsyncTaskExecutor. The pending ack ids, the ack trackers and the sessionState switch in
 * updateState are changed under synchronized on the session instance.
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product",  Product = ":android-phone-mobilesdk-streamingrpc")
public class RtsSession implements StreamObserver {

    /**
     * Comes from a decoded access token or from the x-ant-upstream-token init header. When
     * non-empty, connect and tryReconnect send it as a header, and a CREATE session packs it into
     * the access token it hands out on going Online.
     */
    private String upstreamToken = null;

    /**
     * Taken from the access token in start or from a successful CREATE_MEETING_RES.
     * JOIN_MEETING_REQ sends it, and the token a CREATE session builds embeds it.
     */
    private long meetingId = 0;

    /**
     * Target VIP from the init headers; its only use is the TARGET_HOST entry of the perf log.
     */
    private String targetHost = null;

    /**
     * Chosen once by getRtsHost in start. The channel targets it, and the perf log reports it as
     * URL.
     */
    private String rtsHost = null;

    /**
     * Taken from the token or the init headers. It is sent as x-upstream-zone, but only together
     * with an upstream token.
     */
    private String zone = null;

    /**
     * Replaced whenever init headers, completion headers or error trailers carry a non-empty
     * RTS_CIP value; reported as CIP.
     */
    private String clientIp = null;

    /**
     * Set from the token in start, before getRtsHost reads it, so the token can select the gray
     * host. It is also set from the gray init header: "T" gives true and any other non-empty value
     * gives false.
     */
    private boolean grayEnabled = false;

    /**
     * Its value() indexes sessionStates. Once it is Offline, updateState refuses every further
     * change.
     */
    private RtsStateType sessionState = RtsStateType.SessionStateInit;

    /**
     * Text handed to the listener with the next state change and cleared right after, so each
     * value describes a single transition. reportPerfLog reads it before that clearing.
     */
    private String stateInfo = null;

    /**
     * Built in start and shut down when the session reaches Offline.
     */
    private ManagedChannel channel = null;

    private RtsServiceGrpc.RtsServiceStub stub = null;

    /**
     * Outgoing half of the current tunnel. Each connect or reconnect replaces it with a new
     * stream, and sendCmd writes to it, so no command can be sent before the first tunnel is
     * opened.
     */
    private StreamObserver<RtsCmd> requestObserver = null;

    private RtsEventListener eventListener = null;

    /**
     * Number of times the session has reached Online. Zero means a retry must use a full connect
     * instead of a reconnect; start presets it to one when the caller supplies sync points.
     */
    private int onlineCount = 0;

    /**
     * Counts CLIENT_MSG commands only, because sendCmd counts no other type.
     */
    private int sentCount = 0;

    /**
     * Counts SERVER_MSG commands received, including ones whose body then fails to parse.
     */
    private int recvCount = 0;

    /**
     * Counts immediate acks sent by ackServerMsg; batched acks from flushAcks are not included.
     */
    private int ackCount = 0;

    /**
     * Retry attempts since the session was last Online. It picks the delay from
     * reconnectIntervals, tryReconnect gives up once it exceeds 3, and reaching Online resets it
     * to zero.
     */
    private int reconnectCount = 0;

    /**
     * Time of the first attempt in the current retry series, or zero when no series is running. A
     * series older than 80000 ms is abandoned, and the time taken to get back Online is measured
     * from this value.
     */
    private long reconnectStartTime = 0;

    /**
     * Seeded with the construction time in milliseconds and incremented by each connect or
     * reconnect request, so connectId values keep growing across the streams of one session.
     */
    private long seqCounter = 0;

    /**
     * Milliseconds from startTime to the first Online; it stays zero when the first Online follows
     * a start from caller sync points.
     */
    private long setupTime = 0;

    /**
     * Milliseconds from startTime to the first SUBSCRIBE_RES, zero until one arrives.
     */
    private long subscribeResTime = 0;

    /**
     * Milliseconds from startTime to the first SERVER_MSG that parses, zero until one arrives.
     */
    private long firstMsgTime = 0;

    /**
     * Duration of the latest retry series that ended Online, measured from reconnectStartTime.
     */
    private long reconnectTime = 0;

    /**
     * Delay in ms before a retry, indexed by reconnectCount. Counts beyond the table fall back to
     * the 1000 ms default in triggerReconnect.
     */
    private static final int[] reconnectIntervals = new int[]{200, 500, 1000, 1000};

    /**
     * Records, for low-priority messages, the syncTag the server sent with each syncPoint, so a
     * batched ack for that point can return the same tag.
     */
    private final SeqValueCache lowPriorityAckTracker = new SeqValueCache();

    /**
     * Records the same syncPoint-to-syncTag pairs for high-priority messages.
     */
    private final SeqValueCache highPriorityAckTracker = new SeqValueCache();

    /**
     * Highest low-priority syncPoint waiting for a batched ack; zero means nothing is pending.
     */
    private long pendingLowAck = 0;

    /**
     * Highest high-priority syncPoint waiting for a batched ack; zero means nothing is pending.
     */
    private long pendingHighAck = 0;

    /**
     * Minimum gap in ms between batched acks, 5000 by default. The field is static, so a DELAY_ACK
     * control received by any session changes the interval for every session in the process.
     */
    private static long ackIntervalMs = 5 * 1000;

    /**
     * Time the last ack went out. It starts at zero, so the first flushAcks call with something
     * pending sends at once.
     */
    private long lastAckTime = 0;

    /**
     * Time of the last received typed command. It stays zero until the first one arrives, and that
     * first command starts the PingTask loop.
     */
    private long lastRecvTime = 0;

    private int pingCount = 0;

    /**
     * Consecutive due ping rounds that happened while the app was in the background; a foreground
     * round resets it.
     */
    private int bgPingCount = 0;

    /**
     * Number of tunnels opened by connect or tryReconnect.
     */
    private int streamCount = 0;

    /**
     * Status code of the last stream error, -1 when no status could be derived, and 0 after a user
     * leave. A nonzero value marks the session as failed in the perf log.
     */
    private int errorCode = 0;

    /**
     * Construction timestamp copied in start. It is the base for setupTime, firstMsgTime,
     * subscribeResTime and ALL_TIME.
     */
    private long startTime = 0;

    /**
     * Serialized bytes of CLIENT_MSG commands sent.
     */
    private long reqSize = 0;

    /**
     * Bytes of SERVER_MSG command bodies received.
     */
    private long resSize = 0;

    /**
     * Set by option bit 2 or by a DELAY_ACK control. While true, received messages are acked in
     * batches through flushAcks instead of one by one.
     */
    private boolean delayAckEnabled = false;

    /**
     * Set by leave before the final state change. Posted callbacks, command handling and retries
     * check it and stop once it is set.
     */
    private boolean hasLeft = false;

    /**
     * Caller settings read throughout the session: the user host, the gzone, gzip and
     * foreground-login flags, and the extra meeting attributes.
     */
    private final RtsCommonInfo commonInfo;

    /**
     * Service type name passed to startTunnel, looked up in config for the foreground flag, and
     * reported as API.
     */
    private final String rtsType;

    private final RtsUserInfo userInfo;

    /**
     * Base64 of a serialized RtsToken. A JOIN session requires it, and a CREATE session produces
     * one on reaching Online.
     */
    private final String accessToken;

    /**
     * Bit 1 marks a created meeting as public; bit 2 enables delayed acks.
     */
    private final int options;

    private final RtsMeetingType meetingType;

    /**
     * Caller sync points. If either of the two is positive, start resumes with a reconnect from
     * them instead of a fresh connect.
     */
    private final long highMsgId;

    private final long lowMsgId;

    /**
     * Selects the rtms host in getRtsHost, unless a user host or the gzone flag takes precedence.
     */
    private final boolean useRtmsHost;

    /**
     * One handler per state, looked up by RtsStateType.value(). Every server command and every
     * send decision is routed to the handler of the current state.
     */
    private final RtsSessionStateBase[] sessionStates;

    /**
     * Topic subscription bookkeeping, present only for RAW meetings. Without it, subscribe and
     * unsubscribe return a state error.
     */
    private final RtsTopicQueue topicQueue;

    /**
     * Picks the gzone host from the environment of the configured gateway URL: the online host for
     * an online URL, the pre host for a pre URL, and the stable host otherwise. It returns the
     * online host when reading or parsing the URL throws. Only the debug path of getRtsHost calls
     * it.
     */
    private static String getGzoneHost()
    {
        try
        {
            String gwUrl = ReadSettingServerUrl.getInstance().getGWFURL(TransportEnvUtil.getContext());
            LogCatUtil.info("RtsSession", "getGzoneHost, gwUrl=" + gwUrl);

            URL url = new URL(gwUrl);

            if(MiscUtils.isOnlineUrl(url))
            {
                return "rtsgz.service.example:443";
            }

            if(MiscUtils.isPreUrl(url))
            {
                return "rtsgzpre.service.example:443";
            }

            return "rts-stable.service.example:443";
        }
        catch (Throwable e)
        {
            LogCatUtil.error("RtsSession", "getGzoneHost exception=" + e.toString());
        }

        return "rtsgz.service.example:443";
    }

    /**
     * Handles a normal close of the stream by the server. After taking any new RTS_CIP value, it
     * asks the current state's handler whether to stop retrying, passing error code 0, the retry
     * count and the foreground flag. Stopping moves the session to Offline; otherwise CONN_CLOSE
     * accompanies the next state change and a delayed retry is scheduled.
     */
    @Override
    public void onCompleted(final Metadata headers)
    {
        RtsSingleThread.getInstance().post(new Runnable()
        {
            @Override
            public void run() {
                // leave completes the stream itself, so close callbacks that arrive after leave
                // are dropped here.
                if (hasLeft) {
                    LogCatUtil.info("RtsSession", "[onCompleted] cannot handle onCompleted callback，" +
                            "because has leave.");
                    return;
                }

                Map<String, String> headerMap = (headers == null) ? null :
                    headers.convetToMap();

                LogCatUtil.info("RtsSession", "[onCompleted] headers:" + headerMap);

                if (headerMap != null)
                {
                    String cip = headerMap.get(RtsConstants.RTS_CIP);
                    if (!TextUtils.isEmpty(cip))
                    {
                        LogCatUtil.info("RtsSession", "[onCompleted] update cip, old=" + clientIp);
                        clientIp = cip;
                    }
                }

                // The per-session flag wins; the per-type config is consulted only when that flag
                // is false.
                boolean isFgRts = commonInfo.enableFgLogin;
                if (!isFgRts) {
                    isFgRts = StreamRpcConfig.isFgRts(rtsType);
                    LogCatUtil.info("RtsSession", "[onCompleted] isFgRts config:" + isFgRts);
                }

                boolean isNoReconnect = sessionStates[sessionState.value()].shouldStopReconnect(0, reconnectCount, isFgRts);
                if (isNoReconnect) {
                    LogCatUtil.error("RtsSession", "[onCompleted] no reconnect");
                    updateState(RtsStateType.SessionStateOffline);
                } else {
                    LogCatUtil.error("RtsSession", "[onCompleted] try reconnect");
                    stateInfo = "CONN_CLOSE";
                    triggerReconnect();
                }
            }
        });
    }

    /**
     * Converts the failure into a status, storing the code name in stateInfo and its number in
     * errorCode, so the state handler can choose between retrying and stopping based on the code.
     * The same stop-or-retry decision as in onCompleted follows, and errorCode later decides
     * whether the perf log marks the session failed.
     */
    @Override
    public void onError(final Throwable error)
    {
        RtsSingleThread.getInstance().post(new Runnable()
        {
            @Override
            public void run() {
                if (hasLeft) {
                    LogCatUtil.info("RtsSession", "[onError] cannot handle onError callback，" +
                            "because has leave.");
                    return;
                }

                Status status = Status.fromThrowable(error);
                if (status != null)
                {
                    stateInfo = status.getCode().name();
                    errorCode = status.getCode().value();
                }
                else
                {
                    stateInfo = "CONN_ERR";
                    errorCode = -1;
                }

                // Error trailers can also carry RTS_CIP, which replaces clientIp just as the
                // headers do.
                Metadata trailers =
                        Status.trailersFromThrowable(error);

                if (trailers != null) {
                    Map<String, String> headerMap = trailers.convetToMap();
                    LogCatUtil.info("RtsSession", "[onError] Trailers:" + headerMap);

                    String cip = headerMap.get(RtsConstants.RTS_CIP);
                    if (!TextUtils.isEmpty(cip))
                    {
                        LogCatUtil.info("RtsSession", "[onError] update cip, old=" + clientIp);
                        clientIp = cip;
                    }
                }

                LogCatUtil.error("RtsSession", "[onError] Throwable exp =" + error + ",stateInfo=" + stateInfo + ",errCode=" + errorCode);

                boolean isFgRts = commonInfo.enableFgLogin;
                if (!isFgRts) {
                    isFgRts = StreamRpcConfig.isFgRts(rtsType);
                    LogCatUtil.info("RtsSession", "[onError] isFgRts config:" + isFgRts);
                }

                boolean isNoReconnect = sessionStates[sessionState.value()].shouldStopReconnect(errorCode, reconnectCount, isFgRts);
                if (isNoReconnect) {
                    LogCatUtil.error("RtsSession", "[onError] no reconnect");
                    updateState(RtsStateType.SessionStateOffline);
                } else {
                    LogCatUtil.error("RtsSession", "[onError] try reconnect");
                    triggerReconnect();
                }
            }
        });
    }

    /**
     * Records the routing values the server sends when a stream opens. Later reconnect headers use
     * the token and zone, the token a CREATE session builds uses all of them except targetHost,
     * and the perf log reports several of them. An absent or empty header keeps the old value.
     */
    @Override
    public void onInitHeaders(final Metadata headers)
    {
        RtsSingleThread.getInstance().post(new Runnable()
        {
            @Override
            public void run() {
                Map<String, String> headerMap = (headers == null) ? null :
                        headers.convetToMap();
                LogCatUtil.info("RtsSession", "[onInitHeaders] headers:" + headerMap);
                if (headerMap == null) {
                    return;
                }

                String newUpstreamToken = headerMap.get("x-ant-upstream-token");
                if (!TextUtils.isEmpty(newUpstreamToken)) {
                    LogCatUtil.info("RtsSession", "[onInitHeaders] update upstream_token, old=" + upstreamToken + ",new=" + newUpstreamToken);
                    upstreamToken = newUpstreamToken;
                }

                String vip = headerMap.get(RtsConstants.RTS_TARGET_VIP);
                if (!TextUtils.isEmpty(vip)) {
                    LogCatUtil.info("RtsSession", "[onInitHeaders] update target VIP, old=" + targetHost + ",new=" + vip);
                    targetHost = vip;
                }

                String zoneStr = headerMap.get(RtsConstants.RTS_ZONE);
                if (!TextUtils.isEmpty(zoneStr)) {
                    LogCatUtil.info("RtsSession", "[onInitHeaders] update target Zone, old=" + zone + ",new=" + zoneStr);
                    zone = zoneStr;
                }

                String cip = headerMap.get(RtsConstants.RTS_CIP);
                if (!TextUtils.isEmpty(cip))
                {
                    LogCatUtil.info("RtsSession", "[onInitHeaders] update cip, old=" + clientIp + ",new=" + cip);
                    clientIp = cip;
                }

                String gray = headerMap.get(RtsConstants.RTS_GRAY);
                if (!TextUtils.isEmpty(gray))
                {
                    LogCatUtil.info("RtsSession", "[onInitHeaders] update gray, old=" + grayEnabled + ",new=" + gray);
                    grayEnabled = gray.equals("T");
                }
            }
        });
    }

    /**
     * Every inbound item is cast to RtsCmd; the real work happens in handleCmd on RtsSingleThread.
     */
    @Override
    public void onNext(Object value)
    {
        handleCmd((RtsCmd)value);
    }

    /**
     * Opens a new tunnel and sends CONNECT_REQ. The reply arrives as CONNECT_RES in handleCmd, and
     * a successful reply starts beginMeeting. This path serves the first attempt and also every
     * retry while the session has never been Online.
     */
    private void connect()
    {
        try {
            Map<String, String> headers = null;

            // The zone header is added only alongside a token; without a token no headers are sent
            // at all.
            if (!TextUtils.isEmpty(upstreamToken)) {
                headers = new HashMap<String, String>();
                headers.put("x-ant-upstream-token", upstreamToken);
                if (!TextUtils.isEmpty(zone)) {
                    headers.put("x-upstream-zone", zone);
                }
            }

            requestObserver = stub.startTunnel(rtsType, this, headers);
            streamCount++;
            RtsCmdConnectReq msg = new RtsCmdConnectReq();
            msg.connectId = seqCounter++;
            msg.userId = userInfo.getUserID();
            msg.productName = AppInfoUtil.getProductName();
            // Device and app fields are filled in a nested try, so a failure there still sends the
            // request with whatever fields were set before it.
            try {
                msg.systemType = SystemType.ANDROID;
                msg.productVersion = AppInfoUtil.getProductVersion();
                msg.mobileBrand = DeviceInfoUtil.getMobileBrand();
                msg.mobileModel = DeviceInfoUtil.getMobileModel();
                msg.appStatus = RtsCommonUtils.isInForeground() ? AppStatus.FOREGROUND : AppStatus.BACKGROUND;
                msg.networkType = RtsNetworkUtil.getRtsNetworkType();
            }
            catch (Throwable e) {
                LogCatUtil.error("RtsSession", "connect exception=" + e.toString());
            }
            stateInfo = "START";
            // The state moves to Connecting before the request is written, so the Connecting
            // handler is current when the reply is processed.
            updateState(RtsStateType.SessionStateConnecting);
            sendCmd(RtsCmdType.CONNECT_REQ, msg);
        } catch (Throwable throwable) {
            LogCatUtil.error("RtsSession", "[start] async run connect exp:" + throwable);
        }
    }

    /**
     * Makes one retry attempt, started by ReconnectTask or by start. A session that has never been
     * Online does a full connect; otherwise it opens a new tunnel, sends RECONNECT_REQ and moves
     * to ReConnecting. When the limits are exceeded, the session goes Offline.
     */
    private void tryReconnect()
    {
        if (hasLeft) {
            LogCatUtil.info("RtsSession", "[tryReconnect] Cannot operate tryReconnect, because it has been leave");
            return;
        }

        RtsStateType afterState = RtsStateType.SessionStateOffline;

        LogCatUtil.info("RtsSession", "[tryReconnect] start reconnect");
        // Counts 0 through 3 pass, so a series allows four attempts, and the next call, at count
        // 4, stops. A series also stops once more than 80000 ms have passed since its first
        // attempt.
        if (reconnectCount > 3
                || (reconnectStartTime > 0 &&
                        (System.currentTimeMillis() - reconnectStartTime) > 80000L)) {
            LogCatUtil.info("RtsSession", "[tryReconnect] aborted by limit, cnt=" + reconnectCount + ",start_time=" + reconnectStartTime);
        } else {
            long now = System.currentTimeMillis();
            if (onlineCount == 0) {
                // Never been online yet: start a fresh connection instead of a reconnect
                reconnectStartTime = reconnectCount == 0 ? now : reconnectStartTime;
                reconnectCount++;

                LogCatUtil.info("RtsSession", "[tryReconnect] in connecting, cnt=" + reconnectCount + ",start_time=" + reconnectStartTime);
                connect();
                return;
            }

            // Batched ack ids pending from the old stream are dropped; the new stream resumes from
            // the sync points held by the Online handler.
            synchronized(this)
            {
                pendingLowAck = 0;
                pendingHighAck = 0;
            }

            Map<String, String> headers = null;

            if (!TextUtils.isEmpty(upstreamToken)) {
                headers = new HashMap<String, String>();
                headers.put("x-ant-upstream-token", upstreamToken);
                if (!TextUtils.isEmpty(zone)) {
                    headers.put("x-upstream-zone", zone);
                }
            }

            requestObserver = stub.startTunnel(rtsType, this, headers);
            streamCount++;

            RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
            onlineState.prepareReconnect();
            long lowSync = onlineState.getSyncPoint(RtsPackage.MessagePrio.MessagePrioLow);
            long highSync = onlineState.getSyncPoint(RtsPackage.MessagePrio.MessagePrioHigh);
            // The request carries a fresh connectId but no sync points. Those are sent by
            // rejoinMeeting after RECONNECT_RES succeeds, using the values from that response.
            RtsCmdReConnectReq msg = new RtsCmdReConnectReq();
            msg.connectId = seqCounter++;
            msg.userId = userInfo.getUserID();
            msg.productName = AppInfoUtil.getProductName();
            msg.appStatus = RtsCommonUtils.isInForeground() ? AppStatus.FOREGROUND : AppStatus.BACKGROUND;
            msg.networkType = RtsNetworkUtil.getRtsNetworkType();
            sendCmd(RtsCmdType.RECONNECT_REQ, msg);
            // A count of 0 marks the first attempt of a new series, and only that attempt sets
            // reconnectStartTime.
            reconnectStartTime = reconnectCount == 0 ? now : reconnectStartTime;
            reconnectCount++;

            LogCatUtil.info("RtsSession", "[tryReconnect] reconnect suc, connect_id=" + msg.connectId  + ",cnt=" + reconnectCount + ",cur low_sync=" + lowSync + ",cur high_sync=" + highSync);

            ((RtsSessionStateReconnecting)sessionStates[RtsStateType.SessionStateReConnecting.value()]).startReconnect();
            // The success path ends in ReConnecting; the limit path keeps the Offline default.
            afterState = RtsStateType.SessionStateReConnecting;
        }

        if (hasLeft) {
            LogCatUtil.info("RtsSession", "[tryReconnect] Cannot operate updateState, because it has been leave");
            return;
        }

        updateState(afterState);
    }

    /**
     * Runs after a successful CONNECT_RES. It copies the caller's extra attributes into RtsAttr
     * pairs, then sends CREATE_MEETING_REQ, public when option bit 1 is set, or JOIN_MEETING_REQ
     * with the meetingId from the token. Other meeting types, such as RAW, send nothing here.
     */
    private void beginMeeting()
    {
        Map<String, String> extMap = commonInfo.getExtAttr();
        List<RtsAttr> extList = new ArrayList<RtsAttr>();
        // A null or empty attribute map results in an empty attribute list.
        if (extMap != null && !extMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> entries = extMap.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                RtsAttr attr = new RtsAttr();
                attr.key = entry.getKey();
                attr.value = entry.getValue();
                extList.add(attr);
                LogCatUtil.info("RtsSession", "beginMeeting, key: " + attr.key + ",  value: " + attr.value);
            }
        }

        if (meetingType == RtsMeetingType.CREATE) {
            RtsCmdCreateMeetingReq msg = new RtsCmdCreateMeetingReq();
            msg.isPublic = (options & 1) != 0;
            msg.attrs = extList;
            sendCmd(RtsCmdType.CREATE_MEETING_REQ, msg);
        }

        if (meetingType == RtsMeetingType.JOIN) {
            RtsCmdJoinMeetingReq msg = new RtsCmdJoinMeetingReq();
            msg.meetingId = meetingId;
            msg.attrs = extList;
            sendCmd(RtsCmdType.JOIN_MEETING_REQ, msg);
        }
    }

    /**
     * Called after a successful RECONNECT_RES has stored the server's sync points in the Online
     * handler, so REJOIN_MEETING_REQ echoes exactly those values. Only CREATE and JOIN sessions
     * rejoin; for RAW sessions the reconnect response is the last step.
     */
    private void rejoinMeeting()
    {
        if (meetingType == RtsMeetingType.JOIN  || meetingType == RtsMeetingType.CREATE) {
            RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
            long lowSync = onlineState.getSyncPoint(RtsPackage.MessagePrio.MessagePrioLow);
            long highSync = onlineState.getSyncPoint(RtsPackage.MessagePrio.MessagePrioHigh);
            RtsCmdReJoinReq msg = new RtsCmdReJoinReq();
            msg.lowSyncPoint = lowSync;
            msg.highSyncPoint = highSync;
            sendCmd(RtsCmdType.REJOIN_MEETING_REQ, msg);
            LogCatUtil.info("RtsSession", "[tryReconnect] rejoin suc,sent low_sync="+lowSync + ",sent high_sync=" + highSync);
        }
    }

    /**
     * Schedules tryReconnect on RtsSingleThread after a delay that grows with reconnectCount.
     * Example: the first failure, at count 0, waits 200 ms, the second waits 500 ms, and the third
     * and fourth wait 1000 ms. From count 4 on, the 1000 ms default applies, and tryReconnect then
     * stops at the limit.
     */
    private void triggerReconnect()
    {
        int interval = 1000;

        if(reconnectCount < reconnectIntervals.length)
        {
            interval = reconnectIntervals[reconnectCount];
        }

        LogCatUtil.info("RtsSession", "[trigger_reconnect] reconn cnt=" + reconnectCount + ", interval=" + interval);

        RtsSingleThread.getInstance().postDelayed(new ReconnectTask(), interval);
    }

    /**
     * Called once, when the session reaches Offline. It builds a monitor record of timings,
     * counters, the round-trip time per priority and the routing values, logged at FATAL when
     * sampling is disabled or the session failed, and at INFO otherwise.
     */
    private void reportPerfLog()
    {
        long endTime = System.currentTimeMillis();

        MonitorLoggerModel model = new MonitorLoggerModel();
        model.setSubType("RTS");
        model.setParam2("INFO");

        if(!StreamRpcConfig.isEnableLogSampling() || isFailed()) {
            model.setParam2("FATAL");
        }

        model.setParam3("RTS");
        model.getExtPramas().put("API", rtsType);
        model.getExtPramas().put("URL", rtsHost);
        model.getExtPramas().put("UID", userInfo.getUserID());
        model.getExtPramas().put("MID", String.valueOf(meetingId));
        model.getExtPramas().put("MTYPE", String.valueOf(meetingType));
        model.getExtPramas().put("ERROR", String.valueOf(errorCode));
        model.getExtPramas().put("ALL_TIME", String.valueOf(endTime - startTime));
        model.getExtPramas().put("SETUP_TIME", String.valueOf(setupTime));
        model.getExtPramas().put("SUBRES_TIME", String.valueOf(subscribeResTime));
        model.getExtPramas().put("RECONNECT_TIME", String.valueOf(reconnectTime));
        model.getExtPramas().put("FIRSTMSG_TIME", String.valueOf(firstMsgTime));

        model.getExtPramas().put("STREAM_CNT", String.valueOf(streamCount));
        model.getExtPramas().put("ONLINE_CNT", String.valueOf(onlineCount));

        model.getExtPramas().put("SENT_CNT", String.valueOf(sentCount));
        model.getExtPramas().put("RECV_CNT", String.valueOf(recvCount));
        model.getExtPramas().put("REQ_SIZE", String.valueOf(reqSize));
        model.getExtPramas().put("RES_SIZE", String.valueOf(resSize));


        model.getExtPramas().put("PING_CNT", String.valueOf(pingCount));
        model.getExtParams().put("ACK_CNT", String.valueOf(ackCount));
        RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
        model.getExtPramas().put("HRTT", String.valueOf(onlineState.getRtt(RtsPackage.MessagePrio.MessagePrioHigh)));
        model.getExtPramas().put("LRTT", String.valueOf(onlineState.getRtt(RtsPackage.MessagePrio.MessagePrioLow)));

        // The optional entries below are added only when their value is non-empty.
        if (!TextUtils.isEmpty(targetHost)) {
            model.getExtPramas().put("TARGET_HOST", targetHost);
        }

        if (!TextUtils.isEmpty(stateInfo)) {
            model.getExtPramas().put("STATE_INFO", stateInfo);
        }

        if (!TextUtils.isEmpty(upstreamToken)) {
            model.getExtPramas().put("UP_TOKEN", upstreamToken);
        }

        if (!TextUtils.isEmpty(clientIp)) {
            model.getExtPramas().put("CIP", clientIp);
        }

        boolean isFg = RtsCommonUtils.isInForeground();
        model.getExtPramas().put("GROUND", isFg ? "FG" : "BG");

        // T when the app info reports the app in the background while the RTS foreground check
        // reports foreground.
        String activateInBg = (AppInfoUtil.isInBackground() && isFg) ? "T" : "F";
        model.getExtParams().put("ACTIVATE_IN_BG", activateInBg);

        LogCatUtil.info("RtsSession", "updateRtsLog, perf= " + model.toString());
        MonitorLoggerUtils.uploadPerfLog(model);
    }

    /**
     * A session counts as failed if it never got Online or its last error code is nonzero. leave
     * clears errorCode, so a user leave after being Online does not count as a failure.
     */
    private boolean isFailed()
    {
        return (onlineCount == 0 || errorCode != 0);
    }

    /**
     * Central state switch. SessionStateignore means no change. Under the lock, it refuses a
     * repeat of the current state and any change once Offline, and it stores Error as Offline.
     * Outside the lock, it errors the stream for Error, builds the access token for a CREATE
     * session going Online, reports and shuts down on Offline, and passes the requested state with
     * stateInfo to the listener.
     */
    private void updateState(RtsStateType state)
    {
        if (state == RtsStateType.SessionStateignore) {
            return;
        }

        RtsStateType newState = state;

        synchronized (this) {
            LogCatUtil.info("RtsSession", "[updateState], " + stateName(sessionState) + "->" + stateName(state));

            if (sessionState == newState) {
                return;
            }

            if (sessionState == RtsStateType.SessionStateOffline) {
                return;
            }

            // An error ends the session
            if (state == RtsStateType.SessionStateError) {
                newState = RtsStateType.SessionStateOffline;
            }

            sessionState = newState;

            if (newState == RtsStateType.SessionStateOnline) {
                // Example: a first Online 1200 ms after startTime sets setupTime to 1200. A later
                // Online, after a retry series that began 900 ms earlier, sets reconnectTime to
                // 900. Both cases reset the retry counters.
                if (onlineCount == 0)
                {
                    setupTime = System.currentTimeMillis() - startTime;
                }
                else
                {
                    reconnectTime = System.currentTimeMillis() - reconnectStartTime;
                }

                reconnectCount = 0;
                reconnectStartTime = 0;
                onlineCount++;
            }
        }

        // Erroring the outgoing stream ends the tunnel when Error was requested.
        if (state == RtsStateType.SessionStateError ) {
            if (requestObserver != null) {
                requestObserver.onError(new Throwable("RTS STATE error"));
            }
        }

        // The Base64 token handed to the listener as stateInfo is what a JOIN session passes back
        // as its access token; start decodes the same four fields from it.
        if (state == RtsStateType.SessionStateOnline && meetingType == RtsMeetingType.CREATE) {
            RtsToken token = new RtsToken();
            token.meetingId = meetingId;
            token.upstreamToken = upstreamToken;
            token.gray = grayEnabled;
            token.zone = zone;
            stateInfo = Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP);
            LogCatUtil.info("RtsSession", "[updateState], accessToken created");
        }

        // A call reaches this point with Offline stored only on the transition into Offline,
        // because later calls return early. The perf log and the channel shutdown therefore happen
        // once per session.
        if (sessionState == RtsStateType.SessionStateOffline) {
            reportPerfLog();
            channel.shutdown();
        }

        long beginTime = System.currentTimeMillis();
        LogCatUtil.info("RtsSession", "[updateState], notify new state " + stateName(state) + " begin, info=" + stateInfo);

        if (eventListener != null) {
            // The listener gets the requested state, so an Error request is reported as
            // RtsStateError even though sessionState is now Offline.
            eventListener.onStateChanged(toRtsState(state), stateInfo);
        }

        stateInfo = null;
        long endTime = System.currentTimeMillis();
        LogCatUtil.info("RtsSession", "[updateState], notify new state " + stateName(state) + " end, spent=" + (endTime - beginTime) + "ms");
    }

    /**
     * Resolves the host in order of precedence. A caller-supplied host comes first. When
     * MiscUtils.isDebugger is false, the gzone host, the rtms host, the gray host and the default
     * host follow in that order. Otherwise the gzone host for the gateway's environment is used,
     * or a host read from the settings provider with the default as fallback. Exceptions fall back
     * to the gzone host or the default host.
     */
    private String getRtsHost() {

        String userUrl = commonInfo.getUserHost();

        if(!TextUtils.isEmpty(userUrl))
        {
            LogCatUtil.info("RtsSession", "getRtsHost, userHost=" + userUrl);

            return userUrl;
        }

        if(!MiscUtils.isDebugger(TransportEnvUtil.getContext()))
        {
            if(commonInfo.useGzone)
            {
                return "rtsgz.service.example:443";
            }

            if(useRtmsHost)
            {
                return "rtms.service.example:443";
            }

            if(grayEnabled)
            {
                return "rts-gray.service.example:443";
            }

            return "rts.service.example:443";
        }

        try
        {
            String rtsServerUrl;

            if(commonInfo.useGzone)
            {
                String testGzoneUrl = getGzoneHost();
                LogCatUtil.info("RtsSession", "getRtsHost, " + "gzoneHost=" + testGzoneUrl);
                return testGzoneUrl;
            }
            else
            {
                rtsServerUrl = ReadSettingServerUrl.getInstance().getValue(TransportEnvUtil.getContext(), "content://com.alipay.setting/network_rts_server_host", "rts.service.example:443");
            }

            LogCatUtil.info("RtsSession", "getRtsHost, ReadSettingServerUrl streamimng rpc url=" + rtsServerUrl);

            return rtsServerUrl;
        }
        catch (Throwable e)
        {
            LogCatUtil.error("RtsSession", "getRtsHost exception=" + e.toString());

            if(commonInfo.useGzone)
            {
                return "rtsgz.service.example:443";
            }

            return "rts.service.example:443";
        }
    }

    /**
     * Copies the caller's settings and builds one handler per state; nothing connects until start.
     * seqCounter is seeded with the current time, which start later copies into startTime.
     */
    public RtsSession(String rtsStr, RtsUserInfo user, RtsMeetingType meetingMode, RtsCommonInfo info) {
        commonInfo = info;
        rtsType = rtsStr;
        userInfo = user;
        accessToken = info.getToken();
        options = info.getOptions();
        delayAckEnabled = (options & 2) != 0;
        meetingType = meetingMode;
        highMsgId = info.getHighMsgID();
        lowMsgId = info.getLowMsgID();
        useRtmsHost = info.useRtmsHost;

        // The element order has to match RtsStateType.value(), because handlers are looked up by
        // that value and the Online and ReConnecting entries are cast to their concrete classes.
        sessionStates = new RtsSessionStateBase[] {
                new RtsSessionStateConnecting(meetingType),
                new RtsSessionStateOnline(meetingType),
                new RtsSessionStateReconnecting(meetingType),
                new RtsSessionStateOffline(meetingType),
                new RtsSessionStateStart(meetingType)
        };

        seqCounter = System.currentTimeMillis();

        // Only RAW sessions keep topic bookkeeping.
        topicQueue = meetingType == RtsMeetingType.RAW ? new RtsTopicQueue() : null;
    }

    /**
     * Maps each command type to a short log label; any type not listed maps to [CmdUnknown].
     */
    public static String cmdName(RtsCmdType cmdType)
    {
        switch(cmdType)
        {
            case SERVER_MSG:
            {
                return "[CmdServerMsg]";
            }

            case SERVER_ACK:
            {
                return "[CmdServerAck]";
            }

            case CONNECT_REQ:
            {
                return "[CmdConnect]";
            }

            case CONNECT_RES:
            {
                return "[CmdConnectRes]";
            }

            case CREATE_MEETING_REQ:
            {
                return "[CmdCreate]";
            }

            case CREATE_MEETING_RES:
            {
                return "[CmdCreateRes]";
            }

            case JOIN_MEETING_REQ:
            {
                return "[CmdJoin]";
            }

            case JOIN_MEETING_RES:
            {
                return "[CmdJoinRes]";
            }

            case REJOIN_MEETING_REQ:
            {
                return "[CmdRejoinReq]";
            }

            case REJOIN_MEETING_RES:
            {
                return "[CmdRejoinRes]";
            }

            case RECONNECT_REQ:
            {
                return "[CmdReconnectReq]";
            }

            case RECONNECT_RES:
            {
                return "[CmdReconnectRes]";
            }

            case CLOSE_MEETING:
            {
                return "[CmdClose]";
            }

            case CLIENT_MSG:
            {
                return "[CmdClientMsg]";
            }

            case CLIENT_ACK:
            {
                return "[CmdClientAck]";
            }

            case LEAVE:
            {
                return "[CmdLeave]";
            }

            case KICK_OUT:
            {
                return "[CmdKickOut]";
            }

            case PING:
            {
                return "[PING]";
            }

            case PONG:
            {
                return "[PONG]";
            }

            case SUBSCRIBE_REQ:
            {
                return "[Sub]";
            }

            case SUBSCRIBE_RES:
            {
                return "[SubRes]";
            }

            case UNSUBSCRIBE_REQ:
            {
                return "[UnSub]";
            }

            case UNSUBSCRIBE_RES:
            {
                return "[UnSubRes]";
            }

            case APP_STATUS_CHANGE:
            {
                return "[AppStatus]";
            }

            case BIZ_STATUS_CHANGE:
            {
                return "[BizStatus]";
            }

            case CONTROL:
            {
                return "[Control]";
            }

            case SERVICE_UP:
            {
                return "[ServiceUp]";
            }

            case SERVICE_DOWN:
            {
                return "[ServiceDown]";
            }

            default:
            {
                return "[CmdUnknown]";
            }
        }
    }

    /**
     * Stores the new interval in the shared static field and returns it.
     */
    private static long setAckIntervalMs(long ms)
    {
        ackIntervalMs = ms;
        return ackIntervalMs;
    }

    // Collects the highest pending ack ids and sends them at most once per ack interval
    private void flushAcks(long lowAckId, long highAckId)
    {
        // Batched acks go out only while Online; in other states the pending ids are left as they
        // are.
        RtsStateType stateType = sessionState;
        if(stateType != RtsStateType.SessionStateOnline) {
            return;
        }

        RtsCmdClientAck lowAck = null;
        RtsCmdClientAck highAck = null;

        synchronized(this)
        {
            // Pending ids only grow: a call with 0 or a lower id keeps the current value. This
            // lets flushAcks(0, 0) from sendMessage and PingTask merely retry the send of what is
            // already pending.
            if(pendingLowAck < lowAckId)
            {
                pendingLowAck = lowAckId;
            }

            if(pendingHighAck < highAckId)
            {
                pendingHighAck = highAckId;
            }

            if(pendingHighAck == 0 && pendingLowAck == 0)
            {
                return;
            }

            long nowTime = System.currentTimeMillis();
            // Example: with the 5000 ms default, an ack sent at t=0 and new ids arriving at t=3000
            // stay pending. The next call at or after t=5000 sends them, each with the syncTag
            // recorded for exactly that syncPoint, and clears both pending ids.
            if (nowTime - lastAckTime < ackIntervalMs) {
                return;
            }

            if(pendingLowAck > 0)
            {
                lowAck = new RtsCmdClientAck();
                lowAck.priority = RtsMsgQueuePriority.LOW;
                lowAck.syncPoint = pendingLowAck;
                lowAck.syncTag = lowPriorityAckTracker.get(pendingLowAck);
                pendingLowAck = 0;
            }

            if(pendingHighAck > 0)
            {
                highAck = new RtsCmdClientAck();
                highAck.priority = RtsMsgQueuePriority.HIGH;
                highAck.syncPoint = pendingHighAck;
                highAck.syncTag = highPriorityAckTracker.get(pendingHighAck);
                pendingHighAck = 0;
            }

            lastAckTime = System.currentTimeMillis();
        }

        // The ack commands are written after the lock is released.
        if (lowAck != null) {
            LogCatUtil.info("RtsSession", "[tryAckWithLowIDandHighID] lowAck ID: " + lowAck.syncPoint);
            sendClientAck(lowAck);
        }

        if (highAck != null) {
            LogCatUtil.info("RtsSession", "[tryAckWithLowIDandHighID] highAck ID: " + highAck.syncPoint);
            sendClientAck(highAck);
        }
    }

    /**
     * Sends an immediate ack that echoes the message's priority, syncPoint, syncTag and extInfo.
     * It also clears the pending batched id of that priority and restarts the ack interval timer.
     */
    private void ackServerMsg(RtsCmdServerMsg msg) {
        RtsCmdClientAck ack = new RtsCmdClientAck();
        ack.priority = msg.priority;
        ack.syncPoint = msg.syncPoint;
        ack.syncTag = msg.syncTag;
        ack.extInfo = msg.extInfo;
        synchronized(this) {
            if (ack.priority == RtsMsgQueuePriority.HIGH) {
                pendingHighAck = 0;
            } else {
                pendingLowAck = 0;
            }

            lastAckTime = System.currentTimeMillis();
        }
        ackCount++;

        sendClientAck(ack);
        LogCatUtil.info("RtsSession", "[ackNow] send ACK, syncPoint="+ack.syncPoint  + " on rcv queue=" + (ack.priority == RtsMsgQueuePriority.LOW ? "LOW" : "HIGH"));
    }

    private void sendClientAck(final RtsCmdClientAck ack) {
        sendCmd(RtsCmdType.CLIENT_ACK, ack);
    }

    /**
     * Wraps a serialized message in an RtsCmd envelope of the given type and writes it to the
     * current tunnel. requestObserver exists only after connect or tryReconnect has opened a
     * stream.
     */
    private void sendCmd(RtsCmdType type, Message message) {
        RtsCmd cmd = new RtsCmd();
        cmd.type = type;
        cmd.data = ByteString.of(message.toByteArray());

        // Only client messages count toward SENT_CNT and REQ_SIZE; acks, pings and control
        // commands are excluded.
        if (RtsCmdType.CLIENT_MSG == type) {
            sentCount++;
            reqSize += cmd.data.size();
        }

        LogCatUtil.info("RtsSession", "sendRtsCmd, type= " + type);
        requestObserver.onNext(cmd);
    }

    /**
     * Maps internal states to the public enum; Start, ignore and any other value fall back to
     * RtsStateInit.
     */
    private static RtsPackage.RtsState toRtsState(RtsStateType stateType)
    {
        switch(stateType)
        {
            case SessionStateInit:
                return RtsPackage.RtsState.RtsStateInit;

            case SessionStateConnecting:
                return RtsPackage.RtsState.RtsStateConnecting;

            case SessionStateOnline:
                return RtsPackage.RtsState.RtsStateOnline;

            case SessionStateReConnecting:
                return RtsPackage.RtsState.RtsStateReConnecting;

            case SessionStateOffline:
                return RtsPackage.RtsState.RtsStateOffline;

            case SessionStateError:
                return RtsPackage.RtsState.RtsStateError;

            default:
                break;
        }

        return RtsPackage.RtsState.RtsStateInit;
    }

    /**
     * Log labels for internal states; unlisted values map to [Unknown].
     */
    private static String stateName(RtsStateType stateType)
    {
        switch(stateType)
        {
            case SessionStateStart:
            {
                return "[Start]";
            }

            case SessionStateConnecting:
            {
                return "[Connecting]";
            }

            case SessionStateReConnecting:
            {
                return "[Reconnecting]";
            }

            case SessionStateInit:
            {
                return "[Init]";
            }

            case SessionStateOnline:
            {
                return "[Online]";
            }

            case SessionStateOffline:
            {
                return "[Offline]";
            }

            case SessionStateError:
            {
                return "[Error]";
            }

            case SessionStateignore:
            {
                return "[Ignore]";
            }

            default:
            {
                return "[Unknown]";
            }
        }
    }


    /**
     * Validates the input, decodes the optional access token, builds the channel and stub, and
     * posts either a fresh connect or a reconnect from the caller's sync points. It returns
     * RtsOpResultNone before any network work is done, and later failures reach the caller only
     * through the listener.
     */
    public final RtsPackage.RtsOpResult start(RtsEventListener listener) {
        byte[] d = null;

        LogCatUtil.info("RtsSession", "[start] rtsType=" + rtsType + ",user="+ userInfo.getUserID() + ",meetingType=" + meetingType);

        // JOIN needs a token because the token carries the meeting id; a missing user id is also a
        // parameter error.
        if ((meetingType == RtsMeetingType.JOIN) && !(accessToken != null)) {
            return RtsPackage.RtsOpResult.RtsOpResultParamError;
        }

        if (userInfo.getUserID() == null) {
            return RtsPackage.RtsOpResult.RtsOpResultParamError;
        }

        // An empty token is skipped. A token that is not valid Base64, or that does not parse as
        // an RtsToken, is a parameter error.
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                d = Base64.decode(accessToken, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                d = null;
            }

            if (d == null) {
                LogCatUtil.info("RtsSession", "[start] token decode error");
                return RtsPackage.RtsOpResult.RtsOpResultParamError;
            }

            Wire wire = new Wire();
            RtsToken token = null;

            try {
                token = wire.parseFrom(d, RtsToken.class);
            } catch(Throwable th) {
                LogCatUtil.info("RtsSession", "[start] token decode error");
            }

            if (token == null) {
                return RtsPackage.RtsOpResult.RtsOpResultParamError;
            }

            LogCatUtil.info("RtsSession", "[start] Token, meetingId=" + token.meetingId + ",upstreamToken=" + token.upstreamToken +",zone=" + token.zone);
            meetingId = token.meetingId;
            upstreamToken = token.upstreamToken;
            zone = token.zone;
            grayEnabled = token.gray;
        }

        eventListener = listener;

        // getRtsHost runs after the token is applied, so the token's gray flag can select the gray
        // host.
        rtsHost = getRtsHost();
        // seqCounter still holds the construction time here, because only connect and tryReconnect
        // increment it, and both run later.
        startTime = seqCounter;

        channel = BifrostChannelBuilder.forTarget(rtsHost)
                .disableLogInterceptor()
                .build();
        stub = RtsServiceGrpc.newStub(channel);

        // Requests gzip compression on the stub when the caller enabled it.
        if (this.commonInfo.enableGzip)
        {
            stub = (RtsServiceGrpc.RtsServiceStub) stub.withCompression("gzip");
        }

        if (highMsgId > 0 || lowMsgId > 0) {
            LogCatUtil.info("RtsSession", "[start] using user highSync=" + highMsgId + ",lowSync=" + lowMsgId);

            // Resume from the caller's sync points as if the session had been online before
            RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioLow, lowMsgId);
            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioHigh, highMsgId);
            // With onlineCount at 1, tryReconnect takes the reconnect path, and the first Online
            // is timed as reconnectTime instead of setupTime.
            onlineCount++;
            RtsSingleThread.getInstance().post(new Runnable()
            {
                @Override
                public void run(){
                    tryReconnect();
                }
            });
        }
        else
        {
            RtsSingleThread.getInstance().post(new Runnable()
            {
                @Override
                public void run(){
                   connect();
                }
            });
        }

        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    public final RtsStateType getState()
    {
        return sessionState;
    }

    /**
     * True until Offline is reached; Offline is final because updateState refuses every change
     * after it.
     */
    public final boolean isActive()
    {
        return sessionState != RtsStateType.SessionStateOffline;
    }

    /**
     * Sends any command unchanged on the current tunnel, without consulting the state handler.
     */
    public final void dispatchCmd(RtsCmdType cmdType, Message msg)
    {
        sendCmd(cmdType, msg);
    }

    /**
     * The current state's handler decides whether an app status change is sent; null means nothing
     * is sent, and exceptions are only logged.
     */
    public final void notifyAppStatus(final boolean isfg)
    {
        RtsSingleThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try
                {
                    RtsCmdAppStatusChange cmdAppStatusChange = sessionStates[sessionState.value()].buildAppStatusChange(isfg);
                    if(cmdAppStatusChange != null)
                    {
                        LogCatUtil.info("RtsSession", "sendRtsCmdAppStatusChange cmd=" + cmdAppStatusChange.toString() + ", status=" + cmdAppStatusChange.status + ", isFg=" + isfg + ", rtsType=" + rtsType);
                        sendCmd(RtsCmdType.APP_STATUS_CHANGE, cmdAppStatusChange);
                    }
                }
                catch (Throwable e)
                {
                    LogCatUtil.warn("RtsSession", "sendRtsCmdAppStatusChange ex=" + e.toString());
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. The current state's handler converts the message, or returns
     * null when the state does not allow sending, which gives RtsStateError. With delayed acks on,
     * each send is also a chance to flush pending acks if the interval has passed.
     */
    public final RtsPackage.RtsOpResult sendMessage(RtsMessage message)
    {
        RtsCmdClientMsg clientMessage = sessionStates[sessionState.value()].buildClientMsg(message);
        if (clientMessage == null) {
            return RtsPackage.RtsOpResult.RtsOpResultRtsStateError;
        }

        sendClientMsg(clientMessage);

        if (delayAckEnabled) {
            flushAcks(0, 0);
        }

        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    /**
     * Topic requests are accepted only while Online or ReConnecting, and only for RAW sessions. A
     * null request from topicQueue also results in RtsStateError. Once the session is back Online,
     * handleCmd sends whatever topicQueue.resendSubscribeAll returns.
     */
    public final RtsPackage.RtsOpResult subscribe(String topicName, List<String> attrList, Map<String, String> persistInfoMap) {
        RtsCmdSubscribeReq subscribeReq = null;

        if (TextUtils.isEmpty(topicName)) {
            return RtsPackage.RtsOpResult.RtsOpResultParamError;
        }

        synchronized (this) {
            if (sessionState != RtsStateType.SessionStateOnline && sessionState != RtsStateType.SessionStateReConnecting) {
                return RtsPackage.RtsOpResult.RtsOpResultRtsStateError;
            }

            if (topicQueue != null) {
                subscribeReq = topicQueue.buildSubscribe(topicName, attrList, persistInfoMap);
                // While reconnecting the request stays queued and is sent once online
                if (sessionState == RtsStateType.SessionStateReConnecting) {
                    return RtsPackage.RtsOpResult.RtsOpResultNone;
                }
            }
        }

        if (subscribeReq == null) {
            return RtsPackage.RtsOpResult.RtsOpResultRtsStateError;
        } else {
            sendCmd(RtsCmdType.SUBSCRIBE_REQ, subscribeReq);
        }

        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    /**
     * Follows the same rules as subscribe. While ReConnecting the request is not sent; handleCmd
     * later sends whatever topicQueue.resendUnsubscribeAll returns.
     */
    public final RtsPackage.RtsOpResult unsubscribe(String topicName) {
        RtsCmdUnsubscribeReq unsubscribeReq = null;

        if (TextUtils.isEmpty(topicName)) {
            return RtsPackage.RtsOpResult.RtsOpResultParamError;
        }

        synchronized(this) {
            if (sessionState != RtsStateType.SessionStateOnline && sessionState != RtsStateType.SessionStateReConnecting) {
                return RtsPackage.RtsOpResult.RtsOpResultRtsStateError;
            }

            if (topicQueue != null) {
                unsubscribeReq = topicQueue.buildUnsubscribe(topicName);
                if (sessionState == RtsStateType.SessionStateReConnecting) {
                    return RtsPackage.RtsOpResult.RtsOpResultNone;
                }
            }
        }

        if (unsubscribeReq == null) {
            return RtsPackage.RtsOpResult.RtsOpResultRtsStateError;
        } else {
            sendCmd(RtsCmdType.UNSUBSCRIBE_REQ, unsubscribeReq);
        }

        return RtsPackage.RtsOpResult.RtsOpResultNone;
    }

    /**
     * Posted to RtsSingleThread. It does nothing if the session has already left or is Offline or
     * Init. It sends the state's leave command if there is one, completes the outgoing stream,
     * clears errorCode and sets hasLeft before the final change to Offline, so the perf log
     * records a user leave and later callbacks are ignored.
     */
    public final void leave() {
        RtsSingleThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (hasLeft) {
                    LogCatUtil.info("RtsSession", "[finish] Cannot operate leave, because it has been leave");
                    return;
                }

                if (sessionState == RtsStateType.SessionStateOffline || sessionState == RtsStateType.SessionStateInit) {
                    return;
                }

                synchronized (this) {
                    RtsCmdLeave leave = sessionStates[sessionState.value()].buildLeave();
                    LogCatUtil.info("RtsSession", "[finish] updateState, " + stateName(sessionState) + "->" + stateName(RtsStateType.SessionStateOffline));
                    if (leave != null) {
                        sendCmd(RtsCmdType.LEAVE, leave);
                    }

                    // Completing the outgoing stream closes the tunnel from the client side.
                    if (requestObserver != null) {
                        requestObserver.onCompleted(null);
                    }

                    errorCode = 0;
                    stateInfo = "USER_LEAVE";
                    hasLeft = true;
                    updateState(RtsStateType.SessionStateOffline);
                }
            }
        });
    }

    /**
     * Handles each inbound command on RtsSingleThread. The body is parsed by type, the current
     * state's handler returns the next state, side work such as meeting requests, acks,
     * notifications and resends happens, and updateState applies the result.
     */
    private void handleCmd(final RtsCmd cmd) {
        RtsSingleThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (hasLeft) {
                    LogCatUtil.info("RtsSession", "[onNext] cannot handle OnNext callback, because has leave");
                    return;
                }

                // Commands that cause no transition leave nextState as ignore, which updateState
                // treats as no change.
                RtsStateType nextState = RtsStateType.SessionStateignore;
                Wire wire = new Wire();

                // A command without a type is dropped before lastRecvTime is touched, so it
                // neither starts nor feeds the ping loop.
                if(cmd.type == null)
                {
                    return;
                }

                LogCatUtil.info("RtsSession", "[onNext] new msg =" + cmdName(cmd.type) + ",total recvd=" + recvCount);

                // The first received command starts the keep-alive ping loop
                if (lastRecvTime == 0) {
                    NetworkAsyncTaskExecutor.schedule(new PingTask(), 15000L, TimeUnit.MILLISECONDS);
                }

                // Every typed command refreshes lastRecvTime, which PingTask uses to decide
                // whether a ping is due.
                lastRecvTime = System.currentTimeMillis();

                switch (cmd.type) {
                    case CONNECT_RES: {
                        RtsCmdConnectRes res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdConnectRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "CONNECT_RES parseFrom ex=" + th.toString());
                        }
                        // In every case, a body that fails to parse becomes Error with PB-ERROR,
                        // which updateState stores as Offline while reporting Error.
                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        // beginMeeting follows only a successful reply, after the handler has
                        // chosen the next state.
                        nextState = sessionStates[sessionState.value()].onConnectRes(res);
                        stateInfo = res.info;
                        if (res.success) {
                            beginMeeting();
                        }
                        break;
                    }

                    case RECONNECT_RES: {
                        RtsCmdReConnectRes res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdReConnectRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "RECONNECT_RES parseFrom ex=" + th.toString());
                        }
                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        nextState = sessionStates[sessionState.value()].onReconnectRes(res);
                        // The server's sync points replace the stored ones before rejoinMeeting
                        // reads them.
                        if (res.success) {
                            RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
                            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioLow, res.lowSyncPoint.longValue());
                            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioHigh, res.highSyncPoint.longValue());
                            rejoinMeeting();
                        }

                        stateInfo = res.info;
                        break;
                    }

                    case CREATE_MEETING_RES: {
                        RtsCmdCreateMeetingRes res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdCreateMeetingRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "CREATE_MEETING_RES parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        nextState = sessionStates[sessionState.value()].onCreateMeetingRes(res);

                        // The new meeting id is kept for the token built when the session goes
                        // Online.
                        if (res.success) {
                            meetingId = res.meetingId;
                        }

                        stateInfo = res.info;
                        break;
                    }

                    case JOIN_MEETING_RES: {
                        RtsCmdJoinMeetingRes res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdJoinMeetingRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "JOIN_MEETING_RES parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        nextState = sessionStates[sessionState.value()].onJoinMeetingRes(res);
                        stateInfo = res.info;
                        break;
                    }

                    case REJOIN_MEETING_RES: {
                        RtsCmdReJoinRes res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdReJoinRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "REJOIN_MEETING_RES parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        nextState = sessionStates[sessionState.value()].onRejoinRes(res);

                        if (res.success) {
                            RtsSessionStateOnline onlineState = (RtsSessionStateOnline)sessionStates[RtsStateType.SessionStateOnline.value()];
                            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioLow, res.lowSyncPoint.longValue());
                            onlineState.setSyncPoint(RtsPackage.MessagePrio.MessagePrioHigh, res.highSyncPoint.longValue());
                        }

                        stateInfo = res.info;
                        break;
                    }

                    case CLOSE_MEETING: {
                        RtsCmdCloseMeeting res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdCloseMeeting.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "CLOSE_MEETING parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        nextState = sessionStates[sessionState.value()].onCloseMeeting();
                        stateInfo = "MEETING_CLOSED";
                        break;
                    }

                    case SERVER_MSG: {
                        // The message is counted before parsing, so bodies that fail to parse
                        // still add to RECV_CNT and RES_SIZE.
                        recvCount++;
                        resSize += cmd.data.size();

                        RtsCmdServerMsg serverMsg = null;
                        try {
                            serverMsg = wire.parseFrom(cmd.data.toByteArray(), RtsCmdServerMsg.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "SERVER_MSG parseFrom ex=" + th.toString());
                        }

                        if (serverMsg == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        if (firstMsgTime == 0)
                        {
                            firstMsgTime = System.currentTimeMillis() - startTime;
                        }

                        // The syncTag is recorded per syncPoint, so a later batched ack can return
                        // it.
                        if (serverMsg.syncTag != null) {
                            synchronized (RtsSession.this) {
                                if (serverMsg.priority == RtsMsgQueuePriority.HIGH) {
                                    highPriorityAckTracker.update(serverMsg.syncPoint.longValue(), serverMsg.syncTag.longValue());
                                } else {
                                    lowPriorityAckTracker.update(serverMsg.syncPoint.longValue(), serverMsg.syncTag.longValue());
                                }
                            }
                        }

                        // The handler returns the message to deliver and ack, or null when there
                        // is nothing to deliver or ack. Delivery to the listener happens before
                        // the ack is sent.
                        RtsCmdServerMsg notifyMsg = sessionStates[sessionState.value()].onServerMsg(serverMsg);
                        if (notifyMsg != null) {
                            if (notifyMsg.msgs.size() > 0) {
                                notifyMessages(notifyMsg);
                            }

                            // Delayed mode applies when the session enables it or the global
                            // config allows it. Example: a LOW message with syncPoint 42 calls
                            // flushAcks(42, 0), while a HIGH one calls flushAcks(0, 42).
                            if (delayAckEnabled || StreamRpcConfig.allowDelayAck()) {
                                flushAcks(serverMsg.priority == RtsMsgQueuePriority.LOW ? notifyMsg.syncPoint.longValue() : 0,
                                        serverMsg.priority != RtsMsgQueuePriority.LOW ? notifyMsg.syncPoint.longValue() : 0);
                            } else {
                                ackServerMsg(notifyMsg);
                            }
                        }
                        break;
                    }

                    case SERVER_ACK: {
                        RtsCmdServerAck res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdServerAck.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "SERVER_ACK parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        // The handler may return a queued client message that this server ack
                        // releases; that message is sent right away.
                        RtsCmdClientMsg clientMessage = sessionStates[sessionState.value()].onServerAck(res);
                        if (clientMessage != null) {
                            sendClientMsg(clientMessage);
                        }

                        break;
                    }

                    case KICK_OUT: {
                        RtsCmdKickOut res = null;
                        try {
                            res = wire.parseFrom(cmd.data.toByteArray(), RtsCmdKickOut.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "KICK_OUT parseFrom ex=" + th.toString());
                        }

                        if (res == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }
                        // The handler decides the next state, and KICKED_OUT accompanies it to the
                        // listener.
                        nextState = sessionStates[sessionState.value()].onKickOut();
                        stateInfo = "KICKED_OUT";
                        break;
                    }

                    case SUBSCRIBE_RES: {
                        RtsCmdSubscribeRes subscribeRes = null;
                        try {
                            subscribeRes = wire.parseFrom(cmd.data.toByteArray(), RtsCmdSubscribeRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "SUBSCRIBE_RES parseFrom ex=" + th.toString());
                        }

                        if (subscribeRes == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        // topicQueue is updated before the handler runs, and the listener then
                        // receives the topic and its result.
                        if (topicQueue != null) {
                            topicQueue.handleSubscribeRes(subscribeRes);
                        }

                        if (subscribeResTime == 0)
                        {
                            subscribeResTime = System.currentTimeMillis() - startTime;
                        }

                        nextState = sessionStates[sessionState.value()].onSubscribeRes(subscribeRes);
                        notifyTopicState(new RtsTopicState(true, subscribeRes.topic, subscribeRes.result));
                        break;
                    }

                    case UNSUBSCRIBE_RES: {
                        RtsCmdUnsubscribeRes unsubscribeRes = null;
                        try {
                            unsubscribeRes = wire.parseFrom(cmd.data.toByteArray(), RtsCmdUnsubscribeRes.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "UNSUBSCRIBE_RES parseFrom ex=" + th.toString());
                        }

                        if (unsubscribeRes == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        if (topicQueue != null) {
                            topicQueue.handleUnsubscribeRes(unsubscribeRes);
                        }

                        nextState = sessionStates[sessionState.value()].onUnsubscribeRes(unsubscribeRes);
                        notifyTopicState(new RtsTopicState(false, unsubscribeRes.topic, unsubscribeRes.result));
                        break;
                    }

                    case CONTROL: {
                        RtsCmdControl control = null;
                        try {
                            control = wire.parseFrom(cmd.data.toByteArray(), RtsCmdControl.class);
                        } catch (Throwable th) {
                            LogCatUtil.error("RtsSession", "CONTROL parseFrom ex=" + th.toString());
                        }

                        if (control == null) {
                            nextState = RtsStateType.SessionStateError;
                            stateInfo = "PB-ERROR";
                            break;
                        }

                        // Only DELAY_ACK is acted on; other control types are ignored. Example: a
                        // value of "3" sets a 3000 ms interval and turns on delayed acks.
                        for (RtsControl c : control.controls) {
                            switch (c.type) {
                                case DELAY_ACK: {
                                    // Server sends the ack interval in seconds
                                    setAckIntervalMs(Long.parseLong(c.value) * 1000);
                                    delayAckEnabled = true;
                                    LogCatUtil.info("RtsSession", "CONTROL, recv delayAck:" + ackIntervalMs);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }

                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }

                // On a move to Online, one pending high and one pending low client message are
                // sent, followed by every topic request held in topicQueue, all before updateState
                // makes Online current.
                if (nextState == RtsStateType.SessionStateOnline) {
                    RtsSessionStateOnline onlineState = (RtsSessionStateOnline) sessionStates[RtsStateType.SessionStateOnline.value()];

                    RtsCmdClientMsg hMsg = onlineState.nextPendingMsg(RtsPackage.MessagePrio.MessagePrioHigh);
                    if (hMsg != null) {
                        sendClientMsg(hMsg);
                    }

                    RtsCmdClientMsg lMsg = onlineState.nextPendingMsg(RtsPackage.MessagePrio.MessagePrioLow);
                    if (lMsg != null) {
                        sendClientMsg(lMsg);
                    }

                    if (topicQueue != null) {
                        for (RtsCmdSubscribeReq req : topicQueue.resendSubscribeAll()) {
                            sendCmd(RtsCmdType.SUBSCRIBE_REQ, req);
                        }

                        for (RtsCmdUnsubscribeReq req : topicQueue.resendUnsubscribeAll()) {
                            sendCmd(RtsCmdType.UNSUBSCRIBE_REQ, req);
                        }
                    }
                }
                updateState(nextState);
            }
        });
    }

    /**
     * Converts each server message into an RtsMessage. The LOW queue maps to low priority and
     * anything else to high. MEMBER principals become private messages, MEETING principals become
     * meeting messages, and any other principal type becomes a topic message. An interceptor
     * returning true from postHandle consumes the message, and the listener does not see it.
     */
    private void notifyMessages(RtsCmdServerMsg serverMsg) {
        if (serverMsg == null || serverMsg.msgs == null || serverMsg.msgs.size() <= 0 || eventListener == null) {
            LogCatUtil.info("RtsSession", "[msgNotify] error ");
            return;
        }

        int nums = serverMsg.msgs.size();
        for(int i=0; i < nums; i++) {
            RtsMsg msg = serverMsg.msgs.get(i);
            RtsMessage message = new RtsMessage(
                    (serverMsg.priority == RtsMsgQueuePriority.LOW) ? RtsPackage.MessagePrio.MessagePrioLow : RtsPackage.MessagePrio.MessagePrioHigh,
                    msg.principalType == RtsPrincipalType.MEMBER ? RtsPackage.MessageType.MessageTypePrivate : msg.principalType == RtsPrincipalType.MEETING ? RtsPackage.MessageType.MessageTypeMeeting : RtsPackage.MessageType.MessageTypeTopic,
                    msg.principalId, msg.senderId, msg.payload, msg.msgId.longValue(), msg.bizId);
            if (!RtsInterceptorManager.getInstance().postHandle(message)) {
                long begin = System.currentTimeMillis();
                eventListener.onMessage(message);
                long end = System.currentTimeMillis();

                LogCatUtil.info("RtsSession", "[msgNotify], msg_id = " + msg.msgId +
                        ", biz_id="+ msg.bizId + ", spent=" + (end - begin));
            }
        }
    }

    /**
     * Passes a subscribe or unsubscribe result to the listener and logs how long the callback
     * took.
     */
    private void notifyTopicState(RtsTopicState state)
    {
        if (state == null) {
            LogCatUtil.info("RtsSession", "[topicStateNotify], notify error");
            return;
        }

        long begin = System.currentTimeMillis();
        LogCatUtil.info("RtsSession", "[topicStateNotify], notify begin, topic=" + state.getTopicName());

        eventListener.onTopicState(state);
        long end = System.currentTimeMillis();

        LogCatUtil.info("RtsSession", "[topicStateNotify], notify end, spent=" + (end - begin) + "ms");
    }

    private void sendClientMsg(RtsCmdClientMsg msg)
    {
        sendCmd(RtsCmdType.CLIENT_MSG, msg);
    }

    /**
     * Runnable that triggerReconnect posts with a delay; it only calls tryReconnect, which checks
     * hasLeft itself.
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
    final class ReconnectTask implements Runnable {

        @Override
        public void run() {
            tryReconnect();
        }
    }

    /**
     * Keep-alive check, first scheduled 15 s after the first received command. It reschedules
     * itself on NetworkAsyncTaskExecutor on every run until the session is Offline.
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
    final class PingTask implements Runnable {

        @Override
        public void run() {
            if (sessionState == RtsStateType.SessionStateOffline) {
                LogCatUtil.info("RtsSession", "[PingRunnable] stop in Offline");
                return;
            }

            long span = System.currentTimeMillis() - lastRecvTime;
            // A ping is due only while Online and after 14500 ms with no received command.
            // Example: with the last command 10 s ago there is no ping and the next check comes in
            // 5 s; at 15 s a ping is sent and the next check comes in 15 s.
            boolean checkPingPong = (sessionState == RtsStateType.SessionStateOnline) && span >= 14500L;
            boolean isFg = RtsCommonUtils.isInForeground();
            long nextInterval = 15000;

            if (checkPingPong) {
                // Background rounds count up and a foreground round resets the count. After more
                // than 3 background rounds in a row, pings stop, but the task keeps rescheduling,
                // so a return to the foreground resumes them.
                bgPingCount = !isFg ? (bgPingCount + 1) : 0;

                // Stop pinging after a few rounds in background
                if (bgPingCount > 3) {
                    LogCatUtil.info("RtsSession", "[PingRunnable] cancel in Background");
                } else {
                    RtsCmdPing msg = new RtsCmdPing();
                    sendCmd(RtsCmdType.PING, msg);
                    pingCount++;
                    // Each ping also flushes pending batched acks if the ack interval allows.
                    flushAcks(0, 0);
                }
            } else if ((sessionState == RtsStateType.SessionStateOnline) && span >= 5000L) {
                // The next check comes sooner when the stream has been quiet for 5 s or more, but
                // not long enough for a ping.
                nextInterval = 5000L;
            }

            LogCatUtil.info("RtsSession", "[PingRunnable] send ping=" + checkPingPong +
                    ",next Interval=" + nextInterval + ",span="+ span + ",bgPingCnt=" + bgPingCount + ",isFg=" + isFg);
            NetworkAsyncTaskExecutor.schedule(new PingTask(), nextInterval, TimeUnit.MILLISECONDS);

        }
    }
}

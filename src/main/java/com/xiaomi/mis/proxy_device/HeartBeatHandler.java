/*
 * Handles heartbeats on a connection where either side may start them. Any incoming heartbeat
 * whose inner type is not a response gets an immediate response. Responses are timed against the
 * last request this handler sent, and the delay is logged at most once per 10 minutes unless it
 * exceeds 1 second. The first reader-idle event sends a request, and a second consecutive one
 * closes the channel. Reader-idle events must come from an IdleStateHandler earlier in the
 * pipeline, and non-heartbeat messages are forwarded.
 */
package com.xiaomi.mis.proxy_device;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartBeatHandler extends SimpleChannelInboundHandler<ProxyCmdProto.ProxyCmd> {
    private static final String TAG = "HeartBeatClientHandler";
    private static final long DELAY_LIMITED = 1000;
    private static final long PRT_INTERVAL = 10 * 60 * 1000;//10分钟
    /**
     * Values of the inner heartbeat type that tell a request from a reply.
     */
    private static final int HEART_BEAT_REQ = 1;
    private static final int HEART_BEAT_RSP = 2;

    private long sendHeartBeatTime = 0;
    private long lastPrtTime = 0;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ProxyCmdProto.ProxyCmd msg) throws Exception {
        if (null != msg && msg.getType() == ProxyCmdProto.ProxyCmd.Type.HEART_BEAT) {
            // Every type other than HEART_BEAT_RSP is treated as a request, including
            // HEART_BEAT_REQ and any unexpected value, so each one is answered.
            if (msg.getHeartBeat().getType() != HEART_BEAT_RSP) {
                ctx.writeAndFlush(ProxyDeviceUtils.getCmdHeader()
                        .setHeartBeat(ProxyCmdProto.HeartBeat.newBuilder().setType(HEART_BEAT_RSP).build())
                        .setType(ProxyCmdProto.ProxyCmd.Type.HEART_BEAT)
                        .build());
                MisLogger.d(TAG, "receive heart beat and reply:" + ctx.channel().remoteAddress());
            } else {
                long receiveTime = System.currentTimeMillis();
                // If a response arrives before this handler has sent any request,
                // sendHeartBeatTime is 0 and the large delay forces a log line.
                long networkDelay = receiveTime - sendHeartBeatTime;
                if (receiveTime - lastPrtTime > PRT_INTERVAL || networkDelay > DELAY_LIMITED) {
                    MisLogger.i(TAG, "receive heart beat rsp:" + ctx.channel().remoteAddress()
                            + " \n networkDelay:" + networkDelay);
                    lastPrtTime = receiveTime;
                }
                // This debug line is written for every response, whatever the throttle above
                // decides.
                MisLogger.d(TAG, "receive heart beat rsp:" + ctx.channel().remoteAddress());
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (IdleState.READER_IDLE.equals(event.state())) {
                // isFirst() is true for the first idle event after the last read. With a reader
                // idle time T, silence for T sends a probe, and if the peer is still silent after
                // 2T the channel is closed.
                if (event.isFirst()) {
                    ProxyCmdProto.ProxyCmd cmdResponse = ProxyDeviceUtils.getCmdHeader()
                            .setHeartBeat(ProxyCmdProto.HeartBeat.newBuilder().setType(HEART_BEAT_REQ).build())
                            .setType(ProxyCmdProto.ProxyCmd.Type.HEART_BEAT)
                            .build();
                    sendHeartBeatTime = System.currentTimeMillis();
                    ctx.writeAndFlush(cmdResponse)
                            .addListener(ChannelFutureListener.CLOSE_ON_FAILURE);
                    MisLogger.d(TAG, "userEventTriggered, evt:" + evt + " "
                            + ctx.channel().remoteAddress());
                } else {
                    MisLogger.w(TAG, "userEventTriggered reader_idle timeout "
                            + ctx.channel().remoteAddress());
                    ctx.close();
                }
            }
        }
        // Idle events are still forwarded so later handlers can see them.
        super.userEventTriggered(ctx, evt);
    }
}

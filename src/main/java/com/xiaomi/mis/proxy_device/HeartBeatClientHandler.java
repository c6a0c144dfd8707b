/*
 * Keeps a client connection alive by reacting to Netty idle events, which an IdleStateHandler
 * earlier in the pipeline produces. When writing has been idle it sends a heartbeat command, and
 * when reading has been idle it closes the channel. Incoming heartbeat commands are consumed here
 * and their delay since the last send is logged at most once per 10 minutes, unless the delay
 * passes 1 second; every other message is passed down the pipeline.
 */
package com.xiaomi.mis.proxy_device;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartBeatClientHandler extends SimpleChannelInboundHandler<ProxyCmdProto.ProxyCmd> {
    private static final long DELAY_LIMITED = 1000;
    private static final long PRT_INTERVAL = 10 * 60 * 1000;//10分钟
    private static final String TAG = "HeartBeatClientHandler";

    /**
     * Send time of the latest outgoing heartbeat; it stays 0 until the first writer-idle event.
     */
    private long sendHeartBeatTime = 0;
    private long lastPrtTime = 0;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ProxyCmdProto.ProxyCmd msg) throws Exception {
        if (null != msg && msg.getType() == ProxyCmdProto.ProxyCmd.Type.HEART_BEAT) {
            long receiveTime = System.currentTimeMillis();
            // Before any heartbeat is sent, the delay equals the current epoch milliseconds, which
            // exceeds DELAY_LIMITED and so is always logged.
            long networkDelay = receiveTime - sendHeartBeatTime;
            if (receiveTime - lastPrtTime > PRT_INTERVAL || networkDelay > DELAY_LIMITED) {
                MisLogger.i(TAG, "receive heart beat from server:" + ctx.channel().remoteAddress()
                        + " \n networkDelay:" + networkDelay);
                lastPrtTime = receiveTime;
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        MisLogger.v(TAG, "userEventTriggered, evt:" + evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (IdleState.WRITER_IDLE.equals(event.state())) {
                ProxyCmdProto.ProxyCmd cmdResponse = ProxyDeviceUtils.getCmdHeader()
                        .setHeartBeat(ProxyCmdProto.HeartBeat.newBuilder().build())
                        .setType(ProxyCmdProto.ProxyCmd.Type.HEART_BEAT)
                        .build();
                sendHeartBeatTime = System.currentTimeMillis();
                // If the write fails, the channel is closed.
                ctx.writeAndFlush(cmdResponse)
                        .addListener(ChannelFutureListener.CLOSE_ON_FAILURE);
            } else if (IdleState.READER_IDLE.equals(event.state())) {
                MisLogger.w(TAG, "userEventTriggered reader_idle timeout");
                ctx.close();
            }
        }
        // Every event, whether handled here or not, is still passed to the next handler.
        super.userEventTriggered(ctx, evt);
    }
}

/*
 * Contract for the message entry point: init with a Context first, then start and stop the message
 * service, parking polling and social service, and register or remove push callbacks by a string
 * code.
 */
package com.pelrilia.glasses.msg.face;

import android.content.Context;

/**
 * 消息能力入口
 */
public interface IAGSMsgServiceManager {

    public void init(Context context);

    //开启消息服务
    public void startService();

    //关闭消息服务
    public void stopService();

    //开启停车消息轮询前提条件Context SN uid 内部实现通知播报
    public void startParkingPoll();

    //关闭停车消息轮询
    public void stopParkingPoll();

    //社交相关能力
    public void startSocialService();

    public void stopSocialService();

    //注册播报通知消息
    public void registerPush(String functionCode, IMessageCallback messageCallback);

    public void unRegisterPush(String functionCode);

}

/*
 * Runnable that performs one gateway call through RemoteDataGateway with the stored context,
 * business name and config, then hands the resulting JSON string to the listener. All inputs are
 * fixed at construction, so each task instance represents exactly one request.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.model.ApdidInitRemoteListener;

/**
 * 远程初始化任务，实现Runnable接口
 */
public class RemoteInitTask implements Runnable{

    /**
     * rpc服务
     */
    public final RemoteDataGateway service;

    /**
     * 上下文环境
     */
    public final Context context;

    /**
     * 业务标识
     */
    public final String bizName;

    /**
     * sdk需要用到的配置信息
     */
    public final String config;

    /**
     * 监听回调
     */
    public final ApdidInitRemoteListener listener;

    public RemoteInitTask(RemoteDataGateway service, Context context, String bizName, String config, ApdidInitRemoteListener listener) {
        this.service = service;
        this.context = context;
        this.bizName = bizName;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the task; the string may be empty when the call
        // failed, and the listener still receives it.
        String json = service.sendRemoteData(context, bizName, config);
        if (listener != null) {
            listener.onFinish(json);
        }
    }

}

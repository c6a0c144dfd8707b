/*
 * A process-wide singleton that gates task creation behind setup. init attaches a log context,
 * registers PartCodec with fastjson's global parser and serializer configs for AHA2APart, and
 * installs network and media loggers. createA2ATask then needs both a completed init and a prior
 * registerSessionHandler call, otherwise it throws. The log and session handlers are plain fields,
 * and each register call replaces the previous one.
 */
package com.alipay.mobile.a2a.service;

import android.content.Context;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alipay.mobile.a2a.core.AHA2ATask;
import com.alipay.mobile.a2a.model.AHA2APart;
import com.alipay.mobile.a2a.utils.A2AErrorConstant;
import com.alipay.mobile.a2a.utils.AHA2AException;
import com.alipay.mobile.a2a.utils.AHA2ALogUtil;
import com.alipay.mobile.a2a.utils.AHASessionHandler;
import com.alipay.mobile.a2a.utils.AHATraceLogger;
import com.alipay.mobile.a2a.utils.PartCodec;
import com.alipay.mobile.common.edge.utils.ATEdgeUtil;
import com.alipay.mobile.common.logging.api.LogContextImpl;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.logger.LoggerManagerFactory;
import com.alipay.multimedia.anole.api.AnoleContext;

import java.util.concurrent.atomic.AtomicBoolean;

public class AHAAgentService {
    private final AtomicBoolean isInited = new AtomicBoolean(false);
    private AHASessionHandler sessionHandler;
    private AHATraceLogger logger;

    private AHAAgentService() {

    }

    /**
     * The instance is created when getService first loads this holder class.
     */
    private static class SingletonHolder {
        private static AHAAgentService instance = new AHAAgentService();
    }

    public static AHAAgentService getService() {
        return SingletonHolder.instance;
    }

    public AHA2ATask createA2ATask(A2ATaskInfo info, AHA2ATaskCallback callback) throws AHA2AException {
        // Checks init before the session handler, so a service with neither reports the
        // not-initialized error.
        if (!isInited.get()) {
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_AGENT_SERVICE_NOT_INITIALIZATION);
        }
        if (sessionHandler == null) {
            throw new AHA2AException(A2AErrorConstant.A2A_NATIVE_ERROR_AGENT_SERVICE_NOT_REGISTER_SESSION_HANDLER);
        }
        return AHA2ATask.createTask(info, callback);
    }

    public AHATraceLogger getLogger() {
        return logger;
    }

    public AHASessionHandler getSessionHandler() {
        return this.sessionHandler;
    }

    public void init(Context context) {
        // Returns early after a finished init; the flag is set last, so it reads true only once
        // every registration step has run.
        if (isInited.get()) {
            return;
        }
        LoggerFactory.attachLogContext(new LogContextImpl(context));
        // Registering the codec with both configs makes fastjson read and write every AHA2APart
        // through PartCodec.
        ParserConfig.getGlobalInstance().putDeserializer(AHA2APart.class, new PartCodec());
        SerializeConfig.getGlobalInstance().put(AHA2APart.class, new PartCodec());
        LoggerManagerFactory.getInstance().setDefaultBean(AHA2ALogUtil.createNetworkLoggerManager());
        AnoleContext.setLogger(AHA2ALogUtil.createMediaLogger());
        isInited.set(true);
    }

    public void registerLogHandler(AHATraceLogger traceLogger) {
        this.logger = traceLogger;
    }

    public void registerSessionHandler(AHASessionHandler sessionHandler) {
        this.sessionHandler = sessionHandler;
    }

    public void setCustomStreamHost(String host) {
        ATEdgeUtil.setCustomStreamHost(host);
    }

}

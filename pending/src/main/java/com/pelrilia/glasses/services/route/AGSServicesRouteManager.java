/*
 * Routes data between the phone end and the glasses end over the connectivity channel. To send,
 * the public sendData wraps a BaseData into a RouteDataWrapper that holds the flow name, the JSON
 * payload and a type tag, and picks the direction by which end this is. The private sendData then
 * serializes the wrapper into an AGSRequireData and sends it asynchronously. To receive, init
 * registers this object for the one action meant for this end. onReceiveData then hands each
 * request to mobileHandle or glassesHandle, which rebuild the data and start the matching
 * workflow. Agent registration, intention dispatch and uploads are passed straight to
 * AgentsManager and FlowsManager.
 */
package com.pelrilia.glasses.services.route;

import com.alibaba.fastjson.JSON;
import com.pelrilia.glasses.model.AGSIntent;
import com.pelrilia.glasses.services.route.api.AgentNodeCallback;
import com.pelrilia.glasses.services.route.api.node.AgentBaseNode;
import com.pelrilia.glasses.services.route.glasses.GlassesWorkflow;
import com.pelrilia.glasses.services.route.managers.AgentsManager;
import com.pelrilia.glasses.services.route.managers.FlowsManager;
import com.pelrilia.glasses.services.route.managers.NodesManager;
import com.pelrilia.glasses.services.route.mobile.MobileWorkflow;
import com.pelrilia.glasses.services.route.model.RouteDataWrapper;
import com.pelrilia.glasses.services.route.model.intention.IntentionData;
import com.pelrilia.glasses.services.route.model.sub.BaseData;
import com.pelrilia.glasses.services.route.utils.ChannelUtils;
import com.pelrilia.glasses.services.route.utils.ModelParse;
import com.pelrilia.glasses.services.route.utils.SRLog;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.IAGSConnectivityManager;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

/**
 * 数据渠道管理类
 * 管理手机端和眼镜端的数据收发
 */
public class AGSServicesRouteManager implements OnReceivedListener {
    private final String TAG = "AGSServicesRouteManager";
    /**
     * volatile is required by the double-checked locking in getInstance, so that a thread reading
     * a non-null value sees a fully constructed instance.
     */
    private static volatile AGSServicesRouteManager mInstance = null;
    /**
     * Assigned only by init, where the receive listener is registered on it.
     */
    private IAGSConnectivityManager connectivityManager;

    /**
     * 内部注册 Agent
     * @param node Agent
     * @return 是否成功
     */
    public boolean registerAgent(AgentBaseNode<?> node) {
        return AgentsManager.getInstance().registerAgent(node);
    }

    /**
     * 内部移除 Agent
     * @param node Agent
     * @return 是否成功
     */
    public boolean removeAgent(AgentBaseNode<?> node) {
        return AgentsManager.getInstance().removeAgent(node);
    }

    /**
     * 发送数据
     * @param data 数据
     * @param flow 流程名
     */
    public void sendData(BaseData data, String flow) {
        // A null argument drops the send without logging anything.
        if (data == null || flow == null) {
            return;
        }
        String action = null;
        RouteDataWrapper routeDataWrapper = new RouteDataWrapper();
        routeDataWrapper.flowName = flow;
        // The payload is JSON text inside the wrapper, and the wrapper is serialized again by the
        // private sendData, so the payload is encoded twice on the wire.
        routeDataWrapper.data = JSON.toJSONString(data);

        // The receiving end passes the whole wrapper, including this tag, to
        // ModelParse.parseBaseData. A null tag means the data class is not known there, so nothing
        // is sent.
        if ((routeDataWrapper.dataType = ModelParse.getBaseModelType(data)) == null) {
            SRLog.i(TAG, "error: unknown data type");
            return;
        }

        // The phone sends the glasses-bound action and the other end sends the phone-bound one.
        // Each string must match what init registers on the peer.
        if (ChannelUtils.isPhone()) {
            action = "SERVICES_ROUTE_ACTION_INTENT_TO_GLASSES";
        } else {
            action = "SERVICES_ROUTE_ACTION_INTENT_TO_PHONE";
        }
        // This resolves to the private overload because the first argument is a RouteDataWrapper.
        sendData(routeDataWrapper, action);
    }

    /**
     * 外部注册 Agent
     * @param node Agent
     * @return 是否成功
     */
    public boolean registerAgent(AgentNodeCallback node) {
        return AgentsManager.getInstance().registerAgent(node);
    }

    /**
     * 外部移除 Agent
     * @param node Agent
     * @return 是否成功
     */
    public boolean removeAgent(AgentNodeCallback node) {
        return AgentsManager.getInstance().removeAgent(node);
    }

    /**
     * 实际发送请求
     * @param traceData 包装数据
     * @param action 请求类型
     */
    private void sendData(RouteDataWrapper traceData, String action) {
        if (traceData == null || action == null) {
            return;
        }
        // The start time is read only in the ConnectivityException branch.
        long start = System.currentTimeMillis();
        try {
            final AGSRequireData userData = new AGSRequireData();
            userData.action = action;
            userData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
            userData.data = JSON.toJSONString(traceData);

            // traceId is logged as the object holds it and is not set in this method.
            SRLog.i(TAG, "recongnize start sendData"
                + ", action:" + userData.action
                + ", data size: " + userData.data.length()
                + ", data trace: " + userData.traceId);
            // async send request data
            AGSConnectivityManager.getInstance().asyncSendData(userData);
        } catch (ConnectivityException connectivityException) {
            // A connectivity failure is logged with its msg field and not retried. Because the
            // method is void, the caller cannot tell that the send failed.
            SRLog.e(TAG, "recongnize connectivityException, msg: " + connectivityException.msg,
                connectivityException);

            SRLog.i(TAG, "recongnize get responseData cost time: " + (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            // Any other failure, including a serialization error, is logged and swallowed.
            SRLog.e(TAG, "recongnize error: ", e);
        }
    }

    private AGSServicesRouteManager() {};

    public static AGSServicesRouteManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (AGSServicesRouteManager.class) {
                if (mInstance == null) {
                    mInstance = new AGSServicesRouteManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 眼镜端对于数据的处理
     * @param data 数据
     */
    private void glassesHandle(AGSRequireData data) {
        SRLog.i(TAG, "start glasses handle");
        // Requests with any other action are ignored.
        if ("SERVICES_ROUTE_ACTION_INTENT_TO_GLASSES".equals(data.action)) {
            try {
                RouteDataWrapper wrapper = JSON.parseObject(data.data, RouteDataWrapper.class);
                // The wrapper's type tag decides which BaseData class the payload is parsed into.
                BaseData baseData = ModelParse.parseBaseData(wrapper);
                GlassesWorkflow.getInstance().startWorkflow(wrapper, baseData);
            } catch (Throwable e) {
                // Parse and workflow errors are logged at info level and dropped, so the peer
                // still gets a normal response.
                SRLog.i(TAG, "glassesHandle error", e);
            }
        }
    }

    /**
     * 手机端对于数据的处理
     * @param data 数据
     */
    private void mobileHandle(AGSRequireData data) {
        SRLog.i(TAG, "start mobile handle");
        // Mirrors glassesHandle, but accepts only the phone-bound action and starts
        // MobileWorkflow.
        if ("SERVICES_ROUTE_ACTION_INTENT_TO_PHONE".equals(data.action)) {
            try {
                RouteDataWrapper wrapper = JSON.parseObject(data.data, RouteDataWrapper.class);
                BaseData baseData = ModelParse.parseBaseData(wrapper);
                MobileWorkflow.getInstance().startWorkflow(wrapper, baseData);
            } catch (Throwable e) {
                SRLog.i(TAG, "mobileHandle error", e);
            }
        }
    }

    /**
     * 清理外部注册 Agent
     */
    public void clearBusinessAgent() {
        AgentsManager.getInstance().clearBusinessAgent();
    }

    public void dispenseIntention(IntentionData intentionData) {
        FlowsManager.getInstance().dispenseIntention(intentionData);
    }

    /**
     * 初始化管理类
     */
    public void init() {
        // init must run before anything can be received, because the listener is registered only
        // here.
        connectivityManager = AGSConnectivityManager.getInstance();
        // The main end listens for phone-bound data, registers MobileWorkflow's intentions and
        // initializes NodesManager. The other end only listens for glasses-bound data.
        if (ChannelUtils.isMainly()) {
            connectivityManager.addReceivedListener("SERVICES_ROUTE_ACTION_INTENT_TO_PHONE", this);
            // 注册 MobileWorkflow
            MobileWorkflow.getInstance().registerIntention();
            NodesManager.getInstance().init();
        } else {
            connectivityManager.addReceivedListener("SERVICES_ROUTE_ACTION_INTENT_TO_GLASSES", this);
        }
    }

    @Override
    public AGSResponseData onReceiveData(AGSRequireData userData) throws ConnectivityException {
        // A null request gets a null response.
        if (userData == null) {
            return null;
        }
        SRLog.i(TAG, "action: " + userData.action);
        final AGSResponseData responseData = new AGSResponseData();
        // The response echoes traceId, action and type so the sender can match it to its request.
        // Its data is the fixed text "empty", so the handler's result is never returned to the
        // peer.
        responseData.traceId = userData.traceId;
        responseData.action = userData.action;
        responseData.type = userData.type;
        responseData.data = "empty";
        // The handler is chosen by isPhone, not by the isMainly check that init uses to register.
        if (ChannelUtils.isPhone()) {
            mobileHandle(userData);
        } else {
            glassesHandle(userData);
        }
        return responseData;
    }

    /**
     * 开始识别意图
     * @param intent 用户意图
     */
    public void recongnize(final AGSIntent intent) {
        // Starts intent upload through FlowsManager and returns nothing.
        FlowsManager.getInstance().startUploadIntent(intent);
    }

    /**
     * 上传数据
     * @param data 数据
     * @return 是否传输成功
     */
    public boolean uploadData(BaseData data) {
        // The success flag is whatever FlowsManager.startUploadData reports.
        return FlowsManager.getInstance().startUploadData(data);
    }
}

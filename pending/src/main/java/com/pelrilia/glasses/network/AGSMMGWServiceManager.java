/*
 * Implements the network service contract over a cloud environment that is set up and torn down by
 * calls to GlassRpcService, while AGSWssManager handles the socket itself. init only stores the
 * Context, which initCloudEnv and closeConnect then pass to RPCBuilder, so init must run first.
 * initCloudEnv builds the socket parameters and asks the server for the environment. createConnect
 * opens the socket for one job, and closeConnect closes the socket before asking the server to
 * close the environment.
 */
package com.pelrilia.glasses.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pelrilia.glasses.framework.DefaultChannel;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.network.biz.mobilevideo.GlassRpcService;
import com.pelrilia.glasses.network.biz.mobilevideo.model.GlassStreamCloudEnvCloseRequest;
import com.pelrilia.glasses.network.biz.mobilevideo.model.GlassStreamCloudEnvCloseResponse;
import com.pelrilia.glasses.network.biz.mobilevideo.model.GlassStreamCloudEnvInitRequest;
import com.pelrilia.glasses.network.biz.mobilevideo.model.GlassStreamCloudEnvInitResponse;
import com.pelrilia.glasses.network.callback.AGSWssCallback;
import com.pelrilia.glasses.network.client.AGSWssClient;
import com.pelrilia.glasses.network.face.IAGSNetworkServiceManager;
import com.pelrilia.glasses.network.face.IAGSWssClient;
import com.pelrilia.glasses.network.model.AGSNetCloudEnv;
import com.pelrilia.glasses.network.model.AGSNetJobInfo;
import com.pelrilia.glasses.network.model.AGSSimpleRpcResp;
import com.pelrilia.glasses.network.model.AGSWssParams;
import com.pelrilia.glasses.network.rpc.RPCBuilder;
import com.pelrilia.glasses.network.tool.AndroidCameraUtil;
import com.pelrilia.glasses.network.tool.ModelUtils;
import com.pelrilia.glasses.network.wss.AGSWssManager;

import java.util.HashMap;
import java.util.Map;

public class AGSMMGWServiceManager implements IAGSNetworkServiceManager {


	private String TAG = AGSNetworkServiceManager.class.getSimpleName();

	protected AGSMMGWServiceManager() {

	}

	private static AGSNetworkServiceManager instance;

	private Context context;

	@Override
	public boolean closeConnect(IAGSWssClient wssClient) {
		Logger.info(TAG, "closeConnect");
		// Every exception, including one from a null client or a failed RPC, is logged and turned
		// into false; true only means both calls returned, whatever the response holds.
		try {
			wssClient.close();

			AGSWssParams wssParams = wssClient.getWssParams();
			// 关闭连接后才调用关闭中台
			GlassRpcService rpcClient = new RPCBuilder().build(context, GlassRpcService.class);
			GlassStreamCloudEnvCloseRequest request = new GlassStreamCloudEnvCloseRequest(wssParams);
			// The close request is keyed by the client's id, which for clients made by
			// createConnect is the job's sessionId.
			request.sessionId = wssClient.getClientId();
			Logger.info(TAG, "closeCloudEnv request:" + JSON.toJSONString(request));
			GlassStreamCloudEnvCloseResponse response = rpcClient.closeCloudEnv(request);
			Logger.info(TAG, "closeCloudEnv response:" + JSON.toJSONString(response));
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "closeCloudEnv error", e);
		}
		return false;
	}

	@Override
	public IAGSWssClient createConnect(AGSNetJobInfo jobInfo, AGSWssParams wssParams, AGSWssCallback wssCallback) {
		if (jobInfo == null) {
			return null;
		}
		// The socket is opened through the shared AGSWssManager with only the job and callback;
		// wssParams goes just into the returned client handle.
		AGSWssManager.getInstance().openWssConnect(jobInfo, wssCallback);
		return new AGSWssClient(jobInfo.sessionId, wssParams, jobInfo);
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public AGSNetCloudEnv initCloudEnv(String operate, Map<String, String> extInfoMap) {
		Logger.info(TAG, "initCloudEnv: " + DefaultChannel.getChannelId());
		// 调用API初始化中台
		AGSWssParams wssParams = new AGSWssParams();
		wssParams.deviceId = AndroidCameraUtil.getDeviceSn(this.context);
		wssParams.operate = operate;
		wssParams.apdidToken = "";
		wssParams.glassApdidToken = "";
		wssParams.device = "xiaomi"; // 写死小米
		// A fresh map is made on each call and the caller's entries are copied in, so later
		// additions to extInfoMap do not reach these parameters.
		wssParams.extInfo = new HashMap<>();
		if (extInfoMap != null) {
			wssParams.extInfo.putAll(extInfoMap);
		}
		GlassRpcService rpcClient = new RPCBuilder().build(context, GlassRpcService.class);
		GlassStreamCloudEnvInitRequest request = new GlassStreamCloudEnvInitRequest(wssParams);
		Logger.info(TAG, "initCloudEnv request:" + JSON.toJSONString(request));
		try {
			GlassStreamCloudEnvInitResponse response = rpcClient.initCloudEnv(request);
			// A null response or any exception yields an empty AGSNetCloudEnv, so callers get an
			// object rather than null; only a successful response gets wssParams attached.
			if (response == null) {
				return new AGSNetCloudEnv();
			}
			Logger.info(TAG, "initCloudEnv response:" + JSON.toJSONString(response));
			AGSNetCloudEnv netCloudEnv = ModelUtils.transformCloudEnvInitRes(response);
			netCloudEnv.wssParams = wssParams;
			return netCloudEnv;
		} catch (Exception e) {
			Logger.error(TAG, "initCloudEnv error", e);
		}
		return new AGSNetCloudEnv();
	}

	@Override
	public AGSSimpleRpcResp sendRpc(String opType, String params) {
		return null;
	}
}

/*
 * Collects gateway settings through chained setters and turns them into a typed RPC proxy in
 * build. The gateway URL comes from the explicit setting, else from DevTool's environment, else a
 * built-in default. Headers combine DevTool's group name with caller headers, and both headers and
 * interceptors are attached to the proxy's invoke context at build time. Classes built with
 * setNeedAuth(true) are recorded in a static set shared by every builder.
 */
package com.alipay.glass.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.glass.log.Log;
import com.alipay.glasses.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.glasses.android.phone.mrpc.core.RpcClient;
import com.alipay.glasses.android.phone.mrpc.core.RpcInterceptor;
import com.alipay.glasses.android.phone.mrpc.core.RpcInvokeContext;
import com.alipay.glasses.android.phone.mrpc.core.RpcParams;
import com.alipay.watch.common.utils.SystemProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RpcBuilder {
    /**
     * Static and only ever added to, so a class name recorded by any builder stays for the life of
     * the process; getAuthClazz hands out this same set, not a copy.
     */
    private static Set<String> mAuthOperationClazz = new HashSet<String>();
    private Map<String, String> mHeaders = new HashMap<>();
    private List<RpcInterceptor> mInterceptors = new ArrayList<>();
    private String mGwUrl;
    private boolean mNeedAuth = false;

    static Set<String> getAuthClazz(){
        return mAuthOperationClazz;
    }


    private String getGwUrl() {
        String strGwUrl = mGwUrl;
        if(TextUtils.isEmpty(mGwUrl)) {
            strGwUrl = DevTool.get().getGwUrl();
        }

        if(TextUtils.isEmpty(strGwUrl)) {
           strGwUrl = "https://mobilegw.alipay.com/mgw.htm";
        }

        return strGwUrl;
    }

    private Map<String,String> getHeaders() {
        Map<String,String> headers = new HashMap<>();

        String strGroup = DevTool.get().getSofaGroup();
        if(!TextUtils.isEmpty(strGroup)) {
            headers.put("sofa-group-name", strGroup);
        }
        // Caller headers are copied after the group header, so a caller entry keyed
        // sofa-group-name replaces the value from DevTool.
        headers.putAll(mHeaders);

        return headers;
    }

    public RpcBuilder setGwUrl(String gwUrl) {
        mGwUrl = gwUrl;
        return this;
    }

    public RpcBuilder addHeaders(Map<String, String> headers) {
        if(headers != null) {
            mHeaders.putAll(headers);
        }
        return this;
    }

    public RpcBuilder addRpcInterceptor(RpcInterceptor interceptor) {
        // Duplicates are judged by equals, so adding the same interceptor twice registers it only
        // once.
        if(null != mInterceptors && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
        }
        return this;
    }

    public RpcBuilder setNeedAuth(boolean needAuth) {
        mNeedAuth = needAuth;
        return this;
    }

    public <T> T build(Context context,Class<T> clazz) {
        if(mNeedAuth) {
            mAuthOperationClazz.add(clazz.getName());
        }
        // The URL is resolved before getHeaders runs. When no explicit URL is set,
        // DevTool.getGwUrl rereads the environment file here, and that read decides the group
        // header that getSofaGroup returns.
        String gwUrl = getGwUrl();
        RpcParams params = new RpcParams();
        params.setGwUrl(gwUrl);
        Log.i("RpcBuilder", "gwUrl: " + gwUrl);

        //从manifest的meta-data中读取网关appid
        String appid = SystemProperties.getMetaData(context, "mobilegw.appid");
        params.setAppid(appid);


        RpcClient client = new DefaultRpcClient(context, params);
        T proxy = client.getRpcProxy(clazz, params);
        RpcInvokeContext rpcInvokeContext = client.getRpcInvokeContext(proxy);
        // getHeaders returns a new map and the interceptors are added one by one, so builder
        // changes made after build do not reach this proxy.
        rpcInvokeContext.setRequestHeaders(getHeaders());
        for(RpcInterceptor rpcInterceptor : mInterceptors){
            rpcInvokeContext.addRpcInterceptor(rpcInterceptor);
        }
        return proxy;
    }
}

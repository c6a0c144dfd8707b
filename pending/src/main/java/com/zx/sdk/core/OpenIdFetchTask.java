/*
 * Resolves an OpenId and hands it to the callback. A non-empty cached JSON string in ZxSettings is
 * reused; otherwise the shared runtime core generates one and it is cached. The JSON's openid
 * field is then weighed against a locally stored value and its entry in ZxOpenIdStore.flags.
 */
package com.zx.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.zx.sdk.api.Callback;

import org.json.JSONObject;

/**
 * 异步获取 openid 并通过 callback 返回结果。
 */
public class OpenIdFetchTask implements Runnable {
    public final Context context;
    public final Callback callback;

    public OpenIdFetchTask(ZxManager manager, Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String zid;
            // The cache counts as empty when it is null, zero-length or the literal {}. In that
            // case the settings receive the application context and the core before generate(16)
            // runs.
            if (!TextUtils.isEmpty(ZxSettings.openIdCache)
                    && !"{}".equals(ZxSettings.openIdCache)) {
                zid = ZxSettings.openIdCache;
            } else {
                ZxSettings.context = context.getApplicationContext();
                ZxRuntime runtime = ZxRuntime.Holder.INSTANCE;
                ZxSettings.setCore(runtime.core);
                zid = runtime.core.generate(16);
                // The value is cached before it is parsed, so a string that later fails to parse
                // stays in the cache.
                ZxSettings.openIdCache = zid;
            }

            try {
                // With nothing generated, the local value stored under "62" is returned, or an
                // empty string when its flag is Boolean.TRUE.
                if (TextUtils.isEmpty(zid)) {
                    String localOpenId = ZxOpenIdStore.get("62");
                    callback.onSuccess(ZxOpenIdStore.flags.get(localOpenId) == Boolean.TRUE ? "" : localOpenId);
                    return;
                }
                JSONObject jsonObject = new JSONObject(zid);
                String openId = jsonObject.optString("openid");
                // The OPENID_CLOSED sentinel fails with code 10001 instead of being passed on.
                if ("OPENID_CLOSED".equals(openId)) {
                    callback.onFailed(10001, "未开通");
                    return;
                }
                String localOpenId = ZxOpenIdStore.get("62");
                // The choice here is reversed from the empty case. An unflagged local value wins,
                // and the parsed openid is used only when the local value's flag is Boolean.TRUE.
                // For example, a local "abc" flagged true yields the JSON openid.
                callback.onSuccess(ZxOpenIdStore.flags.get(localOpenId) != Boolean.TRUE ? localOpenId : openId);
            } catch (Throwable e) {
                callback.onFailed(10000, e.getMessage());
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailed(10000, e.getMessage());
            }
            ZxErrorReporter.report(e, ZxMessages.prefix("ZXManager.getZXID(zxidListener) failed: "));
        }
    }
}

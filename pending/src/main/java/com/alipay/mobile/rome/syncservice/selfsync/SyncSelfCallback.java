/*
 * Handles self-sync messages for one biz name. The message data is a JSON array whose flagged
 * items carry a Base64 protobuf SyncSelfPayload, and payloads with action 1 have their stat info
 * saved through SyncSelfBiz.saveStatInfo. After the items are processed, the message is
 * acknowledged with reportMsgReceived. Commands are ignored.
 */
package com.alipay.mobile.rome.syncservice.selfsync;

import android.util.Base64;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.util.PBCodec;
import com.alipay.mobile.rome.syncservice.service.MPaaSLongLinkSyncServiceImpl;
import com.alipay.mobilesync.core.model.syncself.SyncSelfPayload;

import org.json.JSONArray;
import org.json.JSONObject;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public final class SyncSelfCallback implements ISyncCallback {
    public final SyncSelfBiz biz;
    public final String bizName;

    public SyncSelfCallback(SyncSelfBiz biz, String bizName) {
        this.biz = biz;
        this.bizName = bizName;
    }

    @Override
    public final void onReceiveCommand(SyncCommand command) {
    }

    @Override
    public final void onReceiveMessage(SyncMessage syncMessage) {
        // A null message is logged, and it is neither processed nor acknowledged.
        if (syncMessage == null) {
            LogUtils.d("SyncSelfBiz", "onReceiveMessage syncMessage is null: " + this.bizName);
            return;
        }
        SyncSelfBiz biz = this.biz;
        try {
            // If msgData is not a JSON array, the outer catch logs it and the message is not
            // acknowledged.
            JSONArray array = new JSONArray(syncMessage.msgData);
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    // 只处理 isB 为 "1" 的条目，pl 为 Base64 编码的 payload
                    if ("1".equals(item.optString("isB"))) {
                        SyncSelfPayload payload = (SyncSelfPayload) PBCodec.decode(Base64.decode(item.getString("pl"),
                                Base64.DEFAULT), SyncSelfPayload.class);
                        // A null action throws NullPointerException here; the per-item catch logs
                        // it and moves on to the next item.
                        if (payload != null && payload.action.intValue() == 1) {
                            // Uses the message's own userId and biz, not this callback's bizName,
                            // to choose the storage key.
                            SyncSelfBiz.saveStatInfo(syncMessage.userId, syncMessage.biz, payload.stat_info);
                        }
                    }
                } catch (Throwable e) {
                    // This catch is per item, so one bad item does not stop the rest or the
                    // acknowledgement.
                    LogUtils.e("SyncSelfBiz", "onReceiveMessage e: " + e);
                }
            }
            if (biz.longLinkService == null) {
                // Falls back to the service singleton when registerService was never called with a
                // service.
                biz.longLinkService = MPaaSLongLinkSyncServiceImpl.getInstance();
            }
            biz.longLinkService.reportMsgReceived(syncMessage);
        } catch (Throwable e) {
            LogUtils.e("SyncSelfBiz", "onReceiveMessage jsonArray e: " + e);
        }
    }
}

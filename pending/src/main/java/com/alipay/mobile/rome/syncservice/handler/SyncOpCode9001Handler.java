/*
 * Handles topic sync pushes with op code 9001 and answers them with 9002. handleParsePBData
 * decodes the bytes, and handlePushData registers each topic with the register of the message's
 * app. handlePacket checks the request and the principal before turning topic data into bucket
 * models. Dispatch here depends only on whether a model carries md, and dispatchPacket passes
 * flagged models to MessageDispatcher. buildResponse reports each topic's sync key from the first
 * bucket and needs the packet for the app name.
 */
package com.alipay.mobile.rome.syncservice.handler;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.EnvConfigHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.dispatch.MessageDispatcher;
import com.alipay.mobile.rome.syncservice.model.ProcessedDownstreamPacket;
import com.alipay.mobile.rome.syncservice.model.SyncMsgBucketModel;
import com.alipay.mobile.rome.syncservice.registry.BizRegistryFactory;
import com.alipay.mobile.rome.syncservice.sync.model.SyncMsgDbModel;
import com.alipay.mobile.rome.syncservice.sync.register.Biz;
import com.alipay.mobile.rome.syncservice.util.PBCodec;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode9001;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode9002;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoTopicSyncData;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoTopicSyncInfo;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", Product = ":android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product")
public final class SyncOpCode9001Handler extends SyncOpCodeHandler {

    /**
     * Incoming code 9001; getOpCode returns 9002, the code of the reply.
     */
    public SyncOpCode9001Handler() {
        this.opCode = 9001;
    }

    @Override
    public final boolean isValidDbModel(SyncMsgDbModel bizDbModel) {
        return bizDbModel != null;
    }

    @Override
    public final int getOpCode() {
        return 9002;
    }

    @Override
    public final boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public final void checkNeedDispatch(SyncMsgDbModel bizDbModel, long sync_key) {
        bizDbModel.needDispatch = !TextUtils.isEmpty(bizDbModel.md);
    }

    @Override
    public final long getLocalSyncKey(String bizType, String bizName, String identifier) {
        return -16L;
    }

    @Override
    public final void handlePushData(Object data) {
        ProtoSyncOpCode9001 message = (ProtoSyncOpCode9001) data;

        if (message == null) {
            return;
        }

        List<ProtoTopicSyncData> syncDatas = message.topic_sync_data;
        if (null == syncDatas) {
            return;
        }
        for (ProtoTopicSyncData topicSyncData : syncDatas) {
            if (topicSyncData == null) {
                continue;
            }
            Boolean delete_over_threshold = topicSyncData.delete_over_threshold;
            Long maxDeleteMsgId = topicSyncData.max_delete_msg_id;
            // If either delete setting is missing, both are overwritten, from the registered Biz
            // of that name or else with FALSE and 0. A topic with threshold true but no max id
            // therefore takes both values from the stored Biz. The message is changed in place.
            if (delete_over_threshold == null || maxDeleteMsgId == null) {
                Biz biz = (Biz) BizRegistryFactory.getRegister(message.app_name).bizMap.get(topicSyncData.biz_name);
                if (biz != null) {
                    topicSyncData.delete_over_threshold = biz.ifDelete;
                    topicSyncData.max_delete_msg_id = biz.maxDeleteMsgId;
                } else {
                    topicSyncData.delete_over_threshold = Boolean.FALSE;
                    topicSyncData.max_delete_msg_id = 0L;
                }
            }
            BizRegistryFactory.getRegister(message.app_name).registerBiz(topicSyncData.biz_type, topicSyncData.biz_name, topicSyncData.multi_device, message.principal_type, topicSyncData.persistent_biz, topicSyncData.delete_over_threshold, topicSyncData.max_delete_msg_id);
        }
    }

    @Override
    public final Object handleParsePBData(byte[] pbData) {
        ProtoSyncOpCode9001 message = null;
        try {
            message = (ProtoSyncOpCode9001) PBCodec.decode(pbData, ProtoSyncOpCode9001.class);

            if (message == null) {
                LogUtils.w(tag, "opCode9001 no data!");
                SyncOpCodeHandler.reportError("pbError", "UNKNOWN", null, "3005");
            }

        } catch (Exception e) {
            LogUtils.e(tag, "handle9001: [ Exception=" + e + " ]");
            SyncOpCodeHandler.reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("pbDataError", "" + e, e.getMessage());
        }
        return message;
    }

    @Override
    public final ProcessedDownstreamPacket handlePacket(Object data) {
        ProtoSyncOpCode9001 message = (ProtoSyncOpCode9001) data;
        if (null == message) {
            return null;
        }

        // Either failed check records a monitor entry and drops the packet, so no reply or
        // dispatch follows.
        if (isInvalidRequest(message.app_name, message.principal_id, message.topic_sync_data)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }
        if (isInvalidPrincipal(message.principal_id, Boolean.FALSE, message.topic_sync_data, message.app_name)) {
            SyncFastDiagnose.doMonitorByThreadId();
            return null;
        }
        ProcessedDownstreamPacket packet = new ProcessedDownstreamPacket();
        packet.principalIdType = message.principal_type;
        packet.principalId = message.principal_id;
        packet.statisticsList = new ArrayList<>();
        packet.sysId = message.sys_id;
        packet.appName = message.app_name;
        List<SyncMsgDbModel> bizDbModels = buildTopicBizData(message.topic_sync_data, message.principal_id, Boolean.FALSE, null, packet.statisticsList, message.app_name, false, 0L);
        if (message.topic_sync_data != null) {
            message.topic_sync_data.size();
        }
        // The flat model list is grouped into bucket models for dispatchPacket and buildResponse.
        packet.bizDataList = buildBucketModels(bizDbModels, null, null, message.principal_id, message.app_name);
        packet.serverIp = message.server_ip;

        return packet;
    }

    @Override
    public final void dispatchPacket(ProcessedDownstreamPacket packet) {
        if (null == packet) {
            return;
        }
        if (null == packet.bizDataList || packet.bizDataList.isEmpty()) {
            return;
        }
        for (SyncMsgBucketModel bizDbModels : packet.bizDataList) {
            if (null == bizDbModels) {
                continue;
            }
            List<SyncMsgDbModel> dbModels = bizDbModels.bizData;
            if (null == dbModels) {
                continue;
            }
            for (SyncMsgDbModel model : dbModels) {
                if (null == model) {
                    continue;
                }
                if (model.needDispatch) {
                    MessageDispatcher.dispatch(model);
                } else {
                    SyncFastDiagnose.checkDoMonitorByThreadId(0, null, "noNeedDisp", null);
                }
            }
        }
    }

    @Override
    public final Message buildResponse(List syncBucketModels, Boolean isSyncColdData, Integer principalIdType, String principalId, ProcessedDownstreamPacket packet) {
        // Only the first bucket's biz data is read; an empty list or an empty first bucket gives
        // no reply. packet must be non-null because its appName is used.
        if (syncBucketModels.isEmpty()) {
            return null;
        }
        List<SyncMsgDbModel> dbBizModels = ((SyncMsgBucketModel) syncBucketModels.get(0)).bizData;
        if (dbBizModels == null || dbBizModels.isEmpty()) {
            return null;
        }

        ProtoSyncOpCode9002 syncOpCode9002 = new ProtoSyncOpCode9002();
        List<ProtoTopicSyncInfo> protoTopicSyncInfos = new ArrayList<>();
        for (SyncMsgDbModel dbBizModel : dbBizModels) {
            ProtoTopicSyncInfo protoTopicSyncInfo = new ProtoTopicSyncInfo();
            protoTopicSyncInfo.biz_type = BizRegistryFactory.getRegister(packet.appName).getBizType(dbBizModel.biz);
            protoTopicSyncInfo.sync_key = Long.parseLong(dbBizModel.sKey);
            // A missing hm stays null; otherwise it is parsed, so only "true", in any letter case,
            // gives true.
            protoTopicSyncInfo.has_more = (dbBizModel.hm == null) ? null : Boolean.valueOf(Boolean.parseBoolean(dbBizModel.hm));
            protoTopicSyncInfo.topic_id = dbBizModel.topicId;
            protoTopicSyncInfos.add(protoTopicSyncInfo);
        }

        syncOpCode9002.topic_sync_info = protoTopicSyncInfos;
        syncOpCode9002.principal_id = principalId;
        syncOpCode9002.principal_type = principalIdType;
        syncOpCode9002.app_name = packet.appName;

        // The full message is logged only in debug mode.
        if (EnvConfigHelper.isDebugMode()) {
            LogUtils.d(tag, "getResponsePBData:" + syncOpCode9002);
        }

        return syncOpCode9002;
    }
}

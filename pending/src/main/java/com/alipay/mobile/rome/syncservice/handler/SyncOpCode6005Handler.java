/*
 * Handles sync pushes with op code 6005 and builds their 6006 replies. handleParsePBData decodes
 * the raw bytes. handlePushData registers the biz and bucket definitions from the user and device
 * principal data with the main app's register. handlePacket merges both principals' payloads into
 * one list of bucket models stamped with client and server times. checkNeedDispatch then either
 * marks each model for dispatch or saves its newer sync key at once, dispatchPacket passes the
 * list on, and buildResponse sends back sync keys, never one lower than the locally stored key.
 */
package com.alipay.mobile.rome.syncservice.handler;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.SyncConfigStrategy;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.model.ProcessedDownstreamPacket;
import com.alipay.mobile.rome.syncservice.model.SyncMsgBucketModel;
import com.alipay.mobile.rome.syncservice.registry.BizRegistryFactory;
import com.alipay.mobile.rome.syncservice.keystore.SyncKeyStore;
import com.alipay.mobile.rome.syncservice.sync.model.SyncMsgDbModel;
import com.alipay.mobile.rome.syncservice.sync.register.BizRegister;
import com.alipay.mobile.rome.syncservice.util.PBCodec;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoBizSyncData;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoBizSyncInfo;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoBucketSyncInfo;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoPrincipalData;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode6005;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode6006;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", Product = ":android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product")
public final class SyncOpCode6005Handler extends SyncOpCodeHandler {

    /**
     * opCode holds the incoming code 6005, while getOpCode below returns 6006, the code of the
     * reply that buildResponse creates.
     */
    public SyncOpCode6005Handler() {
        this.opCode = 6005;
    }

    @Override
    public final long getLocalSyncKey(String bizType, String bizName, String identifier) {
        return SyncKeyStore.getInstance().getSyncKey(bizType, bizName, identifier);
    }

    @Override
    public final int getOpCode() {
        return 6006;
    }

    @Override
    public final boolean isValidDbModel(SyncMsgDbModel model) {
        return model != null;
    }

    @Override
    public final void handlePushData(Object data) {
        ProtoSyncOpCode6005 message = (ProtoSyncOpCode6005) data;
        if (message != null) {
            registerPrincipalData(message.user_data);
            registerPrincipalData(message.device_data);
        }
    }

    @Override
    public final ProcessedDownstreamPacket handlePacket(Object data) {
        return handleDownstreamDataPacket((ProtoSyncOpCode6005) data);
    }

    @Override
    public final Message buildResponse(List syncMsgBucketModels, Boolean isSyncColdData, Integer principalIdType, String principalId, ProcessedDownstreamPacket packet) {
        // An empty list means there is nothing to send back, so no reply is built.
        if (syncMsgBucketModels.isEmpty()) {
            return null;
        }
        LogUtils.i(tag, "getResponsePBData syncBucketList:" + syncMsgBucketModels.toString());
        ProtoSyncOpCode6006 response = new ProtoSyncOpCode6006();
        List<ProtoBizSyncInfo> bizSyncInfoList = new LinkedList<>();
        List<ProtoBucketSyncInfo> bucketSyncInfoList = new LinkedList<>();
        for (SyncMsgBucketModel bucketModel : (List<SyncMsgBucketModel>) syncMsgBucketModels) {
            List<SyncMsgDbModel> bucketBizModels = bucketModel.bizData;
            if (bucketBizModels == null || bucketBizModels.isEmpty()) {
                continue;
            }
            // After the inner loop this holds the user id of the bucket's last biz model, which
            // the bucket key lookup below uses.
            String userId = null;
            if (!bucketBizModels.isEmpty()) {
                for (SyncMsgDbModel bizModel : bucketBizModels) {
                    userId = bizModel.userId;
                    String bizType = bizModel.biz;
                    String bizName = bizModel.appName;
                    // The model's key is raised in place to the local one when the local key is
                    // higher: sKey "100" with a stored 120 becomes "120" and is sent as 120. A
                    // non-numeric sKey makes Long.parseLong throw.
                    long sync_key = getLocalSyncKey(bizType, userId, bizName);
                    long dSKey = Long.parseLong(bizModel.sKey);
                    if (dSKey < sync_key) {
                        bizModel.sKey = String.valueOf(sync_key);
                    }
                    ProtoBizSyncInfo bizSyncInfo = new ProtoBizSyncInfo();
                    bizSyncInfo.biz_type = BizRegistryFactory.getRegister(bizModel.appName).getBizType(bizModel.biz);
                    bizSyncInfo.sync_key = Long.parseLong(bizModel.sKey);
                    bizSyncInfo.pf = Integer.valueOf(bizModel.pf);
                    bizSyncInfoList.add(bizSyncInfo);
                }
            }
            // Only buckets flagged isBucket add a bucket entry. Its key is raised the same way,
            // looked up by bucket name, the last user id and app name.
            if (bucketModel.isBucket) {
                ProtoBucketSyncInfo protoBucketSyncInfo = new ProtoBucketSyncInfo();
                String bucketType = bucketModel.bucketName;
                String bucketName = bucketModel.appName;
                long sync_key = getLocalSyncKey(bucketType, userId, bucketName);
                if (bucketModel.syncKey < sync_key) {
                    bucketModel.syncKey = sync_key;
                }
                protoBucketSyncInfo.sync_key = bucketModel.syncKey;
                protoBucketSyncInfo.bucket_type = bucketModel.bucketType;
                protoBucketSyncInfo.bucket_name = bucketModel.bucketName;
                bucketSyncInfoList.add(protoBucketSyncInfo);
            }
        }
        // Biz entries go out when config asks for them or when there are no bucket entries; with
        // buckets present and the flag off, only bucket keys are sent. Bucket entries go out
        // whenever there are any.
        if ((SyncConfigStrategy.isResponseWithBizType() || bucketSyncInfoList.isEmpty()) && !bizSyncInfoList.isEmpty()) {
            response.biz_sync_info = bizSyncInfoList;
        }
        if (!bucketSyncInfoList.isEmpty()) {
            response.bucket_sync_info = bucketSyncInfoList;
        }

        // Copies the client time set in handleDownstreamDataPacket and the server time taken from
        // the push.
        if (packet != null) {
            response.client_timestamp = packet.clientTimestamp;
            response.server_timestamp = packet.serverTimestamp;
        }
        LogUtils.i(tag, "getResponsePBData handleSync6006= " + response.toString());
        return response;
    }

    @Override
    public final void dispatchPacket(ProcessedDownstreamPacket packet) {
        if (null == packet) {
            return;
        }
        dispatchBizData(packet.bizDataList);
    }

    @Override
    public final void checkNeedDispatch(SyncMsgDbModel bizDbModel, long sync_key) {
        // Acts only when the incoming key is newer than the local one. With no md and a pf that
        // PBCodec says needs no dispatch, the newer key is saved at once: sKey "50" over a local
        // 40 stores 50. Otherwise the model is flagged for dispatch. An equal or lower key changes
        // nothing.
        if (Long.parseLong(bizDbModel.sKey) > sync_key) {
            if (TextUtils.isEmpty(bizDbModel.md) && !PBCodec.isDispatchPf(bizDbModel.pf)) {
                if (TextUtils.isEmpty(bizDbModel.md)) {
                    SyncFastDiagnose.addExtParamByThreadId("localKey", Long.toString(sync_key));
                    SyncFastDiagnose.addExtParamByThreadId("dispatch", "notNeed");
                    SyncKeyStore.getInstance().saveSyncKey(bizDbModel.biz, bizDbModel.userId, bizDbModel.appName, Long.parseLong(bizDbModel.sKey));
                }
            } else {
                bizDbModel.needDispatch = true;
            }
        }

    }

    @Override
    public final Object handleParsePBData(byte[] pbData) {
        ProtoSyncOpCode6005 message = null;
        try {
            message = (ProtoSyncOpCode6005) PBCodec.decode(pbData, ProtoSyncOpCode6005.class);
            if (message == null) {
                SyncOpCodeHandler.reportError("pbError", "UNKNOWN", null, "3005");
                SyncFastDiagnose.doMonitorByThreadId("msgOrCmdNull", "pb6005", "|");
            }
        } catch (Exception e) {
            LogUtils.e(tag, "parsePBData: [ Exception=" + e + " ]");
            SyncOpCodeHandler.reportError("pbError", "UNKNOWN", null, "3005");
            SyncFastDiagnose.doMonitorByThreadId("pbDataError", "" + e, e.getMessage());
        }
        return message;
    }

    public final ProcessedDownstreamPacket handleDownstreamDataPacket(ProtoSyncOpCode6005 message) {
        if (null == message) {
            LogUtils.i(tag, "handleDownstreamDataPacket message is null");
            return null;
        }
        LogUtils.i(tag, "handleDownstreamDataPacket message: " + message.toString());

        ProcessedDownstreamPacket packet = new ProcessedDownstreamPacket();
        // One timestamp serves both principals' statistics and also becomes the packet's client
        // time.
        long localTimestamp = System.currentTimeMillis();
        packet.statisticsList = new ArrayList<>();
        packet.bizDataList = buildBizDataList(message.user_data, packet.statisticsList, localTimestamp);
        List<SyncMsgBucketModel> msgList = buildBizDataList(message.device_data, packet.statisticsList, localTimestamp);
        // User data comes first and device data is appended to it; if both builds return null,
        // bizDataList stays null.
        if (msgList != null) {
            if (packet.bizDataList == null) {
                packet.bizDataList = msgList;
            } else {
                packet.bizDataList.addAll(msgList);
            }
        }
        // The app name comes from the main app, not from the message.
        packet.appName = LongLinkAppInfo.getInstance().getMainAppName();
        packet.serverIp = message.server_ip;
        packet.clientTimestamp = localTimestamp;
        packet.serverTimestamp = message.server_timestamp;

        return packet;
    }

    public final void registerPrincipalData(ProtoPrincipalData principalData) {
        if (principalData == null) {
            return;
        }
        // Each non-null biz entry is registered with the main app's register after
        // prepareBizSyncData has run on it; null entries are skipped.
        BizRegister register = BizRegistryFactory.getRegister(LongLinkAppInfo.getInstance().getMainAppName());
        for (ProtoBizSyncData bizSyncData : principalData.biz_sync_data) {
            if (bizSyncData == null) {
                continue;
            }
            prepareBizSyncData(bizSyncData);
            register.registerBiz(bizSyncData.biz_type, bizSyncData.biz_name, bizSyncData.multi_device, principalData.principal_id_type, bizSyncData.persistent_biz, bizSyncData.delete_over_threshold, bizSyncData.max_delete_msg_id);
        }
        ProtoBucketSyncInfo bucketSyncInfo = principalData.bucket_sync_info;
        if (bucketSyncInfo == null) {
            return;
        }
        // Bucket registration holds the register's lock, so other code that synchronizes on the
        // same register object can't interleave with it.
        synchronized (register) {
            register.bucketRegistry.registerBucket(bucketSyncInfo.bucket_type, bucketSyncInfo.bucket_name, bucketSyncInfo.multi_device, principalData.principal_id_type, false, Boolean.TRUE, true, Boolean.FALSE, 0L, false);
        }
    }

}

/*
 * Adapts SyncDbManager storage of downstream messages and message ids to int return codes. The two
 * insert methods write only when enableCppBucketProcess, or enableCppProcess for that business, is
 * on, and otherwise return 0 without storing. Count-based cleanup and counting are gated by
 * enableCppClean. On failure, eraseMessage and both inserts record a reason through
 * SyncDatabaseHelper.recordErrorMessage, which callers read back with getLastError.
 */
package com.alipay.mobile.rome.syncservice.jni;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncsdk.util.AppContextHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncservice.model.SyncOperationResult;
import com.alipay.mobile.rome.syncservice.sync.db.mgr.SyncDbManager;
import com.alipay.mobile.rome.syncservice.sync.model.SyncMsgDbModel;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class SyncDownstreamCache {
    /**
     * Returns 0 without deleting when enableCppClean is off. Otherwise it passes through
     * deleteByCount's result, so a 0 does not show whether anything ran.
     */
    public static int deleteMessageID(int count) {
        if (!SwitchStrategy.enableCppClean()) {
            return 0;
        }
        return SyncDbManager
                .getInstance(AppContextHelper.getApplicationContext())
                .deleteByCount(count);
    }

    /**
     * A nonzero code from deleteDownstreamMessage is returned unchanged. Since the manager
     * supplies no reason, the fixed text "unknown" is recorded.
     */
    public static int eraseMessage(long syncKey) {
        int errorCode = SyncDbManager.getInstance(AppContextHelper.getApplicationContext())
                .deleteDownstreamMessage(syncKey);
        if (errorCode != 0) {
            SyncDatabaseHelper.recordErrorMessage("unknown");
        }
        return errorCode;
    }

    public static int insertMessage(final SyncMsgDbModel msgDbModel) {
        // A skipped insert returns 0, the same code as a stored one, so the caller cannot tell the
        // two apart.
        if (SwitchStrategy.enableCppBucketProcess() || SwitchStrategy.enableCppProcess(msgDbModel.biz)) {
            LogUtils.i("SyncDownstreamCache", "save message in C++ side [biz="
                    + msgDbModel.biz + "][sync_key=" + msgDbModel.sKey + "]");
        } else {
            LogUtils.w("SyncDownstreamCache", "skip save message in C++ side [biz="
                    + msgDbModel.biz + "][sync_key=" + msgDbModel.sKey + "]");
            return 0;
        }
        SyncOperationResult operationResult = SyncDbManager.getInstance(AppContextHelper.getApplicationContext()).insertDownlinkMsgItem(msgDbModel);

        int errorCode = 0;
        // Codes are SUCCESS 0, ERROR -1, DB_CRUPT -2, REPEATED_ITEM -3 and anything else -100. For
        // example, inserting a duplicate returns -3 and records the manager's reason.
        switch (operationResult.getResultCode()) {
            case SUCCESS:
                errorCode = 0;
                break;
            case ERROR:
                errorCode = -1;
                break;
            case DB_CRUPT:
                errorCode = -2;
                break;
            case REPEATED_ITEM:
                errorCode = -3;
                break;
            default:
                errorCode = -100;
                break;
        }
        if (errorCode != 0) {
            SyncDatabaseHelper.recordErrorMessage(operationResult.getReason());
        }
        return errorCode;
    }

    /**
     * Uses the same gating and code mapping as insertMessage, with logTag acting as the business.
     * The arguments reach insertMsgId as SeqId, logTag, user_id, appName, and user_id is the value
     * logged as message_id.
     */
    public static int insertMessageID(String appName, String logTag, String SeqId,
                                      String user_id) {
        if (SwitchStrategy.enableCppBucketProcess() || SwitchStrategy.enableCppProcess(logTag)) {
            LogUtils.i("SyncDownstreamCache", "save message id in C++ side [biz="
                    + logTag + "][message_id=" + user_id + "]");
        } else {
            LogUtils.w("SyncDownstreamCache", "skip save message id in C++ side [biz="
                    + logTag + "][message_id=" + user_id + "]");
            return 0;
        }
        SyncOperationResult operationResult = SyncDbManager.getInstance(AppContextHelper.getApplicationContext()).insertMsgId(SeqId, logTag, user_id, appName);
        int errorCode = 0;
        switch (operationResult.getResultCode()) {
            case SUCCESS:
                errorCode = 0;
                break;
            case ERROR:
                errorCode = -1;
                break;
            case DB_CRUPT:
                errorCode = -2;
                break;
            case REPEATED_ITEM:
                errorCode = -3;
                break;
            default:
                errorCode = -100;
                break;
        }
        if (errorCode != 0) {
            SyncDatabaseHelper.recordErrorMessage(operationResult.getReason());
        }
        return errorCode;
    }

    /**
     * The manager takes the arguments in reverse order (userId, logTag, deviceId), and its result
     * is returned unchanged.
     */
    public static SyncMsgDbModel queryMessage(String deviceId, String logTag, String userId) {
        return SyncDbManager
                .getInstance(AppContextHelper.getApplicationContext())
                .queryMsgByBiz(userId, logTag, deviceId);
    }

    /**
     * Returns 0 when enableCppClean is off, which looks the same as an empty table.
     */
    public static long queryMessageIDNum() {
        if (!SwitchStrategy.enableCppClean()) {
            return 0;
        }
        return SyncDbManager
                .getInstance(AppContextHelper.getApplicationContext())
                .queryTotalCount();
    }

    /**
     * Unlike eraseMessage, a failure code here is passed through without recording any error
     * message.
     */
    public static int updateMessage(long syncKey) {
        return SyncDbManager.getInstance(AppContextHelper.getApplicationContext())
                .updateDownstreamMessage(syncKey);
    }
}

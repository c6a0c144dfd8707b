/*
 * Bridges long-link sync commands and messages to the mPaaS sync API. init registers a callback
 * with the SyncMpaasApi singleton. The two onReceive methods copy the long-link model field by
 * field into the matching mPaaS model and dispatch it through the same singleton. Converting a
 * null input yields an empty model rather than null, so dispatch still happens, with blank fields.
 */
package com.alipay.mobile.rome.syncservice.mpaas;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.mpaasapi.SyncMpaasApi;
import com.alipay.mobile.rome.mpaasapi.model.SyncCommand;
import com.alipay.mobile.rome.mpaasapi.model.SyncMessage;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class MpaasApiUtils {
    private static final String LOGTAG = "MpaasApiUtils";


    /**
     * Copies biz, command, commandData, id and userId and logs the biz. For null input it returns
     * a fresh empty command, so the caller never passes null on.
     */
    private static SyncCommand convertCmd2Mpaas(com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand syncCommand) {
        SyncCommand cmd = new SyncCommand();
        if (syncCommand == null) {
            return cmd;
        }
        LogUtils.i(LOGTAG, "onReceiveCommand: " + syncCommand.biz);
        cmd.biz = syncCommand.biz;
        cmd.command = syncCommand.command;
        cmd.commandData = syncCommand.commandData;
        cmd.id = syncCommand.id;
        cmd.userId = syncCommand.userId;
        return cmd;
    }

    private static SyncMessage convertMsg2Mpaas(com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage syncMessage) {
        SyncMessage message = new SyncMessage();
        if (syncMessage == null) {
            return message;
        }
        LogUtils.i(LOGTAG, "onReceiveMessage: " + syncMessage.biz);
        message.biz = syncMessage.biz;
        message.hasMore = syncMessage.hasMore;
        message.id = syncMessage.id;
        message.msgData = syncMessage.msgData;
        message.userId = syncMessage.userId;
        return message;
    }

    /**
     * Catches any Throwable, including errors, and only logs it, so a failed registration never
     * reaches the caller.
     */
    public static void init() {
        try {
            // 给mpaas准备的通道
            SyncMpaasApi.getInstance().registerSyncToMpaasCallback(new SyncToMpaasCallbackImpl());
        }catch (Throwable e){
            LogUtils.i(LOGTAG, "init exception:" + e);
        }
    }

    /**
     * Unlike init this has no try/catch, so any exception from the mPaaS API reaches the caller.
     */
    public static void onReceiveCommand(com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand syncCommand) {
        SyncMpaasApi.getInstance().syncDispatchCmd2Mpaas(convertCmd2Mpaas(syncCommand));
    }

    public static void onReceiveMessage(com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage syncMessage) {
        SyncMpaasApi.getInstance().syncDispatchMsg2Mpaas(convertMsg2Mpaas(syncMessage));
    }

}

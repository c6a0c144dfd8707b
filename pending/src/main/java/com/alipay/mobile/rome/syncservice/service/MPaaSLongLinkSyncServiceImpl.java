/*
 * Acts as the single entry point for the long-link sync service. It starts and tears down the sync
 * SDK, and it passes app foreground/background and user changes to LongLinkEventHandle. It also
 * routes downstream message and command reports either to the native SyncService or to the Java
 * MessageDispatcher, chosen per biz by SwitchStrategy, and keeps per-user, per-biz sync keys in
 * SyncKeyStore. Overloads without an appName fill in the main app name and delegate to the appName
 * variants. State is shared through the static instance, the initialized flag and the static
 * callback map and sync state held in SyncStateManager.
 */
package com.alipay.mobile.rome.syncservice.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.thread.NwThreadUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.longlinkservice.ILongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.ISyncStateCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpCallback;
import com.alipay.mobile.rome.longlinkservice.ISyncUpResp;
import com.alipay.mobile.rome.longlinkservice.syncmodel.BaseSyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncInitInfo;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncUpMessage;
import com.alipay.mobile.rome.longlinkservice.syncmodel.UpdateBizSyncKeyVo;
import com.alipay.mobile.rome.syncadapter.api.AmnetAdapterService;
import com.alipay.mobile.rome.syncadapter.api.IPCAdapterService;
import com.alipay.mobile.rome.syncsdk.SyncSDKLifecycle;
import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;
import com.alipay.mobile.rome.syncsdk.config.SwitchStrategy;
import com.alipay.mobile.rome.syncsdk.connection.LinkManager;
import com.alipay.mobile.rome.syncsdk.connection.LinkState;
import com.alipay.mobile.rome.syncsdk.diagnose.SyncFastDiagnose;
import com.alipay.mobile.rome.syncsdk.jni.SyncControl;
import com.alipay.mobile.rome.syncsdk.jni.SyncNativeDelegate;
import com.alipay.mobile.rome.syncsdk.util.AppContextHelper;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobile.rome.syncsdk.util.SyncExecuteTask;
import com.alipay.mobile.rome.syncservice.event.IdleTask;
import com.alipay.mobile.rome.syncservice.event.LongLinkEventHandle;
import com.alipay.mobile.rome.syncservice.event.PushNotifySyncEvent;
import com.alipay.mobile.rome.syncservice.dispatch.MessageDispatcher;
import com.alipay.mobile.rome.syncservice.registry.BizRegistryFactory;
import com.alipay.mobile.rome.syncservice.jni.SyncPushAdapter;
import com.alipay.mobile.rome.syncservice.jni.SyncService;
import com.alipay.mobile.rome.syncservice.keystore.SyncKeyStore;
import com.alipay.mobile.rome.syncservice.state.SyncStateManager;
import com.alipay.mobile.rome.syncservice.mpaas.MpaasApiUtils;
import com.alipay.mobile.rome.syncservice.selfsync.SyncSelfHolder;
import com.alipay.mobile.rome.syncservice.sync.db.mgr.DatabaseNameRecovery;
import com.alipay.mobile.rome.syncservice.sync.db.mgr.SyncDbManager;
import com.alipay.mobile.rome.syncservice.sync.register.SyncRegisterManagerFactory;
import com.alipay.mobile.rome.syncservice.sync2.LinkSyncManager2;
import com.alipay.mobile.rome.syncservice.up.SyncUplinkCallbackType;
import com.alipay.mobile.rome.syncservice.up.SyncUplinkHandler;

import java.util.HashMap;

/**
 * 统一处理同步事件实现类
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice", BundleName = "android-phone-wallet-syncservice")
public class MPaaSLongLinkSyncServiceImpl implements ILongLinkSyncService {
    /**
     * Created on demand by getInstance under the class lock; it is public and static, so other
     * code can also read or assign it directly.
     */
    public static MPaaSLongLinkSyncServiceImpl instance;
    /**
     * Guards initialize and release. It is read once without the lock as a fast path and read
     * again under the lock on this.
     */
    public boolean initialized = false;

    @Override
    public void initialize(Bundle bundle) {
        // The unlocked check avoids taking the lock once setup has happened. The check is repeated
        // inside the block because another thread may have finished initializing between the two
        // reads.
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            
            // The flag is set before initSyncService runs, so a nested initialize call on the same
            // thread returns at once. Because initSyncService catches every Throwable itself, a
            // failed setup still leaves the flag true and a later initialize will not retry.
            initialized = true;
            this.initSyncService();
        }
    }

    @Override
    public void release(Bundle bundle) {
        // Any Throwable from teardown is caught and only logged, so release never throws to the
        // caller.
        try {
            if (!initialized) {
                return;
            }
            
            synchronized (this) {
                if (!initialized) {
                    return;
                }
                
                // Clearing the flag first lets a later initialize run the full setup again.
                initialized = false;
                LogUtils.i("LongLinkSyncServiceImpl", "onDestroy");
                // Teardown order mirrors setup: the SDK lifecycle finishes first, then the event
                // handler, the reverse of onInitialize followed by init in initSyncService.
                SyncSDKLifecycle.getInstance().onFinish();
                LongLinkEventHandle.getInstance().finish();
            }
        } catch (Throwable e) {
            LogUtils.e("LongLinkSyncServiceImpl", "release exception = " + e.toString(), e);
        }
    }

    @Override
    public boolean getLinkState() {
        LinkState linkManagerState = LinkManager.getImpl().getLinkState();
        LogUtils.i("LongLinkSyncServiceImpl", "getLinkState = " + linkManagerState.toString());
        // Only LinkState.CONNECTED counts as connected; any other state value yields false.
        boolean result = (linkManagerState == LinkState.CONNECTED);
        return result;
    }

    @Override
    public boolean isConnected() {
        // Same result as getLinkState, including its log line.
        return getLinkState();
    }

    /**
     * 返回同步状态
     */
    @Override
    public ISyncStateCallback.SyncState querySyncState() {
        // Returns whatever state SyncStateManager last stored in its static field; no query is
        // made here.
        return SyncStateManager.syncState;
    }

    /**
     * 注册同步状态回调接口
     */
    @Override
    public void registerSyncStateCallback(ISyncStateCallback syncCallback) {
        LogUtils.i("LongLinkSyncServiceImpl", "registerSyncStateCallback");
        if (syncCallback == null) {
            LogUtils.e("SyncStateManager", "registerSyncStateCallback: [ callback null ]");
        } else {
            // The callback is used as both key and value, so registering the same instance twice
            // keeps one entry, with equality decided by the callback's equals and hashCode.
            HashMap callbacks = SyncStateManager.callbacks;
            callbacks.put(syncCallback, syncCallback);
            LogUtils.d("SyncStateManager", "registerSyncStateCallback: [ size=" + callbacks.size() + "]");
        }
    }

    /**
     * 移除同步状态回调接口
     */
    @Override
    public void unregisterSyncStateCallback(ISyncStateCallback syncCallback) {
        if (syncCallback == null) {
            LogUtils.e("SyncStateManager", "unregisterSyncStateCallback: [ callback null ]");
        } else {
            HashMap callbacks = SyncStateManager.callbacks;
            callbacks.remove(syncCallback);
            LogUtils.d("SyncStateManager", "unregisterSyncStateCallback: [ size=" + callbacks.size() + "]");
        }
    }

	/**
	 * Has no effect; biz registration happens through registerBizCallback.
	 */
	@Override
	public void registerBiz(String biz) {
	}

	@Override
	public void refreshBiz(String biz) {
		LogUtils.i("LongLinkSyncServiceImpl", "refreshBiz[ biz=" + biz + " ]");
	}
	
	@Override
	public void unregisterBiz(String biz) {
	}

	@Override
	public void registerBizCallback(String biz,
			com.alipay.mobile.rome.longlinkservice.ISyncCallback spsCallback) {
        // Validates here and then delegates with the main app name; the three-argument overload
        // repeats the same checks.
        if(!TextUtils.isEmpty(biz) && spsCallback != null){
            LogUtils.i("LongLinkSyncServiceImpl", "[registerBizCallback]  biz=" + biz + " , callback=" + spsCallback.getClass().getName());
            registerBizCallback(biz, LongLinkAppInfo.getInstance().getMainAppName(), spsCallback);
        }else{
            LogUtils.e("LongLinkSyncServiceImpl", "registerBizCallback: [ biz=null or callback=null ]");
        }
	}

	@Override
	public void unregisterBizCallback(
			String biz) {
		LogUtils.i("LongLinkSyncServiceImpl", "unregisterBizCallback[ biz=" + biz + " ]");
		if(TextUtils.isEmpty(biz)){
			LogUtils.e("LongLinkSyncServiceImpl", "unregisterBizCallback: [ biz=null ]");
			return;
		}
		unregisterBizCallback(biz, LongLinkAppInfo.getInstance().getMainAppName());
	}

	@Override
	public void registerSendCallback(String biz, ISyncUpCallback callback) {
		// Nothing is validated at this level; biz and callback go unchecked to both the native and
		// Java registries.
		registerSendCallback(biz, LongLinkAppInfo.getInstance().getMainAppName(), callback);
	}

	@Override
	public String getBizSyncKey(String userId, String biz) {
		return getBizSyncKey(userId, biz, LongLinkAppInfo.getInstance().getMainAppName());
	}

	@Override
    public String sendSyncMsg(SyncUpMessage msg) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncUpMsg");
		// A null message returns null, which callers can tell apart from the empty string returned
		// on the native path.
		if (msg == null) {
			return null;
		}
		
		// With native upstream on, the message is handed to SyncService without waiting for a
		// response and "" is returned in place of an id. Otherwise the Java handler sends it with
		// TYPE_NONE and returns its result.
		if (SwitchStrategy.enableCppUpstream()) {
            msg.needResponse = false;
			SyncService.sendUpstreamMessage(msg);
			return "";
		}
		
		return SyncUplinkHandler.getInstance().sendSyncUplinkMsg(msg, SyncUplinkCallbackType.TYPE_NONE);
	}

    @Override
    public boolean sendSyncMsg(String biz, String msg) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsg[ biz=" + biz + " ][ msg=" + msg + " ]");
        if (!TextUtils.isEmpty(biz) && !TextUtils.isEmpty(msg)) {
            // The limit counts UTF-16 chars through length(), not encoded bytes. For example, an
            // 8192-char message is sent, while an 8193-char one returns false.
            if (msg.length() > 8192) {
                LogUtils.e("LongLinkSyncServiceImpl", "sendSyncMsg: msg length exceeded [ length=" + msg.length() + " ]");
                return false;
            }
            LinkSyncManager2.getInstance().sendSyncMsg2004(biz, msg);
            // A true result only means sendSyncMsg2004 returned without throwing.
            return true;
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "sendSyncMsg: [ biz or msg=null ]");
            return false;
        }
    }

	@Override
	public void cancelSendSyncMsg(String biz, String msgId) {
	}

	@Override
	public void reportCmdReceived(String userId, String biz, String cmdId) {
        // Wraps the three strings in a SyncCommand so they pass through the validating
        // reportCmdReceived(SyncCommand).
        SyncCommand cmd = new SyncCommand();
        cmd.userId = userId;
        cmd.biz = biz;
        cmd.id = cmdId;
        reportCmdReceived(cmd);
	}

	@Override
    public void reportMsgReceived(String userId, String biz, String msgId) {
    	SyncMessage msg = new SyncMessage();
    	msg.userId = userId;
    	msg.biz = biz;
    	msg.id = msgId;
        // When native dispatch is on for the biz, the message goes to SyncService without the
        // empty-field checks that handleMsgReceived applies. Otherwise handleMsgReceived checks
        // the fields and consults the same switch again.
        msg.sOpcode = 0;
    	if (SwitchStrategy.enableCppDispatch(biz)) {
    		SyncService.reportBusinessMessageReceived(msg);
    	} else {
    		handleMsgReceived(msg);
    	}
    }

    @Override
    public void reportMsgReceived(SyncMessage msg) {
        handleMsgReceived(msg);
    }

    @Override
    public void reportBizRequest(String userId, String biz, String chargeIds,
                                 Long cpt) {
    }

    @Override
    public void reportCommandHandled(String biz, String userId, String cmdId) {
        // The SyncCommand constructor takes biz before userId, which differs from this method's
        // parameter order.
        SyncCommand cmd = new SyncCommand(biz, userId, cmdId);
        reportCommandHandled(cmd);
    }

	@Override
	public void updateBizSyncKey(String userId, String biz, String sKey) {
        // Builds the value object with the main app name, so parsing, validation and the
        // native-or-Java choice all happen in updateBizSyncKey(UpdateBizSyncKeyVo).
        UpdateBizSyncKeyVo vo = new UpdateBizSyncKeyVo(userId, biz, sKey, LongLinkAppInfo.getInstance().getMainAppName());
		updateBizSyncKey(vo);
	}

	@Override
	public void reportSyncCoverageStatistic(String userId, String biz) {
	}

	@Override
	public long queryBizMsgCount(String biz) {
		// Counts the stored messages of this biz through SyncDbManager, using the application
		// context.
		return SyncDbManager.getInstance(AppContextHelper.getApplicationContext()).queryTotalCountByBiztype(biz);
	}

    /**
     * Double-checked creation under the class lock. The first caller creates the object, and every
     * later call returns that same object.
     */
    public static final ILongLinkSyncService getInstance() {
        if (null != instance) {
            return instance;
        }

        synchronized (MPaaSLongLinkSyncServiceImpl.class) {
            if (null == instance) {
                instance = new MPaaSLongLinkSyncServiceImpl();
                return instance;
            } else {
                return instance;
            }
        }
    }

    /**
     * app切前台的时候调用
     */
    @Override
    public void appToForeground() {
        // The Runnable is given to SyncExecuteTask.executeSerialLL. The try/catch inside it keeps
        // any Throwable from the event handler within the Runnable, where it is only logged.
        SyncExecuteTask.executeSerialLL(new Runnable() {
            @Override
            public void run() {
                try {
                    LongLinkEventHandle.getInstance().appBackToForeground();
                } catch (Throwable e) {
                    LogUtils.e("LongLinkSyncServiceImpl", "appToForeground exception = " + e.toString(), e);
                }
            }
        });
    }

    /**
     * app切后台的时候调用
     */
    @Override
    public void appToBackground() {
        SyncExecuteTask.executeSerialLL(new Runnable() {
            @Override
            public void run() {
                try {
                    LongLinkEventHandle.getInstance().frameworkActivityUserleavehint();
                } catch (Throwable e) {
                    LogUtils.e("LongLinkSyncServiceImpl", "appToBackground exception = " + e.toString(), e);
                }
            }
        });
    }

    /**
     * 设置同步SDK初始化相关信息
     */
    @Override
    public void setInitInfo(SyncInitInfo initInfo) {
        // initInfo is dereferenced without a null check. The appName stored here is the one
        // initSyncService passes to BizRegistryFactory.init, so it has to be set before initialize
        // to reach that call.
        LongLinkAppInfo.getInstance().setAppName(initInfo.appName);
        LongLinkAppInfo.getInstance().setProductId(initInfo.productId);
        LongLinkAppInfo.getInstance().setProductVersion(initInfo.productVersion);
        LongLinkAppInfo.getInstance().setExtParaMap(initInfo.extParaMap);
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(final String userId, final String sessionId) {
        // userId and sessionId are final so the Runnable can capture them; the user change reaches
        // LongLinkEventHandle only when the Runnable runs.
        SyncExecuteTask.executeSerialLL(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.i("LongLinkSyncServiceImpl", "updateUserInfo, uid= " + userId);
                    LongLinkEventHandle.getInstance().setUserInfo(userId, sessionId);
                } catch (Throwable e) {
                    LogUtils.e("LongLinkSyncServiceImpl", "updateUserInfo exception = " + e.toString(), e);
                }
            }
        });
    }

    public final void initSyncService() {
        try {
            LogUtils.i("LongLinkSyncServiceImpl", "onCreate");

            // Called only for the side effect of obtaining the adapter singleton; the return value
            // is discarded.
            AmnetAdapterService.getInstance();
            // The database rename runs before the SDK lifecycle and the event handler are started.
            DatabaseNameRecovery.rename();

            SyncSDKLifecycle.getInstance().onInitialize();
            LongLinkEventHandle.getInstance().init();

            // Uses the app name set by setInitInfo, not the main app name used by the overloads.
            BizRegistryFactory.init(LongLinkAppInfo.getInstance().getAppName());

            MpaasApiUtils.init();

            /**
             * 添加后台闲置任务
             */
            IdleTask idleTask = new IdleTask();
            NwThreadUtil.addIdleTask(idleTask, "sync_idle_task", 0);

            // The native delegate is set up on the calling thread. The C++ SDK itself is
            // initialized later inside the executor task, and only when its switch is on.
            SyncNativeDelegate.initialize();

            SyncExecuteTask.executeSerialLL(() -> {
                if (SwitchStrategy.enableCppSDK()) {
                    LogUtils.i("LongLinkSyncServiceImpl", "[Sync] SYNC C++ SDK enable, submit initialize task");
                    SyncControl.initialize();
                    // The push listener is registered only after SyncControl.initialize, inside
                    // the same task.
                    SyncPushAdapter.registerListener();
                }
            });

            // This step has its own try, so a failure here only logs a warning and the registrar
            // below still runs.
            try {
                IPCAdapterService.getInstance().registerPushToSyncListener(new PushNotifySyncEvent());
            } catch (Throwable e) {
                LogUtils.w("LongLinkSyncServiceImpl", "[onCreate] registerPushToSyncListener error: " + e.toString());
            }

            SyncSelfHolder.SyncServiceRegistrar.register(this);
            LogUtils.i("LongLinkSyncServiceImpl", "init finished");

        } catch (Throwable e) { 
            LogUtils.e("LongLinkSyncServiceImpl", "failed to sync init. e=" + e.toString(), e);
            // Nested try so that a failure while reporting the error cannot escape
            // initSyncService.
            try {
                LinkSyncManager2.getInstance().send4001("" + e, null, null, "3104");
            } catch (Throwable ex) {
                LogUtils.e("LongLinkSyncServiceImpl", "send4001 exception, e=" + e.toString(), e);
            }
        }
    }

    /**
     * 处理同步到达
     */
    public static void handleMsgReceived(SyncMessage msg) {
        // Static, so callers that hold no instance can route a received message.
        if (msg == null) {
            LogUtils.i("LongLinkSyncServiceImpl", "[handleMsgReceived] msy maybe null, so return.");
            return;
        }
        LogUtils.i("LongLinkSyncServiceImpl", "[handleMsgReceived]  [ userId=" + msg.userId + " ] [ biz=" + msg.biz + " ] [ id=" + msg.id + " ] [sOpcode=" + msg.sOpcode + "]");
        // userId, biz and id must all be non-empty; otherwise only a "fail" monitor record is
        // written and nothing is dispatched.
        if (!TextUtils.isEmpty(msg.userId) && !TextUtils.isEmpty(msg.biz) && !TextUtils.isEmpty(msg.id)) {
            try {
                if (SwitchStrategy.enableCppDispatch(msg.biz)) {
                    SyncService.reportBusinessMessageReceived(msg);
                } else {
                    MessageDispatcher.dispatch(msg);
                }
            } catch (Exception e) {
                LogUtils.e("LongLinkSyncServiceImpl", "[handleMsgReceived] [ Exception=" + e + " ]");
                LinkSyncManager2.getInstance().send4001("" + e, null, null, "3106");
                // The trace id takes the second comma-separated part of msg.id when there is one,
                // else the first. For example, "a,b,c" gives "b" and "x" gives "x".
                final String[] appIds = msg.id.split(",");
                SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(appIds.length > 1 ? appIds[1] : appIds[0], msg.biz), "fail", "" + e, e.getMessage());
            }
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "reportMsgReceived: [ userId or biz or id=null ]");
            // msg.id may be null or empty here and is passed to buildTraceId as it is.
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(msg.id, msg.biz),"fail", "userId", msg.userId);
        }
    }

    @Override
    public void reportCmdReceived(SyncCommand cmd) {
        LogUtils.i("LongLinkSyncServiceImpl", "reportCmdReceived:  [ userId=" + cmd.userId + " ] [ biz=" + cmd.biz + " ] [ id=" + cmd.id + " ]");
        // cmd is dereferenced for logging before any check, so a null command throws before this
        // test is reached.
        if (!TextUtils.isEmpty(cmd.userId) && !TextUtils.isEmpty(cmd.biz) && !TextUtils.isEmpty(cmd.id)) {
            try {
            	if (SwitchStrategy.enableCppDispatch(cmd.biz)) {
            		// On the native path the command is copied into a SyncMessage with only
            		// userId, biz and id; sOpcode is not set, unlike the string overload of
            		// reportMsgReceived.
            		SyncMessage msg = new SyncMessage();
            		msg.userId = cmd.userId;
            		msg.biz = cmd.biz;
            		msg.id = cmd.id;
            		SyncService.reportBusinessMessageReceived(msg);
            	} else {
            		MessageDispatcher.dispatch((BaseSyncMessage) cmd);
            	}
            } catch (Exception e) {
                LogUtils.e("LongLinkSyncServiceImpl", "bizReportCmdReceived: [ Exception=" + e + " ]");
                LinkSyncManager2.getInstance().send4001("" + e + ".", null, null, "3106");
                final String[] appIds = cmd.id.split(",");
                // Here the third part is used when there are more than two. For example, "a,b,c"
                // gives "c", while "a,b" falls back to "a".
                SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(appIds.length > 2 ? appIds[2] : appIds[0], cmd.biz), "fail", "" + e, e.getMessage());
            }
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "reportCmdReceived: [ userId or biz or id=null ]");
            SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(cmd.id, cmd.biz), "fail", "userId", cmd.userId);
        }
    }

    @Override
    public String getBizSyncKey(String userId, String biz, String appName) {
        // Returns the stored key as a decimal string, or "" when userId or biz is empty; appName
        // is not checked.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(biz)) {
            long skey = SyncKeyStore.getInstance().getBizSkey(biz, userId, appName);
            LogUtils.i("LongLinkSyncServiceImpl", "getBizSyncKey[ userId=" + userId + " ] [ biz=" + biz + " ] [ sKey=" + skey + " ]");
            return String.valueOf(skey);
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "getBizSyncKey: [ userId or biz =null ]");
            return "";
        }
    }

    /**
     * sync模块通知biz命令处理结束
     */
    @Override
    public void reportCommandHandled(SyncCommand cmd) {
        LogUtils.i("LongLinkSyncServiceImpl", "reportCommandHandled[ userId=" + cmd.userId + " ] [ biz=" + cmd.biz + " ] [ id=" + cmd.id + " ]");
        // The id must hold at least three comma-separated parts, with the ack id second and the
        // new sync key third. For example, "7,12,1650" stores key 1650 and then acks with 12.
        if (!TextUtils.isEmpty(cmd.userId) && !TextUtils.isEmpty(cmd.biz) && !TextUtils.isEmpty(cmd.id)) {
            try {
                final String[] appIds = cmd.id.split(",");
                // With fewer than three parts, the array index throws. The catch below reports it
                // through send4001 with code "3106", and neither the key nor the ack is sent.
                final String perId = appIds[1];
                final String tpId = appIds[2];
                // Diagnostic entries keyed by "2003" are recorded before the ack of the same type
                // goes out.
                SyncFastDiagnose.addTraceIdAndType("" + 2003, "cmd");
                SyncFastDiagnose.addParam3("" + 2003, SyncFastDiagnose.buildTraceId(tpId, cmd.biz));
                // The key is updated before the ack. If perId is not numeric, Integer.valueOf
                // throws after the key has already been stored; if tpId is not numeric,
                // updateBizSyncKey logs and returns, and the ack is still sent.
                updateBizSyncKey(cmd.userId, cmd.biz, tpId);
                //上报biz消息处理结束
                LinkSyncManager2.getInstance().sendSyncHandledAck2003(cmd.biz, Integer.valueOf(perId));
            } catch (Exception e) {
                LogUtils.e("LongLinkSyncServiceImpl", "reportCommandHandled: [ Exception=" + e + " ]");
                LinkSyncManager2.getInstance().send4001(e + "..", null, null, "3106");
                SyncFastDiagnose.doMonitorByThreadId(null, "" + e , e.getMessage());
            }
        } else {
            LogUtils.e("LongLinkSyncServiceImpl", "reportCommandHandled: [ userId or biz or id=null ]");
             SyncFastDiagnose.doMonitor("disp", SyncFastDiagnose.buildTraceId(cmd.id, cmd.biz), "handleFailed", "userId", cmd.userId);
        }
    }

    /**
     * 同步通道更新同步key接口
     */
    @Override
    public void updateBizSyncKey(UpdateBizSyncKeyVo vo) {
        if (vo == null) {
            LogUtils.w("LongLinkSyncServiceImpl", "[updateBizSyncKey] updateBizSyncKeyVO is null.");
            return;
        }
        LogUtils.i("LongLinkSyncServiceImpl", "[updateBizSyncKey] " + vo.toString());
        // All three fields must be non-empty; appName alone may be empty, in which case a default
        // is filled in below.
        if (TextUtils.isEmpty(vo.userId) || TextUtils.isEmpty(vo.biz) || TextUtils.isEmpty(vo.sKey)) {
            LogUtils.e("LongLinkSyncServiceImpl", "updateBizSyncKey: [ userId or biz or sKey=null ]");
            return;
        }

        //如果没传入appName，默认是主应用名
        if (TextUtils.isEmpty(vo.appName)) {
            // This writes into the caller's value object, so the caller sees the filled-in app
            // name afterwards.
            vo.appName = LongLinkAppInfo.getInstance().getMainAppName();
        }
        long newSKey;
        try {
            // A non-numeric key such as "abc" is logged and dropped without touching either store.
            newSKey = Long.parseLong(vo.sKey);
        } catch (NumberFormatException e) {
            LogUtils.e("LongLinkSyncServiceImpl", "updateBizSyncKey: [ NumberFormatException=" + e + " ]");
            return;
        }

        // With per-biz native processing, the key is flushed to native and then also falls through
        // to the Java store below. With bucket processing only, the native flush returns early and
        // SyncKeyStore is left untouched.
        if (SwitchStrategy.enableCppProcess(vo.biz)) {
            SyncService.flushDownstreamSyncKey(vo.appName, vo.biz, vo.userId, newSKey);
        } else if (SwitchStrategy.enableCppBucketProcess("")) {
            SyncService.flushDownstreamSyncKey(vo.appName, vo.biz, vo.userId, newSKey);
            return;
        }
    	
        long oldSKey = SyncKeyStore.getInstance().getBizSkey(vo.biz, vo.userId, vo.appName);
        // Keys only move forward. For example, with a stored value of 100, a new key of 120 is
        // written, while 90 or 100 leaves the value unchanged.
        if (newSKey > oldSKey) {
            SyncKeyStore.getInstance().setBizSkey(vo.biz, vo.userId, vo.appName, newSKey);
        }
    }

    /**
     * 业务方注册业务级别同步回调
     */
    @Override
    public void registerBizCallback(String biz, String appName, com.alipay.mobile.rome.longlinkservice.ISyncCallback callback) {
        // Registers in the Java registry and then with native downstream, whatever the C++ switch
        // says; unregisterBizCallback calls the native side only when that switch is on.
        if(!TextUtils.isEmpty(biz) && callback != null){
            LogUtils.i("LongLinkSyncServiceImpl", "[registerBizCallback] biz = " + biz + ", appName = " + appName);
            SyncRegisterManagerFactory.getSyncRegisterManager(appName).registerBizCallback(biz, callback);
            SyncService.registerDownstreamBusiness(appName, biz, callback);
        }else{
            LogUtils.e("LongLinkSyncServiceImpl", "registerBizCallback: [ biz=null or callback=null ]");
        }

    }

    /**
     * 上行同步推送接口
     */
    @Override
    public <K> String sendSyncMsgWithResponse(SyncUpMessage msg, ISyncUpResp<K> callback) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsgWithResponse");
		if (msg == null) {
			return null;
		}
		// This path always uses the Java uplink handler, even when native upstream is enabled,
		// unlike the other two send methods.
		return SyncUplinkHandler.getInstance().sendSyncUplinkMsgWithResponse(msg, callback);
    }

    /**
     * 上行同步推送接口
     */
    @Override
    public String sendSyncMsgNeedCallback(SyncUpMessage msg) {
        LogUtils.i("LongLinkSyncServiceImpl", "sendSyncMsgNeedCallback");
		// msg is not null-checked here. With native upstream, needResponse is set to true and ""
		// is returned; otherwise the Java handler sends with TYPE_NORMAL.
		if (SwitchStrategy.enableCppUpstream()) {
            msg.needResponse = true;
			SyncService.sendUpstreamMessage(msg);
			return "";
		}
		
		return SyncUplinkHandler.getInstance().sendSyncUplinkMsg(msg, SyncUplinkCallbackType.TYPE_NORMAL);
    }

    /**
     * 业务方注册同步推送回调
     *
     * @param biz      业务
     * @param callback 回调句柄
     */
    @Override
    public void registerSendCallback(String biz, String appName, ISyncUpCallback callback) {
        // Native registration comes first, then the Java registry; neither biz nor callback is
        // validated.
        SyncService.registerUpstreamBusiness(appName, biz, callback);
        SyncRegisterManagerFactory.getSyncRegisterManager(appName).registerSendCallback(biz, callback);
    }

    /**
     * 业务方移除业务级别同步回调
     */
    @Override
    public void unregisterBizCallback(String biz, String appName) {
        LogUtils.i("LongLinkSyncServiceImpl", "unregisterBizCallback[ biz=" + biz + " ] [appName = " + appName + "] ");
        if (TextUtils.isEmpty(biz)) {
            LogUtils.e("LongLinkSyncServiceImpl", "unregisterBizCallback: [ biz=null ]");
            return;
        }
        // The Java registration is always removed, but the native side is told only when the C++
        // SDK switch is on.
        SyncRegisterManagerFactory.getSyncRegisterManager(appName).unregisterBizCallback(biz);
        if (SwitchStrategy.enableCppSDK()) {
            SyncService.unregisterDownstreamBusiness(appName, biz);
        }
    }

	/**
	 * Has no effect; no send is cancelled.
	 */
	@Override
	public void cancelSendSyncMsg(String biz, String userId, String msgId) {
	}

}

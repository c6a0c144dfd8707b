/*
 * Reports the current demo step to the backend about once a second while demo mode is on, and ends
 * demo mode when the backend says the terminal is no longer alive. updateState stores the latest
 * step, reports a change at once when the next tick is still far off, and starts the fixed-rate
 * loop on first use. mLoopReportTask reads the stored step, sends it and then queries terminal
 * status. stopReportFuture ends the loop after a delay and is called from reset, from the two
 * final steps, and from the task itself. The static GlassSDKImpl.sIsDemoMode flag gates all of
 * this.
 */
package com.alipay.glass;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryDemoStepReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryDemoStepRes;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayReportAndQueryTerminalStatusRes;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.helper.AlipayBindingHelper;
import com.alipay.glass.apse.PaySDKWrapper;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.log.Log;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.util.GlobalThis;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DemoMode {
    private static final DemoMode SINGLETON = new DemoMode();
    private static final String TAG = "DemoMode";
    private static final long REPORT_INTERVAL = 1000L;
    private AtomicReference<String> mDemoModeState = new AtomicReference<>("");

    /**
     * Non-null only while a loop is running or about to be cancelled; updateState starts a new
     * loop whenever it is null.
     */
    private ScheduledFuture<?> mLoopReportFuture = null;
    /**
     * Set at the start of every report, whether immediate or scheduled, and used by updateState to
     * judge how close the next tick is.
     */
    private long mLastReportTime = 0L;

    private DemoMode() {

    }

    public static DemoMode getInstance() {
        return SINGLETON;
    }


    private synchronized void stopReportFuture() {
        Log.i(TAG, "stop mLoopReportFeature begin, mLoopReportFuture="+mLoopReportFuture);
        if(mLoopReportFuture==null) {
            return;
        }
        final ScheduledFuture<?> future = mLoopReportFuture;
        // The field is cleared at once so that the next updateState starts a fresh loop, while the
        // old loop is only cancelled after 1200 ms. That delay is longer than the 1000 ms
        // interval, so the old loop can still fire with the last stored step, and cancel(false)
        // never interrupts a report already in progress.
        mLoopReportFuture = null;
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                // Only the future captured at stop time is cancelled, so a loop started later
                // keeps running.
                if(future!=null) {
                    future.cancel(false);
                    Log.i(TAG, "stop mLoopReportFeature end!");
                }

            }
        };
        ThreadUtils.executeDelayed(callback, "DemoMode", 1200L);
    }

    /**
     * Clears the flag first, so later updateState calls return early and cannot restart the loop
     * that is being stopped.
     */
    public void reset() {
        GlassSDKImpl.sIsDemoMode = false;
        stopReportFuture();
    }

    public synchronized void updateState(String state) {
        if(!GlassSDKImpl.sIsDemoMode) {
            //不在DemoMode下直接return
            return;
        }
        Log.i(TAG, "updateState="+state);
        // Time left until the next tick. Example: a last report 300 ms ago gives 700, which is
        // above 500, so a changed step is sent at once. A last report 600 ms ago gives 400, so the
        // change waits for the tick, which reads the step stored below.
        final long intervalLeft = REPORT_INTERVAL - (System.currentTimeMillis() -mLastReportTime);
        if(!TextUtils.equals(mDemoModeState.get(), state)
                && intervalLeft > 500L) {//这里加上500ms冗余
            //如果两个状态不相等，且不接近计时周期，则立即触发上报动作
            Log.i(TAG, "updateState change "+ mDemoModeState.get()+", to "+state+", so report immidiatly!");
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    mLoopReportTask.run();
                }
            });
        }
        mDemoModeState.set(state);
        if(mLoopReportFuture==null) {
            //每秒上报1次
            Log.i(TAG, "start mLoopReportFeature begin");
            // With an initial delay of 0 the first report runs right away, and the loop keeps
            // repeating until its future is cancelled.
            mLoopReportFuture = ThreadUtils
                    .scheduleAtFixedRate(mLoopReportTask, "DemoMode", 0L, REPORT_INTERVAL, TimeUnit.MILLISECONDS);
        } else if(TextUtils.equals("STEP_GLASS_PAY_SUCCESS", state)
                || TextUtils.equals("STEP_GLASS_PAY_USERCANCEL", state)) {
            //这两个step标志Demo结束，取消周期性的DemoReport任务
            stopReportFuture();
        }
    }

    private Runnable mLoopReportTask = new Runnable() {
        @Override
        public void run() {
            // The time is stamped before the network calls, so updateState measures from when a
            // report started, not from when it finished.
            mLastReportTime = System.currentTimeMillis();
            GlassPayReportAndQueryDemoStepReq req = new GlassPayReportAndQueryDemoStepReq();
            req.bindToken = AlipayBindingHelper.getBindToken();
            req.tid = JNIInterface.getJAlipayItemTid();
            req.step = mDemoModeState.get();
            req.source = 0;
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("command", "com.alideviceinfo.glasspay.reportAndQueryDemoStep");
            requestParams.put("payload", JSON.toJSONString(req));
            String requestSend = JSON.toJSONString(requestParams);
            Log.i(TAG, "mLoopReportTask send="+requestSend);
            // Sent synchronously. If no bytes come back, the terminal-status query below is
            // skipped for this tick.
            byte[] bytes2 = JNIInterfaceImpl.getInstance().sendRpcRequestByMgw(requestSend);
            if (bytes2 != null) {
                // Any throwable from parsing or from the second request is logged and swallowed
                // here, so it never propagates out of run.
                try {
                    final String rsp = new String(bytes2);
                    Log.i(TAG, "demoStepRes=" + rsp);
                    final GlassPayReportAndQueryDemoStepRes res = JSON.parseObject(rsp, GlassPayReportAndQueryDemoStepRes.class);
                    if (res != null && res.alive) {
                        if(TextUtils.equals(res.remoteStep, "STEP_PHONE_EXIT")) {
                            //此处不做处理，仍等待终端主动退绑
                        }
                    }

                    GlassPayReportAndQueryTerminalStatusReq terminalReq = new GlassPayReportAndQueryTerminalStatusReq();
                    terminalReq.source = 0;
                    // For GLASS_BIND jobs the terminal is identified by bind token, and for all
                    // other jobs by tid.
                    if(TextUtils.equals(AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().getMetaInfo().getJobOperateType(), "GLASS_BIND")) {
                        terminalReq.bindToken = AlipayBindingHelper.getBindToken();
                    } else {
                        terminalReq.tid = JNIInterface.getJAlipayItemTid();
                    }
                    final HashMap<String, Object> tmap2 = new HashMap<>();
                    tmap2.put("command", "com.alideviceinfo.glasspay.reportAndQueryTerminalStatus");
                    tmap2.put("payload", JSON.toJSONString(terminalReq));
                    String requestSend2 = JSON.toJSONString(tmap2);
                    byte[] bytes3 = JNIInterfaceImpl.getInstance().sendRpcRequestByMgw(requestSend2);
                    if(bytes3!=null) {
                        String queryTerminalStatusRes = new String(bytes3);
                        Log.i(TAG, "queryTerminalStatusRes="+queryTerminalStatusRes);
                        GlassPayReportAndQueryTerminalStatusRes queryRes = JSON.parseObject(queryTerminalStatusRes, GlassPayReportAndQueryTerminalStatusRes.class);
                        // A terminal that is not alive ends the demo: the fail prompt is queued as
                        // a TTS event, binding pay is exited, the flag is cleared and the loop is
                        // stopped, all from inside the loop's own run.
                        if (queryRes != null && !queryRes.alive) {
                            TTSEventData ttsEventData = new TTSEventData();
                            ttsEventData.setVoiceMsg(GlassVoiceEnum.GV_DEMO_MODE_FAIL.getVoiceMessage());
                            ttsEventData.setPriority(1);
                            GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
                            PaySDKWrapper.getInstance().exitBindingPay(false, false);
                            GlassSDKImpl.sIsDemoMode = false;
                            stopReportFuture();
                        }
                    }
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        }
    };
}

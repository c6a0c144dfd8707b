/*
 * Adapts a real-time-communication service to the websocket client interface. Outgoing text and
 * buffer items are copied into a synchronized queue, and one dedicated HandlerThread drains that
 * queue and sends each item through the service. Connecting also runs as a task on that thread.
 * The service calls back into this object as its state listener. onReady rebuilds the queue from
 * the last codec-info item and the manager's cached data, then flushes it and notifies both
 * callbacks. The static mLastCodecInfo is shared by every instance. disconnectWebsocket drops
 * pending messages and stops the thread, after which queued items are no longer sent.
 */
package com.alipay.android.glassaudio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassaudio.api.voice.Constants;
import com.alipay.android.glassaudio.api.voice.InvokeResultReceiver;
import com.alipay.android.glassaudio.api.voice.WssAudioCallback;
import com.alipay.android.glassaudio.log.Log;
import com.alipay.multimedia.anole.api.AnoleContext;
import com.alipay.multimedia.anole.api.cb.iAnoleRTCStateListener;
import com.alipay.multimedia.anole.api.data.AnoleDataType;
import com.alipay.multimedia.anole.api.data.ReqParams;
import com.alipay.multimedia.anole.api.service.iAnoleRTCService;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AnoleRtcClient implements BaseWebsocketClient, iAnoleRTCStateListener {
    /**
     * The four codes serve both as Handler message types and as the values of mRtcState.
     */
    private static final int CODE_SEND =1026;
    private static final int CODE_START = 1025;
    protected static final int CODE_STOP = 1024;
    private static final int CODE_TASK = 1027;
    private static final String KEY_SP_AIRETAIL = "aiRetail";
    private static final String KEY_SP_MAX_DELAY_TIME = "maxDelayTime";
    /**
     * Sent to the service as the "timeout" extra, as the string "300".
     */
    public static final long MAX_WSS_CONNECTED_NODATA_TIMEOUT = 300;
    /**
     * Static, so a codec-info item sent by one instance is replayed in onReady by any instance.
     */
    private static WssCacheData mLastCodecInfo;
    private String TAG = "AnoleRtcClient";
    boolean isReady = false;
    private long mLastAckTime = -1;
    private int mMaxDelayTime = 3000;
    private String mWssId = "";
    private String mSessionId ="";
    private String mRtspUrl = "";
    private String mOrder_id = "";
    /**
     * Raw byte counters that are reset in onReady and onDisconnect. They are read by the print
     * timer and by getTotalSendDataBytes.
     */
    private volatile long mTotalSendDataBytes  = 0;
    private volatile long mTotalRevDataBytes  = 0;
    /**
     * A one-shot connect callback: onReady calls it once and then clears it, and
     * disconnectWebsocket clears it so that no success is reported after a disconnect.
     */
    private InvokeResultReceiver mCallback  = null;
    private String m_channelId = "null";
    private WssAudioCallback mWssAudioCb = null;
    private boolean mLabelled = false;
    private int mPrintInterval = 1;
    private ScheduledFuture<?> mPrintTimer = null;
    private iAnoleRTCService mRtcClient  = null;
    private WssManagerImpl mWssManagerImpl  = null;
    /**
     * Written from caller threads and drained on the Handler thread. The drain copies and clears
     * it while holding the list's own lock, so no item added during a drain is lost.
     */
    private List<WssCacheData> mSendCacheList = Collections.synchronizedList(new ArrayList<WssCacheData>());
    /**
     * Starts at CODE_STOP. Until the connect task or a send message changes it, the send methods
     * only queue data and post nothing; onReady then flushes the queue.
     */
    private int mRtcState  = CODE_STOP;
    protected HandlerThread mAnoleThread;
    protected Handler mHandler;


    public AnoleRtcClient(WssManagerImpl wssManagerImpl, String aWssId, String aRtspUrl, String aOrderId,
                          WssAudioCallback rpcCb, boolean labelled){
        mWssManagerImpl = wssManagerImpl;
        mWssId = aWssId;
        mOrder_id = aOrderId;
        mRtspUrl = aRtspUrl;
        mWssAudioCb = rpcCb;
        mLabelled = labelled;
        // Each instance gets its own daemon thread at maximum priority, named after the wss id.
        // The Handler is bound to that thread's looper, so all queued work runs there in order.
        mAnoleThread = new HandlerThread(getClass().getSimpleName() + "_" + aWssId);
        mAnoleThread.setDaemon(true);
        mAnoleThread.setPriority(Thread.MAX_PRIORITY);
        mAnoleThread.start();
        mHandler = new AnoleHandler(mAnoleThread.getLooper());
        mRtcClient = AnoleContext.createRtcService("unattended");
        // Registering this object as the listener routes every connection event to the on* methods
        // below.
        mRtcClient.registerListener(this);
        Log.d(TAG, "new AnoleRtcClient, wssId="+aWssId+",labelled="+labelled);
        Log.i(TAG,"current sdk repo commit id: "+BuildConfig.GIT_COMMIT_ID);
    }

    private void cancelNoSpeakTimer() {
        if (mPrintTimer != null) {
            // Passing false lets a print that is already running finish.
            mPrintTimer.cancel(false);
            mPrintTimer = null;
        }
    }

    private void reportWsConnectMsg(boolean isOnReady, int errCode, String description) {
        Map<String,Object> msgMap = new HashMap<>();
        msgMap.put("code", (isOnReady ? "0" : "-1"));
        msgMap.put("msg", (isOnReady ? "websocket_success" : "websocket_error"));
        msgMap.put("order_id", this.mOrder_id);
        msgMap.put("param1", mRtspUrl);
        msgMap.put("param2", mWssId);
        if (!isOnReady) {
            msgMap.put("param3", ""+errCode);
            msgMap.put("param4", description);
        }
    }

    private void restartPrintSchedule() {
        Log.i(TAG,"restartPrintSchedule");
        // Holds the class lock, so cancelling the old timer and storing the new one cannot
        // interleave with the same steps in another instance.
        synchronized (AnoleRtcClient.class) {
            cancelNoSpeakTimer();
            // Logs the send and receive counters and the channel on a fixed-rate schedule,
            // replacing any earlier timer.
            mPrintTimer = ThreadUtils.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "sendData = " + mTotalSendDataBytes + ",revData = " + mTotalRevDataBytes + ",channel = "
                            + m_channelId);
                }
            }, "websocketPrint", 10, 10L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void connectWebsocket(String channelId,final String wsServer,final String principal_id,final String wssSessionId, final String wssToken, final String biz_type, InvokeResultReceiver cb) {
        Log.d(TAG, "connectWebsocket,channelId ="+channelId+",wsServer ="+wsServer);
        mSessionId = wssSessionId;
        mCallback = cb;
        m_channelId = channelId;
        // The connection itself runs later on the Handler thread, so this method returns at once.
        // Its result arrives through onReady or onError.
        Message msg = mHandler.obtainMessage();
        msg.what = CODE_TASK;
        msg.obj = new Runnable() {
            public void run() {
                Log.d(TAG,"before connect websocket");
                if (mRtcClient != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("timeout", String.valueOf(MAX_WSS_CONNECTED_NODATA_TIMEOUT));
                    map.put("principal_id", principal_id);
                    map.put("biz_type", biz_type);
                    ReqParams reqParams = new ReqParams(new ReqParams.Builder()
                            .sessionId(wssSessionId)
                            .rtcServer(wsServer)
                            .token(wssToken)
                            .extra(map));
                    Log.i(TAG, "mRtcClient="+mRtcClient+",connect reqParams=" + reqParams + ",ext=" + map);
                    mRtcClient.connect(reqParams);
                    // Moving the state out of CODE_STOP lets later send calls post CODE_SEND.
                    mRtcState = CODE_START;
                }
            }
        };
        mHandler.sendMessage(msg);
    }

    @Override
    public void disconnectWebsocket() {
        Log.d(TAG,"disconnectWebsocket "+mWssId);
        mCallback = null;
        mRtcState = CODE_STOP;
        // Removing every pending message first means a queued connect task or send cannot run
        // after the disconnect.
        mHandler.removeCallbacksAndMessages(null);
        if (mRtcClient != null) {
            mRtcClient.disconnect();
        }
        cancelNoSpeakTimer();

        if (mAnoleThread != null) {
            // quitSafely lets the message currently being handled finish. Clearing mHandler makes
            // later send calls skip posting, although their items still go into the list.
            mAnoleThread.quitSafely();
            mAnoleThread = null;
            mHandler = null;
        }
    }

    @Override
    public double getTotalSendDataBytes() {
        // Converts to mebibytes, for example 2,097,152 bytes gives 2.0.
        return mTotalSendDataBytes / (1024 * 1024.0);
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void onAck(String s, Map<String, String> map) {
        // Logs only when the clock's millisecond value is a multiple of 30, which samples about
        // one ack in thirty.
        if ((System.currentTimeMillis() % 30) == 0) {
            Log.d(TAG, "onAck ,wssId = " +mWssId+",order id ="+mOrder_id+",sessionId = " + s + ", map=" + map);
        }
    }

    @Override
    public void onConnected(String s, Map<String, String> map) {
        Log.d(TAG, "OnConnected , s=" + s+",wssId = " +mWssId+",order id ="+mOrder_id);
        if (map != null) {
            Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Log.d(TAG, "OnConnected Key: " + key + ", Value: " + value);
            }
        }
    }
    @Override
    public void onData(byte[] bytes, String sessionId, Map<String, String> map) {
        long time = -1L;
        mLastAckTime = System.currentTimeMillis();
        // The bytes are decoded with the platform default charset.
        String jsonString = new String(bytes);
        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            String clientTime = "";
            if (jsonObject.containsKey("clientTime")) {
                clientTime = jsonObject.getString("clientTime");
                long currenrTime = System.currentTimeMillis();
                // The latency is the current time minus the sender's clientTime, for example
                // 1,000,500 − 1,000,000 gives 500.
                time = currenrTime - Long.parseLong(clientTime);
            }
            mTotalRevDataBytes += bytes.length;
            Log.d(TAG, "OnData jsonObject=" + jsonString+",clientTime ="+clientTime+",diff = "+time+",mLastAckTime = "+mLastAckTime+",camera id ="+mWssId+",order id ="+mOrder_id);
        }catch (Throwable e) {
            Log.w(TAG,"jsonString=" + jsonString);
            Log.w(TAG,e);
            // Any parse failure, including a non-numeric clientTime, returns here. Only payloads
            // that parse as JSON are counted and passed on to mWssAudioCb.
            return;
        }
        mWssAudioCb.onData(bytes,sessionId,map);
    }

    @Override
    public void onDisconnect(String s, Map<String, String> map) {
        Log.d(TAG, "OnDisconnected : OnDisconnected,wssId = " +mWssId+",order id ="+mOrder_id);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Log.d(TAG,"OnDisconnected Key: " + key + ", Value: " + value);
        }
        if (mWssAudioCb != null) {
            mWssAudioCb.onDisconnect(s,map);
        }
        // Counters, readiness and the ack time are reset after the audio callback has seen the
        // disconnect.
        mTotalRevDataBytes = 0;
        mTotalSendDataBytes = 0;
        isReady = false;
        mLastAckTime = -1;
    }

    @Override
    public void onError(int code, String msg, String sessionId, Map<String, String> map) {
        Log.e(TAG, "onError code = " + code + ",msg = " + msg+",sessionId = " + sessionId);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Log.d(TAG,"onError Key: " + key + ", Value: " + value);
        }
        reportWsConnectMsg(false,code, msg);
        if (mWssAudioCb != null) {
            // The error is passed to mWssAudioCb as code 4011 only when the client is labelled and
            // the session id matches the current one. Otherwise the callback is not notified.
            if (mLabelled) {
                if (TextUtils.equals(sessionId, this.mSessionId)) {
                    mWssAudioCb.onError(Constants.getErrorMsg(4011), 4011,sessionId);
                } else {
                    Log.w(TAG, "sessionId is not match current!! ");
                    return;
                }
            }
        }

    }

    @Override
    public void onReady(String s, Map<String, String> map) {
        Log.d(TAG, "OnReady : OnReady,wssId = " +mWssId+",order id ="+mOrder_id);
        mTotalRevDataBytes = 0;
        mTotalSendDataBytes = 0;
        // The queue is rebuilt from scratch so that the codec info comes first, followed by the
        // manager's cached items for this wss id.
        mSendCacheList.clear();
        if (mLastCodecInfo != null) {
            Map<String, String> extInfoMap  = mLastCodecInfo.extInfo;
            // The remembered codec info is replayed only if its extInfo exists and has no
            // "bindToken" key.
            if (extInfoMap != null && !extInfoMap.containsKey("bindToken")) {
                mSendCacheList.add(0, mLastCodecInfo);
            }
        }
        List<WssCacheData> data = mWssManagerImpl.getCachedData(mWssId);
        if (data != null && data.size() > 0) {
            Log.d(TAG, "OnReady,getCachedData=" + data.size());
            WssCacheData firstItem  = data.get(0);
            Map<String, String> extInfoMap = firstItem.extInfo;
            // A cache that does not start with codec info only produces a warning; its items are
            // still appended.
            if (!(extInfoMap != null && extInfoMap.containsKey("ADataType")
                    && TextUtils.equals(extInfoMap.get("ADataType"),String.valueOf(AnoleDataType.CODEC_INFO.getValue())))) {
                Log.w(TAG, "onReady, but cacheData's first item not codecInfo!!! firstExtInfo=" + extInfoMap);
            }

            mSendCacheList.addAll(data);
        }
        // A flush is posted only when more than one item is queued. A lone item, for example just
        // the replayed codec info, waits for the next send call to post CODE_SEND.
        if (mSendCacheList.size() > 1 && mHandler != null) {
            mHandler.sendEmptyMessage(CODE_SEND);
        }
        isReady = true;
        if (mCallback != null) {
            // The connect callback fires only for the first onReady after connectWebsocket,
            // because it is cleared right after.
            mCallback.onSuccess(0, "OnReady");
            mCallback = null;
        }
        mWssAudioCb.onReady(mSessionId);
        reportWsConnectMsg(true,0, "");
    }

    @Override
    public void onTextData(String data, String session, Map<String, String> map) {
        Log.d(TAG, "onTextData="+data);
        mWssAudioCb.onTextData(data,session,map);
    }

    @Override
    public void onWaitting(String s, Map<String, String> map) {
        Log.d(TAG,"onWaitting , s="+s+",wssId = " +mWssId+",order id ="+mOrder_id);
        Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Log.d(TAG,"onWaitting Key: " + key + ", Value: " + value);
        }
        isReady = false;
    }

    @Override
    public void sendBufferData(byte[] bytes, Map<String, String> map) {
        WssCacheData wssCacheData = new WssCacheData();
        // The bytes and the map are copied, so the caller may reuse or change them after this call
        // returns.
        wssCacheData.mBuffer = new byte[bytes.length];
        System.arraycopy(bytes, 0, wssCacheData.mBuffer, 0, bytes.length);
        if (map != null && map.size() > 0) {
            wssCacheData.extInfo = new HashMap<>(map);
        }
        mSendCacheList.add(wssCacheData);
        // A local copy is used because disconnectWebsocket may set mHandler to null between the
        // check and the send.
        Handler handler = mHandler;
        if (this.mRtcState != CODE_STOP && handler != null) {
            handler.sendEmptyMessage(CODE_SEND);
        }
    }


    @Override
    public void sendTextData(String text, Map<String, String> map) {
        WssCacheData wssCacheData = new WssCacheData();
        // The text is copied; a null text throws here before anything is queued.
        wssCacheData.mTextData = new String(text);
        if (map != null && map.size() > 0) {
            wssCacheData.extInfo = new HashMap<>(map);
        }
        mSendCacheList.add(wssCacheData);
        Handler handler = mHandler;
        if (this.mRtcState != CODE_STOP && handler != null) {
            handler.sendEmptyMessage(CODE_SEND);
        }
    }

    public void setLastCodecInfo(WssCacheData wssCacheData) {
        mLastCodecInfo =  wssCacheData;
    }

    @Override
    public void setOrderId(String orderId) {
        Log.d(TAG,"setOrderId,order id ="+orderId);
        mOrder_id = orderId;
    }

    /**
     * Sends straight to the service on the caller's thread, bypassing the queue. The frame layout
     * is: byte 0 version, bytes 1 to 8 timestamp, byte 9 data type, and the rest payload, so a
     * frame needs at least 10 bytes.
     */
    @Override
    public void tryToSendData(byte[] originAudioData, long pts, long dts, Map<String, String> extMap) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.mRtcClient != null) {
            Map<String,String> extInfoMap = new HashMap<>();
            long timestamp = 0;
            byte version = originAudioData[0];
            // bytes 1..8 hold the little-endian timestamp
            for (int i = 0; i < 8; ++i) {
                // Example: bytes 1 and 2 equal to 0x10 and 0x27 with zeros after them give 0x2710
                // = 10000.
                timestamp |=  ((long) originAudioData[1 + i] & 0xff) << 8 * i;
            }
            byte dataType = originAudioData[9];
            byte[] pcmData = Arrays.copyOfRange(originAudioData, 10, originAudioData.length);
            Log.d(TAG, "tryToSendData dataSize: " + pcmData.length + ",dataType = "+dataType+",version = "+version+",timestamp ="+timestamp);
             extInfoMap.put("version", String.valueOf(version));
            extInfoMap.put("sendTimestamp", String.valueOf(timestamp));
            extInfoMap.put("pts", String.valueOf(pts));
            extInfoMap.put("dts", String.valueOf(dts));
            extInfoMap.put("ADataType",String.valueOf(AnoleDataType.convertType(dataType).getValue()));
            mRtcClient.sendData(pcmData, extInfoMap);
        }
        if (originAudioData != null) {
            // Counts the whole frame, header included, and does so even when mRtcClient is null.
            mTotalSendDataBytes += (originAudioData.length);
        }
    }

    class AnoleHandler extends Handler{
        AnoleHandler(Looper looper) {
            super(looper);
        }
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_STOP:
                    mRtcState = CODE_STOP;
                    break;
                case CODE_START:
                    mRtcState = CODE_START;
                    break;
                case CODE_SEND:
                    List<WssCacheData> sendCacheList;
                    mRtcState = CODE_SEND;
                    // The size check outside the lock only skips empty drains. The copy and the
                    // clear happen together under the lock, so items added later go into the next
                    // batch.
                    if (mSendCacheList.size() > 0) {
                        synchronized (mSendCacheList) {
                            sendCacheList = new ArrayList<>(mSendCacheList);
                            if (sendCacheList.size() > 5) {
                                Log.w(TAG, "begin send data, and mSendCacheList.size=" + mSendCacheList.size());
                            }
                            mSendCacheList.clear();
                        }
                        for (int i = 0; i < sendCacheList.size(); i++) {
                            WssCacheData item = sendCacheList.get(i);
                            if (item != null) {
                                // An item with non-empty text is sent as text even if it also has
                                // a buffer. If it has no type yet, it is tagged TEXT.
                                if (!TextUtils.isEmpty(item.mTextData)) {
                                    if (item.extInfo == null) {
                                        item.extInfo = new HashMap<>();
                                    }
                                    if (item.extInfo != null && item.extInfo.containsKey("ADataType")) {
                                    } else {
                                        item.extInfo.put("ADataType", String.valueOf(AnoleDataType.TEXT.getValue()));
                                    }
                                    mRtcClient.sendTextData(item.mTextData, item.extInfo);
                                } else if (item.mBuffer != null) {
                                    // A buffer without a type is tagged AUDIO. A CODEC_INFO buffer
                                    // is remembered in the static mLastCodecInfo so that a later
                                    // onReady can replay it. Items with neither text nor buffer
                                    // are dropped.
                                    if (item.extInfo == null) {
                                        item.extInfo = new HashMap<>();
                                    }
                                    if (item.extInfo != null && !item.extInfo.containsKey("ADataType")) {
                                        item.extInfo.put("ADataType", String.valueOf(AnoleDataType.AUDIO.getValue()));
                                    } else if (TextUtils.equals(item.extInfo.get("ADataType"), String.valueOf(AnoleDataType.CODEC_INFO.getValue()))) {
                                        mLastCodecInfo = item;
                                        String codecInfo = new String(item.mBuffer);
                                        Log.w(TAG, "first audio codecInfo=" + codecInfo +", extInfo="+ item.extInfo);
                                        if (!TextUtils.isEmpty(item.extInfo.get("flowNode"))) {
                                            Log.w(TAG, "flowNode audio extInfo=" + item.extInfo);
                                        }
                                    } else if (TextUtils.isEmpty(item.extInfo.get("flowNode"))) {

                                    } else {
                                        Log.w(TAG, "flowNode audio extInfo=" + item.extInfo);
                                    }
                                    mRtcClient.sendData(item.mBuffer, item.extInfo);
                                }
                            }
                        }
                    }
                    break;
                case CODE_TASK:
                    try {
                        ((Runnable) msg.obj).run();
                    }catch (Throwable t) {
                        Log.w(TAG,t);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}

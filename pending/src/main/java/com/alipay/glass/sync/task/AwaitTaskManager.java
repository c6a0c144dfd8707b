/*
 * Matches responses that arrive as JSON text to threads waiting on SyncTask objects with the same
 * traceId. submitTask adds a task to a shared list, blocks on it and removes it afterwards.
 * setResult, called from another thread, parses a payload, finds the waiting task and completes
 * it. A response whose task already timed out and was removed finds no match.
 */
package com.alipay.glass.sync.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.glassapi.DeviceResponseData;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.log.Log;
import com.alipay.glass.sync.SyncTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AwaitTaskManager {


    private static final String TAG = "AwaitTaskManager";

    /**
     * CopyOnWriteArrayList lets setResult iterate over a snapshot while submitTask adds and
     * removes on other threads, without ConcurrentModificationException.
     */
    private List<SyncTask<? extends DeviceResponseData>> tasks = new CopyOnWriteArrayList<>();


    public AwaitTaskManager() {

    }


    /**
     * Returns true only when a task with the same non-empty traceId is found and completed. A null
     * or unparsable payload, a missing traceId or no match gives false, and any exception is
     * logged, not thrown.
     */
    public boolean setResult(String payload) {
        try {
            DeviceResponseData deviceResponseData = JSON.parseObject(payload, DeviceResponseData.class);
            if (deviceResponseData != null) {
                if (!TextUtils.isEmpty(deviceResponseData.traceId)) {
                    for (SyncTask<? extends DeviceResponseData> task : tasks) {
                        if (!TextUtils.isEmpty(task.getTraceId())
                                && task.getTraceId().equals(deviceResponseData.traceId)) {
                            boolean useEncryptGlassAndPhone = BizLocalConfig.getInstance().isUseEncryptGlassAndPhone();
                            if (useEncryptGlassAndPhone) {
                                try {
                                    String data = deviceResponseData.data;
                                    // Data starting with "{" is taken as plain JSON and left as
                                    // is; other data is decrypted, and a null or empty result or a
                                    // thrown error keeps the original text.
                                    if (!TextUtils.isEmpty(data) && !data.startsWith("{")) {
                                        byte[] result = JNIInterfaceImpl.decryptBlueShieldAES128(data.getBytes());
                                        if (result != null && result.length > 0) {
                                            deviceResponseData.data = new String(result);
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    Log.w(TAG, throwable);
                                }
                            }
                            // Only the first matching task in list order receives the response.
                            Log.i(TAG, "onReceiveData consumed resp=" + deviceResponseData);
                            ((SyncTask<DeviceResponseData>) task).setResult(deviceResponseData);
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "setResult error:" + throwable.getMessage());
        }
        return false;
    }


    /**
     * 在线异步任务
     *
     * @param <T>      异步返回结果
     */
    public <T extends DeviceResponseData> T submitTask(SyncTask<T> syncTask) {
        Log.i(TAG, "submitTask:" + syncTask.getTraceId());
        tasks.add(syncTask);
        // Blocks for SyncTask's default wait and returns null if no response came in time; the
        // task is removed either way, so a late response for this traceId is not consumed.
        T result = syncTask.waitForResult();
        tasks.remove(syncTask);
        Log.i(TAG, "remove:" + syncTask.getTraceId());
        return result;
    }


}

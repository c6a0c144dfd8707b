/*
 * Starts a scan by launching GlassesTransparentActivity in a new task with a session id in the
 * session extra. It also stores the caller's callback in ScanSessionManager under that id.
 * alipayScan generates its own id. alipayScanV2 uses the caller's task id, checks that the
 * activity resolves, adds an isStartNFC extra, and reports a failed launch through the callback
 * with code 1014. preLoad copies the QNN libraries on a background pool thread.
 */
package com.alipay.InnerScanApi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.glass.log.Log;
import com.alipay.util.ThreadManager;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ScanApi {
    private static final List<String> NFC_KEYWORDS = Arrays.asList("设备", "蓝环", "碰一下", "碰设备");
    private static final String TAG = "ScanApi";
    public static final int SCAN_PROCESS_RECOGNIZE_MULTICODE = 1; // 识别到多个码
    public static final int SCAN_PROCESS_FINGER_INVALIDCODE = 2; // 手指遮挡的码
    public static final int SCAN_PROCESS_INVALIDCODE_LOOK_ALIPAY_CODE = 3; // 表示当前是不能pay的码(banner码） 比如广告里面有个码 也要置成无效码 并且提示去看支付宝码

    public static final int SCAN_PROCESS_BLE_FOUND = 4; // 发现蓝牙设备


    public interface ScanCallBack {
        // 扫码成功
        void onScanResult(ScanResult result);

        // 扫码失败
        void onScanFailed(int errorCode, String msg);

        // 扫码过程(失败但是不会退出界面的提示信息)
        void onScanProcess(int type, String msg);


        void onScanCancel();
    }


    public static void alipayScan(Context context, ScanCallBack scanCallBack) {
        String sessionId = generateScanSessionId();
        // Registering before launch means the callback is already stored under the id the session
        // extra carries.
        ScanSessionManager.getInstance().setScanCallBack(sessionId, scanCallBack);

        Intent intent = new Intent(context, GlassesTransparentActivity.class);
        intent.putExtra("session", sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void alipayScanV2(Context context, String callTaskId, String voiceArouseText, GlassSDKCallback appCallback, ScanCallBack scanCallBack) {
        Log.i(TAG,"alipayScanV2 session="+callTaskId);

        boolean needStartNFC = false;

        if (!TextUtils.isEmpty(voiceArouseText)) {
            for (String word : NFC_KEYWORDS) {
                if (voiceArouseText.contains(word)) {
                    needStartNFC = true;
                    needStartNFC = false;
                    break;
                }
            }
        }

        Intent intent = new Intent(context, GlassesTransparentActivity.class);
        intent.putExtra("session", callTaskId);
        intent.putExtra("isStartNFC", needStartNFC);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null){
            try{
                context.startActivity(intent);
                // The callback is stored only after startActivity returns without throwing, so a
                // failed launch adds no map entry.
                ScanSessionManager.getInstance().setScanCallBack(callTaskId, scanCallBack);
            } catch  (Exception e){
                Log.e(TAG, "GlassesTransparentActivity start activity error", e);
                scanCallBack.onScanFailed(1014, "启动扫码失败");
            }
        } else {
            Log.e(TAG, "GlassesTransparentActivity resolveActivity error");
            scanCallBack.onScanFailed(1014, "启动扫码失败");
        }
    }

    private static String generateScanSessionId() {
        Random random = new Random();
        // The id is the current millis followed by a random value from 0 to 999. For example, 5000
        // and 42 give 500042, so two different pairs can produce the same text.
        String randomNumber = "" + (System.currentTimeMillis()) + random.nextInt(1000);
        return randomNumber;
    }


    public static void preLoad(final Context context) {
        // Only the library copy runs here, not the model copies, on the shared normal pool.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QnnLoadUtil.copyQnnSo(context);
            }
        });
    }
}

/*
 * Handles test broadcasts that drive the scan flow without user input. One action sets frame-save
 * conditions on the scan activity, two actions start or stop an SDK scan, and one action triggers
 * a simulated BLE clip broadcast. Callers share a single instance from getInstance.
 * initMockTestReceiver must run before broadcasts can reach an activity, and it registers the
 * receiver on the application context only on its first call. unInitTestReceiver clears the held
 * activity but does not unregister, so broadcasts keep arriving afterwards.
 */
package com.alipay.InnerScanApi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alipay.InnerBleApi.ScanDeviceBleManagerV2;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.callback.ScanCallBack;
import com.alipay.glass.log.Log;
import com.alipay.util.LocalLogUtils;

public class MockTestReceiver extends BroadcastReceiver {
    private static final String             TAG                    = "MockTestReceiver";
    public static final String ACTION_MOCK_TESTRECEIVER = "com.alipay.glasssdk.scancode.ACTION_MOCK_TEST";

    public static final String ACTION_START_SCANPAY_TESTRECEIVER = "com.alipay.glasssdk.scancode.ACTION_START_SCAN_PAY";
    public static final String ACTION_STOP_SCANPAY_TESTRECEIVER  = "com.alipay.glasssdk.scancode.ACTION_STOP_SCAN_PAY";
    public static final String ACTION_MOCK_CLIP                  = "com.alipay.glasssdk.scandevice.ACTION_MOCK_CLIP";
    public static final String MOCKSAVE_COUNT = "save_count";
    public static final String MOCKSAVE_INTERVAL = "save_interval";
    public static final String MOCKSAVE_FRAMETYPE = "save_type";

    /**
     * Double-checked locking: volatile makes sure another thread never sees a partly constructed
     * instance.
     */
    private static volatile MockTestReceiver        sMockTestReceiver;
    private Activity mActivity;
    private Context  mContext;

    public static MockTestReceiver getInstance() {
        if (sMockTestReceiver == null) {
            synchronized (MockTestReceiver.class) {
                if (sMockTestReceiver == null) {
                    sMockTestReceiver = new MockTestReceiver();
                }
            }
        }
        return sMockTestReceiver;
    }

    /**
     * Static flag for registration, so repeated init calls only replace the held activity and
     * context.
     */
    private static boolean sIsInit;

    public void initMockTestReceiver(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        if (!sIsInit) {
            sIsInit = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_MOCK_TESTRECEIVER);
            filter.addAction(ACTION_START_SCANPAY_TESTRECEIVER);
            filter.addAction(ACTION_STOP_SCANPAY_TESTRECEIVER);
            filter.addAction(ACTION_MOCK_CLIP);
            // Because the DUMP permission is passed here, only senders holding it can deliver
            // these broadcasts; the returned intent is only logged.
            Intent intentResult = activity.getApplicationContext().registerReceiver(this, filter,
                    android.Manifest.permission.DUMP, null);
            Log.i(TAG, "initMockTestReceiver - intentResult=" + intentResult);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Defaults when extras are absent: one save, an interval of 120, and png when the type is
        // missing or empty.
        int mockSaveCount = intent.getIntExtra(MOCKSAVE_COUNT, 1);  //默认1
        int mockSaveInterval = intent.getIntExtra(MOCKSAVE_INTERVAL, 120);
        String mockFrameType  = intent.getStringExtra(MOCKSAVE_FRAMETYPE);//png jpg
        if(TextUtils.isEmpty(mockFrameType)){
            mockFrameType = "png";
        }
        Log.d(TAG, "MockTestReceiver.onReceive() : action=" + action
                + ", mockSaveType=" + mockFrameType
                + ", save_count=" + mockSaveCount);

        if (TextUtils.equals(action, MockTestReceiver.ACTION_MOCK_TESTRECEIVER)) {
            // Save conditions apply only when the held activity is a GlassesTransparentActivity;
            // any other activity, or none, means the broadcast is ignored.
            if (mActivity != null && (mActivity instanceof GlassesTransparentActivity)) {
                GlassesTransparentActivity activity = (GlassesTransparentActivity) mActivity;
                activity.setSaveCond(mockSaveCount,mockSaveInterval,mockFrameType);
            }
        } else if(TextUtils.equals(action, MockTestReceiver.ACTION_START_SCANPAY_TESTRECEIVER)){
            // 启动扫码
            final AlipayGlassSdk alipayGlassSdk = AlipayGlassSdk.getInstance(mContext);
            // Starts a scan through the SDK with a callback that only logs: the failure code with
            // a stack trace, or the result's shop name. Progress events are dropped.
            alipayGlassSdk.alipayScan(new ScanCallBack() {
                @Override
                public void onScanFailed(int errorCode) {
                    LocalLogUtils.log(TAG, "alipayScan onScanFailed called with errorCode: " + errorCode + ", called at " + android.util.Log.getStackTraceString(new Throwable()));
                }

                @Override
                public void onScanProcess(int type, String msg) {

                }

                @Override
                public void onScanSuccess(AlipayScanResult result) {
                    LocalLogUtils.log(TAG, "alipayScan result: " + result.shopName);
                }
            });
        } else if(TextUtils.equals(action, MockTestReceiver.ACTION_STOP_SCANPAY_TESTRECEIVER)){
            // 停止扫码
            final AlipayGlassSdk alipayGlassSdk = AlipayGlassSdk.getInstance(mContext);
            alipayGlassSdk.stopScan();
        }
        // This check sits outside the chain above, but the actions are distinct, so only one
        // branch runs per broadcast. The held activity is passed as the BLE manager's context.
        if (TextUtils.equals(action, MockTestReceiver.ACTION_MOCK_CLIP)) {
            ScanDeviceBleManagerV2 deviceManager = ScanDeviceBleManagerV2.getInstance(mActivity);
            deviceManager.mockClipBroadcast();
        }
    }

    /**
     * A mismatched activity is only warned about and is still cleared; the context and the
     * registration stay as they are.
     */
    public void unInitTestReceiver(Activity activity) {
        if (activity != mActivity) {
            Log.w(TAG, "unInitTestReceiver, activity=" + activity + ",mActivity=" + mActivity);
        }
        mActivity = null;
    }
}

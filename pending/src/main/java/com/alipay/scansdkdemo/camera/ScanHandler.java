/*
 * Runs all work on the scan service on one background HandlerThread. After construction, every
 * public method except destroy posts a Runnable, so the service, state code, context and callback
 * producer are touched only on that thread, in call order. setBqcScanService must be posted before
 * any method that uses the service. setContext must be posted before engine registration, which
 * otherwise returns without doing anything. destroy quits the looper, and posted work that has not
 * yet run is dropped.
 */
package com.alipay.scansdkdemo.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.mascanengine.MaScanSDKEngine;
import com.alipay.scansdkdemo.widget.ScanType;

import java.util.HashMap;
import java.util.Map;

public class ScanHandler {
    private MPaasScanService bqcScanService;
    private Context          appContext;

    private Handler                       scanHandler;
    private HandlerThread                 scanHandlerThread;
    /**
     * State code set to 0 on construction and reset, 1 when a service is attached, 5 after
     * setScanType, 4 on enable and 6 on disable; nothing in this class reads it.
     */
    private int                           curState;
    /**
     * Null until setContext runs and again after removeContext; both registration methods skip
     * their work while it is null.
     */
    private ScanResultCallbackProducer    scanResultCallbackProducer;

    private MediaPlayer shootMP;

    public interface ScanResultCallbackProducer {
        BQCScanEngine.EngineCallback makeScanResultCallback(ScanType scanType);
    }

    public ScanHandler(Context context) {
        curState = 0;
        // The thread is started before getLooper below, which returns null for a thread that is
        // not alive.
        scanHandlerThread = new HandlerThread("Scan-Recognized", Process.THREAD_PRIORITY_BACKGROUND);
        scanHandlerThread.start();

        scanHandler = new Handler(scanHandlerThread.getLooper());
        // Keeping only the application context means the passed, possibly short-lived, context is
        // not retained.
        appContext = context.getApplicationContext();
    }

    public void destroy() {
        // quit discards queued Runnables that have not run, and anything posted afterwards is not
        // run.
        scanHandlerThread.quit();
    }

    /**
     * Like enableScan and setScanType, this needs setBqcScanService to have run first on the
     * queue; otherwise the service field is still null when the Runnable runs.
     */
    public void disableScan() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                curState = 6;
                bqcScanService.setScanEnable(false);
            }
        });
    }

    public void enableScan() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                curState = 4;
                bqcScanService.setScanEnable(true);
            }
        });
    }

    /**
     * Same as registerMaScanSDKEngine but always passes a new empty parameter map.
     */
    public void registerAllEngine() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                if(scanResultCallbackProducer == null) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                ScanType scanType = ScanType.SCAN_MA;
                bqcScanService.setEngineParameters(scanType.toBqcScanType(), params);
                bqcScanService.regScanEngine(scanType.toBqcScanType(),
                        MaScanSDKEngine.class,
                        scanResultCallbackProducer.makeScanResultCallback(scanType));
            }
        });
    }

    /**
     * The Runnable holds the caller's map itself, so changes the caller makes before it runs are
     * what gets passed on.
     */
    public void registerMaScanSDKEngine(final Map<String, Object> params) {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                if(scanResultCallbackProducer == null) {
                    return;
                }
                ScanType scanType = ScanType.SCAN_MA;
                bqcScanService.setEngineParameters(scanType.toBqcScanType(), params);
                bqcScanService.regScanEngine(scanType.toBqcScanType(),
                        MaScanSDKEngine.class,
                        scanResultCallbackProducer.makeScanResultCallback(scanType));
            }
        });
    }

    /**
     * Clearing the producer makes later engine registrations return early until setContext is
     * posted again.
     */
    public void removeContext() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                appContext = null;
                scanResultCallbackProducer = null;
                if(shootMP != null) {
                    shootMP.release();
                    shootMP = null;
                }
            }
        });
    }

    public void reset() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                curState = 0;
            }
        });
    }

    public void setBqcScanService(final MPaasScanService mBqcScanService) {
        scanHandler.post(new Runnable() {

            @Override
            public void run() {
                bqcScanService = mBqcScanService;
                curState = 1;
            }

        });
    }

    /**
     * getApplicationContext is called when the task runs, not at the call, so a null context fails
     * on the handler thread.
     */
    public void setContext(final Context context, final ScanResultCallbackProducer scanResultCallbackProducer) {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                appContext = context.getApplicationContext();
                ScanHandler.this.scanResultCallbackProducer = scanResultCallbackProducer;
            }
        });
    }

    public void setScanType(final ScanType mScanType, final BQCCameraParam.MaEngineType engineType) {
        scanHandler.post(new Runnable() {

            @Override
            public void run() {
                curState = 5;
                bqcScanService.setScanType(mScanType.toBqcScanType(), engineType);
            }
        });
    }

    public void shootSound() {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                Context mContext = appContext;
            }
        });
    }
}

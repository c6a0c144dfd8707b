/*
 * Wraps one business recognizer behind a callback and a single-thread executor, admitting a frame
 * only when that executor is idle. startEngineWork sets the running flag and calls onEngineInit.
 * processFrame accepts a task only while the engine is running and the executor is idle, then
 * attaches this engine and submits it. stopEngineWork only clears the flag, while destroyEngine
 * shuts the executor down, calls onEngineDestroy and drops the callback. State changes and the
 * capacity check synchronize on the engine instance.
 */
package com.alipay.mobile.bqcscanservice.business;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * define a exists running business engine.
 *
 */
public class BQCParallelBusinessEngine {

    private static final String TAG = BQCParallelBusinessEngine.class.getSimpleName();

    // 是否运行应用模型
    private AtomicBoolean isEngineRunning = new AtomicBoolean(false);
    // 业务引擎类型
    private String engineType;
    // 业务引擎回调
    private EngineCallback engineCallback;
    // 执行业务识别线程
    private BusinessEngineRecognizedExecutor engineRecognizedExecutor;

    public BQCParallelBusinessEngine(String engineType, EngineCallback engineCallback) {
        this.engineType = engineType;
        this.engineCallback = engineCallback;
    }

    /**
     * A missing executor counts as idle, so the first accepted task, or the first after
     * destroyEngine, creates a new one.
     */
    private boolean isExecutorIdle() {
        return engineRecognizedExecutor == null || engineRecognizedExecutor.isExecutorIdle();
    }

    private void triggerEngineRecognizedExecuteRunnable(BQCBusinessTask engineRecognizeResultTask) {
        if (engineRecognizedExecutor == null) {
            engineRecognizedExecutor = new BusinessEngineRecognizedExecutor(engineType);
        }
        engineRecognizedExecutor.executeTask(engineRecognizeResultTask);
    }

    public synchronized void destroyEngine() {
        if (engineRecognizedExecutor != null) {
            engineRecognizedExecutor.destroy();
            engineRecognizedExecutor = null;
        }

        this.isEngineRunning.set(false);
        if (this.engineCallback != null) {
            this.engineCallback.onEngineDestroy();
        }
        // With the callback cleared, any task that still runs afterwards finds no callback and
        // skips the frame.
        this.engineCallback = null;
        MPaasLogger.debug(TAG, " minggu_tag111 destroyEngine called, engineType: " + engineType);
    }

    public String getBusinessEngineType() {
        return this.engineType;
    }

    public EngineCallback getEngineCallback() {
        return engineCallback;
    }

    public synchronized boolean isEngineCanReceiveTask() {
        return isEngineRunning.get() == true && isExecutorIdle() == true;
    }

    public synchronized boolean isEngineRunning() {
        return isEngineRunning.get();
    }

    /**
     * 将解码任务放到线程池去执行，保证任务串行执行
     */
    public synchronized void processFrame(BQCBusinessTask engineRecognizeResultTask) {
        // The capacity check is repeated here under the lock because the caller's earlier check
        // may be stale, and a refused task is simply dropped.
        if (engineRecognizeResultTask != null && isEngineCanReceiveTask() == true) {
            engineRecognizeResultTask.attachEngine(this);
            triggerEngineRecognizedExecuteRunnable(engineRecognizeResultTask);
        }
    }

    /**
     * Calling this again reruns onEngineInit; after destroyEngine the callback is null, so no init
     * callback fires.
     */
    public synchronized void startEngineWork() {
        this.isEngineRunning.set(true);
        if (engineCallback != null) {
            this.engineCallback.onEngineInit();
        }
        MPaasLogger.debug(TAG, "startEngineWork called, engineType: " + engineType);
    }

    public synchronized void stopEngineWork() {
        this.isEngineRunning.set(false);
        MPaasLogger.debug(TAG, "stopEngineWork called, engineType: " + engineType);
    }

    /**
     * 业务识别回调
     */
    public interface EngineCallback {

        void onEngineInit();

        void onEngineDestroy();

        void onEngineProcessNV21Frame(byte[] data, int width, int height, int stride, int rotation, BQCBusinessEngineContext engineContext);

        void onEngineError(int errCode, String errMsg);
    }
}

/*
 * Keeps at most one mass-data task at a time in a process-wide singleton, as a WearApiCall paired
 * with its task id. A caller claims the slot with openMassTask, sends chunks through sendMassData
 * under the same id, and frees it with cancelMassTask or clearRunningMassTask.
 */
package com.xiaomi.wearable.mass

import android.os.RemoteException
import com.xiaomi.wearable.core.ICallback
import com.xiaomi.wearable.core.WearApiResult
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.wear.api.WearApiCall

object RunningMassManager {

    private val TAG = "RunningMassManager"
    @Volatile
    private var runningApiCall: WearApiCall<*>? = null
    @Volatile
    private var runningTaskId = -1

    fun clearRunningMassTask() {
        logger.i(TAG, "clearRunningMassTask() called $runningTaskId")
        if (runningTaskId != -1) {
            cancelMassTask(runningTaskId)
        }
    }

    fun cancelMassTask(taskId: Int) {
        logger.i(TAG, "cancelMassTask() called with: taskId = $taskId")
        // A stale or foreign id, such as 7 while task 3 runs, is logged and ignored, so it cannot
        // stop another caller's task.
        if (taskId != runningTaskId) {
            logger.e(TAG, "cancelMassTask $taskId")
            return
        }
        runningApiCall ?: return
        runningApiCall?.cancel(taskId)
        runningApiCall = null
        runningTaskId = -1
    }

    fun isRunning():Boolean{
        return runningApiCall != null
    }

    @Synchronized
    fun openMassTask(apiCall: WearApiCall<*>, taskId: Int):Boolean{
        logger.i(TAG, "openMassTask() called with: apiCall = $apiCall, taskId = $taskId, isRunning = ${isRunning()}")
        // Returns false without replacing the current call, so the old task must be cancelled
        // first.
        if(isRunning()){
            return false
        }
        runningApiCall = apiCall
        runningTaskId = taskId
        return true
    }

    @Throws(RemoteException::class)
    fun sendMassData(massId: Int, data: ByteArray, callback: ICallback, timeout: Int) {
        logger.i(TAG, "sendMassData() called with: massId = $massId, data = $data, callback = $callback, timeout = $timeout")
        //小于0表示没有用
        //大于0的时候，massId与runningTaskId不相等，也表示没用
        if (massId != runningTaskId) {
            callback.onCallback(WearApiResult(-2))
            return
        }

        if (runningApiCall == null) {
            callback.onCallback(WearApiResult(-2))
            return
        }
        // Forwards the chunk with the fixed code 104 and a false flag; the result reaches the
        // callback through the call.
        runningApiCall?.massCall(massId, 104, data, false, callback, timeout)
    }
}

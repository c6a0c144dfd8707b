/*
 * Runs WearApiTasks one at a time by default, keeping a pending list, a list of sent tasks still
 * awaiting a response, and a single running task. enqueue adds to the pending list and starts the
 * task at once if nothing is running. run arms a main-looper timeout and records the running task.
 * The send and response callbacks move tasks between the lists, then call checkRunNext, which
 * starts the next pending task only when the finishing task is the running one. In parallel mode
 * the queue moves on right after a send instead of waiting for the response; mApiTasksLock guards
 * the lists and mRunningLock guards the running task.
 */
package com.xiaomi.wearable.transport.queue

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.CallSuper
import androidx.annotation.GuardedBy
import com.xiaomi.wearable.ChannelInfo
import com.xiaomi.wearable.core.WearApiTask
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.wear.api.WearApiCall

abstract class TaskQueueV1(private val wearApiCall: WearApiCall<*>) : ITaskQueue, TaskRunnable {
    companion object {
        private const val TAG = "TaskQueueV1"

        private const val MSG_TIMEOUT = 0
    }

    /**
     * Set only by enableParallel; once true it stays true for this queue.
     */
    @Volatile
    private var mIsParallel = false

    private val mApiTasksLock: Any = Any()
    /**
     * Tasks enqueued but without a send result yet; the head is the task that nextApiTask hands to
     * run, and it is removed only by a send result or a cancel.
     */
    private val mPendingApiTasks = arrayListOf<WearApiTask>()
    /**
     * Tasks whose send succeeded and whose needResponse() is true; they leave on response,
     * timeout, cancel or close.
     */
    private val mWaitingResponseApiTasks = arrayListOf<WearApiTask>()

    @GuardedBy("mRunningLock")
    @Volatile
    protected var mRunningApiTask: WearApiTask? = null
    private val mRunningLock: Any = Any()

    /**
     * Timeout messages carry the task as obj, so removeMessages(MSG_TIMEOUT, task) clears only
     * that task's timer.
     */
    private var mMainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    val task = msg.obj as WearApiTask
                    synchronized(mApiTasksLock) {
                        // a task still pending was never sent in time
                        if (mPendingApiTasks.contains(task)) {
                            task.onSendResult(-1)
                        } else if (mWaitingResponseApiTasks.contains(task)) {
                            task.onResponseTimeout()
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the task out of whichever list holds it and drops its timer; if it was the running
     * task, the next pending task starts.
     */
    override fun cancel(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            if (!mPendingApiTasks.remove(apiTask)) {
                mWaitingResponseApiTasks.remove(apiTask)
            }
        }
        mMainHandler.removeMessages(MSG_TIMEOUT, apiTask)
        checkRunNext(apiTask)
    }

    /**
     * Matches callId against either id or massDataId, searching pending tasks before waiting ones;
     * task.cancel() runs after the lock is released, so whatever it calls back into can take
     * mApiTasksLock again.
     */
    override fun cancel(callId: Int) {
        var task: WearApiTask? = null
        synchronized(mApiTasksLock) {
            for (it in mPendingApiTasks) {
                if (it.id == callId || it.massDataId == callId) {
                    task = it
                    break
                }
            }
            if (task == null) {
                for (it in mWaitingResponseApiTasks) {
                    if (it.id == callId || it.massDataId == callId) {
                        task = it
                        break
                    }
                }
            }
        }
        task?.cancel()
    }

    private fun isParallel() = mIsParallel

    /**
     * Advancing only for the running task means a callback for any other task (a stale one, or in
     * parallel mode an earlier one) never starts an extra task.
     */
    fun checkRunNext(apiTask: WearApiTask) {
        synchronized(mRunningLock) {
            if (mRunningApiTask == apiTask) {
                runNext()
            }
        }
    }

    protected fun enableParallel() {
        mIsParallel = true
    }

    override fun isIdle(): Boolean =
        synchronized(mApiTasksLock) {
            mPendingApiTasks.isEmpty() && mRunningApiTask == null
        }

    /**
     * The lists are copied and cleared under the lock, and onDisconnect runs outside it; a timer
     * that fires later finds the task in neither list and does nothing.
     */
    override fun close(reason: Int) {
        var pendingList: List<WearApiTask>
        var waitingList: List<WearApiTask>

        synchronized(mApiTasksLock) {
            pendingList = ArrayList(mPendingApiTasks)
            mPendingApiTasks.clear()
            waitingList = ArrayList(mWaitingResponseApiTasks)
            mWaitingResponseApiTasks.clear()
        }

        for (task in pendingList) {
            task.onDisconnect()
        }
        for (task in waitingList) {
            task.onDisconnect()
        }
        synchronized(mRunningLock) {
            mRunningApiTask = null
        }
    }

    override fun open() {

    }

    /**
     * Passes the data to every waiting task whose type equals type, so two waiting tasks of the
     * same type both receive it; it iterates over a copy so callbacks that remove tasks from the
     * real list do not disturb the loop.
     */
    fun dispatchMessage(type: Int, data: ByteArray?) {
        var list = synchronized(mApiTasksLock) {
            ArrayList(mWaitingResponseApiTasks)
        }
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (type == task.type) {
                task.onReceiveResponse(data)
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * Drops every timer and empties both lists without notifying the tasks and without clearing
     * mRunningApiTask.
     */
    override fun destroy() {
        mMainHandler.removeMessages(MSG_TIMEOUT)
        synchronized(mApiTasksLock) {
            mPendingApiTasks.clear()
            mWaitingResponseApiTasks.clear()
        }
    }

    override fun enqueue(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            mPendingApiTasks.add(apiTask)
        }
        // The task remains in the pending list while it runs; it leaves that list only on a send
        // result.
        synchronized(mRunningLock) {
            if (mRunningApiTask == null) {
                logger.i(TAG, "enqueue run  $apiTask")
                run(apiTask)
            } else {
                logger.i(TAG, "enqueue $apiTask")
            }
        }
    }

    @CallSuper
    override fun onSendSuccess(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            mPendingApiTasks.remove(apiTask)
            if (apiTask.needResponse()) {
                mWaitingResponseApiTasks.add(apiTask)
            }
        }
        // When a response is expected, the timer stays armed and now limits the wait for the
        // response.
        if (!apiTask.needResponse()) {
            mMainHandler.removeMessages(MSG_TIMEOUT, apiTask)
        }
        // In serial mode a task that expects a response keeps the queue busy until
        // onReceiveResponse or onResponseTimeout advances it.
        if (isParallel() || !apiTask.needResponse()) {
            checkRunNext(apiTask)
        }
    }

    override fun hasTask(apiTask: WearApiTask) {
    }

    override fun removeTask(apiTask: WearApiTask) {
    }

    @CallSuper
    override fun onSendFailed(apiTask: WearApiTask, timeout: Boolean) {
        synchronized(mApiTasksLock) {
            mPendingApiTasks.remove(apiTask)
        }
        // A failure caused by the timeout leaves the timer message alone; any other failure clears
        // it.
        if (!timeout) {
            mMainHandler.removeMessages(MSG_TIMEOUT, apiTask)
        }
        checkRunNext(apiTask)
    }

    override fun onReceiveResponse(apiTask: WearApiTask) {
        synchronized(mApiTasksLock) {
            mWaitingResponseApiTasks.remove(apiTask)
        }
        mMainHandler.removeMessages(MSG_TIMEOUT, apiTask)

        // In parallel mode the queue already advanced in onSendSuccess, so it must not advance
        // again here.
        if (!isParallel()) {
            checkRunNext(apiTask)
        }
    }

    override fun onResponseTimeout(apiTask: WearApiTask) {
        logger.d(TAG, "onResponseTimeout() called with: apiTask = $apiTask")
        synchronized(mApiTasksLock) {
            mWaitingResponseApiTasks.remove(apiTask)
        }

        if (!isParallel()) {
            checkRunNext(apiTask)
        }
    }

    /**
     * Subclasses that override run must call super so the timer is armed and the task is recorded
     * as running; for example, a timeout of 5000 delivers MSG_TIMEOUT after 5000 ms, and a timeout
     * of zero or less arms no timer.
     */
    @CallSuper
    override fun run(apiTask: WearApiTask) {
        val timeout = apiTask.timeout
        if (timeout > 0) {
            val message = mMainHandler.obtainMessage(MSG_TIMEOUT, apiTask)
            mMainHandler.sendMessageDelayed(message, timeout.toLong())
        }
        mRunningApiTask = apiTask

    }

    /**
     * Peeks at the head of the pending list without removing it; an empty list leaves the queue
     * idle with no running task.
     */
    fun runNext() {
        val task = nextApiTask()
        if (task != null) {
            run(task)
        } else {
            mRunningApiTask = null
        }
    }


    fun nextApiTask(): WearApiTask? {
        synchronized(mApiTasksLock) {
            if (mPendingApiTasks.isEmpty()) {
                return null
            }
            return mPendingApiTasks[0]
        }
    }

    override fun writeToChannel(channelInfo: ChannelInfo?, data: ByteArray) {
        super<ITaskQueue>.writeToChannel(channelInfo, data)
    }
}

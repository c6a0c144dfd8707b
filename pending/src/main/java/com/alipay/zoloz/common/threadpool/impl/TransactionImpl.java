/*
 * Queues the transactions of one group as tasks in a runner group named "Transaction-" plus the
 * group name, and registers itself as that group's GroupController. Each added transaction is
 * wrapped in a TransactionRunnable, recorded by id in mTransactionTasks and started as a Thread in
 * the group. When the runner reports a task through onRunTask, the first one seen while none is
 * active becomes active, and canNextTask returns false until removeTransaction clears it and asks
 * the runner for the next task. A transaction therefore stays active until its id is removed, even
 * after its run() has returned.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.zoloz.common.log.ComLog;
import com.alipay.zoloz.common.threadpool.GroupController;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.Thread;
import com.alipay.zoloz.common.threadpool.Transaction;
import com.alipay.zoloz.common.threadpool.TransactionTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class TransactionImpl implements Transaction, GroupController {
    private static final String TAG = "Transaction";
    /**
     * For group "scan" this is "Transaction-scan".
     */
    private final String mGroupName;
    /**
     * do not access it out of process handler
     */
    protected final Map<String, TransactionRunnable> mTransactionTasks = Collections.synchronizedMap(new HashMap<String, TransactionRunnable>());
    /**
     * Id of the transaction that has begun running and not yet been removed; null when none is
     * active.
     */
    private String mActiveTransactionId;

    public TransactionImpl(@NonNull String groupName) {
        mGroupName = "Transaction-" + groupName;
        // Registering in the constructor makes this object the group's controller before any
        // transaction is added.
        TaskRunnerFactory.getRunner().setGroupController(mGroupName, this);
    }

    @Override
    public boolean canNextTask() {
        return null == mActiveTransactionId;
    }

    @Override
    public boolean canRemove() {
        // True only when nothing is active and nothing is recorded.
        return null == mActiveTransactionId && mTransactionTasks.isEmpty();
    }

    @Override
    public void clearTransactions() {
        ComLog.d(TAG, "clearTransactions group=" + mGroupName);
        // The records and the active id are cleared before the group's queued tasks are cancelled,
        // without interrupting any that are running.
        mTransactionTasks.clear();
        mActiveTransactionId = null;
        TaskRunnerFactory.getRunner().cancelGroup(mGroupName, false);
    }

    @Override
    public boolean hasTransaction(String id) {
        return mTransactionTasks.containsKey(id);
    }

    @Override
    public void onRunTask(Object task) {
        // Only the first task seen while none is active is marked; later calls leave the active id
        // unchanged.
        if (task instanceof TransactionRunnable && null == mActiveTransactionId) {
            mActiveTransactionId = ((TransactionRunnable) task).id;
        }

    }

    @Override
    public void addTransaction(String transactionId, Runnable transactionTask, String name) {
        // A null id or task is ignored without logging.
        if (null == transactionId || null == transactionTask) {
            return;
        }

        ComLog.d(TAG, "addTransaction id=" + transactionId + "; group=" + mGroupName + "; name="
                + name + "; task=" + transactionTask + "; active=" + mActiveTransactionId);

        TransactionRunnable trunnable = new TransactionRunnable(transactionId, transactionTask);
        // Recorded before start so hasTransaction sees it at once; a repeated id replaces the
        // earlier record, though the earlier runnable stays queued.
        mTransactionTasks.put(transactionId, trunnable);

        // The prepare hook runs on the calling thread, before the task is queued.
        if (transactionTask instanceof TransactionTask) {
            ((TransactionTask) transactionTask).onTransactionPrepare(transactionId);
        }

        Thread thread = TaskRunnerFactory.createThread();
        // Started with the name given and the default priority.
        thread.addThread2Group(mGroupName).setName(name).start(trunnable);

    }

    @Override
    public void addTransaction(String transactionId, Runnable transactionTask, String name,
            Priority priority) {
        if (null == transactionId || null == transactionTask) {
            return;
        }

        ComLog.d(TAG, "addTransaction id=" + transactionId + "; group=" + mGroupName + "; name="
                + name + "; priority=" + priority + "; task=" + transactionTask + "; active="
                + mActiveTransactionId);

        TransactionRunnable trunnable = new TransactionRunnable(transactionId, transactionTask);
        mTransactionTasks.put(transactionId, trunnable);

        if (transactionTask instanceof TransactionTask) {
            ((TransactionTask) transactionTask).onTransactionPrepare(transactionId);
        }

        Thread thread = TaskRunnerFactory.createThread();
        // Same as the other overload, except that the given priority is set before start.
        thread.addThread2Group(mGroupName).setPriority(priority).setName(name).start(trunnable);
    }

    @Override
    public void removeTransaction(String transactionId) {
        TransactionRunnable removed = mTransactionTasks.remove(transactionId);

        if (null == removed) {
            ComLog.d(TAG, "removeTransaction fail, task not found id=" + transactionId + "; group="
                    + mGroupName);
            return;
        }

        // TextUtils.equals also handles a null active id, which never equals a non-null id.
        if (TextUtils.equals(transactionId, mActiveTransactionId)) {
            ComLog.d(TAG, "removeTransaction same task id=" + transactionId + "; group="
                    + mGroupName);
            mActiveTransactionId = null;

            // Asks the runner for the next task only when other transactions are still recorded.
            if (!mTransactionTasks.isEmpty()) {
                TaskRunnerFactory.getRunner().nextTask();
            }

        } else {
            ComLog.d(TAG, "removeTransaction not run task id=" + transactionId + "; group="
                    + mGroupName);
            // The removed wrapper is the same object passed to start, so the runner can find it in
            // the queue; it is cancelled without interrupt.
            TaskRunnerFactory.getRunner().cancelTask(removed, false, null);
        }
    }

    /**
     * Runs the wrapped task between the TransactionTask before and after hooks; if task.run()
     * throws, onTransactionAfter is not called.
     */
    private static class TransactionRunnable implements Runnable {
        final String id;
        final Runnable task;

        TransactionRunnable(@NonNull String id, @NonNull Runnable task) {

            this.id = id;
            this.task = task;
        }

        @Override
        public void run() {
            if (task instanceof TransactionTask) {
                ((TransactionTask) task).onTransactionBefore(id);
            }
            task.run();
            if (task instanceof TransactionTask) {
                ((TransactionTask) task).onTransactionAfter(id);
            }
        }
    }
}

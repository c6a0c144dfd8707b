/*
 * Collects Runnables into groups and releases them to TaskRunnerImpl only on commit. Each add call
 * posts a step through postProcessThread; that step stamps the task with a rising sequence number
 * and files it into the default group (empty or null name) or into a named group in mTodoTaskMap.
 * commit posts a step that sorts every group by priority and then by sequence, runs each task
 * through runTask and empties the pending state. The pending groups are shared between these
 * posted steps, and the field comment asks that they be touched only through the runner.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.zoloz.common.log.ComLog;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.ThreadSubmitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * impl for ThreadSubmitor
 *
 */
class ThreadSubmitorImpl implements ThreadSubmitor {
    private static final String LOG_TAG = "TaskRunnerSubmitor";
    private final TaskRunnerImpl mTaskRunner;
    /* pay attention to access it in mTaskRunner */
    private Map<String, SubmitGroup> mTodoTaskMap;
    /**
     * Tasks added with an empty or null group name; commit sets it to null after running them.
     */
    private SubmitGroup mDefaultGroup;
    /**
     * Starts at 1 and gives each task a unique rising sequence, which breaks ties so
     * equal-priority tasks run in the order they were added.
     */
    private final AtomicInteger mFactorIncAtom = new AtomicInteger(1);

    public ThreadSubmitorImpl(TaskRunnerImpl taskRunner) {
        mTaskRunner = taskRunner;
    }

    private synchronized SubmitGroup getGroup(String groupName) {
        // TextUtils.isEmpty treats both null and "" as the default group.
        if (TextUtils.isEmpty(groupName)) {
            if (null == mDefaultGroup) {
                mDefaultGroup = new SubmitGroup();
            }
            return mDefaultGroup;
        } else {
            SubmitGroup group = null;
            if (null == mTodoTaskMap) {
                // The map is created on first use with room for two groups, so a fresh map has
                // nothing to look up.
                mTodoTaskMap = new HashMap<String, SubmitGroup>(2);
            } else {
                group = mTodoTaskMap.get(groupName);
            }

            if (null == group) {
                group = new SubmitGroup();
                mTodoTaskMap.put(groupName, group);
            }

            return group;
        }
    }

    private void processGroup(String groupName, @NonNull SubmitGroup group) {
        ComLog.d(LOG_TAG, "processGroup name=" + groupName + "; size=" + group.tasks.size()
                + "; concurrent=" + group.maxConcurrentSize);

        // sort by priority (descending), then by sequence
        Collections.sort(group.tasks, new Comparator<SubmitTask>() {
            @Override
            public int compare(SubmitTask lhs, SubmitTask rhs) {
                // Higher priority sorts first: for lhs priority 1 and rhs priority 5 the result is
                // 4, so lhs goes after rhs. On a tie, sequences 3 and 7 give -4, so the earlier
                // add runs first.
                int ret = rhs.priority - lhs.priority;
                if (ret == 0) {
                    ret = lhs.sequence - rhs.sequence;
                }
                return ret;
            }
        });

        Iterator<SubmitTask> iterator = group.tasks.iterator();
        while (iterator.hasNext()) {
            SubmitTask next = iterator.next();
            // Each task runs with no callback handler, no result callback and Priority.NORMAL, so
            // its own priority only decides its place in the sort; the limit used is the group's
            // largest requested size.
            mTaskRunner.runTask(next.name, next.task, /* callback handler */null,
                    null, groupName, Priority.NORMAL, group.maxConcurrentSize, 0);
            // Removing each task after it is handed off leaves the group empty once the loop ends.
            iterator.remove();

        } // while
    }

    @Override
    public synchronized ThreadSubmitor addGroupTask(final Runnable runnable, final String threadName,
            final String groupName, final int concurrentSize, final int priority) {

        // Filing is deferred to the runner's process thread, and the call returns at once for
        // chaining; the arguments are captured as finals for the posted step.
        mTaskRunner.postProcessThread(new Runnable() {
            @Override
            public void run() {
                SubmitTask submitTask = new SubmitTask();
                submitTask.task = runnable;
                submitTask.name = threadName;
                submitTask.priority = priority;
                submitTask.sequence = mFactorIncAtom.getAndIncrement();
                // The group's limit becomes the largest concurrentSize ever requested for it; adds
                // with 1 and then 3 leave it at 3.
                getGroup(groupName).addTask(submitTask, concurrentSize);
            }
        });
        return this;
    }

    @Override
    public synchronized ThreadSubmitor addSeriallyGroupTask(Runnable runnable, String threadName,
                                              String groupName, int priority) {
        // Asks for a limit of 1, but under the largest-size rule a later add to the same group
        // with a bigger size lifts the limit for the whole group.
        addGroupTask(runnable, threadName, groupName, 1, priority);
        return this;
    }

    @Override
    public synchronized ThreadSubmitor addTask(Runnable runnable, String threadName) {
        // Default group, concurrency 0 and priority 0.
        addGroupTask(runnable, threadName, /* null group */null, 0, 0);
        return this;
    }

    @Override
    public synchronized void commit() {
        ComLog.d(LOG_TAG, "commit");
        // Posted through the same runner as the add steps, so it works on whatever was filed
        // before this step runs.
        mTaskRunner.postProcessThread(new Runnable() {
            @Override
            public void run() {
                if (mDefaultGroup != null) {
                    // The default group is run first, with a null group name.
                    processGroup(null, mDefaultGroup);
                    mDefaultGroup = null;
                }

                if (mTodoTaskMap != null && !mTodoTaskMap.isEmpty()) {
                    Iterator<String> iterator = mTodoTaskMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        SubmitGroup group = mTodoTaskMap.get(next);
                        processGroup(next, group);
                        // Removing through the keySet iterator also removes the entry from the
                        // map.
                        iterator.remove();
                    }
                }

                // Dropping the map means the next batch starts with a fresh one.
                mTodoTaskMap = null;
            }
        });
    }

    private static class SubmitGroup {
        final List<SubmitTask> tasks = new ArrayList<SubmitTask>(2);
        /**
         * Starts at 0 and only grows through addTask.
         */
        int maxConcurrentSize;

        void addTask(SubmitTask task, int concurrentSize) {
            tasks.add(task);
            maxConcurrentSize = Math.max(maxConcurrentSize, concurrentSize);
        }
    }

    private static class SubmitTask {
        Runnable task;
        String name;
        int priority;
        int sequence;
    }
}

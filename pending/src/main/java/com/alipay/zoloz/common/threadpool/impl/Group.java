/*
 * Describes one group of tasks: a waiting queue kept in priority order, a list of running tasks,
 * and limits that decide whether another task may start. canNextTask and canRemove combine the
 * group's own state with an optional GroupController. runTask records a task as running and
 * reports its wrapped callable to that controller.
 */
package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.threadpool.GroupController;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

class Group {
    public int mMaxConcurrentSize = Integer.MAX_VALUE;

    public boolean mPaused = false;

    public boolean mDefault = false;

    /**
     * Starts with capacity 5 and is ordered by TaskComparator, so poll returns the highest
     * priority first, then the lowest prioritySequence.
     */
    public final Queue<Task> mWaitingTasks = new PriorityQueue<Task>(5, new TaskComparator());

    public final List<Task> mRunningTasks = new ArrayList<Task>();

    public final AtomicInteger mFactorIncAtom = new AtomicInteger(1);


    public GroupController mGroupController;

    /**
     * All three checks must pass. For example, with mMaxConcurrentSize 2 and two running tasks it
     * returns false, even when unpaused.
     */
    public boolean canNextTask() {
        return mRunningTasks.size() < mMaxConcurrentSize && !mPaused
            && (mGroupController == null || mGroupController.canNextTask());
    }

    /**
     * A group with no controller is never removable, even when both collections are empty.
     */
    public boolean canRemove() {
        return mWaitingTasks.isEmpty() && mRunningTasks.isEmpty() && mGroupController != null 
        && mGroupController.canRemove();
    }

    // running task
    public void runTask(Task task) {
        if (task == null) {
            return;
        }

        mRunningTasks.add(task);
        if (mGroupController != null) {
            mGroupController.onRunTask(task.getRealCallable());
        }
    }
}

/*
 * Orders tasks for Group's waiting PriorityQueue. Higher Priority comes first, then lower
 * prioritySequence. A task with no priority sorts ahead of any task that has one.
 */
package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.threadpool.Priority;

import java.util.Comparator;

class TaskComparator implements Comparator<Task> {

    @Override
    public int compare(Task lhs, Task rhs) {
        int compare = 0;
        if (lhs.priority == null && rhs.priority == null) {
            compare = lhs.prioritySequence - rhs.prioritySequence;
        } else {
            if (lhs.priority == null) {
                compare = -1;
            } else if (rhs.priority == null) {
                compare = 1;
            } else {
                // Negated so the enum constant with the larger ordinal sorts first. Ties fall back
                // to sequence: sequences 3 and 7 give -4, so 3 comes first.
                compare = lhs.priority.compareTo(rhs.priority) * -1;
                if (compare == 0) {
                    compare = lhs.prioritySequence - rhs.prioritySequence;
                }
            }
        }
        return compare;
    }

}

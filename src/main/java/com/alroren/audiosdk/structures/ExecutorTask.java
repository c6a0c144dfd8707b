package com.alroren.audiosdk.structures;

import com.alroren.audiosdk.enums.SAMICoreExecutorTaskType;

/**
 * Task record with type, retry count, priority and timestamp; getTaskTypeValue reads taskType
 * directly, so taskType must be set first.
 */
public class ExecutorTask {
    public SAMICoreExecutorTaskType taskType;
    public int retryCount;
    public int priority;
    public long timestamp;
    
    public int getTaskTypeValue() { return taskType.getValue(); }
    public void setTaskType(int value) { this.taskType = SAMICoreExecutorTaskType.fromInt(value); }
}

package com.bytedance.ies.nle.mediapublic.nlesession

/**
 * Stand-in for the closed NLE video-editing engine's choice of task executor for a session.
 */
enum class ExecutorType {
    DEFAULT,
    SINGLE_TASK_FIFO,
}

package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

/** Run state of the service's two download queues: -1 not started, 0 running, 1 finished. */
class QueueState {
    @Volatile
    private var normal = -1

    @Volatile
    private var priority = -1

    fun normalState() = normal

    fun priorityState() = priority

    fun updateNormalState(state: Int) {
        normal = state
    }

    fun updatePriorityState(state: Int) {
        priority = state
    }
}

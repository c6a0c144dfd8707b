/*
 * Runs a state machine: states are registered by integer key, messages go to the current state's
 * handler, and a transition calls the old state's exit before switching the key and calling the
 * new state's enter.
 */
package com.xiaomi.mis.base

/**
 * 状态机内容
 */
open class GeneralFsm {
    private val fsmStateMap: MutableMap<Int, GeneralFsmState> = LinkedHashMap()

    /**
     * 获取当前状态
     */
    var currentState = 0

    val currentFsmState: GeneralFsmState?
        get() = fsmStateMap[currentState]

    /**
     * 添加状态类
     */
    fun addFsmState(state: Int, fsmState: GeneralFsmState) {
        fsmStateMap[state] = fsmState
    }

    /**
     * 回调执行逻辑
     */
    open fun handleMessage(msgType: Int, param: Any? = null): Boolean {
        // Returns false while no state is registered for the current key, for example the initial
        // key 0.
        val fsmState = fsmStateMap[currentState] ?: return false
        return fsmState.onStateProcess(this, msgType, param)
    }

    /**
     * 状态改变
     */
    open fun transitionToState(state: Int, data: Any? = null): Boolean {
        if (currentState == state) {
            return false
        }
        // An unregistered target leaves the state unchanged and returns false.
        val fsmState = fsmStateMap[state] ?: return false
        fsmStateMap[currentState]?.onStateExit(this)
        currentState = state
        fsmState.onStateEnter(this, data)
        return true
    }

    open fun transitionToStateSafely(
        old: Int,
        state: Int,
        data: Any? = null
    ): Boolean {
        if (currentState == old && currentState != state) {
            return transitionToState(state, data)
        }
        return false
    }
}

package com.xiaomi.mis.base

/**
 * 状态机的状态接口定义
 */
interface GeneralFsmState {
    /**
     * 状态进入后触发执行
     *
     * @param fsm  状态机
     * @param data 状态进入是传入的对象数据
     */
    fun onStateEnter(fsm: GeneralFsm, data: Any? = null) {}

    /**
     * 状态退出后触发执行
     *
     * @param fsm 状态机
     */
    fun onStateExit(fsm: GeneralFsm) {}

    /**
     * 状态消息处理
     *
     * @param fsm     状态机
     * @param msgType 消息类型定义
     * @param param   消息附带的数据
     * @return 返回是否处理了消息
     */
    fun onStateProcess(fsm: GeneralFsm, msgType: Int, param: Any? = null): Boolean {
        // The default reports the message as unhandled, so handleMessage returns false.
        return false
    }
}

package com.xiaomi.aivs.data

/**
 * 描述：指令常量
 */
object InstructionConst {

    /**
     * 系统异常退出的弹窗原因
     */
    object SysExceptionCode {
        /**
         * 未知异常
         */
        const val EXIT_WITH_UNKNOW = -1

        /**
         * 无任何弹窗
         */
        const val EXIT_WITH_NO_TOAST = 0

        /**
         * 设备断开连接
         */
        const val EXIT_WITH_DEVICE_DISCONNECTED = 2

        /**
         * 音量为0
         */
        const val EXIT_WITH_MEDIA_VOLUME_ZERO = 3

        /**
         * 未戴设备
         */
        const val EXIT_WITH_WEAR_CANCEL = 4

        /**
         * 蓝牙连接异常断开
         */
        const val EXIT_WITH_BLUETOOTH_PROFILES_DISCONNECTED = 5

        /**
         * 通话、导航导致UXIP退出
         */
        const val EXIT_WITH_VOICE_INTERRUPT = 6

        /**
         * 弱网
         */
        const val EXIT_WITH_WEAK_NETWORK = 7
    }
}

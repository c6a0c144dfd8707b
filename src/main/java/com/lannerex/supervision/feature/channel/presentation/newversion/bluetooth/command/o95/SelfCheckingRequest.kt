/*
 * Wraps a self-checking action into a factory protobuf message, copying the action's code into the
 * cmd field of a SelfChecking request sent as factory command 7.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep
import com.xiaomi.wear.protobuf.nano.FactoryProtos

@Keep
data class SelfCheckingRequest(
    val request: Action,
) : FactoryCommand() {
    /**
     * Codes follow declaration order, so Start maps to 0, Stop to 1 and Idle to 2.
     */
    sealed class Action(val code: Int) {
        /**
         * 0 - 开始校正
         */
        object Start : Action(0)

        /**
         * 1 - 结束校正
         */
        object Stop : Action(1)

        /**
         * 2 - 校准 idle 提醒
         */
        object Idle : Action(2)

    }

    override fun getPackedId(): Int = 7
    override fun getFactory(): FactoryProtos.Factory = FactoryProtos.Factory().apply {
            this.selfCheckingRequest = FactoryProtos.SelfChecking.Request().apply {
                this.cmd = request.code
            }
        }
}

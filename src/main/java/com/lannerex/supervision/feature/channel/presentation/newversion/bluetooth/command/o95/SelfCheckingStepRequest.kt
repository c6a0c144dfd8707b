/*
 * Builds a one-way factory self-check command. getFactory copies the wrapped request's func and
 * step into a SelfChecking step-request message and sets that on a new Factory message.
 * getNeedResponse returns false, so no reply is expected. Each CheckingStepRequest subclass fixes
 * its own func code, and the caller supplies the step, except for Startup and Finish, which fix
 * step at 0.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95

import androidx.annotation.Keep

import com.xiaomi.wear.protobuf.nano.FactoryProtos

@Keep
data class SelfCheckingStepRequest(val request: CheckingStepRequest): FactoryCommand() {
    override fun getNeedResponse(): Boolean = false
    override fun getPackedId(): Int = 0x10

    override fun getFactory(): FactoryProtos.Factory {
            val ret = FactoryProtos.Factory()
            val selfCheckingStepRequest = FactoryProtos.SelfChecking.StepRequest()

            selfCheckingStepRequest.func = this.request.func
            selfCheckingStepRequest.step = this.request.step

            ret.selfCheckingStepRequest = selfCheckingStepRequest
            return ret
        }

    /**
     * The callback is a mutable field that defaults to a no-op. None of the subclasses below pass
     * one, and getFactory never reads it.
     */
    sealed class CheckingStepRequest(open val func: Int, open val step: Int, var callback: (Int) -> Unit = { }) {
        object Startup: CheckingStepRequest(1, 0)
        data class WiFi(override val step: Int): CheckingStepRequest(4, step)
        data class Touch(override val step: Int): CheckingStepRequest(17, step)
        data class BatteryHealth(override val step: Int): CheckingStepRequest(15, step)
        data class Charge(override val step: Int): CheckingStepRequest(23, step)
        data class MIC(override val step: Int): CheckingStepRequest(24, step)
        data class Speaker(override val step: Int): CheckingStepRequest(25, step)
        object Finish: CheckingStepRequest(26, 0)
        data class IMU(override val step: Int): CheckingStepRequest(27, step)
        data class IndicatorLight(override val step: Int): CheckingStepRequest(28, step)
        data class PrivacyLight(override val step: Int): CheckingStepRequest(29, step)
        data class Sensor(override val step: Int): CheckingStepRequest(30, step)

        // Two requests are equal when both step and func match
        override fun equals(other: Any?): Boolean {
            /**
             * A null argument falls through to Any.equals, which returns false. Any other argument
             * is cast and compared by func and step only, so the callback and the subclass are
             * ignored: WiFi(2) equals WiFi(2) even when their callbacks differ.
             */
            return if (other == null) {
                super.equals(other)
            } else {
                other as CheckingStepRequest
                (step == other.step) && (func == other.func)
            }
        }

        // An Int's hashCode is its own value, so this is the sum of the two numbers; for example,
        // WiFi(2) hashes to 4 + 2 = 6. Equal func and step always give equal sums, which keeps
        // this consistent with equals.
        override fun hashCode(): Int {
            return step.hashCode() + func.hashCode()
        }

    }
}

/*
 * Detection test outcomes, each a singleton with a fixed tag string.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

@Keep
sealed class TestState(val tag: String) {
    object NoTestState : TestState("notest")
    object TestingState : TestState("testing")
    object PassState : TestState("PASS")
    object FailState : TestState("FAIL")

    /**
     * Checks the instance's type, so NoTestState, TestingState and FailState all give false.
     */
    fun isPassEnable(): Boolean = this@TestState is PassState
}

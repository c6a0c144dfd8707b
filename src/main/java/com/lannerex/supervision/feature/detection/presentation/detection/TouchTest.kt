/*
 * Defines the fixed set of touch-area test steps as a sealed hierarchy. Each subclass fixes its
 * prompt text and testStep in the superclass call and leaves icRes at 0. Only testState is a
 * data-class property, so equals, hashCode and copy see nothing else.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep

// One step of the touch-area check; testState starts at -2 until the step has a result.
@Keep
sealed class TouchTest(open val testStr: String="",
                       open val icRes:Int = 0,
                       open  var testState: Int=  -2,
                       open val testStep: Int = 0
    ) {

        /**
         * testStep is separate from the number in the prompt: prompts run 1 to 8, while testStep
         * runs 0,1,5,6,7,2,3,4.
         */
        data class SingleTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("1.使用单指点击触控区域",testStep =  0)

        data class SingleBeforeTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("2.使用单指向前滑动触控区域",testStep =  1)

        data class SingleAfterTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("3.使用单指向后滑动触控区域",testStep =  5)

        data class SingleLongClickTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("4.使用单指长按触控区域",testStep =  6)

        data class DoubleClickTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("5.使用双指单击触控区域",testStep =  7)

        /**
         * Shown sixth but testStep 2, so sorting by testStep puts this right after
         * SingleBeforeTouch.
         */
        data class WeakupTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("6.使用单指点击图示预唤醒触控区域",testStep =  2)

        data class DoubleBeforeTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("7.使用双指同时向前滑动触控区域",testStep =  3)

        data class DoubleAfterTouch(
            override  var testState: Int=  -2,
        ) : TouchTest("8.使用双指同时向后滑动触控区域（请人工判断眼镜是否变色）",testStep =  4)
    }

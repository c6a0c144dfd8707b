/*
 * Describes each hardware check screen as one subtype of a sealed class, so a when expression over
 * pages must cover every kind. Each page carries a string resource for its title, a creation-time
 * string and a MutableStateFlow of the overall TestState that starts at NoTestState. Pages with
 * sub-checks add their own flows for touch gestures, the speaker, the camera image and its wait
 * flag, four indicator colours and five microphone channels, which a UI can collect while other
 * code sets their value. Pages without sub-checks hold only the title.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep
import com.lannerex.supervision.feature.detection.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keep stops code shrinking from removing or renaming these classes. createTime and testState live
 * in the base constructor, not in any data class's own constructor, so they are left out of
 * equals, hashCode, toString and copy. As a result, copy builds a page with createTime reset to
 * empty and a fresh NoTestState flow, while the sub-check flows it copies are the same instances
 * as the original's, so updating one page's flow also changes the copy's. Pages that override
 * strRes forward their own value to the base; the rest pass a fixed resource id, so their title
 * cannot vary per instance.
 */
@Keep
sealed class DetectionPage(
    open val strRes: Int,
    var createTime: String = "",
    var testState: MutableStateFlow<TestState> = MutableStateFlow(TestState.NoTestState)
) {

    /* 触控检测 */
    data class TouchPage(
        val isMutableGlass: Boolean = false,
        val singleTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.SingleTouch()),
        val singleBeforeTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.SingleBeforeTouch()),
        val weakupTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.WeakupTouch()),
        val doubleBeforeTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.DoubleBeforeTouch()),
        val doubleAfterTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.DoubleAfterTouch()),
        val singleAfterTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.SingleAfterTouch()),
        val singleLongClickTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.SingleLongClickTouch()),
        val doubleClickTouchTest: MutableStateFlow<TouchTest> = MutableStateFlow(TouchTest.DoubleClickTouch())
    ) : DetectionPage(R.string.libs_detection_touch)

    /* 喇叭检测 */
    data class SpeakerPage(
        val leftState: MutableStateFlow<SpeakerState> = MutableStateFlow(SpeakerState.SpeakerIdle)
    ) : DetectionPage(R.string.libs_detection_speaker)

    /* 照相检测 */
    data class CameraPage(
        override val strRes: Int = R.string.libs_detection_camera,
        val cameraImage: MutableStateFlow<String> = MutableStateFlow(""),
        val waitingCameraResponse: MutableStateFlow<Boolean> = MutableStateFlow(false)
    ) : DetectionPage(strRes)

    /* RGB灯检测 */
    data class RGBLightPage(
        var currentStep: Int = -1,
        val writeTest: MutableStateFlow<IndicatorState> = MutableStateFlow(IndicatorState.IndicatorActive),
        val redTest: MutableStateFlow<IndicatorState> = MutableStateFlow(IndicatorState.IndicatorActive),
        val greenTest: MutableStateFlow<IndicatorState> = MutableStateFlow(IndicatorState.IndicatorActive),
        val blueTest: MutableStateFlow<IndicatorState> = MutableStateFlow(IndicatorState.IndicatorActive),
    ) : DetectionPage(R.string.libs_detection_rgb_light)

    /* 检测报告 */
    data class ReportPage(
        override val strRes: Int = R.string.libs_detection_report
    ) : DetectionPage(strRes)

    /* 传感器检测 */
    data class DistanceSensorPage(
        override val strRes: Int = R.string.libs_detection_distance_sensor
    ) : DetectionPage(strRes)

    /* 隐私灯检测 */
    data class PrivacyLightPage(
        override val strRes: Int = R.string.libs_detection_privacy_light
    ) : DetectionPage(strRes)

    /* IMU检测 */
    data class IMUPage(
        override val strRes: Int = R.string.libs_detection_imu
    ) : DetectionPage(strRes)

    /* 蓝牙检测 */
    data class BluetoothPage(
        override val strRes: Int = R.string.libs_detection_bluetooth
    ) : DetectionPage(strRes)

    /* WiFi检测 */
    data class WiFiPage(
        override val strRes: Int = R.string.libs_detection_wifi
    ) : DetectionPage(strRes)

    /* 电源检测 */
    data class PowerPage(
        override val strRes: Int = R.string.libs_detection_power
    ) : DetectionPage(strRes)

    /* 电池健康度检测 */
    data class BatteryHealthPage(
        override val strRes: Int = R.string.libs_detection_battery_health
    ) : DetectionPage(strRes)

    /* 麦克风检测 */
    data class MikePage(
        val micState1: MutableStateFlow<MICState> = MutableStateFlow(MICState.MicError),
        val micState2: MutableStateFlow<MICState> = MutableStateFlow(MICState.MicError),
        val micState3: MutableStateFlow<MICState> = MutableStateFlow(MICState.MicError),
        val micState4: MutableStateFlow<MICState> = MutableStateFlow(MICState.MicError),
        val micState5: MutableStateFlow<MICState> = MutableStateFlow(MICState.MicError),
        var micResult1: Int = -1,
        var micResult2: Int = -1,
        var micResult3: Int = -1,
        var micResult4: Int = -1,
        var micResult5: Int = -1,
    ) : DetectionPage(R.string.libs_detection_mike)
}

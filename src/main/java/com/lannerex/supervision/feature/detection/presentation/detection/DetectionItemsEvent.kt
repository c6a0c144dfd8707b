/*
 * Defines the closed set of events the detection items screen sends through the UiEvent contract.
 * Per-item test events carry a step number. Lifecycle, navigation, report, self-check and unbind
 * actions are field-free singletons. Because the class is sealed, a when expression over it must
 * cover every subtype. Adding a subtype therefore breaks any such expression that lacks a branch
 * for it.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

/**
 * Keep tells R8/ProGuard shrinking not to remove or rename this hierarchy, so its class names stay
 * intact at runtime.
 */
@StabilityInferred(parameters = 0)
@Keep
sealed class DetectionItemsEvent : UiEvent {

    /**
     * TestTouch is the only test event that carries a skip flag alongside its step.
     */
    @StabilityInferred(parameters = 0)
    data class TestTouch(val step: Int,val skip: Boolean) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestSensor(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestRGBLight(val step: Int) : DetectionItemsEvent() {
    }


    @StabilityInferred(parameters = 0)
    data class TestCharge(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestWiFi(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestMIC(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestPrivacyLight(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestIMU(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    object Load : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Complete : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Restart : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    data class TestSpeaker(val step: Int) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    data class TestBatteryHealth(val step: Int) : DetectionItemsEvent() {
    }

    /**
     * Because pass is a plain Boolean, each submission is either a pass or a fail, with no third
     * outcome.
     */
    @StabilityInferred(parameters = 0)
    data class SubmitItemResult(val pass: Boolean) : DetectionItemsEvent() {
    }

    @StabilityInferred(parameters = 0)
    object Skip : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Reset : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Exit : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Start : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Next : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Finish : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Back : DetectionItemsEvent()

    @StabilityInferred(parameters = 0)
    object Retry : DetectionItemsEvent()

    /**
     * ReTestTrigger and the objects that follow it are singletons with no fields, so each one is
     * equal only to itself and can be matched with is or ==.
     */
    object ReTestTrigger : DetectionItemsEvent()

    object ValidateUser : DetectionItemsEvent()

    object ReportAvailable : DetectionItemsEvent()

    object ReTest : DetectionItemsEvent()

    object ReportResult : DetectionItemsEvent()

    object ReportMY : DetectionItemsEvent()

    object ReportLoading : DetectionItemsEvent()

    object SelfCheckOn : DetectionItemsEvent()

    object SelfCheckOff : DetectionItemsEvent()

    object Unbind : DetectionItemsEvent()

    /**
     * Data class equality compares cameraImage, so two events holding the same string are equal.
     */
    @StabilityInferred(parameters = 0)
    data class CameraTestReceivedPhotos(val cameraImage: String) : DetectionItemsEvent() {
    }
}

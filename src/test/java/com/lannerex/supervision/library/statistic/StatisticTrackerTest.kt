/*
 * Drives StatisticTracker through the flag stored in MMKV and reads what reached the OneTrack test
 * double, whose instances map is keyed by app id. With the flag off, nothing is recorded on any
 * instance. With it on, app events go to the app-id instance in APP mode and device events go to
 * the device-id instance. Properties are staged with addProperty and consumed by the next
 * recordEvent.
 */
package com.lannerex.supervision.library.statistic

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.onetrack.OneTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Events reach the tracking SDK only while the user's experience-programme flag is on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class StatisticTrackerTest {

    @Test
    fun eventsAreTrackedOnlyWhileTheExperienceFlagIsOn() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val flag = "ProductPlanning_" // no one is signed in, so the user id is empty

        MMKVUtils.put(flag, false)
        // Both calls are made while the flag is off, so every OneTrack instance must still have no
        // events.
        StatisticTracker.addProperty("Property_Mode", "video").recordEvent("EventKey_SV1_open_camera")
        StatisticTracker.trackEvent("device_event", mapOf("a" to 1))
        assertTrue(OneTrack.instances.values.all { it.events.isEmpty() })

        MMKVUtils.put(flag, true)
        // The recorded name loses its "EventKey_SV1_" prefix, and "Property_Mode" arrives as
        // "mode" alongside a wearable_model of "app".
        StatisticTracker.addProperty("Property_Mode", "video").recordEvent("EventKey_SV1_open_camera")
        val app = OneTrack.instances.getValue(DeviceInfo2.ONETRACK_APPID_FORAPP)
        assertEquals(
            listOf("open_camera" to mapOf("mode" to "video", "wearable_model" to "app")),
            app.events,
        )
        assertEquals(OneTrack.Mode.APP, app.configuration.mode)
        StatisticTracker.trackEvent("device_event", mapOf("a" to 1))
        // trackEvent passes its name and map through unchanged to the device-id instance.
        assertEquals(listOf("device_event" to mapOf("a" to 1)), OneTrack.instances.getValue(DeviceInfo2.ONETRACK_APPID_FORDEVICE).events)

        // Properties added while the flag is off are dropped, not carried into the next event.
        MMKVUtils.put(flag, false)
        StatisticTracker.addProperty("Property_Mode", "photo")
        MMKVUtils.put(flag, true)
        // Only the wearable_model property remains, so "photo" was never staged.
        StatisticTracker.recordEvent("EventKey_SV1_close_camera")
        assertEquals("close_camera" to mapOf("wearable_model" to "app"), app.events.last())
    }
}

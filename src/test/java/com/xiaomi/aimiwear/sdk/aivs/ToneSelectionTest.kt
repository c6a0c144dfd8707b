/*
 * Checks ToneHelper's per-device tone storage with ShadowMMKV in place of the real key-value
 * store, whose map setUp empties so no tone saved by another test survives. A tone saved for one
 * device id is read back for that id, any other id falls back to the default tone, and
 * createTtsConfig takes its vendor and speaker from the saved tone.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfo
import com.xiaomi.aimiwear.sdk.aivs.data.model.TuneInfoSelect
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Voice tone: the tone picked for a pair of glasses is the one the speech synthesis is set up with. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ToneSelectionTest {

    @Before
    fun setUp() {
        ShadowMMKV.store.clear()
    }

    @Test
    fun pickedToneIsUsedForItsGlassesAndForSynthesis() {
        // Before any tone is saved, the config carries the default vendor.
        assertEquals(ToneHelper.ToneId.CONTEXT_VENDOR_TTS_DEFAULT, ToneHelper.createTtsConfig().vendor)

        val pomelo = TuneInfo("XiaoMi_youzi", "pomelo", "圆通")
        ToneHelper.saveTuneWithDeviceId(TuneInfoSelect("glasses-1", pomelo))

        assertEquals(pomelo, ToneHelper.getTuneByDeviceId("glasses-1"))
        assertEquals(ToneHelper.getDefaultTone(), ToneHelper.getTuneByDeviceId("glasses-2"))
        val ttsConfig = ToneHelper.createTtsConfig()
        assertEquals("XiaoMi_youzi", ttsConfig.vendor)
        assertEquals("pomelo", ttsConfig.speaker)
    }
}

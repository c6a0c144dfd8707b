/*
 * Checks WearableWakeStateMapper.from on contexts whose first three flags are all true, varying
 * only the alert status, the translate flag and wakeability.
 */
package com.xiaomi.ai.aimiwearsdk.push

import com.xiaomi.ai.wear.spec.device.CoWakeupContext
import com.xiaomi.ai.wear.spec.device.WearableWakeState
import org.junit.Assert.assertEquals
import org.junit.Test

/** Glasses status notification: which wake state the worn, connected glasses are shown in. */
class WearableWakeStateMapperTest {

    private fun state(alertStatus: Int, isTranslate: Boolean = false, canWakeUp: Boolean = true) =
        WearableWakeStateMapper.from(CoWakeupContext(true, true, true, canWakeUp, alertStatus, isTranslate))

    @Test
    fun sceneOnTheGlassesDecidesTheStateBeforeWakeability() {
        // Translating wins even when waking is not possible, with the same status 6 as the next
        // case.
        assertEquals(WearableWakeState.SIMULTANEOUS_TRANSLATION, state(6, isTranslate = true, canWakeUp = false))
        assertEquals(WearableWakeState.CAMERA_COLLABORATION, state(6))
        // Status 2 gives recording even without wakeability, while status 0 falls back to the wake
        // flag.
        assertEquals(WearableWakeState.RECORDING_AUDIO, state(2, canWakeUp = false))
        assertEquals(WearableWakeState.SUPPRESSED, state(0, canWakeUp = false))
        assertEquals(WearableWakeState.AWAKE, state(0))
    }
}

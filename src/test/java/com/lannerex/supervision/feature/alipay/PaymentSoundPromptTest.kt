package com.lannerex.supervision.feature.alipay

import android.media.SoundPool
import com.lannerex.supervision.feature.alipay.alipay.soundCallback
import com.xiaomi.wear.protobuf.nano.AivsProtos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The payment prompts the glasses ask for: the waiting prompt loops, the paid prompt plays once. */
@RunWith(RobolectricTestRunner::class)
class PaymentSoundPromptTest {

    private fun request(cmd: Int, index: Int, looping: Boolean) = AivsProtos.SoundRequest().apply {
        this.cmd = cmd
        sound = AivsProtos.SoundRequest.Sound().apply {
            this.index = index
            this.looping = looping
        }
    }

    @Test
    fun waitingPromptLoopsAndPaidPromptPlaysOnce() {
        val manager = SoundManager.getInstance()
        manager.loadSounds(RuntimeEnvironment.getApplication())
        val pool = SoundManager::class.java.getDeclaredField("soundPool")
            .apply { isAccessible = true }.get(manager) as SoundPool

        soundCallback(request(0, 1, true))
        soundCallback(request(1, 1, false))
        soundCallback(request(0, 4, false))

        val waiting = shadowOf(pool).getResourcePlaybacks(AlipayResources.string.scan_input_wait)
        val paid = shadowOf(pool).getResourcePlaybacks(AlipayResources.string.pay_success)
        assertEquals(listOf(-1), waiting.map { it.loop })
        assertEquals(listOf(0), paid.map { it.loop })
    }
}

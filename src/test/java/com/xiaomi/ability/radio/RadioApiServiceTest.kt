package com.xiaomi.ability.radio

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A voice "play the radio" asks the radio app for authorisation and plays; the app is not installed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RadioApiServiceTest {

    @Test
    fun playWithoutTheRadioAppReportsNotInstalledAndFails() {
        val context = RuntimeEnvironment.getApplication()
        val errors = CopyOnWriteArrayList<Pair<String, Int?>>()
        val service = RadioApiService.INSTANCE
        service.init(context, { _, _, _, _, _ -> }, { _, _, _, _ -> }) { cp, code -> errors += cp to code }
        val authorised = CompletableFuture<Boolean>()
        val played = CompletableFuture<Boolean>()

        service.doAuthQuest(context, service.curRadioCp()) { authorised.complete(it) }
        service.play { played.complete(it) }

        assertFalse(played.get(5, SECONDS))
        assertFalse(authorised.get(5, SECONDS))
        assertEquals(listOf("com.ximalaya.ting.android" to 1, "com.ximalaya.ting.android" to 2), errors)
        assertFalse(service.isAuthSuccess())
        service.release()
    }
}

package com.xiaomi.ability.music

import android.content.pm.PackageInfo
import com.xiaomi.ability.music.helper.MusicAuthHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import shadows.ShadowMMKV

/** A voice "play" goes to the chosen music app, or to the other one when the chosen app is not installed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MusicApiServiceTest {

    @Test
    fun playFallsBackToTheInstalledAppWhichAnswersNotAuthorised() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.netease.cloudmusic" })
        ShadowSettings.setCanDrawOverlays(true)
        MusicAuthHelper.setMusicSource(2) // QQ Music chosen, not installed

        val errors = mutableListOf<Pair<String, Int>>()
        val service = MusicApiService()
        service.init(context, { _, _, _, _, _ -> }, { _, _, _, _, _, _ -> }) { cp, code -> errors += cp to code }
        var result: Triple<Boolean, Int, String>? = null
        service.playListAtIndex(ids = arrayListOf("song1"), dialogId = "d1") { ok, code, desc -> result = Triple(ok, code, desc) }

        assertEquals("com.netease.cloudmusic", service.curMusicCp())
        assertEquals(Triple(false, 2, "auth failed"), result)
        assertEquals(listOf("com.netease.cloudmusic" to 2), errors)
    }
}

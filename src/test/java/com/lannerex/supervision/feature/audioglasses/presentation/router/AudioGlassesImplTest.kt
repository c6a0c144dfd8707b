/*
 * Registers a recording in the recordings database, then fetches the audio glasses API from the
 * service locator and checks that its full recording list includes that entry. Setup must come
 * first: the base application instance, the database and the router are all prepared before the
 * provider is looked up.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.RecordingBean
import locator.ServiceLocator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Another module reaches the recordings stored on the phone through the audio glasses' provider. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AudioGlassesImplTest {

    @Test
    fun storedRecordingIsListedThroughTheProvider() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        // Any exception while reading boxStore counts as "not yet initialized", so the database is
        // opened at most once per process.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        // Any failure from ARouter.init is swallowed so that it cannot stop the test.
        runCatching { ARouter.init(app as Application) }
        // No file is written at this path; the check below compares path strings only.
        val path = app.filesDir.path + "/recording/REC_1_DN_AUDIO.mp3"
        RecordingDbHelper.saveOrUpdate(
            RecordingBean(model = DeviceTypeManager.getDeviceModel(), fileName = "REC_1", fileDnPath = path, recordType = 1)
        )

        val api = ServiceLocator[IAudioGlassesApi::class.java]

        // Uses any, so the test still passes when other recordings are stored.
        assertTrue(api.getAllRecordList().any { it.fileDnPath == path })
    }
}

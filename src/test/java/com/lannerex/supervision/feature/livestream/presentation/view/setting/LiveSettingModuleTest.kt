package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.livestream.LiveConfigStore
import com.lannerex.supervision.feature.livestream.FeatureKodeinModule
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.LiveCustomParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.DbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import org.kodein.di.generic.kcontext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The livestream feature module gives a screen its live-settings view model, which restores the
 * settings last saved for the chosen platform.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveSettingModuleTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(FeatureKodeinModule.kodeinModule)
        }
    }

    class Screen : Fragment(), KodeinAware {
        override val kodeinContext = kcontext<Fragment>(this)
        override val kodein by closestKodein()
        val viewModel: BaseLiveSettingViewModel by instance()
    }

    @Test
    fun savedSettingsOfThePlatformAreRestored() {
        val app = RuntimeEnvironment.getApplication()
        LibBaseApplication.instance = app
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(app)
        LiveConfigStore.saveCustomParamsInfo(
            LiveCustomParamsInfo(ResolutionMode.RESOLUTION_1080P, FPSMode.FPS_24, StreamMode.FRAME_RATE_FIRST, "u1", LivePlatform.BILIBILI)
        )
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(screen, "setting").commitNow()

        val vm = screen.viewModel
        assertSame(vm, screen.viewModel)
        assertEquals(1, vm.resolutionIndex.value)

        vm.sendEvent(BaseLiveSettingEvent.InitPosition(1))

        assertEquals(0, vm.resolutionIndex.value)
        assertEquals(2, vm.fpsIndex.value)
        assertEquals(2, vm.streamModeIndex.value)
        assertEquals(StreamMode.FRAME_RATE_FIRST, vm.getCustomParamsInfo()?.streamMode)
    }
}

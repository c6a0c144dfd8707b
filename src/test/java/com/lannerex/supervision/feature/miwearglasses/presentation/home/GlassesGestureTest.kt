package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl.GestureSettingFragment
import com.xiaomi.wearable.standin.GlassesStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The gesture page, opened from the glasses settings: the photo gesture chosen there is stored on the glasses. */
@RunWith(RobolectricTestRunner::class)
// The glasses home's tests share one Robolectric sandbox: each test's end closes its app and runs its last frames.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.miwearglasses.presentation.home.settings"])
class GlassesGestureTest : GlassesHomeTestBase() {
    @Test
    fun photoGestureChosenOnThePageIsStoredOnTheGlasses() {
        val glasses = GlassesStandIn(serialNumber = "SN9702", token = GlassesHome.key(99))
        // Glasses that support touch control of music, recording and photos get the gesture page.
        glasses.headset.musicControl = 1
        glasses.mediaSetting.recordControl = 1
        glasses.mediaSetting.shootingMode = 1
        val home = GlassesHome(99, glasses).start().also { started = it }.connected()
        val setting = settings(home)
        // The page lists the gesture entry once the glasses' settings are read.
        home.waitFor { setting.viewModel.mState.value.recordControl == 1 }
        home.tap(home.activity.getString(R.string.tip_music_control_title))
        val choice = home.activity.getString(R.string.tip_press_shot_hit_record)
        home.waitFor { home.page() is GestureSettingFragment && choice in home.texts() }
        home.tap(choice)
        home.waitFor { glasses.mediaSetting.shootingMode == 2 }
        assertEquals(2, glasses.mediaSetting.shootingMode)
    }
}

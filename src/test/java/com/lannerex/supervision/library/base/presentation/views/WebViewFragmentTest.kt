package com.lannerex.supervision.library.base.presentation.views

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The help-center web page opens pages of the trusted domains and refuses any other host. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class WebViewFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy { import(androidXModule(RuntimeEnvironment.getApplication())) }
    }

    private fun open(url: String): String? {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = WebViewFragment(url)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(fragment.provideWebView()).lastLoadedUrl
    }

    @Test
    fun trustedHelpPageLoadsAndAForeignHostIsRefused() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        assertEquals("https://help.brand.example/faq", open("https://help.brand.example/faq"))
        assertNull(open("https://help.phish.example.net/faq"))
    }
}

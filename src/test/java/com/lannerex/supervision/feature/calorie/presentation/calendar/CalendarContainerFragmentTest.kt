package com.lannerex.supervision.feature.calorie.presentation.calendar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The calorie calendar opens on the asked tab and its title follows the tab chosen in the title bar. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CalendarContainerFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy { import(androidXModule(RuntimeEnvironment.getApplication())) }
    }

    @Test
    fun weekTabShowsTheChosenWeekAndTheMonthTabItsMonth() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = CalendarContainerFragment.newInstance(
            bundleOf("position" to 1, "calendar_date" to LocalDate.of(2024, 3, 13))
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val titleBar = fragment.binding.dataTitleBar
        val title = titleBar.findViewById<TextView>(R.id.txt_date_title)!!
        assertTrue(fragment.childFragmentManager.findFragmentByTag("CalendarWeekFragment")!!.isVisible)
        assertEquals("2024/03/11 - 2024/03/17", title.text.toString())

        titleBar.findViewById<View>(R.id.img_month)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("CalendarMonthFragment")!!.isVisible)
        assertEquals("2024/03", title.text.toString())
    }
}

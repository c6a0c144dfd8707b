package com.lannerex.supervision.feature.calorie.presentation.home.view

import account.AccountManager2
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import com.google.gson.Gson
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.R
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.calorie.presentation.home.BaseCalorieHomeFragment
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.lannerex.supervision.feature.profile.ProfilePages
import com.xiaomi.wearable.standin.GlassesStandIn
import android.widget.TextView
import com.lannerex.supervision.feature.calorie.presentation.calendar.CalendarContainerFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shadows.ShadowMMKV

/** The diet diary's meal recognized from a photo: its enlarge icon opens the photo full screen, which saves it to the album and whose close returns to the diary; the diary's date opens the calendar. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.calorie.presentation.home.view.sandbox"], qualifiers = "w480dp-h1600dp")
class MealPhotoTest {
    private var started: GlassesHome? = null

    @After
    fun signOut() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    /** Waits with the Compose views laid out as a drawn frame would (Robolectric draws none; see FoodLibraryAddTest). */
    private fun waitFor(activity: NavHostActivity, done: () -> Boolean) = ProfilePages.waitFor {
        fun lay(v: View) {
            if (v is ViewRootForTest) v.view.run {
                forceLayout()
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            } else if (v is ViewGroup) for (i in 0 until v.childCount) lay(v.getChildAt(i))
        }
        lay(activity.window.decorView)
        done()
    }

    @Test
    fun photoMealOpensItsPictureFullScreen() {
        // A lunch the health app recognized from a photo, kept in the cloud's diet records as that app sent it.
        // The home asks for today's records over the day in Shanghai that holds the start of the phone's day: the lunch is
        // kept at that start, so that it is today's at any hour of the machine's day.
        val now = TimeUtils2.toStartOfDaySeconds(LocalDate.now())
        // Its photo, as the health app keeps it on the cloud.
        val photo = CloudServer.shared.publishFile("meal94.jpg", ByteArray(2048) { it.toByte() })
        val food = mapOf("name" to "Noodles", "image_url" to photo, "calorie" to 300.0, "weight" to 200.0, "weight_unit" to "g",
            "carbohydrate" to 50.0, "vitamins" to 0.0, "protein" to 10.0, "minerals" to 0.0, "fat" to 5.0, "dietary_fiber" to 1.0,
            "source" to 1, "food_id" to 0, "health_light" to 1, "default_quantity" to 200, "default_quantity_calorie" to 300, "is_collected" to false)
        val value = Gson().toJson(mapOf("item_list" to listOf(mapOf("mihealth_unique_id" to "mh94", "level1" to food, "level2" to listOf(food)))))
        val zone = TimeZone.getDefault()
        synchronized(CloudServer.shared) {
            CloudServer.shared.dietRecords[Triple("9401", 3, now)] = mapOf("sid" to "9401", "dining" to 3, "time" to now, "value" to value,
                "zone_offset" to zone.getOffset(now * 1000) / 1000, "zone_name" to zone.id, "update_time" to now, "watermark" to 1)
        }
        val home = GlassesHome(94, GlassesStandIn(serialNumber = "SN9401", token = GlassesHome.key(94))).start().also { started = it }
        val activity = home.activity
        home.tap(activity.getString(R.string.libs_device_calorie_tracking))
        repeat(3) { ProfilePages.waitFor { StartedApp.page(activity) is BaseCalorieHomeFragment } }
        // The meal shows with its photo's zoom icon once the cloud's records are in.
        fun zoom() = StartedApp.page(activity)?.view?.let { v ->
            ProfilePages.nodes(v).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("放大") == true }
        } == true
        repeat(3) { waitFor(activity) { "Noodles" in ProfilePages.texts(StartedApp.page(activity)!!.requireView()) && zoom() } }
        assertTrue("the diet home shows ${ProfilePages.texts(StartedApp.page(activity)!!.requireView())}", zoom())

        ProfilePages.tapIcon(StartedApp.page(activity)!!.requireView(), "放大")
        repeat(3) { ProfilePages.waitFor { StartedApp.page(activity) is FullScreenImageFragment } }
        val page = StartedApp.page(activity) as FullScreenImageFragment
        assertEquals(photo, page.requireArguments().getString(FullScreenImageFragment.IMAGE_URL))
        // The save button downloads the photo into the phone's album.
        ProfilePages.tapIcon(page.requireView(), "保存")
        repeat(3) { ProfilePages.waitFor { ShadowToast.getTextOfLatestToast() != null } }
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
        ProfilePages.tapIcon(page.requireView(), "关闭")
        ProfilePages.waitFor { StartedApp.page(activity) is BaseCalorieHomeFragment }
        assertTrue(StartedApp.page(activity) is BaseCalorieHomeFragment)

        // The week view's date title opens the calendar on its week tab; the title bar's month shows the month.
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), activity.getString(R.string.optionWeek))
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), activity.getString(R.string.diet_management))
        ProfilePages.waitFor { StartedApp.page(activity) is CalendarContainerFragment }
        val calendar = StartedApp.page(activity) as CalendarContainerFragment
        val title = calendar.binding.dataTitleBar.findViewById<TextView>(R.id.txt_date_title)!!
        val day = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertTrue(calendar.childFragmentManager.findFragmentByTag("CalendarWeekFragment")!!.isVisible)
        assertEquals("${monday.format(day)} - ${monday.plusDays(6).format(day)}", title.text.toString())
        calendar.binding.dataTitleBar.findViewById<View>(R.id.img_month)!!.performClick()
        ProfilePages.settle()
        assertTrue(calendar.childFragmentManager.findFragmentByTag("CalendarMonthFragment")!!.isVisible)
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM")), title.text.toString())
    }
}

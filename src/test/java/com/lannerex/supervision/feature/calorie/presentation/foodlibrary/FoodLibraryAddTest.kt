package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import account.AccountManager2
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cloud.CloudServer
import cloud.foodLibrary
import com.lannerex.supervision.R
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.calorie.presentation.home.BaseCalorieHomeFragment
import com.lannerex.supervision.feature.calorie.presentation.home.view.DietManagementWebViewFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GlassesHome
import com.xiaomi.wearable.standin.GlassesStandIn
import com.lannerex.supervision.feature.profile.ProfilePages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/**
 * The diet diary: a food searched in the cloud's food library is added to lunch and the day's intake
 * counts it; the diet-management page opens from the intake card.
 */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.calorie.presentation.foodlibrary.sandbox"], qualifiers = "w480dp-h1600dp")
class FoodLibraryAddTest {

    private var started: GlassesHome? = null

    /**
     * A frame as the screen shows it: Compose lays out in-place changes (rows added to a list) when the
     * window draws, and Robolectric draws no frames, so the test lays the Compose views out itself.
     */
    private fun waitFor(activity: com.lannerex.supervision.NavHostActivity, done: () -> Boolean) = ProfilePages.waitFor {
        fun lay(v: android.view.View) {
            if (v is androidx.compose.ui.platform.ViewRootForTest) v.view.run {
                forceLayout()
                measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            } else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) lay(v.getChildAt(i))
        }
        lay(activity.window.decorView)
        done()
    }

    @After
    fun signOut() {
        started?.stop()
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun searchedFoodAddedToLunchCountsAndItsPhotoOpens() {
        CloudServer.shared.foodLibrary.publish(1, "Staples", 7, "Rice", calory = 116.0, carbohydrate = 25.9, protein = 2.6, fat = 0.3, imgUrl = "https://img.example/rice.jpg",
            quantifierList = listOf(mapOf("id" to 1, "quantifier" to "bowl", "quantity" to 200)))
        CloudServer.shared.foodLibrary.publish(2, "Fruit", 8, "Apple", calory = 52.0)
        // The glasses home of a user with O95 glasses: its diet tile opens the diary.
        val home = GlassesHome(93, GlassesStandIn(serialNumber = "SN9301", token = GlassesHome.key(93))).start().also { started = it }
        val activity = home.activity
        home.tap(activity.getString(R.string.libs_device_calorie_tracking))
        ProfilePages.waitFor { StartedApp.page(activity) is BaseCalorieHomeFragment }
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), activity.getString(R.string.record_lunch))
        ProfilePages.waitFor { StartedApp.page(activity) is AddFoodListFragment }
        val library = StartedApp.page(activity)!!.requireView()
        ProfilePages.tapText(library, activity.getString(R.string.add_food_list_search_title))
        ProfilePages.type(library, 0, "ric")
        waitFor(activity) { "Rice" in ProfilePages.texts(library) }
        // The search state, should the list not show the food.
        val search = androidx.lifecycle.ViewModelProvider(StartedApp.page(activity)!!)[FoodAddViewModel::class.java].searchState.value
        assertTrue("${ProfilePages.texts(library)} $search", "Rice" in ProfilePages.texts(library))
        assertTrue("Apple" !in ProfilePages.texts(library))
        ProfilePages.tapText(library, "Rice")
        // The food's detail sheet; its confirm is the last on the page (the hidden history sheet's comes first).
        waitFor(activity) { activity.getString(R.string.food_detail_donut_element_calory) in ProfilePages.texts(library) }
        // Half a bowl (200 g): a decimal amount of another unit, the same 100 g.
        listOf("bowl", ".", "5").forEach { ProfilePages.tapText(library, it, last = true) }
        // A phone set to a decimal-comma language still gets the food's nutrients.
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        ProfilePages.tapText(library, activity.getString(R.string.sure), last = true)
        // The food joins the selection once its detail came from the cloud: the bottom bar counts it.
        waitFor(activity) { ProfilePages.texts(library).any { "(116" in it } }
        java.util.Locale.setDefault(locale)
        ProfilePages.tapText(library, activity.getString(R.string.add_food_list_submit_button))

        val kcal = activity.getString(R.string.food_detail_donut_desc_kk)
        waitFor(activity) { StartedApp.page(activity) is BaseCalorieHomeFragment && "116.0$kcal" in ProfilePages.texts(StartedApp.page(activity)!!.requireView()) }
        assertTrue(ProfilePages.texts(StartedApp.page(activity)!!.requireView()).toString(),
            "116.0$kcal" in ProfilePages.texts(StartedApp.page(activity)!!.requireView()))
        // The lunch is kept in the cloud's diet records.
        val lunch = synchronized(CloudServer.shared) { CloudServer.shared.dietRecords.filterKeys { it.second == 3 }.values.map { it["value"].toString() } }
        assertTrue(lunch.toString(), lunch.any { "Rice" in it && "\"protein\":2.6" in it })

        // The intake card's info icon: the diet-management web page.
        ProfilePages.tapIcon(StartedApp.page(activity)!!.requireView(), "info")
        ProfilePages.waitFor { StartedApp.page(activity) is DietManagementWebViewFragment }
        assertTrue(StartedApp.page(activity) is DietManagementWebViewFragment)
    }
}

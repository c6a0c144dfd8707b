/*
 * Drives the app's first screens the way a finger would. StartedApp sets up the store and session
 * and launches NavHostActivity. Each step then finds a control, checks through onScreen that it
 * shows, has a size and fits the 360 x 740 dp screen, and taps its centre. touch converts that
 * centre into root-window coordinates and tap sends a down/up pair to the root view; touchText
 * does the same for Compose text found in the semantics tree. reached turns a wait that never
 * succeeds into an assertion naming the page expected.
 */
package com.lannerex.supervision

import account.AccountManager2
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.app.presentation.agreement.UserAgreementDialog
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment
import com.lannerex.supervision.feature.profile.ProfilePages
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import com.xiaomi.passport.accountmanager.SignInPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shadows.ShadowMMKV

/**
 * The first screens on a phone of 360 by 740 dp, walked by touch from the start: each control the walk
 * touches must have a size, lie on the screen and take the touch (the page it opens shows).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], qualifiers = "w360dp-h740dp",
    instrumentedPackages = ["com.lannerex.supervision.app.presentation.agreement"])
class ScreenWalkTest {

    /**
     * Clearing the saved account and the shadowed store after each test keeps one test's sign-in
     * or consent flag out of the next launch.
     */
    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        ShadowMMKV.store.clear()
    }

    @Test
    fun firstRunAgreesAndOpensTheSignInPage() {
        // Online but with no consent stored, so the splash shows its consent dialog.
        StartedApp.online()
        val activity = StartedApp.launch().get()
        ProfilePages.waitFor { dialog(activity) != null }
        val consent = dialog(activity) as UserAgreementDialog
        touch(consent.viewBinding.ivChecked)
        touch(consent.viewBinding.tvConfirm)
        reached("agreeing opens the login-access page") { dialog(activity) == null && StartedApp.page(activity) is LoginAccessFragment }
        // The string id is looked up by name at run time, and the button is Compose, so it is
        // found by its text rather than by a view id.
        touchText(activity.window.decorView, activity.getString(activity.resources.getIdentifier("action_sign_in", "string", activity.packageName)))
        // Robolectric records the started activity instead of running it, so the sign-in page is
        // checked through the next started intent.
        assertEquals(SignInPageActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun signedInHomeOpensTheProfileAndTheDeviceList() {
        StartedApp.online(); StartedApp.agreed(); StartedApp.signIn(69L)
        val activity = StartedApp.launch().get()
        ProfilePages.waitFor { ProfilePages.home(activity) is DeviceAddFragment }
        // The home's view is kept because it stays in MainFragment's container under the settings
        // page and is touched again after back.
        val home = ProfilePages.home(activity)!!.requireView()
        touch(view(home, "toProfile"))
        reached("the profile button opens the settings") { StartedApp.page(activity) is SettingFragment }
        val setting = StartedApp.page(activity)!!.requireView()
        for (id in listOf("stAccount", "stHistory", "stStore", "stQA", "stAbout", "tvSignOut")) onScreen(view(setting, id))
        touch(view(setting, "ivBack"))
        // isShown matters because the next touch asserts the home's button shows, which fails
        // while settings still covers it.
        reached("back returns home") { StartedApp.page(activity) is MainFragment && StartedApp.page(activity)?.view?.isShown == true }
        touch(view(home, "toDeviceList"))
        reached("the device-list button opens the device list") { StartedApp.page(activity) is DeviceListFragment }
        onScreen(view(StartedApp.page(activity)!!.requireView(), "tvAddDevice"))
    }

    /**
     * The wait can end with done still false; checking again afterwards makes that a failure
     * carrying the description.
     */
    private fun reached(what: String, done: () -> Boolean) {
        ProfilePages.waitFor(done)
        assertTrue(what, done())
    }

    /**
     * A missing id fails with an AssertionError naming the id instead of a NullPointerException
     * later.
     */
    private fun view(root: View, id: String): View =
        root.findViewById<View>(root.resources.getIdentifier(id, "id", root.context.packageName)) ?: throw AssertionError("$id is on the page")

    private fun dialog(activity: NavHostActivity): DialogFragment? {
        // Walks every child fragment manager because the dialog may sit inside a nested fragment;
        // a DialogFragment whose dialog is not showing is skipped.
        fun all(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
    }

    /** The view shows with a size, inside the 360 x 740 screen; gives its centre on the screen. */
    private fun onScreen(view: View): IntArray {
        ProfilePages.settle(100)
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val name = view.resources.getResourceEntryName(view.id)
        assertTrue("$name shows", view.isShown)
        assertTrue("$name has a size: ${view.width}x${view.height}", view.width > 0 && view.height > 0)
        val metrics = view.resources.displayMetrics
        // The whole rectangle must fit: a view at x 300 that is 80 pixels wide ends at 380 and
        // fails on a 360-pixel-wide screen.
        assertTrue("$name lies on the screen: ${at.toList()} ${view.width}x${view.height}",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= metrics.widthPixels && at[1] + view.height <= metrics.heightPixels)
        // A view at (40, 100) sized 80 x 20 gives the centre (80, 110).
        return intArrayOf(at[0] + view.width / 2, at[1] + view.height / 2)
    }

    /** A finger's tap at the centre of [view], given to its window as the system does. */
    private fun touch(view: View) {
        val centre = onScreen(view)
        val root = view.rootView
        // A dialog's root may not start at the screen origin: with the root at (20, 200) and a
        // centre at (180, 400), the tap lands at (160, 200).
        val origin = IntArray(2).also { root.getLocationOnScreen(it) }
        tap(root, (centre[0] - origin[0]).toFloat(), (centre[1] - origin[1]).toFloat())
    }

    private fun tap(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        // The same downTime ties the later up to this down as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ProfilePages.settle(60)
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        ProfilePages.settle(300)
    }

    /** A tap on the Compose element that shows [text]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun touchText(root: View, text: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun owners(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { owners(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Searches the unmerged tree of every Compose root so that text held by a child node is
        // found; the match must be exact.
        ProfilePages.waitFor { owners(root).any { o -> o.semanticsOwner.unmergedRootSemanticsNode.all().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } } }
        // first throws if the wait ended without the text appearing.
        val node = owners(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The bounds are in window coordinates, which is what tap needs on the root view.
        val bounds = node.boundsInWindow
        val metrics = root.resources.displayMetrics
        assertTrue("\"$text\" has a size: $bounds", bounds.width > 0 && bounds.height > 0)
        assertTrue("\"$text\" lies on the screen: $bounds", bounds.left >= 0 && bounds.top >= 0 && bounds.right <= metrics.widthPixels && bounds.bottom <= metrics.heightPixels)
        tap(root, bounds.center.x, bounds.center.y)
    }
}

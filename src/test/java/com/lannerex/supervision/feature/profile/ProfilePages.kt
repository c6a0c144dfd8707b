package com.lannerex.supervision.feature.profile

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.presentation.agreement.UserAgreementDialog
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import resources.AppResourceIds

/** The taps a user makes on the profile pages of the started app. */
object ProfilePages {
    /** Waits up to 10 s for [done] while the app's clock moves on, so frames (layout, lazy lists) and delays run. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** Lets the app run on for [ms] of its clock. */
    fun settle(ms: Long = 300) = repeat((ms / 20).toInt()) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }

    fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(com.xiaomi.aivs.R.id.fragment_container)

    private fun <T : Fragment> find(manager: androidx.fragment.app.FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

    /** A first run: the user agrees to the consent dialog the splash shows (which starts the app's services). */
    fun agreeOnFirstRun(activity: NavHostActivity) {
        waitFor { find(activity.supportFragmentManager, UserAgreementDialog::class.java) != null }
        val consent = find(activity.supportFragmentManager, UserAgreementDialog::class.java)!!
        consent.viewBinding.ivChecked.performClick()
        consent.viewBinding.tvConfirm.performClick()
        waitFor { find(activity.supportFragmentManager, UserAgreementDialog::class.java) == null }
    }

    /** Signed in with no glasses: the home's profile button opens the settings hub. */
    fun openSettings(): NavHostActivity {
        val activity = StartedApp.launch().get()
        waitFor { home(activity) is DeviceAddFragment }
        open(activity, home(activity)!!, AppResourceIds.ViewIds.toProfile)
        waitFor { StartedApp.page(activity) is SettingFragment }
        return activity
    }

    /** Taps the view [id] of [fragment] and waits until the app shows another page. */
    fun open(activity: NavHostActivity, fragment: Fragment, id: Int): Fragment? {
        fragment.requireView().findViewById<View>(id)!!.performClick()
        waitFor { StartedApp.page(activity) !== fragment && StartedApp.page(activity)?.view != null }
        settle()
        return StartedApp.page(activity)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * The semantics nodes of the Compose content under [root] (pages hidden beneath the one on top aside), laid out
     * first as a frame's draw would: Robolectric draws nothing, and a change that Compose lays out on the next draw
     * (a lazy list's new rows) would otherwise never show.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(root: View): List<SemanticsNode> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is ViewRootForTest -> root.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode.all()
        root is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(root: View) = nodes(root).mapNotNull { it.text() }

    /** The texts of the row (a clickable element with its content merged) that shows [text]. */
    fun rowTexts(root: View, text: String): List<String> {
        fun merged(v: View): List<SemanticsNode> = when (v) {
            is ViewRootForTest -> v.semanticsOwner.rootSemanticsNode.all()
            is ViewGroup -> (0 until v.childCount).flatMap { merged(v.getChildAt(it)) }
            else -> emptyList()
        }
        return merged(root).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            .config[SemanticsProperties.Text].map { it.text }
    }

    /** Taps the clickable element that shows [text], once it shows (the [last] one: a sheet composed later, over the others). */
    fun tapText(root: View, text: String, last: Boolean = false) {
        waitFor { nodes(root).any { it.text() == text } }
        var node: SemanticsNode? = nodes(root).filter { it.text() == text }.let { if (last) it.last() else it.first() }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Taps the clickable element described as [description] (an icon). */
    fun tapIcon(root: View, description: String) {
        var node: SemanticsNode? = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Ticks the [index]-th checkbox under [root]. */
    fun tick(root: View, index: Int = 0) {
        nodes(root).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the [field]-th text field under [root], once it shows. */
    fun type(root: View, field: Int, text: String) {
        waitFor { nodes(root).count { it.config.getOrNull(SemanticsActions.SetText) != null } > field }
        nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }
}

package com.lannerex.supervision.feature.miwear.speechhub

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloud.CloudServer
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import com.lannerex.supervision.library.db.DbHelper
import com.xiaomi.aivs.R
import org.robolectric.RuntimeEnvironment
import kotlin.math.abs

/** The started app with O95 glasses bound, and a user's taps on its Compose screens. */
object SpeechHubApp {

    /** Signs [userId] in with O95 glasses bound in the cloud and starts the app on the glasses' home. */
    fun start(userId: Long): NavHostActivity {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        CloudServer.shared.bindDevice("$userId", mapOf(
            "sid" to "${userId}01", "identifier" to "id$userId", "name" to "O95", "model" to "o95", "status" to "1",
            "create_time" to 1, "update_time" to 2,
            "detail" to mapOf("mac" to "AA:BB:CC:00:${userId % 100}:01", "sn" to "SN$userId", "phone_id" to ""),
        ))
        val activity = StartedApp.launch().get()
        StartedApp.waitFor { home(activity) is MiWearHomeFragment }
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        return activity
    }

    private fun home(activity: NavHostActivity) =
        (StartedApp.page(activity) as? MainFragment)?.childFragmentManager?.findFragmentById(R.id.fragment_container)

    /** The Compose views in the activity's window (its dialogs' windows and the pages hidden beneath the top one aside), laid out (a lazy list lays out its rows only then). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun roots(activity: NavHostActivity): List<ViewRootForTest> {
        val out = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest && v.isAttachedToWindow) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out.onEach { it.measureAndLayoutForTest() }
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun ViewRootForTest.nodes() = semanticsOwner.unmergedRootSemanticsNode.all()

    fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    fun texts(activity: NavHostActivity) = roots(activity).flatMap { it.nodes() }.mapNotNull { it.text() }

    /** Whether [text] shows and, below it, a picture (a clickable tile that shows no text); taps the first one if [tap]. */
    fun pictureUnder(activity: NavHostActivity, text: String, tap: Boolean = false): Boolean {
        val root = roots(activity).firstOrNull { r -> r.nodes().any { it.text() == text } } ?: return false
        val below = root.nodes().first { it.text() == text }.boundsInRoot.bottom
        val tile = root.nodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.boundsInRoot.top >= below && n.all().all { it.label() == null } }
            .minByOrNull { it.boundsInRoot.top } ?: return false
        if (tap) tile.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }

    /** Types [value] into the text field that shows [text]. */
    fun type(activity: NavHostActivity, text: String, value: String) {
        roots(activity).flatMap { it.nodes() }.first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
    }

    /** Waits for [done] (moving [frame]s on), and fails naming [what], the page and what it shows. */
    fun expect(activity: NavHostActivity, what: String, frame: () -> Unit = {}, done: () -> Boolean) {
        StartedApp.waitFor { frame(); done() }
        org.junit.Assert.assertTrue("$what: ${StartedApp.shown(activity)} shows ${texts(activity)}", done())
    }

    /**
     * Touches (down, then up) the [nth] element that shows [text] as a finger does: at its place in the window, on its
     * text's first line where it shows a text (a text's node may be wider than the words it draws), else at its middle;
     * the views' and Compose's own hit tests pick who takes it. The main looper runs between down and up, as it does
     * while a finger rests: Compose hands each pointer event to its gesture coroutines through its dispatcher.
     * [atStart] touches the text's first character instead (Robolectric's text layout measures a run as a whole: a
     * touch at the words' middle maps to the text's end, one near the line's start to its first character).
     */
    fun touch(activity: NavHostActivity, text: String, nth: Int = 0, atStart: Boolean = false) {
        val root = roots(activity).first { r -> r.nodes().any { it.label() == text } }
        val node = root.nodes().filter { it.label() == text }[nth]
        val line = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
            .also { node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(it) }.firstOrNull()
        val bounds = node.boundsInRoot
        val window = IntArray(2).also { (root as View).getLocationInWindow(it) }
        val x = window[0] + bounds.left + (line?.let { if (atStart) it.getLineLeft(0) + 1 else (it.getLineLeft(0) + it.getLineRight(0)) / 2 } ?: (bounds.width / 2))
        val y = window[1] + bounds.top + (line?.let { (it.getLineTop(0) + it.getLineBottom(0)) / 2 } ?: (bounds.height / 2))
        val at = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(at, at + 50L * action, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** What a node shows: its text, else an icon's description. */
    private fun SemanticsNode.label() = text() ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    /**
     * Taps the clickable [nth] element that shows [text] (or an icon so described), or the one on its row (an icon button
     * beside its label), in the first Compose view that shows it (and [beside], where pages beneath show [text] too).
     * [own] taps the element's own clickable holder (a menu's or sheet's entry drawn over the page, where a smaller
     * clickable of the page beneath holds the same place).
     */
    fun tap(activity: NavHostActivity, text: String, nth: Int = 0, beside: String? = null, own: Boolean = false, idle: () -> Unit = { StartedApp.idle() }) {
        val root = roots(activity).first { r -> r.nodes().any { it.label() == text } && (beside == null || r.nodes().any { it.label() == beside }) }
        val node = root.nodes().filter { it.label() == text }[nth]
        val at = node.boundsInRoot.center
        val clickables = root.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val target = clickables.firstOrNull { it.id == node.id }
            ?: generateSequence(node) { it.parent }.firstOrNull { own && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: clickables.filter { it.boundsInRoot.contains(at) }.minByOrNull { it.size.width * it.size.height }
            ?: clickables.filter { at.y in it.boundsInRoot.top..it.boundsInRoot.bottom }.minBy { abs(it.boundsInRoot.center.x - at.x) }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The Compose views in the windows above the activity's (a Compose popup's, a dialog's), laid out. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun popups(activity: NavHostActivity): List<ViewRootForTest> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        return android.view.WindowManagerGlobal.getInstance().windowViews.filter { it !== activity.window.decorView }.flatMap(::views)
            .filterIsInstance<ViewRootForTest>().filter { (it as View).isAttachedToWindow }.onEach { it.measureAndLayoutForTest() }
    }

    fun popupTexts(activity: NavHostActivity) = popups(activity).flatMap { it.nodes() }.mapNotNull { it.text() }

    /** Taps the element that shows [text] in a window above the activity's, through its own click or its nearest clickable holder's. */
    fun tapInPopup(activity: NavHostActivity, text: String) {
        val node = popups(activity).flatMap { it.nodes() }.first { it.label() == text }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

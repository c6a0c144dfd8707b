/*
 * Shows a two-column lazy grid of guide entries below a tappable title area, and switches the
 * status bar between two styles using the shared LoadingStateHolder flag. immersiveStatusBar sets
 * that flag to true and restyles the bar. recoverStatusBar applies the page background colour and
 * clears the flag. contentView reads the flag when it composes. Tapping the title area always
 * restores the bar before popping, while system back restores it only when this fragment is the
 * navigation host's primary fragment. onViewCreated must run for the back callback to be
 * registered.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import app.theme.SizeTokens
import app.theme.defaultSpacing
import timber.log.Timber

class AiSpeechGuideListFragment : BaseComposeFragment() {
    companion object {
        /**
         * Column count for the grid; GridItemSpanTwo hard-codes a span of 2 to fill a row, so
         * changing this value means changing those span objects too.
         */
        private const val LINE_SPAN = 2
    }

    /**
     * The flag value is logged each time this lambda runs, which helps trace when the immersive
     * state changes.
     */
    override val contentView: @Composable () -> Unit = {
        val isImmersive = rememberIsImmersive()
        Timber.d("isImmersive--AiSpeechGuideListFragment:$isImmersive")
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The grid's top is linked to the title box's bottom and stretches to the parent's
            // bottom, so the box's height decides where the list starts.
            val (titleBar, list) = createRefs()
            // The box has no children here; a tap on it runs NavigateBackOnPop, which restores the
            // status bar and pops the back stack.
            Box(
                modifier = Modifier
                    .constrainAs(titleBar, ConstrainToParentStartTop)
                    .clickable(onClick = NavigateBackOnPop(this@AiSpeechGuideListFragment))
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(LINE_SPAN),
                modifier = Modifier.constrainAs(list, ConstrainBelowTitleBar(titleBar))
            ) {
                // Full-row spacers at the start and end pad the grid vertically; the leading one
                // uses VerticalSpaced's default height.
                item(span = GridItemSpanTwo) {
                    VerticalSpaced()
                }
                // Every item gets the fragment plus its LazyGridItemScope; some items are function
                // objects that are built first and then called with that scope.
                item(span = AiSpeechGuideListFragmentSpan3) { AiSpeechGuideListFragmentItem4(this@AiSpeechGuideListFragment, this) }
                item(span = AiSpeechGuideListFragmentSpan5) { AiSpeechGuideListFragmentItem6(this@AiSpeechGuideListFragment, this) }
                item(span = FullLineSpanFirst) { AiSpeechBasicVoiceInteractionItem(this@AiSpeechGuideListFragment)(this) }
                item(span = FullLineSpanSecond) { AiSpeechSpacerFirst(this@AiSpeechGuideListFragment)(this) }
                item(span = FullLineSpanThird) { AiSpeechBaikeItem(this@AiSpeechGuideListFragment)(this) }
                item(span = AiSpeechGuideListFragmentSpan7) { AiSpeechSpacerSecond(this@AiSpeechGuideListFragment)(this) }
                item(span = FullLineSpanFourth) { AiSpeechGuideListFragmentItem20(this@AiSpeechGuideListFragment, this) }
                item(span = AiSpeechGuideListFragmentSpan21) { AiSpeechGuideListFragmentItem22(this@AiSpeechGuideListFragment, this) }
                item(span = AiSpeechGuideListFragmentSpan23) { AiSpeechGuideListFragmentItem24(this@AiSpeechGuideListFragment, this) }
                item(span = GridItemSpanTwo) { AiSpeechSpacerThird(this@AiSpeechGuideListFragment)(this) }
                item(span = GridItemSpanTwoAlt) {
                    VerticalSpaced(SizeTokens.defaultSpacing)
                }
            }
        }
    }

    /**
     * Full-width empty spacer whose height defaults to SizeTokens.defaultSpacing.
     */
    @Composable
    internal fun VerticalSpaced(height: Dp = SizeTokens.defaultSpacing) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
        )
    }

    /**
     * Because the callback is tied to viewLifecycleOwner, it is removed when the view is
     * destroyed; nothing is registered if no activity is available.
     */
    private fun addBackPressedDispatcherCallback() {
        getActivityOrNull()?.let {
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // This is null when the navHost fragment is missing or is not a NavHostFragment,
                // and then the else branch pops without restoring the status bar.
                val topFragment =
                    (requireActivity().supportFragmentManager.findFragmentById(AppResources.id.navHost) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment
                Timber.d("topFragment:$topFragment")
                // Leaving this page restores the status bar before popping.
                if (topFragment is AiSpeechGuideListFragment) {
                    recoverStatusBar()
                    val pop =
                        findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                } else {
                    val pop =
                        findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                }
            }
        }
    }

    /**
     * Read from BlueDeviceDbHelper on every access, with no caching, and may be null.
     */
    internal val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    /**
     * Sets the flag before styling the bar; if there is no activity, both steps are skipped and
     * the flag stays unchanged.
     */
    internal fun immersiveStatusBar() {
        val activity = getActivityOrNull()
        activity?.let {
            LoadingStateHolder.setLoading(true)
            StatusBarUtils.setStatusBarColorFitsWindow(it)
        }
    }

    /**
     * Reverses immersiveStatusBar: it styles the bar first, then clears the flag, and again does
     * nothing without an activity.
     */
    internal fun recoverStatusBar() {
        val activity = getActivityOrNull()
        activity?.let {
            StatusBarUtils.setStatusBarColorFitsWindow(it, AppResources.color.pageBackground)
            LoadingStateHolder.setLoading(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here rather than earlier, because viewLifecycleOwner exists only once the view
        // has been created.
        addBackPressedDispatcherCallback()
    }

    /**
     * Reads the shared holder directly, so it returns whatever value another screen last set.
     */
    @Composable
    fun rememberIsImmersive(): Boolean = LoadingStateHolder.loading.value

}

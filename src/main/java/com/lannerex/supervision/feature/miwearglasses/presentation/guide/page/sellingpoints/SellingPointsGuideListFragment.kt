/*
 * Shows a guide screen with a title bar above a two-column lazy grid. Every grid entry spans both
 * columns, so the grid stacks three guide cards and their spacers as one vertical list. Each card
 * gets the model of the default bonded device from the device database. Tapping a card opens its
 * guide page through the router and records a home-click statistic labelled with the card's title.
 * Leaving through the title bar's back action, or through the system back key when this fragment
 * is the primary navigation fragment, first restores the status bar and clears the shared loading
 * flag, then pops the navigation back stack. That same loading flag decides whether the title bar
 * is drawn immersive.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.AiSpeechGuideTitleBar
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTipsCloudManager
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.statistic.O95Statistic
import app.theme.SizeTokens
import app.theme.defaultSpacing
import timber.log.Timber

class SellingPointsGuideListFragment : BaseComposeFragment() {

    /**
     * 实现子类中的contentView,来展示主要内容
     */
    override val contentView: @Composable () -> Unit = {
        val isImmersive = rememberIsImmersive()
        Timber.d("isImmersive--SellingPointsGuideListFragment:$isImmersive")
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // References used by the constraint blocks below to place the grid under the title
            // bar.
            val (titleBar, grid) = createRefs()
            /**
             * 标题栏
             */
            AiSpeechGuideTitleBar(
                modifier = Modifier
                    .constrainAs(titleBar) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                isImmersive = isImmersive,
                titleId = R.string.libs_extend_guide_more,
                onBack = {
                    recoverStatusBar()
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
            )

            // The grid is linked between the title bar's bottom and the parent's bottom with
            // fillToConstraints. It therefore takes only the height left under the title bar and
            // scrolls within it rather than overlapping the bar.
            LazyVerticalGrid(
                columns = GridCells.Fixed(LINE_SPAN),
                modifier = Modifier
                    .constrainAs(grid) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleBar.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20),
            ) {
                // Each item's span equals LINE_SPAN, the grid's column count, so every entry fills
                // a whole row. With two columns, a span of 2 means one entry per row.
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced(SizeTokens.defaultSpacing)
                }
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    // The device model is read from the database each time this item composes. It
                    // is null when there is no default bonded device. The string resource given
                    // last is the card title, and the click handler reuses it as the statistic
                    // label.
                    UseTipsCloudManager(
                        "guide_recording",
                        "guide_recording_item",
                        getBondDevice()?.model,
                        R.string.libs_guide_recording
                    ) {
                        // Navigation happens before tracking. getString returns the text for the
                        // current locale, so the tracked label follows the app language.
                        HexaRouter.AudioGlasses.navigateToRecordingGuide(this@SellingPointsGuideListFragment)
                        O95Statistic.trackHomeClick(getString(R.string.libs_guide_recording))
                    }
                }
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced(SizeTokens.defaultSpacing)
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    // This card shares the first key with the recording card and differs only in
                    // the second key.
                    UseTipsCloudManager(
                        "guide_recording",
                        "guide_translate",
                        getBondDevice()?.model,
                        R.string.libs_guide_translate
                    ) {
                        HexaRouter.AudioGlasses.navigateToTranslateGuide(this@SellingPointsGuideListFragment)
                        O95Statistic.trackHomeClick(getString(R.string.libs_guide_translate))
                    }
                }
                item(span = { GridItemSpan(LINE_SPAN) }) {
                    VerticalSpaced(SizeTokens.defaultSpacing)
                }

                item(span = { GridItemSpan(LINE_SPAN) }) {
                    UseTipsCloudManager(
                        "guide_recording",
                        "guide_calories",
                        getBondDevice()?.model,
                        R.string.libs_guide_calories
                    ) {
                        HexaRouter.AudioGlasses.navigateToCaloriesGuide(this@SellingPointsGuideListFragment)
                        O95Statistic.trackHomeClick(getString(R.string.libs_guide_calories))
                    }
                }
            }
        }
    }


    @Composable
    private fun VerticalSpaced(
        height: Dp = SizeTokens.defaultSpacing
    ) {
        // A full-width spacer of the given height, used between cards.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(height))
    }

    /** 处理返回键事件 **/
    private fun addBackPressedDispatcherCallback() {
        // When the fragment has no activity, no back callback is registered at all. The callback
        // is bound to viewLifecycleOwner, so it is dropped when the view is destroyed.
        getActivityOrNull()?.let {
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {
                // Finds the navigation host by R.id.navHost; its primary navigation fragment is
                // the destination currently on top.
                val navHostFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.navHost) as? NavHostFragment
                val topFragment =
                    (navHostFragment?.childFragmentManager)?.primaryNavigationFragment
                Timber.d("topFragment:$topFragment")
                // Only when this fragment is on top is the status bar restored before popping.
                // Otherwise the back stack is popped without touching the status bar.
                if (topFragment is SellingPointsGuideListFragment) {
                    recoverStatusBar()
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                } else {
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
            }
        }
    }

    fun getBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /** 修复状态栏样式 **/
    fun recoverStatusBar() {
        // Does nothing when the fragment is detached from an activity.
        getActivityOrNull()?.let {
            StatusBarUtils.setStatusBarColorFitsWindow(it, R.color.pageBackground)
            // Clearing the loading flag also makes rememberIsImmersive return false on its next
            // read, since both use the same holder.
            LoadingStateHolder.setLoading(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here, after the view exists, is what makes viewLifecycleOwner usable for the
        // back callback.
        addBackPressedDispatcherCallback()
    }

    @Composable
    fun rememberIsImmersive(): Boolean {
        // Nothing is remembered locally; the value is read from the shared holder each time
        // contentView composes.
        return LoadingStateHolder.loading.value
    }

    /**
     * LINE_SPAN serves both as the column count and as every item's span, so changing it keeps
     * each item at full width.
     */
    companion object {
        /**
         * 每一行有几个item
         */
        private const val LINE_SPAN = 2
    }
}

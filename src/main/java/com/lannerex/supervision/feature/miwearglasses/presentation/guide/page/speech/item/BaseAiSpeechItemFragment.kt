/*
 * Renders a looping, swipeable guide: a title bar, a horizontal pager whose pages repeat the
 * subclass's page set, and a row of page dots. Subclasses supply the page count, the title, and
 * each page's text resources, keys and optional dialog and action views. The pager gets a huge
 * virtual page range and starts near a center page, and every virtual page is mapped back to a
 * real page with modulo. The pager and the dots share that mapped value. While the view exists,
 * the status bar is made immersive through LoadingStateHolder's loading flag, which the composable
 * also reads back as its immersive state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.ui.unit.dp
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.AiSpeechGuideContent
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.AiSpeechGuideTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseAiSpeechItemFragment : BaseComposeFragment() {

    companion object {

        const val PAGE_COUNT_FIVE = 5
        const val PAGE_COUNT_FOUR = 4
        const val PAGE_COUNT_THREE = 3
        const val PAGE_COUNT_TWO = 2
        const val PAGE_COUNT_ONE = 1

        const val PAGE_COUNT_SIX = 6
        const val PAGE_COUNT_SEVEN = 7

        // 页面索引（0开始）
        const val PAGE_ONE = 0
        const val PAGE_TWO = 1
        const val PAGE_THREE = 2
        const val PAGE_FOUR = 3
        const val PAGE_FIVE = 4
        const val PAGE_SIX = 5
        const val PAGE_SEVEN = 6

        /**
         * Bounds for the scroll guard below: once the current virtual page leaves 1000..20000, the
         * pager animates back to the center page.
         */
        private const val MAX_ALLOWED_PAGE = 20000
        private const val MIN_ALLOWED_PAGE = 1000
        /**
         * This center is not rounded to a multiple of the page count. A reset therefore lands on
         * real page 10000 % totalPage, which is real page 1 (the second page) when totalPage is 3.
         */
        private const val INFINITE_PAGER_CENTER_PAGE = 10000
    }

    override val contentView: @Composable () -> Unit = {
        val isImmersive = rememberIsImmersive()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBarContent, pageContent, instructDotContent) = createRefs()
            // Clamped to at least 1 so that the modulo operations in this block never divide by
            // zero, even if a subclass returns 0 or less.
            val totalPage = pageCount().coerceAtLeast(1)

            // 初始页设置为中心页附近且是totalPage倍数的页
            val initialPage = INFINITE_PAGER_CENTER_PAGE - INFINITE_PAGER_CENTER_PAGE % totalPage

            // initialPage above is rounded down to a multiple of totalPage so the first visible
            // page is real page 0. For example, totalPage 3 gives 10000 - 1 = 9999, and 9999 % 3 =
            // 0.
            val pagerState = rememberPagerState(
                initialPage = initialPage,
                initialPageOffsetFraction = 0f
            ) {
                // The virtual page count is effectively unbounded, so swiping never reaches an end
                // in either direction within the guarded range.
                Int.MAX_VALUE // 定义无限页面的范围
            }

            // 计算实际页码（对于任何页码，都计算出它在原始页面集合中的位置）
            val actualCurrentPage by remember {
                derivedStateOf {
                    // Maps a virtual page to 0 until totalPage. For example, virtual page 10001
                    // with 3 pages gives 2.
                    pagerState.currentPage % totalPage
                }
            }

            val scope = rememberCoroutineScope()
            // Keyed on pagerState, so the collector starts once per pager state and reacts to
            // every change of currentPage.
            LaunchedEffect(key1 = pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    // 定义一个合理的范围，超出边界时重置到中间
                    if (page < MIN_ALLOWED_PAGE || page > MAX_ALLOWED_PAGE) {
                        // The reset animation runs in a separate coroutine so that the collect
                        // loop keeps receiving page changes while it plays.
                        scope.launch {
                            pagerState.animateScrollToPage(INFINITE_PAGER_CENTER_PAGE)
                        }
                    }
                }
            }

            PageContent(pageContent, pagerState, actualCurrentPage)

            // Dots appear only when there is more than one page. PageContent also disables swiping
            // in that case.
            if (pageCount() > 1) {
                InstructDot(instructDotContent, pagerState, actualCurrentPage)
            }

            // The title bar is pinned to the same top-start corner as the pager. Because it is
            // declared after the pager, it draws above it.
            val titleRefModifier = Modifier.constrainAs(titleBarContent) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
            AiSpeechGuideTitleBar(titleRefModifier, isImmersive, titleId()) {
                // The back action pops the navigation back stack, and whether the pop succeeded is
                // only logged.
                val isSuccess = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $isSuccess")
            }
        }
    }

    /**
     * Draws one dot per pageCount() in a centered, full-width row pinned to the parent's bottom.
     * The dot whose index equals actualCurrentPage gets the highlight color.
     */
    @Composable
    internal fun ConstraintLayoutScope.InstructDot(
        indicator: ConstrainedLayoutReference,
        pagerState: PagerState,
        actualCurrentPage: Int,
    ) {
        val baseModifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .constrainAs(indicator) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)

            }
        Row(
            modifier = baseModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            for (iteration in 0 until pageCount()) {
                val color = if (actualCurrentPage == iteration) {
                    ColorPalette.palette27
                } else {
                    ColorPalette.palette23
                }
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = 7.9.dp,
                            vertical = 2.3.dp
                        )
                        .clip(RoundedCornerShape(7.9.dp))
                        .background(color)
                        .size(SizeTokens.dpSize10)
                )

            }
        }
    }

    /**
     * Fills the pager. Each virtual pageIndex is reduced modulo pageCount() and used to ask the
     * subclass for that page's configuration and views.
     */
    @Composable
    internal fun ConstraintLayoutScope.PageContent(
        content: ConstrainedLayoutReference,
        pagerState: PagerState,
        actualCurrentPage: Int,
    ) {
        val pageCount = pageCount()
        val baseModifier = Modifier
            .fillMaxWidth()
            .constrainAs(content) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
        HorizontalPager(
            state = pagerState,
            modifier = baseModifier,
            userScrollEnabled = pageCount > 1
        ) { pageIndex ->
            val actualPageIndex = pageIndex % pageCount
            Card(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = ColorPalette.palette08,
                elevation = SizeTokens.dpSize0
            ) {
                Timber.d("pageIndex:$pageIndex")
                // itemContentConfig is called once per argument for the same index. Null keys in
                // the inner triple are passed on as empty strings.
                AiSpeechGuideContent(Modifier.fillMaxSize(),
                    titleId = itemContentConfig(actualPageIndex).first,
                    descriptionId = itemContentConfig(actualPageIndex).second,
                    rootKey = itemContentConfig(actualPageIndex).third.first ?: "",
                    secondKey = itemContentConfig(actualPageIndex).third.second ?: "",
                    thirdKey = itemContentConfig(actualPageIndex).third.third ?: "",
                    gradientHeight = gradientHeight(),
                    dialogView = itemDialogView(actualPageIndex),
                    actionView = itemActionView(actualPageIndex))

            }

        }
    }

    /**
     * Returns, for a real page index, the title resource, the description resource and three
     * optional keys, in the order AiSpeechGuideContent receives them.
     */
    abstract fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String?, String?, String?>>


    open fun gradientHeight(): Dp = SizeTokens.dpSize90

    open fun itemDialogView(pageIndex: Int): @Composable () -> Unit = {}

    open fun itemActionView(pageIndex: Int): @Composable () -> Unit = {}

    /**
     * Drives the modulo mapping, the number of dots, and whether the pager accepts swipes.
     */
    open fun pageCount() = 3

    @androidx.annotation.StringRes
    abstract fun titleId(): Int

    /**
     * 是否要让页面状态栏变成沉浸式
     */
    open fun enableImmersiveStatusBar(): Boolean = true

    /**
     * Does nothing when immersion is disabled or no activity is available. Otherwise it raises the
     * shared loading flag, which rememberIsImmersive reports, before fitting the status bar to the
     * window.
     */
    private fun immersiveStatusBar() {
        if (!enableImmersiveStatusBar()) return
        getActivityOrNull()?.let {
            LoadingStateHolder.setLoading(true)
            StatusBarUtils.setStatusBarColorFitsWindow(activity = it)
        }
    }

    /**
     * Runs even when immersion was never enabled. It restores the pageBackground status bar color
     * and clears the shared flag.
     */
    private fun recoverStatusBar() {
        getActivityOrNull()?.let {
            StatusBarUtils.setStatusBarColor(act = it, colorRes = R.color.pageBackground)
            LoadingStateHolder.setLoading(false)
        }
    }


    /**
     * 是否沉浸式
     */
    @Composable
    fun rememberIsImmersive(): Boolean {
        // The shared loading flag doubles as the immersive state that is passed to the title bar.
        return LoadingStateHolder.loading.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Immersion is applied only after the view exists.
        immersiveStatusBar()
    }

    override fun onDestroy() {
        // Restoring happens before the superclass teardown, while the activity can still be looked
        // up.
        recoverStatusBar()
        super.onDestroy()
    }

}

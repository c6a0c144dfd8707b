/*
 * Shows a step-by-step update guide as a routed fragment whose pages come from the list in the
 * injected view model's state. Composition collects that state and the effect stream, then draws a
 * horizontal pager, which the user cannot swipe, with one card per list item, under a back-arrow
 * bar. Each card has scrollable title and body text and a gradient button. The button moves
 * forward one page at a time; on the last page it feeds CheckedChanged(false) to handleEffect,
 * which hides loading and pops back to "root". Lifecycle hooks show loading and send Dismissed on
 * create, make the status bar fit the window on view creation and restore it on destroy, with the
 * shared LoadingStateHolder flag telling the title bar whether to pad below the status bar.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItem
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemEffect
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemViewModel
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.basecommon.tools.LoadingStateHolder
import com.lannerex.supervision.library.base.basecommon.tools.StatusBarUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens

@Route(path = "/miwearglasses/UpdateGuideItemFragment")
class UpdateGuideItemFragment : BaseComposeFragment() {
    /**
     * Resolved through Kodein's instance() delegate on first access, so the first read happens
     * when onCreate sends the Dismissed event.
     */
    internal val viewModel: UpdateGuideItemViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        val scope = rememberCoroutineScope()
        val isImmersive = rememberIsImmersive()

        LaunchedEffect(Unit) {
            // Every effect the view model emits is routed to handleEffect for as long as this
            // composition is active; only CheckedChanged effects cause any action there.
            viewModel.mEffect.collect { handleEffect(it) }
        }

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // PageContent is placed first and the title bar second, so the bar is drawn over the
            // top of the pager instead of taking space from it.
            val (titleBar, content) = createRefs()
            // 主体内容：使用 Pager 进行页面切换
            PageContent(
                content = content,
                list = state.value.updateGuideItemList.orEmpty(),
                scope = scope
            )
            // Only its top is constrained, so the bar overlays the pager's top edge; back
            // navigates up one destination.
            GuideTitleBar(
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                isImmersive = isImmersive,
                onBack = { findNavController().navigateUp() }
            )
        }
    }


    @Composable
    fun rememberIsImmersive(): Boolean {
        // Reads the same flag that immersiveStatusBar sets to true and recoverStatusBar resets to
        // false, so the bar adds status-bar padding only between those two calls.
        return LoadingStateHolder.loading.value
    }

    @Composable
    fun GuideTitleBar(modifier: Modifier, isImmersive: Boolean = false, onBack: () -> Unit) {
        // When immersive, statusBarsPadding pushes the back arrow below the status bar, because
        // the layout then extends under it.
        val topMod = modifier
            .then(if (isImmersive) Modifier.statusBarsPadding() else Modifier)
            .fillMaxWidth()
            .heightIn(min = SizeTokens.dpSize0)
            .padding(horizontal = SizeTokens.dpSize20)

        ConstraintLayout(modifier = topMod) {
            val back = createRef()
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(back) {
                        // Linking both top and bottom to the parent centres the icon vertically in
                        // the bar, against the left edge.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable(onClick = onBack)
            )
        }
    }


    @Composable
    fun GuideContent(
        modifier: Modifier,
        titleString: String,
        contentString: String,
        imgUrl: String?,
        gradientHeight: Dp = SizeTokens.dpSize70,
        actionView: @Composable () -> Unit

    ) {
        // Each page composes its own GuideContent, so each page keeps its own scroll position,
        // which is set to the top when the page enters composition.
        val scrollState = rememberScrollState()
        LaunchedEffect(Unit) {
            scrollState.scrollTo(0)
        }
        // 使用 Column 组织内部元素，底部对齐
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // The text area stretches between the parent top and the action box, so long text
                // scrolls inside that space instead of pushing the button off screen.
                val (textArea, action) = createRefs()
                Column(
                    modifier = Modifier
                        .constrainAs(textArea) {
                            top.linkTo(parent.top)
                            bottom.linkTo(action.top)
                            // fillToConstraints makes the height exactly the gap between the two
                            // links; verticalScroll then handles any overflow.
                            height = Dimension.fillToConstraints
                        }
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                ) {
                    Text(text = titleString)
                    Text(text = contentString)
                }
                Box(
                    modifier = Modifier
                        .constrainAs(action) {
                            // The action box is pinned to the bottom with a fixed gradientHeight,
                            // and that height sets how much room is left for the text above it.
                            bottom.linkTo(parent.bottom)
                        }
                        .fillMaxWidth()
                        .height(gradientHeight)
                ) {
                    actionView()
                }
            }
        }
    }


    @Composable
    internal fun ConstraintLayoutScope.PageContent(
        content: ConstrainedLayoutReference,
        list: List<UpdateGuideItem>,
        scope: CoroutineScope
    ) {
        // The page count lambda reads list.size, so the pager grows from zero pages once the view
        // model delivers a non-empty list. An empty or null list shows no pages and no button,
        // only the title bar.
        val pagerState = rememberPagerState { list.size }

        LaunchedEffect(pagerState.currentPage) {
        }

        // Swiping is disabled, so the gradient button is the only way to change pages.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            userScrollEnabled = false
        ) { page ->
            Card(
                modifier = Modifier.fillMaxSize(),
                backgroundColor = ColorPalette.palette08,
                elevation = SizeTokens.dpSize0
            ) {
                // The strings are read from the view model's current state by page index, not from
                // the list parameter. A null title, text or image becomes an empty string or null
                // below.
                val (title, text, image) = itemContentConfig(page)
                GuideContent(
                    modifier = Modifier.fillMaxSize(),
                    titleString = title.orEmpty(),
                    contentString = text.orEmpty(),
                    imgUrl = image,
                    gradientHeight = gradientHeight(),
                    actionView = itemActionView(pagerState, list, scope)
                )
            }
        }
    }

    fun gradientHeight(): Dp = SizeTokens.dpSize90


    /**
     * Each of the three lookups indexes the same item; if the state list is null, all three values
     * are null.
     */
    fun itemContentConfig(pageIndex: Int): Triple<String?, String?, String?> {
        val itemTitle =
            viewModel.mState.value.updateGuideItemList?.get(pageIndex)?.title
        val itemContent =
            viewModel.mState.value.updateGuideItemList?.get(pageIndex)?.content
        val image =
            viewModel.mState.value.updateGuideItemList?.get(pageIndex)?.image
        return Triple(itemTitle, itemContent, image)
    }

    fun itemActionView(
        pagerState: PagerState,
        list: List<UpdateGuideItem>,
        scope: CoroutineScope
    ): @Composable () -> Unit = {
        GradientButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize90)
                .padding(horizontal = SizeTokens.dpSize41),
            textRes = if (pagerState.currentPage < list.size - 1) R.string.btn_next else R.string.btn_complete,
            onConfirm = {
                scope.launch {
                    // With 3 items and currentPage 1, 1 < 2, so the pager animates to page 2; on
                    // page 2, 2 < 2 is false and the guide finishes.
                    if (pagerState.currentPage < list.size - 1) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } else {
                        // The finishing effect is passed straight to handleEffect instead of
                        // through the view model, so the fragment hides loading and pops to
                        // "root".
                        handleEffect(UpdateGuideItemEffect.CheckedChanged(false))
                    }
                }
            }
        )
    }


    @Composable
    fun GradientButton(modifier: Modifier, @StringRes textRes: Int, onConfirm: () -> Unit) {
        // The gradient runs left to right from palette42 to palette40 and is clipped to the
        // rounded shape below.
        val brush = Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
            )
        )
        // Clicks reach onConfirm only through clickDebounce, which is given an argument of 1000.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(SizeTokens.dpSize16))
                .background(brush)
                .clickDebounce(1000) {
                    onConfirm.invoke()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading is shown before the Dismissed event is sent, so a later CheckedChanged effect
        // from the view model can hide it in handleEffect.
        showLoading("加载中")
        viewModel.sendEvent(UpdateGuideItemEvent.Dismissed)
    }

    override fun onDestroy() {
        // The status bar is restored before super.onDestroy(), while getActivityOrNull can still
        // return the activity.
        recoverStatusBar()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, so the status-bar change and the immersive flag are set
        // before the title bar reads the flag.
        immersiveStatusBar()
    }

    /**
     * checked == true only hides loading. checked == false also leaves the guide: it hides loading
     * and pops the navigation stack to the "root" destination, on the main dispatcher because it
     * touches views and navigation.
     */
    internal fun handleEffect(effect: UpdateGuideItemEffect) {
        if (effect is UpdateGuideItemEffect.CheckedChanged) {
            if (effect.checked) {
                hideLoading()
            } else {
                launch(Dispatchers.Main) {
                    hideLoading()
                    FragivityUtil.popTo(
                        this@UpdateGuideItemFragment.findNavController(),
                        "root",
                        false
                    )
                }
            }
        }
    }

    /**
     * 沉浸式状态栏的实现，使用布局扩展区域到状态栏
     */
    private fun immersiveStatusBar() {
        // Without an activity, neither the flag nor the status bar changes, so the title bar stays
        // unpadded.
        val currentActivity = getActivityOrNull() ?: return
        LoadingStateHolder.setLoading(true)
        StatusBarUtils.setStatusBarColorFitsWindow(currentActivity)
    }

    private fun recoverStatusBar() {
        val currentActivity = getActivityOrNull() ?: return
        // The status bar colour is reset to pageBackground and the flag is cleared, so title bars
        // that read LoadingStateHolder later do not add immersive padding.
        StatusBarUtils.setStatusBarColor(currentActivity, R.color.pageBackground)
        LoadingStateHolder.setLoading(false)
    }
}

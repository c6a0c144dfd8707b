/*
 * Shows a four-page onboarding pager: the first three pages can play a looping Lottie animation
 * above two lines of text, and the last page lets the user pick one of two audio modes. The pager
 * state drives the status bar and background color, the dot indicator, the bottom description text
 * and whether the Complete button appears. Skip and Complete both call toSS2Home, which posts a
 * BindDeviceEvent and pops the navigation back stack. The system back button is swallowed, so
 * those two actions are the only way out. Choosing a mode updates selectedItem and forwards a
 * SyncVolumeMeterSwitch event to the injected view model.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.DrawableIds
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounce
import com.lannerex.supervision.library.base.basecommon.event.BindDeviceEvent
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance
import timber.log.Timber
import app.theme.ColorPalette
import theme.Sizes

/**
 * Registers the fragment with ARouter under this path so it can be looked up by string rather than
 * by class.
 */
@Route(path = "/audioglasses/OnboardingFragment")
class OnboardingFragment :  BaseComposeFragment() {

    /**
     * Resolved through Kodein; it is used only by sendEvent to forward audio mode choices.
     */
    private val viewModel: OnboardingViewModel by instance()
    /**
     * Holds 0 for the normal option and 1 for the volume meter option. It is Compose snapshot
     * state, so PageContent recomposes when it changes. It is a plain fragment property and is not
     * saved, so a new fragment instance starts again at 0 with the normal option selected.
     */
    private var selectedItem by mutableIntStateOf(0)

    companion object {
        // With pageCount 4, lastPageIndex is 3, the mode picker page. The other three indices show
        // the animation pages.
        const val pageCount = 4
        const val lastPageIndex = pageCount-1
    }


    /**
     * The fragment's whole UI, laid out top to bottom as a spacer, the Skip header, the pager
     * taking the remaining height, and the bottom panel.
     */
    override val contentView: @Composable () -> Unit = {
        val state = rememberPagerState(pageCount = { pageCount })
        val systemUiController: SystemUiController = rememberSystemUiController()

        val statusBarColor by remember {
            // OnboardingStatusBarColor(state) is invoked inside derivedStateOf, so any pager state
            // it reads is tracked. statusBarColor only changes when the computed color actually
            // differs, not on every scroll frame.
            derivedStateOf { OnboardingStatusBarColor(state).invoke() }
        }
        LaunchedEffect(statusBarColor) {
            // Because the effect is keyed on statusBarColor, it restarts only when the color
            // changes. The same color paints the column background, so the status bar and the
            // content behind the header match.
            systemUiController.setStatusBarColor(statusBarColor)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(statusBarColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Puts the edge spacing between the top of the screen and the Skip text.
            Spacer(modifier = Modifier.height(Sizes.edgeSpacing()))
            // The Skip action leaves onboarding from any page, through the same path as Complete.
            BoxTextRight(
                modifier = Modifier,
                textId = StringIds.onboardingSkip,
                onClick = {
                    toSS2Home()
                }
            )
            // weight(1f) makes the pager take whatever height is left between the header and
            // BottomContent. Using the page index as the key keeps each page's remembered state
            // tied to its position.
            HorizontalPager(
                state = state,
                modifier = Modifier.weight(1f),
                key = { page -> page }
            ) { page ->
                PageContent(page)
            }
            // Gets the same pager state, so the dots, the description text and the button follow
            // the current page.
            BottomContent(state, pageCount, onClick = { toSS2Home() })
        }
    }

    /**
     * Posts BindDeviceEvent(true) before popping, so EventBus subscribers receive it while the
     * fragment is still on the stack. popBackStack returns false when there is nothing to pop, and
     * that result is only logged.
     */
    fun toSS2Home() {
        EventBus.getDefault().post(BindDeviceEvent(true))
        val result = findNavController()
            .popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    /**
     * Bottom panel with the page dots, a description that depends on the page, and a Complete
     * button only on the last page.
     */
    @Composable
    fun BottomContent(pagerState: PagerState,
                      pageCount:Int,
                      onClick:()->Unit) {
        val navBarsPadding = WindowInsets.navigationBars.asPaddingValues()
        val navBarBottomDp = navBarsPadding.calculateBottomPadding()
        // Keeps as bottom padding only the part of Sizes.bottomInset that exceeds the navigation
        // bar's bottom inset. For example, an inset of 34dp with a 48dp bar gives -14dp, which the
        // check below clamps to 0dp.
        var bottomPadding = Sizes.bottomInset() - navBarBottomDp
        // Padding cannot be negative, so anything below zero becomes zero.
        if(bottomPadding < 0.dp){
            bottomPadding = 0.dp
        }
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(ColorPalette.backgroundColor())
                .padding(bottom = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DotIndicator(pagerState,pageCount)
            Spacer(modifier = Modifier.height(Sizes.itemSpacing()))
            // The last page shows the settings description, and every other page shows the gesture
            // description.
            Text(
                text = stringResource(
                    id = if(pagerState.currentPage == lastPageIndex){
                        StringIds.onboardingSetDec
                    }else
                        StringIds.onboardingGesDec
                ),
                modifier = Modifier
                    .padding(horizontal = Sizes.contentHorizontalPadding()),
                fontWeight = FontWeight.Normal,
                style = TextStyle(
                    color = ColorPalette.secondaryTextColor(),
                    fontSize = Sizes.descriptionTextSize(),
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Center
                )
            )
            // Complete appears only on the last page and uses the same onClick as Skip. On the
            // first three pages the user can only swipe on or skip.
            if(pagerState.currentPage == lastPageIndex){
                Spacer(modifier = Modifier.height(Sizes.itemSpacing()))
                SubmitButton(
                    text = stringResource(id = StringIds.complete),
                    modifier = Modifier
                        .padding(horizontal = Sizes.contentHorizontalPadding()),
                    enable = true,
                    onClick = onClick)
            }
        }
    }

    /**
     * Full-width header row with a single clickable label at its right edge.
     */
    @Composable
    fun BoxTextRight(modifier: Modifier,
                     textId:Int,
                     onClick:()->Unit) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = Sizes.headerHorizontalPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // Alignment.CenterEnd on the Text overrides the Box's TopStart content alignment, so
            // the label sits at the right. Only the label is clickable, not the whole row.
            Text(
                text = stringResource(id = textId),
                fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.CenterEnd).clickDebounce(action = onClick),
                style = TextStyle(
                    color = Color.White,
                    fontSize = Sizes.actionTextSize(),
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    /**
     * Draws one circular dot per page, with the gap between dots equal to the dot size.
     */
    @Composable
    fun DotIndicator(
        pagerState:PagerState,
        pageCount: Int
    ) {
        Row(
            modifier = Modifier.wrapContentSize(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(Sizes.dotSize(), Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            for (iteration in 0 until pageCount) {
                // PagerState.currentPage is the page closest to the snap position, so the
                // highlighted dot switches partway through a swipe rather than when it settles.
                val isSelected = pagerState.currentPage == iteration
                val color = if (isSelected) Color.White else ColorPalette.secondaryTextColor()
                Box(
                    modifier = Modifier
                        .size(Sizes.dotSize())
                        .background(color, shape = CircleShape)
                )
            }
        }
    }

    /**
     * A card-like row with an icon, a title and description, and a radio-style image that reflects
     * isSelected. The caller owns the selection state and the click handling.
     */
    @Composable
    fun OptionItem(
        imageResId: Int,
        title: String,
        description: String,
        isSelected: Boolean,
        onClick: () -> Unit
    ) {
        val cornerShape = RoundedCornerShape(Sizes.smallSpacing())
        // The border is drawn before clip, so the outline follows cornerShape, and the card
        // background after clip is cut to the same rounded corners. An unselected item's border
        // uses the background color, so it blends in.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Sizes.optionItemHeight())
                .clickDebounce(action = onClick)
                .border(
                    Sizes.borderWidth(),
                    if (isSelected) ColorPalette.accentColor() else ColorPalette.backgroundColor(),
                    cornerShape
                )
                .clip(cornerShape)
                .background(ColorPalette.cardColor()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(Sizes.edgeSpacing()))
            // 图标（例如使用一个自定义的 Icon 组件或 Image）
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = "icon",
                modifier = Modifier.size(Sizes.iconSize())
            )

            // The text column that follows has weight(1f), so it takes all width left after the
            // fixed icons and spacers. This pushes the radio image to the end.
            Spacer(modifier = Modifier.width(Sizes.smallSpacing()))
            // 标题和描述部分在中间使用 Column 垂直排列
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(
                        color = ColorPalette.primaryTextColor(),
                        fontSize = Sizes.titleTextSize(),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
                // Separates the title from the description with the title spacing.
                Spacer(modifier = Modifier.height(Sizes.titleSpacing()))
                Text(
                    text = description,
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(
                        color = ColorPalette.descriptionTextColor(),
                        fontSize = Sizes.descriptionTextSize(),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.width(Sizes.smallSpacing()))
            // Swaps between the selected and default radio drawables according to isSelected.
            Image(
                    painter = painterResource(if (isSelected) DrawableIds.ic_recording_blue_selsted else DrawableIds.ic_radio_default),
                    contentDescription = "",
                    modifier = Modifier.size(Sizes.iconSize())
                )
            Spacer(modifier = Modifier.width(Sizes.edgeSpacing()))
        }
    }
    /**
     * OnboardingPages.pages is indexed before the branch, even for the last page, which does not
     * use the entry. The list must therefore hold an entry for every index below pageCount, or
     * this throws.
     */
    @Composable
    fun PageContent(page: Int) {
        val onboardingPage = OnboardingPages.pages[page]
        // The last page is the audio mode picker, and the other pages are animated instructions.
        if(page == lastPageIndex) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Sizes.contentHorizontalPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(Sizes.pageSpacing()))
                Text(
                    text = stringResource(id = StringIds.onboardingAudioMode),
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.W500,
                    style = TextStyle(
                        color = ColorPalette.primaryTextColor(),
                        fontSize = Sizes.headlineTextSize(),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    ),
                )
                Spacer(modifier = Modifier.height(Sizes.headlineSpacing()))
                // Option 0, the normal mode, which is reported as SyncVolumeMeterSwitch(false).
                OptionItem(
                    imageResId = DrawableIds.ic_onboarding_nomal,
                    title = stringResource(id = StringIds.onboardingAudioModeNormal),
                    description = stringResource(id = StringIds.onboardingAudioModeNormalDes),
                    isSelected = selectedItem == 0,
                    onClick = {
                        if (selectedItem != 0) {
                            // The guard above means tapping the option that is already selected
                            // changes nothing and sends no event. The event goes out only on an
                            // actual switch.
                            selectedItem = 0
                            sendEvent(OnboardingUiEvent.SyncVolumeMeterSwitch(false))
                        }
                    }
                )
                Spacer(modifier = Modifier.height(Sizes.itemSpacing()))
                OptionItem(
                    imageResId = DrawableIds.ic_onboarding_secret,
                    title = stringResource(id = StringIds.ss2VolumeMeterTitle),
                    description = stringResource(id = StringIds.onboardingAudioModeSecretDes),
                    isSelected = selectedItem == 1,
                    onClick = {
                        if (selectedItem != 1) {
                            // Option 1, the volume meter mode, which is reported as
                            // SyncVolumeMeterSwitch(true) and only when switching from 0.
                            selectedItem = 1
                            sendEvent(OnboardingUiEvent.SyncVolumeMeterSwitch(true))
                        }
                    }
                )
            }
        } else {
            // Instruction page. Its content comes from the OnboardingPages entry for this index.
            Column(
                modifier = Modifier.fillMaxSize().background(ColorPalette.backgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // lottieName is nullable. When it is null, no animation is drawn and the two text
                // lines sit at the top of the column.
                onboardingPage.lottieName?.let { lottieName ->
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.Asset(lottieName),
                            imageAssetsFolder = "lottie/images"
                        )

                        // The animation takes the free height through weight(1f) and loops
                        // forever. FillBounds stretches it to that box, so its aspect ratio is not
                        // preserved.
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            iterations = LottieConstants.IterateForever,
                            contentScale = ContentScale.FillBounds
                        )
                }

                // The action line uses the action text style. It has no bottom padding, so the
                // description follows it directly after smallSpacing.
                Text(
                    text = stringResource(id = onboardingPage.actionId),
                    modifier = Modifier.padding(
                        start = Sizes.contentHorizontalPadding(),
                        top = Sizes.actionTopPadding(),
                        end = Sizes.contentHorizontalPadding(),
                    ),
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(
                        color = ColorPalette.actionTextColor(),
                        fontSize = Sizes.actionTextSize(),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = stringResource(id = onboardingPage.descriptionId),
                    modifier = Modifier.padding(
                        start = Sizes.contentHorizontalPadding(),
                        top = Sizes.smallSpacing(),
                        end = Sizes.contentHorizontalPadding()
                    ),
                    fontWeight = FontWeight.W500,
                    style = TextStyle(
                        color = ColorPalette.primaryTextColor(),
                        fontSize = Sizes.headlineTextSize(),
                        fontFamily = FontFamily.SansSerif,
                        textAlign = TextAlign.Center
                    )
                )
                // Leaves pageSpacing below the text, above the bottom panel.
                Spacer(modifier = Modifier.height(Sizes.pageSpacing()))
            }
        }
    }

    /**
     * The single route from UI choices to the view model.
     */
    private fun sendEvent(action: OnboardingUiEvent) {
        viewModel.sendEvent(action)
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * While the view exists, its empty body consumes every back press, which leaves Skip and
     * Complete as the only exits.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // 不执行任何操作 → 不回退
        }
    }
}

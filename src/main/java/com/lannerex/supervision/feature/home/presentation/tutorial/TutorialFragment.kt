/*
 * Shows tutorial videos grouped by category in a two-column grid, under a title bar whose back
 * button pops the navigation back stack. When the view is created, subscribeUI starts watching the
 * view model's fetch sub-state, then a Fetch action is dispatched. Loading shows the loading
 * indicator, every other state hides it, and Failed also toasts its message. The grid separately
 * reads the same state LiveData as Compose state and rebuilds from its category list. Tapping a
 * cover routes to the detail screen with that tutorial's video URL.
 */
package com.lannerex.supervision.feature.home.presentation.tutorial

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import coil.compose.AsyncImage
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.lannerex.supervision.feature.home.data.model.Tutorial
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import res.R
import app.theme.SizeTokens.dpSize12
import app.theme.SizeTokens.dpSize13
import app.theme.SizeTokens.dpSize135
import app.theme.SizeTokens.dpSize155
import app.theme.SizeTokens.dpSize23
import app.theme.SizeTokens.dpSize230
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize33
import app.theme.SizeTokens.dpSize36
import app.theme.SizeTokens.dpSize40
import app.theme.SizeTokens.dpSize83
import app.theme.SizeTokens.dpSize91
import app.theme.SizeTokens.fontSize14
import app.theme.SizeTokens.dpSize14
import app.theme.SizeTokens.labelTextSize
import app.theme.ColorPalette.palette61
import timber.log.Timber

@Route(path = "/home/TutorialFragment")
class TutorialFragment : BaseComposeFragment() {

    /**
     * Resolved from the Kodein container through the instance() delegate; both the observers and
     * dispatchAction go through this one view model.
     */
    private val viewModel: TutorialViewModel by instance()

    /**
     * The title bar is pinned to the parent top, and the list is constrained between the title bar
     * and the parent bottom.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            val (titleBar, list) = this.createRefs()

            CommonTitleBar( // TitleBar
                title = getString(R.string.home_tutorial_video),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    findNavController().popBackStack().also {
                        // Logs the Boolean returned by popBackStack, which is false when there was
                        // no entry to pop.
                        Timber.tag("NavController").d("pop() $it")
                    }
                }
            )

            TutorialList(
                modifier = Modifier
                    .constrainAs(list) {
                        top.linkTo(titleBar.bottom, dpSize33)
                        bottom.linkTo(parent.bottom, dpSize33)
                        // With fillToConstraints the grid takes exactly the height left between
                        // the two 33-token margins, so it scrolls inside that span instead of
                        // sizing to its content.
                        height = Dimension.fillToConstraints
                    }
            )
        }
    }


    private fun dispatchAction(action: TutorialAction) {
        viewModel.dispatch(action)
    }

    private fun subscribeUI() {
        // Only the part of the state picked out by TutorialState::state is passed in. The else
        // branch hides the loader for any state that is not Loading, Success or Failed, so the
        // indicator is not left showing.
        viewModel.state.observeState(viewLifecycleOwner, TutorialState::state) { it ->
            when (it) {
                is FetchTutorialState.Loading -> {
                    showLoading()
                }
                is FetchTutorialState.Success -> {
                    hideLoading()
                }
                is FetchTutorialState.Failed -> {
                    hideLoading()
                    launchToast(it.msg)
                }
                else -> hideLoading()
            }
        }
    }

    @Composable
    fun GridItemView(tutorial: Tutorial) {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
        ) {
            val (cover, name, length) = createRefs()
            // The cover fills the cell width with a minimum height, scaling by width. The click is
            // attached here, so only the image navigates, not the name text.
            AsyncImage(
                model = tutorial.coverUrl,
                contentDescription = "video item",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = dpSize155)
                    .clip(RoundedCornerShape(dpSize91))
                    .clickable {
                        HexaRouter.Home.navigateToTutorialDetail(
                            fragment = this@TutorialFragment,
                            url = tutorial.videoUrl,
                        )
                    }
                    .constrainAs(cover) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )
            Text(
                text = tutorial.name,
                modifier = Modifier
                    .constrainAs(name) {
                        // The name sits below the cover and is bottom-linked to the parent, which
                        // gives the cell its height. It is cut to one line with an ellipsis when
                        // too long.
                        top.linkTo(cover.bottom, dpSize135)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.preferredWrapContent
                    },
                color = Color.White,
                fontSize = dpSize230,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The duration badge is overlaid on the cover's bottom-start corner. videoLength is
            // multiplied by millisecond before formatting, so a value of 75 becomes 75000 for
            // stringForTime.
            ItemShape(
                text = CommonUtil.stringForTime(tutorial.videoLength * millisecond),
                modifier = Modifier
                    .constrainAs(length) {
                        start.linkTo(cover.start, dpSize12)
                        bottom.linkTo(cover.bottom, dpSize12)
                    }
            )
        }

    }

    @Composable
    fun GridTitle(title: String, index: Int) {
        // A category with an empty name emits nothing, so its tutorials follow the previous
        // section with no header.
        if (title.isEmpty()) return
        // The first header is shorter because nothing sits above it. Later headers are taller, and
        // since the text is aligned to the bottom, the extra height becomes a gap between
        // sections.
        val height = if (index == 0) dpSize23 else dpSize83
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .padding(bottom = dpSize12),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.BottomStart),
                color = Color.White,
                fontSize = dpSize251,
                fontWeight = FontWeight.W500
            )
        }
    }

    @Composable
    fun ItemShape(text: String, modifier: Modifier) {
        // The caller's modifier comes first, so its constraints apply before the badge is wrapped,
        // clipped to rounded corners and filled with the palette color.
        return Box(
            modifier = modifier
                .wrapContentSize(Alignment.Center)
                .clip(RoundedCornerShape(dpSize40))
                .background(palette61),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(
                    start = dpSize12,
                    end = dpSize12,
                    top = dpSize13,
                    bottom = dpSize13,
                ),
                color = Color.White,
                fontSize = labelTextSize,
            )
        }
    }

    @Composable
    fun TutorialList(modifier: Modifier) {
        // This is null until the LiveData holds a value, and the grid is empty until then.
        val state = viewModel.state.observeAsState()
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = dpSize36,
                    end = dpSize36
                ),
            verticalArrangement = Arrangement.spacedBy(dpSize14),
            horizontalArrangement = Arrangement.spacedBy(dpSize14),
        ) {
            // Categories with no tutorials are dropped before indexing. For example, with
            // categories [A(empty), B, C], B gets index 0 and the short header.
            state.value?.list?.filter { it.tutorials.isNotEmpty() }?.forEachIndexed { index, data ->
                item(span = { GridItemSpan(2) }) {
                    GridTitle(data.categoryName, index)
                }
                // Each tutorial fills one of the two fixed columns, so an odd count leaves the
                // last row half empty.
                items(data.tutorials) {
                    GridItemView(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here ties the observer to viewLifecycleOwner, so it is removed when the view
        // is destroyed.
        subscribeUI()
        // The fetch is dispatched each time the view is created, so returning to this screen
        // requests the list again.
        dispatchAction(TutorialAction.Fetch)
    }

    companion object{
        /**
         * The factor used to multiply videoLength before it is passed to stringForTime.
         */
        const val millisecond = 1000
    }
}

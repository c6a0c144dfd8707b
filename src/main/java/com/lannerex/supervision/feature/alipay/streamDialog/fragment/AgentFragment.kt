/*
 * Shows a full-screen agent chat page in Compose: a cropped background, a top bar with exit and
 * more-service buttons, an avatar with a title and a description, a scrolling chat list taken from
 * the view model's records, and a tip image pinned to the bottom. While composing, the fragment
 * reads the hosting StreamActivity's page config, and a non-null third component becomes the
 * session id and triggers a welcome event. Exiting runs one shared path, whether it comes from the
 * exit button or from a true review result: speech recognition is cancelled, Alipay is exited,
 * this session's stream record is cleared, and the task is finished.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.feature.alipay.alipay.AlipaySDKManager
import com.lannerex.supervision.feature.alipay.router.HexaRouter
import com.lannerex.supervision.feature.alipay.streamDialog.StreamActivity
import com.lannerex.supervision.library.base.basecommon.extension.fadingBottomEdge
import com.lannerex.supervision.library.base.basecommon.extension.fadingTopEdge
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

class AgentFragment : BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = @Composable {

        // Only the third component of the page config is used; when it or the config is null,
        // sessionId stays empty and no welcome event is sent.
        val triple = (requireActivity() as StreamActivity).pageConfig()
        val iconRes = AlipayResources.DrawableRes.aq_agent_skill_icon
        val title = resources.getString(AlipayResources.StringRes.libs_aq_agents_title)
        AgentScreen(title, iconRes) {
            exitAqAgent()
        }
        triple?.third?.let {
            // Stored so that a later exitAqAgent clears the stream record of this same session.
            sessionId = it
            viewModel.sendEvent(AgentEvent.InsertWelcome(it, ""))
        }

    }

    private val viewModel: AgentViewModel by instance()
    /**
     * Empty until the page config supplies a value, in which case ClearStreamRecord is sent with
     * an empty id.
     */
    private var sessionId = ""

    /**
     * Recognition is cancelled and Alipay exited before the records are cleared, and
     * finishAndRemoveTask comes last so that the activity is gone from the recent-tasks list as
     * well.
     */
    private fun exitAqAgent() {
        AiSpeechEngine.INSTANCE.postSpeechRecognizerCancelEvent()
        AlipaySDKManager.INSTANCE.alipayExit("aqagent")
        viewModel.sendEvent(AgentEvent.ClearStreamRecord(sessionId))
        requireActivity().finishAndRemoveTask()
    }

    private fun isSatisfiedMaxTimeInterval(
        preItem: ChatRecord?,
        current: ChatRecord
    ): Boolean {
        // A missing previous record counts as timestamp 0, so the first item shows its time
        // whenever its own timestamp is at least MAX_TIME_INTERVAL. Example: previous 1000 and
        // current 181000 gives 180000 >= 180000, so the time is shown; with current 180999 the gap
        // is 179999, so it is hidden.
        val preTimestamp = preItem?.timestamp ?: 0L
        return current.timestamp - preTimestamp >= MAX_TIME_INTERVAL
    }


    @Composable
    fun AgentScreen(titleStr: String, iconId: Int, onExit: () -> Unit) {
        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(ColorPalette.palette77)
        ) {
            // There are seven references, one for each child that is placed below.
            val (bg, aqTitle, desc, topBar, avatar, list, agTip) = createRefs()
            Image(
                painterResource(AlipayResources.DrawableRes.ic_aq_agent_bg),
                "",
                modifier = Modifier.constrainAs(bg) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentScale = ContentScale.Crop
            )

            // statusBarsPadding is applied after constrainAs, so the bar stays at the parent's top
            // while its contents are pushed below the status bar.
            TopBar(Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }.statusBarsPadding(), onExit)

            Image(
                painterResource(iconId),
                "",
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(avatar) {
                        top.linkTo(parent.top, margin = SizeTokens.dpSize952)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize792)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize792)

                        width = Dimension.fillToConstraints
                    }.fadingBottomEdge(FADING_EDGE_BOTTOM_OFFSET)
            )

            Text(
                text = titleStr,
                modifier = Modifier.constrainAs(aqTitle) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The negative margin pulls the title up by dpSize109 so that it overlaps the
                    // faded lower part of the avatar.
                    top.linkTo(avatar.bottom, margin = (-SizeTokens.dpSize109))
                }, color = colorResource(AlipayResources.ColorRes.color_13113E),
                fontSize = SizeTokens.fontSize32,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(AlipayResources.StringRes.libs_aq_agents_desc),
                modifier = Modifier.constrainAs(desc) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(aqTitle.bottom, margin = SizeTokens.dpSize10)
                }, color = colorResource(AlipayResources.ColorRes.color_92A4BB),
                fontSize = SizeTokens.fontSize14,
                textAlign = TextAlign.Center
            )

            // Both dimensions fill their constraints, so the list takes whatever height remains
            // between the description and the tip image and scrolls within it.
            ListScreen(modifier = Modifier.constrainAs(list) {
                top.linkTo(desc.bottom, margin = SizeTokens.dpSize192)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(agTip.top)

                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            })



            // The list's bottom is linked to this image's top, so moving the dpSize51 bottom
            // margin also changes the list height.
            Image(
                painterResource(AlipayResources.DrawableRes.ai_generated_tip),
                "",
                modifier = Modifier.constrainAs(agTip) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize15)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize15)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize51)
                }
            )
        }
    }

    @Composable
    fun ListScreen(modifier: Modifier) {
        val listState = rememberLazyListState()

        // 监听列表变化，实时滚动到底部
        LaunchedEffect(viewModel.records.size, viewModel.records.lastOrNull()?.responseContent?.value) {
            // The +1 targets the ServiceBox item that follows the records. With 3 records,
            // lastIndex is 2 and the scroll goes to index 3, so the last message ends up above the
            // spacer. With no records, lastIndex is -1, the value becomes 0, and no scroll
            // happens.
            val lastIndex = viewModel.records.lastIndex + 1
            if (lastIndex > 0) {
                listState.animateScrollToItem(lastIndex)
            }
        }
        Box(modifier, contentAlignment = Alignment.TopStart) {
            LazyColumn(
                Modifier
                    .padding(top = SizeTokens.dpSize8)
                    .fadingTopEdge(FADING_EDGE_TOP_OFFSET)
                    .fadingBottomEdge(FADING_EDGE_BOTTOM_OFFSET),
                listState,
                contentPadding = PaddingValues(
                    horizontal = SizeTokens.dpSize28,
                    vertical = SizeTokens.dpSize20
                ),
                verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20)
            ) {
                // Each record is compared with the one before it to decide whether to show a time;
                // at index 0, getOrNull returns null.
                itemsIndexed(viewModel.records) { index, record ->
                    val isItem = isSatisfiedMaxTimeInterval(
                        viewModel.records.getOrNull(index - 1),
                        record
                    )
                    ItemContentChat(
                        context = requireContext(),
                        record = record,
                        showTime = isItem
                    )
                }

                // Always appended last, which the +1 in the scroll effect relies on.
                item {
                    ServiceBox()
                }
            }
        }
    }

    @Composable
    fun TopBar(modifier: Modifier, onExit: () -> Unit) {
        ConstraintLayout(
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SizeTokens.dpSize28,
                    vertical = SizeTokens.dpSize8,
                )
        ) {
            val (exitRef, moreRef) = createRefs()
            // Both buttons share the height dpSize873 and are centred vertically, one linked to
            // the start edge and one to the end edge.
            IconButton(
                onClick = { onExit() }, modifier = Modifier.constrainAs(exitRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.value(SizeTokens.dpSize873)
                }
            ) {
                ExitIcon()
            }
            IconButton(
                onClick = { HexaRouter.Alipay.navigateToMoreService(this@AgentFragment) },
                modifier = Modifier.constrainAs(moreRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.value(SizeTokens.dpSize873)
                }
            ) {
                MoreIcon()
            }
        }
    }


    /**
     * Drawn as a fixed 41 dp square, the same size as MoreIcon.
     */
    @Composable
    fun ExitIcon() {
        Image(
            painter = painterResource(id = R.drawable.aq_agent_exit),
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier
                .width(SizeTokens.dpSize41)
                .height(SizeTokens.dpSize41),
        )
    }

    /**
     * Uses the same 41 dp square as ExitIcon, so change both sizes together.
     */
    @Composable
    fun MoreIcon() {
        Image(
            painter = painterResource(id = R.mipmap.ic_more_service),
            contentDescription = "",
            modifier = Modifier
                .width(SizeTokens.dpSize41)
                .height(SizeTokens.dpSize41),
        )
    }

    // Spacer item placed in the service list
    @Composable
    fun LazyItemScope.ServiceBox() {
        // Has a fixed height and no content.
        Box(modifier = Modifier.height(SizeTokens.dpSize62))
    }

    override fun onDestroy() {
        Timber.d("AgentFragment Destroy exit")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("AqActivity create")

        // Receives the fragment lifecycle, whereas the review observer below uses the view
        // lifecycle owner.
        viewModel.observerAiSpeechChat(lifecycle)

        // Only true triggers an exit; a false value is ignored.
        viewModel.reviewResult.observe(viewLifecycleOwner) {
            if (it) {
                Timber.d("aq exit caused by content review blocked")
                exitAqAgent()
            }
        }
    }


    companion object {
        /**
         * Minimum gap between consecutive record timestamps before a time is shown again.
         */
        private const val MAX_TIME_INTERVAL = 180_000L
        /**
         * Passed to fadingTopEdge on the chat list.
         */
        private const val FADING_EDGE_TOP_OFFSET = 0.2f
        /**
         * Shared by the avatar's and the list's fadingBottomEdge.
         */
        private const val FADING_EDGE_BOTTOM_OFFSET = 0.8f
    }

}

/*
 * Renders a full-screen agent chat page in Compose with a top bar, a faded avatar image and a
 * scrolling list of chat records held by AgentViewModel. The title, avatar URL and session id each
 * resolve through the same fallback chain: the activity's pageConfig triple first, then
 * MiLiteComponent.agentImageInfo, then a string resource, a fixed URL or the speech engine's
 * transaction id. updateConfig runs from two launched effects and sends the InsertWelcome event at
 * most once while the remembered flag stays true. onViewCreated starts the view model's
 * speech-chat observation, and the list scrolls to its end whenever the record count or the last
 * response changes.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import coil.compose.AsyncImage
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.lannerex.supervision.library.base.basecommon.extension.fadingTopEdge
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.chat.ItemContentChat
import com.xiaomi.aimiwear_ui.service.MiLiteComponent
import com.xiaomi.aimiwear_ui.streamDialog.StreamActivity
import com.xiaomi.aimiwear_ui.streamDialog.domain.AgentEvent
import com.xiaomi.aimiwear_ui.streamDialog.vm.AgentViewModel
import com.xiaomi.aimiwear_ui.theme.color00AFFA
import com.xiaomi.aimiwear_ui.theme.dp_160
import com.xiaomi.aimiwear_ui.theme.dp_20
import com.xiaomi.aimiwear_ui.theme.dp_251
import com.xiaomi.aimiwear_ui.theme.dp_28
import com.xiaomi.aimiwear_ui.theme.dp_384
import com.xiaomi.aimiwear_ui.theme.dp_397
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.dp_80

class AgentFragment : BaseComposeFragment() {
    /**
     * The ViewModel is created lazily on first access and scoped to this fragment through
     * ViewModelProvider(this), so every composable here reads the same instance.
     */
    internal val viewModel: AgentViewModel by lazy {
        ViewModelProvider(this)[AgentViewModel::class.java]
    }

    companion object {
        /**
         * This is the upper bound for the avatar width in AgentScreen; the avatar is narrower only
         * when the screen width minus 28 dp per side is smaller.
         */
        val AVATAR_MAX_WIDTH = dp_384
    }

    /**
     * The initial title and icon are computed inside remember, so they are fixed for this
     * composition; later changes arrive only through updateConfig writing to the same states.
     */
    override val contentView: @Composable () -> Unit = {
        val activity = requireActivity() as StreamActivity
        val config = activity.pageConfig()
        val agentImageInfo = MiLiteComponent.agentImageInfo
        val titleStr = remember {
            mutableStateOf(
                config?.first?.takeIf { it.isNotEmpty() } ?: agentImageInfo?.pageTitle?.takeIf { it.isNotEmpty() } ?: getResources().getString(
                    R.string.libs_agent_english
                )
            )
        }
        val iconUrl = remember {
            mutableStateOf(
                config?.second?.takeIf { it.isNotEmpty() } ?: agentImageInfo?.avatar?.takeIf { it.isNotEmpty() } ?: "https://assets.example/anonymous/file/default-avatar"
            )
        }

        val sessionInserted = remember { mutableStateOf(false) }
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AgentFragment", "contentView, agentInfo = $agentImageInfo, config = $config")
        }

        // First effect to check and insert session
        LaunchedEffect(Unit) {
            updateConfig(titleStr, iconUrl, sessionInserted)
        }

        LaunchedEffect(Unit) {
            // Both effects are keyed on Unit and run once each. The second one calls updateConfig
            // again only when the first found no session id, and it re-reads pageConfig and
            // agentImageInfo at that moment.
            if (!sessionInserted.value) {
                updateConfig(titleStr, iconUrl, sessionInserted)
            }
        }

        AgentScreen(titleStr =  titleStr.value, iconUrl = iconUrl.value, onExit = { requireActivity().finish() })
    }

    /**
     * Re-reads all sources with the same fallback chains as contentView. It writes the title and
     * icon only when they differ, then sends InsertWelcome if a session id now exists.
     */
    private fun updateConfig(
        titleStr: MutableState<String>,
        iconUrl: MutableState<String>,
        sessionInserted: MutableState<Boolean>
    ) {
        val activity = requireActivity() as StreamActivity
        val config = activity.pageConfig()
        val agentImageInfo = MiLiteComponent.agentImageInfo
        val newTitle = config?.first?.takeIf { it.isNotEmpty() } ?: agentImageInfo?.pageTitle?.takeIf { it.isNotEmpty() } ?: getResources().getString(
            R.string.libs_agent_english
        )
        if (titleStr.value != newTitle) {
            titleStr.value = newTitle
        }
        val newIconUrl = config?.second?.takeIf { it.isNotEmpty() } ?: agentImageInfo?.avatar?.takeIf { it.isNotEmpty() } ?: "https://assets.example/anonymous/file/default-avatar"
        if (iconUrl.value != newIconUrl) {
            iconUrl.value = newIconUrl
        }
        // Unlike the title and icon, this chain can end in null when the speech engine has no
        // non-empty transaction id.
        val sessionId = config?.third?.takeIf { it.isNotEmpty() } ?: agentImageInfo?.sessionId?.takeIf { it.isNotEmpty() } ?: AiSpeechEngine.INSTANCE.transactionId?.takeIf { it.isNotEmpty() }
        val welcomeDesc = agentImageInfo?.desc?.takeIf { it.isNotEmpty() }

        // The title and icon updates above still apply when this returns early; only the welcome
        // insertion is skipped.
        if (sessionId.isNullOrEmpty() || sessionInserted.value) return
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AgentFragment", "Loading records with sessionId = $sessionId, welcomeDesc = $welcomeDesc")
        }
        // A missing description is sent as an empty string, so the event always carries a non-null
        // text.
        viewModel.sendEvent(AgentEvent.InsertWelcome(sessionId, welcomeDesc ?: ""))
        sessionInserted.value = true
    }

    // True when at least three minutes passed since the previous record
    internal fun isSatisfiedMaxTimeInterval(previous: ChatRecord?, record: ChatRecord): Boolean {
        // With no previous record the baseline is 0, so the first item shows its time whenever its
        // timestamp is at least 180000. For example, 100000 followed by 250000 gives a gap of
        // 150000, which hides the time.
        val previousTimestamp = previous?.timestamp ?: 0L
        return record.timestamp - previousTimestamp >= 180000L
    }

    @Composable
    fun AgentScreen(titleStr: String, iconUrl: String, onExit: () -> Unit) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .background(color00AFFA)
        ) {
            // For example, a 360 dp maxWidth gives 360 − 56 = 304 dp, which is used unless
            // AVATAR_MAX_WIDTH is smaller.
            val contentWidth = minOf(
                maxWidth - dp_28 - dp_28,
                AVATAR_MAX_WIDTH
            )
            // The constant already lies inside 0.42..0.65, so coerceIn leaves it unchanged. With
            // dp_397 as 397 dp, the height is about 192 dp, inside the 160..251 dp clamp.
            val ratio = 0.4836272f.coerceIn(0.42f, 0.65f)
            val avatarHeight = (dp_397 * ratio).coerceIn(dp_160, dp_251)

            // The top bar is pinned to the top, the avatar sits directly under it, and the list
            // takes the remaining height down to the parent bottom.
            ConstraintLayout(Modifier.fillMaxSize()) {
                val (topBar, avatar, list) = createRefs()

                TopBar(
                    modifier = Modifier
                        .constrainAs(topBar) {
                            top.linkTo(parent.top)
                        },
                    titleStr = titleStr,
                    onExit = onExit
                )

                ListScreen(
                    modifier = Modifier
                        .constrainAs(list) {
                            top.linkTo(avatar.bottom)
                            bottom.linkTo(parent.bottom)
                            // fillToConstraints makes the list height the space between the avatar
                            // bottom and the parent bottom, so the list scrolls inside that area.
                            height = Dimension.fillToConstraints
                        },
                )

                FadedImage(iconUrl, modifier = Modifier
                    .width(contentWidth)
                    .height(avatarHeight)
                    .constrainAs(avatar) {
                        // The avatar is centered horizontally because it is linked to both parent
                        // edges while its width is fixed by contentWidth.
                        top.linkTo(topBar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    })
            }
        }
    }

    @Composable
    fun FadedImage(
        url: String,
        modifier: Modifier
    ) {

        Box(modifier = modifier) {
            // The image fills the width and keeps its aspect ratio with Fit, aligned to the top.
            // The 80 dp white gradient below covers the bottom edge of the box.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Fit
            )

            // 向边框渐变层
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dp_80)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White,
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
        }
    }

    @Composable
    fun ListScreen(
        modifier: Modifier
    ) {
        // 列表
        val listState = rememberLazyListState()
        val records = viewModel.records

        // The last record's response text is included in the key, so a streaming reply that grows
        // without adding records still triggers the scroll.
        val lastRecordId = records.lastOrNull()?.responseContent?.value
        LaunchedEffect(records.size, lastRecordId ) {
            // Scroll to the trailing item after the last record
            val totalItems = viewModel.records.lastIndex + 1
            if (totalItems > 0) {
                // Index totalItems is the trailing Spacer item, because records use indices
                // 0..lastIndex; with 3 records this scrolls to index 3.
                listState.animateScrollToItem(totalItems)
            }
        }
        Box(
            modifier = modifier,
        ) {
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(horizontal = dp_28, vertical = dp_20),
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(top = dp_8)
                    .fadingTopEdge(0.2f),
                verticalArrangement = Arrangement.spacedBy(dp_20)
            ) {
                val items = viewModel.records
                // The previous record comes from getOrNull(index − 1), which is null for index 0,
                // so the first item falls back to the zero baseline in isSatisfiedMaxTimeInterval.
                itemsIndexed(items) { index, record ->
                    ItemContentChat(
                        requireContext(),
                        record = record,
                        showTime = isSatisfiedMaxTimeInterval(items.getOrNull(index - 1), record),
                        isStreamItem = true
                    )
                }
                // This empty item gives the auto-scroll a target past the last record, so the end
                // of the final bubble is brought into view.
                item {
                    Spacer(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }

    @Composable
    fun TopBar(
        modifier: Modifier,
        titleStr: String,
        onExit: () -> Unit
    ) {
        ConstraintLayout(modifier = modifier
            .fillMaxWidth()
            .padding(dp_28, dp_8)
        ) {
            val (title, closeIcon) = createRefs()

            Text(
                titleStr,
                color = Color.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    // The title is ellipsized on one line and stretches from the start edge to 8
                    // dp before the close icon, so long titles never overlap the icon.
                    end.linkTo(closeIcon.start, dp_8)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
            )

            Image(
                painter = painterResource(id = R.drawable.aimiwear_libs_floating_close),
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = onExit)
                    .constrainAs(closeIcon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AgentFragment", "onViewCreated")
        }
        // The fragment's own lifecycle is passed, not the view lifecycle, so the observation
        // follows the fragment rather than its view.
        viewModel.observerAiSpeechChat(this.lifecycle)
    }
}

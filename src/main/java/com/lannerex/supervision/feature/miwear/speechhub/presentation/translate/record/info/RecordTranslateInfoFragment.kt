/*
 * Shows one saved translation record as a Compose screen: a title bar, the record's timestamp, a
 * paged list of face-to-face translation entries and a bottom audio playback bar. onViewCreated
 * reads the record from the "translate_item" argument and sends it to the view model as Init.
 * After that, all screen content is rendered from viewModel.mState, collected as Compose State.
 * User actions go back only as RecordInfoEvent values through sendEvent. One-shot RecordInfoEffect
 * values from mEffect are handled by handelEffect, which either shows a toast or builds a text
 * export of the record and copies it to the clipboard.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.ProgressBar
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance

/**
 * 定义RecordTranslateInfoFragment类，继承自BaseComposeFragment，用于展示记录翻译信息的界面。
 */
class RecordTranslateInfoFragment : BaseComposeFragment() {

    /**
     * 使用kodein依赖注入获取RecordTranslateInfoViewModel实例。
     */
    internal val viewModel: RecordTranslateInfoViewModel by instance()

    /**
     * 定义界面内容，使用Compose框架构建。
     */
    override val contentView: @Composable () -> Unit = {
        // 从ViewModel中获取状态
        val state = viewModel.mState.collectAsState()

        // 主布局
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette09),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题栏
            CommonTitleBar(
                title = state.value.item?.nickName?.takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.libs_real_translate_title),
                modifier = Modifier.fillMaxWidth(),
                true,
                onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }, // 返回上一页
                rightIcon = R.drawable.ic_copy,
                onRightClick = { viewModel.sendEvent(RecordInfoEvent.Play) },// 复制按钮点击事件
            )
            // 时间区域
            TimeView(state.value.item)
            // 聊天内容列表
            F2fTranslateRecordListScreen(
                Modifier.fillMaxWidth().weight(1f),
                records = state.value.f2fTranslateRecords,
                isLoadingMore = state.value.isF2fRecordsLoading && state.value.f2fRecordsCurrentPage > 0,
                canLoadMore = state.value.canF2fRecordsLoadMore,
                onLoadMore = { viewModel.sendEvent(RecordInfoEvent.Pause) }
            )
            // 底部音频播放控制处理器
            BottomAction(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                onPlayOrPause = { viewModel.sendEvent(RecordInfoEvent.Stop) },
                onProgressDrag = { progress -> viewModel.sendEvent(RecordInfoEvent.SeekTo(progress)) }
            )
        }

        // 处理一次性事件
        LaunchedEffect(viewModel) {
            // The collector lives in this effect's coroutine, keyed on viewModel, so it starts
            // when the content enters composition and is cancelled when it leaves; each collected
            // effect is handed to handelEffect in order.
            viewModel.mEffect.collect { effect ->
                handelEffect(effect)
            }
        }
    }

    /**
     * Lint's API-level check is suppressed for this method, which reads a Parcelable from the
     * arguments.
     */
    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment has no arguments or no "translate_item" entry; the null
        // is still sent as Init.
        val bean = arguments?.getParcelable<RecordTranslateBean>("translate_item")
        // Init is sent on every onViewCreated call, so recreating the view sends it again with the
        // same arguments.
        viewModel.sendEvent(RecordInfoEvent.Init(bean))
    }

    /**
     * 底部音频播放控制处理器
     */
    @Composable
    private fun BottomAction(
        modifier: Modifier,
        state: State<RecordInfoState>,
        onPlayOrPause: () -> Unit,
        onProgressDrag: (Float) -> Unit
    ) {
        // 构建一个包含进度条的底部行布局
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(SizeTokens.dpSize20)
                .background(
                    ColorPalette.palette82,
                    shape = RoundedCornerShape(SizeTokens.dpSize20)
                )
        ) {
            // Both boxes use the same rounded shape and full width, so this palette61 fill is
            // painted over the outer palette82 fill. The outer padding lies outside both fills
            // because it is applied before background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ColorPalette.palette61,
                        shape = RoundedCornerShape(SizeTokens.dpSize20)
                    )
            ) {
                // 播放控制行
                PlayAction(
                    state = state,
                    onPlayOrPause = onPlayOrPause,
                    onProgressDrag = onProgressDrag
                )
            }
        }
    }


    /**
     * 渲染单条面对面翻译记录的原文与译文
     */
    @Composable
    private fun F2fRecordItem(record: F2fTranslateRecord) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Empty source or target text is skipped entirely, so a record with both empty renders
            // as an empty column.
            if (record.srcStr.isNotEmpty()) {
                StyledOriginalText(R.string.txt_translate_src, record.srcStr)
            }
            if (record.destStr.isNotEmpty()) {
                // The spacer depends only on the target being present, so a record without source
                // text starts with this gap above its target line.
                Spacer(Modifier.height(SizeTokens.dpSize122))
                StyledOriginalText(R.string.txt_translate_desc, record.destStr)
            }
        }
    }

    /**
     * Label and value are rendered as a single Text built from an AnnotatedString, so a long value
     * wraps under the label as one paragraph instead of sitting beside it as in ItemContent.
     */
    @Composable
    fun StyledOriginalText(@StringRes tips: Int, originalText: String) {
        val annotatedText = buildAnnotatedString {
            withStyle(style = SpanStyle(color = ColorPalette.palette26)) {
                // The label ends with a full-width colon, the same separator copyAllDbText writes.
                // It is styled with palette26, while the value below uses palette19.
                append("${stringResource(tips)}：")
            }
            withStyle(style = SpanStyle(color = ColorPalette.palette19)) {
                append(originalText)
            }
        }
        // Colors come from the spans, so this TextStyle sets only size, weight, alignment and line
        // height.
        Text(
            text = annotatedText,
            style = TextStyle(
                fontSize = SizeTokens.fontSize151,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize32,
            )
        )
    }

    /**
     * 显示聊天内容的列表
     *
     * @param modifier 样式修饰符。
     * @param records  要显示的F2F翻译记录列表。
     */
    @Composable
    private fun F2fTranslateRecordListScreen(
        modifier: Modifier,
        records: List<F2fTranslateRecord>,
        isLoadingMore: Boolean,
        canLoadMore: Boolean,
        onLoadMore: () -> Unit
    ) {
        // The list state is remembered here so the scroll position survives recomposition, and the
        // load-more effect below can observe its layout.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(horizontal = SizeTokens.dpSize20),
            verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20)
        ) {
            // Each record is keyed by its id, which keeps the scroll position stable when pages
            // are added; ids must be unique across all loaded pages because LazyColumn rejects
            // duplicate keys.
            records.forEachIndexed { index, record ->
                item(key = record.id) {
                    F2fRecordItem(record)
                }
            }

            // The spinner is an extra list item after the records, so it counts in totalItemsCount
            // while shown; the caller passes true only while a page after page 0 is loading.
            if (isLoadingMore) {
                item {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
        // Restarting on records.size, isLoadingMore and canLoadMore cancels the previous
        // collector, so the scroll position is checked afresh after each page arrives or loading
        // ends.
        LaunchedEffect(
            listState,
            records.size,
            isLoadingMore,
            canLoadMore
        ) {
            // No collector runs while a page is loading or when no more pages exist. Because the
            // caller's isLoadingMore also requires f2fRecordsCurrentPage > 0, it is false while
            // page 0 loads.
            if (!isLoadingMore && canLoadMore) {
                // snapshotFlow emits the current visible items at once and again whenever they
                // change, so a list short enough to show its end triggers loading without any
                // scrolling.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                    .collect { items ->
                        val lastIndex = items.lastOrNull()?.index ?: return@collect
                        val total = listState.layoutInfo.totalItemsCount
                        // With 20 items and SCROLL_BUFFER 5, loading is requested once index 15 or
                        // later is visible; with fewer than 5 items the threshold is negative, so
                        // any visible item triggers it. onLoadMore is called for every emission
                        // meeting the threshold until isLoadingMore turns true and restarts this
                        // effect.
                        if (lastIndex >= total - SCROLL_BUFFER) onLoadMore()
                    }
            }
        }
    }

    /**
     * Label and value are placed as two separate Texts in a ConstraintLayout, with the value
     * starting at the label's end and sharing its top edge.
     */
    @Composable
    private fun ItemContent(modifier: Modifier,  @StringRes tips: Int,text: String) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
        ) {
            val (tipText, card) = createRefs()
            ItemText(
                modifier = Modifier.constrainAs(tipText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = stringResource(tips) + "：",
                color = ColorPalette.palette26
            )
            ItemText(
                modifier = Modifier.constrainAs(card) {
                    top.linkTo(tipText.top)
                    start.linkTo(tipText.end)
                },
                text = text,
                color = ColorPalette.palette19
            )
        }
    }

    /**
     * The color is carried inside TextStyle, so one composable serves both the palette26 label and
     * the palette19 value.
     */
    @Composable
    private fun ItemText(modifier: Modifier, text: String, color: Color) {
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = color,
                fontSize = SizeTokens.fontSize151,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.fontSize32,
            ),
        )
    }

    /**
     * 播放操作的Composable函数
     * 用于显示播放控制和进度条
     *
     * @param state 当前音频播放的状态，包括播放进度和是否正在播放
     * @param onPlayOrPause 播放或暂停操作的点击事件处理函数
     * @param onProgressDrag 进度条拖动事件处理函数
     */
    @Composable
    private fun PlayAction(
        state: State<RecordInfoState>,
        onPlayOrPause: () -> Unit,
        onProgressDrag: (Float) -> Unit
    ) {
        // The fixed height is set before the padding, so the padding is taken out of that height
        // rather than added to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize49)
                .padding(SizeTokens.dpSize122),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 用于跟踪用户是否正在拖动进度条
            // 记录是否正在拖拽中
            /**
             * 防止更新进度条
             */
            var isProgressBarPaused by remember { mutableStateOf(false) }

            // currentProgress feeds only the fraction below, while the time label reads
            // playbackProgress directly. isProgressBarPaused above is remembered across
            // recompositions and set only by ProgressBar through onDraggingChange.
            val currentProgress = state.value.playbackProgress

            // 播放
            Image(
                painter = painterResource(
                    id = if (state.value.isPlaying && !isProgressBarPaused)
                        R.drawable.ic_translate_pause
                    else
                        R.drawable.ic_translate_play
                ),
                contentDescription = "icon",
                modifier = Modifier
                    .size(SizeTokens.dpSize33)
                    .clickable {
                        // The click is forwarded even during a drag. The icon shows pause only
                        // when playing and not dragging, and play otherwise.
                        onPlayOrPause.invoke()
                    }
            )
            // 当前进度时间
            TimeText(
                modifier = Modifier.padding(horizontal = SizeTokens.dpSize122),
                text = TranslateHelper.formatMillisHms(state.value.playbackProgress)
            )
            // 拖动时处理器
            val progressFloat =
                if (state.value.totalDuration > 0) {
                    // This is the fraction of playback done; for example, progress 30000 against a
                    // total of 120000 gives 0.25. No clamping is applied, so a progress beyond the
                    // total gives a value above 1.
                    currentProgress.toFloat() / state.value.totalDuration.toFloat()
                } else {
                    // A total of zero or below yields 0 instead of dividing, which for floats
                    // would give NaN or Infinity.
                    0f
                }
            // The drag flag is passed as the third argument, and dragged values reach
            // onProgressDrag unchanged; the caller wraps them in RecordInfoEvent.SeekTo.
            ProgressBar(
                modifier = Modifier
                    .weight(1f)
                    .height(SizeTokens.dpSize3),
                progress = progressFloat,
                isProgressBarPaused,
                onProgressDrag,
                onDraggingChange = { isProgressBarPaused = it }
            )
            // 总时间时间
            TimeText(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize122,
                    end = SizeTokens.dpSize4,
                ),
                text = TranslateHelper.formatMillisHms(state.value.totalDuration)
            )

        }
    }

    /**
     * Shows the timestamp formatted by TranslateHelper.formatDateTimeSlash; when item is null it
     * renders nothing and takes no space.
     */
    @Composable
    private fun TimeView(item: RecordTranslateBean?) {
        item?.apply {
            TimeText(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize20,
                    bottom = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize7,
                ),
                text = TranslateHelper.formatDateTimeSlash(item.timestamp)
            )
        }
    }

    /**
     * Shared by the timestamp and both playback time labels, all drawn in timeTextColor with a
     * serif font.
     */
    @Composable
    private fun TimeText(modifier: Modifier, text: String) {
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = ColorPalette.timeTextColor,
                fontSize = SizeTokens.fontSize7,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily.Serif,
                textAlign = TextAlign.Start,
            ),
        )
    }

    /**
     * 将标题、时间、原文及译文复制到剪贴板
     */
    private fun copyAllDbText(records: List<F2fTranslateRecord>, item: RecordTranslateBean?) {
        // requireContext throws if the fragment is not attached; here this method is called only
        // from handelEffect.
        val context = requireContext()
        val sb = StringBuilder().apply {
            // 1. 标题（nickName）
            val nickName = item?.nickName?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.libs_real_translate_title)
            // The title is always written, followed by a blank line, and falls back to the same
            // string resource the title bar uses.
            append(nickName).append("\n\n")

            // 2. 时间
            item?.apply {
                // Everything after the title needs item, so with a null item the export holds only
                // the title.
                append(TranslateHelper.formatDateTimeSlash(timestamp)).append("\n\n")

                // 3. 优先循环插入“聊天内容”
                if (records.isNotEmpty()) {
                    // Labels are read once before the loop and joined to each text with a
                    // full-width colon, matching the on-screen StyledOriginalText format.
                    val srcRecord = context.getString(R.string.txt_translate_src)
                    val desRecord = context.getString(R.string.txt_translate_desc)
                    records.forEachIndexed { index, record ->
                        if (record.srcStr.isNotEmpty()) {
                            append(srcRecord).append("：").append(record.srcStr).append("\n")
                        }
                        if (record.destStr.isNotEmpty()) {
                            append(desRecord).append("：").append(record.destStr).append("\n")
                        }
                        // A blank line separates records, but none follows the last one. For
                        // example, records (src "A", dest "B") and (src "C", no dest) give
                        // "src：A\ndesc：B\n\nsrc：C\n", where src and desc stand for the two labels.
                        if (index != records.size - 1) {
                            append("\n")
                        }
                    }
                } else {
                    // 4. 若聊天内容为空，则输出翻译原文/目标文
                    if (srcStr.isNotEmpty() || destStr.isNotEmpty()) {
                        // With no loaded records, the bean's own srcStr and destStr are exported
                        // instead, each line written only when its text is non-empty.
                        if (srcStr.isNotEmpty()) {
                            append(context.getString(R.string.txt_translate_src)).append("：")
                                .append(srcStr).append("\n")
                        }
                        if (destStr.isNotEmpty()) {
                            append(context.getString(R.string.txt_translate_desc)).append("：")
                                .append(destStr).append("\n")
                        }
                    }
                }

            }
        }

        if (sb.isNotEmpty()) {
            // Only one trailing newline is removed. A null item leaves "title\n\n", which becomes
            // "title\n"; the record example above ends in "src：C" because each record line ends
            // with exactly one newline.
            if (sb.last() == '\n') sb.setLength(sb.length - 1)
            val finalStr = sb.toString()
            // The whole export is copied as one string, and then a success toast is shown.
            InputUtils.copyToClipboard(context, finalStr)
            toastImpl(getString(R.string.tips_copy_success_two))
        }
    }

    /**
     * Called for each effect collected in contentView. A copy request combines the records carried
     * by the effect with the item read from the state at that moment.
     */
    internal fun handelEffect(effect: RecordInfoEffect) {
        when (effect) {
            is RecordInfoEffect.ShowTips -> toastImpl(effect.msg)
            is RecordInfoEffect.OnAllF2fRecordsLoaded -> {
                copyAllDbText(effect.records, viewModel.mState.value.item)
            }
        }
    }

    /**
     * 显示Toast消息
     * 用于向用户提供简短的消息提示
     *
     * @param message 待显示的消息内容
     */
    private fun toastImpl(message: String) {
        // The context is read at call time, so, like copyAllDbText, this throws if the fragment
        // has been detached.
        requireContext().launchToast(msg = message)
    }

    companion object {
        /**
         * 距离列表底部还剩多少项时开始加载更多
         */
        private const val SCROLL_BUFFER = 5
    }
}

/*
 * Shows a face-to-face translation screen in Compose. It renders the state collected from
 * viewModel.mState in one of two layouts: a single shared list with two speak buttons, or two
 * halves with one per speaker. Taps, long presses, language pickers and dialogs become
 * TranslateAction events sent to the view model. One-shot TranslateEffect values come back through
 * mEffect and end up as toasts. The pop-up flags are mutableStateOf fields that both composables
 * and callbacks write. Call order matters: onCreate registers the permission launcher that
 * onResume later uses, and onViewCreated sends Init with the view lifecycle.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.component.PermissionDenyPop
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.LanguageChoosePop
import com.lannerex.supervision.feature.miwear.speechhub.compont.LanguageSwitcher
import com.lannerex.supervision.feature.miwear.speechhub.compont.F2fTranslateDeleteDialog
import com.lannerex.supervision.feature.miwear.speechhub.compont.F2fTranslateTitleBar
import com.lannerex.supervision.feature.miwear.speechhub.compont.F2fRecordItemMenu
import com.lannerex.supervision.feature.miwear.speechhub.compont.TextTitle
import com.lannerex.supervision.feature.miwear.speechhub.compont.detectPressGestures
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.drakeet.support.toast.ToastCompat
import org.kodein.di.generic.instance
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Owns only the pop-up flags and the chosen language role; the records, recording flags, languages
 * and layout all come from the view model.
 */
class Face2fTranslateFragment : BaseComposeFragment() {
    companion object {
        /**
         * Passed to detectPressGestures as its press-time argument for every ActionButton on the
         * screen.
         */
        private const val BTN_LONG_PRESS_TIME = 200L

        //翻转180度
        private const val REVERSE_DEGREES = 180f
    }

    /**
     * Injected through Kodein's instance(); it is internal, and the fragment itself is handed to
     * ListScreenLazyColumnLambda.
     */
    internal val viewModel: Face2fTranslateViewModel by instance()

    /**
     * Assigned in onCreate; requestRecordAudioPermission reads it from onResume, which runs later,
     * so it is set by then.
     */
    private lateinit var audioPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Set to true by onAudioPermissionDeny and passed to PermissionDenyPop in PopWinDialog.
     */
    private val visiblePermissionPop = mutableStateOf(false)
    /**
     * Raised by the title bar's delete action; the same state object goes to
     * F2fTranslateDeleteDialog, whose callback sends TranslateAction.Dismiss.
     */
    internal val visibleClearPop = mutableStateOf(false)
    /**
     * Every ListScreen's F2fRecordItemMenu shares this one flag, so in two-way mode a scroll in
     * either half hides the menu.
     */
    internal val visibleItemMenu = mutableStateOf(false)
    /**
     * Opens LanguageChoosePop; the role below records which language chip was tapped, with true
     * mapped to Primary and false to Secondary.
     */
    private val visibleLanguageSwitchProp = mutableStateOf(false)
    private val languageSwitchClickRole = mutableStateOf<SpeakerRole>(SpeakerRole.Primary)

    /**
     * Collects mState as Compose State, so each emission recomposes the title bar and whichever
     * content layout is chosen.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onLayoutSwitch only sends TranslateAction.Refresh; the layout shown next depends on
            // the layoutWay the view model then emits.
            F2fTranslateTitleBar(
                state = state,
                onBack = {
                    findNavController().popBackStack()
                },
                onLayoutSwitch = {
                    viewModel.sendEvent(TranslateAction.Refresh)
                },
                onDelete = {
                    visibleClearPop.value = true
                }
            )
            // Default draws the one-way list with a shared bottom bar; any other layoutWay gets
            // the two stacked halves.
            if (state.value.layoutWay == LayoutWay.Default) {
                ContentOneWay(
                    modifier = Modifier
                        .weight(1f),
                    state = state
                )
            } else {
                // 上下布局
                ContentTwoWay(
                    modifier = Modifier
                        .weight(1f),
                    state = state
                )
            }
        }

        LaunchedEffect(viewModel) {
            // Keyed on viewModel, so a single collector runs for the composition and each effect
            // is passed to handelEffect.
            viewModel.mEffect.collect {
                handelEffect(it)
            }
        }
        //显示提示
        PopWinDialog(state)

        val loading = state.value.isLoading
        if (loading) {
            // Follows isLoading on every recomposition by calling the base fragment's showLoading
            // or hideLoading.
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * 上下布局 上半部分为副说话人
     */
    @Composable
    fun ContentTwoWay(
        modifier: Modifier,
        state: State<Face2fState>
    ) {
        // When layoutReverse is set, the whole two-way column turns 180 degrees, which swaps which
        // half sits at the bottom; each half may then rotate again on its own.
        Column(
            modifier = modifier
                .fillMaxSize()
                .rotate(
                    if (state.value.layoutReverse) {
                        REVERSE_DEGREES
                    } else {
                        0f
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The upper half passes reverseLayout = true, so ContentTwoWayItem rotates it 180
            // degrees, and it belongs to the Secondary role; both halves get the same records
            // list.
            ContentTwoWayItem(
                modifier = Modifier
                    .weight(1f),
                reverseLayout = true,
                records = viewModel.records,
                speakRole = SpeakerRole.Secondary,
                state = state
            )
            // 之间的分割线
            ContentTwoWayDriver(modifier = Modifier.fillMaxWidth())
            // The lower half is not rotated on its own and belongs to the Primary role.
            ContentTwoWayItem(
                modifier = Modifier.weight(1f),
                reverseLayout = false,
                records = viewModel.records,
                speakRole = SpeakerRole.Primary,
                state = state
            )
        }
    }

    /**
     * 上下布局之间的分割线
     */
    @Composable
    fun ContentTwoWayDriver(modifier: Modifier) {
        // The padding insets the DividerSpacer by the screen's horizontal padding.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.horizontalPadding)
        ) {
            DividerSpacer()
        }
    }

    /**
     * Draws one speaker's half: the record list, the language switcher when this half is chosen
     * for it, and that speaker's speak button, all rotated together when reverseLayout is true.
     */
    @Composable
    fun ContentTwoWayItem(
        modifier: Modifier,
        reverseLayout: Boolean,
        records: List<F2fTranslateRecord>,
        speakRole: SpeakerRole,
        state: State<Face2fState>
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .rotate(
                    if (reverseLayout) {
                        REVERSE_DEGREES
                    } else {
                        0f
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            ListScreen(
                Modifier.fillMaxWidth().weight(1f), speakRole, records, state = state
            )

            // Both flags are read so the button shows this role's state and is disabled while the
            // other role records.
            val recordingGlass = viewModel.glassRecordingState.value
            val recordingPhone = viewModel.phoneRecordingState.value

            // Primary pairs with the glass strings and glassRecordingState, Secondary with the
            // phone strings and phoneRecordingState; the _ing variant shows while that side
            // records.
            val buttonText = when (speakRole) {
                SpeakerRole.Primary -> if (recordingGlass) {
                    R.string.action_speak_glass_ing
                } else {
                    R.string.action_speak_glass
                }

                SpeakerRole.Secondary -> if (recordingPhone) {
                    R.string.action_speak_phone_ing
                } else {
                    R.string.action_speak_phone
                }
            }

            // Only one half gets the switcher. If layoutReverse is false, it goes to the lower,
            // unrotated half. If it is true, it goes to the upper half, whose own 180 turn cancels
            // the outer 180 turn. Either way it ends up upright at the bottom of the screen.
            if (state.value.layoutReverse == reverseLayout) {
                LanguageSwitcher(
                    context = requireContext(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SizeTokens.spaceSmall, bottom = SizeTokens.spaceMedium),
                    originLang = state.value.originLang.desc,
                    targetLang = state.value.targetLang.desc,
                    onLanguageClick = {
                        languageSwitchClickRole.value = if (it){
                            // The tapped side becomes the role given to LanguageChoosePop: true
                            // means Primary, false means Secondary.
                            SpeakerRole.Primary
                        }else{
                            SpeakerRole.Secondary
                        }
                        visibleLanguageSwitchProp.value = true
                    },
                    onLanguageSwitch = {
                        doLanguageSwitch(state)
                    }
                )
            }

            // enable is the inverse of the other role's recording flag, so this button is disabled
            // while the opposite speaker records.
            ActionButton(
                isRecording = if (speakRole == SpeakerRole.Primary) recordingGlass else recordingPhone,
                textResId = buttonText,
                colors = listOf(ColorPalette.gradientEnd, ColorPalette.twoWayGradientEnd),
                cornerShape = RoundedCornerShape(SizeTokens.buttonCorner),
                modifier = (Modifier.width(SizeTokens.buttonWidth)).align(Alignment.CenterHorizontally),
                enable = if (speakRole == SpeakerRole.Primary) !recordingPhone else !recordingGlass,
                onClick = {
                    handleRecordingClick(speakRole)
                },
                onLongPressStart = {
                    startTranslate(speakRole)
                },
                onLongPressEnd = {
                    stopTranslate(speakRole)
                }
            )

            Spacer(Modifier.height(SizeTokens.sectionPadding))
        }
    }

    /**
     * 单向翻译
     */
    @Composable
    fun ContentOneWay(
        modifier: Modifier,
        state: State<Face2fState>
    ) {
        // No wrapper is drawn here: title, list and bottom bar go straight into the caller's
        // Column, which is why the weight(1f) modifier built in contentView can be applied to the
        // list.
        TextTitle(
            stringResource(R.string.libs_f2f_translate_title),
            Modifier
                .fillMaxWidth()
                .padding(start = SizeTokens.horizontalPadding, top = SizeTokens.spaceMedium)
        )
        //列表区域
        ListScreen(modifier = modifier.fillMaxWidth(), records = viewModel.records, state = state)
        // The swap arrow exchanges origin and target through doLanguageSwitch.
        BottomActionOneWay(state = state, onLanguageSwitch = {
            doLanguageSwitch(state)
        })
    }

    /**
     * 单向翻译的底部操作区
     */
    @Composable
    fun BottomActionOneWay(
        modifier: Modifier = Modifier,
        state: State<Face2fState>,
        onLanguageSwitch: () -> Unit
    ) {
        // requireContext is called during composition, so this bar must only compose while the
        // fragment is attached.
        val ctx = requireContext()
        val recordingGlass = viewModel.glassRecordingState.value
        val recordingPhone = viewModel.phoneRecordingState.value

        // Local to this bar. It is true from a long-press start to its end on either button, which
        // keeps both buttons at weight(1f) during a hold instead of one widening.
        val isLongPressActive = remember { mutableStateOf(false) }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.sectionPadding, vertical = SizeTokens.sectionPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LanguageSwitcher(
                context = ctx,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SizeTokens.spaceSmall, bottom = SizeTokens.spaceMedium),
                originLang = state.value.originLang.desc,
                targetLang = state.value.targetLang.desc,
                onLanguageClick = {
                    languageSwitchClickRole.value = if (it){
                        SpeakerRole.Primary
                    }else{
                        SpeakerRole.Secondary
                    }
                    visibleLanguageSwitchProp.value = true
                },
                onLanguageSwitch = onLanguageSwitch
            )
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Example: a tap starts glass recording, so recordingGlass is true and
                // isLongPressActive is false. The left button then gets all four corners rounded
                // and fillMaxWidth, which leaves the weighted right button no width. A hold
                // instead keeps weight(1f) and only the start corners.
                val bottomLeftCorner = getCornerShape(
                    (recordingGlass && !isLongPressActive.value),
                    true
                )
                val leftModifier = if ((recordingGlass && !isLongPressActive.value)) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.weight(1f)
                }
                ActionButton(
                    isRecording = recordingGlass,
                    textResId = if (recordingGlass) {
                        R.string.action_speak_glass_ing
                    } else {
                        R.string.action_speak_glass
                    },
                    colors = listOf(ColorPalette.gradientStart, ColorPalette.gradientCenter),
                    cornerShape = bottomLeftCorner,
                    modifier = leftModifier,
                    enable = !recordingPhone,
                    onClick = {
                        handleRecordingClick(SpeakerRole.Primary)
                    },
                    onLongPressStart = {
                        isLongPressActive.value = true
                        startTranslate(SpeakerRole.Primary)
                    },
                    onLongPressEnd = {
                        isLongPressActive.value = false
                        stopTranslate(SpeakerRole.Primary)
                    }
                )
                // The divider shows when nobody records or while a hold is active, which is
                // exactly when both buttons keep their weight(1f) halves.
                if ((!recordingGlass && !recordingPhone) || isLongPressActive.value) {
                    DividerSpacer()
                }
                val bottomRightCorner = getCornerShape((recordingPhone && !isLongPressActive.value), false)
                val rightModifier = if ((recordingPhone && !isLongPressActive.value)) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier.weight(1f)
                }
                // Mirrors the left button for the Secondary role, using the phone strings,
                // phoneRecordingState and the end corners.
                ActionButton(
                    isRecording = recordingPhone,
                    textResId = if (recordingPhone) {
                        R.string.action_speak_phone_ing
                    } else {
                        R.string.action_speak_phone
                    },
                    colors = listOf(ColorPalette.gradientCenter, ColorPalette.gradientEnd),
                    cornerShape = bottomRightCorner,
                    modifier = rightModifier,
                    enable = !recordingGlass,
                    onClick = {
                        handleRecordingClick(SpeakerRole.Secondary)
                    },
                    onLongPressStart = {
                        isLongPressActive.value = true
                        startTranslate(SpeakerRole.Secondary)
                    },
                    onLongPressEnd = {
                        isLongPressActive.value = false
                        stopTranslate(SpeakerRole.Secondary)
                    }
                )
            }
        }
    }

    @Composable
    fun DividerSpacer() {
        // The background uses gradientCenter, where the left gradient ends and the right one
        // starts, so the thin line sits on a matching colour at button height.
        Row(
            modifier = Modifier
                .background(ColorPalette.gradientCenter)
                .height(SizeTokens.buttonHeight)
        ) {
            Spacer(
                Modifier
                    .width(SizeTokens.dividerWidth)
                    .height(SizeTokens.itemSpacing)
                    .background(ColorPalette.dividerLine)
                    .align(Alignment.CenterVertically)
            )
        }
    }

    /**
     * Lists records in a LazyColumn, scrolls to item 0 when the list changes, and hosts the
     * long-press menu. speakRole is null in one-way mode and names the half in two-way mode.
     */
    @Composable
    fun ListScreen(
        modifier: Modifier = Modifier,
        speakRole: SpeakerRole? = null,
        records: List<F2fTranslateRecord>,
        reverseLayout: Boolean = false,
        state: State<Face2fState>
    ) {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // Filled by onGloballyPositioned in pixels; the width stays 0 until the first layout,
        // which makes the scroll watcher ignore scrolls before then. The height is passed to the
        // menu as listOffsetY.
        val contentWidth = remember { mutableIntStateOf(0) }
        val contentHeight = remember {
            mutableFloatStateOf(0f)
        }
        //长按菜单
        val longPressedItem = remember { mutableStateOf<F2fTranslateRecord?>(null) }
        //位置
        val menuPosition = remember { mutableStateOf(Rect.Zero) }

        // These three values key the auto-scroll effect, so adding or deleting a record, or
        // replacing the first record's content objects, restarts it.
        val itemSize = records.size
        val firstSrcContent = records.firstOrNull()?.srtContent
        val firstDestContent = records.firstOrNull()?.destContent

        //观察记录变化 自动滚动到顶部
        LaunchedEffect(itemSize, firstSrcContent, firstDestContent) {
            // An empty list is skipped, since it has no item 0 to scroll to.
            if (records.isNotEmpty()) {
                coroutineScope.launch {
                    listState.animateScrollToItem(0)
                }
            }
        }

        // Keyed on listState, so one collector lives as long as this list; snapshotFlow emits only
        // when isScrollInProgress changes.
        LaunchedEffect(listState) {
            // 列表滚动时隐藏长按菜单
            snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
                if (scrolling && contentWidth.intValue > 0) {
                    visibleItemMenu.value = false
                }
            }
        }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .padding(top = SizeTokens.listTopPadding)
                    .onGloballyPositioned {
                        // The height is stored as a Float because F2fRecordItemMenu takes
                        // listOffsetY in that type.
                        contentWidth.intValue = it.size.width
                        contentHeight.floatValue = it.size.height.toFloat()
                    },
                state = listState,
                contentPadding = PaddingValues(horizontal = SizeTokens.horizontalPadding, vertical = SizeTokens.itemSpacing),
                reverseLayout = reverseLayout,
                verticalArrangement = Arrangement.spacedBy(
                    SizeTokens.itemSpacing
                )
            ) {
                // Item content comes from ListScreenLazyColumnLambda. It is built from the
                // records, role, state, this fragment and the two remembered menu holders, then
                // invoked on this LazyListScope.
                with(ListScreenLazyColumnLambda(
                    records,
                    speakRole,
                    state,
                    this@Face2fTranslateFragment,
                    longPressedItem,
                    menuPosition
                )) { invoke(this@LazyColumn) }
            }
            // Each list has its own menu, but visibility is the fragment-wide visibleItemMenu.
            // Copy uses the current layoutWay plus this list's speakRole, and delete sends
            // ItemDeleteAction only for a non-null item.
            F2fRecordItemMenu(
                visible = visibleItemMenu,
                listOffsetY = contentHeight.floatValue,
                itemMetrics = menuPosition.value,
                verticalPadding = SizeTokens.spaceSmall,
                clickedItem = longPressedItem.value,
                onCopy = { item ->
                    doItemCopy(state.value.layoutWay, speakRole, item)
                },
                onDelete = { item ->
                    item?.let { viewModel.sendEvent(TranslateAction.ItemDeleteAction(it)) }
                }
            )
        }
    }

    /**
     * @param isRecording 是否正在录音
     * @param textResId 文字 compose的id
     * @param colors 按钮渐变色
     * @param cornerShape 按钮外框边框角设置
     * @param modifier 位置
     * @param enable 是否可点击
     * @param onClick 点击事件
     * @param onLongPressStart 长按开始事件
     * @param onLongPressEnd 长按结束事件
     */
    @Composable
    fun ActionButton(
        isRecording: Boolean,
        @StringRes textResId: Int,
        colors: List<Color>,
        cornerShape: RoundedCornerShape,
        modifier: Modifier = Modifier,
        enable: Boolean,
        onClick: () -> Unit,
        onLongPressStart: () -> Unit,
        onLongPressEnd: () -> Unit
    ) {
        // True only between the long-press start and end callbacks; it replaces the label with the
        // holding icon.
        val showStopIcon = remember { mutableStateOf(false) }
        // Starts at the first enable value and then lags behind it: turning on waits 1000 ms,
        // turning off applies at once. Example: the other speaker stops, enable goes from false to
        // true, and the lambda given to detectPressGestures keeps returning false for one more
        // second.
        val buttonClickable = remember { mutableStateOf(enable) }

        // Keyed on enable, so a new value cancels a pending delay. If enable flips back to false
        // within that second, the restart finds both values false and leaves the button disabled.
        LaunchedEffect(enable) {
            if (enable != buttonClickable.value) {
                // 前一个clickable为false 为true 并且一秒之后 buttonClickable才赋值
                if (!buttonClickable.value && enable) {
                    delay(1000)
                    buttonClickable.value = true
                } else {
                    buttonClickable.value = enable
                }
            }
        }

        // The gradient is clipped to cornerShape, which lets the one-way pair round only their
        // outer corners.
        Box(
            modifier = modifier
                .height(SizeTokens.buttonHeight)
                .clip(shape = cornerShape)
                .background(
                    brush = Brush.horizontalGradient(colors)
                )
                .detectPressGestures(
                    { buttonClickable.value },
                    BTN_LONG_PRESS_TIME,
                    onClick,
                    {
                        // The wrappers set showStopIcon before calling the caller's start callback
                        // and clear it before calling the end callback.
                        showStopIcon.value = true
                        onLongPressStart()
                    },
                    {
                        showStopIcon.value = false
                        onLongPressEnd()
                    }
                )
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 长按或录音状态时显示图标
                if (showStopIcon.value || isRecording) {
                    // While held, ic_record_ing_bt replaces the text. While recording after a tap,
                    // ic_record_stop shows beside the label.
                    Image(
                        painter = painterResource(
                            if (showStopIcon.value) {
                                R.drawable.ic_record_ing_bt
                            } else {
                                R.drawable.ic_record_stop
                            }
                        ),
                        contentDescription = "icon",
                        modifier = Modifier.size(SizeTokens.horizontalPadding),
                    )
                }
                if (!showStopIcon.value) {
                    Text(
                        text = stringResource(textResId),
                        fontWeight = FontWeight.Medium,
                        style = TextStyle(
                            color = ColorPalette.buttonText,
                            fontSize = SizeTokens.buttonTextSize,
                            fontWeight = FontWeight.W500,
                            fontFamily = FontFamily.SansSerif,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }

    @Composable
    private fun PopWinDialog(state: State<Face2fState>) {
        val context = requireContext()
        PermissionDenyPop(
            context,
            visiblePermissionPop,
            R.string.title_permission_mic_request,
            R.string.tips_permission_deny_audio
        ) {
            // The callback pops this screen; popBackStack returns whether a destination was
            // popped, and that result is logged.
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }
        F2fTranslateDeleteDialog(R.string.title_f2f_clear, R.string.tips_f2f_clear, visibleClearPop) {
            viewModel.sendEvent(TranslateAction.Dismiss)
        }
        // Receives the current origin, target, language list and tapped role; the chosen pair
        // comes back as one LanguageSwitch event.
        LanguageChoosePop(
            visibleLanguageSwitchProp,
            languageSwitchClickRole,
            state.value.originLang,
            state.value.targetLang,
            state.value.languages
        ) { source: LanguageItem, target: LanguageItem ->
            viewModel.sendEvent(TranslateAction.LanguageSwitch(source, target))
        }
    }

    /**
     * A null string does nothing and shows no toast; otherwise the text is copied to the clipboard
     * and a success toast follows.
     */
    private fun copyText(string: String?) {
        if (string != null) {
            InputUtils.copyToClipboard(requireContext(), string)
            toastImpl(getString(R.string.tips_copy_success))
        }
    }

    /**
     * One-way mode copies source and translation joined by a newline, for example
     * "Hello\nBonjour". Two-way mode copies the side matching this half: a glass record in the
     * Primary half gives srtContent, and the same record in the Secondary half gives destContent.
     * Any other layoutWay copies nothing.
     */
    private fun doItemCopy(layoutWay: LayoutWay, speakRole: SpeakerRole?, item: F2fTranslateRecord?) {
        if (item != null) {
            if (layoutWay == LayoutWay.Default) {
                copyText("${item.srtContent.value}\n${item.destContent.value}")
            } else if (layoutWay == LayoutWay.Alternate) {
                copyText(
                    if ((if (item.isGlassRole) SpeakerRole.Primary else SpeakerRole.Secondary) == speakRole) {
                        item.srtContent.value
                    } else {
                        item.destContent.value
                    }
                )
            }
        }
    }

    /**
     * Sends the current pair reversed, so origin A and target B become origin B and target A;
     * state is read at tap time, not at composition.
     */
    private fun doLanguageSwitch(state: State<Face2fState>) {
        viewModel.sendEvent(TranslateAction.LanguageSwitch(state.value.targetLang, state.value.originLang))
    }

    /**
     * A recording button fills the row, so all four corners round. Otherwise the left button
     * rounds its start side and the right its end side, so the two halves form one rounded bar.
     */
    private fun getCornerShape(isRecording: Boolean, isLeftButton: Boolean): RoundedCornerShape {
        return if (isRecording) {
            RoundedCornerShape(SizeTokens.buttonCorner)
        } else if (isLeftButton) {
            RoundedCornerShape(topStart = SizeTokens.buttonCorner, bottomStart = SizeTokens.buttonCorner)
        } else {
            RoundedCornerShape(topEnd = SizeTokens.buttonCorner, bottomEnd = SizeTokens.buttonCorner)
        }
    }

    /**
     * Only ShowTips is acted on; any other effect is ignored here.
     */
    internal fun handelEffect(effect: TranslateEffect) {
        if (effect is TranslateEffect.ShowTips) {
            requireContext().launchToast(effect.msg)
        }
    }

    /**
     * A tap toggles: it reads this role's recording flag from the view model and sends the
     * opposite action, while a long press calls start and stop directly.
     */
    private fun handleRecordingClick(role: SpeakerRole) {
        val isRecording = if (role == SpeakerRole.Primary) {
            viewModel.glassRecordingState.value
        } else {
            viewModel.phoneRecordingState.value
        }
        if (isRecording) {
            stopTranslate(role)
        } else {
            startTranslate(role)
        }
    }

    /**
     * Reached from the launcher callback when RECORD_AUDIO is refused; it shows the deny pop-up.
     */
    internal fun onAudioPermissionDeny() {
        Timber.d("onAudioPermissionDeny")
        visiblePermissionPop.value = true
    }

    /**
     * Called when the permission is already held or has just been granted; it only logs.
     */
    internal fun onAudioPermissionGranted() {
        Timber.d("onAudioPermissionGranted")
    }

    /**
     * Runs on every onResume, so the check repeats whenever the screen comes back, and the system
     * request opens only while RECORD_AUDIO is not granted.
     */
    private fun requestRecordAudioPermission() {
        val launcher = audioPermissionLauncher
        Timber.d("checkPermission:" + Manifest.permission.RECORD_AUDIO)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            onAudioPermissionGranted()
        }
    }

    private fun startTranslate(role: SpeakerRole) {
        // Start carries the activity, while stop carries only a context; both name the role so the
        // right side is affected.
        viewModel.sendEvent(TranslateAction.StartTranslate(requireActivity(), role))
    }

    private fun stopTranslate(role: SpeakerRole) {
        viewModel.sendEvent(TranslateAction.StopTranslate(requireContext(), role))
    }

    private fun toastImpl(message: String) {
        ToastCompat.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment is started, which is why
        // the launcher is created in onCreate rather than in onResume.
        audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onAudioPermissionGranted()
            } else {
                onAudioPermissionDeny()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requestRecordAudioPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both Init and the network listener are given the view's lifecycle rather than the
        // fragment's.
        viewModel.sendEvent(TranslateAction.Init(requireContext(), viewLifecycleOwner))
        NetworkMonitor.addNetworkStateListener(viewLifecycleOwner.lifecycle, NetworkStateLambda)
    }

}

/*
 * Builds a debug screen for live-stream testing and registers it as a routable fragment whose
 * content is a Compose tree. Local remembered state holds the chosen resolution, frame rate and
 * stream mode, along with several nullable room, URL and grant results. The session, streaming and
 * busy values are collected from the manager's flows. The upper scrollable area shows each value
 * through InfoItem, with a placeholder when it is null, followed by three dropdowns. All three
 * dropdowns are thin typed wrappers over the generic EnumDropdown. A separate column pinned to the
 * bottom overlays the screen with one full-width button per entry of a fixed label list.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.data.model.BiliGrantResultResponseData
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomBasicInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveRoomDetailedInfo
import com.lannerex.supervision.feature.livestream.data.model.FPSMode
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode
import com.lannerex.supervision.feature.livestream.data.model.StreamMode
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens

/**
 * ARouter resolves this path to the fragment, so navigation code must use exactly this string.
 */
@Route(path = "/livestream/LiveInterfaceTestFragment")
class LiveInterfaceTestFragment : BaseComposeFragment() {
    /**
     * Obtained once when the fragment is constructed; the three flows read in contentView come
     * from this instance.
     */
    private val manager = LiveStreamManager.getInstance()

    /**
     * Every value held with remember survives recomposition but resets when this content leaves
     * composition. Reading .value on a collectAsState result subscribes the composition, so each
     * new emission from the manager redraws the info items.
     */
    override val contentView: (@Composable () -> Unit) = {
        // States
        val selectedResolution = remember { mutableStateOf(ResolutionMode.RESOLUTION_720P) }
        val selectedFPS =  remember { mutableStateOf(FPSMode.FPS_30) }
        val selectedMode =  remember { mutableStateOf(StreamMode.AUTOMATIC) }
        val biliBasicInfo =  remember { mutableStateOf<BiliLiveRoomBasicInfo?>(null) }
        val biliDetailedInfo =  remember { mutableStateOf<BiliLiveRoomDetailedInfo?>(null) }
        val biliLoginURL =  remember { mutableStateOf<String?>(null) }
        val biliResultInfo =  remember { mutableStateOf<BiliGrantResultResponseData?>(null) }
        val session = manager
            .sessionFlow
            .collectAsState()
        val streamingState = manager
            .streamingFlow
            .collectAsState()
        val busyState = manager
            .busyFlow
            .collectAsState()

        // effects
        LaunchedEffect(streamingState.value) {
            // Because streamingState.value is the effect key, this block is cancelled and
            // relaunched every time the streaming value changes.
            snapshotFlow {
                streamingState.value
            }
        }

        LaunchedEffect(busyState.value) {
            // Keyed on the busy value, so this block restarts whenever the manager emits a
            // different busy state.
            snapshotFlow {
                busyState.value
            }
        }

        // 测试接口
        val testButtonConfig = ButtonConfig.ListButtonConfig(
            listOf(
                ButtonParams(text = "B站授权接口"),
                ButtonParams(text = "B站基本直播间信息"),
                ButtonParams(text = "B站详细直播间信息"),
                ButtonParams(text = "B站获取授权url"),
                ButtonParams(text = "B站轮询开播授权结果"),
                ButtonParams(text = "B站开播"),
                ButtonParams(text = "B站关播"),
            )
        )

        val padding = 12.dp

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 400dp bottom padding keeps the scrollable info area out of the band where the
            // bottom-aligned button column is drawn.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 400.dp)
            ) {
                // weight(1f) gives this column the height left after the parent's padding, so
                // verticalScroll gets a bounded viewport. The horizontal padding comes after the
                // scroll modifier, so it insets the scrolled content rather than the viewport.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null value is shown as the placeholder "暂无"; otherwise the item shows the
                    // object's toString output.
                    biliBasicInfo.value.let {
                        InfoItem(title = "B站基础直播间信息", content = it?.toString() ?: "暂无")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    biliDetailedInfo.value.let {
                        InfoItem(title = "B站详细直播间信息", content = it?.toString() ?: "暂无")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The URL is a String, so it is displayed as-is, with no toString call.
                    biliLoginURL.value.let {
                        InfoItem(title = "B站开播授权URL", content = it ?: "暂无")
                    }
                    // The delete button is added only when the extension check on the URL passes.
                    // Tapping it sets the state to null, which recomposes the URL item back to the
                    // placeholder.
                    if (biliLoginURL.value.isNotNullOrEmpty()) {
                        Spacer(modifier = Modifier.height(padding))
                        Button(
                            onClick = {
                                biliLoginURL.value = null
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = "删除url"
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    biliResultInfo.value.let {
                        InfoItem(title = "B站轮询开播授权结果", content = it?.toString() ?: "暂无")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The session comes from the manager's flow, not from local state, so it
                    // updates as soon as the manager emits.
                    session.value.let {
                        InfoItem(title = "直播会话信息", content = it?.toString() ?: "暂无")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The three selectors write straight into the remembered state above, and each
                    // dropdown reads its current value back from that state on the next
                    // recomposition.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 分辨率选择
                        ResolutionModeSelector(
                            selected = selectedResolution.value,
                            onSelectedChange = { selectedResolution.value = it }
                        )

                        // 帧率选择
                        FPSModeSelector(
                            selected = selectedFPS.value,
                            onSelectedChange = { selectedFPS.value = it }
                        )
                        // Same pattern as the two selectors above, applied to StreamMode, whose
                        // initial value is AUTOMATIC.
                        StreamModeSelector(
                            selected = selectedMode.value,
                            onSelectedChange = { selectedMode.value = it }
                        )
                    }
                    // Trailing space so that the last dropdown can be scrolled fully clear of the
                    // bottom edge.
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
            // Aligned to BottomCenter inside the Box, so it draws over the lower part of the
            // screen. Its own scroll state lets the list scroll independently of the info area.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Every button is created with enable = true, and its colours come from its
                // ButtonParams entry.
                testButtonConfig.buttons.forEachIndexed { index, params ->
                    SubmitButton(
                        params.text,
                        enable = true,
                        textColor = colorResource(id = LivestreamResourceIds.color.white),
                        modifier = Modifier.fillMaxWidth(),
                        enableColors = params.enableColors,
                        disableColors = params.disableColors,
                        onClick = {

                        },
                    )
                    // Spacers go only between buttons: with the seven labels above, six spacers
                    // are added and none follows the last button.
                    if (index != testButtonConfig.buttons.lastIndex) {
                        Spacer(modifier = Modifier.height(padding))
                    }
                }
            }
        }
    }

    // 通用下拉选择器
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun <T> EnumDropdown(
        label: String,
        options: Array<T>,
        selectedOption: T,
        onOptionSelected: (T) -> Unit,
        optionToString: (T) -> String
    ) {
        // Each EnumDropdown call site holds its own expanded flag, so opening one selector does
        // not affect the others.
        val expanded = remember { mutableStateOf(false) }
        val blackColor = colorResource(LivestreamResourceIds.color.black)
        val whiteColor = colorResource(LivestreamResourceIds.color.white)
        val white60Color = colorResource(LivestreamResourceIds.color.white_60)
        val white30Color = colorResource(LivestreamResourceIds.color.white_30)
        // A fixed ARGB literal used both as the menu background and as the fill of every
        // unselected item.
        val menuBackgroundColor = Color(0xFF1C1C1E)

        // The box calls onExpandedChange when the anchor field is tapped, and that call flips the
        // local flag.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = {
                expanded.value = it
            },
        ) {
            // The field is read-only and onValueChange is a no-op. The displayed text always comes
            // from selectedOption, so it changes only when the caller passes a new selection.
            TextField(
                readOnly = true,
                value = optionToString(selectedOption),
                onValueChange = {},
                label = { Text(label) },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
                },
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    textColor = whiteColor,
                    backgroundColor = blackColor,
                    focusedIndicatorColor = white30Color,
                    unfocusedIndicatorColor = white30Color,
                    focusedLabelColor = white60Color,
                    unfocusedLabelColor = white60Color,
                ),
            )
            // Tapping outside the menu or pressing back triggers onDismissRequest, which closes
            // the menu without changing the selection.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier.background(menuBackgroundColor)
            ) {
                // Items appear in array order. Choosing one reports it to the caller first and
                // then collapses the menu. The option equal to selectedOption gets the white30
                // background.
                options.forEach { option ->
                    DropdownMenuItem(
                        onClick = {
                            onOptionSelected(option)
                            expanded.value = false
                        },
                        modifier = Modifier.background(
                            if (option == selectedOption) 
                                white30Color
                            else 
                                menuBackgroundColor
                        )
                    ) {
                        // The selected option is drawn in white, and all other options are drawn
                        // in white60.
                        Text(
                            text = optionToString(option),
                            color = if (option == selectedOption) 
                                whiteColor
                            else 
                                white60Color
                        )
                    }
                }
            }
        }
    }

    // 分辨率选择器
    @Composable
    fun ResolutionModeSelector(
        selected: ResolutionMode,
        onSelectedChange: (ResolutionMode) -> Unit
    ) {
        // values() returns the constants in declaration order. The label text is toString, which
        // for an enum is the constant name unless the enum overrides it.
        EnumDropdown(
            label = "分辨率",
            options = ResolutionMode.values(),
            selectedOption = selected,
            onOptionSelected = onSelectedChange,
            optionToString = { it.toString() }
        )
    }

    // FPS选择器
    @Composable
    fun FPSModeSelector(
        selected: FPSMode,
        onSelectedChange: (FPSMode) -> Unit
    ) {
        // Same wiring as the resolution selector; the list holds every FPSMode constant.
        EnumDropdown(
            label = "帧率",
            options = FPSMode.values(),
            selectedOption = selected,
            onOptionSelected = onSelectedChange,
            optionToString = { it.toString() }
        )
    }

    // StreamMode选择器
    @Composable
    fun StreamModeSelector(
        selected: StreamMode,
        onSelectedChange: (StreamMode) -> Unit
    ) {
        // Same wiring again; the list offers every StreamMode constant.
        EnumDropdown(
            label = "推流模式",
            options = StreamMode.values(),
            selectedOption = selected,
            onOptionSelected = onSelectedChange,
            optionToString = { it.toString() }
        )
    }

    /**
     * A title over its content, both at the same font size, with the content in a dimmer colour
     * and a thin divider below.
     */
    @Composable
    fun InfoItem(
        title: String,
        content: String,
        modifier: Modifier = Modifier
    ) {
        // A caller's modifier is applied first, and then fillMaxWidth is added, so callers cannot
        // narrow the item's width.
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            Text(
                text = title,
                fontSize = SizeTokens.fontSize27,
                color = colorResource(id = LivestreamResourceIds.color.white)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = content,
                fontSize = SizeTokens.fontSize27,
                color = colorResource(id = LivestreamResourceIds.color.white_60)
            )
            // The 8dp top padding separates the divider from the content text, and the 0.5dp
            // thickness keeps it faint between stacked items.
            TabRowDefaults.Divider(
                modifier = Modifier.padding(top = 8.dp),
                thickness = 0.5.dp,
                color = colorResource(id = LivestreamResourceIds.color.white_30)
            )
        }
    }
}

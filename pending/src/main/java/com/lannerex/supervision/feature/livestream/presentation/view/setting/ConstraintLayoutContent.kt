/*
 * Draws the live settings screen inside a ConstraintLayout: a title bar pinned to the top, a
 * function list stretched between the title bar and the bottom button, and the bottom button
 * itself. Popup menus for resolution, frame rate and bit rate appear only while their show flags
 * in the settings state are true. Each one is placed by absolute dp margins taken from a position
 * stored on the fragment. Reading the State values during composition makes this function
 * recompose when they change. A Bilibili branch either starts polling or shows a confirmation
 * dialog, depending on the login state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.presentation.component.getBitRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getFrameRateMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.getResolutionMenuItems
import com.lannerex.supervision.feature.livestream.presentation.component.popupListMenu
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import kotlinx.coroutines.launch
import timber.log.Timber

/** 构建 ConstraintLayout 内容 */
@Composable
internal fun ConstraintLayoutScope.ConstraintLayoutContent(
    fragment: BaseLiveSettingFragment,
    deviceConnection: State<DeviceConnection>,
    curWlanState: State<WlanState>,
    isWeared: State<Boolean>,
    settingState: State<BaseLiveSettingState>,
    userAvatarAndName: State<UserAvatarAndName>,
    paramsResolution: State<Int>,
    paramsFps: State<Int>,
    paramsBps: State<Int>
) {
    // Four references are created; the three popup menus all reuse resolutionMenu, so each one is
    // constrained through the same reference.
    val (titleBar, funList, resolutionMenu, bottomButton) = createRefs()

    // 标题栏（使用通用 CommonTitleBar 组件）
    CommonTitleBar(
        title = fragment.getString(LivestreamResourceIds.StringResourceIds.libs_live_setting_title),
        modifier = Modifier.constrainAs(titleBar) {
            // Only the top edge is linked, so the title bar keeps its own measured height.
            top.linkTo(parent.top)
        },
        onBackClick = { fragment.findNavController().popBackStack() }
    )

    // 功能列表
    val functionListConstraint: ConstrainScope.() -> Unit = remember(titleBar, bottomButton) {
        {
            // The lambda is remembered with the title bar and bottom button references as keys, so
            // the same constraint block is reused across recompositions until either reference
            // changes.
            top.linkTo(titleBar.bottom)
            bottom.linkTo(bottomButton.top)
            // fillToConstraints sizes the list to exactly the gap between the title bar's bottom
            // and the button's top, so a long list stays in that space instead of covering the
            // button.
            height = Dimension.fillToConstraints
        }
    }
    // Settings and stream parameters are unwrapped here, so changes to them recompose this
    // function; deviceConnection and curWlanState are passed as State and are read wherever the
    // callee reads them.
    fragment.FunList(
        modifier = Modifier.constrainAs(funList, functionListConstraint),
        deviceConnection = deviceConnection,
        settingState = settingState.value,
        bottomButton = bottomButton,
        userAvatar = userAvatarAndName.value.userAvatar,
        userName = userAvatarAndName.value.userName,
        paramsResolution = paramsResolution.value,
        paramsFps = paramsFps.value,
        paramsBps = paramsBps.value,
        curWlanState = curWlanState
    )

    // 底部按钮
    fragment.BottomButton(
        scope = this@ConstraintLayoutContent,
        bottomButton = bottomButton,
        viewModel = fragment.viewModel,
        deviceConnection = deviceConnection,
        isWeared = isWeared,
        paramsResolution = paramsResolution.value,
        paramsFps = paramsFps.value,
        paramsBps = paramsBps.value,
        curWlanState = curWlanState
    )

    // 分辨率弹出列表
    if (settingState.value.isShowResolutionSelectMenu) {
        // Logs the current resolution index and the stored menu position each time this branch
        // composes.
        Timber.d("pop 当前分辨率Index的值为： ${paramsResolution.value}, resolutionPosition： ${fragment.resolutionPosition.toString()}")
        val resolutionMenuItems = getResolutionMenuItems()
        // menuType is paired here with the menu kind: 0 with resolution, 1 with frame rate and 2
        // with bit rate; all three menus also receive the current values and the view model.
        popupListMenu(
            menuType = 0,
            items = resolutionMenuItems,
            modifier = Modifier.constrainAs(resolutionMenu) {
                // The stored x and y are treated as dp offsets from the parent's start and top
                // edges. For example, a position of (40, 120) places the menu 40 dp from the start
                // and 120 dp from the top.
                start.linkTo(parent.start, margin = fragment.resolutionPosition.x.dp)
                top.linkTo(parent.top, margin = fragment.resolutionPosition.y.dp)
            },
            mResolution = paramsResolution.value,
            settingState = settingState.value,
            mFps = paramsFps.value,
            mBps = paramsBps.value,
            viewModel = fragment.viewModel
        )
    }

    // 帧率弹出列表
    if (settingState.value.isShowFrameRateSelectMenu) {
        // The configuration is read only in this branch, because only the frame-rate menu needs
        // the screen width.
        val configuration = LocalConfiguration.current
        Timber.d("pop 当前帧率Index的值为： ${paramsFps.value}, framePosition： ${fragment.framePosition.toString()}")
        val frameRateMenuItems = getFrameRateMenuItems()
        popupListMenu(
            menuType = 1,
            items = frameRateMenuItems,
            modifier = Modifier.constrainAs(resolutionMenu) {
                start.linkTo(parent.start, margin = fragment.framePosition.x.dp)
                top.linkTo(parent.top, margin = fragment.framePosition.y.dp)
                // This is the only menu given a preferred width, set to the full screen width in
                // dp; the other two keep their default width.
                width = Dimension.preferredValue(configuration.screenWidthDp.dp)
            },
            mResolution = paramsResolution.value,
            settingState = settingState.value,
            mFps = paramsFps.value,
            mBps = paramsBps.value,
            viewModel = fragment.viewModel
        )
    }

    // 码率弹出列表
    if (settingState.value.isShowBiteRateSelectMenu) {
        Timber.d("pop 当前码率Index的值为： ${paramsBps.value}, bitratePosition： ${fragment.bitratePosition.toString()}")
        val bitRateMenuItems = getBitRateMenuItems()
        popupListMenu(
            menuType = 2,
            items = bitRateMenuItems,
            modifier = Modifier.constrainAs(resolutionMenu) {
                start.linkTo(parent.start, margin = fragment.bitratePosition.x.dp)
                top.linkTo(parent.top, margin = fragment.bitratePosition.y.dp)
            },
            mResolution = paramsResolution.value,
            settingState = settingState.value,
            mFps = paramsFps.value,
            mBps = paramsBps.value,
            viewModel = fragment.viewModel
        )
    }

    // This check reads the fragment's flag directly and does not go through the settings state.
    if (fragment.showBiliBottomDialog) {
        if (fragment.viewModel.biliLoginState().isLoggedIn) {
            // LaunchedEffect(Unit) runs only once while this branch stays in composition. The
            // polling itself is launched in the fragment's lifecycleScope, so it follows the
            // fragment's lifecycle and is not cancelled when the effect leaves composition.
            LaunchedEffect(Unit) {
                fragment.lifecycleScope.launch {
                    fragment.biliPolling()
                }
            }
        } else {
            Timber.d("将弹出B站轮询确认窗")
            // The flag is always true at this point, because this code runs only inside the
            // showBiliBottomDialog check.
            fragment.ShowBiliConfirmDialog(fragment.showBiliBottomDialog)
        }
    }
}

/*
 * Shows a live-stream platform settings screen built with Compose: a title bar, a list of setting
 * rows taken from the view model's state, and a submit button. The fragment reads a
 * PlatformSettingAction from its arguments under "alive_platform_setting_data". It dispatches that
 * action to the view model once the view exists, then reads it again to pick the button label and
 * decide what submitting does. Row taps and the button become PlatformSettingAction values passed
 * to viewModel.handleAction, except the WLAN row, which navigates directly. Messages come back
 * from the view model through its messageCallback LiveData and are shown as toasts.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import resources.R
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.presentation.router.HexaRouter
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class PlatformSettingFragment : BaseComposeFragment() {

    /**
     * Resolved through the Kodein instance() delegate, so it is looked up on first access rather
     * than at construction.
     */
    private val viewModel: PlatformSettingViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            // The list is placed below the title, and the button is pinned to the bottom of the
            // parent.
            val (title, list, button) = createRefs()
            CommonTitleBar(
                title = getString(AliveResources.string.aliveSetting),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val popBackStack = this@PlatformSettingFragment.findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )
            AliveSettingList(Modifier.constrainAs(list) {
                top.linkTo(title.bottom, SizeTokens.dpSize41)
                start.linkTo(parent.start)
            })
            // The argument is read again whenever this content recomposes. An AlivingSetting value
            // gives the libs_sure label; any other action, or a missing argument, gives the
            // aliveStart label.
            val data = arguments?.getSerializable("alive_platform_setting_data")
                    as? PlatformSettingAction
            SubmitButton(
                text = getString(
                    if (data is PlatformSettingAction.AlivingSetting) AliveResources.string.libs_sure
                    else AliveResources.string.aliveStart
                ),
                modifier = Modifier.constrainAs(button) {
                    bottom.linkTo(parent.bottom, SizeTokens.dpSize28)
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    end.linkTo(parent.end, SizeTokens.dpSize28)
                    // preferredWrapContent lets the button size to its text while staying inside
                    // the dpSize28 margins on both sides.
                    width = Dimension.preferredWrapContent
                },
                enable = true,
                onClick = {
                    dealSubmitClickAction()
                }
            )
        }
    }

    /**
     * 点击底部按钮的处理
     * RTMP、Facebook 和 Wechat 先进行设备检查
     */
    private fun dealSubmitClickAction() {
        // A missing argument, or one that is not a PlatformSettingAction, makes the click do
        // nothing.
        val data = arguments?.getSerializable("alive_platform_setting_data")
                as? PlatformSettingAction ?: return
        when (data) {
            is PlatformSettingAction.AlivingSetting -> dispatchAction(
                PlatformSettingAction.SubmitAlivingConfig(this)
            )
            is PlatformSettingAction.RTMP,
            is PlatformSettingAction.FaceBook,
            is PlatformSettingAction.Wechat -> {
                // The submit action is dispatched inside the callback passed to showDeviceCheck,
                // so whether and when it is sent depends on that launcher calling the block.
                DeviceCheckLauncher.showDeviceCheck(
                    fragment = this,
                    scene = DeviceCheckAction.AlivePrepare
                ) {
                    // This still switches on the outer data value. Because the enclosing branch
                    // only admits RTMP, FaceBook and Wechat, the else case is RTMP here; for
                    // example, data = RTMP yields SubmitRTMPConfig(this).
                    val action = when (data) {
                        is PlatformSettingAction.FaceBook -> PlatformSettingAction.SubmitFaceBookConfig(
                            this
                        )
                        is PlatformSettingAction.Wechat -> PlatformSettingAction.SubmitWechatConfig(
                            this
                        )
                        else -> PlatformSettingAction.SubmitRTMPConfig(this)
                    }

                    dispatchAction(action)
                }
            }
            else -> {}
        }
    }

    /**
     * This is the single path from the UI to the view model, used by argument handling, submit and
     * row taps alike.
     */
    private fun dispatchAction(action: PlatformSettingAction) {
        viewModel.handleAction(action)
    }

    /**
     * Maps a tapped row type to what happens next. Name, share, RTMP and orientation rows pass the
     * item itself into their action, while resolution and code rate rows send only the fragment.
     */
    private fun listItemClick(item: AliveSettingItem) {
        when (item) {
            is AliveWlanConfig -> {
                HexaRouter.Device.navigateToDeviceWlanConfig(this)
            }
            is AliveNameConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditAliveName(
                        this, item
                    )
                )
            }

            is AliveShareConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditShare(
                        this, item
                    )
                )
            }

            is AliveResolutionConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditResolution(this)
                )
            }

            is AliveCodeRateConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditCodeRate(this)
                )
            }

            is AliveRTMPConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditAliveRTMP(
                        this, item
                    )
                )
            }

            is AliveOrientationConfig -> {
                dispatchAction(
                    PlatformSettingAction.EditOrientation(this, item)
                )
            }

            is AliveWechatConfig -> {
            }
            else -> {}
        }
    }

    @Composable
    fun AliveSettingList(modifier: Modifier) {
        // This is null until the LiveData has a value, which is why the checks below go through
        // safe calls.
        val state by viewModel.state.observeAsState()
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            // A null state or an empty list leaves the column empty. The !! below relies on this
            // check having passed.
            if (!state?.itemList.isNullOrEmpty()) {
                state?.itemList!!.run {
                    // With key = null, rows are identified by position, so reordering the list
                    // recomposes rows by index rather than by item.
                    items(count = this.size, key = null, contentType = { null }) {
                        ListItem(this@run[it])
                    }
                }
            }
        }
    }

    @Composable
    fun ListItem(item: AliveSettingItem) {
        // Each row observes its own LiveData, so one row's description and colour can change
        // without rebuilding the list.
        val state by item.itemState.observeAsState()
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize873)
                .clickable {
                    listItemClick(item)
                }
        ) {
            val (nameText, angleText, angleIcon) = createRefs()
            val itemName = getString(item.itemName)
            val itemDesc = state?.desc ?: ""
            // A non-empty type on the row state switches the description to palette26; a null or
            // empty type uses palette47.
            val descColor = if (!state?.type.isNullOrEmpty()) {
                ColorPalette.palette26
            } else {
                ColorPalette.palette47
            }
            Text(
                text = itemName,
                modifier = Modifier.constrainAs(nameText) {
                    start.linkTo(parent.start, SizeTokens.dpSize28)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette19, fontSize = SizeTokens.dpSize251
                )
            )
            // The description fills the space between the name and the arrow. It is end-aligned
            // and cut to a single line with an ellipsis.
            Text(text = itemDesc, modifier = Modifier.constrainAs(angleText) {
                start.linkTo(nameText.end, SizeTokens.dpSize792)
                top.linkTo(angleIcon.top)
                bottom.linkTo(angleIcon.bottom)
                end.linkTo(angleIcon.start)
                width = Dimension.fillToConstraints
            }, style = TextStyle(
                color = descColor,
                fontSize = SizeTokens.fontSize13,
                textAlign = TextAlign.End
            ), overflow = TextOverflow.Ellipsis, maxLines = 1)
            // The row's name doubles as the arrow's content description for accessibility.
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = getString(item.itemName),
                modifier = Modifier
                    .constrainAs(angleIcon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, SizeTokens.dpSize18)
                    }
                    .size(SizeTokens.dpSize41)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getSerializable("alive_platform_setting_data")
                as? PlatformSettingAction
        // onViewCreated runs again when the view is recreated, for example on returning from the
        // back stack. Each time, the argument action is sent to the view model again.
        data?.let { dispatchAction(it) }
        val messageCallBack = viewModel.messageCallback
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // recreated views do not stack duplicate toast observers.
        messageCallBack.observe(
            viewLifecycleOwner
        ) { launchToast(it) }
    }
}

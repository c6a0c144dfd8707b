/*
 * Builds a Compose debug screen for an Alipay integration: a vertical stack of buttons that call
 * AlipaySDKManager.INSTANCE (bind, scan-pay, query bind status, open the scan-pay management URL,
 * switch the SDK environment), followed by two switches and a status label. The layout is a
 * ConstraintLayout in which each element's top links to the bottom of the one before it, so the
 * link chain sets the on-screen order. Switch state is held in remembered mutable state inside
 * contentView. The skip-verify switch sends a config map straight to AlipayGlassV2Sdk, while the
 * audio switch both reads its starting value from the manager and writes changes back to it.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.api.AlipayGlassV2Sdk
import com.alipay.glass.rpc.DevTool
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDes
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers the fragment under this ARouter path, so it can be opened by the route string instead
 * of by class reference.
 */
@Route(path = "/alipay/AlipayTestFragment")
class AlipayTestFragment : BaseComposeFragment() {
    /**
     * Supplies the screen's composable content through the contentView property that
     * BaseComposeFragment declares.
     */
    override val contentView: @Composable () -> Unit = {
        var skipVoiceVerify = remember {
            // Starts at false and is never read back from the SDK. `remember` keeps the value
            // across recompositions but not after the content leaves composition, so a recreated
            // screen shows the switch off whatever was last sent.
            mutableStateOf(false)
        }
        var isEnableCatchAudio = remember {
            // Seeded once from the manager on first composition. Because `remember` caches the
            // state, later changes made elsewhere in the manager are not picked up until the
            // content is composed again.
            mutableStateOf(AlipaySDKManager.INSTANCE.isEnableCatchAudio())
        }

        ConstraintLayout (
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette09)
        ) {
            // Destructures twelve handles for `constrainAs`; `createRefs` supports destructuring
            // of up to sixteen references. Each handle must be bound to at most one composable.
            val (title, bind, scan, queryStatus, tip, statusText, unbind, envPre, envGray, envOnLine, skipVerify, audioSwitch) = createRefs()
            //titleBar
            CommonTitleBar(
                title = "支付宝接口调试",
                onBackClick = {
                    Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
                },
                modifier = Modifier
                    .constrainAs(title) {
                        // The title bar is pinned to the top edge and stretched across the full
                        // width; it anchors the whole vertical chain below it.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    })
            //绑定支付宝
            SubmitButton(
                text = "点击绑定",
                modifier = Modifier
                    .constrainAs(bind) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        // The first button sits 10dp under the title. Every later element uses a
                        // 20dp gap from the element above it.
                        top.linkTo(title.bottom, margin = SizeTokens.dpSize10)
                    },
                enable = true,
                onClick = {
                    //点击绑定
                    AlipaySDKManager.INSTANCE.startBinding()
                })
            //开始支付
            SubmitButton(
                text = "扫码支付",
                modifier = Modifier
                    .constrainAs(scan) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        // Its click calls scanPay with three empty string arguments and the
                        // current epoch milliseconds as the last argument.
                        top.linkTo(bind.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    AlipaySDKManager.INSTANCE.scanPay("", "", "", System.currentTimeMillis())

                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))
            //查询绑定状态
            SubmitButton(
                text = "获取当前绑定状态",
                modifier = Modifier
                    .constrainAs(queryStatus) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(scan.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    lifecycleScope.launch {
                        // The call runs in lifecycleScope, so it is cancelled when the fragment's
                        // lifecycle is destroyed. Its return value is discarded, and the status
                        // label further down never shows a result.
                        AlipaySDKManager.INSTANCE.getBindStatus()
                    }
                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))
            // 解绑操作
            SubmitButton(
                text = "解除绑定",
                modifier = Modifier
                    .constrainAs(unbind) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        // The click calls jumpToScanPayManagerUrl; no unbind method is called
                        // directly from this screen.
                        top.linkTo(queryStatus.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    AlipaySDKManager.INSTANCE.jumpToScanPayManagerUrl()
                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))

            // env_pre
            SubmitButton(
                text = "ENV_PRE",
                modifier = Modifier
                    .constrainAs(envPre) {
                        // Each of the three environment buttons passes one DevTool.Envs constant
                        // to changeEnv. They are chained in the order PRE, GRAY, ONLINE.
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(unbind.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    AlipaySDKManager.INSTANCE.changeEnv(DevTool.Envs.ENV_PRE)
                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))
            // Gray-environment button, linked below ENV_PRE.
            SubmitButton(
                text = "ENV_GRAY",
                modifier = Modifier
                    .constrainAs(envGray) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(envPre.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    AlipaySDKManager.INSTANCE.changeEnv(DevTool.Envs.ENV_GRAY)
                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))
            // Online-environment button; the last button in the chain, and the anchor for the
            // first switch.
            SubmitButton(
                text = "ENV_ONLINE",
                modifier = Modifier
                    .constrainAs(envOnLine) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(envGray.bottom, margin = SizeTokens.dpSize20)

                    },
                enable = true,
                onClick = {
                    AlipaySDKManager.INSTANCE.changeEnv(DevTool.Envs.ENV_ONLINE)
                }, enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31))

            // The Box gives the switch row a constrained, margin-inset slot below the environment
            // buttons.
            Box(
                modifier = Modifier
                    .constrainAs(skipVerify) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(envOnLine.bottom, margin = SizeTokens.dpSize20)

                    },
                contentAlignment = Alignment.TopStart
            ) {
                // With SpaceBetween, the title and description block sits at the start and the
                // switch at the far end of the full-width row.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                    // The toggle updates local state first, so the switch redraws, then builds a
                    // new one-entry map keyed "skipVoiceVerifyIdentity" and passes it to
                    // setConfig. Each toggle sends only this single key.
                    titleSwitchDes(
                        title = "跳过语音验证",
                        des = "是否跳过语音验证",
                        checked = skipVoiceVerify.value,
                        enabled = true,
                        onCheckedChange = {
                            Timber.d("onCheckedChange $it")
                            skipVoiceVerify.value = it
                            val config = HashMap<String, Any?>()
                            config.put("skipVoiceVerifyIdentity", it)
                            AlipayGlassV2Sdk.setConfig(config)
                        })
                }
            }

            Box(
                modifier = Modifier
                    .constrainAs(audioSwitch) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        // Chained under the skip-verify switch, so moving either switch means
                        // relinking both constraints.
                        top.linkTo(skipVerify.bottom, margin = SizeTokens.dpSize20)

                    },
                contentAlignment = Alignment.TopStart
            ) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                    // The toggle writes to both the local state and the manager through
                    // setCatchAudioEnabled, which keeps the switch in step with the value it was
                    // seeded from.
                    titleSwitchDes(
                        title = "保存录音文件",
                        des = "是否保存录音文件",
                        checked = isEnableCatchAudio.value,
                        enabled = true,
                        onCheckedChange = {
                            Timber.d("isEnableCatchAudio $it")
                            isEnableCatchAudio.value = it
                            AlipaySDKManager.INSTANCE.setCatchAudioEnabled(it)

                        })
                }
            }


            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .constrainAs(statusText) {
                        // The label's top is linked to the `tip` reference. No composable in this
                        // layout is constrained as `tip`.
                        top.linkTo(tip.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints makes the box's height span the space between its top
                        // anchor and the parent's bottom.
                        height= Dimension.fillToConstraints
                    }) {
                // Shows only the fixed label text; no bind-status value is appended to it anywhere
                // on this screen.
                Text(
                    "绑定状态: ", style = TextStyle(
                        color = ColorPalette.palette28,
                        fontSize = SizeTokens.fontSize12
                    )
                )
            }
        }

    }


}

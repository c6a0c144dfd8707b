/*
 * Shows a Compose screen that guides the user into walking navigation in Baidu Map and then hands
 * off to that app. The bottom button starts a chain of callbacks: a device check for
 * StepNavigation, a Bluetooth and location check, and the classic Bluetooth connect dialog. The
 * dialog's fragment result then triggers startBaiduMapWalk, which opens the store if Baidu Map is
 * missing, shows a toast if its version fails the check, and otherwise starts BaiduJobService when
 * needed before launching the map. The button label lives in titleRes, which onResume refreshes
 * from getServiceStarted.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.dialog.ClassicBtConnectDialog
import com.lannerex.supervision.feature.device.presentation.dialog.StartNavigationDialog
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/device/WalkFragment")
class WalkFragment : BaseComposeFragment() {

    private val appEnvironment : DeviceInfo2 by instance()

    /**
     * Holds a string resource id, not text. The button reads it through stringResource, so setting
     * it in onResume recomposes the button with the new label.
     */
    private val titleRes = mutableStateOf(R.string.deviceStartBaiduWalk)

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            // Each reference is bound to exactly one child through constrainAs below; the children
            // are positioned relative to each other rather than stacked.
            val (titleBar, iv, tip, notice, submitButton) = createRefs()

            // 标题
            CommonTitleBar(
                title = stringResource(R.string.deviceBaiduWalk),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true){
                // popBackStack returns false when there is no entry to pop, and the result is only
                // logged.
                val value = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $value")
            }

            Image(
                painter = painterResource(id = R.drawable.walk),
                contentDescription = "Walk/Bike Navigation", // Icon的描述
                modifier = Modifier.constrainAs(iv) {
                    // The image sits 20 below the title bar with a 28 inset on both sides.
                    // fillToConstraints stretches its width across that span, and FillWidth scales
                    // the height to keep the aspect ratio.
                    top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    width = Dimension.fillToConstraints
                },
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = getString(R.string.deviceBaiduWalkTip),
                modifier = Modifier.constrainAs(tip) {
                    // The tip and the notice align to the image's start and end, so the text
                    // column has the same width as the image.
                    top.linkTo(iv.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(iv.start)
                    end.linkTo(iv.end)
                    width = Dimension.fillToConstraints
                },
                color = ColorPalette.palette28,
                fontSize = SizeTokens.fontSize13,
                lineHeight = SizeTokens.fontSize34,
            )


            Text(
                text = getString(R.string.deviceBaiduWalkNotice),
                modifier = Modifier.constrainAs(notice) {
                    top.linkTo(tip.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(iv.start)
                    end.linkTo(iv.end)
                    width = Dimension.fillToConstraints
                },
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize13,
                lineHeight = SizeTokens.fontSize34
            )

            SubmitButton(
                text = stringResource(titleRes.value),
                modifier = Modifier.constrainAs(submitButton) {
                    // The button is pinned to the bottom edge. preferredWrapContent sizes it to
                    // its content but never wider than the 28-inset span.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    width = Dimension.preferredWrapContent
                },
                enable = true,
                onClick = {
                    dealSubmitClickAction()
                })
        }
    }

    /**
     * 处理底部按钮点击事件
     */
    private fun dealSubmitClickAction() {
        // The trailing lambda is the continuation of the flow: the Bluetooth step runs only from
        // inside this callback, never directly from the click.
        DeviceCheckLauncher.showDeviceCheck (this, DeviceCheckAction.StepNavigation) {
            Timber.d("StepNavigation Show BtConnectDialog")
           showClassicBtConnectDialog()
        }
    }

    /**
     * 跳转商店去安装百度地图
     */
    private fun jumpToMarket() = lifecycleScope.launch {
        try {
            val isMiui = DeviceInfo2.isMiui()
            Timber.d("BaiduMap not install jump to market isMIUI:$isMiui")
            this@WalkFragment.launchToast(getString(R.string.deviceBaiduInstallTip), 1)
            delay(500)
            try {
                // On MIUI the store is opened with a search query; on other devices it opens the
                // package's details page.
                val uri = if (isMiui) {
                    Uri.parse("market://search?q=com.baidu.BaiduMap")
                } else {
                    Uri.parse("market://details?id=com.baidu.BaiduMap")
                }
                val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(viewIntent)
            } catch (e: Exception) {
                Timber.e(e.toStackTraceString())
            }
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
        }
    }

    private fun showClassicBtConnectDialog() {
        DeviceUtils.checkBlueToothAndLocation(this) {
            // 检查蓝牙是否可用
            if (it == 2) {
                // The listener is registered before the dialog is shown so no result can be
                // missed. It is tied to viewLifecycleOwner, and registering again for the same key
                // replaces the earlier listener, so only one listener per key is active. The
                // result bundle is ignored, and any result for this key starts the map.
                childFragmentManager.setFragmentResultListener("deviceBtConnectRequestKey", viewLifecycleOwner) { _, _ ->
                    startBaiduMapWalk()
                }
                ClassicBtConnectDialog().show(childFragmentManager, "ClassicBtDialog")
            }
        }
    }

    private fun showStartApplicationDialog() {
        StartNavigationDialog().show(childFragmentManager, "StartNavigationDialog")
    }

    private fun startBaiduMapWalk() {
        val packageManager: PackageManager = requireContext().packageManager
        // A null launch intent means the package is not installed or has no launcher entry, and
        // both cases go to the store.
        val launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.baidu.BaiduMap")
        if (launchIntentForPackage != null) {
            if (isVersionAtLeast(getBaiduMapVersion(requireContext()))){
                val isRunning = requireContext().isServiceRunning(
                    BaiduJobService::class.java.name
                )
                Timber.e("BaiduJobService isRunning :$isRunning" )
                // The service is started only when it is not already running. The map app is
                // launched either way once the version check passes.
                if (!isRunning){
                    val serviceIntent = Intent(requireContext(), BaiduJobService::class.java)
                    requireContext().startService(serviceIntent)
                }
                startActivity(launchIntentForPackage)
            }else{
                Timber.e("BaiduMapVersion not support")
                launchToast(getString(R.string.deviceBaiduLowVersionTip))
            }

        } else {
            jumpToMarket()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, for example when returning from Baidu Map or the store, so
        // the button label follows the current result of getServiceStarted.
        titleRes.value = if (getServiceStarted())
            R.string.deviceGoBaiduWalk
        else
            R.string.deviceStartBaiduWalk

        Timber.d("titleRes " + titleRes.value.toString())
    }

}

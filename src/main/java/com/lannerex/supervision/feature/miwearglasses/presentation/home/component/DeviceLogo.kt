/*
 * Shows the glasses picture on the home screen and fades it by connection state. The image path is
 * recomputed only when the serial number, model, electrochromic data or update guide value
 * changes. Electrochromic color 1 or 2 picks a single or mutable key by level; anything else, null
 * included, picks a common key by serial prefix. Every branch asks
 * CloudPicturesHelper.getUsageTipsPngPath for a key under device_home, passing the model number. A
 * LaunchedEffect raises alpha when the state is ChannelSuccess and lowers it otherwise.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeViewModel
import com.lannerex.supervision.library.base.basecommon.compose.LocalPngImageView
import app.theme.SizeTokens.dpSize0

/**
 * Raising and lowering alpha use separate durations, so either can be tuned alone.
 */
private const val animationDurationMillis = 500
private const val fadeDurationMillis = 500
/**
 * Alpha kept while the device is not in ChannelSuccess.
 */
private const val dimmedAlpha = 0.4f
private const val visibleAlpha = 1f

@Composable
fun DeviceLogo(
    viewModel: MiWearHomeViewModel,
    modifier: Modifier,
    state: State<O95State?>?,
    deviceModel: String?,
    deviceSn: String,
) {
    // Starts at the dimmed value, so the picture appears dimmed until the effect first runs and
    // possibly raises it.
    val alpha = remember { Animatable(0.4f) }
    val deviceState = state?.value?.deviceState
    val electrochromic = state?.value?.electrochromic
    // Its value is never read inside the path lambda; it is only a remember key, so each new
    // emission recomputes the path.
    val updateGuideCollected by viewModel.updateGuideFlow.collectAsState()

    val image: String? = remember(
        deviceSn,
        deviceModel,
        electrochromic,
        updateGuideCollected
    ) {
        // For example, color 2 with level 3 yields the glasses_mutable_3 key, while a null
        // electrochromic falls through to the serial prefix.
        when {
            electrochromic?.color == 1 -> {
                getSingleLogo(electrochromic.level, deviceModel)
            }

            electrochromic?.color == 2 -> {
                getMutableLogo(electrochromic.level, deviceModel)
            }

            else -> {
                getCommonLogo(deviceSn, deviceModel)
            }
        }
    }

    // A new deviceState restarts this effect and cancels a running animation, which then continues
    // from the current alpha.
    LaunchedEffect(deviceState) {
        if (deviceState is DeviceState.ChannelSuccess) {
            alpha.animateTo(
                targetValue = visibleAlpha,
                animationSpec = tween(animationDurationMillis)
            )
        } else {
            alpha.animateTo(
                targetValue = dimmedAlpha,
                animationSpec = tween(fadeDurationMillis)
            )
        }
    }

    // Width fills the parent and height follows from the fixed aspect ratio, so the slot keeps its
    // size whatever the path.
    LocalPngImageView(
        pngPath = image,
        contentScale = ContentScale.FillWidth,
        alpha = alpha.value,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.3020834f)
            .padding(dpSize0)
    )
}

// The serial number prefix selects the default glasses image.
private fun getCommonLogo(deviceSn: String, deviceModel: String?): String? {
    // Prefixes are matched ignoring case; for example, a serial starting with 63787 gives
    // glasses_common_1, and any unknown prefix falls back to glasses_common_0, the same key used
    // for 63791.
    return when {
        deviceSn.startsWith("63791", true) -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_common_0",
                modelNum = deviceModel
            )
        }

        deviceSn.startsWith("63787", true) -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_common_1",
                modelNum = deviceModel
            )
        }

        deviceSn.startsWith("63786", true) -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_common_2",
                modelNum = deviceModel
            )
        }

        else -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_common_0",
                modelNum = deviceModel
            )
        }
    }
}

/**
 * Levels 1 to 3 each map to their own key; any other level, including 0 or a negative value, gives
 * glasses_mutable_0.
 */
private fun getMutableLogo(level: Int, deviceModel: String?): String? {
    return when (level) {
        1 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_mutable_1",
                modelNum = deviceModel
            )
        }

        2 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_mutable_2",
                modelNum = deviceModel
            )
        }

        3 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_mutable_3",
                modelNum = deviceModel
            )
        }

        else -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_mutable_0",
                modelNum = deviceModel
            )
        }
    }
}

/**
 * Mirrors getMutableLogo with single keys: levels 1 to 3 map directly, and every other level gives
 * glasses_single_0.
 */
private fun getSingleLogo(level: Int, deviceModel: String?): String? {
    return when (level) {
        1 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_single_1",
                modelNum = deviceModel
            )
        }

        2 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_single_2",
                modelNum = deviceModel
            )
        }

        3 -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_single_3",
                modelNum = deviceModel
            )
        }

        else -> {
            CloudPicturesHelper.getUsageTipsPngPath(
                rootKey = "device_home",
                level2Key = "glasses_single_0",
                modelNum = deviceModel
            )
        }
    }
}

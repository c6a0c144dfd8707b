/*
 * Lays out the top section of the home screen as one full-width column, stacking a device logo, an
 * animated notice banner, an update entry and a media transfer entry from top to bottom.
 * Everything shown comes from parameters. The function holds no state of its own and reads the two
 * State holders during composition, so changes in them recompose the column. User actions leave
 * only through the two click callbacks and the banner view model's dismiss call.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.SizeTokens
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.component.BannerHostAnimated
import com.lannerex.supervision.feature.miwearglasses.presentation.banner.data.BannerViewModel
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeState
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeViewModel
import com.lannerex.supervision.filetrans.component.MediaSpaceManager
import com.lannerex.supervision.filetrans.component.UpdateSpaceManager

@Composable
fun DeviceLogoState(
    viewModel: MiWearHomeViewModel,
    showBanner: Boolean,
    url: String,
    bannerVm: BannerViewModel,
    noticeText: String,
    homeStateState: State<MiWearHomeState>,
    state: State<O95State?>?,
    visible: Boolean,
    onClick: () -> Unit,
    onTransClick: () -> Unit
) {
    // animateContentSize animates the column's height when a child changes size, such as when the
    // banner or the update entry is shown or hidden.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Model and serial are read from the home state's device info, and a null serial is passed
        // as an empty string. Only the logo is centred; the other children keep the column's start
        // alignment.
        DeviceLogo(
            viewModel,
            Modifier.align(Alignment.CenterHorizontally),
            state,
            deviceModel = homeStateState.value.deviceInfo.model,
            homeStateState.value.deviceInfo.sn ?: ""
        )

        // Closing the banner only calls dismissBanner, so it stays visible until the caller passes
        // showBanner as false. The two chained padding modifiers add up: horizontal padding on
        // both sides, then extra padding below.
        BannerHostAnimated(
            visible = showBanner,
            text = noticeText,
            link = url,
            onClose = { bannerVm.dismissBanner() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize122, vertical = 0.dp)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = SizeTokens.dpSize122
                )
        )

        UpdateSpaceManager(
            topSpace = SizeTokens.dpSize0,
            isVisible = visible,
            onClick = onClick
        )
        val mediaSpaceSize: Dp = SizeTokens.dpSize0
        // isChannelSuccess falls back to false when the state holder, its value or the device
        // state is null.
        MediaSpaceManager(
            topSpace = mediaSpaceSize,
            isChannelSuccess = state?.value?.deviceState?.isChannelSuccess() ?: false,
            onTransClick = onTransClick
        )

    }
}

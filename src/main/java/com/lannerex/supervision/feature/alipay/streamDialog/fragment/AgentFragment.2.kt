package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.alipay.R
import app.theme.SizeTokens

/**
 * Kept as a composable lambda value so it can be handed directly to a slot parameter. It is drawn
 * as a fixed 41 dp square, the same size as moreIcon.
 */
private val exitIcon: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.aq_agent_exit),
        contentDescription = stringResource(id = R.string.app_name),
        modifier = Modifier
            .width(SizeTokens.dpSize41)
            .height(SizeTokens.dpSize41),
    )
}

/**
 * Uses the same 41 dp square as exitIcon, so change both sizes together.
 */
private val moreIcon: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = R.mipmap.ic_more_service),
        contentDescription = "",
        modifier = Modifier
            .width(SizeTokens.dpSize41)
            .height(SizeTokens.dpSize41),
    )
}

// Spacer item placed in the service list
val serviceBox: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.height(SizeTokens.dpSize62))
}

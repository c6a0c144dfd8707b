/*
 * Shows a centered placeholder image and message for an empty agent list, choosing the no-network
 * or empty variant from a single Boolean flag.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lannerex.supervision.feature.alipay.R

import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize1002

/**
 * The drawable and the string are both picked by the same flag, so true always pairs ic_no_network
 * with agent_no_network and false pairs ic_empty with no_agent.
 */
@Composable
fun EmptyAgentView(isNetWorkConnect: Boolean, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The -100.dp offset moves only where the image is drawn, not its layout slot, so Column
        // still centers the full stack. The text gets the same offset, so both move up together
        // and the spacer gap between them is kept.
        Image(
            painter = painterResource(
                id =
                    if (isNetWorkConnect) {
                        R.drawable.ic_no_network
                    } else {
                        R.drawable.ic_empty
                    }
            ),
            contentDescription = "empty_view",
            modifier = Modifier
                .size(SizeTokens.dpSize1002)
                .offset(y = (-100).dp)
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
        Text(
            text = stringResource(
                id =
                    if (isNetWorkConnect) {
                        R.string.agent_no_network
                    } else {
                        R.string.no_agent
                    }
            ),
            modifier = Modifier.offset(y = (-100).dp),
            color = ColorPalette.palette19.copy(0.5f),
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
        )
    }
}

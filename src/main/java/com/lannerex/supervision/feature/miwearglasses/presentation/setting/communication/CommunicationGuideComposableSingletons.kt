/*
 * Holds one composable lambda that draws the phone call setting guide drawable over all the space
 * its parent allows, scaled with Fit so the whole image stays visible without cropping.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.lannerex.supervision.feature.miwearglasses.R

/**
 * Composable content that shows the phone call setting guide image.
 */
internal object CommunicationGuideComposableSingletons {
    /**
     * Kept as a val on the object, so every caller shares this same lambda instance.
     */
    val communicationGuideLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.phone_call_guide),
            contentDescription = "打电话设置引导图",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

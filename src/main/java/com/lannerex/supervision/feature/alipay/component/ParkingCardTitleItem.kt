/*
 * Returns grid item content that shows AliPayFrameLogo in its parking form, titled from a string
 * resource and restarted by animationKey. When the logo reports its animation ended, the caller's
 * isLogoAnimationFinished state is set to true.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.alipay.R

internal fun ParkingCardTitleItem(
    animationKey: Int,
    isLogoAnimationFinished: MutableState<Boolean>,
): @Composable LazyGridItemScope.() -> Unit = {
            AliPayFrameLogo(
                titleStr = stringResource(R.string.libs_text_alipay_parking_car_title),
                animateKey = animationKey,
                onAnimationEnd = { isLogoAnimationFinished.value = true },
                isParking = true
            )
}

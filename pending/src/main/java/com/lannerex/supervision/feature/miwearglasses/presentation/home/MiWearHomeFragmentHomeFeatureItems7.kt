/*
 * Grid content lambda that emits one HomeItemFeatureManager cell for each FeatureItem. It passes
 * each item's dot flag, icon, title, status icon, click handler and live flag straight through.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.HomeItemFeatureManager

internal class MiWearHomeFragmentHomeFeatureItems7(private val features: List<FeatureItem>) :
    Function1<LazyGridScope, Unit> {
    override fun invoke(grid: LazyGridScope) {
        // Cells follow the list order, and an empty list adds no cells. No key is given, so cell
        // state is keyed by position.
        grid.items(
            items = features,
        ) { feature ->
            HomeItemFeatureManager(
                showDot = feature.showDot,
                iconId = feature.icon,
                titleRes = feature.title,
                resource = feature.statusIcon,
                onClick = feature.onClick,
                isOn = feature.isLiveStreaming
            )
        }
    }
}

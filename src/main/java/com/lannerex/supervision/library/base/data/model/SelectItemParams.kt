package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep
import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens

/**
 * What a single-select bottom sheet shows: its title, an optional description, the items and the
 * button under them.
 */
@Keep
data class SelectItemParams(
    val title: String = "",
    val button: ButtonParams = ButtonParams(""),
    val items: List<SelectItem> = emptyList(),
    val description: String? = null,
    val itemHeight: Dp = SizeTokens.dpSize58,
)

package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme.SizeTokens

/**
 * Keeps the list's spacer items as stored lambdas, so every use shares one instance; both draw the
 * same empty box of height dpSize120.
 */
internal object ComposableSingletonsRecordListFragmentKt {
    // Empty fixed-height spacer item for the record list
    val spacerLambda1: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.height(SizeTokens.dpSize120)) {
        }
    }

    // Empty fixed-height spacer item for the record list
    val spacerLambda2: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.height(SizeTokens.dpSize120)) {
        }
    }
}

/*
 * Adds a clickable that runs the callback on a click and then stays disabled for debouncePeriod
 * milliseconds, with no press indication; remembered state holds the flag and a keyed effect
 * resets it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import kotlinx.coroutines.delay

/**
 * 防抖
 */
class ClickDebounceNoEffectModifier(private val debouncePeriod: Long, private val onShowQuickEditDialog: () -> Unit) {
  @Composable operator fun invoke(modifier: Modifier): Modifier {
    val isClickEnabled = remember { mutableStateOf(true) }

    // Keyed on the flag, so a click restarts this effect; with a period of 500, a click at time 0
    // blocks further clicks until 500.
    LaunchedEffect(isClickEnabled.value) {
      if (!isClickEnabled.value) {
        delay(debouncePeriod)
        isClickEnabled.value = true
      }
    }
    val interactionSource = remember { MutableInteractionSource() }

    return modifier.clickable(interactionSource = interactionSource, indication = null, enabled = isClickEnabled.value) {
      isClickEnabled.value = false
      onShowQuickEditDialog()
    }
  }
}

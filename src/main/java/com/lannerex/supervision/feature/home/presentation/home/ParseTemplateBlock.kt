package com.lannerex.supervision.feature.home.presentation.home

import kotlinx.coroutines.CoroutineScope

/**
 * Returns at once without suspending and never uses the receiver scope.
 */
internal suspend fun CoroutineScope.parseTemplateBlock() {
    // Intentionally empty: the coroutine completes without doing any work.
}

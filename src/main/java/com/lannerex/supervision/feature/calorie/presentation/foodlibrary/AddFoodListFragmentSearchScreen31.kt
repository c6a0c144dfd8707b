/*
 * Suspending action that is handed a coroutine scope it never uses; focus is always requested
 * before the keyboard is asked to show.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/** Focuses the search field, then shows the keyboard. */
internal class AddFoodListFragmentSearchScreen31(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        val keyboard = keyboardController
        // With a null controller this step is skipped and only focus is requested.
        keyboard?.show()
    }
}

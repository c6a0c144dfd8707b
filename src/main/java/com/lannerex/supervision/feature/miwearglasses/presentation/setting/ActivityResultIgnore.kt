/*
 * Activity result callback that accepts any ActivityResult and does nothing with it.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.activity.result.ActivityResult

object ActivityResultIgnore: (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
    }
}

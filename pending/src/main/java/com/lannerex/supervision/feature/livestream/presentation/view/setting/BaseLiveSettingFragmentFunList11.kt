/*
 * Renders the account row of the live settings list as a lazy item, logging the fragment's
 * position and passing it with the user's avatar and name to AccountItem.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import timber.log.Timber

internal class BaseLiveSettingFragmentFunList11(
    private val fragment: BaseLiveSettingFragment,
    private val userAvatar: String,
    private val userName: String
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Timber.d("AccountItem position:${fragment.position}")
        fragment.AccountItem(fragment.position, userAvatar, userName)
    }
}

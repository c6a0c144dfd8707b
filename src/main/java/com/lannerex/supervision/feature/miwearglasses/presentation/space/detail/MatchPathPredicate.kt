/*
 * Matches beans whose path equals the selected bean's. With a null selection the comparison is
 * against null, so only null paths match.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean

internal class MatchPathPredicate(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {
    override fun invoke(it: MediaBean): Boolean {
        return it.path == selectedBean?.path
    }
}

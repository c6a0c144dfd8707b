/*
 * Matches beans whose identifier equals the selected bean's. With a null selection the comparison
 * is against null, so only beans with a null identifier can match.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean

internal class MatchIdentifierPredicate(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {
    override fun invoke(it: MediaBean): Boolean {
        return it.identifier == selectedBean?.identifier
    }
}

/*
 * Matches beans whose id equals the selected bean's id; with a null selection it matches nothing.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean

internal class MatchIdPredicate(
    private val selectedBean: MediaBean?
) : (MediaBean) -> Boolean {
    override fun invoke(it: MediaBean): Boolean {
        return selectedBean != null && it.id == selectedBean.id
    }
}

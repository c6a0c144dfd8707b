/*
 * Given a predicate, returns the index of the first bean in the captured list that matches it, or
 * -1 when none matches.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean

internal class FindFirstIndex(
    private val playableList: List<MediaBean>
) : ((MediaBean) -> Boolean) -> Int {
    override fun invoke(predicate: (MediaBean) -> Boolean): Int {
        return playableList.indexOfFirst(predicate)
    }
}

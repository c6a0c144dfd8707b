/*
 * Adapts a key function that takes an index and a record into one that takes only an index,
 * looking up the record by position.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

internal class ItemsIndexedKeyLambda(
    val key: (Int, F2fTranslateRecord) -> Any,
    val items: List<F2fTranslateRecord>
) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])

}

/*
 * Content-type function for the record list that returns null for every index, so rows carry no
 * distinct content type.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

internal class ItemsIndexedTypeLambda(val items: List<F2fTranslateRecord>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}

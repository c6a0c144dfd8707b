/*
 * Sets existInFileSpace to 1 on every stored MediaBean row whose id equals the given bean's id,
 * doing the query and the write inside one ObjectBox transaction.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import io.objectbox.Box
import timber.log.Timber

internal class MarkDeletedInDatabaseAction(
    private val curMediaBean: MediaBean
) {
    fun invoke() {
        try {
            val box: Box<MediaBean> = DbHelper.boxStore.boxFor(MediaBean::class.java)
            // Because the query, the flag change and the put all run in one transaction, the read
            // and the write are applied together.
            DbHelper.boxStore.runInTx(Runnable {
                val all = box.query()
                    .equal(MediaBean_.id, curMediaBean.id)
                    .build()
                    .find()
                for (bean in all) {
                    bean.existInFileSpace = 1
                }
                box.put(all)
            })
        } catch (e: Exception) {
            // Any exception, including one thrown inside the transaction, is only logged, so the
            // caller gets no signal that the update failed.
            Timber.tag("MarkDelete").e(e, e.message.toString())
        }
    }
}

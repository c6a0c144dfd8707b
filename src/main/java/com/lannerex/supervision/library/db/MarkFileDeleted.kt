/*
 * Marks one stored media record as deleted from transcription and/or summary by changing its flags
 * inside one ObjectBox transaction. It then posts a CheckDeleteFileEvent for the file on the IO
 * dispatcher. Failures are only logged.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

suspend fun CoroutineScope.deleteFileInTranscription(file: MediaBean, deleteType: Int) {

    try {
        DbHelper.boxStore.runInTx {
            val box = DbHelper.boxStore.boxFor(MediaBean::class.java)
            val toDelete = box.query().equalTo(MediaBean_.identifier, file.identifier).build().findFirst()
            Timber.tag("MarkDelete").d("deleteType=$deleteType  toDelete:$toDelete")
            // Type 1 sets both flags to 1, type 2 sets only existInSummary to 1, and type 3 sets
            // both to 2. Any other value leaves the flags as they are, but a found record is still
            // put back.
            when(deleteType){
                1-> {toDelete?.existInTrans = 1
                    toDelete?.existInSummary = 1}
                2-> toDelete?.existInSummary = 1
                3->{toDelete?.existInSummary = 2
                    toDelete?.existInTrans = 2}

            }
            toDelete?.let {
                Timber.tag("MarkDelete").d("put media box $it")
                box.put(it)
            }

                // The event is posted even when no record matched, and it carries the caller's
                // instance rather than the stored one.
                launch(Dispatchers.IO) {
                    EventBus.getDefault().post(CheckDeleteFileEvent(false, listOf(file)))
            }
        }
    }catch (e:Exception){
        Timber.tag("MarkDelete").d("删除失败！！！！")
        Timber.tag("MarkDelete").e(e)
    }

}

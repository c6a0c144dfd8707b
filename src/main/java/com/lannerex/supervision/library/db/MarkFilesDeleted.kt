/*
 * Marks many media records as deleted at once, reporting success as a Boolean. It loads the stored
 * records by id, updates their flags in one transaction, then posts a CheckDeleteFileEvent listing
 * those stored records on IO.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.deleteFileInTranscription(files: List<MediaBean>, deleteType: Int):Boolean {

    try {
        val box = DbHelper.boxStore.boxFor(MediaBean::class.java)
        val ids = files.map { it.id }.toIntArray()
        // An empty list returns true before any query runs.
        if(files.isEmpty()) return true
        // Ids with no stored record are absent from find, so only existing records are updated and
        // reported.
        val find = box.query().`in`(MediaBean_.id,ids).build().find()

            DbHelper.boxStore.runInTx {
                find.forEach {
                    // For any other type, return@forEach skips box.put for that record, but the
                    // record is still included in the event.
                    when(deleteType){
                        1-> it.existInTrans = 1
                        2-> it.existInSummary = 1
                        3->{
                            it.existInSummary = 2
                            it.existInTrans = 2}
                        // 其他类型不更新
                        else -> return@forEach
                    }
                    box.put(it)
                }
        }
        launch(Dispatchers.IO) {
            EventBus.getDefault().post(CheckDeleteFileEvent(false, find))
        }
    }catch (e:Exception){
        // If the query or transaction throws, false is returned and no event is posted.
        e.printStackTrace()
        return false
    }
    return true
}

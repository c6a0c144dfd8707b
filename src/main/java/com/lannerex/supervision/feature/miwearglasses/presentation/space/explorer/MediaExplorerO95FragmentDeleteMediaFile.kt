/*
 * Sets existInFileSpace to 1 on each given media record and saves them all in one ObjectBox
 * transaction, then posts events from the IO dispatcher. The transaction runs on the caller's
 * thread before launch, so the records are stored before any event goes out. One O95DelFileEvent
 * is posted per record, then a single CheckDeleteFileEvent carries isDeleteGallery and the whole
 * list, and that last event is posted even when the list is empty.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DelFileEvent
import com.lannerex.supervision.library.db.CheckDeleteFileEvent
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import io.objectbox.Box
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 删除已传文件
 */
internal fun CoroutineScope.deleteMediaFileInRecords(
    fileInRecordList: List<MediaBean>,
    fragment: MediaExplorerO95Fragment,
    isDeleteGallery: Boolean
) {
    val mediaBeanBox: Box<MediaBean> = DbHelper.boxStore.boxFor(MediaBean::class.java)
    // Wrapping the loop in runInTx commits every put together instead of one write per record.
    DbHelper.boxStore.runInTx {
        for (bean in fileInRecordList) {
            Timber.tag(fragment.AUD_TRANS_DEL).d("DeleteBean: $bean")
            bean.existInFileSpace = 1
            mediaBeanBox.put(bean)
        }
    }
    launch(Dispatchers.IO) {
        if (fileInRecordList.isNotEmpty()) {
            fileInRecordList.forEach { item ->
                EventBus.getDefault().post(O95DelFileEvent(item))
            }
        }
        EventBus.getDefault().post(CheckDeleteFileEvent(isDeleteGallery, fileInRecordList))
    }
}

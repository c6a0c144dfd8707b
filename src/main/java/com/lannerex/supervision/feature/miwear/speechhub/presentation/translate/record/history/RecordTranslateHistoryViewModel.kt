/*
 * Runs the record-translate history screen. Each event goes through reduce, which pages records
 * from RecordTranslateDbHelper into an observable list on the IO dispatcher and keeps the selected
 * record in state. Clear and rename act on that selected record, so an ActiveItem event must come
 * first or they do nothing. Sharing copies a record's audio file to a name taken from its nickname
 * and passes it to ShareHelper. An atomic flag lets only one page load run at a time.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db.F2fTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db.RecordTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.data.RecordFileHandler
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RecordTranslateHistoryViewModel : BaseMVIViewModel<TranslateHistoryState, RecordTranslateHistoryEffect, HistoryEvent>(){

    /**
     * Kept outside TranslateHistoryState as a Compose snapshot list, so appends and in-place
     * replacements redraw the list without copying state; getRecords returns this live list.
     */
    private val records = mutableStateListOf<RecordTranslateBean>()

    fun getRecords(): List<RecordTranslateBean> {
        return records
    }

    private val f2fTranslateDbHelper = F2fTranslateDbHelper()
    private val recordTranslateDbHelper = RecordTranslateDbHelper()
    private val pageLoading = AtomicBoolean(false)


    /**
     * Returns the copy under the share name. If copying throws an I/O or security error, it
     * returns the original file, so sharing still goes ahead under the original name.
     */
    private fun createShareFile(originalFile: File, shareFileName: String): File {
        return try {
            val sharedFile = File(originalFile.parent, shareFileName)
            // The share copy is rewritten in place unless it is the original file itself.
            if (sharedFile.absolutePath == originalFile.absolutePath) {
                Timber.d("分享文件已存在，直接使用: ${sharedFile.name}")
                sharedFile
            } else {
                originalFile.copyTo(sharedFile, overwrite = true)
                Timber.d("创建分享文件: ${sharedFile.name}")
                sharedFile
            }
        } catch (e: IOException) {
            Timber.e("文件操作失败: ${e.message}")
            originalFile
        } catch (e: SecurityException) {
            Timber.e("文件权限不足: ${e.message}")
            originalFile
        }
    }

    private fun loadNextPage() {
        // Pages hold 20 records; the next page follows the ones already loaded
        if (!pageLoading.compareAndSet(false, true)) return
        var loadingNextPage = 1L
        if (records.isNotEmpty()) {
            // Rounds the loaded count up to whole pages: 40 records give 2 and so page 3, 45 give
            // 3 and page 4, and an empty list gives page 1.
            loadingNextPage += (records.size + 19) / 20L
        }
        loadRecordPage(loadingNextPage)
    }

    private fun loadRecordPage(pageNo: Long) = viewModelScope.launch(Dispatchers.IO) {
        try {
            updateState(mState.value.copy(isLoading = true))
            val list = recordTranslateDbHelper.queryTranslateRecord(pageNo, 20)
            records.addAll(list)
            Timber.d("loadTranslateRecordImpl:$pageNo，${list.size},${records.size}")
            updateState(mState.value.copy(isLoading = false, pageNo = pageNo))
        } finally {
            // Cleared in finally so that a failed query does not block every later refresh.
            pageLoading.set(false)
        }
    }

    private fun renameItem(
        item: RecordTranslateBean?,
        name: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        if (item == null) {
            Timber.w("reNameItem failed.")
            return@launch
        }
        // Found by equality, so a record that is not in the list is neither renamed nor saved.
        var index = records.indexOf(item)
        Timber.d("reNameItem:$item,$name,$index")
        if (index < 0) return@launch
        val newItem = item.copy(nickName = name)
        records[index] = newItem
        // Points the selection at the renamed copy so that a second rename still finds it in the
        // list; the database write comes after the in-memory change.
        if (mState.value.activeItem == item) updateState(mState.value.copy(activeItem = newItem))
        recordTranslateDbHelper.putOrUpdateTranslateRecord(newItem)
    }

    private fun removeItem(item: RecordTranslateBean?) {
        Timber.d("removeItem:$item")
        // A null item does nothing. The list entry goes at once, and the database rows, including
        // face-to-face entries grouped by the record's timestamp, go in a coroutine. The audio
        // file is deleted without waiting for them.
        item?.apply {
            records.remove(this)
            viewModelScope.launch {
                recordTranslateDbHelper.remove(this@apply)
                f2fTranslateDbHelper.removeItemByGroupId(item.timestamp)
            }
            RecordFileHandler.deleteRecordFile (item.fileName)
        }

    }

    private fun shareItem(context: Context, item: RecordTranslateBean) {
        Timber.d("shareItem:$item")
        val path = RecordFileHandler.getRecordPath(item.fileName)
        val originalFile = File(path)
        if (originalFile.exists()) {
            // A blank nickname falls back to a string resource, and the share file always gets an
            // .mp3 suffix.
            val name: String = if (item.nickName.isNotBlank()) {
                item.nickName
            } else {
                context.getString(R.string.text_call_record)
            }
            val sharedFile = createShareFile(originalFile, "$name.mp3")
            ShareHelper.shareFile(context,sharedFile,"audio/*",context.getString(R.string.shareto))
        } else {
            Timber.w("分享失败:$path")
        }
    }

    override fun createInitialState(): TranslateHistoryState {
        return TranslateHistoryState()
    }

    override fun reduce(
        oldState: TranslateHistoryState,
        event: HistoryEvent
    ) {
        Timber.d("reduce:$oldState,$event")
        if(event == HistoryEvent.RefreshEvent){
            loadNextPage()
        }else if(event is HistoryEvent.ShareItem){
            shareItem(event.context, event.item)
        }else if(event is HistoryEvent.ClearEvent){
            // Clear and rename read the current state rather than oldState, and they target the
            // selected record, not one carried by the event.
            removeItem(mState.value.activeItem)
        }else if(event is HistoryEvent.ActiveItem){
            updateState(oldState.copy(activeItem = event.item))
        }else if(event is HistoryEvent.RenameItem){
            renameItem(mState.value.activeItem, event.newNickName)
        }
    }
}

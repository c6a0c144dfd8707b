/*
 * Holds the translate record list for the hub screen and turns each hub event into changes to that
 * list, the state, the database and the record files. Records load from the database helper in
 * pages of 20 on IO coroutines. Each load sets isLoading around the query and stores its page
 * number in state, which the next load compares against to choose between appending records and
 * moving them to the top. Renaming spans two events, with activeItem in state carrying the bean
 * between them.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db.RecordTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.data.RecordFileHandler
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class TranslateHubViewModel : BaseMVIViewModel<TranslateHubState, TranslateHubEffect, TranslateHubEvent>() {

    /**
     * This is the list the UI observes. It is changed from IO coroutines and from event handlers,
     * and its size decides which page loadNextPage asks for.
     */
    private val records = mutableStateListOf<RecordTranslateBean>()
    private val dbHelper = RecordTranslateDbHelper()

    /**
     * Returns the observable list itself, not a copy, so readers see later page loads, renames and
     * removals.
     */
    fun getRecords(): List<RecordTranslateBean> = records

    // Copies the file under the share name, unless that name is the original file itself.
    private fun copyToShareFile(originalFile: File, shareFileName: String): File {
        return try {
            val shareFile = File(originalFile.getParent(), shareFileName)
            // The share copy is rewritten in place unless it is the original file itself.
            if (shareFile.absolutePath == originalFile.absolutePath) {
                Timber.d("分享文件已存在，直接使用: " + shareFile.getName())
                return shareFile
            }
            originalFile.copyTo(shareFile, overwrite = true)
            Timber.d("创建分享文件: " + shareFile.getName())
            shareFile
        } catch (e: IOException) {
            Timber.e("文件操作失败: " + e.message)
            // If copying fails, the original file is returned, so sharing still goes ahead under
            // the recording's own file name.
            originalFile
        } catch (e: SecurityException) {
            Timber.e("文件权限不足: " + e.message)
            originalFile
        }
    }

    private fun initRecords() {
        Timber.d("initTranslateRecord:" + records.size % 20L)
        loadRecordPage(1)
    }

    private fun loadNextPage() {
        // With a page size of 20, an empty list asks for page 1. With 20 records it asks for page
        // 1 + 39 / 20 = 2, and with 40 records for page 1 + 59 / 20 = 3.
        val pageNo = if (records.isNotEmpty()) 1L + (records.size + 19L) / 20L else 1L
        loadRecordPage(pageNo)
    }

    private fun loadRecordPage(pageNo: Long): Job = viewModelScope.launch(Dispatchers.IO) {
        updateState(mState.value.copy(isLoading = true))
        val recordPage = dbHelper.queryTranslateRecord(pageNo, 20L)
        // Keeps isLoading true for at least this pause after the query returns.
        delay(delayMillis)
        // A new page number appends, except page one once records are loaded. A repeat of the
        // current page, or page one, moves its records to the top instead of adding them twice.
        if (pageNo != mState.value.pageNo && (pageNo != 1L || records.isEmpty())) {
            records.addAll(recordPage)
        } else if (recordPage.size.toLong() != records.size % 20L) {
            records.removeAll(recordPage)
            records.addAll(0, recordPage)
        }
        Timber.d("loadTranslateRecordImpl:" + pageNo + "，" + recordPage.size + "," + records.size)
        updateState(mState.value.copy(isLoading = false, pageNo = pageNo))
    }

    private fun renameItem(item: RecordTranslateBean?, name: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            if (item == null) {
                Timber.w("reNameItem failed.")
            } else {
                val index = records.indexOf(item)
                Timber.d("reNameItem:" + item + "," + name + "," + index)
                // The copy carries a timestamp one greater and the new nick name. It takes the old
                // bean's place in the list and is then written back to the database.
                val newItem = item.copy(timestamp = 1L + item.timestamp, nickName = name)
                records[index] = newItem
                dbHelper.putOrUpdateTranslateRecord(newItem)
            }
        }

    private fun removeItem(item: RecordTranslateBean) {
        Timber.d("removeItem:$item")
        // The list drops the bean at once, the database delete runs in a coroutine on
        // viewModelScope, and the record file is deleted on the calling thread.
        records.remove(item)
        viewModelScope.launch { dbHelper.remove(item) }
        RecordFileHandler.deleteRecordFile(item.fileName)
    }

    private fun shareItem(context: Context, item: RecordTranslateBean) {
        Timber.d("shareItem:$item")
        val path = RecordFileHandler.getRecordPath(item.fileName)
        val shareFile = File(path)
        if (shareFile.exists()) {
            // A blank nick name falls back to the call-record string. For example, the nick name
            // Meeting shares a copy named Meeting.mp3 in the recording's folder.
            val name = if (!item.nickName.isBlank()) item.nickName else context.getString(R.string.text_call_record)
            val filename = copyToShareFile(shareFile, "$name.mp3")
            ShareHelper.shareFile(context, filename, "audio/*", context.getString(R.string.shareto))
        } else {
            Timber.w("分享失败:$path")
        }
    }

    companion object {
        private const val delayMillis = 260L
    }

    override fun reduce(oldState: TranslateHubState, event: TranslateHubEvent) {
        Timber.d("reduce:" + oldState + "," + event)
        when (event) {
            TranslateHubEvent.InitRecordEvent -> initRecords()
            TranslateHubEvent.LoadMoreEvent -> loadNextPage()
            is TranslateHubEvent.ShareItem -> shareItem(event.context, event.item)
            is TranslateHubEvent.RemoveItem -> removeItem(event.item)
            is TranslateHubEvent.ReNameItemPrepare -> updateState(oldState.copy(activeItem = event.item))
            is TranslateHubEvent.ReNameItemImpl -> {
                renameItem(mState.value.activeItem, event.newNickName)
            }
        }
    }

    override fun createInitialState(): TranslateHubState {
        return TranslateHubState()
    }

}

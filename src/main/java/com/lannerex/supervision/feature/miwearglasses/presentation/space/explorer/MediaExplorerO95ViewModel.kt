/*
 * Reads media records from the local database, filters them, groups them by calendar day with the
 * newest day first, and posts one flat list of day headers, each followed by its items, to
 * resultSet. A selection list and a multi-select flag are kept in LiveData, and each change
 * assigns a fresh copy of the list. Device access goes through a lazily built operator that exists
 * only when the bonded device's model passes the code check. stateLiveData and isDisconnected read
 * from that operator. fetchData cancels and waits for the previous run before it clears and
 * refills the shared picMap and displayList.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95Action
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaTitle
import com.lannerex.supervision.library.db.bean.TransState
import devicecontrol.DeviceOperatorFactory
import java.util.TreeMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("InlinedApi")
class MediaExplorerO95ViewModel : BaseViewModelEx() {

    companion object {
        private const val TAG = "O95FileSpace"
    }

    /**
     * Null when there is no bonded device or its model fails the check. Every use goes through
     * safe calls, so device actions then do nothing.
     */
    private val decorator: IDeviceOperator<O95StateLiveData>? by lazy {
        val bondDevice = findBondDevice()
        val isUpgradableCodeText = DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)
        if (isUpgradableCodeText) DeviceOperatorFactory.createFromBondDevice(findBondDevice()) else null
    }

    /**
     * Evaluated at construction, so the lazy decorator is created as soon as the ViewModel is.
     */
    val stateLiveData: O95StateLiveData? = decorator?.stateHolder


    /**
     * Reverses the natural order so larger day-start keys come first. For example, keys 100 and
     * 200 iterate as 200 and then 100. Equal keys return 0, so items from the same day share one
     * entry.
     */
    private val picMap = TreeMap<Long, MutableList<MediaBean>> { o1, o2 ->
        if (o1 == o2) {
            0
        } else if (o1 < o2) {
            1
        } else {
            -1
        }
    }
    /**
     * Holds MediaTitle headers and MediaBean items mixed together, in display order.
     */
    private val displayList = mutableListOf<Any>()

    var resultSet = MutableLiveData<O95HostFilesList>()
    private var fetchJob: Job? = null


    /**
     * Pushing a null alert status to the state holder clears the current alert.
     */
    fun clearAlertStatusInfo() = viewModelScope.launch {
        decorator?.stateHolder?.onValue(O95Action.SyncAlertStatus(null))
    }


    /**
     * The default is evaluated on each call, so it reflects whether the media transfer is active
     * at that moment.
     */
    fun fetchData(isDownloading: Boolean = MediaSpaceHandler.isActive()) {
        // Cancel the previous fetch and wait for it to end, so two runs don't clear and refill
        // picMap and displayList at the same time.
        val previousJob = fetchJob
        previousJob?.cancel()
        // The custom handler logs uncaught failures instead of letting them propagate. IO keeps
        // the database read off the main thread.
        fetchJob = launch(CoroutineErrorHandler(CoroutineExceptionHandler) + Dispatchers.IO) {
            previousJob?.join()
            val originData = DbHelper.getO95MediaList()
            val data = mutableListOf<MediaBean>()
            // During a download, unfinished items are listed too. Both branches drop ogg audio and
            // records whose existInFileSpace is 1.
            if (isDownloading) {
                /*没有完成状态的也加入列表*/
                originData.filter { it.mimeType != "audio/ogg" && it.existInFileSpace != 1 }.forEach(data::add)
            } else {
                originData.filter {
                    it.mimeType != "audio/ogg" &&
                    it.downloadState == MediaBean.Complete && it.existInFileSpace != 1
                }.forEach(data::add)
            }

            picMap.clear()
            displayList.clear()
            for (bean in data) {
                // A fileModified of 0 counts as unset, so the item is dated by fileAdded instead.
                val timeTemp = if (bean.fileModified != 0L) bean.fileModified else bean.fileAdded
                val timeGroup = TimeUtils2.getCalendarStartOfDay(timeTemp)
                // Save and delete states are reset to Wait on every fetch.
                bean.saveState = TransState.Wait
                bean.delState = TransState.Wait
                addImg2Map(picMap, timeGroup, bean)
            }

            // Each group adds its header first, then its beans, and each bean's parentBean points
            // back to that header.
            picMap.forEach { entry ->

                Timber.tag(TAG).d("Group ${entry.key} has ${entry.value.size} items")
                val mediaTitle = MediaTitle(entry.key, entry.value)
                displayList.add(mediaTitle)
                entry.value.forEach { mediaBean ->
                    mediaBean.parentBean = mediaTitle
                    displayList.add(mediaBean)
                }

            }

            // postValue is used because this runs on an IO thread.
            resultSet.postValue(O95HostFilesList(displayList, O95HostFilesState.DataFromDb))
            Timber.tag(TAG).d("取数据动作，数据库部分完成 data：$data")
        }
    }

    private fun findBondDevice() = BlueDeviceDbHelper.getDefaultBondDevice()

    fun isDisconnected(): Boolean {
        return decorator?.stateHolder?.value?.deviceState is DeviceState.Disconnected
    }

    /**
     * Adds mediaBean to the group list of timeGroup, creating the group if needed.
     */
    private fun addImg2Map(
        map: MutableMap<Long, MutableList<MediaBean>>,
        timeGroup: Long,
        mediaBean: MediaBean
    ) {
        // A bean already in its day group by equals is not added twice.
        if (!map.containsKey(timeGroup)) {
            val group = mutableListOf<MediaBean>()
            if (!group.contains(mediaBean)) {
                group.add(mediaBean)
            }
            map[timeGroup] = group
        } else {
            val group = map[timeGroup] ?: mutableListOf()
            if (!group.contains(mediaBean)) {
                group.add(mediaBean)
            }
        }
    }


    var isMultiSelectMode = MutableLiveData<Boolean>(false)
    var selectedItems: MutableLiveData<List<MediaBean>> = MutableLiveData<List<MediaBean>>(ArrayList())


    /**
     * Assigning a new list makes LiveData emit. Nothing is emitted when the item is already
     * selected.
     */
    fun addSelectItem(item: MediaBean) = viewModelScope.launch {
        val temp = selectedItems.value?.toMutableList() ?: ArrayList()
        if (!temp.contains(item)) {
            temp.add(item)
            selectedItems.value = temp
            Timber.tag(TAG).d("addSelectItem $item")
        }
    }


    /**
     * Only items that allow selection and are not yet selected are marked, added and passed to
     * action. The list is assigned once at the end, even if nothing changed.
     */
    fun addAllSelectItem(items: List<MediaBean>,action: (MediaBean) -> Unit = {}): Job = viewModelScope.launch {
        val temp = selectedItems.value?.toMutableList() ?: ArrayList()
        items.forEach {
            if (it.allowSelected && !temp.contains(it)) {
                it.isSelected = true
                temp.add(it)
                action(it)
            }
        }
        Timber.tag(TAG).d("addAllSelectItem")
        selectedItems.value = temp
    }

    /**
     * Emits a new list only when the item was actually selected.
     */
    fun removeSelectItem(item: MediaBean) = viewModelScope.launch {
        val temp = selectedItems.value?.toMutableList() ?: ArrayList()
        if (temp.contains(item)) {
            temp.remove(item)
            selectedItems.value = temp
            Timber.tag(TAG).d("removeSelectItem $item")
        }
    }


    /**
     * Mirrors addAllSelectItem: only selectable items present in the list are unmarked, removed
     * and passed to action, with one assignment at the end.
     */
    fun removeAllSelectItem(items: List<MediaBean>, action: (MediaBean) -> Unit = {}): Job = viewModelScope.launch {
        val temp = selectedItems.value?.toMutableList() ?: ArrayList()
        items.forEach {
            if (it.allowSelected && temp.contains(it)) {
                it.isSelected = false
                temp.remove(it)
                action(it)
            }
        }
        Timber.tag(TAG).d("removeAllSelectItem")
        selectedItems.value = temp
    }

    fun resetResultSet() = viewModelScope.launch {
        // A null list with the DataFromDb state clears what observers show.
        resultSet.value = O95HostFilesList(null, O95HostFilesState.DataFromDb)
    }

    /**
     * Registered under the standard handler key, so a coroutine launched with it logs its failure
     * through Timber.
     */
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception.toLogString())
        }
    }
}

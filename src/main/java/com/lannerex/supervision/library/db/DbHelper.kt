/*
 * Wraps one ObjectBox store, opened by initDb, with query, save, update and delete helpers for
 * MediaBean rows, plus a few for EventBakBean and RecordTranslateBean. Nearly every method opens a
 * Box from the shared boxStore field, so initDb must run first; saveExistingInFileSpace instead
 * goes through getBoxStore, which opens the store on demand. Media rows are matched by fileName,
 * by identifier with deviceCategory 1, by path with id, by md5sum, or by useId. Most update
 * helpers copy chosen fields onto the first match and put it back, or insert the given bean when
 * nothing matches. Several list readers delete repeated rows as a side effect of reading, and
 * subscribeMediaChanges passes live query results through processAndCleanDuplicates to a callback.
 */
package com.lannerex.supervision.library.db

import android.annotation.SuppressLint
import android.content.Context
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.EventBakBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.db.bean.ObjectBoxSchema
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import com.lannerex.supervision.library.db.bean.RecordTranslateBean_
import account.AccountManager2
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

/**
 * Singleton, so boxStore and every helper below are shared by the whole process.
 */
object DbHelper {
    private const val defaultLimit = 100
    /**
     * Directory under filesDir that initDb deletes when the first attempt to build the store
     * fails.
     */
    const val dbDirName = "objectbox"

    /**
     * Store name passed to the builder in both of initDb's build attempts.
     */
    const val storeName = "baseModule"

    /**
     * Assigned only by initDb; reading it before then throws UninitializedPropertyAccessException,
     * which is why getBoxStore checks isInitialized.
     */
    internal lateinit var boxStore: BoxStore


    /**
     * Returns deviceCategory 0 rows, newest fileModified first, and deletes rows from the box
     * whose fileName repeats an earlier one.
     */
    fun getMediaList(): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            // Sorting by fileModified descending happens before dedup, so among rows sharing a
            // fileName the first one seen, and the one left in the box, is the most recently
            // modified.
            list =
                mediaBeanObjectBox.query().orderDesc(MediaBean_.fileModified).build().find()
            Timber.d("getMediaListFromDb ${list}")
            // The deviceCategory filter runs in memory after the query, so rows of other
            // categories are read but never returned or deduplicated.
            list = list.filter {
                it.deviceCategory == 0
            }.toMutableList()
            Timber.d("getMediaListFromDb (after filter): $list")
            if (!list.isNullOrEmpty()) {
                val md5List = ArrayList<String>()
                md5List.clear()
                val multList = ArrayList<MediaBean>()
                multList.clear()
                md5List.clear()
                // The first row seen for each fileName is recorded in md5List; every later row
                // with that fileName goes to multList.
                list.forEach {
                    if (!md5List.contains(it.fileName)) {
                        md5List.add(it.fileName)
                    } else {
                        multList.add(it)
                    }
                }
                if (!multList.isNullOrEmpty()) {
                    Timber.d("找到 md5 重合的数据  %s 即将删除", multList)
                    // removeIf drops every entry whose fileName is in multList, first copy
                    // included. For fileNames [a, b, a], multList holds the second a, the returned
                    // list is [b], and only that second a is deleted from the box.
                    val isDuplicateMedia = { old: MediaBean -> multList.map { it.fileName }.contains(old.fileName) }
                    list.removeIf { isDuplicateMedia(it) }
                    // Only the later copies are removed from the box; the newest row for each
                    // fileName stays stored.
                    mediaBeanObjectBox.remove(multList)
                }
            }
        } catch (e: Exception) {
            // On an exception the method returns whatever list held at that point, or an empty
            // list if the query itself failed.
            e.toStackTraceString()
        }
        // Returns a read-only copy, never null.
        return if (list.isNullOrEmpty()) ArrayList() else list.toList()
    }

    /**
     * All rows stored under this useId, in query order, with no category filter and no dedup.
     */
    fun getMediaListByUser(userID: String): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            //列表只获取这个用户的，不同用户的数据不展示
            list =
                mediaBeanObjectBox.query().equalTo(MediaBean_.useId, userID).build().find()
        } catch (e: Exception) {
            e.toStackTraceString()
        }
        return if (list.isNullOrEmpty()) ArrayList() else list.toList()
    }


    /**
     * deviceCategory 1 rows with a non-null identifier, newest fileModified first; repeated
     * identifiers are deleted from the box.
     */
    fun getO95MediaList(): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            list =
                mediaBeanObjectBox.query().equal(MediaBean_.deviceCategory, 1).and().notNull(MediaBean_.identifier)
                    .orderDesc(MediaBean_.fileModified)
                    .build().find()
            if (!list.isNullOrEmpty()) {
                val md5List = ArrayList<String>()
                val multList = ArrayList<MediaBean>()
                multList.clear()
                // Grouping is by identifier: the first row per identifier is kept and later ones
                // collect in multList.
                list.forEach {
                    if (!md5List.contains(it.identifier)) {
                        md5List.add(it.identifier)
                    } else {
                        multList.add(it)
                    }
                }
                if (!multList.isNullOrEmpty()) {
                    Timber.d("找到 md5 重合的数据  %s 即将删除", multList)
                    val isDuplicateO95Media = { old: MediaBean -> multList.map { it.fileName }.contains(old.fileName) }
                    list.removeIf { isDuplicateO95Media(it) }
                    // Deletes the repeated rows from the box, so the next call sees one row per
                    // identifier.
                    mediaBeanObjectBox.remove(multList)
                }
            }
        } catch (e: Exception) {
            e.toStackTraceString()
        }
        return if (list.isNullOrEmpty()) ArrayList() else list.toList()
    }


    /**
     * Feeds subscribeMediaChanges. Keeps the first row per identifier and queues later ones for
     * deletion, then returns only audio/ogg rows whose 17-digit timestamp matches no row that is
     * still downloading. For instance, an audio row and an image row whose identifiers both hold
     * 12345678901234567 give an empty result while the image is not Complete, and the audio row
     * once it is.
     */
    private fun processAndCleanDuplicates(
        mediaList: List<MediaBean>,
        mediaBeanObjectBox: Box<MediaBean>
    ): List<MediaBean> {
        // An empty input is returned as is, so nothing is deleted and the callback gets an empty
        // list.
        if (mediaList.isEmpty()) return mediaList

        val uniqueList = ArrayList<MediaBean>()
        val duplicateList = ArrayList<MediaBean>()
        val seenTitles = HashSet<String>()

        //第一步：找出重复id
        for (media in mediaList) {
            if (seenTitles.contains(media.identifier)) {
                duplicateList.add(media)
            } else {
                seenTitles.add(media.identifier)
                uniqueList.add(media)
            }
        }
        if (duplicateList.isNotEmpty()) {
            Timber.d("发现重复数据: ${duplicateList.size} 条，即将清理")
            // Deletion is launched on the IO dispatcher and not awaited, so this call returns
            // before the rows are gone; the removal changes the box, which can deliver the
            // subscribed query again.
            CoroutineScope(Dispatchers.IO).launch {
                mediaBeanObjectBox.remove(duplicateList)
            }
        }


        // 2丢音频
        val audios = ArrayList<MediaBean>()
        // Exact mimeType match, so other audio types are never returned.
        for (item in uniqueList) {
            if (item.mimeType == "audio/ogg") {
                audios.add(item)
            }
        }

        //3.丢没下载完的
        val completePathList = ArrayList<MediaBean>()
        // Collects rows whose downloadState is anything other than Complete.
        for (item in uniqueList) {
            if (item.downloadState != MediaBean.Complete) {
                completePathList.add(item)
            }
        }
        //丢没下载完的id
        val finishedPrefixes = completePathList.mapNotNull { item ->
            getTimestampFromFilename(item.identifier)
        }.toSet()
        //丢没下载完的音频
        val filteredAudios = audios.filter { audio ->
            val audioStart = getTimestampFromFilename(audio.identifier)
            // A timestamp set is built from those incomplete rows, with null entries dropped; an
            // audio row is dropped when its own timestamp is in that set. An audio row without a
            // 17-digit run yields null, which is never in the set, so it is kept.
            !finishedPrefixes.contains(audioStart)
        }
        // Only audio rows are returned; the image rows matched by the subscription serve only to
        // hold back audio rows.
        return filteredAudios

    }

    /**
     * Returns the first run of 17 digits in the string, or null if none. A longer run gives its
     * first 17 digits, and "abc123" gives null.
     */
    private fun getTimestampFromFilename(filename: String): String? {
        //    20241209173609166_000000JPG
        val regex = Regex("(\\d{17})")
        val matches = regex.findAll(filename)
        return matches.firstNotNullOfOrNull { it.value }
    }


    /**
     * Completed audio/ogg rows of deviceCategory 1 with a fileName, newest first; repeated
     * fileNames are removed from the box as in getMediaList.
     */
    fun getO95CompleteAudioList(): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            list =
                mediaBeanObjectBox.query().equal(MediaBean_.deviceCategory, 1)
                    .and()
                    .equalTo(MediaBean_.mimeType, "audio/ogg")
                    .and()
                    .equal(MediaBean_.downloadState, MediaBean.Complete.toLong())
                    .and()
                    .notNull(MediaBean_.fileName)
                    .orderDesc(MediaBean_.fileModified)
                    .build().find()
            if (!list.isNullOrEmpty()) {
                val md5List = ArrayList<String>()
                md5List.clear()
                val multList = ArrayList<MediaBean>()
                multList.clear()
                md5List.clear()
                // Same keep-first-by-fileName grouping as getMediaList; the returned list loses
                // every copy of a repeated name, and the box keeps the newest.
                list.forEach {
                    if (!md5List.contains(it.fileName)) {
                        md5List.add(it.fileName)
                    } else {
                        multList.add(it)
                    }
                }
                if (!multList.isNullOrEmpty()) {
                    Timber.d("找到 md5 重合的数据  %s 即将删除", multList)
                    val isDuplicateCompleteAudio = { old: MediaBean -> multList.map { it.fileName }.contains(old.fileName) }
                    list.removeIf { isDuplicateCompleteAudio(it) }
                    mediaBeanObjectBox.remove(multList)
                }
            }
        } catch (e: Exception) {
            e.toStackTraceString()
        }
        return if (list.isNullOrEmpty()) ArrayList() else list.toList()
    }


    /**
     * Subscribes to rows that are either completed deviceCategory 1 audio/ogg with a fileName, or
     * have an identifier containing "audio" and a mimeType containing "image". ObjectBox delivers
     * the current result on subscribing and again after each change to the box. The caller must
     * cancel the returned DataSubscription to stop updates.
     */
    fun subscribeMediaChanges(action: (mediaList: List<MediaBean>) -> Unit): DataSubscription {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        return mediaBeanObjectBox.query(
            //业务逻辑，拿到对应数据，丢给被动模式去发送
            MediaBean_.deviceCategory.equal(1)  // 第一个条件
                .and(MediaBean_.mimeType.equal("audio/ogg"))
                .and(MediaBean_.downloadState.equal(MediaBean.Complete))
                .and(MediaBean_.fileName.notNull())          // 必须有完整文件名
                .or(
                    MediaBean_.identifier.contains("audio").and(MediaBean_.mimeType.contains("image"))
                )
        ).build().subscribe()
            .observer { mediaList ->
                val processedList = processAndCleanDuplicates(mediaList, mediaBeanObjectBox)
                // The callback receives a fresh copy of the filtered list each time.
                action(processedList.toList())
            }
    }


    /**
     * Rows of deviceCategory 1 with mimeType video/zip or video/folder, downloaded, processState
     * Process_Processing and a fileName, newest first, with repeated fileNames removed from the
     * box.
     */
    fun getO95UnCompleteProcessVideoMediaList(): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        try {
            // Conditions are chained with and()/or() in the order written; changing that order
            // changes which rows match.
            list = mediaBeanObjectBox.query().equal(MediaBean_.deviceCategory, 1).and()
                .equalTo(MediaBean_.mimeType, "video/zip").or()
                .equalTo(MediaBean_.mimeType, "video/folder").and()
                .equal(MediaBean_.downloadState, MediaBean.Complete.toLong()).and()
                .equal(MediaBean_.processState, MediaBean.Process_Processing.toLong()).and()
                .notNull(MediaBean_.fileName).orderDesc(MediaBean_.fileModified).build().find()
            if (!list.isNullOrEmpty()) {
                val md5List = ArrayList<String>()
                md5List.clear()
                val multList = ArrayList<MediaBean>()
                multList.clear()
                md5List.clear()
                // Same keep-first-by-fileName grouping and box cleanup as the other list readers.
                list.forEach {
                    if (!md5List.contains(it.fileName)) {
                        md5List.add(it.fileName)
                    } else {
                        multList.add(it)
                    }
                }
                if (!multList.isNullOrEmpty()) {
                    Timber.d("找到 md5 重合的数据  %s 即将删除", multList)
                    val isDuplicateUncompleteVideo = { old: MediaBean -> multList.map { it.fileName }.contains(old.fileName) }
                    list.removeIf { isDuplicateUncompleteVideo(it) }
                    mediaBeanObjectBox.remove(multList)
                }
            }
        } catch (e: Exception) {
            e.toStackTraceString()
        }
        return if (list.isNullOrEmpty()) ArrayList() else list.toList()
    }

    /**
     * Like the video query, but for image/zip or image/folder rows whose processState is neither
     * Process_Complete nor Process_None.
     */
    fun getO95UnCompleteProcessJpegMediaList(): List<MediaBean> {
        var list: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        try {

            // The two notEqual checks leave every other processState value, so new states are
            // included automatically.
            list = mediaBeanObjectBox.query().equal(MediaBean_.deviceCategory, 1).and()
                .equalTo(MediaBean_.mimeType, "image/zip").or()
                .equalTo(MediaBean_.mimeType, "image/folder")
                .and().equal(MediaBean_.downloadState, MediaBean.Complete.toLong()).and()
                .notEqual(MediaBean_.processState, MediaBean.Process_Complete.toLong()).and()
                .notEqual(MediaBean_.processState, MediaBean.Process_None.toLong()).and().notNull(MediaBean_.fileName)
                .orderDesc(MediaBean_.fileModified).build().find()
            if (!list.isNullOrEmpty()) {
                val md5List = ArrayList<String>()
                md5List.clear()
                val multList = ArrayList<MediaBean>()
                multList.clear()
                md5List.clear()
                // Repeated fileNames are collected and then deleted from the box as in
                // getMediaList.
                list.forEach {
                    if (!md5List.contains(it.fileName)) {
                        md5List.add(it.fileName)
                    } else {
                        multList.add(it)
                    }
                }
                if (!multList.isNullOrEmpty()) {
                    Timber.d("找到 md5 重合的数据  %s 即将删除", multList)
                    val isDuplicateUncompleteJpeg = { old: MediaBean -> multList.map { it.fileName }.contains(old.fileName) }
                    list.removeIf { isDuplicateUncompleteJpeg(it) }
                    mediaBeanObjectBox.remove(multList)
                }
            }
        } catch (e: Exception) {
            e.toStackTraceString()
        }

        return if (list.isNullOrEmpty()) ArrayList() else list.toList()

    }

    /**
     * The user's deviceCategory 1 rows that have a non-null, non-empty thumbnaiLocalPath and a
     * downloadState other than 2, newest fileAdded first.
     */
    fun getUnfinishedMediaListByUser(userID: String): List<MediaBean> {
        var otaList: MutableList<MediaBean>? = null
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            // The case-sensitive notEqual against "" together with notNull excludes both missing
            // and empty thumbnaiLocalPath values.
            otaList = mediaBeanObjectBox.query()
                .equalTo(MediaBean_.useId, userID)
                .and()
                .equal(MediaBean_.deviceCategory, 1).and().notEqual(
                    MediaBean_.thumbnaiLocalPath, "",
                    QueryBuilder.StringOrder.CASE_SENSITIVE
                ).and().notNull(MediaBean_.thumbnaiLocalPath).and()
                .notEqual(MediaBean_.downloadState, 2L)
                .orderDesc(MediaBean_.fileAdded).build().find()
        } catch (e: Exception) {
            e.toStackTraceString()
        }
        return if (otaList.isNullOrEmpty()) ArrayList() else otaList.toList()
    }

    /**
     * Opens the store. If the first build throws, it deletes the store directory and builds once
     * more, which discards all stored data.
     */
    @SuppressLint("SetWorldWritable")
    fun initDb(context: Context) {
        Timber.tag("AppInitializer").d("initDb")
        val applicationContext = context.applicationContext
        try {
            // Uses the application context so the store does not hold on to a shorter-lived
            // context.
            boxStore = ObjectBoxSchema.createBoxStore()
                .androidContext(applicationContext)
                .name(storeName)
                .build()
        } catch (e: Exception) {
            Timber.d("数据库异常 %s", e.toStackTraceString())
            try {
                // Path of the directory to remove: filesDir followed by dbDirName.
                val dbPath = context.filesDir.absolutePath + File.separator + dbDirName
                // setWritable(true, false) grants write access to everyone so the following delete
                // can proceed; its Boolean result is only logged.
                Timber.d("数据库重建 %s", File(dbPath).setWritable(true, false))
                // Removes the directory and everything under it before the second build.
                File(dbPath).deleteRecursively()
                boxStore = ObjectBoxSchema.createBoxStore()
                    .androidContext(applicationContext)
                    .name(storeName)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The ObjectBox Admin browser starts only when the MMKV flag DevelopModelOpen is true.
        if (MMKVUtils.getBoolean("DevelopModelOpen")) {
            val started = io.objectbox.android.Admin(boxStore)
                .start(applicationContext)
            Timber.d("ObjectBoxAdmin", "Started: $started")
        }
    }

    /**
     * 数据库简单的判断
     * */
    fun isMediaExists(bean: MediaBean): Boolean {
        // True only when one row matches both path and id; either field alone is not enough.
        return boxStore.boxFor(MediaBean::class.java).query().equalTo(MediaBean_.path, bean.path).and()
            .equal(MediaBean_.id, bean.id.toLong()).build().findFirst() != null
    }

    fun hasRecordTranslateForCurrentUser(): Boolean {
        // Counts only the translation rows stored under the user that AccountManager2 reports as
        // current.
        val userId = AccountManager2.getUserId()
        val list = boxStore.boxFor(RecordTranslateBean::class.java).query()
            .equalTo(RecordTranslateBean_.userId, userId)
            .build()
            .find()
        return list.isNotEmpty()
    }

    /**
     * Stamps the current user onto the bean, then puts it.
     */
    fun saveMedia(bean: MediaBean) {
        val box = boxStore.boxFor(MediaBean::class.java)
        bean.useId = AccountManager2.getUserId()
        // id becomes the number of rows getMediaList returns, so this call also runs
        // getMediaList's duplicate deletion first.
        bean.id = getMediaList().size
        box.put(bean)
    }

    fun saveMediaListUniqueByMd5(list: List<MediaBean>, userID: String) {
        val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)
        // md5sum values already stored for this user only; rows of other users do not block an
        // insert.
        val existingMd5List = mediaBeanBox.query().equal(
            MediaBean_.useId, userID,
            QueryBuilder.StringOrder.CASE_SENSITIVE
        ).build().find().map { it.md5sum }
        // Compares only against stored rows, so two incoming items sharing an md5sum are both
        // inserted.
        val toInsert = list.filter { !existingMd5List.contains(it.md5sum) }
        if (toInsert.isNotEmpty()) {
            toInsert.forEach {
                it.useId = userID
            }
            mediaBeanBox.put(toInsert)
        }
    }

    /**
     * Inserts items whose fileName is not stored yet, stamping userID on each.
     */
    fun saveMediaListUniqueByFileName(list: List<MediaBean>, userID: String) {
        val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)
        // Loads every row of every user, so a fileName owned by another user also blocks the
        // insert.
        val existingFileNames = mediaBeanBox.query().build().find().map { it.fileName }
        val toInsert = list.filter { !existingFileNames.contains(it.fileName) }
        if (toInsert.isNotEmpty()) {
            toInsert.forEach {
                it.useId = userID
            }
            mediaBeanBox.put(toInsert)
        }
    }

    /**
     * Splits items by whether identifier already exists among deviceCategory 1 rows: new ones are
     * inserted as given, existing ones get their stored row overwritten field by field.
     */
    fun saveMediaListUniqueO95(list: List<MediaBean>, userID: String) {
        val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)

        // 一次性查询所有可能相关的记录
        val existingRecords = mediaBeanBox
            .query()
            .equal(MediaBean_.deviceCategory, 1)
            .build()
            .find()
            .associateBy { it.identifier }

        // 分离需要插入和更新的记录
        val toInsert = mutableListOf<MediaBean>()
        // Items whose identifier is already stored; only the stored objects are written, never
        // these items themselves.
        val toUpdate = mutableListOf<MediaBean>()

        // Presence is decided by identifier alone; if several stored rows share one, associateBy
        // keeps the last.
        list.forEach { item ->
            if (!existingRecords.keys.contains(item.identifier)) {
                toInsert.add(item)
            } else {
                toUpdate.add(item)
            }
        }

        // 批量插入新记录
        if (toInsert.isNotEmpty()) {
            toInsert.forEach {
                it.useId = userID
            }
            // New rows are written in a single put after useId is set.
            mediaBeanBox.put(toInsert)
            Timber.d("saveMediaListUniqueO95 数据库插入新的数据:$toInsert")
        }

        if (toUpdate.isNotEmpty()) {
            // 批量更新现有记录
            toUpdate.forEach {
                // Looks up the stored row for this identifier; a null here skips the item.
                val exitData = existingRecords[it.identifier]
                if (exitData != null) {
                    // 更新现有记录
                    exitData.apply {
                        duration = it.duration
                        fileAdded = it.fileAdded
                        fileModified = it.fileModified
                        height = it.height
                        id = it.id
                        md5sum = it.md5sum
                        mimeType = it.mimeType
                        orientation = it.orientation
                        size = it.size
                        thumbnailUrl = it.thumbnailUrl
                        url = it.url
                        width = it.width
                        fileName = it.fileName
                        timeGroup = it.timeGroup
                        durationMs = it.durationMs
                        identifier = it.identifier
                        deviceCategory = it.deviceCategory
                        downloadState = it.downloadState
                        // Ownership moves to userID even if the stored row belonged to another
                        // user.
                        useId = userID
                    }
                    // Each updated row is put one at a time.
                    mediaBeanBox.put(exitData)
                    Timber.d("saveMediaListUniqueO95 数据库中已存在更新:$exitData")
                }
            }
        } else {
            Timber.d("saveMediaListUniqueO95 No records to update.")
        }
    }



    // 从数据库删除传入的事件记录
    fun saveEventBakList(list: List<EventBakBean>) {
        // Removes the given rows from the EventBakBean box.
        boxStore.boxFor(EventBakBean::class.java).remove(list)
    }

    fun saveEventBak(bean: EventBakBean) {
        // Puts the bean, inserting or updating it depending on its id.
        boxStore.boxFor(EventBakBean::class.java).put(bean)
    }


    /**
     * Reads at most limit rows from offset 0 in the query's default order.
     */
    fun getEventBakList(limit: Long = 50L): List<EventBakBean> {
        return boxStore.boxFor(EventBakBean::class.java).query()
            .build().find(0, limit)
    }

    fun saveOrUpdateDownloadState(bean: MediaBean) {
        val box = boxStore.boxFor(MediaBean::class.java)
        // Matches by fileName across all users and takes the first of every match.
        val findFirst = box.query().equalTo(MediaBean_.fileName, bean.fileName)
            .build().find().firstOrNull()
        if (findFirst != null) {
            // Copies only downloadProgress, path and downloadState; other fields on the stored row
            // stay as they were.
            findFirst.apply {
                downloadProgress = bean.downloadProgress
                path = bean.path
                downloadState = bean.downloadState
            }
            box.put(findFirst)
        } else {
            // No match stores the given bean exactly as passed.
            box.put(bean)
        }
    }

    fun saveOrUpdateDownloadStateForUser(bean: MediaBean, userID: String) {
        val box = boxStore.boxFor(MediaBean::class.java)
        // Adds the useId condition so another user's row with the same fileName is left alone.
        val findFirst = box.query().equalTo(MediaBean_.fileName, bean.fileName)
            .equalTo(MediaBean_.useId, userID).build().findFirst()
        if (findFirst != null) {
            findFirst.apply {
                downloadProgress = bean.downloadProgress
                path = bean.path
                downloadState = bean.downloadState
            }
            box.put(findFirst)
        } else {
            box.put(bean)
        }
    }

    fun saveDownloadProgressO95(bean: MediaBean) {
        Timber.tag("O95FileSpace").d("saveDownloadProgressO95,downloadProgress=${bean.downloadProgress}")
        val box = boxStore.boxFor(MediaBean::class.java)
        // Match is by identifier among deviceCategory 1 rows.
        val findFirst = box.query()
            .equal(MediaBean_.deviceCategory, 1)
            .and().equalTo(MediaBean_.identifier, bean.identifier).build().find().firstOrNull()
        if (findFirst != null) {
            // Copies progress, path, processState, vidoTempPath and downloadState onto the stored
            // row.
            findFirst.apply {
                downloadProgress = bean.downloadProgress
                path = bean.path
                processState = bean.processState
                vidoTempPath = bean.vidoTempPath
                downloadState = bean.downloadState
            }
            box.put(findFirst)
        } else {
            box.put(bean)
        }
    }


/**
 * Copies contentUri, url and thumbnailUrl onto the first row with this fileName, any user, or
 * inserts the bean when none exists.
 */
fun updateMediaContentUri(bean: MediaBean) {
        Timber.d("updateMediaContentUri")
    val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

    val findFirst = mediaBeanObjectBox.query().equalTo(MediaBean_.fileName, bean.fileName).build().find().firstOrNull()
    if (findFirst != null) {
        findFirst.apply {
            contentUri = bean.contentUri
            url = bean.url
            thumbnailUrl = bean.thumbnailUrl
        }
        mediaBeanObjectBox.put(findFirst)
    } else {
        mediaBeanObjectBox.put(bean)
    }
}


    /**
     * o95
     * */
    fun updateMediaContentUriO95(bean: MediaBean) {
        // Like updateMediaContentUri, but matched by identifier among deviceCategory 1 rows, and
        // it also copies saveState, downloadState, downloadProgress and processState.
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst =
            mediaBeanObjectBox.query()
                .equal(MediaBean_.deviceCategory, 1)
                .and().equalTo(MediaBean_.identifier, bean.identifier).build().find().firstOrNull()

        Timber.tag("O95FileSpace").d("updateMediaContentUriO95,downloadProgress=${bean.downloadProgress},${findFirst?.downloadProgress}")
        if (findFirst != null) {
            findFirst.apply {
                saveState = bean.saveState
                downloadState = bean.downloadState
                downloadProgress = bean.downloadProgress
                processState = bean.processState
                contentUri = bean.contentUri
                url = bean.url
                thumbnailUrl = bean.thumbnailUrl
            }
            mediaBeanObjectBox.put(findFirst)
        } else {
            mediaBeanObjectBox.put(bean)
        }
    }

/**
 * Removes every row with the bean's fileName, across all users, not just the first.
 */
fun deleteMediaByBean(bean: MediaBean) {
        // 删除集合中的 MediaBean 对象
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst =
            mediaBeanObjectBox.query().equalTo(MediaBean_.fileName, bean.fileName).build().find()
        Timber.d("数据库删除bean %s",findFirst)
        mediaBeanObjectBox.remove(findFirst)

    }

    fun deleteMediaForUser(bean: MediaBean, userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        // Removes at most one row, the first match for this user and fileName; nothing happens if
        // none matches.
        val findFirst = mediaBeanObjectBox.query()
            .equalTo(MediaBean_.useId, userID)
            .equalTo(MediaBean_.fileName, bean.fileName)
            .build()
            .findFirst()
        if (findFirst != null) {
            mediaBeanObjectBox.remove(findFirst)
        }
    }

    fun deleteMediaByFileName(fileName: String): Boolean {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        // Deletes every row with this fileName and returns true when at least one existed.
        val list = mediaBeanObjectBox.query().equalTo(MediaBean_.fileName, fileName).build().find()
        mediaBeanObjectBox.remove(list)
        return !list.isNullOrEmpty()
    }


fun deleteMediaByFileNames(list: List<MediaBean>) {
    // Collects the fileNames and deletes all rows whose fileName is in that set, for any user.
    val ids = list.map { it.fileName }.toTypedArray()
    // 删除集合中的 MediaBean 对象
    val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)


    val findFirst =
        mediaBeanObjectBox.query().inList(MediaBean_.fileName, ids).build().find()
    mediaBeanObjectBox.remove(findFirst)

}

    /**
     * Same as deleteMediaByFileNames, limited to rows owned by userID.
     */
    fun deleteMediaByFileNamesForUser(list: List<MediaBean>, userID: String) {
        val ids = list.map { it.fileName }.toTypedArray()
        // 删除集合中的 MediaBean 对象
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)


        val findFirst =
            mediaBeanObjectBox.query().inList(MediaBean_.fileName, ids).equalTo(MediaBean_.useId, userID).build().find()
        mediaBeanObjectBox.remove(findFirst)

    }


    // 根据 identifier 更新 thumbnaiLocalPath
    fun updateThumbnailPathByIdentifier(
        identifier: String,
        path: String,
        category: Int,
        userID: String
    ) {
        // Updates thumbnaiLocalPath only when a row matches user, category and identifier; nothing
        // is inserted otherwise.
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst =
            mediaBeanObjectBox.query().equalTo(MediaBean_.useId, userID).and()
                .equal(MediaBean_.deviceCategory, category.toLong()).and().equalTo(MediaBean_.identifier, identifier)
                .build().find().firstOrNull()
        if (findFirst != null) {
            findFirst.apply {
                // useId is assigned the same value the query already matched on.
                this.useId = userID
                this.thumbnaiLocalPath = path
            }
            mediaBeanObjectBox.put(findFirst)
        }

    }


    // 根据 identifier 更新 thumbnaiLocalPath
fun updateThumbnailPath(bean: MediaBean) {
        // Matched by identifier among deviceCategory 1 rows; only thumbnaiLocalPath is copied, and
        // the bean is inserted whole when nothing matches.
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst =
            mediaBeanObjectBox.query()
                .equal(MediaBean_.deviceCategory, 1)
                .and().equalTo(MediaBean_.identifier, bean.identifier).build().find().firstOrNull()
        if (findFirst != null) {
            findFirst.apply {
                thumbnaiLocalPath = bean.thumbnaiLocalPath
            }
            mediaBeanObjectBox.put(findFirst)
        } else {
            mediaBeanObjectBox.put(bean)
        }
    }


    /**
     * Deletes every deviceCategory 1 row whose identifier appears in the list, for all users.
     */
    fun deleteO95MediaByIdentifiers(list: List<MediaBean>) {
        val ids = list.map { it.identifier }.toTypedArray()
        // 删除集合中的 MediaBean 对象
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst =
            mediaBeanObjectBox.query()
                .equal(MediaBean_.deviceCategory, 1)
                .and().inList(MediaBean_.identifier, ids).build().find()

        mediaBeanObjectBox.remove(findFirst)
    }



/**
 * Removes every deviceCategory 1 row with the bean's identifier.
 */
fun deleteO95Media(bean: MediaBean) {
    // 删除集合中的 MediaBean 对象
    val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
    val findFirst =
        mediaBeanObjectBox.query()
            .equal(MediaBean_.deviceCategory, 1)
            .and().equalTo(MediaBean_.identifier, bean.identifier).build().find()
    Timber.d("数据库删除bean %s",bean)
    // Passes the bean to AudioTranscriptionDbHelper.deleteAudio before the media rows are removed.
    AudioTranscriptionDbHelper.deleteAudio(bean)
    mediaBeanObjectBox.remove(findFirst)



}

    /**
     * Marks the given bean with existInFileSpace 1 and puts it as is; a failing put is printed and
     * not rethrown.
     */
    fun saveExistingInFileSpace(bean: MediaBean) {
        // Goes through getBoxStore, so this works even if initDb has not run yet.
        val box = getBoxStore().boxFor(MediaBean::class.java)
        bean.existInFileSpace = 1
        try {
            box.put(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the user's deviceCategory 1 rows that have no thumbnaiLocalPath.
     */
    fun delWaitingTransMediaList(userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        try {
            // isNull is the opposite of the notNull condition in getUnfinishedMediaListByUser, so
            // the two calls never touch the same rows.
            val list = mediaBeanObjectBox.query()
                .equalTo(MediaBean_.useId, userID)
                .and()
                .equal(MediaBean_.deviceCategory, 1)
                .and().isNull(MediaBean_.thumbnaiLocalPath)
                .build()
                .find()
            Timber.d("delWaitingTransMediaList find:$list")
            mediaBeanObjectBox.remove(list)
        } catch (e: Exception) {
            e.toStackTraceString()
        }
    }



    /**
     * 根据 identifier 和当前用户查找 MediaBean
     */
    fun findMediaByIdentifierAndUser(identifier: String, userID: String): MediaBean? {
        // Conditions chained without and() are combined with AND by default in the ObjectBox
        // builder.
        return boxStore.boxFor(MediaBean::class.java)
            .query()
            .equalTo(MediaBean_.useId, userID)
            .equal(MediaBean_.deviceCategory, 1)
            .equalTo(MediaBean_.identifier, identifier)
            .build()
            .find()
            .firstOrNull()
    }


    /**
     * Ignores the user; returns the first deviceCategory 1 row with the bean's identifier, or
     * null.
     */
    fun findO95MediaByIdentifier(bean: MediaBean): MediaBean? {
        return boxStore.boxFor(MediaBean::class.java)
            .query()
            .equal(MediaBean_.deviceCategory, 1)
            .and().equalTo(MediaBean_.identifier, bean.identifier).build().find().firstOrNull()
    }

    /**
     * Changes isCollected on the user's first row with this fileName; nothing is inserted if
     * absent.
     */
    fun updateIsCollectedForUser(bean: MediaBean, isCollected: Boolean, useId: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst = mediaBeanObjectBox.query()
            .equalTo(MediaBean_.useId, useId)
            .equalTo(MediaBean_.fileName, bean.fileName)
            .build()
            .findFirst()

        findFirst?.let {
            it.isCollected = isCollected
            mediaBeanObjectBox.put(it)
        }
    }

    /**
     * Matches by identifier among deviceCategory 1 rows of any user, then gives the row to userID
     * and copies url, md5sum, mimeType, fileName and thumbnailUrl; otherwise inserts the bean.
     */
    fun updateMediaInfoByIdentifier(bean: MediaBean, userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst = mediaBeanObjectBox.query()
            .equal(MediaBean_.deviceCategory, 1)
            .and().equalTo(MediaBean_.identifier, bean.identifier)
            .build()
            .find().firstOrNull()

        if (findFirst != null) {
            findFirst.apply {
                useId = userID // 更新当前用户 ID
                url = bean.url // 更新 URL
                md5sum = bean.md5sum
                mimeType = bean.mimeType
                fileName = bean.fileName
                thumbnailUrl = bean.thumbnailUrl
            }
            mediaBeanObjectBox.put(findFirst)
        } else {
            mediaBeanObjectBox.put(bean)
        }
    }

    /**
     * The category comes from the bean, so this works for any deviceCategory, unlike the helpers
     * fixed to 1.
     */
    fun updateMediaUrlByIdentifier(bean: MediaBean, userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst = mediaBeanObjectBox.query()
            .equalTo(MediaBean_.useId, userID)
            .and()
            .equal(MediaBean_.deviceCategory, bean.deviceCategory.toLong())
            .and().equalTo(MediaBean_.identifier, bean.identifier)
            .build()
            .find().firstOrNull()

        if (findFirst != null) {
            findFirst.apply {
                useId = userID // 更新当前用户 ID
                url = bean.url // 更新 URL
                thumbnailUrl = bean.thumbnailUrl
            }
            mediaBeanObjectBox.put(findFirst)
        } else {
            mediaBeanObjectBox.put(bean)
        }
    }

    /**
     * Matched by md5sum within one user. On a miss the bean is stored without having userID set on
     * it.
     */
    fun updateMediaUrlByMd5(bean: MediaBean, userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst = mediaBeanObjectBox.query()
            .equalTo(MediaBean_.md5sum, bean.md5sum)
            .equalTo(MediaBean_.useId, userID)
            .build()
            .findFirst()

        findFirst?.let {
            it.url = bean.url // 更新 URL
            it.thumbnailUrl = bean.thumbnailUrl // 更新封面链接
            mediaBeanObjectBox.put(it)
        } ?: run {
            // 如果未找到，插入新的记录
            mediaBeanObjectBox.put(bean)
        }
    }

    /**
     * Matched by fileName across all users, so the first matching row is given to userID even if
     * another user owned it.
     */
    fun updateMediaUrlByFileName(bean: MediaBean, userID: String) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val findFirst = mediaBeanObjectBox.query()
            .equalTo(MediaBean_.fileName, bean.fileName)
            .build()
            .findFirst()

        findFirst?.let {
            it.useId = userID // 更新当前用户 ID
            it.url = bean.url // 更新 URL
            it.thumbnailUrl = bean.thumbnailUrl // 更新封面链接
            mediaBeanObjectBox.put(it)
        } ?: run {
            // 如果未找到，插入新的记录
            mediaBeanObjectBox.put(bean)
        }
    }

    /**
     * Sets isCollected on the first row with this fileName, any user; nothing is inserted if
     * absent.
     */
    fun updateIsCollected(bean: MediaBean, isCollected: Boolean) {
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst = mediaBeanObjectBox.query().equalTo(MediaBean_.fileName, bean.fileName).build()
            .findFirst()
        findFirst?.let {
            it.isCollected = isCollected
            mediaBeanObjectBox.put(it)
        }
    }


    /**
     * 根据 path 和 id 更新文件名
     */
fun updateMediaFileName(bean: MediaBean, isUser: Boolean = false) {

        // Renames the row found by path and id. A user rename always applies and sets
        // isFileNameChangedByUser; a non-user rename is skipped once that flag is set.
        try {
            // Returns early when no row matches, so unlike the other update helpers this one never
            // inserts a new row.
            if (!isMediaExists(bean)) {
                return
            }
            val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)
            val findFirst = mediaBeanBox.query()
                .equalTo(MediaBean_.path, bean.path)
                .and()
                .equal(MediaBean_.id, bean.id.toLong())
                .build()
                .findFirst()
            // The fallback to bean applies only if the row vanished between the existence check
            // and this query.
            val updatedBean = findFirst?.apply {
                if (isUser || !isFileNameChangedByUser) {
                    fileName = bean.fileName
                }
                if (isUser) {
                    isFileNameChangedByUser = true
                }
            } ?: bean

            // Any exception is logged with the bean and not rethrown.
            mediaBeanBox.put(updatedBean)
            Timber.d("updateMediaFileName updated/inserted: $bean")
        } catch (e: Exception) {
            Timber.e(e, "updateMediaFileName Failed to update MediaBean: $bean")
        }
    }

/**
 * Matches by identifier and id together, copies fileName and path, and inserts the bean when no
 * row matches.
 */
fun updateMediaFileNameAndPath(bean: MediaBean) {
        Timber.d("updateMediaFileNameAndPath")
    val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

    val findFirst = mediaBeanObjectBox.query().equalTo(MediaBean_.identifier, bean.identifier).and().equal(MediaBean_.id, bean.id.toLong()).build().find().firstOrNull()
    if (findFirst != null) {
        findFirst.apply {
            fileName = bean.fileName
            path = bean.path
        }
        mediaBeanObjectBox.put(findFirst)
    } else {
        mediaBeanObjectBox.put(bean)
    }
}


    /**
     * Sets downloadProgress to 100 and downloadState to Complete on every row whose fileName is in
     * the list.
     */
    fun markMediaCompletedByFileName(list: List<MediaBean>) {
        // An empty list returns before any query is built.
        if (list.isEmpty()) return
        val fileNames = list.map { it.fileName }.toTypedArray()
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)
        val findFirst = mediaBeanObjectBox.query().inList(MediaBean_.fileName, fileNames).build().find()
        if (findFirst.size > 0) {
            findFirst.forEach {
                it.downloadProgress = 100
                it.downloadState = MediaBean.Complete
            }
            mediaBeanObjectBox.put(findFirst)
        }
    }

/**
 * Copies isFirstShow onto the row matched by path and id, or inserts the bean; failures are logged
 * and swallowed.
 */
fun updateIsFirstShow(bean: MediaBean) {
        try {
            val mediaBeanBox = boxStore.boxFor(MediaBean::class.java)
            val findFirst = mediaBeanBox.query().equalTo(MediaBean_.path, bean.path).and().equal(MediaBean_.id, bean.id.toLong()).build().findFirst()
            val updatedFirst = findFirst?.apply {
                isFirstShow = bean.isFirstShow
            } ?: bean

            mediaBeanBox.put(updatedFirst)
            Timber.d("updateIsFirstShow updated/inserted: $bean")
        } catch (e: Exception) {
            Timber.e(e, "updateIsFirstShow Failed to update MediaBean: $bean")
        }
    }

    /**
     * Row must match both fileName and path; only hasRevised is copied, and the bean is inserted
     * if none matches.
     */
    fun updateMediaHasRevised(bean: MediaBean) {
        Timber.d("updateMediaContentIsRevised")
        val mediaBeanObjectBox = boxStore.boxFor(MediaBean::class.java)

        val list =
            mediaBeanObjectBox.query().equalTo(MediaBean_.fileName, bean.fileName)
                .and().equalTo(MediaBean_.path, bean.path).build().find()
        val findFirst = list.firstOrNull()
        if (findFirst != null) {
            findFirst.apply {
                hasRevised = bean.hasRevised
            }
            mediaBeanObjectBox.put(findFirst)
        } else {
            mediaBeanObjectBox.put(bean)
        }
    }

    // 安全获取 BoxStore，若未初始化则自动触发 initDb
    fun getBoxStore(): BoxStore {
        // Initialises the store on first use with the application instance; if initDb could not
        // build it, the return below still throws.
        if (!this::boxStore.isInitialized) {
            initDb(LibBaseApplication.instance)
        }
        return boxStore
    }

    /**
     * Closes the store; isInitialized stays true afterwards, so getBoxStore will not reopen it.
     */
    fun close() {
        boxStore.close()
    }
}

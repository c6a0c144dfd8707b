/*
 * Keeps per-audio transcription rows in an ObjectBox store in step with the media rows. Each audio
 * maps to one or more AudioTranscriptionBean rows, one per text entry, found by media id, path and
 * user id together. The suspend writers take a per-id coroutine Mutex from lockFor and then read
 * and modify rows inside a store transaction, so updates to the same audio run one at a time.
 * updateContent replaces all rows of an audio with a fresh set and carries summary fields over by
 * position. It and updateSummaryContent also reset flags on image media rows whose identifier
 * holds the same 17-digit timestamp.
 */
package com.lannerex.supervision.library.db

import android.annotation.SuppressLint
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.lannerex.supervision.library.db.bean.SummaryStatus
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * 转写数据库助手
 * 使用 ObjectBox 自动生成的属性访问器进行查询
 */
object AudioTranscriptionDbHelper {
    
    /**
     * Read once when the object is first used; runInTx and callInTx on it wrap the
     * read-modify-write of each updater below.
     */
    internal val boxStore: BoxStore = DbHelper.getBoxStore()
    /**
     * The transcription box is created on the first getBoxFor() call, not when the object is
     * initialised.
     */
    private val boxLazy: Lazy<Box<AudioTranscriptionBean>> = lazy { boxStore.boxFor(
        AudioTranscriptionBean::class.java) }
    
    // 按媒体 id 的互斥锁：防止并发更新同一音频的转写记录
    private val mutexes = ConcurrentHashMap<Int, Mutex>()

    /**
     * Kotlin's ConcurrentMap.getOrPut stores through putIfAbsent, so callers racing on a new id
     * get the same Mutex. No entry is ever removed here, so the map grows by one for each distinct
     * id that is locked.
     */
    internal fun lockFor(id: Int): Mutex = mutexes.getOrPut(id) { Mutex() }

    /**
     * 按 path 去重，保留每个 path 的第一条记录
     */
    internal fun distinctByPath(list: List<AudioTranscriptionBean>): List<AudioTranscriptionBean> {
        // Empty input is returned as it is, with no copy made.
        if (list.isEmpty()) {
            return list
        }
        val result = mutableListOf<AudioTranscriptionBean>()
        val duplicates = mutableListOf<AudioTranscriptionBean>()
        val paths = mutableSetOf<String>()
        // The first row for each path wins and input order is kept. Example: rows with paths a, b,
        // a give the first two rows only.
        for (bean in list) {
            if (paths.contains(bean.path)) {
                duplicates.add(bean)
                continue
            }
            paths.add(bean.path)
            result.add(bean)
        }
        return result
    }
    
    /**
     * 判断指定媒体文件是否正在进行转写任务
     * @param bean 媒体文件信息
     * @return 如果正在转写（UPLOADING 或 TRANSCRIBING）返回 true，否则返回 false
     */
    fun isTranscribing(bean: MediaBean): Boolean {
        // The match needs id, path and user all equal. findFirst means only the first matching
        // row's status counts, even when the audio has several rows.
        val transcriptionBean: AudioTranscriptionBean? = getBoxFor().query()
            // 使用 id + path + userId 组合查询
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path,bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId ,bean.useId)
            .build()
            .findFirst()

        // A missing row gives null, which is not in the list, so an audio that was never
        // transcribed reports false.
        return transcriptionBean?.getTranscriptionStatusEnum() in listOf(TranscriptionStatus.UPLOADING, TranscriptionStatus.TRANSCRIBING)
    }

    /**
     * Inserts a fresh row only for media that no stored row of userID already covers. Example: a
     * stored row with path p, time 5 and user u1 does not stop an item with path p and fileAdded 5
     * from being inserted for user u2.
     */
    fun saveMediaList(list: List<MediaBean>, userID:String){
        // The query has no conditions, so this loads every stored row of all users into memory.
        val dataBaseBeans = getBoxFor().query().build().find()
        // existPaths, existFileDates and dataBaseBeans share indices, and the filter below relies
        // on that.
        val existPaths = dataBaseBeans.map { it.path }
        val existFileDates = dataBaseBeans.map { it.fileCreateTime }

        val diffList = list.filter { bean ->
            // An item is skipped only when one stored row of this user matches both its path and
            // its fileAdded.
            !existPaths.indices.any { i ->
                existPaths[i] == bean.path && existFileDates[i] == bean.fileAdded && dataBaseBeans[i].userId == userID
            }
        }
        Timber.d("saveMediaLis diffList size:${diffList.size}" )
        if (diffList.isNotEmpty()){
            // New rows copy only id, path, user and creation time. Every other field keeps the
            // constructor's default.
            val insertList = diffList.map {
                AudioTranscriptionBean(
                    id = it.id,
                    path = it.path,
                    userId = userID,
                    fileCreateTime = it.fileAdded
                )
            }
            Timber.d("saveMediaLis 数据库插入新的数据:${insertList}" )
            // The list put writes all the new rows in one call.
            getBoxFor().put(insertList)
        }
    }

    
    /**
     * 更新转写内容
     * @param bean 媒体文件信息
     * @param taskId 转写任务ID
     * @param text 转写文本
     * @param speakerIds 说话人ID列表
     * @param speakerNames 说话人名称列表
     */
    suspend fun updateContent(bean: MediaBean, taskId: String, text : List<String>, speakerIds: List<Int> , speakerNames: List<String>, userId :String?):List<AudioTranscriptionBean> {

        // This check runs before the lock is taken. If the media row is gone, nothing is written
        // and an empty list is returned.
        if (!DbHelper.isMediaExists(bean)) {
            Timber.d("音频源文件已被删除，转写结果不更新")
            return emptyList()
        }
        
        val mutex = lockFor(bean.id)
        // Everything below runs under the id lock. The remove and the per-row puts share one
        // transaction.
        return mutex.withLock {
            // The current rows are read first so that their summary fields can be copied onto the
            // replacement rows by position.
            val existing :List<AudioTranscriptionBean> = getBoxFor().query()
                                                            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                                                            .and()
                                                            .equalTo(AudioTranscriptionBean_.path,bean.path)
                                                            .and()
                                                            .equalTo(AudioTranscriptionBean_.userId ,bean.useId)
                                                            .build()
                                                            .find()
            // 提取已存在的 fileIdInCloud，供新创建的记录使用
            val existingFileId = existing.firstOrNull { it.fileIdInCloud?.isNotNullOrEmpty() == true }?.fileIdInCloud
            // existingFileId is the first old row's fileIdInCloud that passes isNotNullOrEmpty.
            // Every new row gets it, so a cloud id saved on any one old row survives the rewrite.
            Timber.d("updateContent existing.size -> ${existing.size}, existingFileId -> $existingFileId")
            var transcriptionBeans = mutableListOf<AudioTranscriptionBean>()
            boxStore.runInTx {
            getBoxFor().remove(existing)
            Timber.d("updateContent called ${existing.size}")
            // Text entry i takes summary task, language, summary text, title and template from old
            // row i if that row exists. Example: two old rows and three texts give rows 0 and 1
            // with the old summaries and row 2 with empty strings.
            text.forEachIndexed { index, value ->
                val transcriptionBean =  AudioTranscriptionBean(
                            id = bean.id,
                            path = bean.path,
                            userId = bean.useId
                        )
                val con = if (existing.isNotEmpty() && index<existing.size) existing[index] else null
                transcriptionBean.fileIdInCloud = existingFileId
                transcriptionBean.transcriptionId = taskId
                transcriptionBean.summaryTaskId = con?.summaryTaskId ?: ""
                transcriptionBean.srcLang = con?.srcLang ?: ""
                transcriptionBean.srcStr = value
                transcriptionBean.summaryStr = con?.summaryStr ?: ""
                transcriptionBean.isFirstShow = false
                // Speaker separation is on for every row as soon as any speaker id is positive.
                // Example: [0,0] gives false and [0,3] gives true.
                transcriptionBean.isDistinguishSpeakers = speakerIds.any { it > 0 }
                transcriptionBean.fileCreateTime = bean.fileAdded
                // A non-empty name at the same index of speakerNames wins. Otherwise the name is
                // formatted from the speaker string resource using speakerIds[index].
                transcriptionBean.speakerName = speakerNames.getOrNull(index).takeIf { !it.isNullOrEmpty() }
                    ?: LibBaseApplication.instance.getString(R.string.text_transcription_speaker,speakerIds[index])
                transcriptionBean.summaryTitle = con?.summaryTitle?: ""
                transcriptionBean.summaryTemplate = con?.summaryTemplate?: ""
                // put returns the objId of each new row, and it is stored on the bean. Callers can
                // then address single rows by objId, as updateIsFocusSpeaker and updateSpeakerName
                // do.
                val objId = getBoxFor().put( transcriptionBean)
                transcriptionBean.objId = objId
                transcriptionBeans.add(transcriptionBean)
            }
            }
            // 转写完毕后，重置同一音频对应图片的 existInTrans 标记
            // 使用 identifier (content://...{时间戳}.jpg) 查询
            val mediaStore = DbHelper.getBoxStore().boxFor(MediaBean::class.java)

            // 获取当前音频的 identifier
            val currentMediaBean = mediaStore.query()
                .equalTo(MediaBean_.identifier, bean.identifier)
                .build()
                .findUnique()

            // 从 identifier 中提取时间戳用于后续匹配
            val currentTimestamp = currentMediaBean?.identifier?.let { getTimestampFromFilename(it) }

            // 查询图片记录，通过时间戳匹配同组文件
            val relatedFiles = mediaStore.query()
                .contains(MediaBean_.identifier, "audio", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .and()
                .contains(MediaBean_.mimeType, "image", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .find()
                .filter { media ->
                    // 通过 identifier 时间戳匹配
                    val mediaTimestamp = getTimestampFromFilename(media.identifier)
                    // An image matches only when both identifiers yield the same 17-digit
                    // timestamp. If the current media row or its timestamp is missing, no image
                    // matches.
                    currentTimestamp != null && mediaTimestamp == currentTimestamp
                }

            // 将重置后的标记写回“同组图片”记录
            relatedFiles.forEach { f ->
                if (f.existInTrans < 2) {
                    // Only values below 2 are reset to 0, and rows at 2 or above keep their flag.
                    // This reset runs after the transaction but still under the id lock.
                    f.existInTrans = 0
                    mediaStore.put(f)
                    Timber.i("updateContent: 重置图片 existInTrans, identifier=${f.identifier}, existInTrans=${f.existInTrans}")
                }
            }
            // Returns from updateContent itself with the new rows, each with its objId filled in.
            return transcriptionBeans
        }
    }
    /**
     * Sets the cloud file id on every row of this audio under the id lock in one transaction. With
     * no matching rows it writes nothing.
     */
    suspend fun updateFileIdInCloud(bean: MediaBean,fileIdInCloud:String) {
        val mutex = lockFor(bean.id)
        mutex.withLock {
            Timber.d("updateFileIdInCloud, fileIdInCloud -> $fileIdInCloud")
            boxStore.runInTx {
                val existing = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                Timber.d("updateFileIdInCloud, existing.size -> ${existing.size}")
                existing.forEach { existingBean ->
                    existingBean.fileIdInCloud = fileIdInCloud
                    getBoxFor().put(existingBean)
                }
            }
            Timber.d("updateFileIdInCloud, update finished ${bean.fileName}")
        }
    }
    
    /**
     * 更新任务ID
     * @param bean 媒体文件信息
     * @param value 转写任务ID
     * @param template 摘要模板
     */
    suspend fun updateTaskId(bean: MediaBean, value: String, template: String) {
        // Writes the same task id and summary template onto every row of the audio, so all
        // segments point at one task.
        val mutex = lockFor(bean.id)
        mutex.withLock {
            Timber.d("updateTaskId, taskId -> $value")
            boxStore.runInTx {
                val list = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                Timber.d("updateTaskId, existing.size -> ${list.size}")
                list.forEach { existing ->
                    existing.transcriptionId = value
                    existing.summaryTemplate = template
                    getBoxFor().put(existing)
                }
            }
            Timber.d("updateTaskId update finished ${bean.fileName}")
        }
    }

    /**
     * 标记是否是第一次显示转写文本
     */
    @SuppressLint("SetWorldWritable")
    suspend fun updateIsFirstShow(bean:AudioTranscriptionBean){
        // Writes the bean back as it is, on the IO dispatcher and without the id lock. Its objId
        // decides which row is overwritten.
        withContext(Dispatchers.IO) {
            getBoxFor().put(bean)

        }

    }

    /**
     * 将同一“声纹说话人”（按 speakerName）在该音频内全部设置/取消为焦点 → return : idList
     * @param bean 文件信息
     * @param objIds 对象objId集合
     * @param srcSpeakerName 说话人名称
     * @param isFocus 是否为焦点说话人
     * @param fixAll 是否按说话人名称更新该音频内的全部记录
     */
    fun updateIsFocusSpeaker(bean: MediaBean, objIds:List<Long>, srcSpeakerName: String, isFocus: Boolean, fixAll:Boolean): List<Long> {
        // With fixAll, rows of this audio are selected by speaker name; otherwise they are
        // selected by objId. If objIds is empty and fixAll is false, an empty list is returned and
        // nothing is written. The result holds the objIds that put returned, one per changed row.
        val idList :MutableList<Long> = mutableListOf()
        return boxStore.callInTx {
        val rows :List<AudioTranscriptionBean> =
            if (fixAll){
                getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .and()
                    .equalTo(AudioTranscriptionBean_.speakerName ,srcSpeakerName)
                    .build()
                    .find()
            }else{
                if (objIds.isEmpty()){
                    return@callInTx emptyList<Long>()
                }else{
                    getBoxFor().query()
                        .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                        .and()
                        .equalTo(AudioTranscriptionBean_.path, bean.path)
                        .and()
                        .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                        .and()
                        .`in`(AudioTranscriptionBean_.objId,objIds.toLongArray())
                        .build()
                        .find()
                }
            }

        // Runs without the id lock but in one transaction with the read above.
        rows.forEach { row ->
            row.isFocusSpeaker = isFocus
            // 直接更新，不写信号量
            val objId = getBoxFor().put(row)
            idList.add(objId)
            Timber.d("updateIsFocusSpeaker name -> $srcSpeakerName, isFocusSpeaker -> $isFocus")
        }
        idList
        }
    }
    /**
     * 将同一“声纹说话人”（按 speakerName）在该音频内全部改名为 dstSpeakerName  → return : idList
     * @param bean 文件信息
     * @param objIds 对象objId集合
     * @param srcSpeakerName 旧说话人名称
     * @param dstSpeakerName 目标说话人名称
     * @param fixAll 是否按旧说话人名称更新该音频内的全部记录
     */
    fun updateSpeakerName( bean: MediaBean,objIds: List<Long>, srcSpeakerName: String, dstSpeakerName: String,
                           fixAll: Boolean
    ): List<Long> {
        // Example: fixAll true with src "Speaker 1" renames every row of this audio with that
        // name. fixAll false renames only rows whose objId is in objIds, whatever their current
        // name, because srcSpeakerName is then used only for logging.
        val allIdList :MutableList<Long> = mutableListOf()
        return boxStore.callInTx {
        val rows :List<AudioTranscriptionBean> = if (fixAll){
            getBoxFor().query()
                .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                .and()
                .equalTo(AudioTranscriptionBean_.path, bean.path)
                .and()
                .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                .and()
                .equalTo(AudioTranscriptionBean_.speakerName ,srcSpeakerName)
                .build()
                .find()
        }else{
            if (objIds.isEmpty()){
                return@callInTx emptyList<Long>()
            }else{
                getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .and()
                    .`in`(AudioTranscriptionBean_.objId,objIds.toLongArray())
                    .build()
                    .find()
            }

        }
        // Like updateIsFocusSpeaker, this takes no id lock. The selecting read and these puts
        // share one callInTx transaction.
        rows.forEach { row ->
            row.speakerName = dstSpeakerName
            // 直接更新，不写信号量
            val objId = getBoxFor().put(row)
            allIdList.add(objId)
            Timber.d("updateSpeakName src:${srcSpeakerName} dst:${dstSpeakerName}")
        }
        allIdList
        }
    }

    /**
     * 更新摘要内容
     * @param bean 媒体文件信息
     * @param content 摘要内容
     * @param summaryTaskId 摘要任务id
     * @param focusSpeakerSummaryStr 焦点说话人摘要
     * @param summaryTitle 摘要标题
     * @param template 摘要模板
     * @param errCode 错误码
     * @param summaryHasChanged 摘要是否已被修改；为 false 时同步更新同组图片的摘要标记
     */
    suspend fun updateSummaryContent(bean: MediaBean, content: String, summaryTaskId: String, focusSpeakerSummaryStr: String?, summaryTitle: String, template: String, errCode: Int, summaryHasChanged: Boolean = false) {
        // Overwrites all summary fields on every row of the audio. focusSpeakerSummaryStr may be
        // null and is stored as given.
        val mutex = lockFor(bean.id)
        mutex.withLock {
            boxStore.runInTx {
                val list = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                list.forEach { existing ->
                    existing.summaryStr = content
                    existing.focusSpeakerSummaryStr = focusSpeakerSummaryStr
                    existing.summaryTaskId = summaryTaskId
                    existing.summaryTitle = summaryTitle
                    existing.summaryTemplate = template
                    existing.summaryErrorCode = errCode
                    existing.summaryHasChanged = summaryHasChanged
                    getBoxFor().put(existing)
                    Timber.d("updateSummaryContent : ${bean.fileName}, content -> $content, focusSpeakerSummaryStr -> $focusSpeakerSummaryStr, summaryHasChanged -> $summaryHasChanged")
                }
                // When the summary is not marked as changed, image rows sharing the audio's
                // 17-digit timestamp are refreshed inside the same transaction. In updateContent,
                // by contrast, the image reset runs after its transaction.
                if (!summaryHasChanged) {
                    val mediaBox = DbHelper.getBoxStore().boxFor(MediaBean::class.java)
                    val currentMediaBean = mediaBox.query()
                        .equalTo(MediaBean_.identifier, bean.identifier)
                        .build()
                        .findUnique()
                    val currentTimestamp = currentMediaBean?.identifier?.let { getTimestampFromFilename(it) }
                    val relatedFiles = mediaBox.query()
                        .contains(MediaBean_.identifier, "audio", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .and()
                        .contains(MediaBean_.mimeType, "image", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build()
                        .find()
                        .filter { media -> currentTimestamp != null && getTimestampFromFilename(media.identifier) == currentTimestamp }
                    relatedFiles.forEach { f ->
                        var changed = false
                        // existInSummary below 2 is reset to 0, and a non-empty uploadedImageUrl
                        // is copied to summaryImageUrl. The row is put only if at least one of
                        // these happened.
                        if (f.existInSummary < 2) {
                            f.existInSummary = 0
                            Timber.i("updateSummaryContent: 重置图片 existInSummary, identifier=${f.identifier}, existInSummary=0")
                            changed = true
                        }
                        if (!f.uploadedImageUrl.isNullOrEmpty()) {
                            f.summaryImageUrl = f.uploadedImageUrl
                            Timber.i("updateSummaryContent: 更新图片 summaryImageUrl, identifier=${f.identifier}, summaryImageUrl=${f.summaryImageUrl}")
                            changed = true
                        }
                        if (changed) {
                            mediaBox.put(f)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 更新摘要任务ID，并清空摘要内容
     * @param bean 媒体文件信息
     * @param value 摘要任务ID
     */
    suspend fun updateSummaryTaskId(bean: MediaBean, value: String) {
        // Starting a new summary task clears the old summary text on every row. Title, template
        // and error code are kept.
        val mutex = lockFor(bean.id)
        mutex.withLock {
            boxStore.runInTx {
                val list = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                list.forEach { existing ->
                    existing.summaryTaskId = value
                    existing.summaryStr = ""
                    getBoxFor().put(existing)
                    Timber.d("updateSummaryTaskId :$value ${bean.fileName}")
                }
            }
        }
    }

    /**
     * Sets the status on every row of the audio. isSummarizing later reads only the first matching
     * row.
     */
    suspend fun updateSummaryStatus(bean: MediaBean, status: SummaryStatus) {
        val mutex = lockFor(bean.id)
        mutex.withLock {
            boxStore.runInTx {
                val list = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                list.forEach { existing ->
                    existing.setSummaryStatus(status)
                    getBoxFor().put(existing)
                    Timber.d("updateSummaryStatus: ${status.name} for ${bean.fileName}")
                }
            }
        }
    }

    /**
     * Sets the status on every row of the audio. isTranscribing and the uncompleted-task queries
     * below read this value.
     */
    suspend fun updateTranscriptionStatus(bean: MediaBean, status: TranscriptionStatus) {
        val mutex = lockFor(bean.id)
        mutex.withLock {
            boxStore.runInTx {
                val list = getBoxFor().query()
                    .equal(AudioTranscriptionBean_.id, bean.id.toLong())
                    .and()
                    .equalTo(AudioTranscriptionBean_.path, bean.path)
                    .and()
                    .equalTo(AudioTranscriptionBean_.userId, bean.useId)
                    .build()
                    .find()
                list.forEach { existing ->
                    existing.setTranscriptionStatus(status)
                    getBoxFor().put(existing)
                    Timber.d("updateTranscriptionStatus: ${status.name} for ${bean.fileName}")
                }
            }
        }
    }

    /**
     * 判断文件是否可以删除
     * 文件正在转写或生成摘要时不可删除。
     */
    fun isDeletable(bean: MediaBean): Boolean {
        // Both checks read only the first matching row, so an audio with no rows counts as
        // deletable.
        return !isTranscribing(bean) &&
                !isSummarizing(bean)
    }
    
    /**
     * 重置摘要相关状态
     */
    fun resetSummary(bean: MediaBean, template:String) {
        // Takes no lock and no transaction, so each row is put on its own. Title and summary text
        // are emptied, the error code is set to 0 and the template is replaced. summaryTaskId is
        // left as it is.
        val data = getBoxFor().query()
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path, bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId, bean.useId)
            .build()
            .find()
        data.forEach { existingBean ->
            existingBean.summaryTitle = ""
            existingBean.summaryStr = ""
            existingBean.summaryTemplate = template
            existingBean.summaryErrorCode = 0
            getBoxFor().put(existingBean)
        }
    }

    /**
     * 清空转写内容与说话人信息（用于重新生成场景）
     */
    fun clearTranscriptText(bean: MediaBean) {
        // Empties text and speaker name but keeps the rows themselves, so their objIds, statuses
        // and summary fields remain.
        val data = getBoxFor().query()
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path, bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId, bean.useId)
            .build()
            .find()
        data.forEach { existingBean ->
            existingBean.srcStr = ""
            existingBean.speakerName = ""
            getBoxFor().put(existingBean)
        }
    }

    /**
     * 删除音频
     */
    fun deleteAudio(bean: MediaBean) {
        // Removes every row of the audio for its own user. Rows with the same path under other
        // users stay.
        val data = getBoxFor()
            .query()
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path, bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId, bean.useId)
            .build()
            .find()
        Timber.d("delAudio 数据库删除 ${data.size}")
        getBoxFor().remove(data)
    }

    /**
     * 协程版本删除单个文件
     * 增删改查全走 IO
     */
    suspend fun deleteFileInTranscription(mode: Int, bean: MediaBean){
        // mode is not read. The delete runs on IO under the audio's id lock, so it waits for any
        // updater already holding that id.
        withContext(Dispatchers.IO) {
            lockFor(bean.id).withLock {
                deleteAudio(bean)
            }
        }
    }

    /**
     * 协程版本删除多个文件
     * 增删改查全走 IO
     */
    suspend fun deleteFilesInTranscription( mode: Int,beanList: List<MediaBean>): Boolean {
        return withContext(Dispatchers.IO) {
            // Beans are deleted one after another, each under its own id lock, so two locks are
            // never held at once. The result is true whenever no exception escapes.
            beanList.forEach { bean ->
                lockFor(bean.id).withLock {
                    deleteAudio(bean)
                }
            }
            true
        }
    }
    
    /**
     * 从文件名中提取录音时长（秒）
     */
    fun parseDurationFromFilename(filename: String): Int? {
        // Takes only the first run of digits and caps it at 7200. Example: "clip_90.jpg" gives 90
        // and "x_9000" gives 7200. No digits gives null, and so does a run too long for Int,
        // because toIntOrNull fails.
        val regex = Regex("\\d+")
        val number = regex.find(filename)?.value?.toIntOrNull() ?: return null
        return number.coerceAtMost(7200) // 限制最大2小时
    }
    
    fun findTranscriptions(bean: MediaBean): List<AudioTranscriptionBean> {
        // Uses the same id, path and user filter as the updaters and returns all matching rows.
        return getBoxFor().query()
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path, bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId, bean.useId)
            .build()
            .find()
    }

    /**
     * 根据音频 identifier 中的时间戳查找对应的图片
     * @return List<Pair<秒, MediaBean>>
     */
    suspend fun findImagesByFileCreateTimeStamp(bean: MediaBean): List<Pair<Int,MediaBean>> {
        return withContext(Dispatchers.IO) {
            // Any image row qualifies, whatever its identifier. A null audio timestamp yields an
            // empty list. Each match is paired with parseDurationFromFilename of its file name, or
            // 0 when that is null.
            val audioTimestamp = getTimestampFromFilename(bean.identifier)
            boxStore.boxFor(MediaBean::class.java).query()
                .contains(MediaBean_.mimeType, "image", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .find()
                .filter { media -> audioTimestamp != null && getTimestampFromFilename(media.identifier) == audioTimestamp }
                .map { media -> (parseDurationFromFilename(media.fileName) ?: 0) to media }
        }
    }
    
    /**
     * 根据转写任务查找对应的媒体文件信息
     * @param bean 转写任务信息
     * @return MediaBean 或 null，如果找不到对应的媒体文件
     */
    suspend fun getMediaBeanByTranscriptionTask(bean: AudioTranscriptionBean): MediaBean? {
        return withContext(Dispatchers.IO) {
            // Matches on path only and ignores id and user. When several media rows share a path,
            // the first one found is returned.
            boxStore.boxFor(MediaBean::class.java).query()
                .equalTo(MediaBean_.path, bean.path)
                .build()
                .findFirst()
        }
    }

    /**
     * 协程版本：获取O95音频文件，并订阅数据变化
     * @param action 数据变化回调
     */
    suspend fun getO95AudioListFromDb(action: (List<AudioTranscriptionBean>) -> Unit): DataSubscription {
        // The query has no conditions, so the observer receives the full list of transcription
        // rows for all users. The caller must keep the returned subscription and cancel it to stop
        // the callbacks.
        return withContext(Dispatchers.IO) {
            val subscription = getBoxFor().query()
                .build()
                .subscribe()
                .observer { data -> action(data) }
            subscription
        }
    }

    
    /**
     * 从文件名中提取时间戳
     */
    fun getTimestampFromFilename(filename: String): String? {
        // Returns the first 17 consecutive digits found. Example: "a12345678901234567b" gives
        // "12345678901234567", a 20-digit run gives its first 17, and 16 digits give null.
        val regex = Regex("(\\d{17})")
        return regex.findAll(filename).map { it.value }.firstOrNull()
    }

    // 未完成的转写任务，按 path 去重
    suspend fun getUncompletedTranscriptionTasks(): List<AudioTranscriptionBean>{
        return withContext(Dispatchers.IO) {
            // Full scan filtered in memory. distinctByPath then keeps one row per path, so an
            // audio with several rows appears once.
            val tasks = getBoxFor().query().build().find().filter {
                it.getTranscriptionStatusEnum() == TranscriptionStatus.UPLOADING ||
                        it.getTranscriptionStatusEnum() == TranscriptionStatus.TRANSCRIBING
            }
            distinctByPath(tasks)
        }
    }

    // 转写未完成的记录
    suspend fun getUncompletedTranscriptionTasksWithStatus(): List<AudioTranscriptionBean>{
        return withContext(Dispatchers.IO) {
            // Same filter without removing duplicates, so every row of an audio with several rows
            // appears.
            getBoxFor().query().build().find().filter {
                it.getTranscriptionStatusEnum() == TranscriptionStatus.UPLOADING ||
                        it.getTranscriptionStatusEnum() == TranscriptionStatus.TRANSCRIBING
            }
        }
    }
    /**
     * 判断文件是否正在生成摘要
     * @param bean 媒体文件
     * @return 是否正在生成摘要
     */
    fun isSummarizing(bean: MediaBean): Boolean {
        // Only the first matching row's summary status is checked. No row gives false.
        val data = getBoxFor().query()
            .equal(AudioTranscriptionBean_.id, bean.id.toLong())
            .and()
            .equalTo(AudioTranscriptionBean_.path, bean.path)
            .and()
            .equalTo(AudioTranscriptionBean_.userId, bean.useId)
            .build()
            .findFirst()
        return data?.getSummaryStatusEnum() == SummaryStatus.SUMMARIZING
    }

    // 私有 Box 访问
    internal fun getBoxFor(): Box<AudioTranscriptionBean> = boxLazy.value
}

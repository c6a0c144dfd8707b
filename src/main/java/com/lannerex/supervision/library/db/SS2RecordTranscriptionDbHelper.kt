/*
 * Reads and writes SS2RecordTranscriptionBean rows in ObjectBox, where rows belonging to one
 * recording share the same path. Most methods query the rows whose path matches case-sensitively
 * through equalTo, change fields on each match and put it back, so one call updates every row of a
 * recording. insertRecordFile creates the first row for a file, and updateContents replaces a
 * file's rows with one row per transcribed segment. Later summary, task and speaker updates then
 * edit those rows in place. insertRecordFile and updateIsFirstShow switch to Dispatchers.IO
 * themselves, while the other methods run on the caller's thread.
 */
package com.lannerex.supervision.library.db

import android.annotation.SuppressLint

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.SS2RecordTranscriptionBean
import com.lannerex.supervision.library.db.bean.SS2RecordTranscriptionBean_

import io.objectbox.Box
import io.objectbox.BoxStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

object SS2RecordTranscriptionDbHelper {

    /**
     * The lambda reads boxStore only on first access, so declaring it above boxStore does no harm.
     */
    private val boxForLazy = lazy { boxStore.boxFor(SS2RecordTranscriptionBean::class.java) }
    private val boxFor: Box<SS2RecordTranscriptionBean> get() = boxForLazy.value
    val boxStore: BoxStore = DbHelper.boxStore

    private fun removeDuplicatePaths(list: List<AudioTranscriptionBean>): List<AudioTranscriptionBean> {
        if (list.isEmpty()) return list
        val uniqueItems = mutableListOf<AudioTranscriptionBean>()
        val duplicatePaths = mutableListOf<AudioTranscriptionBean>()
        val seenPaths = mutableSetOf<String>()
        list.forEach { item ->
            if (item.path in seenPaths) {
                duplicatePaths.add(item)
            } else {
                seenPaths.add(item.path)
                uniqueItems.add(item)
            }
        }
        return uniqueItems
    }

    /**
     * Clears title, content and error code on every row of the recording and stores the given
     * template, leaving the transcription fields untouched.
     */
    fun resetSummary(path: String, template: String) {
        boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .build()
            .find()
            .forEach {
                it.summaryTitle = ""
                it.summaryContent = ""
                it.summaryTemplate = template
                it.summaryErrorCode = 0
                boxFor.put(it)
            }
    }

    /**
     * Empties the transcript text and speaker name on each row of the path but keeps the rows,
     * their ids and their summary fields.
     */
    fun clearTranscription(path: String) {
        boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .build()
            .find()
            .forEach {
                it.transcriptionContent = ""
                it.speakerName = ""
                boxFor.put(it)
            }
    }

    /**
     * Removes every row whose path equals the media bean's path; with no match it logs 0 and
     * removes an empty list.
     */
    fun deleteAudio(bean: MediaBean) = boxFor.query()
        .equalTo(SS2RecordTranscriptionBean_.path, bean.path)
        .build().find().let {
            Timber.d("delAudio 数据库删除 ${it.size}")
            boxFor.remove(it)
        }


    /**
     * Returns all rows for the path, or an empty list if there are none.
     */
    fun findByPath(path: String) = boxFor.query().equalTo(SS2RecordTranscriptionBean_.path, path).build().find()


    suspend fun insertRecordFile(
        path: String,
        fileName: String
    ): Long {
        return withContext(Dispatchers.IO) {
            Timber.d("insertRecordFile called fileName:$fileName, path:$path")
            // Creation time in seconds, parsed from the file name; falls back to now
            val fileCreateTime = try {
                when {
                    // For a name like "rec_1234_a", the second underscore-separated part gives
                    // 1234; a name such as "rec_" yields an empty part, which throws and falls
                    // back to the current time.
                    fileName.contains("_") -> fileName.split("_")[1].toLong()
                    // Only names without an underscore reach this check; "1234.mp3" yields 1234,
                    // and the case-insensitive match also accepts ".MP3".
                    fileName.endsWith("mp3", true) ->fileName.split(".")[0].toLong()
                    else -> fileName.toLong()
                }
            } catch (ignore: Exception) {
                System.currentTimeMillis() / 1000
            }
            Timber.d("insertRecordFile called fileCreateTime>> $fileCreateTime")
            // Seconds are stored as milliseconds, so 1234 becomes 1234000; the id returned by put
            // is the function's result.
            boxFor.put(SS2RecordTranscriptionBean(path = path, isFirstShow = false, fileCreateTime = fileCreateTime * 1000))
        }
    }

    fun updateContents(
        filePath: String,
        distinguishSpeakers: Boolean,
        contents: List<String>,
        speakId: List<Int>
    ): List<SS2RecordTranscriptionBean> {
        // All existing rows for the path are removed before new ones are written, so afterwards
        // the path has exactly contents.size rows.
        val existing = boxFor.query().equalTo(SS2RecordTranscriptionBean_.path, filePath)
            .build().find()
        boxFor.remove(existing)
        Timber.d("updateContent called ${existing.size}")
        // Each segment inherits its ids, language, summary and speaker name from the old row at
        // the same index; with 2 old rows and 3 segments, the third gets empty strings and a
        // generated speaker name.
        val newEntities = contents.mapIndexed { index, content ->
            val existingItem = existing.getOrNull(index)
            // speakId needs an entry for every index whose inherited speaker name is missing or
            // empty, otherwise speakId[index] throws.
            SS2RecordTranscriptionBean(
                path = filePath,
                transcriptionId = existingItem?.transcriptionId ?: "",
                summaryTaskId = existingItem?.summaryTaskId ?: "",
                transcriptionLang = existingItem?.transcriptionLang ?: "",
                transcriptionContent = content,
                summaryTitle = existingItem?.summaryTitle ?: "",
                summaryContent = existingItem?.summaryContent ?: "",
                isFirstShow = false,
                isDistinguishSpeakers = distinguishSpeakers,
                speakerName = existingItem?.speakerName.orEmpty()
                    .ifEmpty { LibBaseApplication.instance.getString(R.string.text_transcription_speaker, speakId[index]) },
                summaryTemplate = existingItem?.summaryTemplate.orEmpty(),
            ).also { it.objId = boxFor.put(it) }
        }
        // The returned beans carry the ids assigned by put, so callers can later address single
        // rows by objId.
        return newEntities
    }

    /**
     * Clears isFirstShow on all rows sharing the bean's path, not just the passed instance; a
     * failing query or put is logged and not rethrown.
     */
    @SuppressLint("SetWorldWritable")
    suspend fun updateIsFirstShow(bean: SS2RecordTranscriptionBean) {
        withContext(Dispatchers.IO) {
            try {
                boxFor.query()
                    .equalTo(SS2RecordTranscriptionBean_.path, bean.path)
                    .build()
                    .find()
                    .forEach {
                        it.isFirstShow = false
                        boxFor.put(it)
                        Timber.d("RedDot updated for: $it")
                    }
            } catch (e: Exception) {
                Timber.e(e, "updateIsFirstShow Failed to update path: $bean")
            }
        }

    }

    fun updateSpeakerNames(
        path: String,
        currentObjId: Long,
        srcSpeakerName: String,
        dstSpeakerName: String,
        needApplyAll: Boolean
    ): List<Long> {
        // With needApplyAll, every row of the path whose speaker name equals srcSpeakerName is
        // renamed; otherwise only the row with currentObjId in that path is renamed, whatever its
        // current name.
        val query = if (needApplyAll) boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .and()
            .equalTo (SS2RecordTranscriptionBean_.speakerName, srcSpeakerName)
        else boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .and()
            .equal(SS2RecordTranscriptionBean_.objId, currentObjId)
        // Returns the ids written by put, one per renamed row, or an empty list when nothing
        // matched.
        val result = query.build().find().map {
            it.speakerName = dstSpeakerName
            boxFor.put(it).also {
                Timber.i("updateSpeakName src:${srcSpeakerName} dst:$dstSpeakerName")
            }
        }
        return result
    }

    /**
     * Overwrites the summary result on every row of the path; errorCode is stored in the same
     * field that resetSummary sets to 0.
     */
    fun updateSummaryContent(path: String, content: String,summaryTitle:String, template:String, errorCode: Int) {
        boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .build()
            .find()
            .forEach {
                it.summaryContent = content
                it.summaryTitle = summaryTitle
                it.summaryTemplate = template
                it.summaryErrorCode = errorCode
                boxFor.put(it)
                Timber.i("updateSummaryContent called content$content")
            }
    }

    /**
     * Stores the summary task id and empties the summary content on each row, leaving the title
     * and template as they were.
     */
    fun updateSummaryTaskId(path: String, value: String) {
        boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .build()
            .find()
            .forEach {
                it.summaryTaskId = value
                it.summaryContent = ""
                boxFor.put(it)
            }
        Timber.i("updateSummaryTaskId")
    }

    /**
     * Writes the transcription task id and summary template onto every row of the path; when no
     * rows exist, only the logs run.
     */
    fun updateTaskId(path: String, value: String, template: String) {
        boxFor.query()
            .equalTo(SS2RecordTranscriptionBean_.path, path)
            .build()
            .find()
            .let { existing ->
                Timber.i("updateTaskId called existing.size:${existing.size}")
                existing.forEach {
                    it.transcriptionId = value
                    it.summaryTemplate = template
                    boxFor.put(it)
                }
            }
        Timber.i("updateTaskId called success")
    }
}

/*
 * Scans the device's external MediaStore for images and videos, newest modification first, and
 * turns the rows into two outputs: a flat list of day headers (FileTitle) each followed by that
 * day's FileBean entries, and a list of FileFolder entries, one per parent directory plus a
 * leading all-media entry. fetchData runs the scan on the IO dispatcher through initMediaData,
 * which routes each row to img2Map or video2Map. Both of those register the directory, then hand a
 * FileBean to addDataBeanLogic, which decides where headers and entries go. Results reach the UI
 * through resultSet and topList, with an early snapshot once a thousand files are accepted.
 * updateCameraVideo inserts a single recorded video near the top of the same shared lists that a
 * fetch builds.
 */
package com.lannerex.supervision.library.base.mediapicker

import android.annotation.SuppressLint
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("InlinedApi")
@Keep
class SelectMediaDialogViewModel : BaseViewModelEx() {

    /**
     * Flat list the picker renders: FileTitle day headers, each followed by the FileBean entries
     * for that day, newest day first.
     */
    var allTimeGroupAndPicLists = mutableListOf<Any>()

    var isForbidChoose: Boolean = false

    private var imageCount = 0
    private var videoCount = 0
    private var totalCount = 0

    private var selectedDir = ""

    /**
     * Folder entries for the directory picker. During a scan, index i matches dirPahtLists[i];
     * after transData an extra all-media entry sits at 0 and shifts every directory folder up by
     * one.
     */
    private val mImageFloders = mutableListOf<FileFolder>()

    /**
     * Directory paths, each ending in the separator, in first-seen order; a FileBean's dirIndex is
     * a position in this list.
     */
    val dirPahtLists = mutableListOf<String>()

    val allMedia: String = LibBaseApplication.instance.getString(R.string.allMeda)

    /**
     * Same paths as dirPahtLists, kept as a set so the new-directory check in img2Map and
     * video2Map avoids a list scan.
     */
    private val mDirPaths: MutableSet<String> = mutableSetOf()

    private var formerTimeGroup: Long = -1L //上一条图片的日期

    /**
     * Day of the header at index 0, used by camera videos to decide whether a new top header is
     * needed.
     */
    private var firstTimeGroup: Long = -1L

    private val filebeanCompareList = mutableListOf<String>()

    /**
     * Camera videos go to index 1, just below the top header, so a fresh recording shows first;
     * all other entries append in cursor order.
     */
    private fun addDataBean(imageBean: FileBean, isCameraVideo: Boolean = false) {
        if (isCameraVideo) {
            allTimeGroupAndPicLists.add(1, imageBean)
        } else {
            allTimeGroupAndPicLists.add(imageBean)
        }
    }

    /**
     * Path of the first row seen by img2Map or video2Map, set before the thumbnail check; with the
     * newest-first sort it is the most recently modified file and becomes the cover of the
     * all-media folder.
     */
    private var imgPathForAll: String? = null

    var resultSet = MutableLiveData<List<Any>>()

    //要将所有的图片按照日期归类
    private fun addDataBeanLogic(timeGroup: Long, imageBean: FileBean, isCameraVideo: Boolean = false) {
        if (formerTimeGroup == -1L) {
            //第一次赋值
            formerTimeGroup = timeGroup
            firstTimeGroup = timeGroup
            val fileTitle = FileTitle(timeGroup)
            allTimeGroupAndPicLists.add(fileTitle)
            allTimeGroupAndPicLists.add(imageBean)
        } else if (formerTimeGroup == timeGroup) {
            addDataBean(imageBean, isCameraVideo)
        } else if (formerTimeGroup != timeGroup) {
            if (isCameraVideo) {
                if (firstTimeGroup != timeGroup) {
                    firstTimeGroup = timeGroup
                    allTimeGroupAndPicLists.add(0, FileTitle(timeGroup))
                }
                addDataBean(imageBean, isCameraVideo)
            } else {
                formerTimeGroup = timeGroup
                val fileTitle = FileTitle(timeGroup)
                allTimeGroupAndPicLists.add(fileTitle)
                addDataBean(imageBean, isCameraVideo)
            }
        }
    }


    /**
     * Groups beans by day in a sorted map, creating the day's list on first use and skipping a
     * bean equal to one already in that list.
     */
    private fun addImg2Map(map: TreeMap<Long, MutableList<FileBean>>, timeGroup: Long, fileBean: FileBean) {
        if (!map.containsKey(timeGroup)) {
            val imgs: MutableList<FileBean> = mutableListOf()
            if (!imgs.contains(fileBean)) {
                imgs.add(fileBean)
            }
            map[timeGroup] = imgs
        } else {
            val imgs = map[timeGroup] ?: mutableListOf()
            if (!imgs.contains(fileBean)) {
                imgs.add(fileBean)
            }
        }

    }


    private fun getFileID(cursor: Cursor): Long {
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
        return cursor.getLong(idColumn)
    }


    private fun getFilePath(cursor: Cursor): String {
        val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
        return cursor.getString(dataColumn)

    }

    //DATE_MODIFIED 最后修改时间
    private fun getModifyTime(cursor: Cursor): Long {
        // DATE_MODIFIED is stored in seconds; multiplying by oneSecond gives milliseconds, e.g. 90
        // becomes 90000.
        val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
        val seconds = cursor.getLong(dataColumn)
        return seconds * oneSecond
    }

    private fun getMimeType(cursor: Cursor): String {
        val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
        // A null MIME type becomes an empty string, so the startsWith checks in initMediaData
        // simply fail for it.
        return cursor.getString(mimeTypeColumn) ?: ""
    }

    private fun getFileSize(cursor: Cursor): Long {
        val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
        return cursor.getLong(dataColumn)
    }

    private fun getFileDuration(cursor: Cursor): Long? {
        // Returns null for a null duration; callers then drop the row, so a video with no duration
        // never reaches the list.
        val color = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
        return if (cursor.isNull(color)) null else cursor.getLong(color)
    }


    /**
     * mediaType 1 selects images, 2 videos and any other value both. Rows are sorted newest
     * modification first, which is the order addDataBeanLogic depends on for day grouping. The
     * query runs on the calling thread.
     */
    private fun getQueryCursor(mediaType: Int): Cursor? {
        val IMAGE_PROJECTION = arrayOf<String>(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE,
        )


        val selectionAll: String = when (mediaType) {
            1 -> {
                (MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            }
            2 -> {
                (MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                        + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            }
            else -> {
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                        " OR " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            }
        }


        val cursor = LibBaseApplication.instance.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            IMAGE_PROJECTION,
            selectionAll,
            null, // Selection args (none).
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        Timber.e("list count query " + cursor?.count)

        return cursor
    }

    /**
     * Folder list for the directory picker; posted as a copy at the partial point and finally as
     * the live list.
     */
    var topList = MutableLiveData<List<FileFolder>>()


    /**
     * Walks the cursor once, routing each row to img2Map or video2Map, then adds the all-media
     * folder and returns the shared list. An exception inside the loop ends the walk, but the rows
     * gathered before it are still finalised by transData and returned.
     */
    private fun initMediaData(mediaType: Int): List<Any> {
        var cursor = getQueryCursor(mediaType)

        if (cursor != null) {
            try {
                // The return value is ignored; on an empty cursor the first column read throws,
                // the catch below absorbs it, and the result holds no rows.
                cursor.moveToFirst()
                mImageFloders.clear()
                dirPahtLists.clear()
                mDirPaths.clear()
                filebeanCompareList.clear()
                formerTimeGroup = -1L

                Timber.e(cursor.count.toString())
                while (true) {

                    val mimeType = getMimeType(cursor)
                    val path = getFilePath(cursor)
                    val id = getFileID(cursor)
                    val modifyTime = getModifyTime(cursor)
                    if (mimeType.isBlank()) {
                        Timber.e(path)
                    }
                    val fileSize = getFileSize(cursor)
                    // WebP files are left out entirely and are not logged.
                    if (!path.endsWith("webp", true)) {
                        // Entries too small for their type fall through to the next check
                        if ((path.endsWith("jpg", true) ||
                                path.endsWith("jpeg", true) ||
                                path.endsWith("png", true) ||
                                mimeType.startsWith("image", true)) &&
                                fileSize > hundred
                        ) {
                            // Images pass -1 as their duration.
                            img2Map(id, path, mDirPaths, dirPahtLists, mImageFloders, modifyTime, -1, fileSize)

                        } else if ((path.endsWith("mp4", true) || mimeType.startsWith("video", true)) &&
                                fileSize > hundred
                        ) {
                            val fileDuration = getFileDuration(cursor)
                            // The lambda parameter holds the duration, not a size; only videos
                            // that have a duration are added.
                            fileDuration?.let { filesize ->
                                video2Map(id, path, mDirPaths, dirPahtLists, mImageFloders, modifyTime, filesize, fileSize)
                            }

                        } else {
                            Timber.e("other mimetype $mimeType size $fileSize")
                        }
                    }

                    // Posts a copy made by toList, so the UI can show the first thousand items
                    // while this thread keeps adding to the shared list. The check runs again for
                    // each rejected row that follows while the count stays at 1000.
                    if (totalCount == thousand) {
                        resultSet.postValue(allTimeGroupAndPicLists.toList())
                        topList.postValue(mImageFloders.toList())
                    }
                    if (!cursor.moveToNext()) {
                        break
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }


        transData()
        // Posts the live folder list, not a copy, once the all-media entry is in place.
        topList.postValue(mImageFloders)

        return allTimeGroupAndPicLists
    }


    /**
     * Counts an image, then either registers its directory with this file as cover or bumps that
     * folder's count, and files a FileBean under the file's start-of-day. Here mImageFloders
     * receives the directory path list and mFileFilders receives the folder list.
     */
    private fun img2Map(
        id: Long,
        path: String,
        mDirPaths: MutableSet<String>,
        mImageFloders: MutableList<String>,
        mFileFilders: MutableList<FileFolder>,
        modifyTime: Long,
        duration: Long,
        fileSize: Long,
    ) {
        if (imgPathForAll == null) {
            imgPathForAll = path
        }
        val parentFile = File(path).parentFile ?: return
        // Only a parent named exactly .thumbnails is skipped; video2Map matches that text
        // case-insensitively anywhere in the name.
        if (".thumbnails" == parentFile.name) {
            return
        }
        imageCount++
        totalCount++
        val dirPath = parentFile.absolutePath + File.separator
        val contentUri =
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

        if (!mDirPaths.contains(dirPath)) {
            mDirPaths.add(dirPath)
            // 初始化imageFloder
            mImageFloders.add(dirPath)
            val item = FileFolder()
            item.dir = dirPath
            // The name is the last path segment, e.g. /sdcard/DCIM/Camera gives Camera.
            item.name = parentFile.absolutePath.substring(
                parentFile.absolutePath.lastIndexOf(File.separator) + 1
            )
            item.firstImagePath = path
            item.firstImageContentUri = contentUri
            item.count = 1
            mFileFilders.add(item)
        } else {
            // No offset here: img2Map runs only during the scan, while both lists grow together
            // and a directory's index equals its folder's index.
            val floader = mFileFilders[mImageFloders.indexOf(dirPath)]
            floader.count += 1
        }

        val dirIndex = mImageFloders.indexOf(dirPath)
        val pathFilter = path.substring(path.lastIndexOf("/") + 1)
        val calendarStartOfDay = TimeUtils2.getCalendarStartOfDay(modifyTime)
        // The !! turns a null start-of-day into a NullPointerException.
        addDataBeanLogic(calendarStartOfDay!!, FileBean(contentUri, dirIndex, pathFilter, calendarStartOfDay, modifyTime, duration, fileSize))
    }


    /**
     * Works like img2Map but for videos, building the content URI on the video collection and
     * passing isCameraVideo through, so a recording lands at the top of the list.
     */
    private fun video2Map(
        id: Long,
        path: String,
        mDirPaths: MutableSet<String>,
        mImageFloders: MutableList<String>,
        mFileFilders: MutableList<FileFolder>,
        modifyTime: Long,
        duration: Long,
        fileSize: Long,
        isCameraVideo: Boolean = false,
    ) {
        if (imgPathForAll == null) {
            imgPathForAll = path
        }

        val parentFile = File(path).parentFile ?: return
        if (parentFile.name.contains(other = ".thumbnails", ignoreCase = true)) {
            return
        }
        totalCount++
        videoCount++
        val dirPath = parentFile.absolutePath + File.separator
        val contentUri =
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)

        if (!mDirPaths.contains(dirPath)) {
            mDirPaths.add(dirPath)
            // 初始化imageFloder
            mImageFloders.add(dirPath)
            val item = FileFolder()
            item.dir = dirPath
            item.name = parentFile.absolutePath.substring(
                parentFile.absolutePath.lastIndexOf(File.separator) + 1
            )
            item.firstImagePath = path
            item.firstImageContentUri = contentUri
            item.count = 1
            mFileFilders.add(item)
        } else {
            // The size difference is the all-media entry: 0 during the scan and 1 once transData
            // has inserted it at index 0. For example, a directory at path index 2 then maps to
            // folder index 3.
            val floader = mFileFilders[mImageFloders.indexOf(dirPath) + mFileFilders.size - mImageFloders.size]
            floader.count += 1
        }

        val dirIndex = mImageFloders.indexOf(dirPath)
        val pathFilter = path.substring(path.lastIndexOf("/") + 1)
        val calendarStartOfDay = TimeUtils2.getCalendarStartOfDay(modifyTime)
        addDataBeanLogic(calendarStartOfDay!!, FileBean(contentUri, dirIndex, pathFilter, calendarStartOfDay, modifyTime, duration,fileSize), isCameraVideo)
    }

    /**
     * Builds the all-media folder with the total count and the first path as its cover, marks it
     * selected and puts it in front of the directory folders.
     */
    private fun transData() {
        val folder = FileFolder()
        folder.dir = allMedia
        folder.name = allMedia//用于全部显示的文件名
        folder.count = totalCount
        folder.isSelected = true
        if (imgPathForAll != null) {
            folder.firstImagePath = imgPathForAll!!//全部的第一张图片路径
        }

        if (!mImageFloders!!.contains(folder)) {
            mImageFloders!!.add(0, folder)
        }
        selectedDir = allMedia
        Timber.e("list count imageCount $imageCount videoCount $videoCount ")

    }

    /**
     * Clears the list and runs the whole scan on the IO dispatcher, then posts the returned list.
     * That list is the shared one, so later camera inserts change the same object the observer
     * received.
     */
    fun fetchData(mediaType: Int) {

        launch {
            val queryJob = async(Dispatchers.IO) {
                allTimeGroupAndPicLists.clear()
                initMediaData(mediaType)
            }
            val list = queryJob.await()
            Timber.e("viewModel.resultSet fetchData " + list.size)
            resultSet.postValue(list)
        }

    }

    /**
     * Reads the first row of the given content URI and, if it has a duration, adds it as a camera
     * video under the top header; its directory folder count is updated through video2Map. The
     * query runs on the calling thread, and the live list is posted.
     */
    fun updateCameraVideo(uri: Uri) {
        val IMAGE_PROJECTION = arrayOf<String>(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Files.FileColumns.SIZE,
        )


        val cursor = LibBaseApplication.instance.contentResolver.query(
            uri,
            IMAGE_PROJECTION,
            null,
            null, // Selection args (none).
            MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        )
        Timber.e("list count query " + cursor?.count)
        if (cursor != null) {
            try {
                // Only the first row is used; if the URI yields no rows, the reads throw and the
                // catch logs the error.
                cursor.moveToFirst()
                val path = getFilePath(cursor)
                val id = getFileID(cursor)
                val modifyTime = getModifyTime(cursor)
                val fileSize = getFileSize(cursor)
                val fileDuration = getFileDuration(cursor)
                fileDuration?.let { filesize ->
                    video2Map(id, path, mDirPaths, dirPahtLists, mImageFloders, modifyTime, filesize, fileSize, true)
                }
                resultSet.postValue(allTimeGroupAndPicLists)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
        }

    }

    companion object {
        /**
         * Minimum file size in bytes, exclusive, for a file to be listed.
         */
        const val hundred = 100

        /**
         * Milliseconds per second, used to convert DATE_MODIFIED.
         */
        const val oneSecond = 1000
        /**
         * Accepted-file count at which initMediaData posts its partial result.
         */
        const val thousand = 1000
    }
}

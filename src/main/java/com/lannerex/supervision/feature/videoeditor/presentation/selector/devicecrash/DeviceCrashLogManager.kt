/*
 * Keeps a persistent list of device crash records in a single file written with Java object
 * serialization. Each public call reloads the whole list from disk, changes it in memory and
 * writes it back in full. Records are identified by zipPath, which addItem and removeItem use for
 * matching. The list is capped at MAX_CACHE_SIZE entries, and the oldest records are dropped
 * together with their zip files.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.devicecrash

import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.data.model.DeviceCrashResponse
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 设备崩溃记录
 */
object DeviceCrashLogManager {
    private val TAG = DeviceCrashLogManager::class.java.name

    /**
     * Upper bound on stored records. Each record beyond it removes the oldest entry and deletes
     * its zip file.
     */
    private const val MAX_CACHE_SIZE = 20

    /**
     * Closes each non-null stream in argument order. An IOException is printed and does not stop
     * the remaining closes.
     */
    private fun closeAll(vararg closeable: Closeable?) {
        for (post in closeable) {
            if (post != null) {
                try {
                    post.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Overwrites the stored file with the given list after trimming it to the cap. Write errors
     * are only logged.
     */
    private fun saveToFile(list: List<DeviceCrashResponse>) {
        val start = System.currentTimeMillis()

        // Trimming works on a copy, so the caller's list keeps its original entries.
        val saveList = ArrayList<DeviceCrashResponse>()
        saveList.clear()
        saveList.addAll(list)

        // The oldest entries sit at index 0. For example, 22 entries lead to two removals,
        // deleting the first two records' zip files and leaving 20.
        while (saveList.size > MAX_CACHE_SIZE) {
            Timber.tag(TAG).i("设备崩溃日志 数据缓存列表 %s", saveList)
            val remove = saveList.removeAt(0)
            val file = File(remove.zipPath)
            if (file.exists()) {
                file.delete()
            }
        }

        val dir = File(DirConstants.getCrashDir())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The previous file is removed before the new one is written in its place.
        val saveFile = File(DirConstants.getCrashJsonBeanDir())
        if (saveFile.exists()) {
            val delete = saveFile.delete()
            Timber.tag(TAG).i("saveList 删除旧文件 %s", delete)
        }
        var oos: ObjectOutputStream? = null
        try {
            oos = ObjectOutputStream(FileOutputStream(saveFile))
            // The whole ArrayList is written as one object, so every DeviceCrashResponse must be
            // serializable.
            oos.writeObject(saveList)
            oos.flush()
        } catch (e: Exception) {
            val stackTrace = e.stackTraceToString()
            Timber.tag(TAG).d(stackTrace)
        } finally {
            closeAll(oos)
            Timber.tag(TAG).i("存储到文件耗时 %s", System.currentTimeMillis() - start)
        }
    }

    /**
     * Appends the item only when no stored record has the same zipPath; a duplicate returns
     * without writing.
     */
    fun addItem(item: DeviceCrashResponse) {
        val maps = loadFromFile()
        for (map in maps) {
            if (map.zipPath == item.zipPath) {
                //已缓存
                return
            }
        }

        maps.add(item)
        saveToFile(maps)
    }

    /**
     * Returns a new mutable list. It is empty when the file is missing, empty or unreadable.
     */
    fun loadFromFile(): ArrayList<DeviceCrashResponse> {
        val start = System.currentTimeMillis()

        var list = ArrayList<DeviceCrashResponse>()

        val dir = File(DirConstants.getCrashDir())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val logFile = File(DirConstants.getCrashJsonBeanDir())
        if (logFile.exists() && logFile.length() > 0) {
            var ois: ObjectInputStream? = null
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(DirConstants.getCrashJsonBeanDir())
                ois = ObjectInputStream(BufferedInputStream(fis))
                // The cast is unchecked, so a file holding another type fails only when its
                // elements are used.
                list = ois.readObject() as ArrayList<DeviceCrashResponse>
            } catch (ex: Exception) {
                // An unparsable file is deleted, and the next save recreates it from an empty
                // list.
                Timber.tag(TAG).d("设备崩溃日志 缓存列表的文件无法解析，删除之")
                logFile.delete()

                ex.stackTraceToString().let {
                    Timber.tag(TAG).d(it)
                }
            } finally {
                closeAll(fis, ois)
            }
        }
        Timber.tag(TAG).i("从文件获取耗时 %s", System.currentTimeMillis() - start)

        return list
    }

    /**
     * The file is rewritten only when at least one record with a matching zipPath was removed.
     */
    fun removeItem(item: DeviceCrashResponse) {
        val maps = loadFromFile()
        if (maps.removeIf {
                it.zipPath == item.zipPath
            }) {
            saveToFile(maps)
        }
    }
}

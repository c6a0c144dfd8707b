/*
 * Prepares feedback attachments on local storage by encrypting files with AESUtils, passing a new
 * random UUID string on every call. zipFolder drives addToZip, which recurses through directories
 * and writes each encrypted copy, not the original, as one zip entry. Entry names are bare file
 * names, so files from different subfolders all land at the archive root and clashing names get
 * .bak suffixes. copyDirOrFile instead mirrors a folder tree as encrypted copies, and
 * formatFeedbackTime normalises a time string to a full-width-colon pattern or truncates it.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.utils

import android.content.Context
import com.xiaomi.wearable.common.util.encrypt.AESUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

/**
 * @ Description   提交反馈-文件处理工具类
 */
object FeedbackFileUtil {
    private const val TAG: String = "FeedbackFileUtil"

    // 最大时间长度
    private const val MAX_TIME_LENGTH: Int = 16

    /**
     * Prefers the app-specific external files directory for dir. getExternalFilesDir returns null
     * when external storage is unavailable, and then the internal filesDir path is used; that
     * internal path is only built as a string and not created.
     */
    fun getFeedbackDir(context: Context, dir: String): String {
        return context.getExternalFilesDir(dir)?.absolutePath
            ?: getFilesDirPath(context, dir)
    }

    fun getFilesDirPath(context: Context, file: String): String {
        return context.filesDir.absolutePath + File.separator + file
    }

    /**
     * check that the file exists, returns an empty string if it does
     * @param inputPath String
     * @return String?
     */
    fun readFileToString(inputPath: String?): String? {
        // Returns null for a null or empty path, for a path that does not exist, or if the File
        // access throws. For an existing path the result is an empty string, never the file
        // contents.
        if (inputPath.isNullOrEmpty()) return null
        try {
            val baseFile = File(inputPath)
            if (!baseFile.exists()) return null
            Timber.d(TAG, "commons to read file to string")
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * zip the source file together with the extra file
     * @param srcFileString String?
     * @param zipFileString String?
     * @param extraFile File?
     * @return Boolean
     */
    @Throws(Exception::class)
    fun zipFolder(srcFileString: String?, zipFileString: String?, extraFile: File?): Boolean {
        Timber.i(TAG, "zipFolder srcFileString:${srcFileString};zipFileString:${zipFileString};extraFile:${extraFile}")
        //create ZipOutputStream to write to the zip file
        val outZip = ZipOutputStream(FileOutputStream(zipFileString))
        try {
            // Stays empty when extraFile is a directory, so addToZip derives a save path for each
            // file. For a regular file the encrypted copy goes to its path with .bak appended,
            // e.g. /x/log.txt is encrypted to /x/log.txt.bak.
            var extraFileAbsPath: String? = ""
            if (extraFile != null) {
                if (extraFile.isFile) {
                    extraFileAbsPath = extraFile.absolutePath
                    extraFileAbsPath = "${extraFileAbsPath}.bak"
                }
                // The parent and the name are passed separately because addToZip rebuilds the full
                // path as fileDir + name and uses the name alone as the entry name.
                val fileDir = extraFile.parent + File.separator
                val fileName: String = extraFile.name
                // Each top-level addToZip call starts its own list of entry names, so the extra
                // file and the source file are checked for duplicates independently.
                addToZip(fileDir, fileName, outZip, extraFileAbsPath)
            }

            val srcFile = File(srcFileString)
            Timber.i(TAG, "srcFileString is exists:${srcFile.exists()}")
            val fileDir = srcFile.parent + File.separator
            val fileName: String = srcFile.name
            addToZip(fileDir, fileName, outZip, null)

            // 安全关闭流
            outZip.finish()
        } finally {
            // close runs even when adding entries throws; the exception still reaches the caller,
            // so true is returned only after both additions finish.
            outZip.close()
        }
        return true
    }

    /**
     * Adds one file or a whole directory tree to outZip. allZipEntries carries the entry names
     * written so far through the recursion, and a null list starts empty. Each file is first
     * encrypted to a save path, and the encrypted bytes are copied in 4 KB chunks; if encryption
     * reports failure, that file is skipped without an entry. An empty directory yields a single
     * entry made of its name plus the separator.
     */
    @Throws(Exception::class)
    private fun addToZip(
        fileDir: String, filePath: String, outZip: ZipOutputStream?, extraFileAbsPath: String?,
        allZipEntries: MutableList<String>? = null) {
        if (outZip == null) return
        val allZipFiles = allZipEntries ?: mutableListOf()
        val fileToZip = File(fileDir + filePath)

        //判断是否是文件
        if (fileToZip.isFile) {
            // A name already present gets .bak appended until it is unused, e.g. log.txt becomes
            // log.txt.bak, then log.txt.bak.bak.
            val zipEntry = if (allZipFiles.contains(filePath)) {
                // iterate until find not duplicate file
                var tempFilePath = "${filePath}.bak"
                while (allZipFiles.contains(tempFilePath)) {
                    tempFilePath = "$tempFilePath.bak"
                }
                ZipEntry(tempFilePath)
            } else {
                ZipEntry(filePath)
            }

            val readPath = fileToZip.absolutePath
            // Without an explicit path, the encrypted copy is written next to the source with _ect
            // inserted before the last dot, e.g. /d/app.log becomes /d/app_ect.log.
            val savePath =
                if (extraFileAbsPath.isNullOrEmpty()) {
                    var index = readPath.lastIndexOf(".")
                    var outPath = readFileToString(readPath).orEmpty()
                    outPath = "${readPath.substring(0, index)}_ect${readPath.substring(index)}"
                    outPath
                } else extraFileAbsPath
            Timber.i(TAG, "FeedbackFile encryptFile")
            val isEcryptRes = AESUtils.encryptFile(readPath, savePath, UUID.randomUUID().toString())
            Timber.i(TAG, "new path is $savePath, result is $isEcryptRes")
            val encFile = File(savePath)
            //  读加密文件，写到zip
            if (isEcryptRes) {
                FileInputStream(encFile).use { inputStream ->
                    val zipRelPath = zipEntry.getName() // zip 文件的相对路径
                    // The name is recorded before the bytes are written, so any later file with
                    // the same name sees the clash.
                    allZipFiles.add(zipRelPath)
                    outZip.putNextEntry(zipEntry)
                    val data = ByteArray(1024 * 4)
                    var count: Int
                    while (inputStream.read(data).also { count = it } != -1) {
                        outZip.write(data, 0, count)
                    }
                    outZip.closeEntry()
                }
            }
        } else {
            val files = fileToZip.list()
            //是文件夹           //如果文件夹是空的,则只需在目的地zip文件中写入一个条目
            if (files == null || files.isEmpty()) {
                val zipEntry = ZipEntry(filePath + File.separator) //得到要压缩的文件夹的相对路径和名称
                //宿文件添加到当前条目
                val zipRelPath = zipEntry.getName()// zip 文件的相对路径
                allZipFiles.add(zipRelPath)
                Timber.i(TAG, "extra zipEntry ${zipEntry.name}")
                outZip.putNextEntry(zipEntry)
                outZip.closeEntry()
                return
            }
            //如果文件夹包含文件/子文件夹,则循环这些文件以便压缩
            for (file1 in files) {
                // Only the parent path grows; the child is passed down as its bare name, which is
                // why nested files end up as flat entry names.
                addToZip(fileDir + filePath + File.separator, file1, outZip , null,
                    allZipEntries = allZipFiles)
            }
        }
    }

    /**
     * Parses and formats with the same pattern, so an input that matches it comes back unchanged.
     * On a parse failure the first MAX_TIME_LENGTH characters are kept, e.g. a 19-character string
     * is cut to 16, and a shorter string is returned as is.
     */
    fun formatFeedbackTime(feedBackTime: String): String{
        return try {
            // 解析字符串为 LocalDateTime 对象
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH：mm")
            val dateTime = LocalDateTime.parse(feedBackTime, formatter)
            // 格式化输出为 "yyyy-MM-dd HH：mm"
            dateTime.format(formatter)
        } catch (e: DateTimeParseException) {
            if (feedBackTime.length >= MAX_TIME_LENGTH) {
                feedBackTime.substring(0, MAX_TIME_LENGTH)
            } else {
                feedBackTime
            }
        }
    }

    /**
     * 复制文件夹（或文件）
     *
     * @param inPath  源文件夹
     * @param outPath 目标文件夹
     */
    fun copyDirOrFile(context: Context, inPath: String, outPath: String) {
        // Mirrors inPath into outPath recursively and writes an encrypted copy of every regular
        // file under the same name. A missing source does nothing, and an empty source directory
        // is not created at the target.
        Timber.tag(TAG).d("copyDirOrFile [ inPath:$inPath, outPath:$outPath")
        val inFile = File(inPath)
        // 校验源，防空
        if (!inFile.exists()) return
        val outFile = File(outPath)
        // 复制文件夹
        if (inFile.isDirectory) {
            var files: Array<String?>?
            //获取文件夹下的所有文件名
            files = inFile.list()
            if (files != null && files.isNotEmpty()) {
                //没有该目录则创建该目录
                if (!outFile.exists()) {
                    if (!outFile.mkdirs()) {
                        Timber.tag(TAG).e("mkdirs() FAIL:" + outFile.absolutePath)
                        return
                    }
                }
                for (fileName in files) {
                    // An empty inPath gets no separator, so its children are resolved as bare
                    // names.
                    val inTemPath: String = inPath + if (inPath != "") File.separator else ""
                    val outTemPath: String = outPath + File.separator
                    copyDirOrFile(context, inTemPath + fileName, outTemPath + fileName)
                }
            }
            // 复制文件
        } else {
            // The encrypted copy is written to a temporary path first. Any existing target is
            // replaced only once that copy has been written.
            val tmpFile = File("$outPath.tmp")
            tmpFile.delete() // a leftover temporary file from an earlier run is cleared first
            try {
                // 开始加密文件
                if (AESUtils.encryptFile(inPath, tmpFile.absolutePath, UUID.randomUUID().toString())) {
                    if(outFile.exists()){
                        outFile.delete() // 覆盖同名文件
                    }
                    // If the rename fails, the error is only logged and the temporary file stays
                    // in place.
                    if (!tmpFile.renameTo(outFile)) {
                        Timber.tag(TAG).e("rename FAIL:" + outFile.absolutePath)
                    }
                } else {
                    Timber.tag(TAG).e("encryptFile FAIL:$inPath")
                    tmpFile.delete()
                }
            } catch (throwable: Throwable) {
                // Any failure, including an exception thrown during encryption, removes the
                // temporary file.
                throwable.printStackTrace()
                tmpFile.delete()
            }
        }
    }
}

/*
 * Packs an app log directory into a zip, then either encrypts it to a file and returns that path,
 * or returns the zip as Base64 text. The two encrypting methods share one sequence: check that the
 * directory has entries, zip it into a fresh timestamped cache folder with zipFolder, encrypt that
 * zip with a random key through AESUtils, copy the result to the export path and delete the cache
 * folder. The Base64 methods read the whole zip into memory and delete it afterwards, so each zip
 * is consumed by one call.
 */
package com.lannerex.supervision.library.base.log

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

class LogFileCompressor {

    companion object {
        /**
         * Slack added to the file length when sizing the read buffer, so that one read can hold
         * the whole zip.
         */
        const val BufferExtraCount = 100
        /**
         * Chunk size in bytes for copying each file into the zip.
         */
        const val BufferSize = 1024
    }

    //将某个路径下文件压缩成zip包，
    private fun zipFolder(inputFolderPath: String, outZipPath: String) {
        // Adds only the direct children of the input folder, as flat entries named by file name;
        // on IOException the partial zip at outZipPath is deleted, which callers detect by
        // checking whether the file exists.
        try {
            val fos = FileOutputStream(outZipPath)
            ZipOutputStream(fos).use { zos ->
            val sourceFolder = File(inputFolderPath)
            val fileList = sourceFolder.listFiles()
            Timber.d("Zip directory: %s", sourceFolder.name)
            if (fileList == null) {
                Timber.e("log directory is null.")
                return
            }
            for (i in fileList.indices) {
                Timber.d("Adding file: %s", fileList[i].name)
                val buffer = ByteArray(BufferSize)
                FileInputStream(fileList[i]).use { fis ->
                zos.putNextEntry(ZipEntry(fileList[i].name))
                var length: Int
                // Copies in chunks until read returns -1 at end of file, so a 3000-byte file takes
                // writes of 1024, 1024 and 952 bytes.
                while (fis.read(buffer).also { length = it } > 0) {
                    zos.write(buffer, 0, length)
                }
                zos.closeEntry()
                fis.close()
                }
            }
            //Close the zip file
            zos.close()
            }
        } catch (ze: IOException) {
            Timber.e(ze)
            File(outZipPath).delete()
        }
    }

    /**
     * 转化zip包并返回成base64
     */
    fun fileDateToBase64(zipFilePath: String): String {
        var zipContentBase64 = ""
        try {
            val file = File(zipFilePath)
            // The buffer is sized at length plus BufferExtraCount and filled by one read, and only
            // the first fileLen bytes are encoded; a 2000-byte zip gets a 2100-byte buffer of
            // which 2000 bytes are used.
            val fileData = ByteArray(file.length().toInt() + BufferExtraCount)
            val fisZip = FileInputStream(file)
            val fileLen = fisZip.read(fileData)
            zipContentBase64 = Base64.encodeToString(fileData, 0, fileLen, Base64.NO_WRAP)
            fisZip.close()
            // The zip is deleted once encoded; a missing file throws on open and the method
            // returns an empty string.
            file.delete()
        } catch (e: IOException) {
            Timber.e(e)
        }
        return zipContentBase64
    }

     //压缩文件并加密再返回数据，可自定义文件路径
     fun getZippedAppOtherLogData(context: Context, zipFilePath: String = context.filesDir?.path + "/androidotherlog.zip"):String {
        try{
            // 1. 获取目录并验证
            val directoryPath = context.filesDir.path + "/applog"
            val logDirectory = File(directoryPath)
            // True when the directory is missing, cannot be listed (null) or has no entries; each
            // of these returns an empty string.
            if (!logDirectory.exists() || logDirectory.listFiles()?.isEmpty() != false) {
                Timber.tag("LogFileCompressor").w("日志目录为空或不存在")
                return ""
            }

            // 2. 创建临时缓存目录
            val cacheDir = File(context.cacheDir, "log_temp_${System.currentTimeMillis()}")
            cacheDir.mkdirs()

            // 3. 压缩到缓存目录（解密文件）
            val tempZipFile = File(cacheDir, "unencrypted_logs.zip")
            zipFolder(logDirectory.absolutePath, tempZipFile.absolutePath)
            if (!tempZipFile.exists()) {
                cacheDir.deleteRecursively()
                return ""
            }

            // 4. 生成加密密钥
            val encryptionKey =  UUID.randomUUID().toString()
            Timber.tag("LogFileCompressor").d("生成加密密钥")
            // 5. 生成加密文件
            val encryptedFile = File(cacheDir, "encrypted_logs.tmp")
            AESUtils.encryptFile(tempZipFile.absolutePath, encryptedFile.absolutePath, encryptionKey)

            // 6. 移动最终文件到导出路径
            val finalFile = File(zipFilePath)
            // Overwrites any existing file at zipFilePath; the returned path points to this
            // encrypted copy.
            encryptedFile.copyTo(finalFile, true)

            // 7. 清理临时文件
            cacheDir.deleteRecursively()

            return zipFilePath
        } catch (
            e: IOException
        ) {
            return ""
        }
    }

    /**
     * 压缩文件并加密再返回数据，可自定义文件路径
     */
    fun getZippedLogData(context: Context, zipFilePath: String = context.filesDir?.path + "/androidlog.zip"):String {
        try{
            // 1. 获取目录并验证
            val directoryPath = context.filesDir.path + "/log"
            val logDirectory = File(directoryPath)
            // Same check and steps as getZippedAppOtherLogData, but reading filesDir/log instead
            // of filesDir/applog.
            if (!logDirectory.exists() || logDirectory.listFiles()?.isEmpty() != false) {
                Timber.tag("LogFileCompressor").w("日志目录为空或不存在")
                return ""
            }

            // 2. 创建临时缓存目录
            val cacheDir = File(context.cacheDir, "log_temp_${System.currentTimeMillis()}")
            cacheDir.mkdirs()

            // 3. 压缩到缓存目录（解密文件）
            val tempZipFile = File(cacheDir, "unencrypted_logs.zip")
            zipFolder(logDirectory.absolutePath, tempZipFile.absolutePath)
            if (!tempZipFile.exists()) {
                cacheDir.deleteRecursively()
                return ""
            }

            // 4. 生成加密密钥
            val encryptionKey =  UUID.randomUUID().toString()
            Timber.tag("LogFileCompressor").d("生成加密密钥")
            // 5. 生成加密文件
            val encryptedFile = File(cacheDir, "encrypted_logs.tmp")
            AESUtils.encryptFile(tempZipFile.absolutePath, encryptedFile.absolutePath, encryptionKey)

            // 6. 移动最终文件到导出路径
            val finalFile = File(zipFilePath)
            encryptedFile.copyTo(finalFile, true)

            // 7. 清理临时文件
            cacheDir.deleteRecursively()

            return zipFilePath
        } catch (
            e: IOException
        ) {
            return ""
        }
    }

    //压缩文件并返回数据
    fun getZippedLogFileData(context: Context): String {
        var zipContentBase64 = ""
        // Reads from external app storage rather than filesDir; the result is Base64 of the
        // unencrypted zip, and a failed read gives an empty string.
        val inputFolderPath = context.getExternalFilesDir(null)?.path + "/log"
        val outZipPath = context.getExternalFilesDir(null)?.path + "/log.zip"
        zipFolder(inputFolderPath, outZipPath)
        try {
            val file = File(outZipPath)
            val fileData = ByteArray(file.length().toInt() + BufferExtraCount)
            val fisZip = FileInputStream(file)
            val fileLen = fisZip.read(fileData)
            zipContentBase64 = Base64.encodeToString(fileData, 0, fileLen, Base64.NO_WRAP)
            fisZip.close()
            file.delete()
        } catch (e: IOException) {
            Timber.e(e)
        }
        return zipContentBase64
    }
}

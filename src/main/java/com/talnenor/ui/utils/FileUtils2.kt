/*
 * Writes bitmaps and byte arrays to files and copies one file to another, each reporting success
 * as a Boolean instead of throwing. saveBitmap compresses the whole image into memory and hands
 * the bytes to writeBytes, while copyFile streams from source to destination on its own.
 */
package com.talnenor.ui.utils

import android.graphics.Bitmap
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic

class FileUtils2 {
    companion object {
        fun saveBitmap(bmp: Bitmap?, file: File?, format: Bitmap.CompressFormat): Boolean {
            // A null bitmap or file returns false without writing anything.
            if (bmp != null && file != null) {
                val bytes = ByteArrayOutputStream()
                // Quality 100 is the highest setting; lossless formats such as PNG ignore it.
                bmp.compress(format, 100, bytes)
                val data = bytes.toByteArray()
                return writeBytes(data, file)
            } else {
                return false
            }
        }

        fun writeBytes(data: ByteArray, file: File): Boolean {
            var stream: FileOutputStream? = null

            try {
                // FileOutputStream replaces any existing content; an IOException while opening or
                // writing returns false, while an error on close is ignored and the result stays
                // true.
                stream = FileOutputStream(file)
                stream.write(data)
                stream.flush()
            } catch (e: IOException) {
                return false
            } finally {
                try {
                    stream?.close()
                } catch (closeError: IOException) {
                }
            }


            return true
        }

        @JvmStatic
        fun copyFile(srcFile: File, dstFile: File): Boolean {
            var bool = false
            // Returns false when the source is missing, is not a regular file, or the destination
            // is a directory.
            if (srcFile.exists()) {
                if (srcFile.isFile) {
                    if (dstFile.isDirectory) {
                        return bool
                    }
                    if (dstFile.exists()) {
                        // An existing destination file is deleted before copying.
                        dstFile.delete()
                    }
                    try {
                        // Copies in 2048-byte chunks until read returns -1; an IOException is
                        // printed and leaves the result false.
                        val buf = ByteArray(2048)
                        val `in` = BufferedInputStream(FileInputStream(srcFile))
                        `in`.use {
                        val out = BufferedOutputStream(FileOutputStream(dstFile))
                        out.use {

                        var len = 0
                        while (true) {
                            len = `in`.read(buf)
                            if (len == -1) {
                                break
                            }
                            out.write(buf, 0, len)
                        }

                        `in`.close()
                        out.flush()
                        out.close()
                        }
                        }

                        bool = true
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
            return bool
        }
    }
}

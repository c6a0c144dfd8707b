/*
 * Adapts a FileWriteCallback to Glide's DiskCache.Writer, passing each file through and returning
 * its result unchanged.
 */
package com.talnenor.ui.cut.videoedit.customview

import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

internal class DiskCacheWriterAdapter(private val writer: FileWriteCallback) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        return writer.write(file)
    }
}

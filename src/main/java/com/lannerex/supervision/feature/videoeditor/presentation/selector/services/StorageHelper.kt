/*
 * A helper class with one storage setup method that takes the app context.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.services

import android.content.Context
import java.io.File
import java.util.HashMap

class StorageHelper {

    fun initStorage(context: Context) {
        File(context.getFilesDir(), "debian-9.4.0-amd64-xfce-CD-1.iso")
        HashMap<String?, String?>()
    }
}

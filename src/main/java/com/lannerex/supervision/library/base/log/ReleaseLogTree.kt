/*
 * Release Timber tree that drops VERBOSE and DEBUG logs and appends the caller's line number to
 * each tag.
 */
package com.lannerex.supervision.library.base.log

import android.util.Log.DEBUG
import android.util.Log.VERBOSE
import timber.log.Timber

class ReleaseLogTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? {
        return super.createStackElementTag(element) + " - " + element.lineNumber
    }
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return if (priority== VERBOSE||priority== DEBUG){
            false
        }else{
            true
        }
    }
}

/*
 * Sends log calls to Timber, tagged "XiaomiFit" unless a tag is given. The overloads for d, e, i
 * and w funnel into one base method per level that calls Timber.tag(tag) and then that level. The
 * Throwable overloads of e and w pass the exception to Timber, except e(msg, Throwable?), which
 * folds it into the text. v has its own pair of methods.
 */
package com.xiaomi.miwear

import kotlin.jvm.JvmStatic
import timber.log.Timber

object L {
    private const val mTag = "XiaomiFit"


    @JvmStatic
    fun d(tag: String = mTag, msg: String, fileName: String? = null, vararg args: Any?) {
        Timber.tag(tag).d(msg)
    }

    @JvmStatic
    fun e(tag: String = mTag, msg: String, fileName: String? = null, vararg args: Any?) {
        Timber.tag(tag).e(msg)
    }

    @JvmStatic
    fun i(tag: String = mTag, msg: String, fileName: String? = null, vararg args: Any?) {
        Timber.tag(tag).i(msg)
    }

    @JvmStatic
    fun w(tag: String = mTag, msg: String, fileName: String? = null, vararg args: Any?) {
        Timber.tag(tag).w(msg)
    }

    fun v(tag: String = mTag, msg: String) {
        Timber.tag(tag).v(msg)
    }

    @JvmStatic
    fun d(msg: String, vararg args: Any?) {
        d(mTag, msg, null, *args)
    }

    @JvmStatic
    fun e(tag: String = mTag, msg: String, e: Throwable) {
        Timber.tag(tag).e(e, msg)
    }

    @JvmStatic
    fun i(msg: String, vararg args: Any?) {
        i(mTag, msg, null, *args)
    }

    @JvmStatic
    fun w(tag: String = mTag, msg: String, e: Throwable) {
        Timber.tag(tag).w(e, msg)
    }

    fun v(msg: String, vararg args: Any?) {
        // Only the verbose path runs String.format, so v("%d items", 3) logs "3 items"; a message
        // with a stray % and no matching args makes String.format throw.
        val msg1 = String.format(msg, *args)
        v(mTag, msg1)
    }

    @JvmStatic
    fun d(tag: String = mTag, msg: String) {
        d(tag, msg, null)
    }

    @JvmStatic
    fun e(msg: String = mTag, vararg args: Any?) {
        e(mTag, msg, null, *args)
    }

    @JvmStatic
    fun i(tag: String = mTag, msg: String) {
        i(tag, msg, null)
    }

    @JvmStatic
    fun w(msg: String, vararg args: Any?) {
        w(mTag, msg, null, *args)
    }

    @JvmStatic
    fun e(tag: String = mTag, msg: String) {
        e(tag, msg, null)
    }

    @JvmStatic
    fun w(tag: String = mTag, msg: String) {
        w(tag, msg, null)
    }

    @JvmStatic
    fun e(msg: String, e: Throwable?) {
        // The throwable is appended through its toString instead of being passed to Timber, so no
        // stack trace is logged; a null e yields text ending in "--e:null".
        Timber.tag(mTag).e(msg + "--e:" + e)
    }

    fun w(msg: String, e: Throwable) {
        w(mTag, msg, e)
    }
}

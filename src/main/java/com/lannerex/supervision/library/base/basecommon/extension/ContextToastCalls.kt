package com.lannerex.supervision.library.base.basecommon.extension

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** The toast of [textId] on [context], for callers that pass the context as an argument. */
fun launchToast(context: Context?, @StringRes textId: Int, duration: Int = 0) =
    context.launchToast(textId, duration)

/** The toast of [textId] from [fragment], for callers that pass the fragment as an argument. */
fun launchToast(fragment: Fragment?, @StringRes textId: Int, duration: Int = 0) =
    fragment.launchToast(textId, duration)

/** The toast of [msg] on [context], for callers that pass the context as an argument. */
fun launchToast(context: Context?, msg: String?, duration: Int = 0) = context.launchToast(msg, duration)

/** The toast of [msg] from [fragment], for callers that pass the fragment as an argument. */
fun launchToast(fragment: Fragment?, msg: String?, duration: Int = 0) = fragment.launchToast(msg, duration)

package com.lannerex.supervision.library.base.basecommon.extension

import android.content.Context
import androidx.annotation.StringRes

/** The toast of [textId] on [context], for callers that pass the context as an argument. */
fun launchToast(context: Context?, @StringRes textId: Int, duration: Int = 0) =
    context.launchToast(textId, duration)

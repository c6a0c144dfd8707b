package com.ss.android.ugc.tools.utils

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Error handler for view-event streams: the error is only logged, which Timber prints in debug
 * builds (where a tree is planted); release builds drop it.
 */
@JvmField
val ONLY_DEBUG_ERROR_CONSUMER: Consumer<Throwable> = Consumer { Timber.e(it) }

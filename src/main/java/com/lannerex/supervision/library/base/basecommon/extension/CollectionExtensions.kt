package com.lannerex.supervision.library.base.basecommon.extension

/** True when the collection is neither null nor empty. */
fun Collection<*>?.isNotEmptyCollection(): Boolean = !isNullOrEmpty()

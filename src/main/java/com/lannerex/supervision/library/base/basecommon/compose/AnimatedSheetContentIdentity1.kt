package com.lannerex.supervision.library.base.basecommon.compose

/**
 * Returns the given value unchanged.
 */
private object AnimatedSheetContentIdentity1 : (Int) -> Int {
    /**
     * Any Int, including zero and negatives, comes back unchanged.
     */
    override fun invoke(targetState: Int): Int = targetState
}

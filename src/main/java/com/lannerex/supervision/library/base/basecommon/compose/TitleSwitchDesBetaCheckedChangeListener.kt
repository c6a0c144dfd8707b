package com.lannerex.supervision.library.base.basecommon.compose

/** Forwards the switch state to the optional callback. */
internal class TitleSwitchDesBetaCheckedChangeListener(private val onCheckedChange: ((Boolean) -> Unit)?) :
    (Boolean) -> Unit {
    /**
     * A null callback makes toggling a no-op rather than an error.
     */
    override fun invoke(check: Boolean) {
        onCheckedChange?.invoke(check)
    }
}

package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.ai.api.common.Instruction

class InstructionProcessor {

    /**
     * Mutable state collected for one dialog.
     */
    class DialogResponse(val dialogId: String) {
        val displayText = StringBuilder()
        val streamStr = StringBuilder()
        var toastStreamCache: Instruction<*>? = null
        var displayTextPair: Pair<String, String>? = null
        var streamInterrupt = false

        /**
         * StringBuilder compares by identity, so the two builders match only when they are the
         * same instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogResponse) return false

            if (dialogId != other.dialogId) return false
            if (displayText != other.displayText) return false
            if (streamStr != other.streamStr) return false
            if (toastStreamCache != other.toastStreamCache) return false
            if (displayTextPair != other.displayTextPair) return false
            if (streamInterrupt != other.streamInterrupt) return false

            return true
        }

        /**
         * Mutable fields feed the hash, so it changes after any append or flag change.
         */
        override fun hashCode(): Int {
            var result = dialogId.hashCode()
            result = 31 * result + displayText.hashCode()
            result = 31 * result + streamStr.hashCode()
            result = 31 * result + (toastStreamCache?.hashCode() ?: 0)
            result = 31 * result + (displayTextPair?.hashCode() ?: 0)
            result = 31 * result + (if (streamInterrupt) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "DialogResponse(dialogId=$dialogId, displayText=$displayText, streamStr=$streamStr, " +
                "toastStreamCache=$toastStreamCache, displayTextPair=$displayTextPair, " +
                "streamInterrupt=$streamInterrupt)"
        }

        /**
         * Clears the toast cache. Having no parameter, it does not clash with the setter generated
         * for the var.
         */
        fun setToastStreamCache() {
            toastStreamCache = null
        }
    }
}

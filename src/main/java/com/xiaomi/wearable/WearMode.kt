/*
 * Integer wear-mode codes. Companion extensions treat bean and necklace as keep-alive modes and
 * map each code to a label.
 */
package com.xiaomi.wearable

class WearMode {
    companion object {
        const val WEAR = 0
        const val BEAN = 1
        const val NECKLACE = 2
        fun Int.keepAliveMode(): Boolean  = (this == BEAN || this == NECKLACE)
        fun Int.print():String = when(this){
            WEAR ->  "Wear"
            BEAN ->  "Bean"
            NECKLACE ->  "necklace"
            else ->  "unknown"
        }
    }
}

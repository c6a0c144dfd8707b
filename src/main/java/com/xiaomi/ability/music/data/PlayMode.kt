/*
 * Defines play-mode strings whose values equal their names, with a StringDef limiting annotated
 * Strings to these four.
 */
package com.xiaomi.ability.music.data

import androidx.annotation.StringDef

@StringDef(PlayMode.LIST, PlayMode.SINGLE, PlayMode.RANDOM, PlayMode.SEQUENCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class PlayMode {

    companion object {

        const val LIST = "LIST"

        const val SINGLE = "SINGLE"

        const val RANDOM = "RANDOM"

        const val SEQUENCE = "SEQUENCE"
    }

}

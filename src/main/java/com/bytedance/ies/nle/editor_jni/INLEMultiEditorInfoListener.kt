/*
 * Player lifecycle callbacks tagged with a position, where every method has an empty default body
 * so implementers override only the events they need.
 */
package com.bytedance.ies.nle.editor_jni

interface INLEMultiEditorInfoListener {
    fun onPlayerStart(pos:Int, player: INLEPurePlayer) {

    }

    fun onPlayerPause(pos:Int, player: INLEPurePlayer) {

    }

    fun onPlayerPrepared(pos:Int, player: INLEPurePlayer) {

    }

    fun onPlayerEnd(pos:Int,player: INLEPurePlayer, hasReachedEnd:Boolean) {

    }

    fun onPlayerReleased(pos: Int, player: INLEPurePlayer) {

    }

    fun onPlayerPrePrepared(pos: Int, player: INLEPurePlayer) {

    }
}

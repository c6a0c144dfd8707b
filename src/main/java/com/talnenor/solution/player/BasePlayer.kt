/*
 * Defines the contract that subclasses implement for start, pause, release, label, state and
 * duration. It also supplies two helpers that translate a template player's state or an editor's
 * NLEPlayerState into the shared PlayState enum.
 */
package com.talnenor.solution.player

import com.bytedance.ies.talnenor.cut_android.TemplatePlayer
import com.bytedance.ies.nle.editor_jni.NLEPlayerState

abstract class BasePlayer {
  abstract fun start()

  abstract fun pause2()

  abstract fun release()

  abstract fun getLabel(): String?

  abstract fun getPlayState(): PlayState

  abstract fun getDuration2(): Long

  fun mapPlayerState(state: TemplatePlayer.State): PlayState {
    val playState = when (state) {
      TemplatePlayer.State.UNKNOWN -> PlayState.UNKNOWN
      TemplatePlayer.State.IDLE -> PlayState.IDLE
      TemplatePlayer.State.ERROR -> PlayState.ERROR
      TemplatePlayer.State.PLAYING -> PlayState.PLAYING
      TemplatePlayer.State.PAUSED -> PlayState.PAUSED
      else -> PlayState.UNKNOWN
    }
    return playState
  }

  fun mapEditorState(state: NLEPlayerState): PlayState {
    return when (state) {
      NLEPlayerState.STARTED -> PlayState.PLAYING
      NLEPlayerState.PAUSED -> PlayState.PAUSED
      NLEPlayerState.SEEKING -> PlayState.SEEKING
      // STOPPED and IDLE both become IDLE, so callers cannot tell them apart; any state not listed
      // falls back to UNKNOWN.
      NLEPlayerState.STOPPED -> PlayState.IDLE
      NLEPlayerState.IDLE -> PlayState.IDLE
      else -> PlayState.UNKNOWN
    }
  }

  enum class PlayState {
    UNKNOWN,
    IDLE,
    ERROR,
    PLAYING,
    PAUSED,
    SEEKING
  }
}

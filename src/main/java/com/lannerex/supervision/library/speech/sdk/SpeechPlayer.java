/*
 * Declares a player contract: init takes a Context, setParams a SpeechParams, play a String, plus
 * pause, stop, release and an isPlaying check.
 */
package com.lannerex.supervision.library.speech.sdk;

import android.content.Context;

import com.lannerex.supervision.library.speech.model.SpeechParams;

import org.jetbrains.annotations.NotNull;

public interface SpeechPlayer {

  void init(@NotNull Context context);

  void prepare();

  void setParams(@NotNull SpeechParams params);

  void play(@NotNull String text);

  void pause();

  void stop();

  void release();

  boolean isPlaying();

}

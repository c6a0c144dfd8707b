/*
 * Declares the operations a live-streaming backend offers for each LivePlatform, covering tokens,
 * auth info, starting and stopping a session, stream key, push URL, error reporting and SDK setup,
 * all as suspending calls. Each method takes a Continuation last and returns Object, following
 * Kotlin's suspend convention: it returns the result directly or a suspension marker and later
 * resumes the continuation. DefaultImpls supplies the default-argument forms of initSDK and
 * onError, which fill in the omitted last parameter and then delegate to the implementation.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller;

import android.content.Context;

import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo;
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform;
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession;
import com.lannerex.supervision.feature.livestream.data.model.LiveStreamType;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LiveStreamController {

   Object requestToken(@NotNull LivePlatform platform, @NotNull String data,
         @NotNull Continuation<? super String> continuation);

   /**
    * Produces a Pair of a Boolean flag and a LiveAuthInfo; refreshLiveAuthInfo returns the same
    * shape.
    */
   Object getLiveAuthInfo(@NotNull LivePlatform platform, @NotNull String data,
         @NotNull Continuation<? super Pair<Boolean, ? extends LiveAuthInfo>> continuation);

   Object startLive(@NotNull LivePlatform platform, @NotNull LiveStreamType type, @NotNull String data,
         @NotNull Continuation<? super LiveStreamSession> continuation);

   Object stopLive(@NotNull LivePlatform platform, @NotNull LiveStreamSession session, @NotNull String data,
         @NotNull Continuation<? super LiveStreamSession> continuation);

   Object getStreamKey(@NotNull LivePlatform platform, @NotNull String data,
         @NotNull Continuation<? super String> continuation);

   Object getPushUrl(@NotNull LivePlatform platform, @NotNull String data,
         @NotNull Continuation<? super String> continuation);

   Object onError(@NotNull LivePlatform platform, int code, @NotNull String message,
         @NotNull Continuation<? super Unit> continuation);

   Object refreshLiveAuthInfo(@NotNull LivePlatform platform, @NotNull String data,
         @NotNull Continuation<? super Pair<Boolean, ? extends LiveAuthInfo>> continuation);

   Object initSDK(@NotNull LivePlatform platform, @NotNull Context context, @NotNull String json,
         @NotNull Continuation<? super Pair<Boolean, String>> continuation);

   final class DefaultImpls {
      /**
       * mask has one bit per declared parameter, starting at value 1 for the first, so value 4
       * marks the third, json; for instance mask 4 turns the call into initSDK(platform, context,
       * "{}", continuation).
       */
      public static Object initSDK$default(LiveStreamController controller, LivePlatform platform, Context context, String json, Continuation continuation, int mask, Object handler) {
         // A non-null handler signals a super call, which these helpers refuse.
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initSDK");
         }
         if ((mask & 4) != 0) {
            json = "{}";
         }

         return controller.initSDK(platform, context, json, continuation);
      }

      public static Object onError$default(LiveStreamController controller, LivePlatform platform, int code, String message, Continuation continuation, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onError");
         }
         // With bit value 4 set, message was omitted and becomes the empty string, while code is
         // passed through unchanged.
         if ((mask & 4) != 0) {
            message = "";
         }

         return controller.onError(platform, code, message, continuation);
      }
   }
}

/*
 * Defines the callbacks a speech service reports to: transcription start, stop, failure and
 * results, summary start, success and failure, recognized phrases, errors and progress. Every
 * callback receives a session id and a request id. A nested helper class forwards three of these
 * calls (summary failure, summary success and transcription failure) after it replaces chosen
 * trailing arguments with defaults selected by a bit mask. Callers can therefore give the
 * interface method only the leading values and let the mask fill in the rest.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service;

import com.xiaomi.ai.capability.request.model.Phrase;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SpeechEventCallback {

	void onTranscriptionStarted(@NotNull String sessionId, @NotNull String requestId, @NotNull String taskId, @NotNull String content);

	void onTranscriptionStopped(@NotNull String sessionId, @NotNull String requestId);

	void onTranscriptionFailed(@NotNull String sessionId, @NotNull String requestId, int errorCode,
							   @Nullable String errorMessage, boolean isTemporary);

	void onSummaryStarted(@NotNull String sessionId, @NotNull String requestId);

	void onTranscriptionResult(@NotNull String sessionId, @NotNull String requestId, boolean finished);

	void onSummarySuccess(@NotNull String sessionId, @NotNull String taskId, @NotNull String requestId,
						  @NotNull String title, @NotNull String content, @Nullable String extra,
						  @NotNull String tags, boolean isTemporary);

	void onSummaryFailed(@NotNull String sessionId, @NotNull String requestId, @NotNull String summaryId,
						 int errorCode, @NotNull String errorMessage, boolean isTemporary);

	void onPhrasesRecognized(@NotNull String sessionId, @NotNull String requestId, @NotNull String taskId,
							 @NotNull List<Phrase> phrases);

	void onError(@NotNull String sessionId, @NotNull String requestId, @Nullable String message);

	void onProgress(@NotNull String sessionId, @NotNull String requestId, int progress, int total,
					@Nullable String message);

	/**
	 * Static dispatchers for calls with defaulted trailing arguments. Each bit that is checked in
	 * mask marks one parameter by its zero-based position after the callback argument. For a
	 * marked parameter, the passed value is replaced by its default before the interface method
	 * runs.
	 */
	final class SpeechEventCallbackDefaults {
		public static void dispatchOnSummaryFailed(SpeechEventCallback speechEventCallback, String sessionId, String requestId, String summaryId, int errorCode, String errorMessage, boolean isTemporary, int mask,@Nullable Object marker) {
			// A non-null marker is always rejected with UnsupportedOperationException, so callers
			// must pass null to reach the dispatch.
			if (marker != null) {
				throw new  UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSummaryFailed");
			} else {
				// Bit 32 is position 5, counting sessionId 0, requestId 1, summaryId 2, errorCode
				// 3, errorMessage 4 and isTemporary 5. With mask 32, isTemporary is forwarded as
				// false whatever was passed, and no other bit is read here.
				if ((mask & 32) != 0) {
					isTemporary = false;
				}

				speechEventCallback.onSummaryFailed(sessionId, requestId, summaryId, errorCode, errorMessage,  isTemporary);
			}
		}

		public static void dispatchOnSummarySuccess(SpeechEventCallback speechEventCallback, String sessionId, String taskId, String requestId, String title, String content, String extra, String tags, boolean isTemporary, int mask,@Nullable Object marker) {
			if (marker != null) {
				throw new  UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSummarySuccess");
			} else {
				// Bit 32 is position 5, extra, so mask 32 forwards a null extra even if one was
				// supplied.
				if ((mask & 32) != 0) {
					extra = null;
				}

				// Bit 128 is position 7, isTemporary. A mask of 160 (128 + 32) therefore clears
				// both extra and isTemporary.
				if ((mask & 128) != 0) {
					isTemporary = false;
				}

				speechEventCallback.onSummarySuccess(sessionId, taskId, requestId, title, content, extra, tags, isTemporary);
			}
		}

		public static void dispatchOnTranscriptionFailed(SpeechEventCallback speechEventCallback, String sessionId, String requestId, int errorCode, String errorMessage, boolean isTemporary, int mask,@Nullable Object marker) {
			if (marker != null) {
				throw new  UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onTranscriptionFailed");
			} else {
				// Here isTemporary is position 4, after sessionId, requestId, errorCode and
				// errorMessage, so its bit is 16 rather than 32.
				if ((mask & 16) != 0) {
					isTemporary = false;
				}

				speechEventCallback. onTranscriptionFailed(sessionId, requestId, errorCode, errorMessage,  isTemporary);
			}
		}

	}
}

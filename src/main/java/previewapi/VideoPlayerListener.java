/*
 * Declares playback callbacks with empty default bodies, so an implementer overrides only the ones
 * it needs; onPrepared and onVideoSizeChanged also pass the player.
 */
package previewapi;

import org.jetbrains.annotations.NotNull;

/**
 * Player callbacks; each one is optional.
 */
public interface VideoPlayerListener {
    default void onPrepared(@NotNull VideoPlayer player) { }

    default void onStart() { }

    default void onPlayStarted() { }

    default void onStop() { }

    default void onCompletion() { }

    default void onError() { }

    default void onVideoSizeChanged(@NotNull VideoPlayer player, int width, int height) { }
}

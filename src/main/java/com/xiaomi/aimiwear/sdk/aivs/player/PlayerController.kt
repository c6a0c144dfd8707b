/*
 * Declares the operations an audio player exposes: playing a URL with an optional completion
 * callback, toggling play and pause, stopping with a reason, releasing resources, and querying its
 * state. The nested annotations group plain Int constants for player type, play mode, play action
 * and play state. They have SOURCE retention, so they are absent from the compiled output and only
 * label Int properties and types. Nothing checks that a value passed in belongs to the set.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

/**
 * @ClassName PlayerController
 * @Description PlayerController 定义了音频播放相关的高层操作。
 *              目标：音频播放，生命周期管理。
 */
interface PlayerController {

    /**
     * The two player kinds are told apart by the values 0 and 1.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
    annotation class PlayerType {
        companion object {
            const val PCM_PLAYER = 0 // PCM播放器
            const val EXO_PLAYER = 1 // EXO播放器
        }
    }

    /**
     * The modes start at 1, so 0 is not one of these constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
    annotation class PlayMode {
        companion object {
            /**
             * 顺序播放
             */
            const val LIST_SEQUENTIAL = 1
            /**
             * 单曲循环
             */
            const val SINGLE_REPEAT = 2
            /**
             * 列表循环
             */
            const val LIST_REPEAT = 3
        }
    }

    /**
     * The values 3 and 4 also occur in other groups: 3 is LIST_REPEAT in PlayMode and STATE_PAUSE
     * in PlayState. An Int alone therefore does not show which group it came from.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
    annotation class PlayAction {
        companion object {
            /**
             * 下一首
             */
            const val STATE_NEXT = 3
            /**
             * 上一首
             */
            const val STATE_PREVIOUS = 4
        }
    }

    /**
     * The states run from 0 to 3 in the order idle, buffering, play, pause.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
    annotation class PlayState {
        companion object {
            /**
             * 空闲状态
             */
            const val STATE_IDLE = 0
            /**
             * 缓冲状态
             */
            const val STATE_BUFFERING = 1
            /**
             * 播放状态
             */
            const val STATE_PLAY = 2
            /**
             * 暂停状态
             */
            const val STATE_PAUSE = 3
        }
    }

    /**
     * 播放或暂停
     */
    fun playOrPause(state: Int)

    /**
     * 播放音频
     * @param url 音频URL
     */
    fun play(url: String, onComplete: (() -> Unit)? = null)

    /**
     * 停止播放
     */
    fun stop(reason: String)

    /**
     * 释放资源
     * <p>
     *     在不需要音频播放时必须调用本方法停止音频播放并释放相关资源。
     * </p>
     */
    fun release()

    /**
     * 是否播放中
     */
    fun isPlaying(): Boolean

    /**
     * 是否暂停中
     */
    fun isPausing(): Boolean

    /**
     * 是否空闲状态
     */
    fun isIdle(): Boolean

    /**
     * 是否缓冲状态
     */
    fun isBuffering(): Boolean

    fun getCurrentPlayItem(): String?
}

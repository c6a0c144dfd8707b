package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import android.media.MediaPlayer

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

import timber.log.Timber

/**
 * 功能：用于播放和控制音频播放
 * 支持：播放、暂停、切换上一首和下一首、循环播放
 */
class MiWearUsagePlayerManager {

    // 媒体播放器，用于加载和播放音频
    private val mediaPlayer: MediaPlayer by lazy {
        // Created on first access; calling release on an unused manager creates a player only to
        // release it.
        MediaPlayer()
    }

    // 说明：
    // 这里放置了两个 MP3 文件，名称分别为 song1.mp3 和 song2.mp3
    // 可根据实际歌曲数量，修改或扩展此列表
    private val songList = mutableListOf("song1.mp3" , "song2.mp3")

    // 当前播放的歌曲索引，默认为第一首歌
    private var currentIndex = 0


    // 加载当前索引对应的歌曲
// 通过 assets 读取 MP3 文件
    private fun loadSong(songIndex: Int) {
        try {
            // 重置 mediaPlayer，准备加载新的音频源
            mediaPlayer.reset()

            // 获取要播放的 MP3 文件名称
            val songName = songList[songIndex]

            // 从 assets 中打开对应的 MP3 文件
            val fileDescriptor = LibBaseApplication.instance.getAssets().openFd(songName)

            // 设置播放器的数据源，从打开的文件获取
            mediaPlayer.setDataSource(
                fileDescriptor.fileDescriptor,
                fileDescriptor.startOffset,
                fileDescriptor.length
            )

            // 关闭文件描述符，释放资源
            fileDescriptor.close()
        } catch (e: Exception) {
            Timber.d("无法加载歌曲")
            e.printStackTrace()
        }
    }

    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    /**
     * 播放上一首歌曲
     */
    private fun playPrevious() {
        // 如果当前索引为 0，则切换到列表末尾的歌曲，实现循环
        currentIndex = (currentIndex - 1 + songList.size) % songList.size
        loadSong(currentIndex)
        play()
    }

    /**
     * 播放当前歌曲
     */
    fun playCurrent() {
        // Also catches prepareAsync failing when loadSong swallowed a load error and left no data
        // source.
        try {
            loadSong(currentIndex)
            mediaPlayer.prepareAsync() // 异步准备播放（避免阻塞主线程）
            // 设置播放器准备完毕后的监听器
            mediaPlayer.setOnPreparedListener {
                play() // 准备完毕后自动播放
            }
        } catch (e: Exception) {
            Timber.d("无法加载歌曲")
            e.printStackTrace()
        }
    }

    /**
     * 播放下一首歌曲
     */
    fun playNext() {
        // Wraps around: with two songs, index 1 becomes (1 + 1) % 2 = 0.
        currentIndex = (currentIndex + 1) % songList.size // 获取下一个歌曲索引，若到达末尾则切换到第一首（循环播放）
        loadSong(currentIndex)
        mediaPlayer.prepareAsync() // 异步准备播放
        // 设置播放器准备完毕后的监听器
        mediaPlayer.setOnPreparedListener {
            play() // 准备完毕后自动播放
        }
    }

    /**
     * 播放音频
     */
    fun play() {
        // Skipping start while already playing keeps repeated calls from disturbing current
        // playback.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start() // 开始播放
        }
    }

    /**
     * 释放播放器资源
     */
    fun release() {
        // After release the player cannot be used again, and the lazy property will not create a
        // new one.
        pause()
        mediaPlayer.reset() // 重置播放器
        mediaPlayer.release() // 释放播放器资源
    }
}

package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean

/**
 * 获取AudioTranscriptionBean的Box实例
 */
val boxFor = { AudioTranscriptionDbHelper.boxStore.boxFor(AudioTranscriptionBean::class.java) }

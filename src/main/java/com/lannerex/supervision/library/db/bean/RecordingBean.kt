/*
 * ObjectBox-stored record of one recording file: names, paths, duration, type and whether its red
 * dot shows.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

/**
 * ObjectBox assigns objectId on the first put while it is 0; deviceId is transient and is not
 * saved.
 */
@Keep
@Entity
data class RecordingBean(

    @Id
    var objectId: Long = 0,
    var useId: String = "",
    @Transient
    var deviceId: Long = 0,
    var model: String? = "",
    var isRedPoint: Boolean = true,//是否显示小红点
    var fileNickName: String = "",//文件昵称
    var fileName: String = "",//文件名
    var fileDnPath: String = "",//文件下载路径
    var fileUpPath: String = "",
    var fileDuration: Long = 0L,
    var recordType: Int = 0//录音类型

)

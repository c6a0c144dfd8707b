/*
 * Holds the album picker's options and lets them travel between Android components through a
 * Parcel. writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so the two lists must change together. Booleans travel as ints.
 * The nullable albumExtraConfig is preceded by a presence flag, and ratioConfig is always written
 * through its own writeToParcel.
 */
package com.volcengine.ck.album.base

import android.os.Parcel
import android.os.Parcelable
import com.volcengine.ck.smart.AlbumExtraConfig
import albumfinish.DefaultFinishAction
import albumfinish.FinishAction
import kotlinx.parcelize.parcelableCreator

/**
 * [hintText] 底部提示信息
 * [singleSelect] 是否单选，
 * [confirmDirectly] 是否是直接发送模式
 * [canRepeat] 重复选择是否生效
 * [showGif] 是否支持GIF
 * [allEnable] 是否支持同时选择图片和视频
 * [minSelectCount] 最小多选个数
 * [enableDocker] 底部文件选择按钮是否需要出现
 * [enableAddToDocker] 是否支持进入文件选择面板
 * [finishClazz] 点击确定按钮之后返回数据所用的事件类
 * [softDecodeVideoPlay] 点击播放时，使用软解播放
 * [ratioConfig] 比例选择支持
 */
data class AlbumConfig(
    val hintText: String = "",
    val singleSelect: Boolean = false,
    val confirmDirectly: Boolean = false,
    val canRepeat: Boolean = true,
    val showGif: Boolean = true,
    val allEnable: Boolean = false,
    val imageEnable: Boolean = true,  // 是否可以展示图片
    val videoEnable: Boolean = true,  // 是否可以展示视频
    val maxSelectCount: Int = 35,
    val minSelectCount: Int = 1,
    val minDuration: Long = 0L,  // 最小视频时长限制
    val maxDuration: Long = Long.MAX_VALUE,  // 最大视频时长限制
    val enableDocker: Boolean = true,  // 是否展示添加素材按钮
    var confirmTextResId: Int = 0, // 确定按钮的显示文案
    var enableAddToDocker: Boolean = true, // 是否允许添加到素材库当中
    val albumExtraConfig: AlbumExtraConfig? = null,
    var maxGifWH: Int = 1920,  // 当前APP支持的最大GIF处理宽高
    var maxGifFileSize: Long = 150 * 1024 * 1024,  // GIF支持的最大文件大小限制，字节为单位
    val finishClazz: Class<out FinishAction> = DefaultFinishAction::class.java,
    var ratioConfig: RatioConfig = RatioConfig(),
    var softDecodeVideoPlay: Boolean = false, // 点击播放时，使用软解播放
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumConfig> = object : Parcelable.Creator<AlbumConfig> {

            // Every read must match the type and position of the corresponding write in
            // writeToParcel. If a field is inserted in only one of the two, every later value is
            // read from the wrong offset.
            override fun createFromParcel(source: Parcel): AlbumConfig {
                return AlbumConfig(
                    hintText = source.readString()!!,
                    singleSelect = source.readInt() != 0,
                    confirmDirectly = source.readInt() != 0,
                    canRepeat = source.readInt() != 0,
                    showGif = source.readInt() != 0,
                    allEnable = source.readInt() != 0,
                    imageEnable = source.readInt() != 0,
                    videoEnable = source.readInt() != 0,
                    maxSelectCount = source.readInt(),
                    minSelectCount =source.readInt(),
                    minDuration =source.readLong(),
                    maxDuration = source.readLong(),
                    enableDocker = source.readInt() != 0,
                    confirmTextResId = source.readInt(),
                    enableAddToDocker = source.readInt() != 0,
                    albumExtraConfig = if (source.readInt() == 0) null else parcelableCreator<AlbumExtraConfig>().createFromParcel(source),
                    maxGifWH = source.readInt(),
                    maxGifFileSize = source.readLong(),
                    finishClazz = source.readSerializable() as Class<out FinishAction>,
                    ratioConfig = parcelableCreator<RatioConfig>().createFromParcel(source),
                    softDecodeVideoPlay = source.readInt() != 0,
                )
            }

            // Used by Parcel when it reads arrays of AlbumConfig. The slots start as null and are
            // filled by createFromParcel.
            override fun newArray(size: Int): Array<AlbumConfig?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Returning 0 marks the parcel as carrying no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Appending a new field at the end here and at the end of createFromParcel keeps the layout of
     * the existing fields unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hintText)
        // true is written as 1 and false as 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (singleSelect) 1 else 0)
        parcel.writeInt(if (confirmDirectly) 1 else 0)
        parcel.writeInt(if (canRepeat) 1 else 0)
        parcel.writeInt(if (showGif) 1 else 0)
        parcel.writeInt(if (allEnable) 1 else 0)
        parcel.writeInt(if (imageEnable) 1 else 0)
        parcel.writeInt(if (videoEnable) 1 else 0)
        parcel.writeInt(maxSelectCount)
        parcel.writeInt(minSelectCount)
        parcel.writeLong(minDuration)
        parcel.writeLong(maxDuration)
        parcel.writeInt(if (enableDocker) 1 else 0)
        parcel.writeInt(confirmTextResId)
        parcel.writeInt(if (enableAddToDocker) 1 else 0)
        // A null albumExtraConfig writes a single 0 and nothing else. A non-null one writes 1
        // followed by its own fields, and the reader checks that flag before calling the
        // AlbumExtraConfig creator.
        if (albumExtraConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            albumExtraConfig.writeToParcel(parcel, flags)
        }
        parcel.writeInt(maxGifWH)
        // The default limit is 150 * 1024 * 1024 = 157,286,400 bytes. It is written as a long and
        // read back with readLong.
        parcel.writeLong(maxGifFileSize)
        // The Class object is written as a Serializable. The reader casts it back to Class<out
        // FinishAction> without checking it.
        parcel.writeSerializable(finishClazz)
        // No presence flag is written here, because ratioConfig is non-null and the reader always
        // rebuilds it through the RatioConfig creator.
        ratioConfig.writeToParcel(parcel, flags)
        parcel.writeInt(if (softDecodeVideoPlay) 1 else 0)
    }

}

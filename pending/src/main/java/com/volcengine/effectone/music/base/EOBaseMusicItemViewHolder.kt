/*
 * Binds one music list row. It looks up its views once at construction, then exposes bind and
 * toggle methods that an adapter calls for each row to fill cover, title, author and duration,
 * mirror play and download status, and mark selection. Playing state comes from EOBaseMusicPlayer
 * and download state from the item's downloadStatus, so the row stays in step only if it is
 * rebound after either changes. The View extension helpers are members, so they are usable only
 * inside this holder or where it is the receiver.
 */
package com.volcengine.effectone.music.base

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.volcengine.effectone.EffectOneSettings
import com.volcengine.effectone.music.data.DownloadStatus
import com.volcengine.effectone.music.player.EOBaseMusicPlayer
import com.volcengine.effectone.widget.DownloadView
import music.resource.MusicResultItem
import app.resource.Resources2

class EOBaseMusicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootLayout: ConstraintLayout =
        itemView.findViewById(Resources2.Id.eo_base_music_item_layout)
    private val coverImage: ShapeableImageView = itemView.findViewById(Resources2.Id.eo_img_music_cover)
    private val strokeView = itemView.findViewById<ImageView>(Resources2.Id.eo_base_music_item_stroke_view)
    private val playIcon = itemView.findViewById<ImageView>(Resources2.Id.eo_img_music_play)
    private val nameText = itemView.findViewById<TextView>(Resources2.Id.eo_txt_music_name)
    private val singerText = itemView.findViewById<TextView>(Resources2.Id.eo_txt_music_singer)
    private val durationText = itemView.findViewById<TextView>(Resources2.Id.eo_txt_music_duration)
    private val downloadView = itemView.findViewById<DownloadView>(Resources2.Id.eo_download_view)
    private val playAnimation =
        itemView.findViewById<ImageView>(Resources2.Id.eo_img_music_play_animation)
    /**
     * Nullable because a row layout may have no such button; the two button methods then do
     * nothing or return null.
     */
    private val useButton: Button? = itemView.findViewById(Resources2.Id.eo_btn_use)

    private fun setRootSelected(isSelect: Boolean) {
        rootLayout.isSelected = isSelect
    }

    private fun setStrokeShown(isSelect: Boolean) {
        if (isSelect) {
            // Selected rows show the stroke; unselected ones make it invisible rather than gone,
            // so the row keeps its layout.
            strokeView?.showView()
        } else {
            strokeView?.makeInvisible()
        }
    }

    private fun setSingerSelected(isSelect: Boolean) {
        nameText.isSelected = isSelect
    }

    // Non-ASCII characters count as two units towards maxLen.
    private fun ellipsize(
        content: String,
        maxLen: Int,
    ): String {
        if (TextUtils.isEmpty(content)) {
            return content
        }

        val len = content.length
        var length = 0
        var breakIndex = 0

        // Walk every character, adding 1 unit for codes below 128 and 2 otherwise, and remember
        // the index where the running total first reaches maxLen, or overshoots it by one when a
        // two-unit character crosses the limit.
        for (i in 0 until len) {
            val c = content[i]
            length += if (c.code < 128) {
                1
            } else {
                2
            }
            if (maxLen == length || (c.code >= 128 && maxLen + 1 == length)) {
                breakIndex = i
            }
        }

        // The remembered character is itself dropped, so with maxLen 40 a 45-character ASCII name
        // keeps its first 39 characters plus "...", while a string that lands exactly on 40 units
        // is returned unchanged.
        return if (length > maxLen) {
            "${content.substring(0, breakIndex)}..."
        } else {
            content
        }
    }

    fun View.isViewVisible() = visibility == View.VISIBLE

    fun View.hideView() {
        visibility = View.GONE
    }

    fun View.makeInvisible() {
        visibility = View.INVISIBLE
    }

    fun View.showView() {
        visibility = View.VISIBLE
    }

    fun View.setViewVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadCover(musicItem: MusicResultItem) {
        // Requires resourceItemValue to be non-null; a null value throws NullPointerException
        // here.
        EffectOneSettings.imageLoader.loadImage(coverImage, musicItem.resourceItemValue!!)
    }

    fun bindTitle(musicItem: MusicResultItem) {
        nameText.text = musicItem.resourceItemValue?.title ?: ""
    }

    fun bindAuthor(musicItem: MusicResultItem) {
        // A missing author falls back to a localized unknown-author string, and either value is
        // shortened to 40 units.
        val author = musicItem.paramsValue?.author
            ?: itemView.context.getString(Resources2.Strings.eo_base_music_author_unknown)
        singerText.text = ellipsize(author, 40)
    }

    fun setAuthorVisible(isShow: Boolean) {
        if (isShow) singerText.showView() else singerText.makeInvisible()
    }

    fun bindDuration(musicItem: MusicResultItem) {
        // Without a duration the row shows "00:00".
        durationText.text = musicItem.paramsValue?.duration ?: "00:00"
    }

    fun setCoverVisible(isShow: Boolean) {
        if (isShow) coverImage.showView() else coverImage.makeInvisible()
    }

    fun bindPlayState(musicItem: MusicResultItem) {
        // The animation is loaded on every bind, whether or not this item is the one playing.
        EffectOneSettings.imageLoader.loadGif(playAnimation, Resources2.Drawable.eo_base_music_playing)
        val isSelect = EOBaseMusicPlayer.isPlaying(musicItem)
        // A playing item shows the animation in place of the play icon. Only the other branch
        // shows the duration again.
        if (isSelect) {
            setPlayerVisible(false)
            playAnimation.showView()
        } else {
            setPlayerVisible(true)
            playAnimation.hideView()
            durationText.showView()
        }
    }

    fun setPlayerVisible(isShow: Boolean) {
        if (isShow) {
            playIcon.showView()
            return
        }
        playIcon.hideView()
    }

    /**
     * Hides the download indicator and brings back the play icon without calling setState, so the
     * download view keeps whatever state it last had.
     */
    fun resetDownload() {
        downloadView.hideView()
        setPlayerVisible(true)
    }

    fun updateDownloadState(musicItem: MusicResultItem, @DrawableRes downloadIcon: Int? = null) {
        // DOWNLOADING shows the indicator, DOWNLOADED hides it but still records the state, and
        // every other status shows it as REMOTE; downloadIcon is passed on unchanged in each case.
        when (musicItem.downloadStatus) {
            DownloadStatus.DOWNLOADING -> {
                downloadView.showView()
                downloadView.setState(DownloadView.DownloadState.DOWNLOADING, downloadIcon)
            }

            DownloadStatus.DOWNLOADED -> {
                downloadView.hideView()
                downloadView.setState(DownloadView.DownloadState.DOWNLOADED, downloadIcon)
            }

            else -> {
                downloadView.showView()
                downloadView.setState(DownloadView.DownloadState.REMOTE, downloadIcon)
            }
        }
    }

    /**
     * Selection is shown three ways at once: the stroke, the name text's selected state and the
     * root layout's selected state.
     */
    fun applySelection(isSelect: Boolean) {
        setStrokeShown(isSelect)
        setSingerSelected(isSelect)
        setRootSelected(isSelect)
    }

    fun setUseButtonVisible(value: Boolean) {
        // Uses GONE when hidden, unlike the author and cover toggles, which use INVISIBLE and keep
        // their space.
        useButton?.setViewVisible(value)
    }

    fun getUseButton(): Button? = useButton
}

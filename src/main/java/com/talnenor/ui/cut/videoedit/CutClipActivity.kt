package com.talnenor.ui.cut.videoedit

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.talnenor.navigation.TalneNorIntentFactory
import com.ss.android.ugc.cut_ui.MediaItem

/**
 * Clip screen for one template slot: the slot's duration is fixed by the template, and the user
 * picks where in the source video that part starts. The item goes back to the player under the
 * same key it came with, its sourceStartTime set; cancelling (or no item) closes as cancelled.
 */
class CutClipActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = intent.getParcelableExtra<MediaItem>(TalneNorIntentFactory.ARG_CLIP_MEDIA_ITEM)
        if (item == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // A photo, or a source no longer than the slot, leaves no room: the start stays at 0.
        val maxStart = if (item.isVideo) (sourceLength(item) - item.duration).coerceAtLeast(0) else 0L
        var start = item.sourceStartTime.coerceIn(0, maxStart)
        val info = TextView(this)
        fun show() {
            info.text = "${start} ms – ${start + item.duration} ms / ${maxStart + item.duration} ms"
        }
        show()
        val range = SeekBar(this).apply {
            max = maxStart.toInt()
            progress = start.toInt()
            isEnabled = maxStart > 0
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    start = progress.toLong()
                    show()
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        }
        val confirm = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                val clipped = item.copy(sourceStartTime = start)
                setResult(Activity.RESULT_OK, Intent().putExtra(TalneNorIntentFactory.ARG_CLIP_MEDIA_ITEM, clipped))
                finish()
            }
        }
        val cancel = Button(this).apply {
            setText(android.R.string.cancel)
            setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(info)
            addView(range)
            addView(confirm)
            addView(cancel)
        })
    }

    /** The source video's length in ms, read from the file; the item's original duration when unreadable. */
    private fun sourceLength(item: MediaItem): Long {
        val path = item.source.ifEmpty { item.mediaSrcPath }
        val read = runCatching {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(path)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                } finally {
                    release()
                }
            }
        }.getOrNull()
        return read ?: item.oriDuration.takeIf { it > 0 } ?: item.duration
    }
}

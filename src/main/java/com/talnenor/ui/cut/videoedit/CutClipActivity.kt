package com.talnenor.ui.cut.videoedit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.talnenor.navigation.TalneNorIntentFactory
import com.ss.android.ugc.cut_ui.MediaItem

/**
 * Clip screen for one template slot: shows the slot's clip range and hands the item back to the
 * player under the same key it came with. Without an item it closes as cancelled.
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
        val info = TextView(this).apply {
            text = "${item.sourceStartTime} ms + ${item.duration} ms"
        }
        val confirm = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra(TalneNorIntentFactory.ARG_CLIP_MEDIA_ITEM, item))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(info)
            addView(confirm)
        })
    }
}

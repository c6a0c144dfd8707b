/*
 * Inflates the memory layout in onCreate and keeps string constants in its companion; this class
 * reads none of them itself.
 */
package com.xiaomi.aimiwear_ui.memory

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.xiaomi.aimiwear_ui.R

class MemoryActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ENTRY_PAGE = "entry_page"
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        const val ENTRY_LIST = "list"
        const val ENTRY_DETAIL = "detail"
        const val ENTRY_EDIT = "edit"
        const val ENTRY_IMAGE = "image"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here; savedInstanceState is just passed on to super.
        setContentView(R.layout.aimiwear_activity_memory)
    }
}

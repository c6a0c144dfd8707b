/*
 * Hosts the chat history screen, showing whatever the activity_chat_history layout inflates.
 */
package com.xiaomi.aimiwear_ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xiaomi.aimiwear_ui.R

class ChatHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat_history)
    }
}

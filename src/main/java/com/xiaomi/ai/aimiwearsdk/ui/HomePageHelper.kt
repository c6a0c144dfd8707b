/*
 * Launches the SDK's screens from a Context: each method builds an explicit Intent for one
 * activity, adds any extras and starts it. Only the three open methods decide the new-task flag by
 * checking whether the caller is an Activity.
 */
package com.xiaomi.ai.aimiwearsdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.xiaomi.aimiwear_ui.LaunchPageActivity
import com.xiaomi.aimiwear_ui.chat.ChatHistoryActivity
import com.xiaomi.aimiwear_ui.memory.MemoryActivity
import kotlin.jvm.JvmStatic

object HomePageHelper {
    fun startSettingsList(context: Context) {
        val intent = Intent(context, LaunchPageActivity::class.java)
        // The new-task flag is added whatever kind of context is passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startSettingsList(context: Context, title: String) {
        val intent = Intent(context, LaunchPageActivity::class.java)
        // This overload adds no flag, so it starts the page in the caller's task.
        intent.putExtra("title", title)
        context.startActivity(intent)
    }

    /** 以详情入口（entry_page=detail）打开记忆页，并传入 url。 */
    @JvmStatic
    fun openMemoryDetail(context: Context, url: String) {
        val intent = Intent(context, MemoryActivity::class.java)
        intent.putExtra("entry_page", "detail")
        intent.putExtra("url", url)
        // A non-Activity context, such as an application context, has no task of its own, so the
        // launch needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** 打开聊天记录列表页。 */
    fun openChatHistory(context: Context) {
        val intent = Intent(context, ChatHistoryActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** 打开记忆主页。 */
    fun openMemoryRecords(context: Context) {
        // No extras are set, unlike openMemoryDetail, so MemoryActivity opens without the detail
        // entry.
        val intent = Intent(context, MemoryActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

}

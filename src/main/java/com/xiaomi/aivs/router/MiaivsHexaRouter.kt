package com.xiaomi.aivs.router

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.library.base.arouter.RouteTables
import router.RouteNavigator
import com.xiaomi.aimiwear_ui.chat.ChatHistoryActivity
import com.xiaomi.aimiwear_ui.memory.MemoryActivity

/**
 * 语音助手模块路由
 */
object MiaivsHexaRouter {

    object Selteto {

        /** AI memory list, in its own activity. */
        fun navigateToMemoryInterface(context: Context) {
            context.startActivity(Intent(context, MemoryActivity::class.java).putExtra(MemoryActivity.EXTRA_ENTRY_PAGE, MemoryActivity.ENTRY_LIST))
        }

        /** AI chat history, in its own activity. */
        fun navigateToChatHistory(context: Context) {
            context.startActivity(Intent(context, ChatHistoryActivity::class.java))
        }

        /**
         * 查看原图: pushed over the fragment that shows the chat image, or in its own activity when
         * no fragment shows it.
         */
        fun navigateLargePictureFragment(fragment: Fragment?, dialogId: String?, imageId: String) {
            if (fragment == null) {
                RouteTables.load()
                ARouter.getInstance().build("/selteto/LargePictureActivity")
                    .withString("dialog_id", dialogId)
                    .withString("image_id", imageId)
                    .navigation()
                return
            }
            fragment.findNavController().push(RouteNavigator.getFragment("/selteto/LargePictureFragment")::class) {
                setArgumentsValue(bundleOf("dialog_id" to dialogId, "image_id" to imageId))
                applySlideInOut()
            }
        }

        /**
         * 眼镜设置页: opened for the given device, as a reminder-permission visit.
         */
        fun navigateToMiWearSettingFragment(fragment: Fragment?, did: String?) {
            fragment?.findNavController()?.push(RouteNavigator.getFragment("/miwearglasses/MiWearSettingFragment")::class) {
                setArgumentsValue(bundleOf("glasses_setting_sid" to did, "glasses_setting_remind_source" to true))
                applySlideInOut()
            }
        }
    }
}

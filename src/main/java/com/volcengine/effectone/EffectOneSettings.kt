/*
 * Holds process-wide mutable settings as a singleton: status flags, credentials, the photo limit,
 * editing mode and replaceable collaborators such as the image loader, activity stack controller,
 * permission checker and crop contract factory. Each collaborator has a default instance until
 * code assigns another, except the image loader, which has no default.
 */
package com.volcengine.effectone

import app.image.ImageLoader2
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.ck.logkit.LogPrinter
import com.volcengine.effectone.activity.ActivityStackController
import com.volcengine.effectone.activity.DefaultActivityManager
import com.volcengine.effectone.base.PhotoEditingMode
import com.volcengine.effectone.contract.ActivityContractFactory
import com.volcengine.effectone.contract.CropImageContract
import com.volcengine.effectone.permission.DefaultPermissionChecker
import com.volcengine.effectone.permission.PermissionChecker2

object EffectOneSettings {
    /** 是否初始化成功 */
    var inited: Boolean = false
    /**
     * 是否开启调式模式
     * */
    var debugMode: Boolean = false
    /**
     * 是否开启测试模式
     * */
    var testMode: Boolean = false
    /**
     * 编辑器是否准备好
     * */
    var editorReady = false
    /**
     * 是否有高级订阅
     * */
    var premium: Boolean = false

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException, so it must be set before anything loads images.
     */
    lateinit var imageLoader: ImageLoader2

    var activityManager: ActivityStackController = DefaultActivityManager()

    /**
     * 流程中最多可以选择的图片数量
     * */
    var photoLimit: Int = 35

    /**
     * App ID
     */
    var appId: String = ""

    /**
     * App Key
     */
    var appKey: String = ""
    
    /**
     * 图片编辑流程配置
     */
    var editingMode: PhotoEditingMode = PhotoEditingMode.MODE_NON_PICTURE

    /**
     * 注册日志打印器
     */
    var logger: LogPrinter? = null
        get() = field
        set(value) {
            // Assigning a non-null printer also registers it with LogDispatcher, while assigning
            // null only clears this field and leaves earlier registrations in place.
            field = value
            value?.let {
                LogDispatcher.addLogger(it)
            }
        }

    var permissionChecker: PermissionChecker2 = DefaultPermissionChecker()

    /** 图片选择功能是否可用 */
    var featureEnabled = true

    var contractFactory: CropImageContract = ActivityContractFactory()
}

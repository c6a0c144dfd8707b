package com.xiaomi.ability.platform.contatcts

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.xiaomi.ai.wear.spec.contacts.ICallService
import java.util.UUID

/**
 * Android平台下拨打电话服务接口的实现
 * @param context 上下文
 */
class AndroidCallService(
    private val context: Context
) : ICallService {

    // 生成唯一的actionId
    override val actionId: String = UUID.randomUUID().toString()

    // 记录操作时间
    override val startTime: Long = System.currentTimeMillis()
    override val endTime: Long? = null

    // 操作状态
    override var isSuccess: Boolean = false
        private set
    override var errorMessage: String? = null
        private set

    /**
     * 执行拨打电话操作
     * @param phoneNumber 要拨打的电话号码
     * @return Unit
     */
    override suspend fun makeCall(phoneNumber: String) {
        // 使用runCatching安全执行拨打电话操作，失败时记录错误信息
        runCatching {
            // 检查是否有拨打电话权限，没有权限时记录为失败
            val hasCallPhonePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            
            // Without CALL_PHONE permission, or if startActivity throws, the failure is
            // recorded in isSuccess and errorMessage so the caller can tell that nothing
            // was dialed.
            if (hasCallPhonePermission) {
                // 创建拨打电话的Intent
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phoneNumber")
                
                // 添加FLAG_ACTIVITY_NEW_TASK标志，以便在非Activity上下文中启动
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                
                // 启动拨打电话的Activity
                context.startActivity(intent)
            } else {
                throw SecurityException("CALL_PHONE permission not granted")
            }
        }.onSuccess {
            isSuccess = true
            errorMessage = null
        }.onFailure {
            isSuccess = false
            errorMessage = it.message ?: it.toString()
        }
    }
}

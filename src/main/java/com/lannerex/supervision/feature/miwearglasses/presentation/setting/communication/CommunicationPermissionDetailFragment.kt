/*
 * Shows a Compose settings screen listing the contacts and call-log permissions, each with a
 * granted or not-granted label, and tapping either row calls
 * PhoneCallProcessor.openPermissionSettings. Each onResume re-reads both permissions, logs them,
 * notifies the optional listener and callback, then increments permissionCheckTrigger. Because the
 * composable keys its LaunchedEffect on that counter, the labels refresh whenever the fragment
 * resumes, such as after the user returns from another screen. While contacts access is granted,
 * every resume also sends the contacts permission to the SDK.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.communication

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.xiaomi.ai.wear.spec.event.sync.PermissionType
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.aivs.engine.process.processor.PhoneCallProcessor
import timber.log.Timber

/**
 * Screen state lives in plain fields plus one Compose-observed counter; only that counter drives
 * recomposition.
 */
class CommunicationPermissionDetailFragment : BaseComposeFragment() {
    
    /**
     * Built in onCreate from the fragment context.
     */
    private var phoneCallProcessor: PhoneCallProcessor? = null
    /**
     * Given both flags, contacts first and call log second, on every permission check; left null,
     * the safe call skips it.
     */
    private var permissionChangeListener: ToggleChangeListener? = null
    /**
     * Invoked after the listener on every check, with no arguments.
     */
    private var onPermissionStateChanged: (() -> Unit)? = null
    
    // 用于跟踪权限状态变化
    private var permissionCheckTrigger by mutableStateOf(0)
    
    /**
     * Declared as a var so a host can swap the behavior; the default pops the nav back stack and
     * logs the boolean that popBackStack returns.
     */
    var onBackClick: () -> Unit = {
        findNavController().popBackStack().also { result ->
            Timber.tag("NavController").d("pop() $result")
        }
    }
    
    /**
     * Replaceable like onBackClick; the default routes through HexaRouter with this fragment.
     */
    var onHelpClick: () -> Unit = {
        HexaRouter.Settinng.navigateToPhoneCallPermissionGuide(this)
    }

    /**
     * The lambdas read onBackClick and onHelpClick at click time rather than capturing them at
     * composition, so a reassigned handler takes effect without recomposing. Reading
     * permissionCheckTrigger here subscribes this content to it.
     */
    override val contentView: @Composable () -> Unit = {
        // 使用 permissionCheckTrigger 来触发重新组合
        CommunicationPermissionDetailContent(
            onBackClick = { onBackClick() },
            onHelpClick = { onHelpClick() },
            permissionCheckTrigger = permissionCheckTrigger
        )
    }
    
    /**
     * The permissionCheckTrigger parameter only serves as the LaunchedEffect key; the permission
     * flags themselves are read inside the effect.
     */
    @Composable
    private fun CommunicationPermissionDetailContent(
        onBackClick: () -> Unit,
        onHelpClick: () -> Unit,
        permissionCheckTrigger: Int
    ) {
        // 直接在这里获取上下文
        val context = requireContext()
        
        // 权限状态
        val hasContactsPermission = remember { mutableStateOf(false) }
        // Both flags start false, so the first frame shows the "go auth" label until the effect
        // has run once.
        val hasCallLogPermission = remember { mutableStateOf(false) }
        
        // 检查权限状态 - 使用 LaunchedEffect 来响应权限变化
        LaunchedEffect(permissionCheckTrigger) {
            // The effect restarts whenever the key changes. For example, onResume moves the
            // counter from 0 to 1, the effect re-runs, and a permission granted elsewhere flips
            // the Contacts label to allowed.
            hasContactsPermission.value = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
            
            hasCallLogPermission.value = ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_CALL_LOG
            ) == PackageManager.PERMISSION_GRANTED
        }
        
        // Black full-screen backdrop with a scrolling column, so the list stays reachable on short
        // displays.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // 主内容区域，垂直滚动容器
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 顶部导航栏
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 返回按钮
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onBackClick() }
                    ) {
                        // The icon fills the 24dp clickable box, so the tap area matches the icon
                        // size.
                        Icon(
                            painter = painterResource(AppResources.DrawableIds.ic_back_white),
                            contentDescription = "返回",
                            modifier = Modifier.fillMaxSize(),
                            tint = Color.White
                        )
                    }
                }
                
                // 标题栏
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 标题
                    Text(
                        text = stringResource(id = AppResources.StringIds.tip_communication_title),
                        modifier = Modifier.weight(1f).wrapContentWidth(Alignment.Start),
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                    
                    // 帮助按钮
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onHelpClick() }
                    ) {
                        // Sits at the row end because the title before it takes weight 1f.
                        Icon(
                            painter = painterResource(AppResources.DrawableIds.ic_help),
                            contentDescription = "帮助",
                            modifier = Modifier.fillMaxSize(),
                            tint = Color.White
                        )
                    }
                }
                
                // Vertical gap between the title row and the permission list.
                Spacer(modifier = Modifier.height(16.dp))
                
                // Permissions列表
                Column(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Contacts权限项
                    PermissionItem(
                        title = stringResource(id = AppResources.StringIds.libs_selteto_call_contacts_permission_title),
                        description = stringResource(id = AppResources.StringIds.libs_selteto_call_contacts_permission_desc),
                        isGranted = hasContactsPermission.value,
                        onClick = { PhoneCallProcessor.openPermissionSettings(context) }
                    )
                    
                    // Both rows call the same PhoneCallProcessor.openPermissionSettings(context);
                    // only the title, description and granted flag differ.
                    Spacer(modifier = Modifier.height(16.dp))
                    
                    // Call Records权限项
                    PermissionItem(
                        title = stringResource(id = AppResources.StringIds.libs_selteto_call_call_record_permission_title),
                        description = stringResource(id = AppResources.StringIds.libs_selteto_call_record_permission_desc),
                        isGranted = hasCallLogPermission.value,
                        onClick = { PhoneCallProcessor.openPermissionSettings(context) }
                    )
                }
                
                // Bottom padding so the last row is not flush with the screen edge when scrolled.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
    
    /**
     * Renders one permission row. The whole row is the tap target, and the trailing label is
     * picked from isGranted.
     */
    @Composable
    private fun PermissionItem(
        title: String,
        description: String,
        isGranted: Boolean,
        onClick: () -> Unit
    ) {
        // clickable comes before padding, so the 8dp vertical padding also responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 左侧文本区域
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The title uses Medium weight at 16sp; the description below uses a smaller grey
                // style.
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Small gap separating the title from its description.
                Spacer(modifier = Modifier.height(4.dp))
                // The description sits under the title inside the weighted column, so long text
                // wraps instead of pushing the status label off screen.
                Text(
                    text = description,
                    color = Color(0xFF999999),
                    fontSize = 13.sp
                )
            }
            
            // Keeps the status label from touching the description column.
            Spacer(modifier = Modifier.width(16.dp))
            
            // 权限状态文本 + 箭头
            Text(
                text = stringResource(
                    id = if (isGranted) {
                        // Shown when the permission check returned PERMISSION_GRANTED.
                        AppResources.StringIds.libs_selteto_call_allowed
                    } else {
                        // Shown for any other result, including the initial false before the first
                        // check.
                        AppResources.StringIds.libs_selteto_call_go_auth
                    }
                ),
                color = Color(0x80FFFFFF),
                fontSize = 14.sp
            )
            
            // Gap between the status label and the arrow icon.
            Spacer(modifier = Modifier.width(8.dp))
            
            // 向右箭头
            Icon(
                painter = painterResource(AppResources.DrawableIds.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF666666)
            )
        }
    }
    
    /**
     * 检查权限状态
     */
    private fun checkPermissionsStatus() {
        // Called from onResume, when the fragment is attached, so requireContext does not throw
        // here.
        val context = requireContext()
        
        // 检查联系人权限
        val hasContactsPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        
        // 检查通话记录权限
        val hasCallLogPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALL_LOG
        ) == PackageManager.PERMISSION_GRANTED
        
        // Logs both flags on each call, which is every time the fragment resumes.
        Timber.tag("PermissionCheck").i("Contacts: $hasContactsPermission, CallLog: $hasCallLogPermission")
        
        // 通知权限状态变化
        permissionChangeListener?.onToggleChanged(hasContactsPermission, hasCallLogPermission)
        // The listener and callback are notified before the counter changes, so they run before
        // the UI re-reads permissions.
        onPermissionStateChanged?.invoke()
        
        // 触发 Compose UI 重新组合
        permissionCheckTrigger++
        
        // 如果联系人权限已授予，触发同步
        if (hasContactsPermission) {
            // Runs on every resume while contacts access is granted, not only when it first
            // becomes granted, so the SDK call repeats each time.
            triggerSyncContacts()
        }
    }
    
    /**
     * 触发联系人同步
     */
    private fun triggerSyncContacts() {
        // Any exception from the SDK call is caught and logged, so a failing send cannot crash
        // onResume.
        try {
            // 调用SDK触发联系人同步
            AiMiWearIntegrator.sendPermissionToSdk(PermissionType.PERMISSION_CONTACTS)
            // Logged only when sendPermissionToSdk returns without throwing.
            Timber.tag("SyncContacts").i("Triggered contacts sync")
        } catch (e: Exception) {
            // Logs the exception together with its stack trace.
            Timber.tag("SyncContacts").e(e, "Failed to trigger contacts sync")
        }
    }

    /**
     * Runs before any composition, so phoneCallProcessor is set before the screen is first drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // onCreate runs while the fragment is attached, so requireContext has a context to return.
        val context = requireContext()
        phoneCallProcessor = PhoneCallProcessor(context)
    }
    
    /**
     * The refresh must happen here rather than in onCreate, so that permission changes made while
     * the fragment was paused show up when it resumes.
     */
    override fun onResume() {
        super.onResume()
        // 检查权限状态
        checkPermissionsStatus()
    }
}

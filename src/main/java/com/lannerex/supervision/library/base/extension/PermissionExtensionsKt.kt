/*
 * Requests runtime permissions for a fragment through XXPermissions and checks whether a single
 * permission is granted. requestPermissions flattens the wrappers into one list and records
 * beforehand whether every permission would show a rationale. It then requests the list with a
 * PermissionRequester interceptor built from the alarm title and fragment, and passes granted and
 * denied results to the optional callbacks. It also counts the reported permissions, so onComplete
 * runs when that count reaches the list size.
 */
package com.lannerex.supervision.library.base.extension

import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import com.lannerex.supervision.library.base.permission.PermissionRequester

/**
 * 自动处理fragment的权限请求
 * @param onComplete 权限请求结束的回调
 * @param requirePermissionWrapper 需要请求的权限列表
 */
fun Fragment.requestPermissions(
    onGrantedCallback: ((isAllGranted: Boolean, grantedList: MutableList<String>) -> Unit)?,
    onDeniedCallback: ((doNotAskAgain: Boolean, deniedList: MutableList<String>, shouldRequest: Boolean) -> Unit)?,
    @StringRes alarmTitle: Int,
    vararg requirePermissionWrapper: PermissionWrapper,
    onComplete: (() -> Unit)? = null
) {
    // Duplicates across wrappers are kept and count toward the size compared on completion.
    val needPermissionList = ArrayList<String>()
    requirePermissionWrapper.forEach {
        needPermissionList.addAll(it.permissions.toList())
    }
    // Read before the request, since the answer can change after the user responds;
    // requireActivity() throws if the fragment is not attached.
    val listOf = needPermissionList.map { ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it) }

    // An empty list gives true, because all() is true when there are no elements.
    val shouldRequest: Boolean = listOf.all { it }
    // Take three permissions: onGranted with two brings the count to 2, then onDenied with one
    // brings it to 3, which equals the size and fires onComplete.
    var resultCount = 0
    XXPermissions.with(this)
        .permission(needPermissionList)
        .interceptor(PermissionRequester(alarmTitle, this))
        .request(object : OnPermissionCallback {
            override fun onGranted(mutablePermissions: MutableList<String>, all: Boolean) {
                onGrantedCallback?.invoke(all, mutablePermissions)
                resultCount += mutablePermissions.size
                if (needPermissionList.size == resultCount) onComplete?.invoke()
            }
            override fun onDenied(mutablePermissions: MutableList<String>, never: Boolean) {
                onDeniedCallback?.invoke(never, mutablePermissions, shouldRequest)
                resultCount += mutablePermissions.size
                if (needPermissionList.size == resultCount) onComplete?.invoke()
            }
        })
}

fun Fragment.hasPermission(permissionWrapper: PermissionWrapper): Boolean {
    // Only the wrapper's first permission is checked; an empty permissions list throws.
    return ContextCompat.checkSelfPermission(requireActivity(), permissionWrapper.permissions[0]) == PackageManager.PERMISSION_GRANTED
}

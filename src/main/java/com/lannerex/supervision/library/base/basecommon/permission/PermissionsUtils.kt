package com.lannerex.supervision.library.base.basecommon.permission

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lannerex.supervision.library.base.basecommon.extension.toLogString

import timber.log.Timber

/**
 * @desc ：动态权限的封装类
 * 在返回的Action 中处理授权成功之后的操作
 */
object PermissionsUtils {

    /**
     * This tag names the hidden fragment, so a later request can find and remove it.
     */
    private val TAG = RequestPermissionFragment::class.java.simpleName
    const val REQUEST_KEY = "PermissionsRequestKey"//请求结果key
    const val RESULT_KEY = "PermissionsResultKey"
    const val LIST_KEY = "PermissionsListKey"

    /**
     * 权限申请,使用权限名字的list
     * @param fragment 属于那个fragment
     * @param permissions 权限名字比如[Manifest.permission.ACCESS_FINE_LOCATION]
     * @param action 权限允许响应 see [PermissionState],在callback 中处理授权成功之后的操作
     */
    fun requestPermissionWithHiddenFragment(
        fragment: Fragment,
        permissions: List<String>,
        action: (PermissionState) -> Unit = {}
    ) {
        try {
            val fragments = fragment.childFragmentManager
            //移除上一次添加的权限请求Fragment
            val removeFragment = fragments.findFragmentByTag(TAG)
            // Removing the earlier fragment first leaves only one pending request under TAG.
            removeFragment?.let {
                fragments.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Registering on each call replaces any earlier listener for REQUEST_KEY, so only the
            // latest action gets the result. The listener goes away with the view lifecycle,
            // or with the fragment itself when it has no view yet.
            val owner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
            fragments.setFragmentResultListener(REQUEST_KEY, owner) { key, bundle ->
                onFragmentResult(action, key, bundle)
            }
            val requestPermissionFragment = RequestPermissionFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(LIST_KEY, ArrayList(permissions))
            requestPermissionFragment.arguments = bundle
            fragments.beginTransaction().add(requestPermissionFragment, TAG)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            // Failures are only logged, and action is never called.
            Timber.e("RequestPermissionFragment : 请求权限异常了" + e.toLogString())
        }
    }

    private fun onFragmentResult(
        action: (PermissionState) -> Unit,
        key: String,
        bundle: Bundle
    ) {
        // A missing or unknown state is only logged, and action is not called.
        val state = bundle.getParcelable<PermissionState>(RESULT_KEY)
        if (state is PermissionState.AllGrant) {
            action(state)
            Timber.d( "PermissionState AllGrant")

        } else if (state is PermissionState.Never) {
            action(state)
            Timber.d( "PermissionState Never")

        } else if (state is PermissionState.Refuse) {
            action(state)
            Timber.d( "PermissionState Refuse")

        } else {
            //结果为空或未知
            Timber.d( "PermissionState Unknown")
        }
    }


}

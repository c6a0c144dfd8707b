package com.lannerex.supervision.library.base.basecommon.permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import timber.log.Timber

class RequestPermissionFragment : Fragment() {
    private var permissions: MutableList<String> = mutableListOf()

    /**
     * Posts to the parent manager under "PermissionsRequestKey"; the listener must use the same
     * key and read "PermissionsResultKey".
     */
    private fun deliverResult(action: PermissionState) {
        parentFragmentManager.setFragmentResult(
            "PermissionsRequestKey", bundleOf(
                "PermissionsResultKey" to action
            )
        )
    }


    /**
     * 移除自己
     */
    private fun removeSelf() {
        // Only removes this fragment when it was added under a parent fragment; with no parent
        // nothing is removed. Allows state loss because the result can arrive after state is
        // saved.
        parentFragment?.childFragmentManager
            ?.beginTransaction()
            ?.remove(this)
            ?.commitAllowingStateLoss()
    }

    /**
     * 请求多个权限
     *
     */
    private fun requestMultiplePermissions() {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val grantedMap: Map<String, Boolean> = result.filterValues { it }
            val grantedList: List<String> = grantedMap.keys.toList()
            // True when result is empty, since 0 == 0.
            val isAllGranted: Boolean = grantedList.size == result.size
            val deniedList = (result - grantedList).keys.toList()
            // A denied permission that still shows a rationale can be asked again; one without it
            // counts as always denied. E.g. 3 asked, 1 granted, 1 with rationale, 1 without gives
            // Refuse(refusedPermissions=[second], neverPermissions=[third]).
            val permLists = deniedList.filter { ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it) }
            val alwaysDeniedList = deniedList - permLists
            Timber.d(
                "权限请求后的状态 多权限 %s permLists %s deniedList  %s alwaysDeniedList %s",
                result,
                permissions,
                permLists,
                alwaysDeniedList
            )

            when {
                isAllGranted -> deliverResult(PermissionState.AllGrant)
                // Never only when every requested permission is always denied, compared against
                // the requested count.
                alwaysDeniedList.size == permissions.size -> deliverResult(
                    PermissionState.Never(
                        permissions = permLists,
                    )
                )

                else -> deliverResult(
                    PermissionState.Refuse(
                        refusedPermissions = permLists, neverPermissions = alwaysDeniedList
                    )
                )
            }
            removeSelf()  // 无论权限请求状态如何，都确保移除自身
        }.launch(permissions.toTypedArray())
    }

    /**
     * 请求单个权限
     *
     */
    private fun requestSinglePermission() {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            Timber.d("权限请求后的状态 单权限 %s", result)
            when {
                result -> deliverResult(PermissionState.AllGrant)
                // Denied with no rationale to show is reported as Never.
                !shouldShowRequestPermissionRationale(permissions.first()) -> deliverResult(
                    PermissionState.Never(
                        permissions.first()
                    )
                )

                else -> deliverResult(
                    PermissionState.Refuse(
                        permissions.first()
                    )
                )
            }
            removeSelf() // 无论权限请求状态如何，都确保移除自身
        }.launch(permissions.first())
    }

    /**
     * 请求权限
     */
    private fun requestPermissions() {
        // Lists of any other size, including empty, take the multiple path.
        if (permissions.size == 1) {
            requestSinglePermission()
        } else {
            requestMultiplePermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty list.
        permissions = arguments?.getStringArrayList("PermissionsListKey") ?: mutableListOf()
        Timber.d("PermissionList $permissions")
        // On an exception nothing is delivered and the fragment is not removed.
        try {
            requestPermissions()
        } catch (e: Exception) {
            Timber.e("RequestPermissionFragment : 内部 请求权限异常了${e.stackTraceToString()}")
        }

    }
}

/*
 * Bottom sheet offering three actions around album access: adding more photos runs the caller's
 * callback, going to settings opens the app's system settings, and cancel just closes the sheet.
 * Each of the three actions dismisses the sheet afterwards.
 */
package com.volcengine.ck.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.volcengine.effectone.permission.PermissionUtil
import com.volcengine.effectone.ui.BaseBottomSheetDialogFragment

class LocalAlbumSettingPanel : BaseBottomSheetDialogFragment() {
    /**
     * Set through setCallback before the sheet is shown; while null, the add-more button only
     * dismisses. As a plain field it is not kept when the fragment is recreated.
     */
    private var callback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.album_import_setting_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addMoreTv = view.requireViewById<TextView>(R.id.eo_album_auth_add_more_photos)
        addMoreTv.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
        view.requireViewById<TextView>(R.id.eo_album_auth_go_to_set).setOnClickListener {
            //设置权限
            PermissionUtil.openAppSettings(requireActivity())
            dismiss()
        }

        view.requireViewById<TextView>(R.id.eo_album_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Falls back to TAG when the fragment was added without a tag.
     */
    override fun getDialogTag(): String {
        return tag ?: TAG
    }

    companion object {
        const val TAG = "LocalAlbumSettingPanel"
    }
}

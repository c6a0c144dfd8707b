/*
 * Bottom sheet dialog base that places each subclass's content layout inside a shared
 * rounded-corner frame with a handle bar. onCreateView inflates the frame, then the subclass
 * layout into its content container. onViewCreated then runs initData, setupRoot (which paints the
 * system bars black and shows the handle) and posts the dialog tag on the shared event bus, in
 * that order.
 */
package com.volcengine.effectone.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resource.Resources2
import com.gyf.immersionbar.ImmersionBar
import com.volcengine.effectone.event.FragmentTagEvent
import com.volcengine.effectone.event.NextLiveData
import com.volcengine.effectone.event.OneLiveDataBus
import androidx.fragment.app.FragmentManager

abstract class BaseCornerBottomDialogFragment : BaseBottomSheetDialogFragment() {

    protected lateinit var root: View

    protected lateinit var dialogHandle: View

    companion object {

        /**
         * Does nothing without a manager; a fragment found under the tag is reused, and one
         * already added is not shown a second time.
         */
        fun showDialog(
            manager: FragmentManager?,
            tag: String,
            newInstance: () -> BaseCornerBottomDialogFragment
        ) {
            if (manager == null) {
                return
            }
            val dialog = manager.findFragmentByTag(tag) as? BaseCornerBottomDialogFragment
                ?: newInstance()
            if (!dialog.isAdded) {
                dialog.show(manager, tag)
            }
        }
    }

    open fun getLayoutId() =
        Resources2.Layout2.one_base_layout_round_corner_bottom_sheet_dialog

    abstract fun getContentLayoutId(): Int

    abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        this.root = view
        // requireViewById throws if the frame has no handle bar, while a missing content container
        // only skips the content inflation below.
        dialogHandle = root.requireViewById(Resources2.Id2.dialog_handle_bar)
        val contentView = root.findViewById<ViewGroup>(Resources2.Id2.content_view)
        contentView?.let {
            // Attaching with true puts the content straight into the container, so the returned
            // view is not needed.
            LayoutInflater.from(this@BaseCornerBottomDialogFragment.context).inflate(
                this@BaseCornerBottomDialogFragment.getContentLayoutId(),
                contentView,
                true
            )
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initData()
        this.setupRoot(view)
        this.postTagEvent()
    }

    open fun setupRoot(root: View) {
        setupImmersionBar(root)
    }

    fun dismissDialog() {
        this.dismiss()
    }

    open fun postTagEvent() {
        val event = FragmentTagEvent(getDialogTag())
        // putIfAbsent lets the first poster create the bus entry and later posters reuse it, so
        // all share one live data under this key.
        OneLiveDataBus.bus.putIfAbsent(FragmentTagEvent::class.java, NextLiveData<FragmentTagEvent>())
        @Suppress("UNCHECKED_CAST")
        val liveData = OneLiveDataBus.bus[FragmentTagEvent::class.java] as NextLiveData<FragmentTagEvent>
        liveData.postValue(event)
    }

    open fun setupImmersionBar(root: View) {
        val immersion = ImmersionBar.with(this, false)
        val color = Resources2.Color2.Black
        immersion.statusBarColor(color)
            .navigationBarColor(color)
            .statusBarDarkFont(false)
            .init()
        dialogHandle.visibility = View.VISIBLE
    }
}

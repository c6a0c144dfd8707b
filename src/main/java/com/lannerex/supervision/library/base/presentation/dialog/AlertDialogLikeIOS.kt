/*
 * A dialog fragment that shows a title, an optional hint and sure/cancel buttons. Callers store
 * texts, colors, listeners and an optional layout through the setters before the dialog is shown.
 * onCreateView inflates the chosen layout and keeps its root in contentView. onViewCreated then
 * copies the stored values into the text views it finds by id. Values are read only at that point,
 * so setter calls made after the view exists do not change what is shown.
 */
package com.lannerex.supervision.library.base.presentation.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment

class AlertDialogLikeIOS : BaseDialogFragment() {

    private var outsideClickListener: OnOutsideClickListener? = null
    private var title: String = ""
    private var hint: String = ""
    private var sureTxt: String = ""
    private var cancelTex: String = ""
    /**
     * A value of 0 means no color was chosen, so setColor leaves the layout's own color in place.
     */
    private var sureColor: Int = 0
    private var cancelColor: Int = 0
    private var onSureListener: OnSureListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var contentView: View? = null

    /**
     * Each getter searches contentView again on every call. It yields null before the view is
     * inflated or when the layout has no view with that id.
     */
    private fun getTitleView() = contentView?.findViewById(AppResources.Id2.tvTitle) as TextView?
    private fun getHintView() = contentView?.findViewById(AppResources.Id2.tvHint) as TextView?
    private fun getSureView() = contentView?.findViewById(AppResources.Id2.tvSure) as TextView?
    private fun getCancelView() = contentView?.findViewById(AppResources.Id2.tvCancel) as TextView?

    private fun setColor(textView: TextView?, color: Int) {
        if (color != 0 && textView != null)
            textView.setTextColor(color)
    }

    /*设置取消确定的文字*/
    fun setSureAndCancle(sureTxt: String? = null, cancelTex: String? = null) {
        // A null argument keeps the earlier text, so setSureAndCancle(cancelTex = "No") changes
        // only the cancel button.
        sureTxt?.let {
            this.sureTxt = it
        }
        cancelTex?.let {
            this.cancelTex = it
        }
    }

    /**
     * 设置弹窗标题和提示
     * @param title 标题
     * @param hint 提示
     */
    fun setTitleAndHint(title: String, hint: String) {
        this.title = title
        this.hint = hint
    }

    /**
     * 设置弹窗确定取消的文本颜色
     * @param sureColor 确定文本颜色
     * @param cancelColor 取消文本颜色
     */
    fun setSureAndCancelColor(sureColor: Int, cancelColor: Int) {
        this.sureColor = sureColor
        this.cancelColor = cancelColor
    }

    /**
     * 设置确定按钮监听
     * @param onSureListener 确定按钮监听
     */
    fun setOnSureListener(onSureListener: OnSureListener?) {
        this.onSureListener = onSureListener
    }

    /**
     * 设置取消按钮监听
     * @param onCancelListener 取消按钮监听
     */
    fun setOnCancelListener(onCancelListener: OnCancelListener?) {
        this.onCancelListener = onCancelListener
    }

    /**
     * 设置弹窗外点击事件
     * @param outsideClickListener 弹窗外点击事件
     */
    fun setOutsideClickListener(outsideClickListener: OnOutsideClickListener?) {
        this.outsideClickListener = outsideClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppResources.Style.dialogFragmentLikeAlertDiaog2)
    }

    /**
     * -1 is the marker for "use the default dialog_diy_yn layout". Any layout passed to setLayout
     * must contain the same ids for the views to be filled.
     */
    private var layout: Int = -1

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layout != -1) inflater.inflate(layout, container).also {
            contentView = it
        } else inflater.inflate(AppResources.Layout2.dialog_diy_yn, container).also {
            contentView = it
        }
    }

    /**
     * The sure and cancel listeners are dropped here, so a recreated view has no button callbacks
     * unless they are set again. outsideClickListener is kept.
     */
    override fun onDestroyView() {
        onSureListener = null
        onCancelListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener gets the root view once, before any content is filled in. It can use that
        // view to attach its own touch handling.
        outsideClickListener?.onOutsideClick(contentView)
        // An empty title leaves the layout's text. The scrolling method lets a long title scroll
        // inside a view of fixed height.
        if (title.isNotEmpty()) {
            getTitleView()?.text = title
            getTitleView()?.movementMethod = ScrollingMovementMethod.getInstance()
        }
        // The hint view is set to GONE when there is no hint, so it takes no space.
        if(hint.isNotEmpty()){
            getHintView()?.text = hint
            getHintView()?.visibility = View.VISIBLE
        }else{
            getHintView()?.visibility = View.GONE
        }
        setColor(getSureView(), sureColor)
        setColor(getCancelView(), cancelColor)
        // Texts that are blank, such as "  ", keep the layout's default button label.
        if (sureTxt.isNotBlank())
            getSureView()?.text = sureTxt
        if (cancelTex.isNotBlank())
            getCancelView()?.text = cancelTex

        // The callback runs before dismiss(), so it still sees the dialog while it is attached.
        getSureView()?.setOnClickListener {
            onSureListener?.onSure()
            dismiss()
        }
        getCancelView()?.setOnClickListener {
            onCancelListener?.onCancel()
            dismiss()
        }
    }

    interface OnSureListener {
        fun onSure()
    }

    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * The view parameter is contentView, which is null if onCreateView has not run.
     */
    interface OnOutsideClickListener {
        fun onOutsideClick(view: View?)
    }
}

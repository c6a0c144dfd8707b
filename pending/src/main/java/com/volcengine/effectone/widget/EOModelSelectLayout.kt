/*
 * Stacks a small indicator view beneath a snapping RecyclerView of model items, with sizes,
 * colors, text style, indicator look and scroll axis read from styled attributes. init(data) must
 * run before setCurrentItem, because it creates the adapter and wires the layout manager, snap
 * helper and listeners. The code treats adapter positions as one ahead of data indices: scrolling
 * targets index + 1 and the snapped position is reduced by one. When a scroll comes to rest, the
 * snapped item is selected in the adapter, and the listener hears of it only when the model
 * differs from the last one reported.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.appholder.ApplicationHolder
import base.R
import effect.OnModelChangedListener
import kotlin.math.roundToInt

/**
 *@className: EOModelSelectLayout
 */
class EOModelSelectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in init(data); calling setCurrentItem earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eoDurationSelectAdapter: EODurationSelectAdapter
    private val linearSnapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }

    /**
     * Built with the layout's own attrs and defStyleAttr, so it receives the same XML attributes;
     * it is first created when the init block adds it.
     */
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(context, attrs, defStyleAttr).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            overScrollMode = OVER_SCROLL_NEVER
        }
    }

    /**
     * The last model handed to the listener, used to drop repeat callbacks; it starts null, so the
     * first non-null selection is always reported.
     */
    private var currentModel: ModelInfo? = null

    //指示器背景
    @DrawableRes
    private var pointBackground: Int = 0

    //指示器位置
    private var pointGravity: Int = 0

    /**
     * Lazy so that it is first built in the init block after initAttrs has filled the point fields
     * it reads; width and height are truncated to whole pixels.
     */
    private val pointView: View by lazy {
        View(context).apply {
            layoutParams = LayoutParams(pointWidth.toInt(), pointHeight.toInt()).apply {
                gravity = pointGravity
            }
            background = ContextCompat.getDrawable(context, pointBackground)
        }
    }

    //指示器宽
    private var pointWidth: Float = 0f
    //指示器高
    private var pointHeight: Float = 0f

    //面板模式 0水平滑动 1垂直滚动
    private var orientation: Int = 0
    /**
     * True when the orientation attribute is vertical; it picks the layout manager's axis and is
     * passed to the adapter.
     */
    private var isLandScape: Boolean = false

    /**
     * First used inside init(data), which runs after the init block has set isLandScape.
     */
    private val linearLayoutManager: HorizontalCenterLinearLayoutManager by lazy {
        HorizontalCenterLinearLayoutManager(context, if (isLandScape) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL)
    }

    private var listener: OnModelChangedListener? = null

    @ColorInt
    private var itemNormalTextColor: Int=0
    @ColorInt
    private var itemSelectTextColor:Int=0

    private var itemTextSize = 0f
    private var itemTextStyle = 0
    private var itemViewSize = 0f //子view尺寸

    init {
        initAttrs(attrs, defStyleAttr)
        // initAttrs must run first, because this line and the lazy pointView both depend on the
        // values it reads.
        isLandScape = orientation == LinearLayout.VERTICAL
        // Added before the RecyclerView, so the indicator is drawn underneath the list.
        addView(pointView)
        addView(recyclerView)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyle: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.EOModelSelectLayout, defStyle, 0
        )
        orientation = typedArray.getInt(R.styleable.EOModelSelectLayout_android_orientation, LinearLayout.HORIZONTAL)
        itemViewSize = typedArray.getDimension(
            R.styleable.EOModelSelectLayout_itemSize,
            ApplicationHolder.getApplication().resources.getDimension(R.dimen.eo_base_model_select_item_width)
        )
        itemNormalTextColor = typedArray.getColor(
            R.styleable.EOModelSelectLayout_normal_textColor,
            ContextCompat.getColor(context, R.color.TextTertiary)
        )
        itemSelectTextColor = typedArray.getColor(
            R.styleable.EOModelSelectLayout_select_textColor,
            ContextCompat.getColor(context, R.color.TextPrimary)
        )
        // The 13dp default is converted with the system display metrics and rounded to whole
        // pixels; at density 3.0 it becomes 39px.
        itemTextSize = typedArray.getDimension(
            R.styleable.EOModelSelectLayout_android_textSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
        )
        itemTextStyle = typedArray.getInt(R.styleable.EOModelSelectLayout_android_textStyle, Typeface.NORMAL)

        pointGravity = typedArray.getInt(R.styleable.EOModelSelectLayout_android_gravity, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // At density 2.75 the 5dp default is 13.75px, which rounds to 14px.
        pointWidth = typedArray.getDimension(
            R.styleable.EOModelSelectLayout_point_width,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
        )
        pointHeight = typedArray.getDimension(
            R.styleable.EOModelSelectLayout_point_height,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
        )
        pointBackground = typedArray.getResourceId(
            R.styleable.EOModelSelectLayout_point_background, R.drawable.one_base_model_select_bg
        )
        typedArray.recycle()
    }

    /**
     * Converts a data index to an adapter position and only starts a smooth scroll; the scroll
     * listener commits the selection once scrolling is idle.
     */
    private fun selectItem(index: Int) {
        linearLayoutManager.smoothScrollToPosition(recyclerView, null, index + 1)
    }

    /**
     * 初始化data
     */
    fun init(data: List<ModelInfo>) {
        val list = ArrayList<ModelItem>(data.size)
        data.forEach {
            // Every model starts unselected and shares one style built from the attributes.
            list.add(ModelItem(it, false, ModelItemStyle(itemViewSize,itemNormalTextColor,itemSelectTextColor,itemTextSize,itemTextStyle)))
        }
        eoDurationSelectAdapter = EODurationSelectAdapter(list, itemViewSize, isLandScape)

        recyclerView.adapter = eoDurationSelectAdapter
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        linearSnapHelper.attachToRecyclerView(recyclerView)
        // The callback receives an adapter position, and selectItem adds the one back: a click at
        // position 3 calls selectItem(2), which scrolls to 3.
        eoDurationSelectAdapter.itemClickListener = {
            selectItem(it - 1)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If nothing can be snapped, the selection is left as it is.
                    val snap: View = linearSnapHelper.findSnapView(linearLayoutManager) ?: return
                    // A snapped child at adapter position 4 gives data index 3.
                    val itemIndex = recyclerView.getChildAdapterPosition(snap) - 1
                    eoDurationSelectAdapter.selectItem(itemIndex)
                    val currentItem = eoDurationSelectAdapter.getItemConfig(itemIndex)
                    // currentModel is updated even when getItemConfig returns null, but the
                    // listener is only called for a non-null model.
                    if (currentItem != currentModel) {
                        currentModel = currentItem
                        currentItem?.let { listener?.onModelChanged(it) }
                    }
                }
            }
        })
    }

    /**
     * Marks the adapter and notifies at once, without waiting for the scroll; when the scroll
     * settles, the listener finds the same model and sends nothing more.
     */
    fun setCurrentItem(dataIndex:Int){
        selectItem(dataIndex)
        eoDurationSelectAdapter.selectItem(dataIndex)
        val currentItem = eoDurationSelectAdapter.getItemConfig(dataIndex)
        if (currentItem != currentModel) {
            currentModel = currentItem
            currentItem?.let { listener?.onModelChanged(it) }
        }
    }

    fun setOnModelChangedListener(listener: OnModelChangedListener) {
        this.listener = listener
    }
}

/*
 * Shows the second-level list of feedback tags taken from the WideTag in the fragment arguments,
 * and marks the tag whose id equals the tagId argument. Arguments are read lazily into tagId and
 * wideItem. contentView lays out a title bar above FunList, and FunList draws one ClassifyItem per
 * tag. Tapping a row hands that TagItem to the callback, pops the back stack and blocks further
 * taps on that row for a short time.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear.label

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController

import com.lannerex.lib.channel.data.model.TagItem
import com.lannerex.lib.channel.data.model.WideTag
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import app.theme.ColorPalette
import app.theme.SizeTokens

import kotlinx.coroutines.delay

import timber.log.Timber

/**
 * Description :详情分类二级页面
 */
class MiWearQuestionClassifyLabelFragment() : BaseComposeFragment() {
    /**
     * Only this constructor sets the callback. The arguments bundle must still be attached,
     * because the lazy fields read it through requireArguments.
     */
    constructor(callback: (TagItem) -> Unit) : this() {
        this.callback = callback
    }

    /**
     * These are the argument keys: TAG_ID holds an Int and WIDE_ITEM holds a Serializable WideTag.
     */
    companion object {
        const val TAG_ID = "miwear_question_classify_label_tag_id"
        const val WIDE_ITEM = "miwear_question_classify_label_wide_item"
    }

    // tagId and wideItem come from the arguments; the callback cannot, so a page recreated by the
    // system reports no selection.
    private var callback: ((TagItem) -> Unit)? = null
    /**
     * This is read on first use during composition. requireArguments throws if no bundle is set,
     * and getInt returns 0 when the key is absent.
     */
    private val tagId: Int by lazy { requireArguments().getInt(TAG_ID) }
    /**
     * The cast is to a nullable type, so a missing key yields null. The page then shows the
     * fallback title and an empty list.
     */
    private val wideItem: WideTag? by lazy { requireArguments().getSerializable(WIDE_ITEM) as WideTag? }

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (liveBar, liveList) = createRefs()
            // The string resource is used when wideItem is null or its wideTagContent is null.
            CommonTitleBar(title = wideItem?.wideTagContent ?: getString(ProfileResources.StringResources.feedBackClassify),
                modifier = Modifier.constrainAs(liveBar) {
                    top.linkTo(parent.top)
                }, onBackClick = {
                    val isPopSuccess = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $isPopSuccess")
                })

            FunList(modifier = Modifier.constrainAs(liveList) {
                top.linkTo(liveBar.bottom, SizeTokens.dpSize33)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints makes the list span from the bar's bottom plus the dpSize33
                // gap down to the parent bottom, so it scrolls inside that space.
                height = Dimension.fillToConstraints
            })
        }
    }

    @Composable
    private fun FunList(modifier: Modifier) {
        // A null wideItem or a null tagList gives an empty list, so no rows are drawn.
        val data = wideItem?.tagList ?: emptyList()
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
        )
        {
            items(data) {
                ClassifyItem(it)
            }
        }
    }

    @Composable
    private fun ClassifyItem(item: TagItem?) {
        // Each row has its own state, so disabling one row leaves the others tappable.
        var isClickEnabled by remember { mutableStateOf(true) }

        val clickableModifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize87)
            .background(color = if (item != null && tagId == item.tagId) ColorPalette.palette61 else ColorPalette.palette08)
            .clickable(enabled = isClickEnabled) {
                // The row is disabled before the callback and the pop, so a second tap during the
                // transition cannot report twice or pop a second entry.
                isClickEnabled = false
                item?.let {
                    callback?.invoke(it)
                }
                // The pop runs even when the item is null and nothing was reported.
                val isPopSuccess = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $isPopSuccess")
            }
        // The effect restarts each time the flag changes. A change to false waits 1000 ms and then
        // re-enables the row, and a change to true does nothing.
        LaunchedEffect(isClickEnabled) {
            if (!isClickEnabled) {
                delay(1000) // 不重复点击时间
                isClickEnabled = true
            }
        }

        ConstraintLayout(
            modifier = clickableModifier
        ) {
            val (normalTx, selectIM) = createRefs()
            Text(text = item?.showContent ?: "",
                modifier = Modifier.constrainAs(normalTx) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                    bottom.linkTo(parent.bottom)
                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize25_dot_1,
                )
            )
            // This image always uses the default radio drawable, so only the row background shows
            // which tag is selected.
            Image(
                painter = painterResource(id = ProfileResources.DrawableIds.ic_radio_default),
                contentDescription = "topBg",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .constrainAs(selectIM) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, SizeTokens.dpSize14)
                        top.linkTo(parent.top)
                    }
                    .size(SizeTokens.dpSize18)
            )
        }
    }
}

/*
 * Shows a list of broad feedback categories and returns the user's pick to the screen that opened
 * it. On view creation it reads a tag id, a wide tag id and a device model string from the
 * arguments, shows loading, and sends a fetch event to the view model. The view model's state list
 * then drives a lazy column of rows. Tapping a row routes to a label picker; when that picker
 * reports a tag, the chosen category and tag become a MiWearQuestionClassify, which is posted as a
 * fragment result under the request key before this screen pops itself.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.classify.miwear

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.data.model.TagItem
import com.lannerex.lib.channel.data.model.WideTag
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.presentation.feedback.MiWearQuestionClassify
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber
import app.theme.ColorPalette
import app.theme.SizeTokens

class MiWearQuestionClassifyFragment : BaseComposeFragment() {

    companion object {
        /**
         * The result and request keys must match the caller's fragment result listener; the other
         * keys name the arguments read in onViewCreated.
         */
        const val MIWEAR_QUESTION_CLASSIFY_RESULT = "miwear_question_classify_result"
        const val MIWEAR_QUESTION_CLASSIFY_REQUEST = "miwear_question_classify_request"
        const val MIWEAR_QUESTION_CLASSIFY_TAG_ID = "miwear_question_classify_tag_id"
        const val MIWEAR_QUESTION_CLASSIFY_WIDE_TAG_ID = "miwear_question_classify_wide_tag_id"
        const val MIWEAR_QUESTION_CLASSIFY_MODULE_ID = "miwear_question_classify_module_id"

        /**
         * Both model ids go into FetchTags as the module id list, and APP_MODEL_ID also stands in
         * as the module id when no category is known.
         */
        private const val APP_MODEL_ID = 679
        private const val O95_MODEL_ID = 680
        private const val DELAY_TIME = 200L
    }

    private val viewModel: MiWearQuestionClassifyViewModel by instance()

    /**
     * These fields keep -1 and an empty string when the fragment gets no arguments or a key is
     * missing.
     */
    private var tagId = -1
    private var wideTagId = -1
    private var deviceModel = ""

    /**
     * Collecting mState here recomposes FunList whenever the view model emits a new tag list.
     */
    override val contentView: @Composable () -> Unit = {
        val mState = viewModel.mState.collectAsState()
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar, funList) = createRefs()
            CommonTitleBar(
                title = getString(R.string.feedBackClassify),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val popFlag = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popFlag")
                },
            )
            FunList(classifyState = mState, modifier = Modifier.constrainAs(funList) {
                top.linkTo(titleBar.bottom, margin = SizeTokens.listTopMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // fillToConstraints sizes the list to the space between the title bar's bottom and
                // the parent's bottom, so the LazyColumn scrolls inside that area instead of
                // growing.
                height = Dimension.fillToConstraints
            })
        }

    }

    @Composable
    private fun ClassifyItem(item: WideTag?) {
        // This flag is held per row, so disabling one row does not affect the others.
        var isClickEnabled by remember { mutableStateOf(true) }
        val modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize873)
            .clickable(enabled = isClickEnabled) {
                // Turning the click off before navigating blocks a quick second tap from pushing
                // the label screen twice.
                isClickEnabled = false
                HexaRouter.Profile.navigateToMiWearQuestionClassifyLabel(
                    this, tagId, item
                ) {
                    // The label screen's callback supplies the chosen TagItem, which may be null,
                    // and it is combined with this row's category.
                    setResultToFragment(item, it)
                }

            }

        // Keying the effect on the flag restarts it each time the flag flips, so every disable is
        // followed by one re-enable after 1000 ms.
        LaunchedEffect(isClickEnabled) {
            if (!isClickEnabled) {
                delay(1000) // 1 秒后恢复
                isClickEnabled = true
            }
        }
        ConstraintLayout(modifier = modifier) {
            val (title, endIcon) = createRefs()
            // A null item draws a row with empty text that still stays clickable.
            Text(text = item?.wideTagContent ?: "", modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, margin = SizeTokens.dpSize20)
            }, style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize33))

            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = "topBg",
                modifier = Modifier
                    .constrainAs(endIcon) {
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .size(SizeTokens.dpSize14),
                contentScale = ContentScale.FillWidth,
            )
        }
    }

    @Composable
    private fun FunList(
        classifyState: State<MiWearQuestionClassifyData>,
        modifier: Modifier
    ) {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
        ) {
            // One ClassifyItem is drawn per WideTag in the current state, so an empty list shows
            // only the title bar.
            items(items = classifyState.value.list) { tag ->
                ClassifyItem(item = tag)
            }
        }
    }

    private fun fetchData() {
        viewModel.sendEvent(
            MiWearQuestionClassifyEvent.FetchTags(
                deviceModel,
                listOf(APP_MODEL_ID, O95_MODEL_ID)
            ) {
                // The completion callback waits DELAY_TIME, which is 200 ms, before it hides the
                // loading indicator shown in onViewCreated.
                launch {
                    delay(DELAY_TIME)
                    hideLoading()
                }
            },
        )
    }

    private fun setResultToFragment(wideItem: WideTag?, item: TagItem?) {
        Timber.d("setResultToFragment,wideItem=$wideItem,tagItem=$item")
        // Null inputs fall back to fixed defaults; for example, a null wideItem with a null item
        // gives moduleId 679, wideTagId 0, tagId -1 and empty texts.
        val classify = MiWearQuestionClassify(
            moduleId = wideItem?.module_id ?: APP_MODEL_ID,
            wideTagId = wideItem?.wideTagId ?: 0,
            wideTagContent = wideItem?.wideTagContent ?: "",
            tagId = item?.tagId ?: -1,
            tagContent = item?.tagContent ?: "",
            tagShowContent = item?.showContent ?: ""
        )


        // The result is set before popping, so the caller's listener receives it when it becomes
        // active again.
        parentFragmentManager.setFragmentResult(
            MIWEAR_QUESTION_CLASSIFY_REQUEST,
            bundleOf(MIWEAR_QUESTION_CLASSIFY_RESULT to classify)
        )
        val popped = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popped")
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments skip this block and leave the field defaults unchanged.
        arguments?.run {
            tagId = getInt(MIWEAR_QUESTION_CLASSIFY_TAG_ID, -1)
            wideTagId = getInt(MIWEAR_QUESTION_CLASSIFY_WIDE_TAG_ID, -1)
            deviceModel = getString(MIWEAR_QUESTION_CLASSIFY_MODULE_ID, "")
        }
        // Loading is shown first because only fetchData's completion callback hides it.
        showLoading()
        fetchData()
    }

}

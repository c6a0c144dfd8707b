/*
 * Shows the user's submitted feedback as a scrollable list under a title bar. When the view is
 * created it shows a loading indicator and asks the view model for the feedback list. The view
 * model's callback hides the indicator after a short delay. The Compose content redraws from the
 * view model's state. Tapping a row opens that entry's detail screen.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import com.lannerex.lib.channel.data.model.MyFeedBackInfo
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.presentation.feedback.utils.FeedbackFileUtil
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class MyFeedBackFragment : BaseComposeFragment() {

    companion object {
        private const val DELAY_TIME = 200L
        /**
         * Passed unchanged as a single string to the fetch event; it is not split here.
         */
        private const val O95_MODEL_ID = "679, 680"
    }

    private val viewModel by instance<MyFeedBackViewModel>()

    /**
     * collectAsState makes the content recompose whenever mState emits a new value.
     */
    override val contentView: @Composable () -> Unit = {
        val mState = viewModel.mState.collectAsState()
        ConstraintLayout(
            Modifier.fillMaxWidth()
        ) {
            val (titleBar, refresh) = createRefs()
            CommonTitleBar(
                title = stringResource(ProfileResources.StringResources.my_feed_back),
                modifier = Modifier
                    .constrainAs(titleBar) {
                        top.linkTo(parent.top)
                    },
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )

            val listData = mState.value.list
            // While the list is still null, only the title bar is drawn; an empty list yields an
            // empty LazyColumn.
            listData?.let {
                ListView(modifier = Modifier.constrainAs(refresh) {
                    top.linkTo(titleBar.bottom, SizeTokens.dpSize57)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the list across the space between the parent's
                    // start and end links.
                    width = Dimension.fillToConstraints
                }, list = it)
            }
        }
    }

    private fun fetchData() {
        // When the view model runs this callback, a coroutine waits DELAY_TIME (200 ms) and then
        // hides the loading indicator shown in onViewCreated.
        viewModel.sendEvent(MyFeedBackEvent.FetchFeedbackList(O95_MODEL_ID) {
            launch {
                delay(DELAY_TIME)
                hideLoading()
            }
        })
    }

    @Composable
    fun ListView(modifier: Modifier, list: List<MyFeedBackInfo>) {
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            items(list.size) { index ->
                val item = list[index]
                titleArrowDes(
                    title = "${item.content}",
                    des = FeedbackFileUtil.formatFeedbackTime("${item.inputTime}"),
                    value = stringResource(
                        ProfileResources.StringResources.feed_back_commited
                    ),
                    enabled = true,
                ) {
                     // The whole feedback item is handed to the router, so the detail screen gets
                     // this row's data.
                     HexaRouter.Profile.navigateToFeedBackDetailFragment(this@MyFeedBackFragment, item)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator is shown before the request starts, so it is already visible when the
        // fetch callback hides it.
        showLoading()
        fetchData()
    }
}

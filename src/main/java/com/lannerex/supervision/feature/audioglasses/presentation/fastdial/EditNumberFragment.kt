/*
 * Provides a Compose screen for editing a fast-dial number. It reads the starting text from the
 * "edit_number_text" argument, keeps the edited text in remembered Compose state, and places a
 * title bar above a number field. The title bar's right icon and the field's done action both pass
 * the current text to toBack. toBack either shows a tip for empty input, or posts the text back as
 * a fragment result under the same key and pops the back stack. The keyboard is also hidden
 * whenever the fragment pauses.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.view.NumberTextField
import com.xiaomi.aimiwear_ui.components.CommonTitleBarWithRightIcon
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import dimens.editBoxTopMargin
import dimens.pageHorizontalMargin
import timber.log.Timber

class EditNumberFragment: BaseComposeFragment() {

    /**
     * The argument seeds editText once, and after that only onValueChange changes it; with no
     * arguments the field starts empty.
     */
    override val contentView: @Composable () -> Unit = {
        val text = arguments?.getString("edit_number_text") ?: ""
        var editText by remember { mutableStateOf(text) }
        ConstraintLayout (
            modifier = Modifier
                .fillMaxWidth()){
            val (titleBar, editBox) = createRefs()

            // The left icon pops without setting any result, so the caller receives nothing and
            // keeps its previous number.
            CommonTitleBarWithRightIcon(
                title = stringResource(R.string.fastCallNumber),
                modifier = Modifier
                    .constrainAs(titleBar){
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                leftIcOnClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() " + popBackStack)
                },
                rightIcOnClick = {
                    toBack(editText)
                }
            )
            NumberTextField(
                placeHolder = stringResource(R.string.ssFastDialNubSettingHint),
                modifier = Modifier
                    .constrainAs(editBox){
                        // The field sits below the title bar with a top margin, and is inset by
                        // the page margin on both sides.
                        top.linkTo(titleBar.bottom, margin = editBoxTopMargin)
                        start.linkTo(parent.start, margin = pageHorizontalMargin)
                        end.linkTo(parent.end, margin = pageHorizontalMargin)
                        // preferredWrapContent lets the field size to its content, but never wider
                        // than the space between the two side margins.
                        width = Dimension.preferredWrapContent
                    },
                enable = true,
                showKeyboard = true,
                defaultValue = editText,
                maxLength = MAX_LENGTH,
                onDone = {
                    toBack(editText)
                },
                onValueChange = {
                    editText = it
                }
            )
        }
    }

    /**
     * For example, "+" and "" stay on this screen with a tip, while "+12" or "5" is returned.
     */
    fun toBack(inputText: String){
        // An empty number or a lone "+" is rejected with a tip
        if (inputText.isEmpty() || inputText == "+"){
            // Only the keyboard is closed here and the screen stays open, so the user can keep
            // typing after the tip.
            InputUtils.hideKeyboard(requireView())
            launchToast(this, getString(R.string.ssFastDialEmptyTip))
        } else {
            val result = Bundle()
            result.putString("edit_number_text", inputText)
            // The result is set before popping, under the same key used for the incoming argument.
            setFragmentResult("edit_number_text", result)
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() " + popBackStack)
        }
    }


    companion object {
        /**
         * Passed to NumberTextField as maxLength, the limit on how many characters can be typed.
         */
        const val MAX_LENGTH = 15
    }

    /**
     * 离开页面隐藏键盘
     */
    override fun onPause() {
        super.onPause()
        // requireView is still valid here because onPause runs before the view is destroyed.
        InputUtils.hideKeyboard(requireView())
    }

}

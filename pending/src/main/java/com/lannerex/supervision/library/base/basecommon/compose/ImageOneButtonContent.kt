/*
 * Lays out a dialog body inside a ConstraintLayout scope supplied by the caller: an image, a title
 * and description block, and one full-width button. Content resets the scope and places the three
 * children from top to bottom. The button is wired to OneButtonDismissAction, which closes the
 * dialog before it runs the button's own click handler. After layout, Content compares the scope's
 * helper hash with a snapshot and calls onHelpersChanged when the two differ.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.SizeTokens

/**
 * 底部单按钮弹窗实现
 * @param title 标题
 * @param des 描述信息
 * @param imageId 图片Id R类的值
 * @param onDismiss 关闭回调，自带关闭需要调用
 */

class ImageOneButtonContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val imageId: Int,
    private val title: String,
    private val des: String,
    private val buttonConfig: ButtonConfig.OneButtonConfig,
    private val onDismiss: (() -> Unit)?,
) {
    @Composable
    fun Content() {
        // The snapshot is taken before reset so that the check at the end can tell whether this
        // composition changed the scope's helpers.
        val oldHelpersHashCode = scope.helpersHashCode
        // Clears the references left by the previous composition, so that createRefs below yields
        // a fresh set each time.
        scope.reset()
        with(scope) {
            // The local title shadows the property of the same name.
            val (image, title, singleButtonRow) = createRefs()

            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .size(SizeTokens.dpSize60)
                    .constrainAs(image) {
                        // The image is centred horizontally and sits SizeTokens.dpSize41 below the
                        // parent top.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize41)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )
            titleDes(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(image.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(singleButtonRow.top, margin = SizeTokens.dpSize20)
                }, title = this@ImageOneButtonContent.title, des = des
            )
            Row(
                modifier = Modifier.constrainAs(singleButtonRow) {
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f lets the single button fill the row, less dpSize28 on each side, and
                // it is always enabled.
                buttonConfig.button.let { buttonParams ->
                    SubmitButton(
                        buttonText = buttonParams.text,
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = SizeTokens.dpSize28,
                                end = SizeTokens.dpSize28
                            ),
                        isEnabled = true,
                        textColor = buttonParams.textColor,
                        enableColors = buttonParams.enableColors,
                        disableColors = buttonParams.disableColors,
                        onClick = OneButtonDismissAction(
                            onDismiss, buttonConfig
                        )
                    )
                }
            }
        }
        // The callback fires only when the helpers differ from the snapshot; an unchanged scope
        // produces no call.
        if (scope.helpersHashCode != oldHelpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}

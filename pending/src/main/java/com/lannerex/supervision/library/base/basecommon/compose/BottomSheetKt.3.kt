@file:JvmName("BottomSheetKt")

package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.data.model.ButtonConfig.ThreeButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonConfig.TwoButtonConfig
import app.theme.SizeTokens

private const val RATIO = 1.4883721f

@Composable
fun BottomSheetTitleDes2ButtonCompat(
    title: String? = null,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: TwoButtonConfig,
    onDismiss: (() -> Unit)? = null,
    cancel: Boolean = false,
    onCancel: (() -> Unit)? = null
) {
    // A null onDismiss makes the dismiss callback a no-op instead of failing.
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        }, content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize30)
            ) {
                val (topRef,tvTitleRef,btnLeftRef,btnRightRef) = createRefs()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dp2)
                        .background(colorResource(R.color.Third_color))
                        .constrainAs(topRef) {//顶部分割线
                            // Linked to top, start and end of the fixed-height layout so the
                            // divider spans the sheet's top edge.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )

            }
        })
}

/**
 * Sheet with a title, optional description and three stacked buttons. Every button first dismisses
 * the sheet and then fires its own optional onClick.
 */
@Composable
fun BottomSheetTitleDes3Button(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ThreeButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // A null onDismiss makes closing the sheet a no-op here as well.
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Title and description get wide side padding and a larger bottom gap to separate
                // them from the buttons.
                titleDes(modifier = Modifier.padding(start = SizeTokens.dpSize41,top= SizeTokens.dpSize41, end = SizeTokens.dpSize41, bottom = SizeTokens.dpSize62), title = title, des = des)
                SubmitButton(
                    text = buttonConfig.button1.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.fontSize4),
                    enabled = true,
                    textColor = buttonConfig.button1.textColor,
                    enableColors = buttonConfig.button1.enableColors,
                    disableColors = buttonConfig.button1.disableColors
                ) {
                    // onDismiss runs before the button's onClick, so the sheet is told to close
                    // before the action runs. The other two buttons keep this same order.
                    onDismiss?.invoke()
                    // A null onClick leaves the button as dismiss-only.
                    buttonConfig.button1.onClick?.invoke()
                }
                SubmitButton(
                    text = buttonConfig.button2.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.fontSize4),
                    enabled = true,
                    textColor = buttonConfig.button2.textColor,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button2.onClick?.invoke()
                }
                // The last button takes dpSize36 bottom padding instead of the smaller gap used
                // between buttons, leaving room under the stack.
                SubmitButton(
                    text = buttonConfig.button3.text,
                    modifier = Modifier.padding(start = SizeTokens.dpSize36,top= 0.dp, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize36),
                    enabled = true,
                    textColor = buttonConfig.button3.textColor,
                    enableColors = buttonConfig.button3.enableColors,
                    disableColors = buttonConfig.button3.disableColors
                ) {
                    onDismiss?.invoke()
                    buttonConfig.button3.onClick?.invoke()
                }
            }
        })
}

/*
 * Builds the after-sale touch test screen as children of a Compose ConstraintLayout. Each child is
 * placed by a constraint object named AfterSaleTestTouchFragmentContentView…, and most of these
 * take the reference of the element above. A remembered first flag picks between a single caption
 * and a block with a caption plus left and right touch rows. Each row shows a done button while
 * its own visibility state is true and a result text otherwise. A start button holds the bottom
 * area until its visibility state turns false, and then a fail and pass pair takes its place.
 * Before laying out, the code reads the scope's helper hash and compares it afterwards, calling
 * onHelpersChanged on a difference.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Wraps one layout pass of the enclosing ConstraintLayout. The scope and callback come from that
 * layout, and fragment supplies strings and the connect dialog and is passed to every click
 * handler object.
 */
class AfterSaleTestTouchFragmentConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val fragment: AfterSaleTestTouchFragment
) {
    /**
     * Declared as an operator, so the owner can call the instance like a function inside its
     * layout content.
     */
    @Composable
    operator fun invoke() {
        // Captured before reset so the check at the end can tell whether building the children
        // below changed the scope's helper set.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clears the scope's helper state from the previous pass before the new references are
        // created.
        scope.reset()
        with(scope) {
            // Eight references. reference3 is attached only in the first-screen branch and
            // reference4 to reference6 only in the other branch, so only one group is constrained
            // in any pass. reference7 and reference8 likewise alternate with startButtonVisible.
            val (reference, reference2, reference3, reference4, reference5, reference6, reference7, reference8) =
                createRefs()
            // Pinned by AfterSaleTestTouchFragmentContentView111 and used as the anchor reference
            // for the image below.
            CommonTitleBar(
                fragment.getString(R.string.afterSaleTouchTitle),
                Modifier.constrainAs(
                    reference,
                    AfterSaleTestTouchFragmentContentView111
                )
            ) {
                // The title bar's lambda content comes from a handler object built with the
                // fragment.
                AfterSaleTestTouchFragmentContentView112(fragment).invoke()
            }

            //上部图片
            Image(
                painterResource(R.drawable.after_sale_touch),
                "product image",
                Modifier.constrainAs(
                    reference2,
                    AfterSaleTestTouchFragmentContentView1131(reference)
                )
                    .padding(
                        SizeTokens.dpSize28,
                        SizeTokens.dpSize0,
                        SizeTokens.dpSize28,
                        SizeTokens.dpSize66
                    )
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            //第一屏信息出现状态定义
            val first = remember {
                // Starts true, so the first composition shows the single caption and no touch
                // rows.
                mutableStateOf(true)
            }

            //下部第一屏文字
            if (first.value) {
                //第一屏幕下方文本
                Column(
                    Modifier.constrainAs(
                        reference3,
                        AfterSaleTestTouchFragmentContentView1141(reference2)
                    )
                        .fillMaxWidth()
                ) {
                    // The 28dp start and end padding match the image's, so the caption and picture
                    // share left and right edges.
                    Text(
                        fragment.getString(R.string.afterSaleTouchPageCaption),
                        Modifier.fillMaxWidth()
                            .padding(
                                SizeTokens.dpSize28,
                                SizeTokens.dpSize0,
                                SizeTokens.dpSize28,
                                SizeTokens.dpSize0
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.fontSize13,
                            textAlign = TextAlign.Start
                        )
                    )
                }
            } else {
                //下方最后一次步骤显示
                Text(
                    fragment.getString(R.string.afterSaleTouchPageCaption2),
                    Modifier.constrainAs(
                        reference4,
                        AfterSaleTestTouchFragmentContentView1161(reference2)
                    )
                        .fillMaxWidth()
                        .padding(
                            SizeTokens.dpSize28,
                            SizeTokens.dpSize0,
                            SizeTokens.dpSize28,
                            SizeTokens.dpSize0
                        ),
                    style = TextStyle(
                        color = ColorPalette.palette27,
                        fontSize = SizeTokens.fontSize13,
                        textAlign = TextAlign.Start
                    )
                )

                //左边触控测试
                Row(
                    Modifier.fillMaxWidth()
                        .constrainAs(
                            reference5,
                            AfterSaleTestTouchFragmentContentView1171(reference4)
                        )
                ) {
                    // Weight 2 against the button's weight 1 gives the caption two thirds of the
                    // row. In a 360dp row it gets 240dp and the button 120dp, before padding is
                    // taken off.
                    Text(
                        fragment.getString(R.string.afterSaleTouchLeftCaption),
                        Modifier.weight(2.0f)
                            .fillMaxWidth()
                            .padding(
                                SizeTokens.dpSize28,
                                SizeTokens.dpSize10,
                                SizeTokens.dpSize0,
                                SizeTokens.dpSize0
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.dpSize245,
                            textAlign = TextAlign.Start
                        )
                    )
                    // Remembered inside the else branch, so this state exists only while first is
                    // false. If the branch leaves composition, it starts again at true when the
                    // branch returns.
                    val leftButtonVisible = remember {
                        //控制左边触控测试按钮显示
                        mutableStateOf(true)
                    }
                    // Holds the text shown in place of the button. It starts empty, and the shown
                    // code hands it only to the click handler.
                    val leftResult = remember {
                        //控制左边触摸测试 结果显示
                        mutableStateOf("")
                    }
                    // The button and the result text share the same weight-1 slot, so only one of
                    // them is ever composed in this row.
                    if (leftButtonVisible.value) {
                        SubmitButton(
                            fragment.getString(R.string.afterSaleTouchDoneCaption),
                            Modifier.weight(1.0f),
                            enable = true
                        ) {
                            // Receives both the result and visibility states. The row switches to
                            // the text branch only once leftButtonVisible reads false.
                            AfterSaleTestTouchFragmentContentView1181(
                                fragment,
                                leftResult,
                                leftButtonVisible
                            ).invoke()
                        }
                    } else {
                        // Weight 1 keeps the result in the same third of the row the button used,
                        // so the caption does not shift when they swap.
                        Text(
                            leftResult.value,
                            Modifier.weight(1.0f)
                                .fillMaxWidth()
                                .padding(
                                    SizeTokens.dpSize28,
                                    SizeTokens.dpSize10,
                                    SizeTokens.dpSize0,
                                    SizeTokens.dpSize0
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }

                //右边触控测试
                Row(
                    Modifier.fillMaxWidth()
                        .constrainAs(
                            reference6,
                            AfterSaleTestTouchFragmentContentView1191(reference5)
                        )
                ) {
                    // Mirrors the left row and is constrained below it through reference5.
                    Text(
                        fragment.getString(R.string.afterSaleTouchRightCaption),
                        Modifier.weight(2.0f)
                            .fillMaxWidth()
                            .padding(
                                SizeTokens.dpSize28,
                                SizeTokens.dpSize10,
                                SizeTokens.dpSize0,
                                SizeTokens.dpSize0
                            ),
                        style = TextStyle(
                            color = ColorPalette.palette27,
                            fontSize = SizeTokens.dpSize245,
                            textAlign = TextAlign.Start
                        )
                    )
                    // Has the same branch-scoped lifetime as the left states: it survives
                    // recomposition but not the else branch leaving composition.
                    val rightButtonVisible = remember {
                        mutableStateOf(true)
                    }
                    // Starts empty, like leftResult, and is reachable only through the right row's
                    // handler.
                    val rightResult = remember {
                        mutableStateOf("")
                    }
                    if (rightButtonVisible.value) {
                        SubmitButton(
                            fragment.getString(R.string.afterSaleTouchDoneCaption),
                            Modifier.weight(1.0f),
                            enable = true
                        ) {
                            // Gets the right-hand states, so the left and right rows change
                            // independently of each other.
                            AfterSaleTestTouchFragmentContentView11101(
                                fragment,
                                rightResult,
                                rightButtonVisible
                            ).invoke()
                        }
                    } else {
                        // Uses the palette40 color and the fontSize39 token, which sets the result
                        // apart from the palette27 captions.
                        Text(
                            rightResult.value,
                            Modifier.weight(1.0f)
                                .fillMaxWidth()
                                .padding(
                                    SizeTokens.dpSize28,
                                    SizeTokens.dpSize10,
                                    SizeTokens.dpSize0,
                                    SizeTokens.dpSize0
                                ),
                            style = TextStyle(
                                color = ColorPalette.palette40,
                                fontSize = SizeTokens.fontSize39,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
            }
            // Remembered outside the first branch, so it keeps its value when the caption mode
            // switches.
            val startButtonVisible = remember {
                mutableStateOf(true)
            }
            // The start button and the fail/pass row use separate references, reference7 and
            // reference8, so only one of them is constrained per pass.
            if (startButtonVisible.value) {
                SubmitButton(
                    fragment.getString(R.string.afterSaleStart),
                    Modifier.constrainAs(
                        reference7,
                        AfterSaleTestTouchFragmentContentView1111
                    ),
                    enable = true
                ) {
                    // The only shown call site that holds first. Any move from the single caption
                    // to the touch rows has to go through this handler.
                    AfterSaleTestTouchFragmentContentView1112(fragment, startButtonVisible, first).invoke()
                }
            } else {
                //失败和成功按钮,摆设在一起
                Row(
                    Modifier.constrainAs(
                        reference8,
                        AfterSaleTestTouchFragmentContentView1113
                    )
                ) {
                    // Its start and end padding mirror the pass button's, so the two equal-weight
                    // buttons sit symmetrically around the centre.
                    SubmitButton(
                        fragment.getString(R.string.afterSaleFailButton),
                        Modifier.weight(1.0f)
                            .padding(
                                start = SizeTokens.dpSize41,
                                end = SizeTokens.dpSize792
                            ),
                        enable = true
                    ) {
                        // The fail and pass handlers get only the fragment, so they have no handle
                        // on this screen's remembered states.
                        AfterSaleTestTouchFragmentContentView1141_1(fragment).invoke()
                    }
                    SubmitButton(
                        fragment.getString(R.string.afterSalePassButton),
                        Modifier.weight(1.0f)
                            .padding(
                                start = SizeTokens.dpSize792,
                                end = SizeTokens.dpSize41
                            ),
                        enable = true
                    ) {
                        AfterSaleTestTouchFragmentContentView1141_2(fragment).invoke()
                    }
                }
            }
            // Called inside the layout scope on every composition of this content, after all the
            // children are declared.
            fragment.InitConnectDialog()
        }
        //辅助约束变化时通知布局重新计算
        if (scope.helpersHashCode != helpersHashCode) {
            // Runs at most once per invoke, and only when building the children changed the hash
            // read at the start.
            onHelpersChanged.invoke()
        }
    }
}

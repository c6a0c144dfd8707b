/*
 * Renders one row of a notification-sound list. It shows an icon, a title with an optional
 * recommend badge and a description, and on the right a control chosen by install and
 * authorization state. An app that is not installed shows an install button. An installed but
 * unauthorized app shows an authorize label with an arrow, and an installed, authorized app shows
 * a radio image reflecting selected. All three controls call the same onClick, so the caller must
 * decide the action from its own state. A preview shows an installed, authorized, unselected item.
 */
package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.ui.theme.AppTextStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.xiaomi.aimiwear_ui.ui.theme.black40
import com.xiaomi.aimiwear_ui.ui.theme.primary
import com.xiaomi.aimiwear_ui.ui.theme.primary10

/**
 * A button content slot showing the install string in the item-button style, with 20 dp horizontal
 * and 6.5 dp vertical padding around the text.
 */
val installButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.install),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.5.dp),
        style = AppTextStyles.itemButton
    )
}

/**
 * 通知声音按应用显示的item
 */
@Composable
fun SoundItemUI(
    title: String,
    description: String,
    recommend: Boolean =  false,
    install: Boolean,
    isAuthorize: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
){
    // clip comes before background so the white fill follows the 16 dp rounded corners. Padding
    // comes after background, so it lies inside the white card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = Color.White)
            .padding(start = 14.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        //图标标题和描述
        Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.aimiwear_ui_sound), contentDescription = "icon")
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        style = AppTextStyles.titleLarge
                    )
                    // The badge sits beside the title, with a 1 dp black40 outlined border drawn
                    // around its own small padding.
                    if(recommend){
                        Text(
                            text = stringResource(R.string.recommend),
                            modifier = Modifier
                                .border(
                                    width = 1.dp,
                                    color = black40,
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                            color = black40,
                            fontSize = 10.sp,
                            lineHeight = 10.sp,
                        )
                    }
                }
                Text(
                    text = description,
                    style = AppTextStyles.subTitleLarge,
                )
            }
        }
        // install is checked first, so isAuthorize and selected have no effect on an item that is
        // not installed.
        if(install){//未授权显示授权，已授权根据状态显示选择框
            if(isAuthorize){
                // selected only switches between the two radio drawables. The tap still goes to
                // onClick, which must update selected for the image to change.
                Image(
                    painter = painterResource(if(selected){R.drawable.aimiwear_ui_select_radio}else{R.drawable.aimiwear_ui_default_radio}),
                    contentDescription = "radio",
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick() }
                    )
                )
            }else{
                // The fixed 32 dp height gives the label and arrow a taller tap target, again
                // without a ripple.
                Row(
                    modifier = Modifier
                        .height(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onClick() }
                        ),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(stringResource(R.string.authorize), style = AppTextStyles.valueStyle)
                    Image(painter = painterResource(R.drawable.aimiwear_ui_arrow), contentDescription = "icon")
                }
            }
        }else{//未安装安装按钮
            // The Button uses zero content padding, so the install text is drawn without extra
            // inner padding. The pill shape and primary10/primary colours mark it as an action.
            Button(
                onClick = onClick,
                shape = RoundedCornerShape(200.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = primary10,
                    contentColor = primary),
                contentPadding = PaddingValues(0.dp),
            ){
                Text(text = stringResource(R.string.install), style = AppTextStyles.valueStyle.copy(color = primary))
            }
        }
    }
}

@Composable
@Preview
fun SoundItemUIPreview(){
    // Preview of the installed, authorized, unselected case, which shows the empty radio.
    SoundItemUI(
        title = "QQ音乐",
        description = "用音乐传递美好力量",
        recommend = false,
        install = true,
        isAuthorize = true,
        selected = false,
        onClick = {}
    )
}

package com.xiaomi.aimiwear_ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Size and colour tokens of the shared UI kit; each name gives its value (dp_17_5 is 17.5 dp,
// color3FD4FF_30 is 3FD4FF at 30% opacity, colorWhite50 is white at 50%).

val dp_0 = 0.dp
val dp_0_5 = 0.5.dp
val dp_1 = 1.dp
val dp_3 = 3.dp
val dp_4 = 4.dp
val dp_5 = 5.dp
val dp_6 = 6.dp
val dp_8 = 8.dp
val dp_10 = 10.dp
val dp_12 = 12.dp
val dp_13 = 13.dp
val dp_14 = 14.dp
val dp_15 = 15.dp
val dp_16 = 16.dp
val dp_17_5 = 17.5.dp
val dp_18 = 18.dp
val dp_20 = 20.dp
val dp_21 = 21.dp
val dp_22 = 22.dp
val dp_24 = 24.dp
val dp_25 = 25.dp
val dp_26 = 26.dp
val dp_27 = 27.dp
val dp_28 = 28.dp
val dp_30 = 30.dp
val dp_32 = 32.dp
val dp_34 = 34.dp
val dp_40 = 40.dp
val dp_41 = 41.dp
val dp_42 = 42.dp
val dp_48 = 48.dp
val dp_50 = 50.dp
val dp_56 = 56.dp
val dp_58 = 58.dp
val dp_78 = 78.dp
val dp_80 = 80.dp
val dp_96 = 96.dp
val dp_120 = 120.dp
val dp_160 = 160.dp
val dp_215 = 215.dp
val dp_240 = 240.dp
val dp_245 = 245.dp
val dp_251 = 251.dp
val dp_384 = 384.dp
val dp_397 = 397.dp

val sp_9 = 9.sp
val sp_13 = 13.sp
val sp_14 = 14.sp
val sp_15 = 15.sp
val sp_16 = 16.sp
val sp_17 = 17.sp
val sp_18 = 18.sp
val sp_20 = 20.sp
val sp_21 = 21.sp
val sp_24 = 24.sp
val sp_25 = 25.sp
val sp_28 = 28.sp

val color00AFFA = Color(0xFF00AFFA)
val color18191A = Color(0xFF18191A)
val color222425 = Color(0xFF222425)
val color222425_30 = Color(0x4C222425)
val color3AE1D2 = Color(0xFF3AE1D2)
val color3AE1D2_30 = Color(0x4C3AE1D2)
val color3FD4FF = Color(0xFF3FD4FF)
val color3FD4FF_30 = Color(0x4C3FD4FF)
val colorBlack = Color.Black
val colorBlack60 = Color.Black.copy(alpha = 0.6f)
val colorFF0050 = Color(0xFFFF0050)
val colorFF0050_30 = Color(0x4CFF0050)
val colorWhite = Color.White
val colorWhite10 = Color.White.copy(alpha = 0.1f)
val colorWhite40 = Color.White.copy(alpha = 0.4f)
val colorWhite50 = Color.White.copy(alpha = 0.5f)
val colorWhite60 = Color.White.copy(alpha = 0.6f)

/** Background of a page, under the 18191A cards. */
val colorPageBg = Color.Black

/** Grey scale and state colours of the bottom-sheet buttons and dialogs. */
val color100 = Color(0xFFF0F0F0)
val color800 = Color(0xFF333333)
val colorDefault = Color(0xFF3482FF)
val colorBtnUnable = Color(0x663482FF)
val colorWarning20 = Color(0x33FF8A00)

/** Background of the history and memory pages. */
val colorChatPageBg = Color(0xFFF7F8FA)

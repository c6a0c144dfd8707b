/*
 * Holds the Compose dimensions the app's screens lay out with. Numbered Dp tokens and sp TextUnit
 * tokens come from literals, followed by role-named tokens for particular screens that mostly
 * point at a numbered token. Every member is a read-only val, set once in declaration order when
 * the object is first touched. Other token files, such as the payment-screen sizes in this
 * package, read members directly. The number in a name is only a hint: in most tokens it is the
 * value, in others the last digit is the tenths, and a few dpSize names hold sp values, so the
 * initialiser, not the name, settles size and unit.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * An alias may only name a token declared above it, because initialisers run top to bottom and a
 * later token's field is still unset when read. Literal tokens may sit in any order, as dpSize248
 * and dpSize593 among the 170s and 180s show.
 */
object SizeTokens {
    val dpSize0: Dp = Dp(0f)
    val dpSize0_5: Dp = Dp(0.5f)
    val dpSize0_7: Dp = Dp(0.7f)
    val dpSize1: Dp = Dp(1f)
    val dpSize2: Dp = Dp(2f)
    val dpSize3: Dp = Dp(3f)
    val dpSize3_5: Dp = Dp(3.5f)
    val dpSize4: Dp = Dp(4f)
    val dpSize5: Dp = Dp(5f)
    val dpSize6: Dp = Dp(6f)
    val dpSize7: Dp = Dp(7f)
    val dpSize8: Dp = Dp(8f)
    val dpSize9: Dp = Dp(9f)
    val dpSize10: Dp = Dp(10f)
    val dpSize11: Dp = Dp(11f)
    val dpSize12: Dp = Dp(12f)
    val dpSize12_5: Dp = Dp(12.5f)
    val dpSize13: Dp = Dp(13f)
    val dpSize14: Dp = Dp(14f)
    val dpSize14_5: Dp = Dp(14.5f)
    val dpSize15: Dp = Dp(15f)
    val dpSize16: Dp = Dp(16f)
    val dpSize17: Dp = Dp(17f)
    val dpSize17_5: Dp = Dp(17.5f)
    val dpSize18: Dp = Dp(18f)
    val dpSize19: Dp = Dp(19f)
    val dpSize20: Dp = Dp(20f)
    val dpSize21: Dp = Dp(21f)
    val dpSize22: Dp = Dp(22f)
    val dpSize23: Dp = Dp(23f)
    val dpSize24: Dp = Dp(24f)
    val dpSize25: Dp = Dp(25f)
    val dpSize26: Dp = Dp(26f)
    val dpSize27: Dp = Dp(27f)
    val dpSize28: Dp = Dp(28f)
    val dpSize29: Dp = Dp(29f)
    val dpSize30: Dp = Dp(30f)
    val dpSize31: Dp = Dp(31f)
    val dpSize32: Dp = Dp(32f)
    val dpSize33: Dp = Dp(33f)
    val dpSize34: Dp = Dp(34f)
    val dpSize35: Dp = Dp(35f)
    val dpSize36: Dp = Dp(36f)
    val dpSize37: Dp = Dp(37f)
    val dpSize38: Dp = Dp(38f)
    val dpSize39: Dp = Dp(39f)
    val dpSize40: Dp = Dp(40f)
    val dpSize41: Dp = Dp(41f)
    val dpSize42: Dp = Dp(42f)
    val dpSize43: Dp = Dp(43f)
    val dpSize44: Dp = Dp(44f)
    val dpSize45: Dp = Dp(45f)
    val dpSize46: Dp = Dp(46f)
    val dpSize47: Dp = Dp(47f)
    val dpSize48: Dp = Dp(48f)
    val dpSize48_5: Dp = Dp(48.5f)
    val dpSize49: Dp = Dp(49f)
    val dpSize50: Dp = Dp(50f)
    val dpSize51: Dp = Dp(51f)
    val dpSize52: Dp = Dp(52f)
    val dpSize53: Dp = Dp(53f)
    val dpSize54: Dp = Dp(54f)
    val dpSize55: Dp = Dp(55f)
    val dpSize56: Dp = Dp(56f)
    val dpSize57: Dp = Dp(57f)
    val dpSize58: Dp = Dp(58f)
    val dpSize59: Dp = Dp(59f)
    val dpSize60: Dp = Dp(60f)
    val dpSize61: Dp = Dp(61f)
    val dpSize62: Dp = Dp(62f)
    val dpSize63: Dp = Dp(63f)
    val dpSize64: Dp = Dp(64f)
    val dpSize65: Dp = Dp(65f)
    val dpSize66: Dp = Dp(66f)
    val dpSize67: Dp = Dp(67f)
    val dpSize68: Dp = Dp(68f)
    val dpSize69: Dp = Dp(69f)
    val dpSize70: Dp = Dp(70f)
    val dpSize71: Dp = Dp(71f)
    val dpSize72: Dp = Dp(72f)
    val dpSize73: Dp = Dp(73f)
    val dpSize74: Dp = Dp(74f)
    val dpSize75: Dp = Dp(75f)
    /**
     * Tenths-style names already appear here: dpSize752 is 75.2 dp and dpSize713 is 71.3 dp,
     * placed between dpSize75 (75 dp) and dpSize76.
     */
    val dpSize752: Dp = Dp(75.2f)
    val dpSize713: Dp = Dp(71.3f)
    val dpSize76: Dp = Dp(76f)
    val dpSize77: Dp = Dp(77f)
    val dpSize78: Dp = Dp(78f)
    val dpSize79: Dp = Dp(79f)
    val dpSize80: Dp = Dp(80f)
    val dpSize81: Dp = Dp(81f)
    val dpSize82: Dp = Dp(82f)
    val dpSize83: Dp = Dp(83f)
    val dpSize84: Dp = Dp(84f)
    val dpSize85: Dp = Dp(85f)
    val dpSize86: Dp = Dp(86f)
    val dpSize87: Dp = Dp(87f)
    val dpSize88: Dp = Dp(88f)
    val dpSize89: Dp = Dp(89f)
    val dpSize90: Dp = Dp(90f)
    val dpSize91: Dp = Dp(91f)
    val dpSize92: Dp = Dp(92f)
    val dpSize93: Dp = Dp(93f)
    val dpSize94: Dp = Dp(94f)
    val dpSize95: Dp = Dp(95f)
    val dpSize96: Dp = Dp(96f)
    val dpSize97: Dp = Dp(97f)
    val dpSize98: Dp = Dp(98f)
    val dpSize99: Dp = Dp(99f)
    val dpSize100: Dp = Dp(100f)
    val dpSize102: Dp = Dp(102f)
    val dpSize104: Dp = Dp(104f)
    val dpSize106: Dp = Dp(106f)
    val dpSize108: Dp = Dp(108f)
    val dpSize109: Dp = Dp(109f)
    val dpSize110: Dp = Dp(110f)
    val dpSize114: Dp = Dp(114f)
    val dpSize120: Dp = Dp(120f)
    val dpSize121: Dp = Dp(121f)
    /**
     * Same value as dpSize120; Dp compares by value, so the two are equal under ==, yet editing
     * one leaves the other unchanged.
     */
    val dpSizeAlt120: Dp = Dp(120f)
    val dpSize123: Dp = Dp(123f)
    val dpSize125: Dp = Dp(125f)
    val dpSize128: Dp = Dp(128f)
    val dpSize132: Dp = Dp(132f)
    val dpSize135: Dp = Dp(135f)
    val dpSize136: Dp = Dp(136f)
    val dpSize142: Dp = Dp(142f)
    val dpSize146: Dp = Dp(146f)
    val dpSize148: Dp = Dp(148f)
    val dpSize150: Dp = Dp(150f)
    val dpSize153: Dp = Dp(153f)
    val dpSize155: Dp = Dp(155f)
    val dpSize160: Dp = Dp(160f)
    val dpSize162: Dp = Dp(162f)
    val dpSize163: Dp = Dp(163f)
    val dpSize168: Dp = Dp(168f)
    val dpSize170: Dp = Dp(170f)
    val dpSize171: Dp = Dp(171f)
    val dpSize172: Dp = Dp(172f)
    val dpSize174: Dp = Dp(174f)
    val dpSize176: Dp = Dp(176f)
    val dpSize178: Dp = Dp(178f)
    val dpSize248: Dp = Dp(248f)
    val dpSize593: Dp = Dp(593f)
    val dpSize180: Dp = Dp(180f)
    val dpSize182: Dp = Dp(182f)
    val dpSize185: Dp = Dp(185f)
    val dpSize194: Dp = Dp(194f)
    val dpSize200: Dp = Dp(200f)
    val dpSize202: Dp = Dp(202f)
    val dpSize210: Dp = Dp(210f)
    val dpSize215: Dp = Dp(215f)
    val dpSize220: Dp = Dp(220f)
    /**
     * dpSize230 to dpSize255 are sp TextUnits though named dpSize, and they follow the tenths
     * style: dpSize230 is 23 sp, dpSize245 is 24.5 sp and dpSize251 is 25.1 sp. They fit only
     * where a TextUnit is taken, such as a font size, and passing one where a Dp is expected does
     * not compile.
     */
    val dpSize230: TextUnit = 23.sp
    val dpSize235: TextUnit = 23.5.sp
    val dpSize240: TextUnit = 24.sp
    val dpSize245: TextUnit = 24.5.sp
    val dpSize251: TextUnit = 25.1.sp
    val dpSize255: TextUnit = 25.5.sp
    val dpSize260: Dp = Dp(260f)
    val dpSize264: Dp = Dp(264f)
    val dpSize268: Dp = Dp(268f)
    val dpSize270: Dp = Dp(270f)
    val dpSize275: Dp = Dp(275f)
    val dpSize280: Dp = Dp(280f)
    val dpSize290: Dp = Dp(290f)
    val dpSize300: Dp = Dp(300f)
    /**
     * Also a TextUnit, 31.6 sp; likewise dpSize354 below is 35.4 sp and dpSize469 is 46.9 sp.
     */
    val dpSize316: TextUnit = 31.6.sp
    val dpSize320: Dp = Dp(320f)
    val dpSize323: Dp = Dp(323f)
    val dpSize327: Dp = Dp(327f)
    val dpSize335: Dp = Dp(335f)
    val dpSize354: TextUnit = 35.4.sp
    val dpSize378: Dp = Dp(378f)
    val dpSize384: Dp = Dp(384f)
    val dpSize397: Dp = Dp(397f)
    val dpSize400: Dp = Dp(400f)
    val dpSize402: Dp = Dp(402f)
    val dpSize439: Dp = Dp(439f)
    val dpSize450: Dp = Dp(450f)
    val dpSize469: TextUnit = 46.9.sp
    val dpSize480: Dp = Dp(480f)
    val dpSize490: Dp = Dp(490f)
    val dpSize500: Dp = Dp(500f)
    val dpSize600: Dp = Dp(600f)
    val dpSize630: Dp = Dp(630f)
    /**
     * Tokens that callers name with the decimal point left out (dpSize122 holds 12.2 dp, the last
     * digit being the tenths), as in dpSize25_dot_1 and dpSize100_2.
     */
    val dpSize122: Dp = Dp(12.2f)
    /**
     * 13.4 dp, whereas dpSize135 above is 135 dp and the payment-screen dpSize_135 is 13.5 dp, so
     * a name alone does not tell these apart.
     */
    val dpSize134: Dp = Dp(13.4f)
    val dpSize183: Dp = Dp(18.3f)
    val dpSize192: Dp = Dp(19.2f)
    val dpSize262: Dp = Dp(26.2f)
    val dpSize792: Dp = Dp(79.2f)
    val dpSize832: Dp = Dp(83.2f)
    val dpSize873: Dp = Dp(87.3f)
    val dpSize952: Dp = Dp(95.2f)
    val dpSize953: Dp = Dp(95.3f)
    /**
     * An underscore marks the decimal point here, so this is 100.2 dp; dpSize1002 further down
     * reads this token and has the same value.
     */
    val dpSize100_2: Dp = Dp(100.2f)
    val dpSize1702: Dp = Dp(170.2f)
    val dpSize133: Dp = Dp(13.3f)
    val dpSize662: Dp = Dp(66.2f)
    val dpSize723: Dp = Dp(72.3f)
    val dpSize822: Dp = Dp(82.2f)
    /**
     * Font tokens hold whole sp values, except this one, where an underscore marks the point (0.5
     * sp), and fontSize402 and fontSize342, which drop the point (40.2 sp and 34.2 sp).
     */
    val fontSize0_5: TextUnit = 0.5.sp
    val fontSize1: TextUnit = 1.sp
    val fontSize2: TextUnit = 2.sp
    val fontSize3: TextUnit = 3.sp
    val fontSize4: TextUnit = 4.sp
    val fontSize5: TextUnit = 5.sp
    val fontSize6: TextUnit = 6.sp
    val fontSize7: TextUnit = 7.sp
    val fontSize8: TextUnit = 8.sp
    val fontSize9: TextUnit = 9.sp
    val fontSize10: TextUnit = 10.sp
    val fontSize11: TextUnit = 11.sp
    val fontSize12: TextUnit = 12.sp
    val fontSize13: TextUnit = 13.sp
    val fontSize14: TextUnit = 14.sp
    val fontSize15: TextUnit = 15.sp
    val fontSize16: TextUnit = 16.sp
    val fontSize17: TextUnit = 17.sp
    val fontSize18: TextUnit = 18.sp
    val fontSize19: TextUnit = 19.sp
    val fontSize20: TextUnit = 20.sp
    val fontSize21: TextUnit = 21.sp
    val fontSize22: TextUnit = 22.sp
    val fontSize23: TextUnit = 23.sp
    val fontSize24: TextUnit = 24.sp
    val fontSize25: TextUnit = 25.sp
    val fontSize26: TextUnit = 26.sp
    val fontSize27: TextUnit = 27.sp
    val fontSize28: TextUnit = 28.sp
    val fontSize30: TextUnit = 30.sp
    val fontSize32: TextUnit = 32.sp
    val fontSize33: TextUnit = 33.sp
    val fontSize34: TextUnit = 34.sp
    val fontSize38: TextUnit = 38.sp
    val fontSize39: TextUnit = 39.sp
    val fontSize40: TextUnit = 40.sp
    val fontSize402: TextUnit = 40.2.sp
    val fontSize42: TextUnit = 42.sp
    val fontSize45: TextUnit = 45.sp
    /**
     * Tenths style again: 74.2 dp and, on the next line, 327.2 dp.
     */
    val dpSize742: Dp = Dp(74.2f)
    val dpSize3272: Dp = Dp(327.2f)
    /** Height of the rounded box behind the sign-in input fields. */
    val boxHeight: Dp = Dp(50f)
    /** End padding of a text that sits before a trailing control. */
    val textEndPadding: Dp = Dp(15f)
    /**
     * A literal 18 sp rather than a reference to fontSize18, so an edit to fontSize18 does not
     * reach it; boxHeight and textEndPadding above are standalone literals in the same way.
     */
    val titleFontSize: TextUnit = 18.sp
    /**
     * Despite its fontSize name, this holds a Dp of 332, so it goes where a Dp is taken.
     */
    val fontSize332: Dp = Dp(332f)
    val dpSize25_dot_1: TextUnit = 25.1.sp
    val dpSize203: Dp = Dp(20.3f)
    val dpSize292: Dp = Dp(29.2f)
    val dpSize852: Dp = Dp(85.2f)
    /** Media-space card: start margin and size of the thumbnail stack, start and end margins of the text. */
    val galleryStartMargin: Dp = dpSize203
    val iconSize: Dp = dpSize54
    val contentStartMargin: Dp = dpSize74
    val endMargin: Dp = dpSize20
    /** Text of the failed-transfer tip under the media-space title. */
    val fontSizeTip: TextUnit = fontSize12
    /** Rounded progress bar: track height and corner radius. */
    val progressBarHeight: Dp = dpSize4
    /**
     * The radius is half the 4 dp track height (2 of 4 dp), which gives semicircular ends when
     * used in a rounded-corner shape.
     */
    val progressBarCornerRadius: Dp = dpSize2
    /** Labelled progress bar: gap between the bar and its labels, label text. */
    val labelSpacing: Dp = dpSize8
    val labelTextSize: TextUnit = fontSize12
    /** Filled buttons (submit, warning): height, corner radius, label size, as the cancel button's. */
    val buttonHeight: Dp = dpSize90
    val buttonCornerRadius: Dp = dpSize8
    /**
     * Resolves to the sp token dpSize245, so filled-button labels are 24.5 sp.
     */
    val buttonTextSize: TextUnit = dpSize245
    /** Bottom sheets: minimum height, side and top paddings, gaps between title, text, list and buttons. */
    val sheetMinHeight: Dp = dpSize30
    /**
     * dpSize28 also backs buttonPadding, buttonOuterPadding, pageHorizontalPadding,
     * imageHorizontalPadding and sectionPadding, so editing dpSize28 moves all six at once.
     */
    val horizontalPadding: Dp = dpSize28
    val titleTopPadding: Dp = dpSize41
    val smallSpacing: Dp = dpSize12
    val mediumSpacing: Dp = dpSize20
    val buttonPadding: Dp = dpSize28
    /**
     * titleTopPadding, this token and buttonTopSpacing all read dpSize41, giving the first sheet
     * set three 41 dp vertical gaps.
     */
    val sheetSpacing: Dp = dpSize41
    val titleBottomSpacing: Dp = dpSize20
    val buttonTopSpacing: Dp = dpSize41
    /** Two buttons side by side: padding at the sheet's edge and between them. */
    val buttonOuterPadding: Dp = dpSize28
    /**
     * 79.2 dp between the two buttons (dpSize792 in tenths style), against 28 dp at the sheet's
     * edges.
     */
    val buttonInnerPadding: Dp = dpSize792
    val lottieSize: Dp = dpSize80
    /** Recording-end card: corners, padding, gap between its two texts, tip text, delete button height. */
    val cardCornerRadius: Dp = dpSize16
    val cardPadding: Dp = dpSize16
    val textSpacing: Dp = dpSize4
    val tipFontSize: TextUnit = fontSize12
    val buttonSize: Dp = dpSize36
    /** Slider value label: side padding, and the track width its offset leaves out. */
    val labelHorizontalPadding: Dp = dpSize12
    /**
     * Reads dpSize75, so 75 dp, not the 75.2 dp of dpSize752.
     */
    val labelTrackInset: Dp = dpSize75
    /** Height of the description-and-two-buttons sheet content. */
    val sheetContentHeight: Dp = dpSize146
    /** The small round marker dot. */
    val dotSize: Dp = dpSize6
    /** Over-limit hint under an edit box: its start and top padding. */
    val overLimitHintStartPadding: Dp = dpSize36
    val overLimitHintTopPadding: Dp = dpSize12
    /** Record row in edit mode: gap between the select icon and the title. */
    val selectIconGap: Dp = dpSize12
    /** Bottom sheet: side padding, gap above the title and gap below it. */
    val sheetPadding: Dp = dpSize24
    /**
     * This second sheet set uses 24 dp at the sides and top, against 28 dp and 41 dp in the first
     * set; the two sets read different tokens, so changing one leaves the other as it is.
     */
    val sheetTitleTop: Dp = dpSize24
    val titleSpacing: Dp = dpSize16
    val buttonGap: Dp = dpSize12
    val buttonMargin: Dp = dpSize20
    val dualDeviceFontSize: TextUnit = fontSize14
    val edgeSpacing: Dp = dpSize20
    val headHorizontalMargin: Dp = dpSize20
    val headTopMargin: Dp = dpSize20
    val itemEdgeMargin: Dp = dpSize20
    val itemHeight: Dp = dpSize56
    val itemSpacing: Dp = dpSize12
    val itemTextMargin: Dp = dpSize16
    val itemTextSize: TextUnit = fontSize16
    val listBottomMargin: Dp = dpSize20
    val listTopMargin: Dp = dpSize12
    val rowMargin: Dp = dpSize20
    val sectionSpacing: Dp = dpSize24
    val titleBarGap: Dp = dpSize8
    // Detection test pages.
    val dpSize862: Dp = Dp(86.2f)
    /**
     * 16.5 sp, a TextUnit among Dp tokens.
     */
    val dpSize16p5: TextUnit = 16.5.sp
    val pageHorizontalPadding: Dp = dpSize28
    val imageHorizontalPadding: Dp = dpSize28
    val imageTopMargin: Dp = dpSize20
    val tipTopMargin: Dp = dpSize20
    val photoTipTopMargin: Dp = dpSize8
    val tipTextSize: TextUnit = fontSize13
    val descriptionFontSize: TextUnit = fontSize13
    val buttonFontSize: TextUnit = fontSize12
    /**
     * 85.2 dp, from dpSize852, declared just above the media-space tokens.
     */
    val buttonWidth: Dp = dpSize852
    val buttonVerticalPadding: Dp = dpSize7
    // Calorie food library.
    val badgeFontSize: TextUnit = 10.sp
    val badgeImageSize: Dp = dpSize32
    val badgeMinSize: Dp = dpSize16
    val bottomBarHeight: Dp = dpSize60
    val captionFontSize: TextUnit = fontSize12
    val donutLegendHeight: Dp = dpSize8
    val donutLegendWidth: Dp = dpSize8
    /**
     * Reads dpSize100_2, so it is 100.2 dp, not 1002 dp.
     */
    val dpSize1002: Dp = dpSize100_2
    val fontSize342: TextUnit = 34.2.sp
    /**
     * The box height and submit sizes are literals not tied to dpSize tokens; submitButtonWidth,
     * submitTextWidth, topPadding and topSpacing are all 100 dp but independent of dpSize100.
     */
    val historyBoxHeight: Dp = Dp(72f)
    val historyIconSize: Dp = dpSize16
    val imageSize: Dp = dpSize120
    val keypadFontSize: TextUnit = 24.sp
    val submitButtonCorner: Dp = dpSize20
    val submitButtonHeight: Dp = Dp(40f)
    val submitButtonWidth: Dp = Dp(100f)
    val submitTextWidth: Dp = Dp(100f)
    val textSize: TextUnit = fontSize13
    val topPadding: Dp = Dp(100f)
    val topSpacing: Dp = Dp(100f)
    // Speech hub translate pages.
    val buttonCorner: Dp = dpSize16
    val dividerWidth: Dp = dpSize1
    /**
     * Speech-hub fonts in tenths style: 15.1 sp here, then 27.5 sp and 32.7 sp.
     */
    val fontSize151: TextUnit = 15.1.sp
    val fontSize275: TextUnit = 27.5.sp
    val fontSize327: TextUnit = 32.7.sp
    val listTopPadding: Dp = dpSize20
    val sectionPadding: Dp = dpSize28
    val spaceMedium: Dp = dpSize14
    val spaceSmall: Dp = dpSize10
    // Glasses usage guide pages.
    val bodyTextSize: TextUnit = fontSize16
    val dialogRadius: Dp = dpSize16
    /**
     * 2 dp, against dialogRadius's 16 dp on the line above.
     */
    val dialogTopStartRadius: Dp = dpSize2
    /**
     * A literal 105 dp declared among the guide tokens rather than the numbered ones; being a
     * literal, its place in the order has no effect.
     */
    val dpSize105: Dp = Dp(105f)
    val noticeTextSize: TextUnit = fontSize18
    val noticeTopMargin: Dp = dpSize12
    val queryFinalTopMargin: Dp = Dp(60f)
    /**
     * 34 sp line height for the 26 sp query text below, so each line is 8 sp taller than the text
     * size.
     */
    val queryLineHeight: TextUnit = fontSize34
    val queryTextSize: TextUnit = fontSize26
    val queryTopMargin: Dp = Dp(150f)
    val speechAnswerTopMargin: Dp = dpSize20
    val successBottomMargin: Dp = Dp(40f)
    val tipSuccessBottomMargin: Dp = Dp(40f)
    // Speech hub transcription screen: transcript line height, tips line height, player area, share rows.
    val bottomAreaCornerRadius: Dp = dpSize22
    val bottomAreaHeight: Dp = dpSize180
    /**
     * A literal 37.6 sp, and tipsLineHeight below is a literal 19.5 sp; neither is tied to a font
     * token.
     */
    val contentLineHeight: TextUnit = 37.6.sp
    val rowHeight: Dp = dpSize89
    val rowHorizontalPadding: Dp = dpSize18
    val textHeight: Dp = Dp(20f)
    val tipsLineHeight: TextUnit = 19.5.sp
}

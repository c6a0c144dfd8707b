/*
 * Holds the Compose colours the app's screens draw with: a numbered palette of literal colours,
 * then role-named colours that mostly point at a palette entry. Nothing is computed at run time.
 * Every member is a read-only val, set once when the object is first touched. Callers read members
 * directly or through extension properties declared on ColorPalette, as the cancel-button colours
 * in ColorPaletteHome.kt do. A role's look therefore changes by pointing it at another entry.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Initialisers run top to bottom when the object is loaded, so a role colour may only name an
 * entry declared above it; naming one declared below would read that field before it is set. Every
 * role here keeps that order, e.g. disabledButtonBackground reads buttonDisabled, which is
 * declared one line earlier.
 */
object ColorPalette {
    /**
     * The Int and Long overloads of Color both read the number as packed ARGB bits; entries with
     * an L suffix are the ones too large for an Int literal.
     */
    val palette01: Color = Color(4294901840L)
    val palette02: Color = Color(872366592)
    val palette03: Color = Color(452936192)
    val palette04: Color = Color(1728004608)
    val palette05: Color = Color(4294938924L)
    val palette06: Color = Color(452956460)
    val palette07: Color = Color(4294953984L)
    val palette08: Color = Color(0)
    val palette09: Color = Color(4278190080L)
    val palette10: Color = Color(436207616)
    val palette11: Color = Color(603979776)
    val palette12: Color = Color(1291845632)
    val palette13: Color = Color(1711276032)
    /**
     * 2147483648 is one past Int.MAX_VALUE (2147483647), so it needs the L suffix and the Long
     * overload, whereas palette13 just above still fits an Int.
     */
    val palette14: Color = Color(2147483648L)
    val palette15: Color = Color(2566914048L)
    val palette16: Color = Color(3003121664L)
    val palette17: Color = Color(3858759680L)
    val palette18: Color = Color(4278190080L)
    val palette19: Color = Color(4294967295L)
    val palette20: Color = Color(452984831)
    val palette21: Color = Color(620756991)
    val palette22: Color = Color(285212671)
    val palette23: Color = Color(872415231)
    val palette24: Color = Color(1308622847)
    val palette25: Color = Color(1728053247)
    val palette26: Color = Color(2164260863L)
    val palette27: Color = Color(2583691263L)
    val palette28: Color = Color(3019898879L)
    val palette29: Color = Color(4076863487L)
    val palette30: Color = Color(3439329279L)
    val palette31: Color = Color(4280427557L)
    val palette32: Color = Color(1294083109)
    val palette33: Color = Color(3424789541L)
    val palette34: Color = Color(4287072392L)
    val palette35: Color = Color(4282373375L)
    val palette36: Color = Color(4281648108L)
    val palette37: Color = Color(4281648617L)
    val palette38: Color = Color(4282373327L)
    val palette39: Color = Color(4282242805L)
    val palette40: Color = Color(4279749631L)
    val palette41: Color = Color(1293405183)
    val palette42: Color = Color(4280740569L)
    val palette43: Color = Color(1294396121)
    val palette44: Color = Color(4283816164L)
    val palette45: Color = Color(441833700)
    val palette46: Color = Color(4294914646L)
    val palette47: Color = Color(4293930022L)
    /**
     * Holds the same number as palette01, as palette51 does palette49; they are separate fields,
     * so editing one does not change the other.
     */
    val palette48: Color = Color(4294901840L)
    val palette49: Color = Color(452919376)
    val palette50: Color = Color(1308557392)
    val palette51: Color = Color(452919376)
    val palette52: Color = Color(1296028927)
    val palette53: Color = Color(4280145905L)
    val palette54: Color = Color(4282048978L)
    val palette55: Color = Color(1295704530)
    val palette56: Color = Color(4285493103L)
    val palette57: Color = Color(4279374354L)
    val palette58: Color = Color(4279176975L)
    val palette59: Color = Color(4282308343L)
    val palette60: Color = Color(4280163870L)
    val palette61: Color = Color(4279769370L)
    val palette62: Color = Color(2568493338L)
    val palette63: Color = Color(4280339967L)
    val palette64: Color = Color(4278252253L)
    val palette65: Color = Color(606129663)
    val palette66: Color = Color(604041949)
    val palette67: Color = Color(4280756523L)
    val palette68: Color = Color(4294506744L)
    val palette69: Color = Color(4291869951L)
    val palette70: Color = Color(4291609308L)
    val palette71: Color = Color(4293900488L)
    val palette72: Color = Color(4284895396L)
    val palette73: Color = Color(4284636017L)
    val palette74: Color = Color(4286403168L)
    val palette75: Color = Color(4294309365L)
    val palette76: Color = Color(4280229663L)
    val palette77: Color = Color(4278235130L)
    val palette78: Color = Color(4281835519L)
    val palette79: Color = Color(4279571991L)
    val palette80: Color = Color(4278297855L)
    val palette81: Color = Color(1711383807)
    val palette82: Color = Color(4279176975L)
    val palette83: Color = Color(4281713644L)
    val palette84: Color = Color(4279769370L)
    val palette85: Color = Color(2568493338L)
    val palette86: Color = Color(4283816164L)
    val palette87: Color = Color(4284962303L)
    val palette88: Color = Color(4285953654L)
    val palette89: Color = Color(857858021)
    /**
     * palette61, palette84 and this entry hold one number, but the bar, panel and notice
     * backgrounds read only this one, so only an edit here reaches them.
     */
    val palette90: Color = Color(4279769370L)
    val palette91: Color = Color(4280740313L)
    val palette92: Color = Color(4280277740L)
    val palette93: Color = Color(4283816163L)
    val palette94: Color = Color(4285661051L)
    val palette95: Color = Color(4294937669L)
    val palette96: Color = Color(4293983300L)
    val palette97: Color = Color(4280264362L)
    val palette98: Color = Color(4291979539L)
    val palette99: Color = Color(4279409207L)
    val palette100: Color = Color(4280906191L)
    val palette101: Color = Color(4291505716L)
    val palette102: Color = Color(4281651711L)
    val palette103: Color = Color(4281216558L)
    val palette104: Color = Color(4294404453L)
    val palette105: Color = Color(4282154751L)
    val palette106: Color = Color(4294560836L)
    val palette107: Color = Color(4294940198L)
    val palette108: Color = Color(4280795974L)
    val palette109: Color = Color(440390863)
    val palette110: Color = Color(452421989)
    val palette111: Color = Color(440172287)
    val palette112: Color = Color(452578372)
    val palette113: Color = Color(452957734)
    val palette114: Color = Color(438813510)
    val palette115: Color = Color(4280079349L)
    val palette116: Color = Color(4278255615L)
    val palette117: Color = Color(4280558628L)
    val palette118: Color = Color(4282878207L)
    val palette119: Color = Color(4294901760L)
    val palette120: Color = Color(4279160298L)
    val palette121: Color = Color(4281084972L)
    val palette122: Color = Color(4288914339L)
    /** Border of an input field that holds an invalid value. */
    val paletteError: Color = Color(4294920522L)
    /** Border of an input field in its normal state. */
    val paletteBorder: Color = palette31
    /** Rounded progress bar: track and fill. */
    val progressTrackColor: Color = palette11
    /**
     * Shares palette105 with buttonEnabled, so the progress fill and the enabled submit fill
     * always match.
     */
    val progressColor: Color = palette105
    /** Labelled progress bar: label text, and the label of a failed item. */
    val labelTextColor: Color = palette09
    val errorTextColor: Color = paletteError
    /** Filled buttons: submit fill enabled and disabled, warning fill, label. */
    val buttonEnabled: Color = palette105
    val buttonDisabled: Color = palette111
    /**
     * Resolves through buttonDisabled to palette111, and must stay below buttonDisabled because of
     * the declaration-order rule.
     */
    val disabledButtonBackground: Color = buttonDisabled
    /**
     * Reuses the invalid-field border colour, so the warning fill follows any edit to
     * paletteError.
     */
    val warningButtonBackground: Color = paletteError
    val buttonText: Color = palette19
    val warningButtonText: Color = palette19
    /** Bottom sheets: button fills (primary, secondary, enabled, disabled, slider sheet). */
    val primaryButtonColor: Color = palette31
    val secondaryButtonColor: Color = palette33
    /**
     * palette31 backs seven roles in this object (paletteBorder, primaryButtonColor, this one,
     * sheetButton, cardBackground, buttonNormal and tooltipBackground); editing palette31 restyles
     * all of them at once.
     */
    val buttonEnableColor: Color = palette31
    /**
     * Same entry as the cancelButtonDisabled extension, so disabled sheet buttons and disabled
     * cancel buttons share one fill.
     */
    val buttonDisableColor: Color = palette32
    val sheetButton: Color = palette31
    val sheetButtonDisabled: Color = palette32
    /** Recording-end card: background, title and tip text, delete button fill. */
    val cardBackground: Color = palette31
    val primaryText: Color = palette19
    val secondaryText: Color = palette27
    val deleteButtonColor: Color = palette49
    /** The small round marker dot. */
    val dot: Color = palette01
    /** Label on a dark sheet button. */
    val buttonTextColor: Color = palette19
    val hintText: Color = palette26
    val barBackground: Color = palette90
    val buttonTextEnabled: Color = palette09
    /**
     * Unlike gradientStart, set from a literal rather than a palette entry, so palette edits never
     * reach it.
     */
    val gradientEnd: Color = Color(4282373119L)
    val gradientStart: Color = palette54
    val panelBackground: Color = palette90
    val textPrimary: Color = palette19
    /** Calorie home: food record sheet and bar-chart tooltip. */
    val accent: Color = palette36
    val buttonNormal: Color = palette31
    /**
     * Reads palette33 like secondaryButtonColor, so a pressed button and a secondary sheet button
     * share a fill.
     */
    val buttonPressed: Color = palette33
    val muted: Color = palette26
    val tooltipBackground: Color = palette31
    /** Speech hub translate pages. */
    val dividerLine: Color = palette26
    val gradientCenter: Color = palette42
    val noticeBackground: Color = palette90
    /**
     * palette09 also backs labelTextColor and buttonTextEnabled; palette18 holds the same number
     * as a separate field that none of these roles read.
     */
    val pageBackground: Color = palette09
    val timeTextColor: Color = palette26
    val twoWayGradientEnd: Color = palette40
    // Glasses speech guide: the layer under a blurred chat bubble.
    val dialogBlurBackground: Color = palette103
    // Glasses usage guide: the recognised query once final.
    val queryFinalTextColor: Color = palette19
    // Speech hub transcription screen: the player area under the content.
    val bottomAreaBackground: Color = palette11
}

package modelformat

import java.util.Locale

/** A model number as the four hex digits shown in error codes: 4865 becomes "1301". */
fun Int.toModelCode(): String = String.format(Locale.ROOT, "%04X", this)

package formatting

import java.util.Locale

/** A protocol code as upper-case hex, at least two digits (0x0119 -> "119", 6 -> "06"). */
fun formatCode(code: Int): String = String.format(Locale.ROOT, "%02X", code)

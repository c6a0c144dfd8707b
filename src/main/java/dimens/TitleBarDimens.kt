package dimens

import app.theme.SizeTokens

/** Least height of a home title bar, the height of its icon row. */
val titleBarHeight = SizeTokens.dpSize752

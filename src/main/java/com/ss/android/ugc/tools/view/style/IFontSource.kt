package com.ss.android.ugc.tools.view.style

/** Where styled views get their fonts from; the app may hand one in at launch. */
interface IFontSource

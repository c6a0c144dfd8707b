/*
 * Brand name parts: series, version number, its colour, version name.
 */
package com.xiaomi.pendant.bean

data class FilmWatermarkProductBean (
    var series: String?,
    var versionNumber: String?, //号码，eg：1S、14、14CE
    var versionNumberColor: String?,
    var versionName: String?
)

/*
 * Holds a filter's name, file path, id and intensity for FilterManager.
 */
package com.talnenor.solution.player.filter

data class FilterParam(val filterName: String,
                       val filterPath: String,
                       val filterId: String,
                       val intensity: Float)

/*
 * Holds the active experiment implementation, all defaults until inject replaces it; being
 * internal, other modules can change it only through inject.
 */
package com.ss.android.ugc.tools.performance

object PerformanceExperimentDependWrapper {
    internal var depend: IPerformanceExperimentDepend = object : IPerformanceExperimentDepend {}

    fun inject(depend: IPerformanceExperimentDepend) {
        this.depend = depend
    }
}

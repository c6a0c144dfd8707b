/*
 * The delegate is read once when this object first initializes, so inject must run before first
 * use.
 */
package com.ss.android.ugc.tools.performance

object PerformanceABGroup : IPerformanceExperimentDepend by PerformanceExperimentDependWrapper.depend

/*
 * Empty class that only inherits the AudioMetricsLiteConstants constants.
 */
package com.alroren.audiosdk.audiometrics;

@SuppressWarnings("all")
public class AudioMetricsLiteConstantsImpl implements AudioMetricsLiteConstants {
}

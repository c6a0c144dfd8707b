/*
 * Holds one mutable name and generically typed value for a custom event property.
 */
package com.xiaomi.aimiwear.sdk.aivs.onetrack

class CustomEventProperty<T>(var enName: String, var enValue: T)

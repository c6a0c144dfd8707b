/*
 * Base type that requires each subclass to supply a host and a path.
 */
package com.xiaomi.fitness.device.manager.cloud

abstract class BaseUrlData {
    abstract val host: String
    abstract val path: String
}

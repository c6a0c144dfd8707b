/*
 * Network connection states: none, Wi-Fi or mobile.
 */
package com.volcengine.effectone.base

enum class EONetType {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_MOBILE,
}

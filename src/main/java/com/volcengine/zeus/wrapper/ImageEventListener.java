/*
 * Empty final class: it declares no members, and no class can extend it.
 */
package com.volcengine.zeus.wrapper;

public final class ImageEventListener {
}

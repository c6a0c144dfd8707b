/*
 * Four locking modes: none, image, video, and plain Locking.
 */
package com.lannerex.supervision.library.alvaza.model.template;

public enum LockingType {
    LockingNone, LockingImage, LockingVideo, Locking
}

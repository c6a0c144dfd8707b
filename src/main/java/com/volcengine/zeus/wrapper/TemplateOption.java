/*
 * Final class with no declared fields or methods, so its instances hold no state.
 */
package com.volcengine.zeus.wrapper;

public final class TemplateOption {
}

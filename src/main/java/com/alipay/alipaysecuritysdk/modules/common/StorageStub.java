/*
 * Declares an empty class with no fields or methods.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public class StorageStub {
}

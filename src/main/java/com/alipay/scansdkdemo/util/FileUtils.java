/*
 * Declares an empty utility class with no fields or methods.
 */
package com.alipay.scansdkdemo.util;

public class FileUtils {

}

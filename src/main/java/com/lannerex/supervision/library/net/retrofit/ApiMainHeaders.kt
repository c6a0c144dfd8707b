/*
 * Open, mutable map from string header names to string values.
 */
package com.lannerex.supervision.library.net.retrofit

open class ApiMainHeaders : HashMap<String,String>()

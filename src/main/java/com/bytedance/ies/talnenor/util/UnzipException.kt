package com.bytedance.ies.talnenor.util

class UnzipException(message: String) : Exception(message)

// Stand-in for the effect SDK's app and zip helper objects (closed SDK); EOUtils hands them out.
package com.volcengine.effectone.utils

object AppUtil

object ZipUtil

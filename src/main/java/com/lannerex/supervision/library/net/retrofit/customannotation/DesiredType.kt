package com.lannerex.supervision.library.net.retrofit.customannotation

/**
 *@FileName     : DesiredType
 *@description  : Convert Type
 */
enum class DesiredType {
    /**
     * Which converter parses a response; selected per call through RequestConvertType.
     */
    STRING, XML
}

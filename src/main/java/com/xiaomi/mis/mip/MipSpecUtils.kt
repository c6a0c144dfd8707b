/*
 * Derives dotted identifier strings from MIP spec messages and classifies message type codes by
 * sending side. getIds picks the payload that matches the numeric type, reads the module, service
 * and property, action or event ids of each entry, and formats them through formatId at the
 * requested depth. The two is-from checks are plain membership tests over fixed type codes.
 */
package com.xiaomi.mis.mip

import com.xiaomi.mis.mip.proto.nano.MipSpecProto

object MipSpecUtils {

    @JvmStatic
    fun formatId(moduleIid: Int, serviceIID: Int, methodIID: Int, deepLevel: Int): String {
        return when (deepLevel) {
            3 -> "${moduleIid}.${serviceIID}.${methodIID}"
            2 -> "${moduleIid}.${serviceIID}"
            1 -> "${moduleIid}"
            else -> "${moduleIid}.${serviceIID}.${methodIID}"
        }
    }

    @JvmStatic
    fun getIds(mipSpec: MipSpecProto.MipSpec, deepLevel: Int) : Set<String>{
        // A set, so entries that collapse to the same string at a shallow depth, such as two
        // properties of one service at depth 2, appear once.
        val results = mutableSetOf<String>()
        // Codes that share a payload are handled together; a type with no branch here, including
        // 21 to 28, or a missing payload yields an empty set.
        when (mipSpec.type) {
            1 -> {
                mipSpec.getPropertiesReq?.getPropertyReq?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            2 -> {
                mipSpec.getPropertiesRsp?.getPropertyRsp?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            3, 4 -> {
                mipSpec.setPropertiesReq?.setPropertyReq?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            5 -> {
                mipSpec.setPropertiesRsp?.setPropertyRsp?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            6, 7 -> {
                mipSpec.propertiesChangedInd?.propertyChangedInd?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            8 -> {
                mipSpec.propertiesChangedCnf?.propertyChangedCnf?.forEach {
                    results.add(formatId(it.miid, it.siid, it.piid, deepLevel))
                }
            }
            // Action and event messages carry a single item, so these branches add at most one id.
            9, 10 -> {
                mipSpec.actionReq?.let {
                    results.add(formatId(it.miid, it.siid, it.aiid, deepLevel))
                }
            }
            11 -> {
                mipSpec.actionRsp?.let {
                    results.add(formatId(it.miid, it.siid, it.aiid, deepLevel))
                }
            }
            12, 13 -> {
                mipSpec.eventOccuredInd?.let {
                    results.add(formatId(it.miid, it.siid, it.eiid, deepLevel))
                }
            }
            14 -> {
                mipSpec.eventOccuredCnf?.let {
                    results.add(formatId(it.miid, it.siid, it.eiid, deepLevel))
                }
            }
        }
        return results
    }

    @JvmStatic
    fun isFromControllee(specType: Int): Boolean {
        return specType == 2 || // getPropertiesRsp
                specType == 22 ||
                specType == 24 ||
                specType == 26 ||
                specType == 28 ||
                specType == 5 || // setPropertiesRsp
                specType == 6 || // propertiesChangedInd
                specType == 7 || // propertiesChangedInd
                specType == 11 || // actionRsp
                specType == 12 || // eventOccuredInd
                specType == 13 // eventOccuredInd
    }

    @JvmStatic
    fun isFromController(specType: Int): Boolean {
        return specType == 1 || // getPropertiesReq
                specType == 14 || // eventOccuredCnf
                specType == 21 ||
                specType == 23 ||
                specType == 25 ||
                specType == 27 ||
                specType == 3 || // setPropertiesReq
                specType == 4 || // setPropertiesReq
                specType == 8 || // propertiesChangedCnf
                specType == 9 || // actionReq
                specType == 10 // actionReq
    }

}

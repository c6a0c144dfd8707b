/*
 * Earphone battery levels as device context; the case level may be null.
 */
package com.xiaomi.ai.wear.spec.device

data class EarphoneElectricityContext(
    val leftElectricity: Int,
    val rightElectricity: Int,
    val caseElectricity: Int?  // 可能拿不到充电仓的电量
) : DeviceContext

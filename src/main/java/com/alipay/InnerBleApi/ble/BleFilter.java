/*
 * Holds the criteria BleScanner applies to a scan: service UUIDs, UUID prefixes, name prefixes and
 * an RSSI threshold, plus whether the platform applies them. When both are set, exact UUIDs take
 * precedence over prefixes.
 */
package com.alipay.InnerBleApi.ble;

import java.util.List;
import java.util.UUID;

public class BleFilter {
    public int minRssiFilter;// 信号强度过滤，小于0时生效，仅对非系统过滤生效

    public boolean systemFilter;// 是否走Android系统设备特征过滤，默认false

    public List<UUID> serviceUUIDs;// 特征值UUID列表，可为null无效

    public List<String> serviceUUIDsPrefix;// 特征值UUID前缀列表，可为null无效
    
    public List<String> namePrefix;// 设备名称前缀列表，可为null无效
    
    public int eliminationTime;
    
    @Override
    public String toString() {
        return "BleFilter{" +
                "serviceUUIDs=" + serviceUUIDs +
                ", serviceUUIDsPrefix=" + serviceUUIDsPrefix +
                ", namePrefix=" + namePrefix +
                ", systemFilter=" + systemFilter +
                ", minRssiFilter=" + minRssiFilter +
                '}';
    }
}

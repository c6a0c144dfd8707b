/*
 * Stores advertising settings for a beacon and exposes them through IBeaconData, while subclasses
 * supply the payload bytes and manufacturer code. Static helpers convert numbers to and from
 * big-endian byte arrays, reverse buffers, and swap the bytes of a short.
 */
package com.alipay.InnerBleApi.ble;

import android.os.ParcelUuid;

import java.util.UUID;

public abstract class Beacon implements IBeaconData {
    @SuppressWarnings("unused")
	private byte sceneType;

    /*** 用于标识beacon类型 **/
    @SuppressWarnings("unused")
	private String beaconType = null;

    @SuppressWarnings("unused")
	private byte lightCode;

    @SuppressWarnings("unused")
	private boolean connectable;

    protected String serviceUUID;

    @SuppressWarnings("unused")
	protected int major;

    @SuppressWarnings("unused")
	protected int minor;

    /**
     * Null until set, and the getter returns the null unchanged.
     */
    protected Integer txPower = null;

    protected Integer advertiseMode = null;
    
    private boolean isStarted;

    @Override
    public abstract byte[] getServiceData();
    @Override
    public abstract byte[] getManufactureData();
    @Override
    public abstract short getManufacturer();

    /**
     * Writes value most significant byte first: 0x1234 with byteCount 2 gives {0x12, 0x34}. Above
     * 2, the short is sign-extended, so the extra leading bytes are 0xFF for negative values.
     */
    protected static byte[] asBytes(short value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < bytes.length; i++) {
            int pos = byteCount - 1 - i;
            int shift = pos * 8;
            bytes[i] = (byte) (value >> shift);
        }
        return bytes;
    }

    /**
     * byte数组转换为无符号的int
     */
    public static int bytes3ToUnsignedInt(byte[] bytes) {
        if (bytes == null || bytes.length != 3) {
            return 0;
        }
        int value = 0;
        // Masking with 0xFF prevents sign extension: {0x01, 0x02, 0x03} gives 66051, and {0xFF,
        // 0xFF, 0xFF} gives 16777215.
        value |= (bytes[0] & 0xFF) << 16;
        value |= (bytes[1] & 0xFF) << 8;
        value |= (bytes[2] & 0xFF);
        return value;
    }

    public static byte[] intTo3Bytes(int value) {
        // Values outside 0..16777215 do not fit in three bytes and give null. Otherwise the result
        // is the inverse of bytes3ToUnsignedInt.
        if (value < 0 || value > 0xFFFFFF) {
            return null;
        }
        byte[] bytes = new byte[3];
        bytes[0] = (byte) ((value >> 16) & 0xFF);
        bytes[1] = (byte) ((value >> 8) & 0xFF);
        bytes[2] = (byte) (value & 0xFF);
        return bytes;
    }

    /**
     * Returns a reversed copy and leaves the input unchanged.
     */
    protected static byte[] turnBuffer(byte[] temp) {
        byte[] rv = new byte[temp.length];
        for (int i = 0; i < temp.length; i++) {
            rv[temp.length - i - 1] = temp[i];
        }
        return rv;
    }

    /**
     * Swaps the two bytes, so 0x1234 becomes 0x3412. The low byte is masked so that it adds
     * without sign extension.
     */
    protected static short turnShort(short number) {
        byte[] bts = Beacon.asBytes(number, 2);
        return (short) ((bts[1] << 8) + (bts[0] & 0xFF));
    }

    @Override
    public ParcelUuid getParcelServiceUUID() {
        // A malformed string makes UUID.fromString throw.
        return serviceUUID == null ? null : new ParcelUuid(UUID.fromString(serviceUUID));
    }

    public void setSceneType(byte sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public byte getSceneType() {
        return sceneType;
    }

    @Override
    public Integer getAdvertiseMode() {
        return advertiseMode;
    }

    @Override
    public boolean isConnectable() {
        return connectable;
    }

    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public void setLightCode(byte lightCode) {
        this.lightCode = lightCode;
    }

    public byte getLightCode() {
        return lightCode;
    }

    @Override
    public Integer getTxPower() {
        return txPower;
    }

    public void setTxPower(Integer txPower) {
        this.txPower = txPower;
    }

    public void setAdvertiseMode(Integer advertiseMode) {
        this.advertiseMode = advertiseMode;
    }

    public void setBeaconType(String beaconType) {
        this.beaconType = beaconType;
    }

    public String getBeaconType() {
        return beaconType;
    }
    
    public int getMinor() {
        return minor;
    }
    
    public void setMinor(int minor) {
        this.minor = minor;
    }
    
    public int getMajor() {
        return major;
    }
    
    public void setMajor(int major) {
        this.major = major;
    }
    
    @Override
    public String getServiceUUID() {
        return serviceUUID;
    }
    
    public void setServiceUUID(String uuid) {
        serviceUUID = uuid;
    }
    
    /**
     * Only flips isStarted; nothing is advertised or stopped here.
     */
    void start() {
        isStarted = true;
    }

    void stop() {
        isStarted = false;
    }

    boolean isStarted() {
        return isStarted;
    }
}

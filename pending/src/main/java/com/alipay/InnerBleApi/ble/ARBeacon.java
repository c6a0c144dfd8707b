package com.alipay.InnerBleApi.ble;

import android.os.ParcelUuid;
import android.util.Base64;

import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

import java.util.Arrays;

public class ARBeacon extends Beacon {
	
	private static final String TAG = "[AR][ARBeacon]";

    private int manufactureId;
    private byte[] manufacturerData;
    private byte[] serviceData;

    private String bleToke;
    /**
     * getVersion and getScene return these defaults, because neither builder assigns them; the
     * builders write their values into the payload and the manufacturer id instead.
     */
    private int version = 5;
    private int scene = 4;

    public ARBeacon(byte[] serviceData) {
        this.serviceData = serviceData;
    }

    public ARBeacon(int manufacture, byte[] manufactureData) {
        this.manufactureId = manufacture;
        this.manufacturerData = manufactureData;
    }

    @Override
    public final short getManufacturer() {
        return 0;
    }

    @Override
    public byte[] getManufactureData() {
        return manufacturerData;
    }

    @Override
    public int getManufactureId() {
        return this.manufactureId;
    }

    @Override
    public ParcelUuid getParcelServiceUUID() {
        return ParcelUuid.fromString(serviceUUID);
    }

    @Override
    public byte[] getServiceData() {
        return serviceData;
    }

    public int getVersion() {
        return version;
    }

    public int getScene() {
        return scene;
    }

    public String getBleToke() {
        return bleToke;
    }

    public static ARBeacon buildV1(int scene, byte lightCode, String bleToken, int flag) {
        byte[] data = new byte[23];
        // Scene 2 gives 6*10+4 = 64, and any other scene gives 5*10+4 = 54.
        int version = (scene == 2 ? 6 : 5) * 10 + 4;//版本号，作为 manufactureId 使用

        data[0] = 0x41;
        data[1] = 0x00;
        data[2] = 0x00;

        data[3] = (byte) scene;

        //version
        data[4] = 0x00;
        data[5] = 0x01;

        //scene
        data[6] = 0x01;

        //bleUrlCodeFormat
        data[7] = 0x01;

        //bleUrlCodeType
        data[8] = 0x11;

        data[9] = 0x00;

        //lightCode
        data[10] = lightCode;

        // Without a token, bytes 11 to 19 stay zero.
        if (bleToken != null && bleToken.length() > 0) {
            try {
                // Flag 1 takes the token's raw bytes, and any other flag Base64-decodes it first.
                // Exactly 9 bytes go to offsets 11 to 19. If fewer are available, arraycopy throws
                // before copying, the catch logs it, and those bytes stay zero.
                if (flag == 1) {
                    byte[] rawData = bleToken.getBytes();
                    if (rawData != null) {
                        System.arraycopy(rawData, 0, data, 11, 9);
                    }
                } else {
                    //Base64 解码后的 token 从 offset 11 开始填充
                    byte[] bleTokenData = android.util.Base64.decode(bleToken, android.util.Base64.NO_PADDING);
                    if (bleTokenData != null) {
                        System.arraycopy(bleTokenData, 0, data, 11, 9);
                    }
                }
            } catch (Throwable t) {
				LocalLogUtils.e(TAG, "buildV1 error", t);
            }
        }

        //scene 为 2 时，offset 3 起的 17 个字节用 token 做混淆加密
        byte[] beforeEncryptData = Arrays.copyOfRange(data, 3, data.length - 3);
		try {
			if (scene == 2) {
				byte[] keyData = null;
				if (flag == 1) {
					keyData = bleToken.getBytes();
				} else {
					keyData = android.util.Base64.decode(bleToken, android.util.Base64.NO_PADDING);
				}
				byte[] afterEncryptData = StringUtils.obfuscate(beforeEncryptData, keyData);
				//加密后，替换原数组
				System.arraycopy(afterEncryptData, 0, data, 3, 17);
			}
		} catch (Throwable t) {
			LocalLogUtils.e(TAG, "buildV1 error", t);
		}

        LocalLogUtils.i(TAG, "[TEST]开启广播： bleScene=" + scene + ", lightDeCode=" + lightCode + ", manufactureId=" + version + ", manufactureData=" + StringUtils.encodeHexString(data) + ", bleToken=" + bleToken);
        ARBeacon beacon = new ARBeacon(version, data);
        beacon.setBeaconType("V1");
        return beacon;
    }

    /**
     * Precondition: appStateDeviceId is non-null and at most 19 bytes, because it is copied to
     * offset 4 outside any try. The scene only picks the manufacturer id (64 or 54) and is not
     * written into the payload.
     */
    public static ARBeacon buildV2(int scene, byte[] appStateDeviceId) {
        byte[] data = new byte[23];
        int version = (scene == 2 ? 6 : 5) * 10 + 4;//版本号，作为 manufactureId 使用

        data[0] = 0x41;
        data[1] = 0x00;
        data[2] = 0x00;

        data[3] = 0x00;

        //存储deviceId
        System.arraycopy(appStateDeviceId, 0, data, 4, appStateDeviceId.length);

        LocalLogUtils.i(TAG, "[TEST]开启广播： bleScene=" + scene + ", manufactureId=" + version + ", manufactureData=" + StringUtils.encodeHexString(data) + ", deviceUniqueId=" + StringUtils.encodeHexString(appStateDeviceId));
        ARBeacon beacon = new ARBeacon(version, data);
        beacon.setBeaconType("V1");
        return beacon;
    }
}

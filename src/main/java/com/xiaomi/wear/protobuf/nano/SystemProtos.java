/*
 * Defines the protocol-buffer nano messages for a device system channel. System is the envelope:
 * its optional sub-messages and int fields, numbered 1 to 26, carry status, alert, setting, Wi-Fi,
 * OTA, time and guide payloads. Every class follows one cycle: the constructor calls clear to
 * install defaults, and callers fill public fields or chained setters. MessageNano.toByteArray
 * then sizes the tree through computeSerializedSize before calling writeTo, and parseFrom feeds
 * bytes into mergeFrom, which dispatches on each wire tag. Singular fields left at zero, false or
 * null, and most strings left empty, count as absent and are not written, so the has methods
 * cannot tell an explicit default from a missing field. Tags that no case matches are kept by the
 * ExtendableMessageNano base and written back after the known fields.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Wear protocol messages (SystemProtos), in the form of the other nano message classes of this package. */
public interface SystemProtos {

    /**
     * Envelope message. Each field holds one kind of payload under its own field number, and
     * writeTo, computeSerializedSize and mergeFrom must agree on those numbers. prepareOtaResponse
     * is field 26 even though it is declared next to prepareOtaRequest, which is field 16. Nothing
     * here stops several payloads from being set at once; every non-null or non-zero one is
     * written, in field-number order.
     */
    public static final class System extends ExtendableMessageNano<System> {
        /**
         * Shared zero-length array, built on the first call to emptyArray and returned to every
         * later caller. The field is volatile, so a thread that sees it non-null also sees the
         * finished array.
         */
        private static volatile System[] _emptyArray;
        public DeviceStatus deviceStatus;
        public DeviceInfo deviceInfo;
        public AlertStatus alertStatus;
        public SystemSetting systemSetting;
        public SystemSetting.Request systemSettingRequest;
        public WiFiConfig wifiConfig;
        public WiFiConfig.Result wifiConfigResult;
        public WiFiConfig.List wifiConfigList;
        public WiFiConfig.ScanRequest wifiScanRequest;
        public WiFiConfig.ScanResponse wifiScanResponse;
        public WiFiP2P wifiP2P;
        public WiFiP2P.Result wifiP2PResult;
        public WiFiAP wifiAp;
        public WiFiAP.Result wifiApResult;
        public DeviceName deviceName;
        public PrepareOta.Request prepareOtaRequest;
        public PrepareOta.Response prepareOtaResponse;
        public SystemTime systemTime;
        /**
         * Field 18, a plain varint. 0 is both the default and the signal to leave the field off
         * the wire, so a reset mode of 0 can never be sent explicitly; the receiver reads it as
         * absent.
         */
        public int resetMode;
        public UsageGuide usageGuide;
        public DeviceStatus.Battery batteryStatus;
        public BasicStatus reportBasicStatus;
        public OtaProgress otaProgress;
        public UsageGuide.Feedback guideFeedback;
        /**
         * Field 24, int32, with the same zero-means-absent rule as resetMode.
         */
        public int reportDataResult;
        /**
         * Field 25, int32. It is read and written under the same rule, so a wear status of 0 and
         * an unset one produce identical bytes.
         */
        public int wearStatus;

        /**
         * Installing the defaults through clear keeps construction and reuse on one path, so a
         * fresh instance and a cleared one cannot be told apart.
         */
        public System() {
            clear();
        }

        /**
         * Double-checked locking. The unsynchronized null test keeps later calls lock-free, and
         * the second test inside the lock stops two racing threads from each publishing a
         * different array. InternalNano.LAZY_INIT_LOCK is the library's shared lock object, so
         * every message class in the process serializes this first initialization on it.
         */
        public static System[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new System[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array as one System. MessageNano.mergeFrom raises
         * InvalidProtocolBufferNanoException for truncated or malformed input. An empty array
         * yields an instance holding every default, because readTag reports the end of input at
         * once.
         */
        public static System parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new System(), data);
        }

        /**
         * Reads from the stream's current position until readTag returns 0 (end of the buffer or
         * of a pushed limit) or an end-group tag stops the loop. The caller's stream is left just
         * past the consumed bytes.
         */
        public static System parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new System().mergeFrom(input);
        }

        /**
         * Returns this, so a caller can clear and refill in one chain. Each message field goes
         * back to null rather than to an empty instance; that is what lets writeTo skip it and the
         * has methods report false.
         */
        public System clear() {
            this.deviceStatus = null;
            this.deviceInfo = null;
            this.alertStatus = null;
            this.systemSetting = null;
            this.systemSettingRequest = null;
            this.wifiConfig = null;
            this.wifiConfigResult = null;
            this.wifiConfigList = null;
            this.wifiScanRequest = null;
            this.wifiScanResponse = null;
            this.wifiP2P = null;
            this.wifiP2PResult = null;
            this.wifiAp = null;
            this.wifiApResult = null;
            this.deviceName = null;
            this.prepareOtaRequest = null;
            this.systemTime = null;
            this.resetMode = 0;
            this.usageGuide = null;
            this.batteryStatus = null;
            this.reportBasicStatus = null;
            this.otaProgress = null;
            this.guideFeedback = null;
            this.reportDataResult = 0;
            this.wearStatus = 0;
            this.prepareOtaResponse = null;
            // Dropping unknownFieldData discards fields kept from an earlier parse. Without this,
            // a cleared message would still re-serialize tags that this class does not know.
            this.unknownFieldData = null;
            // A cached size of -1 makes getCachedSize recompute before use. A leftover value here
            // would let an enclosing message's writeMessage emit a length prefix that no longer
            // matches this message's bytes.
            this.cachedSize = -1;
            return this;
        }

        public DeviceStatus getDeviceStatus() {
            return this.deviceStatus;
        }

        /**
         * Stores the reference as given, without copying, so later edits to value show up when
         * this System is written. Passing null drops field 1 (tag 10) from the output.
         */
        public System setDeviceStatus(DeviceStatus value) {
            this.deviceStatus = value;
            return this;
        }

        /**
         * Presence of a message field is simply non-null. An empty DeviceStatus that has been set
         * still counts and is written as 2 bytes: tag 10 and a zero length.
         */
        public boolean hasDeviceStatus() {
            return this.deviceStatus != null;
        }

        public DeviceInfo getDeviceInfo() {
            return this.deviceInfo;
        }

        /**
         * Field 2, tag 18. Like every setter here it returns this for chaining and leaves
         * cachedSize alone; the size pass of toByteArray recomputes the size before writing.
         */
        public System setDeviceInfo(DeviceInfo value) {
            this.deviceInfo = value;
            return this;
        }

        public boolean hasDeviceInfo() {
            return this.deviceInfo != null;
        }

        public AlertStatus getAlertStatus() {
            return this.alertStatus;
        }

        /**
         * Field 3, tag 26; the AlertStatus is held by reference and serialized in full whenever it
         * is non-null.
         */
        public System setAlertStatus(AlertStatus value) {
            this.alertStatus = value;
            return this;
        }

        public boolean hasAlertStatus() {
            return this.alertStatus != null;
        }

        public SystemSetting getSystemSetting() {
            return this.systemSetting;
        }

        /**
         * Field 4, tag 34. This is independent of systemSettingRequest at field 5: both may be set
         * and both are then written.
         */
        public System setSystemSetting(SystemSetting value) {
            this.systemSetting = value;
            return this;
        }

        public boolean hasSystemSetting() {
            return this.systemSetting != null;
        }

        public SystemSetting.Request getSystemSettingRequest() {
            return this.systemSettingRequest;
        }

        /**
         * Field 5, tag 42; a SystemSetting.Request, not a SystemSetting, so its single items value
         * is all that travels.
         */
        public System setSystemSettingRequest(SystemSetting.Request value) {
            this.systemSettingRequest = value;
            return this;
        }

        public boolean hasSystemSettingRequest() {
            return this.systemSettingRequest != null;
        }

        /**
         * Returns the live instance, not a copy; editing it changes what this System will
         * serialize.
         */
        public WiFiConfig getWifiConfig() {
            return this.wifiConfig;
        }

        /**
         * Field 6, tag 50, holding one WiFiConfig entry. Lists of entries travel separately in
         * field 8.
         */
        public System setWifiConfig(WiFiConfig value) {
            this.wifiConfig = value;
            return this;
        }

        public boolean hasWifiConfig() {
            return this.wifiConfig != null;
        }

        public WiFiConfig.Result getWifiConfigResult() {
            return this.wifiConfigResult;
        }

        /**
         * Field 7, tag 58.
         */
        public System setWifiConfigResult(WiFiConfig.Result value) {
            this.wifiConfigResult = value;
            return this;
        }

        public boolean hasWifiConfigResult() {
            return this.wifiConfigResult != null;
        }

        public WiFiConfig.List getWifiConfigList() {
            return this.wifiConfigList;
        }

        /**
         * Field 8, tag 66; the List carries its own repeated WiFiConfig entries and saved flags.
         */
        public System setWifiConfigList(WiFiConfig.List value) {
            this.wifiConfigList = value;
            return this;
        }

        public boolean hasWifiConfigList() {
            return this.wifiConfigList != null;
        }

        public WiFiConfig.ScanRequest getWifiScanRequest() {
            return this.wifiScanRequest;
        }

        /**
         * Field 9, tag 74.
         */
        public System setWifiScanRequest(WiFiConfig.ScanRequest value) {
            this.wifiScanRequest = value;
            return this;
        }

        public boolean hasWifiScanRequest() {
            return this.wifiScanRequest != null;
        }

        public WiFiConfig.ScanResponse getWifiScanResponse() {
            return this.wifiScanResponse;
        }

        /**
         * Field 10, tag 82.
         */
        public System setWifiScanResponse(WiFiConfig.ScanResponse value) {
            this.wifiScanResponse = value;
            return this;
        }

        public boolean hasWifiScanResponse() {
            return this.wifiScanResponse != null;
        }

        public WiFiP2P getWifiP2P() {
            return this.wifiP2P;
        }

        /**
         * Field 11, tag 90.
         */
        public System setWifiP2P(WiFiP2P value) {
            this.wifiP2P = value;
            return this;
        }

        public boolean hasWifiP2P() {
            return this.wifiP2P != null;
        }

        public WiFiP2P.Result getWifiP2PResult() {
            return this.wifiP2PResult;
        }

        /**
         * Field 12, tag 98.
         */
        public System setWifiP2PResult(WiFiP2P.Result value) {
            this.wifiP2PResult = value;
            return this;
        }

        public boolean hasWifiP2PResult() {
            return this.wifiP2PResult != null;
        }

        public WiFiAP getWifiAp() {
            return this.wifiAp;
        }

        /**
         * Field 13, tag 106. From here on, tags for fields 16 and above exceed 127 and take two
         * varint bytes.
         */
        public System setWifiAp(WiFiAP value) {
            this.wifiAp = value;
            return this;
        }

        public boolean hasWifiAp() {
            return this.wifiAp != null;
        }

        public WiFiAP.Result getWifiApResult() {
            return this.wifiApResult;
        }

        /**
         * Field 14, tag 114.
         */
        public System setWifiApResult(WiFiAP.Result value) {
            this.wifiApResult = value;
            return this;
        }

        public boolean hasWifiApResult() {
            return this.wifiApResult != null;
        }

        public DeviceName getDeviceName() {
            return this.deviceName;
        }

        /**
         * Field 15, tag 122, the last field whose tag fits in one varint byte.
         */
        public System setDeviceName(DeviceName value) {
            this.deviceName = value;
            return this;
        }

        public boolean hasDeviceName() {
            return this.deviceName != null;
        }

        public PrepareOta.Request getPrepareOtaRequest() {
            return this.prepareOtaRequest;
        }

        /**
         * Field 16, tag 130. This is the first two-byte tag, so this payload costs one byte more
         * in overhead than the fields above.
         */
        public System setPrepareOtaRequest(PrepareOta.Request value) {
            this.prepareOtaRequest = value;
            return this;
        }

        public boolean hasPrepareOtaRequest() {
            return this.prepareOtaRequest != null;
        }

        public SystemTime getSystemTime() {
            return this.systemTime;
        }

        /**
         * Field 17, tag 138.
         */
        public System setSystemTime(SystemTime value) {
            this.systemTime = value;
            return this;
        }

        public boolean hasSystemTime() {
            return this.systemTime != null;
        }

        public int getResetMode() {
            return this.resetMode;
        }

        /**
         * Field 18, tag 144, varint. Setting 0 is the same as clearing the field.
         */
        public System setResetMode(int value) {
            this.resetMode = value;
            return this;
        }

        /**
         * Returns false both when the field was never set and when it was set to 0, because 0 is
         * the wire default; any other value, such as 7, gives true.
         */
        public boolean hasResetMode() {
            return this.resetMode != 0;
        }

        public UsageGuide getUsageGuide() {
            return this.usageGuide;
        }

        /**
         * Field 19, tag 154.
         */
        public System setUsageGuide(UsageGuide value) {
            this.usageGuide = value;
            return this;
        }

        public boolean hasUsageGuide() {
            return this.usageGuide != null;
        }

        public DeviceStatus.Battery getBatteryStatus() {
            return this.batteryStatus;
        }

        /**
         * Field 20, tag 162. This uses DeviceStatus.Battery, the same type DeviceStatus wraps at
         * its own field 1.
         */
        public System setBatteryStatus(DeviceStatus.Battery value) {
            this.batteryStatus = value;
            return this;
        }

        public boolean hasBatteryStatus() {
            return this.batteryStatus != null;
        }

        public BasicStatus getReportBasicStatus() {
            return this.reportBasicStatus;
        }

        /**
         * Field 21, tag 170.
         */
        public System setReportBasicStatus(BasicStatus value) {
            this.reportBasicStatus = value;
            return this;
        }

        public boolean hasReportBasicStatus() {
            return this.reportBasicStatus != null;
        }

        public OtaProgress getOtaProgress() {
            return this.otaProgress;
        }

        /**
         * Field 22, tag 178. OtaProgress exposes only public fields, so its contents are filled
         * directly on the instance passed here.
         */
        public System setOtaProgress(OtaProgress value) {
            this.otaProgress = value;
            return this;
        }

        public boolean hasOtaProgress() {
            return this.otaProgress != null;
        }

        public UsageGuide.Feedback getGuideFeedback() {
            return this.guideFeedback;
        }

        /**
         * Field 23, tag 186; a UsageGuide.Feedback, separate from the UsageGuide at field 19.
         */
        public System setGuideFeedback(UsageGuide.Feedback value) {
            this.guideFeedback = value;
            return this;
        }

        public boolean hasGuideFeedback() {
            return this.guideFeedback != null;
        }

        public int getReportDataResult() {
            return this.reportDataResult;
        }

        /**
         * Field 24, tag 192, varint.
         */
        public System setReportDataResult(int value) {
            this.reportDataResult = value;
            return this;
        }

        /**
         * Zero test, like hasResetMode: a result code of 0 cannot be told apart from no result.
         */
        public boolean hasReportDataResult() {
            return this.reportDataResult != 0;
        }

        public int getWearStatus() {
            return this.wearStatus;
        }

        /**
         * Field 25, tag 200, varint.
         */
        public System setWearStatus(int value) {
            this.wearStatus = value;
            return this;
        }

        public boolean hasWearStatus() {
            return this.wearStatus != 0;
        }

        /**
         * Writes the known fields in ascending field-number order, then super.writeTo appends the
         * kept unknown fields. Each test here must mirror the one in computeSerializedSize. A
         * field written but not counted, or counted but not written, makes the length prefix of an
         * enclosing message disagree with the bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeMessage emits tag 10 (field 1, wire type 2), then the nested size as a varint,
            // then the nested body. The size is taken from the nested message's cache, which the
            // sizing pass of MessageNano.toByteArray refreshes just before writeTo runs.
            if (this.deviceStatus != null) output.writeMessage(1, this.deviceStatus);
            if (this.deviceInfo != null) output.writeMessage(2, this.deviceInfo);
            if (this.alertStatus != null) output.writeMessage(3, this.alertStatus);
            if (this.systemSetting != null) output.writeMessage(4, this.systemSetting);
            if (this.systemSettingRequest != null) output.writeMessage(5, this.systemSettingRequest);
            if (this.wifiConfig != null) output.writeMessage(6, this.wifiConfig);
            if (this.wifiConfigResult != null) output.writeMessage(7, this.wifiConfigResult);
            if (this.wifiConfigList != null) output.writeMessage(8, this.wifiConfigList);
            if (this.wifiScanRequest != null) output.writeMessage(9, this.wifiScanRequest);
            if (this.wifiScanResponse != null) output.writeMessage(10, this.wifiScanResponse);
            if (this.wifiP2P != null) output.writeMessage(11, this.wifiP2P);
            if (this.wifiP2PResult != null) output.writeMessage(12, this.wifiP2PResult);
            if (this.wifiAp != null) output.writeMessage(13, this.wifiAp);
            if (this.wifiApResult != null) output.writeMessage(14, this.wifiApResult);
            if (this.deviceName != null) output.writeMessage(15, this.deviceName);
            // Fields 16 and above have tags of 128 or more (here 16*8+2 = 130), so each such tag
            // occupies two varint bytes instead of one.
            if (this.prepareOtaRequest != null) output.writeMessage(16, this.prepareOtaRequest);
            if (this.systemTime != null) output.writeMessage(17, this.systemTime);
            // Written as int32. resetMode 3 costs the two-byte tag 144 plus one value byte, 3
            // bytes in all, while any negative value is sign-extended to a 10-byte varint.
            if (this.resetMode != 0) output.writeInt32(18, this.resetMode);
            if (this.usageGuide != null) output.writeMessage(19, this.usageGuide);
            if (this.batteryStatus != null) output.writeMessage(20, this.batteryStatus);
            if (this.reportBasicStatus != null) output.writeMessage(21, this.reportBasicStatus);
            if (this.otaProgress != null) output.writeMessage(22, this.otaProgress);
            if (this.guideFeedback != null) output.writeMessage(23, this.guideFeedback);
            if (this.reportDataResult != 0) output.writeInt32(24, this.reportDataResult);
            if (this.wearStatus != 0) output.writeInt32(25, this.wearStatus);
            // Field 26 goes out last because output follows field numbers, not the order in which
            // fields are declared or cleared.
            if (this.prepareOtaResponse != null) output.writeMessage(26, this.prepareOtaResponse);
            // Kept unknown fields are appended after every known field, so a round trip can move
            // them relative to where they appeared in the input.
            super.writeTo(output);
        }

        /**
         * Size of this message's body, excluding its own tag and length prefix. super counts the
         * kept unknown fields, and each present field adds its tag size plus payload size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: a System carrying only a deviceStatus whose battery has capacity 80.
            // Battery is tag 8 plus the byte 80, 2 bytes. DeviceStatus adds tag 10 and length 2,
            // giving 4. System adds tag 10 and length 4, giving 6.
            if (this.deviceStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.deviceStatus);
            // computeMessageSize calls the nested message's getSerializedSize, so this pass also
            // refreshes every nested cachedSize that writeTo reads afterwards.
            if (this.deviceInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
            if (this.alertStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.alertStatus);
            if (this.systemSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.systemSetting);
            if (this.systemSettingRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.systemSettingRequest);
            if (this.wifiConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.wifiConfig);
            if (this.wifiConfigResult != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.wifiConfigResult);
            if (this.wifiConfigList != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.wifiConfigList);
            if (this.wifiScanRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.wifiScanRequest);
            if (this.wifiScanResponse != null) size += CodedOutputByteBufferNano.computeMessageSize(10, this.wifiScanResponse);
            if (this.wifiP2P != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.wifiP2P);
            if (this.wifiP2PResult != null) size += CodedOutputByteBufferNano.computeMessageSize(12, this.wifiP2PResult);
            if (this.wifiAp != null) size += CodedOutputByteBufferNano.computeMessageSize(13, this.wifiAp);
            if (this.wifiApResult != null) size += CodedOutputByteBufferNano.computeMessageSize(14, this.wifiApResult);
            if (this.deviceName != null) size += CodedOutputByteBufferNano.computeMessageSize(15, this.deviceName);
            if (this.prepareOtaRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(16, this.prepareOtaRequest);
            if (this.systemTime != null) size += CodedOutputByteBufferNano.computeMessageSize(17, this.systemTime);
            // Field 18's tag needs two bytes, so resetMode 1 counts 3 bytes and a negative value
            // counts 12 (2 tag bytes plus 10).
            if (this.resetMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.resetMode);
            if (this.usageGuide != null) size += CodedOutputByteBufferNano.computeMessageSize(19, this.usageGuide);
            if (this.batteryStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(20, this.batteryStatus);
            if (this.reportBasicStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(21, this.reportBasicStatus);
            if (this.otaProgress != null) size += CodedOutputByteBufferNano.computeMessageSize(22, this.otaProgress);
            if (this.guideFeedback != null) size += CodedOutputByteBufferNano.computeMessageSize(23, this.guideFeedback);
            if (this.reportDataResult != 0) size += CodedOutputByteBufferNano.computeInt32Size(24, this.reportDataResult);
            if (this.wearStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(25, this.wearStatus);
            // The two-byte tag 210 plus the length prefix plus the response body; it must stay in
            // step with the last write in writeTo.
            if (this.prepareOtaResponse != null) size += CodedOutputByteBufferNano.computeMessageSize(26, this.prepareOtaResponse);
            return size;
        }

        /**
         * Merges rather than replaces. Scalar fields take the last value seen, and message fields
         * already present are merged into, so parsing into an instance that was not cleared
         * combines old and new data.
         */
        @Override
        public System mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs the field number and wire type as number*8 + type. 0 is returned
                // only at the end of the buffer, or at the end of the limit pushed by an enclosing
                // readMessage, and that ends this message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2. The instance is created only on first
                    // sight, so if field 1 arrives twice the second copy merges into the first. A
                    // field 1 sent with another wire type, such as tag 8, falls to default, is
                    // kept as unknown, and leaves deviceStatus null.
                    case 10: {
                        if (this.deviceStatus == null) this.deviceStatus = new DeviceStatus();
                        // readMessage reads the length prefix, limits input to that many bytes,
                        // runs the nested mergeFrom until it reaches that limit, then restores the
                        // outer limit.
                        input.readMessage(this.deviceStatus);
                        break;
                    }
                    case 18: {
                        if (this.deviceInfo == null) this.deviceInfo = new DeviceInfo();
                        input.readMessage(this.deviceInfo);
                        break;
                    }
                    case 26: {
                        if (this.alertStatus == null) this.alertStatus = new AlertStatus();
                        input.readMessage(this.alertStatus);
                        break;
                    }
                    case 34: {
                        if (this.systemSetting == null) this.systemSetting = new SystemSetting();
                        input.readMessage(this.systemSetting);
                        break;
                    }
                    // Tag 42 = 5*8 + 2, parsed into a SystemSetting.Request.
                    case 42: {
                        if (this.systemSettingRequest == null) this.systemSettingRequest = new SystemSetting.Request();
                        input.readMessage(this.systemSettingRequest);
                        break;
                    }
                    case 50: {
                        if (this.wifiConfig == null) this.wifiConfig = new WiFiConfig();
                        input.readMessage(this.wifiConfig);
                        break;
                    }
                    case 58: {
                        if (this.wifiConfigResult == null) this.wifiConfigResult = new WiFiConfig.Result();
                        input.readMessage(this.wifiConfigResult);
                        break;
                    }
                    // Tag 66 = 8*8 + 2. A second WiFiConfig.List in one payload merges into the
                    // first, so its entries are appended to the earlier ones.
                    case 66: {
                        if (this.wifiConfigList == null) this.wifiConfigList = new WiFiConfig.List();
                        input.readMessage(this.wifiConfigList);
                        break;
                    }
                    case 74: {
                        if (this.wifiScanRequest == null) this.wifiScanRequest = new WiFiConfig.ScanRequest();
                        input.readMessage(this.wifiScanRequest);
                        break;
                    }
                    case 82: {
                        if (this.wifiScanResponse == null) this.wifiScanResponse = new WiFiConfig.ScanResponse();
                        input.readMessage(this.wifiScanResponse);
                        break;
                    }
                    case 90: {
                        if (this.wifiP2P == null) this.wifiP2P = new WiFiP2P();
                        input.readMessage(this.wifiP2P);
                        break;
                    }
                    case 98: {
                        if (this.wifiP2PResult == null) this.wifiP2PResult = new WiFiP2P.Result();
                        input.readMessage(this.wifiP2PResult);
                        break;
                    }
                    case 106: {
                        if (this.wifiAp == null) this.wifiAp = new WiFiAP();
                        input.readMessage(this.wifiAp);
                        break;
                    }
                    case 114: {
                        if (this.wifiApResult == null) this.wifiApResult = new WiFiAP.Result();
                        input.readMessage(this.wifiApResult);
                        break;
                    }
                    case 122: {
                        if (this.deviceName == null) this.deviceName = new DeviceName();
                        input.readMessage(this.deviceName);
                        break;
                    }
                    // Tag 130 = 16*8 + 2. From here on, tags are two-byte varints on the wire, but
                    // readTag returns the decoded value that is matched here.
                    case 130: {
                        if (this.prepareOtaRequest == null) this.prepareOtaRequest = new PrepareOta.Request();
                        input.readMessage(this.prepareOtaRequest);
                        break;
                    }
                    case 138: {
                        if (this.systemTime == null) this.systemTime = new SystemTime();
                        input.readMessage(this.systemTime);
                        break;
                    }
                    // Tag 144 = 18*8 + 0, a varint. A repeated occurrence overwrites, so the last
                    // resetMode on the wire wins.
                    case 144: {
                        this.resetMode = input.readInt32();
                        break;
                    }
                    case 154: {
                        if (this.usageGuide == null) this.usageGuide = new UsageGuide();
                        input.readMessage(this.usageGuide);
                        break;
                    }
                    // Tag 162, field 20. It reuses DeviceStatus.Battery, so the same bytes parse
                    // here as inside DeviceStatus field 1.
                    case 162: {
                        if (this.batteryStatus == null) this.batteryStatus = new DeviceStatus.Battery();
                        input.readMessage(this.batteryStatus);
                        break;
                    }
                    case 170: {
                        if (this.reportBasicStatus == null) this.reportBasicStatus = new BasicStatus();
                        input.readMessage(this.reportBasicStatus);
                        break;
                    }
                    case 178: {
                        if (this.otaProgress == null) this.otaProgress = new OtaProgress();
                        input.readMessage(this.otaProgress);
                        break;
                    }
                    case 186: {
                        if (this.guideFeedback == null) this.guideFeedback = new UsageGuide.Feedback();
                        input.readMessage(this.guideFeedback);
                        break;
                    }
                    // Tag 192 = 24*8 + 0.
                    case 192: {
                        this.reportDataResult = input.readInt32();
                        break;
                    }
                    // Tag 200 = 25*8 + 0.
                    case 200: {
                        this.wearStatus = input.readInt32();
                        break;
                    }
                    // Tag 210 = 26*8 + 2, decoded with the same create-once-then-merge rule as the
                    // other message fields.
                    case 210: {
                        if (this.prepareOtaResponse == null) this.prepareOtaResponse = new PrepareOta.Response();
                        input.readMessage(this.prepareOtaResponse);
                        break;
                    }
                    // Any other tag, including a known field with an unexpected wire type, goes to
                    // storeUnknownField, which skips its bytes and keeps them for
                    // re-serialization. It returns false only for an end-group tag; returning then
                    // hands control back to whatever was reading the group.
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Wrapper holding a single optional Battery at field 1. With battery null, the body is empty
     * apart from any kept unknown fields.
     */
    public static final class DeviceStatus extends ExtendableMessageNano<DeviceStatus> {
        private static volatile DeviceStatus[] _emptyArray;
        public DeviceStatus.Battery battery;

        public DeviceStatus() {
            clear();
        }

        /**
         * Same lazily shared zero-length array pattern as System.emptyArray, guarded by the same
         * library lock.
         */
        public static DeviceStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses one DeviceStatus from a whole array; an empty array gives battery null.
         */
        public static DeviceStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceStatus(), data);
        }

        public static DeviceStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceStatus().mergeFrom(input);
        }

        public DeviceStatus clear() {
            this.battery = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public DeviceStatus.Battery getBattery() {
            return this.battery;
        }

        public DeviceStatus setBattery(DeviceStatus.Battery value) {
            this.battery = value;
            return this;
        }

        public boolean hasBattery() {
            return this.battery != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag 10, length-prefixed; the Battery's cached size becomes the prefix.
            if (this.battery != null) output.writeMessage(1, this.battery);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.battery != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.battery);
            return size;
        }

        @Override
        public DeviceStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Created once, so two battery fields in one DeviceStatus merge. If the
                        // first carries only capacity and the second only chargeStatus, both
                        // values survive.
                        if (this.battery == null) this.battery = new DeviceStatus.Battery();
                        input.readMessage(this.battery);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Two int32 readings: capacity at field 1 (tag 8) and chargeStatus at field 2 (tag 16). A
         * zero in either is indistinguishable from absent.
         */
        public static final class Battery extends ExtendableMessageNano<Battery> {
            private static volatile Battery[] _emptyArray;
            public int capacity;
            public int chargeStatus;

            public Battery() {
                clear();
            }

            public static Battery[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Battery[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Battery parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Battery(), data);
            }

            public static Battery parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Battery().mergeFrom(input);
            }

            /**
             * Both readings return to 0, which also makes the body empty until one is set
             * non-zero.
             */
            public Battery clear() {
                this.capacity = 0;
                this.chargeStatus = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCapacity() {
                return this.capacity;
            }

            public Battery setCapacity(int value) {
                this.capacity = value;
                return this;
            }

            /**
             * A capacity of 0 reports false and is not sent, so a reading of exactly zero cannot
             * be told apart from no reading.
             */
            public boolean hasCapacity() {
                return this.capacity != 0;
            }

            public int getChargeStatus() {
                return this.chargeStatus;
            }

            public Battery setChargeStatus(int value) {
                this.chargeStatus = value;
                return this;
            }

            public boolean hasChargeStatus() {
                return this.chargeStatus != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Capacity 80 becomes the bytes 8, 80 (2 bytes). A value of 128 or more needs a
                // second varint byte; for example, 200 takes 3 bytes with its tag.
                if (this.capacity != 0) output.writeInt32(1, this.capacity);
                if (this.chargeStatus != 0) output.writeInt32(2, this.chargeStatus);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.capacity != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.capacity);
                // Lists the same fields under the same conditions as writeTo above; capacity 80
                // and chargeStatus 1 count 4 bytes.
                if (this.chargeStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.chargeStatus);
                return size;
            }

            @Override
            public Battery mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8 = field 1, varint. readInt32 keeps the low 32 bits, so a
                            // 10-byte negative varint becomes the negative int again.
                            this.capacity = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Tag 16 = 2*8 + 0; the last chargeStatus on the wire wins.
                            this.chargeStatus = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * One int32 field, wearing, at field 1. System carries it as reportBasicStatus at field 21.
     */
    public static final class BasicStatus extends ExtendableMessageNano<BasicStatus> {
        private static volatile BasicStatus[] _emptyArray;
        public int wearing;

        public BasicStatus() {
            clear();
        }

        public static BasicStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BasicStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BasicStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BasicStatus(), data);
        }

        public static BasicStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BasicStatus().mergeFrom(input);
        }

        /**
         * wearing returns to 0, so a cleared BasicStatus serializes to an empty body.
         */
        public BasicStatus clear() {
            this.wearing = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getWearing() {
            return this.wearing;
        }

        public BasicStatus setWearing(int value) {
            this.wearing = value;
            return this;
        }

        /**
         * hasWearing is a non-zero test, so the 0 state and the unset state are the same.
         */
        public boolean hasWearing() {
            return this.wearing != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // wearing 1 encodes as the bytes 8, 1.
            if (this.wearing != 0) output.writeInt32(1, this.wearing);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wearing != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.wearing);
            return size;
        }

        @Override
        public BasicStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Last occurrence wins; earlier values for field 1 are overwritten.
                        this.wearing = input.readInt32();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Three scalars with no accessor methods, read and written through the public fields: code
     * (field 1), percent (field 2, a 32-bit float) and minBattery (field 3). System carries it at
     * field 22.
     */
    public static final class OtaProgress extends ExtendableMessageNano<OtaProgress> {
        private static volatile OtaProgress[] _emptyArray;
        public int code;
        /**
         * A float, so it travels as a fixed 4-byte little-endian value rather than a varint.
         */
        public float percent;
        public int minBattery;

        public OtaProgress() {
            clear();
        }

        public static OtaProgress[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OtaProgress[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OtaProgress parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OtaProgress(), data);
        }

        public static OtaProgress parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OtaProgress().mergeFrom(input);
        }

        /**
         * All three return to zero, percent to 0f, so nothing is written until a field is set.
         */
        public OtaProgress clear() {
            this.code = 0;
            this.percent = 0f;
            this.minBattery = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) output.writeInt32(1, this.code);
            // The test is a float comparison. -0.0f equals 0f, so it is not written and reads back
            // as 0f, while NaN is never equal to 0f and is written. Any other non-zero percent
            // costs 5 bytes: 1 tag byte plus 4 data bytes.
            if (this.percent != 0f) output.writeFloat(2, this.percent);
            if (this.minBattery != 0) output.writeInt32(3, this.minBattery);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            // computeFloatSize is fixed at tag plus 4, matching the write above regardless of the
            // value.
            if (this.percent != 0f) size += CodedOutputByteBufferNano.computeFloatSize(2, this.percent);
            if (this.minBattery != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.minBattery);
            return size;
        }

        @Override
        public OtaProgress mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    // Tag 21 = 2*8 + 5, wire type 5 being the 32-bit fixed encoding that
                    // writeFloat produces.
                    case 21: {
                        this.percent = input.readFloat();
                        break;
                    }
                    case 24: {
                        // Tag 24 = 3*8 + 0.
                        this.minBattery = input.readInt32();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Three strings: firmwareVersion (field 1), model (field 2) and serialNumber (field 3). System
     * carries it at field 2.
     */
    public static final class DeviceInfo extends ExtendableMessageNano<DeviceInfo> {
        private static volatile DeviceInfo[] _emptyArray;
        public String firmwareVersion;
        public String model;
        public String serialNumber;

        public DeviceInfo() {
            clear();
        }

        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }

        public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceInfo().mergeFrom(input);
        }

        /**
         * Strings reset to the empty string, not null, because writeTo and computeSerializedSize
         * call equals on each one.
         */
        public DeviceInfo clear() {
            this.firmwareVersion = "";
            this.model = "";
            this.serialNumber = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getFirmwareVersion() {
            return this.firmwareVersion;
        }

        public DeviceInfo setFirmwareVersion(String value) {
            this.firmwareVersion = value;
            return this;
        }

        /**
         * Treats null and empty alike as absent, matching writeTo, which leaves empty strings off
         * the wire.
         */
        public boolean hasFirmwareVersion() {
            return this.firmwareVersion != null && !this.firmwareVersion.isEmpty();
        }

        public String getModel() {
            return this.model;
        }

        public DeviceInfo setModel(String value) {
            this.model = value;
            return this;
        }

        public boolean hasModel() {
            return this.model != null && !this.model.isEmpty();
        }

        public String getSerialNumber() {
            return this.serialNumber;
        }

        public DeviceInfo setSerialNumber(String value) {
            this.serialNumber = value;
            return this;
        }

        public boolean hasSerialNumber() {
            return this.serialNumber != null && !this.serialNumber.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A string field is written as tag, UTF-8 byte length and bytes, so a model of AB at
            // field 2 costs 1 + 1 + 2 = 4 bytes. Each field must be non-null when this runs, since
            // equals is called on the field itself.
            if (!this.firmwareVersion.equals("")) output.writeString(1, this.firmwareVersion);
            if (!this.model.equals("")) output.writeString(2, this.model);
            if (!this.serialNumber.equals("")) output.writeString(3, this.serialNumber);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts UTF-8 bytes, not chars, so a non-ASCII value adds more than
            // its length in chars.
            if (!this.firmwareVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.firmwareVersion);
            if (!this.model.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            if (!this.serialNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.serialNumber);
            return size;
        }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10. readString decodes UTF-8 and replaces any earlier value, so the
                        // last copy wins.
                        this.firmwareVersion = input.readString();
                        break;
                    }
                    case 18: {
                        // Tag 18 = 2*8 + 2.
                        this.model = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 = 3*8 + 2.
                        this.serialNumber = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Holds btName at field 1. System carries it as deviceName at field 15 (tag 122).
     */
    public static final class DeviceName extends ExtendableMessageNano<DeviceName> {
        private static volatile DeviceName[] _emptyArray;
        public String btName;

        public DeviceName() {
            clear();
        }

        public static DeviceName[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceName[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static DeviceName parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceName(), data);
        }

        public static DeviceName parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceName().mergeFrom(input);
        }

        /**
         * btName resets to the empty string, which writeTo treats as absent.
         */
        public DeviceName clear() {
            this.btName = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getBtName() {
            return this.btName;
        }

        public DeviceName setBtName(String value) {
            this.btName = value;
            return this;
        }

        /**
         * null and empty both report false.
         */
        public boolean hasBtName() {
            return this.btName != null && !this.btName.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty btName writes nothing, so an empty name cannot be sent explicitly; the
            // receiver sees the field as absent.
            if (!this.btName.equals("")) output.writeString(1, this.btName);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.btName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.btName);
            return size;
        }

        @Override
        public DeviceName mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 = field 1, wire type 2.
                        this.btName = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Groups eight optional alert sub-messages at fields 1 to 8, in the order declared. Any subset
     * may be set, and only non-null ones are written. System carries it as alertStatus at field 3.
     */
    public static final class AlertStatus extends ExtendableMessageNano<AlertStatus> {
        private static volatile AlertStatus[] _emptyArray;
        /**
         * This is AlertStatus.Battery, not DeviceStatus.Battery. Both use tags 8 and 16, but field
         * 1 here is type and field 2 is capacity, so bytes from one parse into the other without
         * error yet land in differently named fields.
         */
        public AlertStatus.Battery battery;
        public AlertStatus.Camera camera;
        public AlertStatus.Storage storage;
        public AlertStatus.Temperature temperature;
        public AlertStatus.Electrochromic electrochromic;
        public AlertStatus.MiscEvent miscEvent;
        public AlertStatus.Ota ota;
        public AlertStatus.Recorder recorder;

        public AlertStatus() {
            clear();
        }

        public static AlertStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AlertStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static AlertStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlertStatus(), data);
        }

        public static AlertStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AlertStatus().mergeFrom(input);
        }

        /**
         * Every alert returns to null, making the cleared body empty.
         */
        public AlertStatus clear() {
            this.battery = null;
            this.camera = null;
            this.storage = null;
            this.temperature = null;
            this.electrochromic = null;
            this.miscEvent = null;
            this.ota = null;
            this.recorder = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public AlertStatus.Battery getBattery() {
            return this.battery;
        }

        public AlertStatus setBattery(AlertStatus.Battery value) {
            this.battery = value;
            return this;
        }

        public boolean hasBattery() {
            return this.battery != null;
        }

        public AlertStatus.Camera getCamera() {
            return this.camera;
        }

        public AlertStatus setCamera(AlertStatus.Camera value) {
            this.camera = value;
            return this;
        }

        public boolean hasCamera() {
            return this.camera != null;
        }

        public AlertStatus.Storage getStorage() {
            return this.storage;
        }

        public AlertStatus setStorage(AlertStatus.Storage value) {
            this.storage = value;
            return this;
        }

        public boolean hasStorage() {
            return this.storage != null;
        }

        public AlertStatus.Temperature getTemperature() {
            return this.temperature;
        }

        public AlertStatus setTemperature(AlertStatus.Temperature value) {
            this.temperature = value;
            return this;
        }

        public boolean hasTemperature() {
            return this.temperature != null;
        }

        public AlertStatus.Electrochromic getElectrochromic() {
            return this.electrochromic;
        }

        public AlertStatus setElectrochromic(AlertStatus.Electrochromic value) {
            this.electrochromic = value;
            return this;
        }

        public boolean hasElectrochromic() {
            return this.electrochromic != null;
        }

        public AlertStatus.MiscEvent getMiscEvent() {
            return this.miscEvent;
        }

        public AlertStatus setMiscEvent(AlertStatus.MiscEvent value) {
            this.miscEvent = value;
            return this;
        }

        public boolean hasMiscEvent() {
            return this.miscEvent != null;
        }

        public AlertStatus.Ota getOta() {
            return this.ota;
        }

        public AlertStatus setOta(AlertStatus.Ota value) {
            this.ota = value;
            return this;
        }

        public boolean hasOta() {
            return this.ota != null;
        }

        public AlertStatus.Recorder getRecorder() {
            return this.recorder;
        }

        public AlertStatus setRecorder(AlertStatus.Recorder value) {
            this.recorder = value;
            return this;
        }

        public boolean hasRecorder() {
            return this.recorder != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Sub-messages go out in field order 1 to 8. An alert set to an empty instance still
            // costs 2 bytes: tag and zero length.
            if (this.battery != null) output.writeMessage(1, this.battery);
            if (this.camera != null) output.writeMessage(2, this.camera);
            if (this.storage != null) output.writeMessage(3, this.storage);
            if (this.temperature != null) output.writeMessage(4, this.temperature);
            if (this.electrochromic != null) output.writeMessage(5, this.electrochromic);
            if (this.miscEvent != null) output.writeMessage(6, this.miscEvent);
            if (this.ota != null) output.writeMessage(7, this.ota);
            if (this.recorder != null) output.writeMessage(8, this.recorder);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo one-for-one; each present alert adds its tag, its length varint and
            // its body.
            int size = super.computeSerializedSize();
            if (this.battery != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.battery);
            if (this.camera != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.camera);
            if (this.storage != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.storage);
            if (this.temperature != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.temperature);
            if (this.electrochromic != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.electrochromic);
            if (this.miscEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.miscEvent);
            if (this.ota != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.ota);
            if (this.recorder != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.recorder);
            return size;
        }

        @Override
        public AlertStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 18, ..., 66 are fields 1 to 8 with wire type 2, each being field*8 + 2.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Created once, so a second battery alert in the same payload merges into
                        // the first instead of replacing it.
                        if (this.battery == null) this.battery = new AlertStatus.Battery();
                        input.readMessage(this.battery);
                        break;
                    }
                    case 18: {
                        if (this.camera == null) this.camera = new AlertStatus.Camera();
                        input.readMessage(this.camera);
                        break;
                    }
                    case 26: {
                        if (this.storage == null) this.storage = new AlertStatus.Storage();
                        input.readMessage(this.storage);
                        break;
                    }
                    case 34: {
                        if (this.temperature == null) this.temperature = new AlertStatus.Temperature();
                        input.readMessage(this.temperature);
                        break;
                    }
                    case 42: {
                        if (this.electrochromic == null) this.electrochromic = new AlertStatus.Electrochromic();
                        input.readMessage(this.electrochromic);
                        break;
                    }
                    case 50: {
                        if (this.miscEvent == null) this.miscEvent = new AlertStatus.MiscEvent();
                        input.readMessage(this.miscEvent);
                        break;
                    }
                    case 58: {
                        if (this.ota == null) this.ota = new AlertStatus.Ota();
                        input.readMessage(this.ota);
                        break;
                    }
                    case 66: {
                        // Tag 66 = 8*8 + 2, the recorder alert.
                        if (this.recorder == null) this.recorder = new AlertStatus.Recorder();
                        input.readMessage(this.recorder);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Two int32 fields, type at field 1 and capacity at field 2, both omitted when 0.
         */
        public static final class Battery extends ExtendableMessageNano<Battery> {
            private static volatile Battery[] _emptyArray;
            public int type;
            public int capacity;

            public Battery() {
                clear();
            }

            public static Battery[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Battery[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Battery parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Battery(), data);
            }

            public static Battery parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Battery().mergeFrom(input);
            }

            public Battery clear() {
                this.type = 0;
                this.capacity = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getType() {
                return this.type;
            }

            public Battery setType(int value) {
                this.type = value;
                return this;
            }

            public boolean hasType() {
                return this.type != 0;
            }

            public int getCapacity() {
                return this.capacity;
            }

            public Battery setCapacity(int value) {
                this.capacity = value;
                return this;
            }

            public boolean hasCapacity() {
                return this.capacity != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // type 2 with capacity 15 encodes as 8, 2, 16, 15: four bytes.
                if (this.type != 0) output.writeInt32(1, this.type);
                if (this.capacity != 0) output.writeInt32(2, this.capacity);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
                if (this.capacity != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.capacity);
                return size;
            }

            @Override
            public Battery mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8 here is type; the same tag in DeviceStatus.Battery is
                            // capacity.
                            this.type = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.capacity = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * One int32 status at field 1. Storage and Recorder use the identical layout, so their
         * bytes are interchangeable on the wire.
         */
        public static final class Camera extends ExtendableMessageNano<Camera> {
            private static volatile Camera[] _emptyArray;
            public int status;

            public Camera() {
                clear();
            }

            public static Camera[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Camera[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Camera parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Camera(), data);
            }

            public static Camera parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Camera().mergeFrom(input);
            }

            public Camera clear() {
                this.status = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getStatus() {
                return this.status;
            }

            public Camera setStatus(int value) {
                this.status = value;
                return this;
            }

            public boolean hasStatus() {
                return this.status != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A status of 0 writes nothing, leaving an all-default Camera with an empty body.
                if (this.status != 0) output.writeInt32(1, this.status);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                return size;
            }

            @Override
            public Camera mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8; the last value wins.
                            this.status = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Same single-status layout as Camera, carried at AlertStatus field 3.
         */
        public static final class Storage extends ExtendableMessageNano<Storage> {
            private static volatile Storage[] _emptyArray;
            public int status;

            public Storage() {
                clear();
            }

            public static Storage[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Storage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Storage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Storage(), data);
            }

            public static Storage parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Storage().mergeFrom(input);
            }

            public Storage clear() {
                this.status = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getStatus() {
                return this.status;
            }

            public Storage setStatus(int value) {
                this.status = value;
                return this;
            }

            public boolean hasStatus() {
                return this.status != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Omitted when 0, so only a non-zero storage status reaches the receiver.
                if (this.status != 0) output.writeInt32(1, this.status);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                return size;
            }

            @Override
            public Storage mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8 = field 1, varint.
                            this.status = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * One boolean, high, at field 1. false is the default and is never written.
         */
        public static final class Temperature extends ExtendableMessageNano<Temperature> {
            private static volatile Temperature[] _emptyArray;
            public boolean high;

            public Temperature() {
                clear();
            }

            public static Temperature[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Temperature[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Temperature parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Temperature(), data);
            }

            public static Temperature parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Temperature().mergeFrom(input);
            }

            public Temperature clear() {
                this.high = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean getHigh() {
                return this.high;
            }

            public Temperature setHigh(boolean value) {
                this.high = value;
                return this;
            }

            /**
             * Returns the flag itself. With no separate presence bit, false and unset are the same
             * state.
             */
            public boolean hasHigh() {
                return this.high;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // writeBool emits tag 8 and a single byte 1, so a true flag costs 2 bytes.
                if (this.high) output.writeBool(1, this.high);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.high) size += CodedOutputByteBufferNano.computeBoolSize(1, this.high);
                return size;
            }

            @Override
            public Temperature mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // readBool treats any non-zero varint as true, so a value of 2 on the
                            // wire reads back as true and is re-sent as 1.
                            this.high = input.readBool();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * One int32 event at field 1, carried at AlertStatus field 6.
         */
        public static final class MiscEvent extends ExtendableMessageNano<MiscEvent> {
            private static volatile MiscEvent[] _emptyArray;
            public int event;

            public MiscEvent() {
                clear();
            }

            public static MiscEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MiscEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static MiscEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MiscEvent(), data);
            }

            public static MiscEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MiscEvent().mergeFrom(input);
            }

            public MiscEvent clear() {
                this.event = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getEvent() {
                return this.event;
            }

            public MiscEvent setEvent(int value) {
                this.event = value;
                return this;
            }

            public boolean hasEvent() {
                return this.event != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // event 0 is not written, so it cannot be reported as an event.
                if (this.event != 0) output.writeInt32(1, this.event);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.event != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.event);
                return size;
            }

            @Override
            public MiscEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8; a second event in one MiscEvent overwrites the first.
                            this.event = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * status at field 1 and errorCode at field 2, both int32 and both dropped when 0.
         */
        public static final class Ota extends ExtendableMessageNano<Ota> {
            private static volatile Ota[] _emptyArray;
            public int status;
            public int errorCode;

            public Ota() {
                clear();
            }

            public static Ota[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Ota[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Ota parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Ota(), data);
            }

            public static Ota parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Ota().mergeFrom(input);
            }

            public Ota clear() {
                this.status = 0;
                this.errorCode = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getStatus() {
                return this.status;
            }

            public Ota setStatus(int value) {
                this.status = value;
                return this;
            }

            public boolean hasStatus() {
                return this.status != 0;
            }

            public int getErrorCode() {
                return this.errorCode;
            }

            public Ota setErrorCode(int value) {
                this.errorCode = value;
                return this;
            }

            public boolean hasErrorCode() {
                return this.errorCode != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A negative errorCode costs 11 bytes: 1 tag byte plus the 10-byte sign-extended
                // varint.
                if (this.status != 0) output.writeInt32(1, this.status);
                if (this.errorCode != 0) output.writeInt32(2, this.errorCode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
                return size;
            }

            @Override
            public Ota mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.status = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Tag 16 = 2*8 + 0.
                            this.errorCode = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Single status at field 1, carried at AlertStatus field 8.
         */
        public static final class Recorder extends ExtendableMessageNano<Recorder> {
            private static volatile Recorder[] _emptyArray;
            public int status;

            public Recorder() {
                clear();
            }

            public static Recorder[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Recorder[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Recorder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Recorder(), data);
            }

            public static Recorder parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Recorder().mergeFrom(input);
            }

            public Recorder clear() {
                this.status = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getStatus() {
                return this.status;
            }

            public Recorder setStatus(int value) {
                this.status = value;
                return this;
            }

            public boolean hasStatus() {
                return this.status != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Same one-field encoding as Camera: a status of 4 is the bytes 8, 4.
                if (this.status != 0) output.writeInt32(1, this.status);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                return size;
            }

            @Override
            public Recorder mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.status = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * status, color and level at fields 1 to 3. Only status has accessors; the other two are
         * reached through the public fields.
         */
        public static final class Electrochromic extends ExtendableMessageNano<Electrochromic> {
            private static volatile Electrochromic[] _emptyArray;
            public int status;
            public int color;
            public int level;

            public Electrochromic() {
                clear();
            }

            public static Electrochromic[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Electrochromic[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Electrochromic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Electrochromic(), data);
            }

            public static Electrochromic parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Electrochromic().mergeFrom(input);
            }

            /**
             * All three return to 0, and an all-zero Electrochromic serializes to an empty body.
             */
            public Electrochromic clear() {
                this.status = 0;
                this.color = 0;
                this.level = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getStatus() {
                return this.status;
            }

            public Electrochromic setStatus(int value) {
                this.status = value;
                return this;
            }

            public boolean hasStatus() {
                return this.status != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // The three fields are independent. level 5 with status and color at 0 writes only
                // the bytes 24, 5.
                if (this.status != 0) output.writeInt32(1, this.status);
                if (this.color != 0) output.writeInt32(2, this.color);
                if (this.level != 0) output.writeInt32(3, this.level);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
                if (this.color != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.color);
                if (this.level != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
                return size;
            }

            @Override
            public Electrochromic mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.status = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Tag 16 = field 2.
                            this.color = input.readInt32();
                            break;
                        }
                        case 24: {
                            // Tag 24 = field 3.
                            this.level = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Groups five optional settings sections at fields 1 to 5. System carries it at field 4, while
     * the nested Request type travels separately at System field 5.
     */
    public static final class SystemSetting extends ExtendableMessageNano<SystemSetting> {
        private static volatile SystemSetting[] _emptyArray;
        public SystemSetting.Headset headset;
        public SystemSetting.IndicatorLight indicatorLight;
        public SystemSetting.MediaSetting mediaSetting;
        public SystemSetting.AIAssistant aiAssistant;
        public SystemSetting.OtaSetting otaSetting;

        public SystemSetting() {
            clear();
        }

        public static SystemSetting[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemSetting[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SystemSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemSetting(), data);
        }

        public static SystemSetting parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemSetting().mergeFrom(input);
        }

        /**
         * All five sections return to null, so none is written until set.
         */
        public SystemSetting clear() {
            this.headset = null;
            this.indicatorLight = null;
            this.mediaSetting = null;
            this.aiAssistant = null;
            this.otaSetting = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SystemSetting.Headset getHeadset() {
            return this.headset;
        }

        public SystemSetting setHeadset(SystemSetting.Headset value) {
            this.headset = value;
            return this;
        }

        public boolean hasHeadset() {
            return this.headset != null;
        }

        public SystemSetting.IndicatorLight getIndicatorLight() {
            return this.indicatorLight;
        }

        public SystemSetting setIndicatorLight(SystemSetting.IndicatorLight value) {
            this.indicatorLight = value;
            return this;
        }

        public boolean hasIndicatorLight() {
            return this.indicatorLight != null;
        }

        public SystemSetting.MediaSetting getMediaSetting() {
            return this.mediaSetting;
        }

        public SystemSetting setMediaSetting(SystemSetting.MediaSetting value) {
            this.mediaSetting = value;
            return this;
        }

        public boolean hasMediaSetting() {
            return this.mediaSetting != null;
        }

        public SystemSetting.AIAssistant getAiAssistant() {
            return this.aiAssistant;
        }

        public SystemSetting setAiAssistant(SystemSetting.AIAssistant value) {
            this.aiAssistant = value;
            return this;
        }

        public boolean hasAiAssistant() {
            return this.aiAssistant != null;
        }

        public SystemSetting.OtaSetting getOtaSetting() {
            return this.otaSetting;
        }

        public SystemSetting setOtaSetting(SystemSetting.OtaSetting value) {
            this.otaSetting = value;
            return this;
        }

        public boolean hasOtaSetting() {
            return this.otaSetting != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Sections go out in field order; a section set to an empty instance costs 2 bytes.
            if (this.headset != null) output.writeMessage(1, this.headset);
            if (this.indicatorLight != null) output.writeMessage(2, this.indicatorLight);
            if (this.mediaSetting != null) output.writeMessage(3, this.mediaSetting);
            if (this.aiAssistant != null) output.writeMessage(4, this.aiAssistant);
            if (this.otaSetting != null) output.writeMessage(5, this.otaSetting);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the kept unknown fields, then adds each non-null section with its tag
            // and length prefix.
            int size = super.computeSerializedSize();
            if (this.headset != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.headset);
            if (this.indicatorLight != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.indicatorLight);
            if (this.mediaSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.mediaSetting);
            if (this.aiAssistant != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.aiAssistant);
            if (this.otaSetting != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.otaSetting);
            return size;
        }

        @Override
        public SystemSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated headset section merges field by field into the first, so
                        // partial updates within one payload combine.
                        if (this.headset == null) this.headset = new SystemSetting.Headset();
                        input.readMessage(this.headset);
                        break;
                    }
                    case 18: {
                        if (this.indicatorLight == null) this.indicatorLight = new SystemSetting.IndicatorLight();
                        input.readMessage(this.indicatorLight);
                        break;
                    }
                    case 26: {
                        if (this.mediaSetting == null) this.mediaSetting = new SystemSetting.MediaSetting();
                        input.readMessage(this.mediaSetting);
                        break;
                    }
                    case 34: {
                        if (this.aiAssistant == null) this.aiAssistant = new SystemSetting.AIAssistant();
                        input.readMessage(this.aiAssistant);
                        break;
                    }
                    case 42: {
                        if (this.otaSetting == null) this.otaSetting = new SystemSetting.OtaSetting();
                        input.readMessage(this.otaSetting);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Single int32 items at field 1. As System field 5, it is independent of any SystemSetting
         * that is also present.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int items;

            public Request() {
                clear();
            }

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
            }

            public Request clear() {
                this.items = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getItems() {
                return this.items;
            }

            public Request setItems(int value) {
                this.items = value;
                return this;
            }

            public boolean hasItems() {
                return this.items != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // items 0 is not written; a Request with items 3 is the two bytes 8, 3.
                if (this.items != 0) output.writeInt32(1, this.items);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.items);
                return size;
            }

            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Tag 8; the last items value wins.
                            this.items = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Three boolean switches at fields 1 to 3 and an int32 musicControl at field 4.
         */
        public static final class Headset extends ExtendableMessageNano<Headset> {
            private static volatile Headset[] _emptyArray;
            public boolean wearDetection;
            public boolean volumeAdaptive;
            public boolean preventSoundLeak;
            public int musicControl;

            public Headset() {
                clear();
            }

            public static Headset[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Headset[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Headset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Headset(), data);
            }

            public static Headset parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Headset().mergeFrom(input);
            }

            /**
             * All switches go to false and musicControl to 0, the values that writeTo leaves out.
             */
            public Headset clear() {
                this.wearDetection = false;
                this.volumeAdaptive = false;
                this.preventSoundLeak = false;
                this.musicControl = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean getWearDetection() {
                return this.wearDetection;
            }

            public Headset setWearDetection(boolean value) {
                this.wearDetection = value;
                return this;
            }

            /**
             * Like every boolean has method in this file, returns the value itself, so turning a
             * switch off is expressed by leaving the field out.
             */
            public boolean hasWearDetection() {
                return this.wearDetection;
            }

            public boolean getVolumeAdaptive() {
                return this.volumeAdaptive;
            }

            public Headset setVolumeAdaptive(boolean value) {
                this.volumeAdaptive = value;
                return this;
            }

            public boolean hasVolumeAdaptive() {
                return this.volumeAdaptive;
            }

            public boolean getPreventSoundLeak() {
                return this.preventSoundLeak;
            }

            public Headset setPreventSoundLeak(boolean value) {
                this.preventSoundLeak = value;
                return this;
            }

            public boolean hasPreventSoundLeak() {
                return this.preventSoundLeak;
            }

            public int getMusicControl() {
                return this.musicControl;
            }

            public Headset setMusicControl(int value) {
                this.musicControl = value;
                return this;
            }

            public boolean hasMusicControl() {
                return this.musicControl != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Only true switches are written. With wearDetection and preventSoundLeak true and
                // the rest at default, the body is 8, 1, 24, 1: four bytes.
                if (this.wearDetection) output.writeBool(1, this.wearDetection);
                if (this.volumeAdaptive) output.writeBool(2, this.volumeAdaptive);
                if (this.preventSoundLeak) output.writeBool(3, this.preventSoundLeak);
                if (this.musicControl != 0) output.writeInt32(4, this.musicControl);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each true switch counts 2 bytes, matching the writes above.
                if (this.wearDetection) size += CodedOutputByteBufferNano.computeBoolSize(1, this.wearDetection);
                if (this.volumeAdaptive) size += CodedOutputByteBufferNano.computeBoolSize(2, this.volumeAdaptive);
                if (this.preventSoundLeak) size += CodedOutputByteBufferNano.computeBoolSize(3, this.preventSoundLeak);
                if (this.musicControl != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.musicControl);
                return size;
            }

            @Override
            public Headset mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.wearDetection = input.readBool();
                            break;
                        }
                        case 16: {
                            this.volumeAdaptive = input.readBool();
                            break;
                        }
                        case 24: {
                            this.preventSoundLeak = input.readBool();
                            break;
                        }
                        case 32: {
                            // Tag 32 = 4*8 + 0.
                            this.musicControl = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * brightness, chargingLight and supportBrightnessLevel, int32 fields 1 to 3.
         * supportBrightnessLevel has no accessor methods and is set and read through its public
         * field.
         */
        public static final class IndicatorLight extends ExtendableMessageNano<IndicatorLight> {
            private static volatile IndicatorLight[] _emptyArray;
            public int brightness;
            public int chargingLight;
            public int supportBrightnessLevel;

            public IndicatorLight() {
                clear();
            }

            public static IndicatorLight[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IndicatorLight[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static IndicatorLight parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IndicatorLight(), data);
            }

            public static IndicatorLight parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new IndicatorLight().mergeFrom(input);
            }

            /**
             * All three values return to 0.
             */
            public IndicatorLight clear() {
                this.brightness = 0;
                this.chargingLight = 0;
                this.supportBrightnessLevel = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getBrightness() {
                return this.brightness;
            }

            public IndicatorLight setBrightness(int value) {
                this.brightness = value;
                return this;
            }

            public boolean hasBrightness() {
                return this.brightness != 0;
            }

            public int getChargingLight() {
                return this.chargingLight;
            }

            public IndicatorLight setChargingLight(int value) {
                this.chargingLight = value;
                return this;
            }

            public boolean hasChargingLight() {
                return this.chargingLight != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.brightness != 0) output.writeInt32(1, this.brightness);
                if (this.chargingLight != 0) output.writeInt32(2, this.chargingLight);
                // Written only when non-zero, the same as the two fields with accessors.
                if (this.supportBrightnessLevel != 0) output.writeInt32(3, this.supportBrightnessLevel);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.brightness != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.brightness);
                if (this.chargingLight != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.chargingLight);
                if (this.supportBrightnessLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.supportBrightnessLevel);
                return size;
            }

            @Override
            public IndicatorLight mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.brightness = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.chargingLight = input.readInt32();
                            break;
                        }
                        case 24: {
                            // Tag 24 = field 3.
                            this.supportBrightnessLevel = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Seven int32 media options at fields 1 to 7 and the boolean autoSync at field 8.
         */
        public static final class MediaSetting extends ExtendableMessageNano<MediaSetting> {
            private static volatile MediaSetting[] _emptyArray;
            public int hintVolume;
            public int shootingMode;
            public int videoDuration;
            public int radioDirection;
            public int tempControl;
            public int shieldReminder;
            public int recordControl;
            public boolean autoSync;

            public MediaSetting() {
                clear();
            }

            public static MediaSetting[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MediaSetting[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static MediaSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MediaSetting(), data);
            }

            public static MediaSetting parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new MediaSetting().mergeFrom(input);
            }

            /**
             * Every option returns to 0 or false, the values that writeTo omits.
             */
            public MediaSetting clear() {
                this.hintVolume = 0;
                this.shootingMode = 0;
                this.videoDuration = 0;
                this.radioDirection = 0;
                this.tempControl = 0;
                this.shieldReminder = 0;
                this.recordControl = 0;
                this.autoSync = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getHintVolume() {
                return this.hintVolume;
            }

            public MediaSetting setHintVolume(int value) {
                this.hintVolume = value;
                return this;
            }

            public boolean hasHintVolume() {
                return this.hintVolume != 0;
            }

            public int getShootingMode() {
                return this.shootingMode;
            }

            public MediaSetting setShootingMode(int value) {
                this.shootingMode = value;
                return this;
            }

            public boolean hasShootingMode() {
                return this.shootingMode != 0;
            }

            public int getVideoDuration() {
                return this.videoDuration;
            }

            public MediaSetting setVideoDuration(int value) {
                this.videoDuration = value;
                return this;
            }

            public boolean hasVideoDuration() {
                return this.videoDuration != 0;
            }

            public int getRadioDirection() {
                return this.radioDirection;
            }

            public MediaSetting setRadioDirection(int value) {
                this.radioDirection = value;
                return this;
            }

            public boolean hasRadioDirection() {
                return this.radioDirection != 0;
            }

            public int getTempControl() {
                return this.tempControl;
            }

            public MediaSetting setTempControl(int value) {
                this.tempControl = value;
                return this;
            }

            public boolean hasTempControl() {
                return this.tempControl != 0;
            }

            public int getShieldReminder() {
                return this.shieldReminder;
            }

            public MediaSetting setShieldReminder(int value) {
                this.shieldReminder = value;
                return this;
            }

            public boolean hasShieldReminder() {
                return this.shieldReminder != 0;
            }

            public int getRecordControl() {
                return this.recordControl;
            }

            public MediaSetting setRecordControl(int value) {
                this.recordControl = value;
                return this;
            }

            public boolean hasRecordControl() {
                return this.recordControl != 0;
            }

            public boolean getAutoSync() {
                return this.autoSync;
            }

            public MediaSetting setAutoSync(boolean value) {
                this.autoSync = value;
                return this;
            }

            public boolean hasAutoSync() {
                return this.autoSync;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields go out in number order 1 to 8, each only when non-zero or true. An
                // all-default MediaSetting therefore has an empty body and, inside SystemSetting,
                // costs 2 bytes (tag 26 and length 0).
                if (this.hintVolume != 0) output.writeInt32(1, this.hintVolume);
                if (this.shootingMode != 0) output.writeInt32(2, this.shootingMode);
                if (this.videoDuration != 0) output.writeInt32(3, this.videoDuration);
                if (this.radioDirection != 0) output.writeInt32(4, this.radioDirection);
                if (this.tempControl != 0) output.writeInt32(5, this.tempControl);
                if (this.shieldReminder != 0) output.writeInt32(6, this.shieldReminder);
                if (this.recordControl != 0) output.writeInt32(7, this.recordControl);
                if (this.autoSync) output.writeBool(8, this.autoSync);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-zero int adds 1 tag byte plus 1 to 5 value bytes, or 10 value bytes if
                // negative; autoSync adds 2 bytes when true.
                if (this.hintVolume != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.hintVolume);
                if (this.shootingMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.shootingMode);
                if (this.videoDuration != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoDuration);
                if (this.radioDirection != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.radioDirection);
                if (this.tempControl != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.tempControl);
                if (this.shieldReminder != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.shieldReminder);
                if (this.recordControl != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.recordControl);
                if (this.autoSync) size += CodedOutputByteBufferNano.computeBoolSize(8, this.autoSync);
                return size;
            }

            @Override
            public MediaSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.hintVolume = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.shootingMode = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.videoDuration = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.radioDirection = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.tempControl = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.shieldReminder = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.recordControl = input.readInt32();
                            break;
                        }
                        // Tag 64 = 8*8 + 0, the boolean autoSync.
                        case 64: {
                            this.autoSync = input.readBool();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Three boolean switches (fields 1 to 3) and two int32 tone values (fields 4 and 5).
         */
        public static final class AIAssistant extends ExtendableMessageNano<AIAssistant> {
            private static volatile AIAssistant[] _emptyArray;
            public boolean voiceWakeup;
            public boolean cameraAccess;
            public boolean collaborationWakeup;
            public int selectedTone;
            public int supportedTone;

            public AIAssistant() {
                clear();
            }

            public static AIAssistant[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AIAssistant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static AIAssistant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AIAssistant(), data);
            }

            public static AIAssistant parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AIAssistant().mergeFrom(input);
            }

            /**
             * All switches go to false and both tones to 0.
             */
            public AIAssistant clear() {
                this.voiceWakeup = false;
                this.cameraAccess = false;
                this.collaborationWakeup = false;
                this.selectedTone = 0;
                this.supportedTone = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean getVoiceWakeup() {
                return this.voiceWakeup;
            }

            public AIAssistant setVoiceWakeup(boolean value) {
                this.voiceWakeup = value;
                return this;
            }

            public boolean hasVoiceWakeup() {
                return this.voiceWakeup;
            }

            public boolean getCameraAccess() {
                return this.cameraAccess;
            }

            public AIAssistant setCameraAccess(boolean value) {
                this.cameraAccess = value;
                return this;
            }

            public boolean hasCameraAccess() {
                return this.cameraAccess;
            }

            public boolean getCollaborationWakeup() {
                return this.collaborationWakeup;
            }

            public AIAssistant setCollaborationWakeup(boolean value) {
                this.collaborationWakeup = value;
                return this;
            }

            public boolean hasCollaborationWakeup() {
                return this.collaborationWakeup;
            }

            public int getSelectedTone() {
                return this.selectedTone;
            }

            public AIAssistant setSelectedTone(int value) {
                this.selectedTone = value;
                return this;
            }

            public boolean hasSelectedTone() {
                return this.selectedTone != 0;
            }

            public int getSupportedTone() {
                return this.supportedTone;
            }

            public AIAssistant setSupportedTone(int value) {
                this.supportedTone = value;
                return this;
            }

            public boolean hasSupportedTone() {
                return this.supportedTone != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // voiceWakeup true and selectedTone 2 give 8, 1, 32, 2; false switches and zero
                // tones are left out.
                if (this.voiceWakeup) output.writeBool(1, this.voiceWakeup);
                if (this.cameraAccess) output.writeBool(2, this.cameraAccess);
                if (this.collaborationWakeup) output.writeBool(3, this.collaborationWakeup);
                if (this.selectedTone != 0) output.writeInt32(4, this.selectedTone);
                if (this.supportedTone != 0) output.writeInt32(5, this.supportedTone);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.voiceWakeup) size += CodedOutputByteBufferNano.computeBoolSize(1, this.voiceWakeup);
                if (this.cameraAccess) size += CodedOutputByteBufferNano.computeBoolSize(2, this.cameraAccess);
                if (this.collaborationWakeup) size += CodedOutputByteBufferNano.computeBoolSize(3, this.collaborationWakeup);
                if (this.selectedTone != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.selectedTone);
                if (this.supportedTone != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.supportedTone);
                return size;
            }

            @Override
            public AIAssistant mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.voiceWakeup = input.readBool();
                            break;
                        }
                        case 16: {
                            this.cameraAccess = input.readBool();
                            break;
                        }
                        case 24: {
                            this.collaborationWakeup = input.readBool();
                            break;
                        }
                        case 32: {
                            // Tag 32 = 4*8 + 0.
                            this.selectedTone = input.readInt32();
                            break;
                        }
                        case 40: {
                            // Tag 40 = 5*8 + 0.
                            this.supportedTone = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * One boolean, silent, at field 1. SystemSetting carries it at field 5 (tag 42).
         */
        public static final class OtaSetting extends ExtendableMessageNano<OtaSetting> {
            private static volatile OtaSetting[] _emptyArray;
            public boolean silent;

            public OtaSetting() {
                clear();
            }

            public static OtaSetting[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OtaSetting[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static OtaSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OtaSetting(), data);
            }

            public static OtaSetting parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OtaSetting().mergeFrom(input);
            }

            public OtaSetting clear() {
                this.silent = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public boolean getSilent() {
                return this.silent;
            }

            public OtaSetting setSilent(boolean value) {
                this.silent = value;
                return this;
            }

            public boolean hasSilent() {
                return this.silent;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Only a true flag is written, as the bytes 8, 1.
                if (this.silent) output.writeBool(1, this.silent);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.silent) size += CodedOutputByteBufferNano.computeBoolSize(1, this.silent);
                return size;
            }

            @Override
            public OtaSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // Any non-zero varint reads as true.
                            this.silent = input.readBool();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Combines date, time and timeZone sub-messages from CommonProtos with the boolean is12Hours.
     * System carries it at field 17 (tag 138).
     */
    public static final class SystemTime extends ExtendableMessageNano<SystemTime> {
        private static volatile SystemTime[] _emptyArray;
        public CommonProtos.Date date;
        public CommonProtos.Time time;
        public CommonProtos.Timezone timeZone;
        public boolean is12Hours;

        public SystemTime() {
            clear();
        }

        public static SystemTime[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemTime[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SystemTime parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemTime(), data);
        }

        public static SystemTime parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemTime().mergeFrom(input);
        }

        /**
         * The three sub-messages go back to null and is12Hours to false.
         */
        public SystemTime clear() {
            this.date = null;
            this.time = null;
            this.timeZone = null;
            this.is12Hours = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public CommonProtos.Date getDate() {
            return this.date;
        }

        public SystemTime setDate(CommonProtos.Date value) {
            this.date = value;
            return this;
        }

        public boolean hasDate() {
            return this.date != null;
        }

        public CommonProtos.Time getTime() {
            return this.time;
        }

        public SystemTime setTime(CommonProtos.Time value) {
            this.time = value;
            return this;
        }

        public boolean hasTime() {
            return this.time != null;
        }

        public CommonProtos.Timezone getTimeZone() {
            return this.timeZone;
        }

        public SystemTime setTimeZone(CommonProtos.Timezone value) {
            this.timeZone = value;
            return this;
        }

        public boolean hasTimeZone() {
            return this.timeZone != null;
        }

        public boolean getIs12Hours() {
            return this.is12Hours;
        }

        public SystemTime setIs12Hours(boolean value) {
            this.is12Hours = value;
            return this;
        }

        public boolean hasIs12Hours() {
            return this.is12Hours;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each present sub-message is written with tag, length prefix and body; date at tag
            // 10, time at 18, timeZone at 26.
            if (this.date != null) output.writeMessage(1, this.date);
            if (this.time != null) output.writeMessage(2, this.time);
            if (this.timeZone != null) output.writeMessage(3, this.timeZone);
            if (this.is12Hours) output.writeBool(4, this.is12Hours);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; the CommonProtos sizes come from their own getSerializedSize calls
            // inside computeMessageSize.
            int size = super.computeSerializedSize();
            if (this.date != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.date);
            if (this.time != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.time);
            if (this.timeZone != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.timeZone);
            if (this.is12Hours) size += CodedOutputByteBufferNano.computeBoolSize(4, this.is12Hours);
            return size;
        }

        @Override
        public SystemTime mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Created once, like the other message fields, so a second date merges
                        // into the first.
                        if (this.date == null) this.date = new CommonProtos.Date();
                        input.readMessage(this.date);
                        break;
                    }
                    case 18: {
                        if (this.time == null) this.time = new CommonProtos.Time();
                        input.readMessage(this.time);
                        break;
                    }
                    case 26: {
                        if (this.timeZone == null) this.timeZone = new CommonProtos.Timezone();
                        input.readMessage(this.timeZone);
                        break;
                    }
                    case 32: {
                        // Tag 32 = 4*8 + 0.
                        this.is12Hours = input.readBool();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * Has no fields of its own and groups the Request and Response types. Its body consists only
     * of unknown fields, since mergeFrom has no case besides end of input and the default.
     */
    public static final class PrepareOta extends ExtendableMessageNano<PrepareOta> {
        private static volatile PrepareOta[] _emptyArray;

        public PrepareOta() {
            clear();
        }

        public static PrepareOta[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareOta[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrepareOta parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrepareOta(), data);
        }

        public static PrepareOta parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrepareOta().mergeFrom(input);
        }

        /**
         * Only the bookkeeping fields exist to reset.
         */
        public PrepareOta clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes only kept unknown fields, so a freshly built PrepareOta serializes to zero
            // bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public PrepareOta mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag read here is kept as unknown and written back unchanged by
                        // super.writeTo.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /** The glasses' answer to a PrepareOta.Request: prepareStatus 0 lets the upgrade go on; minBattery is the charge it needs. */
        public static final class Response extends ExtendableMessageNano<Response> {
            /**
             * Field 1, int32; 0 is the default.
             */
            public int prepareStatus;
            /**
             * Field 2, int32, likewise dropped when 0.
             */
            public int minBattery;

            public Response() {
                clear();
            }

            public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Response(), data);
            }

            /**
             * Both values return to 0, and the body is empty until one is set.
             */
            public Response clear() {
                this.prepareStatus = 0;
                this.minBattery = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // prepareStatus 0 is the default and is not written, so a body with prepareStatus
                // 0 and minBattery 30 is just the two bytes 16, 30.
                if (this.prepareStatus != 0) output.writeInt32(1, this.prepareStatus);
                if (this.minBattery != 0) output.writeInt32(2, this.minBattery);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Sizes must follow the same zero tests as writeTo.
                if (this.prepareStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.prepareStatus);
                if (this.minBattery != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.minBattery);
                return size;
            }

            @Override
            public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 = field 1, and tag 16 below is field 2. A body that never carried
                        // field 1 reads prepareStatus as 0.
                        case 8:
                            this.prepareStatus = input.readInt32();
                            break;
                        case 16:
                            this.minBattery = input.readInt32();
                            break;
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Eight fields, numbered 1 to 8: type (int32), force (bool), the four strings changeLog,
         * fileUrl, fileMd5 and firmwareVersion, then fileSize and supportTransport (int32). System
         * carries it at field 16.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int type;
            public boolean force;
            public String changeLog;
            public String fileUrl;
            public String fileMd5;
            public String firmwareVersion;
            /**
             * int32, so the largest size it can hold is 2,147,483,647; a negative value would be
             * written as a 10-byte varint.
             */
            public int fileSize;
            public int supportTransport;

            public Request() {
                clear();
            }

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
            }

            /**
             * Strings start empty rather than null, because writeTo and computeSerializedSize call
             * equals on them.
             */
            public Request clear() {
                this.type = 0;
                this.force = false;
                this.changeLog = "";
                this.fileUrl = "";
                this.fileMd5 = "";
                this.firmwareVersion = "";
                this.fileSize = 0;
                this.supportTransport = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getType() {
                return this.type;
            }

            public Request setType(int value) {
                this.type = value;
                return this;
            }

            public boolean hasType() {
                return this.type != 0;
            }

            public boolean getForce() {
                return this.force;
            }

            public Request setForce(boolean value) {
                this.force = value;
                return this;
            }

            /**
             * Returns the flag, so a request with force false is identical on the wire to one that
             * never set it.
             */
            public boolean hasForce() {
                return this.force;
            }

            public String getChangeLog() {
                return this.changeLog;
            }

            public Request setChangeLog(String value) {
                this.changeLog = value;
                return this;
            }

            public boolean hasChangeLog() {
                return this.changeLog != null && !this.changeLog.isEmpty();
            }

            public String getFileUrl() {
                return this.fileUrl;
            }

            public Request setFileUrl(String value) {
                this.fileUrl = value;
                return this;
            }

            public boolean hasFileUrl() {
                return this.fileUrl != null && !this.fileUrl.isEmpty();
            }

            public String getFileMd5() {
                return this.fileMd5;
            }

            public Request setFileMd5(String value) {
                this.fileMd5 = value;
                return this;
            }

            public boolean hasFileMd5() {
                return this.fileMd5 != null && !this.fileMd5.isEmpty();
            }

            public String getFirmwareVersion() {
                return this.firmwareVersion;
            }

            public Request setFirmwareVersion(String value) {
                this.firmwareVersion = value;
                return this;
            }

            public boolean hasFirmwareVersion() {
                return this.firmwareVersion != null && !this.firmwareVersion.isEmpty();
            }

            public int getFileSize() {
                return this.fileSize;
            }

            public Request setFileSize(int value) {
                this.fileSize = value;
                return this;
            }

            public boolean hasFileSize() {
                return this.fileSize != 0;
            }

            public int getSupportTransport() {
                return this.supportTransport;
            }

            public Request setSupportTransport(int value) {
                this.supportTransport = value;
                return this;
            }

            public boolean hasSupportTransport() {
                return this.supportTransport != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Worked size: type 1, force true and fileSize 1000 give 2 + 2 + 3 = 7 bytes,
                // since 1000 needs the two varint bytes 0xE8, 0x07.
                if (this.type != 0) output.writeInt32(1, this.type);
                if (this.force) output.writeBool(2, this.force);
                // Each of the four strings is written only when non-empty; fileUrl of 30 ASCII
                // characters costs 1 + 1 + 30 = 32 bytes.
                if (!this.changeLog.equals("")) output.writeString(3, this.changeLog);
                if (!this.fileUrl.equals("")) output.writeString(4, this.fileUrl);
                if (!this.fileMd5.equals("")) output.writeString(5, this.fileMd5);
                if (!this.firmwareVersion.equals("")) output.writeString(6, this.firmwareVersion);
                if (this.fileSize != 0) output.writeInt32(7, this.fileSize);
                if (this.supportTransport != 0) output.writeInt32(8, this.supportTransport);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
                if (this.force) size += CodedOutputByteBufferNano.computeBoolSize(2, this.force);
                // String sizes count UTF-8 bytes plus the length varint; a string of 128 or more
                // bytes needs a two-byte length.
                if (!this.changeLog.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.changeLog);
                if (!this.fileUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.fileUrl);
                if (!this.fileMd5.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.fileMd5);
                if (!this.firmwareVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.firmwareVersion);
                if (this.fileSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.fileSize);
                if (this.supportTransport != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.supportTransport);
                return size;
            }

            @Override
            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.type = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.force = input.readBool();
                            break;
                        }
                        // Tag 26 = 3*8 + 2, the first string field.
                        case 26: {
                            this.changeLog = input.readString();
                            break;
                        }
                        case 34: {
                            this.fileUrl = input.readString();
                            break;
                        }
                        case 42: {
                            this.fileMd5 = input.readString();
                            break;
                        }
                        case 50: {
                            this.firmwareVersion = input.readString();
                            break;
                        }
                        // Tag 56 = 7*8 + 0.
                        case 56: {
                            this.fileSize = input.readInt32();
                            break;
                        }
                        // Tag 64 = 8*8 + 0.
                        case 64: {
                            this.supportTransport = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * id (int32, field 1) and needFeedback (bool, field 2). System carries it at field 19, and the
     * nested Feedback type separately at field 23.
     */
    public static final class UsageGuide extends ExtendableMessageNano<UsageGuide> {
        private static volatile UsageGuide[] _emptyArray;
        public int id;
        public boolean needFeedback;

        public UsageGuide() {
            clear();
        }

        public static UsageGuide[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UsageGuide[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static UsageGuide parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UsageGuide(), data);
        }

        public static UsageGuide parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UsageGuide().mergeFrom(input);
        }

        /**
         * id returns to 0 and needFeedback to false.
         */
        public UsageGuide clear() {
            this.id = 0;
            this.needFeedback = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getId() {
            return this.id;
        }

        public UsageGuide setId(int value) {
            this.id = value;
            return this;
        }

        public boolean hasId() {
            return this.id != 0;
        }

        public boolean getNeedFeedback() {
            return this.needFeedback;
        }

        public UsageGuide setNeedFeedback(boolean value) {
            this.needFeedback = value;
            return this;
        }

        public boolean hasNeedFeedback() {
            return this.needFeedback;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id 4 with needFeedback true encodes as 8, 4, 16, 1.
            if (this.id != 0) output.writeInt32(1, this.id);
            if (this.needFeedback) output.writeBool(2, this.needFeedback);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            if (this.needFeedback) size += CodedOutputByteBufferNano.computeBoolSize(2, this.needFeedback);
            return size;
        }

        @Override
        public UsageGuide mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.id = input.readInt32();
                        break;
                    }
                    case 16: {
                        // Tag 16 = 2*8 + 0, read as a boolean.
                        this.needFeedback = input.readBool();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * guideId (int32, field 1) and success (bool, field 2).
         */
        public static final class Feedback extends ExtendableMessageNano<Feedback> {
            private static volatile Feedback[] _emptyArray;
            public int guideId;
            public boolean success;

            public Feedback() {
                clear();
            }

            public static Feedback[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Feedback[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Feedback parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Feedback(), data);
            }

            public static Feedback parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Feedback().mergeFrom(input);
            }

            /**
             * Both fields return to their defaults.
             */
            public Feedback clear() {
                this.guideId = 0;
                this.success = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getGuideId() {
                return this.guideId;
            }

            public Feedback setGuideId(int value) {
                this.guideId = value;
                return this;
            }

            public boolean hasGuideId() {
                return this.guideId != 0;
            }

            public boolean getSuccess() {
                return this.success;
            }

            public Feedback setSuccess(boolean value) {
                this.success = value;
                return this;
            }

            /**
             * A failed outcome (false) is never written, so it looks the same as a Feedback that
             * carries no outcome.
             */
            public boolean hasSuccess() {
                return this.success;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // guideId 4 with success true is 8, 4, 16, 1; with success false, only 8, 4.
                if (this.guideId != 0) output.writeInt32(1, this.guideId);
                if (this.success) output.writeBool(2, this.success);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.guideId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.guideId);
                if (this.success) size += CodedOutputByteBufferNano.computeBoolSize(2, this.success);
                return size;
            }

            @Override
            public Feedback mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.guideId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.success = input.readBool();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * One network entry: basicInfo, pskInfo and stubInfo sub-messages at fields 1 to 3. It is used
     * both as System field 6 and as an element of WiFiConfig.List.
     */
    public static final class WiFiConfig extends ExtendableMessageNano<WiFiConfig> {
        private static volatile WiFiConfig[] _emptyArray;
        public WiFiConfig.BasicInfo basicInfo;
        public WiFiConfig.PSKInfo pskInfo;
        public WiFiConfig.StubInfo stubInfo;

        public WiFiConfig() {
            clear();
        }

        /**
         * Same lazily shared zero-length array; WiFiConfig.List.clear installs this one as its
         * default element array.
         */
        public static WiFiConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WiFiConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiConfig(), data);
        }

        public static WiFiConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiConfig().mergeFrom(input);
        }

        /**
         * All three sub-messages return to null.
         */
        public WiFiConfig clear() {
            this.basicInfo = null;
            this.pskInfo = null;
            this.stubInfo = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public WiFiConfig.BasicInfo getBasicInfo() {
            return this.basicInfo;
        }

        public WiFiConfig setBasicInfo(WiFiConfig.BasicInfo value) {
            this.basicInfo = value;
            return this;
        }

        public boolean hasBasicInfo() {
            return this.basicInfo != null;
        }

        public WiFiConfig.PSKInfo getPskInfo() {
            return this.pskInfo;
        }

        public WiFiConfig setPskInfo(WiFiConfig.PSKInfo value) {
            this.pskInfo = value;
            return this;
        }

        public boolean hasPskInfo() {
            return this.pskInfo != null;
        }

        public WiFiConfig.StubInfo getStubInfo() {
            return this.stubInfo;
        }

        public WiFiConfig setStubInfo(WiFiConfig.StubInfo value) {
            this.stubInfo = value;
            return this;
        }

        public boolean hasStubInfo() {
            return this.stubInfo != null;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Present sub-messages go out in field order, each length-prefixed.
            if (this.basicInfo != null) output.writeMessage(1, this.basicInfo);
            if (this.pskInfo != null) output.writeMessage(2, this.pskInfo);
            if (this.stubInfo != null) output.writeMessage(3, this.stubInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.basicInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.basicInfo);
            if (this.pskInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.pskInfo);
            if (this.stubInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.stubInfo);
            return size;
        }

        @Override
        public WiFiConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second basicInfo in one entry merges into the first, so an ssid from
                        // one and a frequency from another both remain.
                        if (this.basicInfo == null) this.basicInfo = new WiFiConfig.BasicInfo();
                        input.readMessage(this.basicInfo);
                        break;
                    }
                    case 18: {
                        if (this.pskInfo == null) this.pskInfo = new WiFiConfig.PSKInfo();
                        input.readMessage(this.pskInfo);
                        break;
                    }
                    case 26: {
                        if (this.stubInfo == null) this.stubInfo = new WiFiConfig.StubInfo();
                        input.readMessage(this.stubInfo);
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * ssid (string, field 1), frequency and authMode (int32, fields 2 and 3). It is also the
         * element type of ScanResponse.list.
         */
        public static final class BasicInfo extends ExtendableMessageNano<BasicInfo> {
            private static volatile BasicInfo[] _emptyArray;
            public String ssid;
            public int frequency;
            public int authMode;

            public BasicInfo() {
                clear();
            }

            /**
             * ScanResponse.clear uses this shared empty array as its default list.
             */
            public static BasicInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BasicInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static BasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BasicInfo(), data);
            }

            public static BasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new BasicInfo().mergeFrom(input);
            }

            /**
             * ssid resets to the empty string, and the ints to 0.
             */
            public BasicInfo clear() {
                this.ssid = "";
                this.frequency = 0;
                this.authMode = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getSsid() {
                return this.ssid;
            }

            public BasicInfo setSsid(String value) {
                this.ssid = value;
                return this;
            }

            public boolean hasSsid() {
                return this.ssid != null && !this.ssid.isEmpty();
            }

            public int getFrequency() {
                return this.frequency;
            }

            public BasicInfo setFrequency(int value) {
                this.frequency = value;
                return this;
            }

            public boolean hasFrequency() {
                return this.frequency != 0;
            }

            public int getAuthMode() {
                return this.authMode;
            }

            public BasicInfo setAuthMode(int value) {
                this.authMode = value;
                return this;
            }

            public boolean hasAuthMode() {
                return this.authMode != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // An ssid of ab with frequency 2412 encodes as 10, 2, the two letters, then 16 and
                // 2412 as the two-byte varint 0xEC, 0x12: 7 bytes.
                if (!this.ssid.equals("")) output.writeString(1, this.ssid);
                if (this.frequency != 0) output.writeInt32(2, this.frequency);
                if (this.authMode != 0) output.writeInt32(3, this.authMode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.ssid);
                if (this.frequency != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.frequency);
                if (this.authMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.authMode);
                return size;
            }

            @Override
            public BasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Tag 10; the last ssid wins.
                            this.ssid = input.readString();
                            break;
                        }
                        case 16: {
                            this.frequency = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.authMode = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * password as a single string at field 1; empty means absent.
         */
        public static final class PSKInfo extends ExtendableMessageNano<PSKInfo> {
            private static volatile PSKInfo[] _emptyArray;
            public String password;

            public PSKInfo() {
                clear();
            }

            public static PSKInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PSKInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PSKInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PSKInfo(), data);
            }

            public static PSKInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PSKInfo().mergeFrom(input);
            }

            /**
             * password resets to the empty string, which writeTo leaves out.
             */
            public PSKInfo clear() {
                this.password = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public String getPassword() {
                return this.password;
            }

            public PSKInfo setPassword(String value) {
                this.password = value;
                return this;
            }

            public boolean hasPassword() {
                return this.password != null && !this.password.isEmpty();
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written only when non-empty, with its UTF-8 length prefix.
                if (!this.password.equals("")) output.writeString(1, this.password);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.password);
                return size;
            }

            @Override
            public PSKInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.password = input.readString();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Has no fields. A set StubInfo still serializes inside WiFiConfig as tag 26 plus length
         * 0, and any fields it receives are kept as unknown.
         */
        public static final class StubInfo extends ExtendableMessageNano<StubInfo> {
            private static volatile StubInfo[] _emptyArray;

            public StubInfo() {
                clear();
            }

            public static StubInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StubInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static StubInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StubInfo(), data);
            }

            public static StubInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new StubInfo().mergeFrom(input);
            }

            public StubInfo clear() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Writes only kept unknown fields.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public StubInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * code (int32, field 1) and ssid (string, field 2). Unlike the other strings in this file,
         * ssid starts as null.
         */
        public static final class Result extends ExtendableMessageNano<Result> {
            private static volatile Result[] _emptyArray;
            public int code;
            public String ssid;

            public Result() {
                clear();
            }

            public static Result[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Result[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Result(), data);
            }

            public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Result().mergeFrom(input);
            }

            /**
             * ssid is reset to null, not to the empty string, so the non-null tests below see it
             * as absent.
             */
            public Result clear() {
                this.code = 0;
                this.ssid = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCode() {
                return this.code;
            }

            public Result setCode(int value) {
                this.code = value;
                return this;
            }

            public boolean hasCode() {
                return this.code != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.code != 0) output.writeInt32(1, this.code);
                // ssid is written whenever it is non-null, including an empty string, which costs
                // 2 bytes (tag 18 and length 0). A message parsed with an empty ssid therefore
                // re-serializes it.
                if (this.ssid != null) output.writeString(2, this.ssid);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                // Same non-null test as writeTo, so the sizes agree for the empty-string case too.
                if (this.ssid != null) size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
                return size;
            }

            @Override
            public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.code = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Tag 18; once read, ssid is non-null even if its length was 0.
                            this.ssid = input.readString();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Holds a list of WiFiConfig entries (repeated field 2), an array of booleans, savedList
         * (repeated field 3), and an int32 active (field 1). The code ties no index of list to any
         * index of savedList; each array grows on its own as elements arrive.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public int active;
            /**
             * Repeated field: each element is its own field-2 occurrence on the wire. clear sets
             * it to the shared empty array rather than to null.
             */
            public WiFiConfig[] list;
            /**
             * Repeated bool field 3. clear installs the library's shared empty boolean array, and
             * appendSaved never writes into it, only into fresh copies.
             */
            public boolean[] savedList;

            public List() {
                clear();
            }

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            public List clear() {
                this.active = 0;
                // WiFiConfig.emptyArray() is shared by every cleared List. It has length 0, so
                // nothing can be stored into it, and mergeFrom replaces it with a new array on the
                // first element.
                this.list = WiFiConfig.emptyArray();
                this.savedList = WireFormatNano.EMPTY_BOOLEAN_ARRAY;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getActive() {
                return this.active;
            }

            public List setActive(int value) {
                this.active = value;
                return this;
            }

            public boolean hasActive() {
                return this.active != 0;
            }

            public WiFiConfig[] getList() {
                return this.list;
            }

            /**
             * Stores the caller's array itself; later changes to that array appear in the output.
             */
            public List setList(WiFiConfig[] value) {
                this.list = value;
                return this;
            }

            /**
             * False for both null and a zero-length array.
             */
            public boolean hasList() {
                return this.list != null && this.list.length > 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.active != 0) output.writeInt32(1, this.active);
                // Null elements are skipped here and in computeSerializedSize alike, so they
                // vanish on a round trip and the parsed list is shorter than the array that was
                // written.
                if (this.list != null) {
                    for (WiFiConfig element : this.list) {
                        if (element != null) output.writeMessage(2, element);
                    }
                }
                if (this.savedList != null) {
                    // Each saved flag is written unpacked with its own tag 24, false included,
                    // unlike the singular booleans elsewhere in this file.
                    for (boolean saved : this.savedList) output.writeBool(3, saved);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.active != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.active);
                if (this.list != null) {
                    for (WiFiConfig element : this.list) {
                        if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
                // Every unpacked bool costs exactly 2 bytes (tag 24 plus one value byte) whatever
                // its value, so length times computeBoolSize(3, false) matches writeTo: three
                // flags count 6 bytes.
                if (this.savedList != null) size += this.savedList.length * CodedOutputByteBufferNano.computeBoolSize(3, false);
                return size;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.active = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Tag 18 = field 2 with wire type 2. The array grows by one per
                            // element, copying the old ones: after two entries it has length 2,
                            // and a third allocates length 3, copies two references and parses
                            // into index 2.
                            int i = this.list == null ? 0 : this.list.length;
                            WiFiConfig[] grown = new WiFiConfig[i + 1];
                            // java.lang.System is spelled out because, inside SystemProtos, the
                            // simple name System refers to the envelope message class.
                            if (i != 0) java.lang.System.arraycopy(this.list, 0, grown, 0, i);
                            grown[i] = new WiFiConfig();
                            // The element is read into the new array before this.list is replaced,
                            // so if readMessage throws, this.list still holds only the earlier
                            // elements.
                            input.readMessage(grown[i]);
                            this.list = grown;
                            break;
                        }
                        // Tag 24 = field 3 as a single unpacked varint bool.
                        case 24:
                            appendSaved(input.readBool());
                            break;
                        case 26: {
                            // Tag 26 = field 3 with wire type 2, the packed form: one length
                            // prefix followed by bools. pushLimit bounds reading to that length,
                            // the loop appends until the limit is reached, and popLimit restores
                            // the outer limit. The bytes 26, 2, 1, 0 append true then false.
                            int limit = input.pushLimit(input.readRawVarint32());
                            while (input.getBytesUntilLimit() > 0) appendSaved(input.readBool());
                            input.popLimit(limit);
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        
            /**
             * Copies the whole array into one a slot longer and stores the new flag at the end, so
             * n flags cost n copies. It reads savedList.length, so it relies on savedList being
             * non-null, as clear leaves it.
             */
            private void appendSaved(boolean saved) {
                boolean[] grown = java.util.Arrays.copyOf(this.savedList, this.savedList.length + 1);
                grown[grown.length - 1] = saved;
                this.savedList = grown;
            }
        }

        /**
         * Single int32 cmd at field 1. System carries it at field 9 (tag 74).
         */
        public static final class ScanRequest extends ExtendableMessageNano<ScanRequest> {
            private static volatile ScanRequest[] _emptyArray;
            public int cmd;

            public ScanRequest() {
                clear();
            }

            public static ScanRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ScanRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static ScanRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScanRequest(), data);
            }

            public static ScanRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ScanRequest().mergeFrom(input);
            }

            /**
             * cmd returns to 0, which writes an empty body.
             */
            public ScanRequest clear() {
                this.cmd = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCmd() {
                return this.cmd;
            }

            public ScanRequest setCmd(int value) {
                this.cmd = value;
                return this;
            }

            public boolean hasCmd() {
                return this.cmd != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // cmd 1 is the two bytes 8, 1.
                if (this.cmd != 0) output.writeInt32(1, this.cmd);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.cmd != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.cmd);
                return size;
            }

            @Override
            public ScanRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.cmd = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }

        /**
         * Repeated BasicInfo results at field 1 and an int32 code at field 2.
         */
        public static final class ScanResponse extends ExtendableMessageNano<ScanResponse> {
            private static volatile ScanResponse[] _emptyArray;
            public WiFiConfig.BasicInfo[] list;
            public int code;

            public ScanResponse() {
                clear();
            }

            public static ScanResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ScanResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static ScanResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScanResponse(), data);
            }

            public static ScanResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ScanResponse().mergeFrom(input);
            }

            /**
             * list becomes the shared empty BasicInfo array and code 0.
             */
            public ScanResponse clear() {
                this.list = WiFiConfig.BasicInfo.emptyArray();
                this.code = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public WiFiConfig.BasicInfo[] getList() {
                return this.list;
            }

            public ScanResponse setList(WiFiConfig.BasicInfo[] value) {
                this.list = value;
                return this;
            }

            public boolean hasList() {
                return this.list != null && this.list.length > 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null) {
                    // Elements go out in array order, each with tag 10; null entries are skipped.
                    for (WiFiConfig.BasicInfo element : this.list) {
                        if (element != null) output.writeMessage(1, element);
                    }
                }
                if (this.code != 0) output.writeInt32(2, this.code);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null) {
                    for (WiFiConfig.BasicInfo element : this.list) {
                        if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
                // code adds 1 tag byte plus its varint when non-zero.
                if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
                return size;
            }

            @Override
            public ScanResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Tag 10 appends one BasicInfo per occurrence with the same
                            // grow-by-one copy as WiFiConfig.List, so results keep their wire
                            // order.
                            int i = this.list == null ? 0 : this.list.length;
                            WiFiConfig.BasicInfo[] grown = new WiFiConfig.BasicInfo[i + 1];
                            // Fully qualified for the same reason as in WiFiConfig.List: the
                            // simple name System means the envelope class here.
                            if (i != 0) java.lang.System.arraycopy(this.list, 0, grown, 0, i);
                            grown[i] = new WiFiConfig.BasicInfo();
                            input.readMessage(grown[i]);
                            this.list = grown;
                            break;
                        }
                        case 16: {
                            // Tag 16; code may arrive before or after the list entries, since
                            // readTag handles each occurrence separately.
                            this.code = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * ssid and password strings (fields 1 and 2) with int32 frequency and taskId (fields 3 and 4).
     * System carries it at field 11 and its Result at field 12.
     */
    public static final class WiFiP2P extends ExtendableMessageNano<WiFiP2P> {
        private static volatile WiFiP2P[] _emptyArray;
        public String ssid;
        public String password;
        public int frequency;
        public int taskId;

        public WiFiP2P() {
            clear();
        }

        public static WiFiP2P[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiP2P[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WiFiP2P parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiP2P(), data);
        }

        public static WiFiP2P parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiP2P().mergeFrom(input);
        }

        /**
         * Both strings reset to empty and both ints to 0.
         */
        public WiFiP2P clear() {
            this.ssid = "";
            this.password = "";
            this.frequency = 0;
            this.taskId = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getSsid() {
            return this.ssid;
        }

        public WiFiP2P setSsid(String value) {
            this.ssid = value;
            return this;
        }

        public boolean hasSsid() {
            return this.ssid != null && !this.ssid.isEmpty();
        }

        public String getPassword() {
            return this.password;
        }

        public WiFiP2P setPassword(String value) {
            this.password = value;
            return this;
        }

        public boolean hasPassword() {
            return this.password != null && !this.password.isEmpty();
        }

        public int getFrequency() {
            return this.frequency;
        }

        public WiFiP2P setFrequency(int value) {
            this.frequency = value;
            return this;
        }

        public boolean hasFrequency() {
            return this.frequency != 0;
        }

        public int getTaskId() {
            return this.taskId;
        }

        public WiFiP2P setTaskId(int value) {
            this.taskId = value;
            return this;
        }

        public boolean hasTaskId() {
            return this.taskId != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings and zero ints are left out; ssid ab with taskId 7 encodes as 10, 2,
            // the two letters, 32, 7.
            if (!this.ssid.equals("")) output.writeString(1, this.ssid);
            if (!this.password.equals("")) output.writeString(2, this.password);
            if (this.frequency != 0) output.writeInt32(3, this.frequency);
            if (this.taskId != 0) output.writeInt32(4, this.taskId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.ssid);
            if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            if (this.frequency != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.frequency);
            if (this.taskId != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.taskId);
            return size;
        }

        @Override
        public WiFiP2P mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.ssid = input.readString();
                        break;
                    }
                    case 18: {
                        this.password = input.readString();
                        break;
                    }
                    case 24: {
                        this.frequency = input.readInt32();
                        break;
                    }
                    case 32: {
                        // Tag 32 = 4*8 + 0.
                        this.taskId = input.readInt32();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * code (field 1), ipAddress string (field 2) and taskId (field 3). taskId sits at field 3
         * here but at field 4 in WiFiP2P, so the two types do not share tag numbers.
         */
        public static final class Result extends ExtendableMessageNano<Result> {
            private static volatile Result[] _emptyArray;
            public int code;
            public String ipAddress;
            public int taskId;

            public Result() {
                clear();
            }

            public static Result[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Result[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Result(), data);
            }

            public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Result().mergeFrom(input);
            }

            /**
             * ipAddress resets to the empty string, which writeTo treats as absent.
             */
            public Result clear() {
                this.code = 0;
                this.ipAddress = "";
                this.taskId = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getCode() {
                return this.code;
            }

            public Result setCode(int value) {
                this.code = value;
                return this;
            }

            public boolean hasCode() {
                return this.code != 0;
            }

            public String getIpAddress() {
                return this.ipAddress;
            }

            public Result setIpAddress(String value) {
                this.ipAddress = value;
                return this;
            }

            public boolean hasIpAddress() {
                return this.ipAddress != null && !this.ipAddress.isEmpty();
            }

            public int getTaskId() {
                return this.taskId;
            }

            public Result setTaskId(int value) {
                this.taskId = value;
                return this;
            }

            public boolean hasTaskId() {
                return this.taskId != 0;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.code != 0) output.writeInt32(1, this.code);
                // Written only when non-empty, as tag 18 plus UTF-8 length and bytes.
                if (!this.ipAddress.equals("")) output.writeString(2, this.ipAddress);
                if (this.taskId != 0) output.writeInt32(3, this.taskId);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                if (!this.ipAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.ipAddress);
                if (this.taskId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.taskId);
                return size;
            }

            @Override
            public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.code = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.ipAddress = input.readString();
                            break;
                        }
                        case 24: {
                            // Tag 24 = 3*8 + 0.
                            this.taskId = input.readInt32();
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }

    /**
     * ssid, password and gateway strings at fields 1 to 3, also nested inside WiFiAP.Result.
     * System carries it at field 13.
     */
    public static final class WiFiAP extends ExtendableMessageNano<WiFiAP> {
        private static volatile WiFiAP[] _emptyArray;
        public String ssid;
        public String password;
        public String gateway;

        public WiFiAP() {
            clear();
        }

        public static WiFiAP[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiAP[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WiFiAP parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiAP(), data);
        }

        public static WiFiAP parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WiFiAP().mergeFrom(input);
        }

        /**
         * All three strings reset to empty.
         */
        public WiFiAP clear() {
            this.ssid = "";
            this.password = "";
            this.gateway = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getSsid() {
            return this.ssid;
        }

        public WiFiAP setSsid(String value) {
            this.ssid = value;
            return this;
        }

        public boolean hasSsid() {
            return this.ssid != null && !this.ssid.isEmpty();
        }

        public String getPassword() {
            return this.password;
        }

        public WiFiAP setPassword(String value) {
            this.password = value;
            return this;
        }

        public boolean hasPassword() {
            return this.password != null && !this.password.isEmpty();
        }

        public String getGateway() {
            return this.gateway;
        }

        public WiFiAP setGateway(String value) {
            this.gateway = value;
            return this;
        }

        public boolean hasGateway() {
            return this.gateway != null && !this.gateway.isEmpty();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-empty string is written in field order with tag and UTF-8 length.
            if (!this.ssid.equals("")) output.writeString(1, this.ssid);
            if (!this.password.equals("")) output.writeString(2, this.password);
            if (!this.gateway.equals("")) output.writeString(3, this.gateway);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.ssid);
            if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            if (!this.gateway.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.gateway);
            return size;
        }

        @Override
        public WiFiAP mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10; the last ssid wins, and tags 18 and 26 below follow the same
                        // rule.
                        this.ssid = input.readString();
                        break;
                    }
                    case 18: {
                        this.password = input.readString();
                        break;
                    }
                    case 26: {
                        this.gateway = input.readString();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * int32 code at field 1 and a full WiFiAP at field 2, read and written only through the
         * public fields. System carries it at field 14.
         */
        public static final class Result extends ExtendableMessageNano<Result> {
            private static volatile Result[] _emptyArray;
            public int code;
            public WiFiAP wifiAp;

            public Result() {
                clear();
            }

            public static Result[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Result[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Result(), data);
            }

            public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Result().mergeFrom(input);
            }

            /**
             * code returns to 0 and wifiAp to null.
             */
            public Result clear() {
                this.code = 0;
                this.wifiAp = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.code != 0) output.writeInt32(1, this.code);
                // A non-null wifiAp is written as a nested message even when all its strings are
                // empty, costing 2 bytes (tag 18 and length 0).
                if (this.wifiAp != null) output.writeMessage(2, this.wifiAp);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                if (this.wifiAp != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.wifiAp);
                return size;
            }

            @Override
            public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.code = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Created on first occurrence and merged into afterwards, so two
                            // wifiAp fields combine: an ssid from the first survives if the second
                            // carries only a password.
                            if (this.wifiAp == null) this.wifiAp = new WiFiAP();
                            input.readMessage(this.wifiAp);
                            break;
                        }
                        default:
                            if (!storeUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
        }
    }
}

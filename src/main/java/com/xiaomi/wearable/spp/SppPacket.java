/*
 * Frames and unframes SPP packets. Received bytes pile up in one buffer, and parseData tries to
 * cut a single frame off its front. It returns SUCCESS with the fields and payload filled in,
 * INCOMPLETE when more bytes are needed, or RETRY after dropping leading bytes that cannot start a
 * valid frame. After SUCCESS, the bytes past the frame's end marker stay in the buffer for the
 * caller to take with getRemainingData. For sending, Builder fills the header and fields, and
 * toBytes writes the same layout back out. parseData reads the header and length fields
 * little-endian.
 */
package com.xiaomi.wearable.spp;

import com.xiaomi.fitness.connect.BuildConfig;
import com.xiaomi.miot.ble.BleLog;
import com.xiaomi.wearable.core.CoreExtKt;
import com.xiaomi.wearable.utils.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SppPacket {

    public static final int CHANNEL_VERSION = 0;

    public static final int CHANNEL_PROTO_TX = 1;
    public static final int CHANNEL_PROTO_RX = 2;
    public static final int CHANNEL_FITNESS = 3;
    public static final int CHANNEL_VOICE = 4;
    public static final int CHANNEL_MASS = 5;
    public static final int CHANNEL_OTA_TX = 6;
    public static final int CHANNEL_OTA_RX = 7;
    public static final int CHANNEL_STAT = 8;
    public static final int CHANNEL_LOG = 9;
    public static final int CHANNEL_SENSOR_DATA = 10;
    public static final int CHANNEL_RESEARCH_DATA = 11;
    public static final int CHANNEL_NET = 14;
    public static final int CHANNEL_MAX = 15;  // 0x0F, largest valid channel value

    public static final int OPCODE_READ_RESPONSE = 1;
    public static final int OPCODE_WRITE = 2;
    public static final int OPCODE_WRITE_RESPONSE = 3;
    public static final int OPCODE_NOTIFY = 4;
    public static final int OPCODE_NOTIFY_RESPONSE = 5;

    public static final int OPCODE_READ = 0;

    /**
     * Value of header bit 15 as stored in SppHeader.mFlag.
     */
    public static final int FLAG_RESPONSE = 0;
    public static final int FLAG_DATA = 1;

    /**
     * Value of header bit 14 as stored in SppHeader.mNeedResponseFlag.
     */
    public static final int RESPONSE_NOT_NEED = 0;
    public static final int RESPONSE_NEED = 1;

    public static final byte STATUS_SUCCESS = 0;
    public static final byte STATUS_FAILURE = 1;
    public static final byte CMD_PASSTHROUGH_DATA = 0;
    public static final byte CMD_AUTH_DATA = 0x2;
    public static final byte CMD_ENCRYPT_DATA = 0x01;

    private static final String TAG = "SppPacket";

    // SPP data packet:
    // 1. Frame header Preamble: 0xba 0xdc 0xfe
    // 2. Protocol header Header(2B): CHANNEL(bit 0~3) + RSP(bit 14) + FLAG(bit 15)
    // 3. Data Length(2B)
    // 4. OpCode(1B) + OpCodeSN(1B) + DataType(1B) + Payload
    // 5. End(1B): 0xef
    private final int SPP_PACKET_PREAMBLE_CODE = 0xfedcba;  // preamble bytes read in little-endian order
    private final byte SPP_PACKET_END_CODE = (byte) 0xef;
    // OpCode(1B), OpCodeSN(1B), DataType(1B)
    private final static int PACKET_LENGTH_OTHER_THAN_PAYLOAD = 1 + 1 + 1;
    // Preamble(3B), Header(2B), DataLen(2B), END(1B)
    private final static int PACKET_LENGTH_OTHER_THAN_DATA_LENGTH = 3 + 2 + 2 + 1;
    /**
     * With the 2-byte header, 2-byte length, three opcode/SN/type bytes and 1-byte end, this gives
     * PACKET_SHORTEST_LENGTH of 11 bytes, the size of a frame with an empty payload.
     */
    private final static int PACKET_PREAMBLE_LENGTH = 3;
    // Preamble(3B) Header(2B) DataLen(2B), OpCode/OpCodeSN/DataType(3B), END(1B)
    private final static int PACKET_SHORTEST_LENGTH = PACKET_PREAMBLE_LENGTH + 2 + 2 + PACKET_LENGTH_OTHER_THAN_PAYLOAD + 1;

    /**
     * Null for a packet built from raw bytes until parseData reads a header; getChannelType,
     * needResponse, toBytes and toString dereference it.
     */
    private SppHeader sppHeader;
    private int mOpCode;
    private byte mOpCodeSN;

    protected byte mDataType;
    /**
     * Payload only, without the opcode, SN and data type bytes that the length field also counts.
     */
    private byte[] mPayLoad;
    /**
     * Receive buffer of bytes not yet parsed; after SUCCESS it holds only the bytes after the end
     * marker, or null.
     */
    private byte[] mPacketData;

    /**
     * The given array becomes the receive buffer as is; parseData works on it directly.
     */
    public SppPacket(byte[] packetData) {
        mPacketData = packetData;
    }

    public SppPacket() {
    }

    /**
     * The length field counts opcode, SN, type and payload, so a complete frame needs
     * packetDataLen - 8 >= payloadLen. For example, length field 5 needs 13 buffered bytes; with
     * 12 bytes, 12 - 8 = 4 < 5, so parseData reports INCOMPLETE. Extra trailing bytes are allowed.
     */
    private boolean checkPacketDataLenValid(int packetDataLen, int payloadLen) {
        // [Preamble(3B)]+[Header(2B)]+[DataLen(2B)]+[END(1B)]
        int sizeOfLenField = packetDataLen - PACKET_LENGTH_OTHER_THAN_DATA_LENGTH;
        return sizeOfLenField >= payloadLen;
    }

    private boolean checkPacketEndValid(byte crc) {
        return crc == SPP_PACKET_END_CODE;
    }

    /**
     * Consumes the first three bytes so the header read follows them; the bytes are reversed and
     * parsed as hex, so the wire sequence 0xba 0xdc 0xfe becomes 0xfedcba and matches.
     */
    private boolean checkPacketHeaderValid(ByteBuffer buffer) {
        byte[] preambleBytes = new byte[3];
        buffer.get(preambleBytes);
        byte[] realPreambleBytes = new byte[]{preambleBytes[2], preambleBytes[1], preambleBytes[0]};
        int packetPreambleCode = Integer.parseInt(SppUtil.bytesToHex(realPreambleBytes), 16);
        return packetPreambleCode == SPP_PACKET_PREAMBLE_CODE;
    }

    /**
     * The length must at least cover opcode, SN and type. Because parseData reads it as a signed
     * short, values of 0x8000 and above arrive negative and fail here too.
     */
    private boolean checkPayLoadDataLenValid(int payloadLen) {
        return payloadLen >= PACKET_LENGTH_OTHER_THAN_PAYLOAD;
    }

    /**
     * Returns the first 0xba byte from index 1 on as the next candidate frame start, past index 0
     * where the preamble just failed; -1 makes parseData empty the buffer.
     */
    private int findHeader() {
        if (mPacketData.length <= PACKET_PREAMBLE_LENGTH) {
            return -1;
        }

        for (int index = 1; index < mPacketData.length; index++) {
            if (ByteUtil.byteToInt(mPacketData[index]) == 0xba) {
                return index;
            }
        }
        return -1;
    }

    private boolean isPacketDataLenValid(int packetDataLen) {
        return packetDataLen >= PACKET_SHORTEST_LENGTH;
    }

    /**
     * Drops the first offset bytes by copying the rest into a new array; every RETRY path in
     * parseData shrinks the buffer this way, so repeated retries end.
     */
    private void offsetPreambleLength(int packetDataLen, int offset) {
        int length = packetDataLen - offset;
        byte[] newDataPacket = new byte[length];
        System.arraycopy(mPacketData, offset, newDataPacket, 0, newDataPacket.length);
        mPacketData = newDataPacket;
    }

    /**
     * In debug builds, logs the whole buffer when it is under 2000 bytes, otherwise only its last
     * 100 bytes.
     */
    private void printPacketDataIfDebug() {
        if (BuildConfig.DEBUG) {
            if (mPacketData.length < 2000) {
                CoreExtKt.logger.d(TAG, "receive finish:" + ByteUtil.bytesToHexString(mPacketData));
            } else {
                byte[] packetDataDump = new byte[100];
                System.arraycopy(mPacketData, mPacketData.length - 100, packetDataDump, 0, packetDataDump.length);
                CoreExtKt.logger.d(TAG, "receive finish:" + ByteUtil.bytesToHexString(packetDataDump));
            }
        }
    }

    /**
     * The bytes after the parsed frame become the new buffer, or null when the frame ended exactly
     * at the buffer's end.
     */
    private void saveRemainingBytes(ByteBuffer byteBuffer) {
        if (byteBuffer.hasRemaining()) {
            mPacketData = new byte[byteBuffer.remaining()];
            byteBuffer.get(mPacketData);
        } else {
            mPacketData = null;
        }
    }

    /**
     * Needs sppHeader, so only valid after Builder.build or a parse that got past the header.
     */
    public int getChannelType() {
        return sppHeader.mChannelType;
    }

    public int getDataType() {
        return mDataType;
    }

    public int getOpCode() {
        return mOpCode;
    }

    public byte getOpCodeSN() {
        return mOpCodeSN;
    }

    public byte[] getPayLoad() {
        return mPayLoad;
    }

    /**
     * Before parsing this is the whole buffer; after SUCCESS it is only the leftover bytes, or
     * null.
     */
    public byte[] getRemainingData() {
        return mPacketData;
    }

    /**
     * Appends newData in a new array so a frame split across reads can be parsed once enough has
     * arrived; a null or empty buffer is replaced by a copy of newData.
     */
    public void merge(byte[] newData) {
        if (mPacketData == null || mPacketData.length <= 0) {
            mPacketData = new byte[newData.length];
            System.arraycopy(newData, 0, mPacketData, 0, newData.length);
            CoreExtKt.logger.i(TAG, "merge: origin dataLen:" + 0 + ",new dataLen:" + newData.length + ":" + ByteUtil.bytesToHexString(newData, 0, 100));
        } else {
            byte[] dataAll = new byte[mPacketData.length + newData.length];
            System.arraycopy(mPacketData, 0, dataAll, 0, mPacketData.length);
            System.arraycopy(newData, 0, dataAll, mPacketData.length, newData.length);
            mPacketData = dataAll;
        }
    }

    public boolean needResponse() {
        return sppHeader.mNeedResponseFlag == RESPONSE_NEED;
    }

    /**
     * Checks run in wire order while the buffer position advances with each get: size, preamble,
     * header, length, completeness, fields, payload, end marker. Example: ba dc fe 03 00 05 00 02
     * 07 00 aa bb ef parses as channel 3, length 5, opcode 2, SN 7, type 0, payload aa bb.
     */
    public ParseResult parseData() {
        int packetDataLen = mPacketData.length;
        CoreExtKt.logger.i(TAG, "parseData: " + packetDataLen);
        ByteBuffer byteBuffer = ByteBuffer.wrap(mPacketData).order(ByteOrder.LITTLE_ENDIAN);
        // Below 11 bytes not even an empty-payload frame fits, so wait for more with the buffer
        // untouched.
        if (!isPacketDataLenValid(packetDataLen)) {
            return ParseResult.INCOMPLETE;
        }
        if (checkPacketHeaderValid(byteBuffer)) {
            sppHeader = new SppHeader();
            short headerBits = byteBuffer.getShort();
            sppHeader.parse(headerBits);
            // Nonzero reserved bits 4 to 13 mean this preamble match is not a real frame start, so
            // its 3 bytes are dropped.
            if (!sppHeader.isValid()) {
                //receive data not packet header, remove head and continue
                CoreExtKt.logger.i(TAG, "parseData: header invalid" + sppHeader);
                offsetPreambleLength(packetDataLen, PACKET_PREAMBLE_LENGTH);
                return ParseResult.RETRY;
            }
            short payloadDataLen = byteBuffer.getShort();
            CoreExtKt.logger.i(TAG, "parseData,packetDataLen:" + packetDataLen + " dataLen:" + payloadDataLen);
            if (!checkPayLoadDataLenValid(payloadDataLen)) {
                CoreExtKt.logger.i(TAG, "parseData: payload data invalid");
                offsetPreambleLength(packetDataLen, PACKET_PREAMBLE_LENGTH);
                return ParseResult.RETRY;
            }
            // The header is fine and only the buffered length is short, so the buffer is kept
            // whole while more bytes are awaited.
            if (!checkPacketDataLenValid(packetDataLen, payloadDataLen)) {
                CoreExtKt.logger.i(TAG, "parseData: packet not incomplete");
                return ParseResult.INCOMPLETE;
            } else {
                CoreExtKt.logger.i(TAG, "parseData: packet data len valid");
            }
            // The opcode is read unsigned (0 to 255), while SN and type keep their signed byte
            // value.
            mOpCode = byteBuffer.get() & 0xff;
            mOpCodeSN = byteBuffer.get();
            mDataType = byteBuffer.get();
            // Payload length is the data length minus the three field bytes; the completeness
            // check guarantees these bytes plus the end marker are present.
            byte[] payLoadInfo = new byte[payloadDataLen - 3];
            byteBuffer.get(payLoadInfo);
            byte packetEnd = byteBuffer.get();
            if (checkPacketEndValid(packetEnd)) {
                CoreExtKt.logger.i(TAG, "parseData: packet end valid");
                printPacketDataIfDebug();
                mPayLoad = payLoadInfo;
                saveRemainingBytes(byteBuffer);
                return ParseResult.SUCCESS;
            } else {
                CoreExtKt.logger.i(TAG, "parseData: packet end invalid");
                offsetPreambleLength(packetDataLen, PACKET_PREAMBLE_LENGTH);
                return ParseResult.RETRY;
            }
        } else {
            BleLog.w(TAG, "packet preamble not found");
            int headerPositionIndex = findHeader();
            CoreExtKt.logger.i(TAG, "packet findHead position: " + headerPositionIndex);
            // No 0xba after the first byte, so nothing buffered can begin a frame and all of it is
            // discarded.
            if (headerPositionIndex == -1) {
                mPacketData = new byte[0];
            } else {
                offsetPreambleLength(packetDataLen, headerPositionIndex);
            }

            return ParseResult.RETRY;
        }
    }

    /**
     * Lets the producer move leftover bytes into the next packet, so the posted packet keeps none.
     */
    public void resetRemainingData() {
        mPacketData = null;
    }

    public void setDataType(byte dataType) {
        mDataType = dataType;
    }

    /**
     * Has no effect until a header has been built or parsed.
     */
    public void setNeedResponse(boolean needResponse) {
        if (sppHeader != null) {
            sppHeader.mNeedResponseFlag = needResponse ? 1 : 0;
        }
    }

    /**
     * Writes the layout parseData reads. The array is 11 bytes plus the payload, and the length
     * field is payload plus 3; for example, a 2-byte payload gives a 13-byte frame with length 5.
     * Needs sppHeader.
     */
    public byte[] toBytes() {
        int payloadLen = 0;
        if (mPayLoad != null) {
            payloadLen = mPayLoad.length;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(PACKET_SHORTEST_LENGTH + payloadLen).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(new byte[]{(byte) 0xba, (byte) 0xdc, (byte) 0xfe});
        byte[] header = sppHeader.toBytes();
        byteBuffer.put(header);
        // opCode(1B) + opCodeSeq(1B) + dataType(1B)
        int dataLenOffset = 3;
        byteBuffer.putShort((short) (payloadLen + dataLenOffset));
        byteBuffer.put(SppUtil.intToByteArray(mOpCode)[3]);
        byteBuffer.put(mOpCodeSN);
        byteBuffer.put(mDataType);
        if (mPayLoad != null) {
            byteBuffer.put(mPayLoad);
        }
        byteBuffer.put(SPP_PACKET_END_CODE);
        return byteBuffer.array();
    }

    @Override
    public String toString() {
        return "SppPacket{" +
                sppHeader.toString() +
                ",mOpCode=" + mOpCode +
                ", mOpCodeSN=" + mOpCodeSN +
                ", mDataType=" + mDataType +
                ", mPayLoadLen=" + (mPayLoad == null ? 0 : mPayLoad.length)
                + ", mPacketLen=" + (mPacketData != null ? mPacketData.length : 0) +
                '}';
    }

    /**
     * Defaults are channel 0, no response, FLAG_DATA, OPCODE_WRITE, SN 0, type 0 and no payload;
     * the built packet has no receive buffer, so getRemainingData returns null.
     */
    public static class Builder {

        private byte opCodeSN;
        private int channelType;
        private int needResponseFlag = SppPacket.RESPONSE_NOT_NEED;
        private int flag = SppPacket.FLAG_DATA;
        private int opCode = SppPacket.OPCODE_WRITE;
        private byte[] payLoad;
        private byte dataType = 0;

        public Builder channelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        public Builder dataType(byte dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder flag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder needResponseFlag(boolean needResponse) {
            this.needResponseFlag = needResponse ? RESPONSE_NEED : RESPONSE_NOT_NEED;
            return this;
        }

        public Builder opCode(int opCode) {
            this.opCode = opCode;
            return this;
        }

        public Builder opCodeSN(byte opCodeSN) {
            this.opCodeSN = opCodeSN;
            return this;
        }

        public Builder payLoad(byte[] payload) {
            this.payLoad = payload;
            return this;
        }

        public SppPacket build() {
            SppHeader header = new SppHeader();
            header.mChannelType = channelType;
            header.mNeedResponseFlag = needResponseFlag;
            header.mFlag = flag;

            SppPacket sppPacket = new SppPacket();
            sppPacket.sppHeader = header;
            sppPacket.mPayLoad = payLoad;
            sppPacket.mOpCode = opCode;
            sppPacket.mOpCodeSN = opCodeSN;
            sppPacket.mDataType = dataType;
            return sppPacket;
        }
    }

    /**
     * Holds the 16-bit header fields as separate ints, each of the response and flag fields 0 or
     * 1.
     */
    public static class SppHeader {
        // Spp header, 16 bits: bit 0~3 CHANNEL, bit 14 RSP, bit 15 FLAG
        private int mChannelType;
        private int mNeedResponseFlag;
        private int mFlag;
        private int mReserved;

        /**
         * After parse, the channel is already masked to 0–15, so acceptance turns on bits 4 to 13
         * being zero.
         */
        public boolean isValid() {
            return mChannelType >= CHANNEL_VERSION && mChannelType <= CHANNEL_MAX && mReserved == 0x00;
        }

        /**
         * For example, 0xC003 gives channel 3, response 1, flag 1, reserved 0; the shifts act on
         * the sign-extended short, but each mask keeps only the wanted bit.
         */
        public void parse(short header) {
            // header:
            // bit 0~3: CHANNEL
            // bit 4~13: Reserved
            // bit 14: RESPONSE
            // bit 15: flag

            mChannelType = (header) & 0xF;
            mNeedResponseFlag = (header >> 14) & 0x1;
            mFlag = (header >> 15) & 0x1;
            mReserved = header & 0x3FF0;
        }

        /**
         * Packs channel, response bit and flag bit into one value, e.g. channel 3 with both bits
         * set gives 0xC003; mReserved is not written back.
         */
        public byte[] toBytes() {
            // CHANNEL bit 0~3, RSP bit 14, FLAG bit 15
            int headerBits = (mChannelType) | (mNeedResponseFlag << 14);
            byte[] headerBytes = SppUtil.intToByteArray((mFlag << 15) | headerBits);
            byte[] data = new byte[]{headerBytes[3], headerBytes[2]};
            CoreExtKt.logger.d(TAG, "header toBytes:" + ByteUtil.bytesToHexString(data));
            return data;
        }

        @Override
        public String toString() {
            return "SppHeader{" +
                    "mChannelType=" + mChannelType +
                    ", mNeedResponseFlag=" + mNeedResponseFlag +
                    ", mFlag=" + mFlag +
                    '}';
        }
    }

}

/*
 * Defines the key-agreement messages carried in the handshake payload: four frame classes and a
 * MiKeyAgree wrapper that names a step in messageType and holds zero or one frame in a one-of. The
 * frames carry an offered cipher-suite list, a selected suite, a public key with random and
 * private bytes, and response and private bytes, using nested types from MiCipherProto. The step
 * constants list client notify, server notify, client finished and server finished, but nothing
 * here checks their order or that messageType matches the frame held. Each class writes only
 * non-default fields, computes the same size it writes, and parses by looping over tags until end
 * of input, skipping unknown fields.
 */
package com.xiaomi.mis.mip.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface MiKeyAgreeProto {

    /**
     * Frame with a single sub-message, field 1, listing the offered cipher suites; a null field
     * counts as absent and is not written.
     */
    final class MiKeyAgreeClientNotifyFrame extends MessageNano {
        /**
         * Zero-length array shared through emptyArray; volatile so the locked lazy initialization
         * is visible to all threads.
         */
        private static volatile MiKeyAgreeClientNotifyFrame[] _emptyArray;

        public MiCipherProto.SupportedCipherSuites supportedCipherSuites;

        public static MiKeyAgreeClientNotifyFrame[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiKeyAgreeClientNotifyFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiKeyAgreeClientNotifyFrame() {
            clear();
        }

        public MiKeyAgreeClientNotifyFrame clear() {
            supportedCipherSuites = null;
            // Resetting the cached size to -1 forces the next size query to recompute instead of
            // reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (supportedCipherSuites != null) {
                output.writeMessage(1, supportedCipherSuites);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the fields writeTo writes, since a nested message's length prefix
            // is taken from its size.
            int size = super.computeSerializedSize();
            if (supportedCipherSuites != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, supportedCipherSuites);
            }
            return size;
        }

        @Override
        public MiKeyAgreeClientNotifyFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2); an existing
                    // SupportedCipherSuites is kept so a second occurrence merges into the first.
                    case 10: {
                        if (supportedCipherSuites == null) {
                            supportedCipherSuites = new MiCipherProto.SupportedCipherSuites();
                        }
                        input.readMessage(supportedCipherSuites);
                        break;
                    }
                    default: {
                        // Returns on an end-group tag; any other unrecognised field is skipped and
                        // the loop goes on.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Malformed or truncated bytes surface as InvalidProtocolBufferNanoException.
         */
        public static MiKeyAgreeClientNotifyFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiKeyAgreeClientNotifyFrame(), data);
        }

        public static MiKeyAgreeClientNotifyFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiKeyAgreeClientNotifyFrame().mergeFrom(input);
        }
    }

    /**
     * Reply frame with one sub-message, field 1, holding the single chosen cipher suite; null
     * means absent.
     */
    final class MiKeyAgreeServerNotifyFrame extends MessageNano {
        private static volatile MiKeyAgreeServerNotifyFrame[] _emptyArray;

        public MiCipherProto.SelectedCipherSuite selectedCipherSuite;

        public static MiKeyAgreeServerNotifyFrame[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiKeyAgreeServerNotifyFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiKeyAgreeServerNotifyFrame() {
            clear();
        }

        public MiKeyAgreeServerNotifyFrame clear() {
            selectedCipherSuite = null;
            // -1 invalidates the cached size so a reused instance does not report its old length.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (selectedCipherSuite != null) {
                output.writeMessage(1, selectedCipherSuite);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same skip rule as writeTo, keeping the two in agreement.
            if (selectedCipherSuite != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, selectedCipherSuite);
            }
            return size;
        }

        @Override
        public MiKeyAgreeServerNotifyFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 again means field 1 as a nested message; reusing the existing
                    // instance merges repeated occurrences.
                    case 10: {
                        if (selectedCipherSuite == null) {
                            selectedCipherSuite = new MiCipherProto.SelectedCipherSuite();
                        }
                        input.readMessage(selectedCipherSuite);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MiKeyAgreeServerNotifyFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiKeyAgreeServerNotifyFrame(), data);
        }

        public static MiKeyAgreeServerNotifyFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiKeyAgreeServerNotifyFrame().mergeFrom(input);
        }
    }

    /**
     * Frame with three fields: a public key message (1), random bytes (2) and private data bytes
     * (3).
     */
    final class MiKeyAgreeClientFinishedFrame extends MessageNano {
        private static volatile MiKeyAgreeClientFinishedFrame[] _emptyArray;

        public MiCipherProto.GenericPublicKey publicKey;

        public byte[] random;

        public byte[] privateData;

        public static MiKeyAgreeClientFinishedFrame[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiKeyAgreeClientFinishedFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiKeyAgreeClientFinishedFrame() {
            clear();
        }

        public MiKeyAgreeClientFinishedFrame clear() {
            publicKey = null;
            // Byte fields default to an empty array rather than null, so writeTo and
            // computeSerializedSize can compare with Arrays.equals and skip them.
            random = WireFormatNano.EMPTY_BYTES;
            privateData = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (publicKey != null) {
                output.writeMessage(1, publicKey);
            }
            // Compares content, not identity, so a zero-length array read from input is skipped
            // just like the shared default.
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, random);
            }
            if (!Arrays.equals(privateData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, privateData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each condition here mirrors one in writeTo; a 5-byte random adds 7: one tag byte,
            // one length byte and five data bytes.
            if (publicKey != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, publicKey);
            }
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, random);
            }
            if (!Arrays.equals(privateData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, privateData);
            }
            return size;
        }

        @Override
        public MiKeyAgreeClientFinishedFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, the public key, as a length-delimited message that merges
                    // into any key already held.
                    case 10: {
                        if (publicKey == null) {
                            publicKey = new MiCipherProto.GenericPublicKey();
                        }
                        input.readMessage(publicKey);
                        break;
                    }
                    // Tag 18 is field 2 (2 << 3 | 2); readBytes yields a new array, so a repeated
                    // field 2 replaces the earlier value rather than appending.
                    case 18: {
                        random = input.readBytes();
                        break;
                    }
                    // Tag 26 is field 3 (3 << 3 | 2) and follows the same last-one-wins rule.
                    case 26: {
                        privateData = input.readBytes();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MiKeyAgreeClientFinishedFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiKeyAgreeClientFinishedFrame(), data);
        }

        public static MiKeyAgreeClientFinishedFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiKeyAgreeClientFinishedFrame().mergeFrom(input);
        }
    }

    /**
     * Frame with two byte fields and no sub-messages: response (1) and private data (2).
     */
    final class MiKeyAgreeServerFinishedFrame extends MessageNano {
        private static volatile MiKeyAgreeServerFinishedFrame[] _emptyArray;

        public byte[] response;

        public byte[] privateData;

        public static MiKeyAgreeServerFinishedFrame[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiKeyAgreeServerFinishedFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiKeyAgreeServerFinishedFrame() {
            clear();
        }

        public MiKeyAgreeServerFinishedFrame clear() {
            // Both fields start as the shared empty array, which writeTo treats as unset.
            response = WireFormatNano.EMPTY_BYTES;
            privateData = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-empty arrays are written; an empty response produces no bytes for field 1.
            if (!Arrays.equals(response, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, response);
            }
            if (!Arrays.equals(privateData, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, privateData);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Skip rules match writeTo; a 32-byte response adds 34: one tag byte, one length byte
            // and 32 data bytes.
            if (!Arrays.equals(response, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, response);
            }
            if (!Arrays.equals(privateData, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, privateData);
            }
            return size;
        }

        @Override
        public MiKeyAgreeServerFinishedFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // In this class tag 10 carries raw bytes, not a nested message, because field
                    // 1 is a byte field here.
                    case 10: {
                        response = input.readBytes();
                        break;
                    }
                    // Tag 18 is field 2; a repeated occurrence replaces the earlier bytes.
                    case 18: {
                        privateData = input.readBytes();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static MiKeyAgreeServerFinishedFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiKeyAgreeServerFinishedFrame(), data);
        }

        public static MiKeyAgreeServerFinishedFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiKeyAgreeServerFinishedFrame().mergeFrom(input);
        }
    }

    /**
     * Wrapper naming the key-agreement step in messageType and holding at most one of the four
     * frames in fields 2 to 5.
     */
    final class MiKeyAgree extends MessageNano {
        public static final int UNKNOWN_DO_NOT_USE = 0;
        public static final int KEY_AGREE_CLIENT_NOTIFY = 1;
        public static final int KEY_AGREE_SERVER_NOTIFY = 2;
        public static final int KEY_AGREE_CLIENT_FINISHED = 3;
        public static final int KEY_AGREE_SERVER_FINISHED = 4;

        private static volatile MiKeyAgree[] _emptyArray;

        /**
         * After parsing holds one of the five step constants; a value assigned directly is not
         * range-checked and is written as is when non-zero.
         */
        public int messageType;

        /**
         * 0 when no frame is held, otherwise the field number of the frame in keyAgree_: 2 client
         * notify, 3 server notify, 4 client finished, 5 server finished.
         */
        private int keyAgreeCase_ = 0;
        private Object keyAgree_;
        public static final int CLIENT_NOTIFY_FIELD_NUMBER = 2;
        public static final int SERVER_NOTIFY_FIELD_NUMBER = 3;
        public static final int CLIENT_FINISHED_FIELD_NUMBER = 4;
        public static final int SERVER_FINISHED_FIELD_NUMBER = 5;

        public static MiKeyAgree[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiKeyAgree[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiKeyAgree() {
            clear();
        }

        public MiKeyAgree clear() {
            messageType = 0;
            clearKeyAgree();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // UNKNOWN_DO_NOT_USE is 0, the default, so it is never written and a reader sees the
            // same value.
            if (messageType != 0) {
                output.writeInt32(1, messageType);
            }
            // These four checks exclude each other because keyAgreeCase_ holds one value, so at
            // most one frame reaches the output.
            if (keyAgreeCase_ == 2) {
                output.writeMessage(2, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 3) {
                output.writeMessage(3, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 4) {
                output.writeMessage(4, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 5) {
                output.writeMessage(5, (MessageNano) keyAgree_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // messageType 3 adds 2 bytes: one for tag 8 and one for the varint 3.
            if (messageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, messageType);
            }
            // Case checks mirror writeTo so the computed size matches the bytes written.
            if (keyAgreeCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) keyAgree_);
            }
            if (keyAgreeCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (MessageNano) keyAgree_);
            }
            return size;
        }

        @Override
        public MiKeyAgree mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        // Values outside 0 to 4 are dropped and leave messageType unchanged.
                        switch (value) {
                            case UNKNOWN_DO_NOT_USE:
                            case KEY_AGREE_CLIENT_NOTIFY:
                            case KEY_AGREE_SERVER_NOTIFY:
                            case KEY_AGREE_CLIENT_FINISHED:
                            case KEY_AGREE_SERVER_FINISHED:
                                this.messageType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    // Tags 18, 26, 34 and 42 are fields 2 to 5, each length-delimited (n << 3 |
                    // 2); 2 << 3 | 2 gives 18.
                    case 18: {
                        // A frame of another kind already held is discarded, while the same kind
                        // is reused so repeated data merges into it.
                        if (keyAgreeCase_ != 2) {
                            keyAgree_ = new MiKeyAgreeClientNotifyFrame();
                        }
                        // readMessage reads the length prefix and parses the nested frame only
                        // within that many bytes.
                        input.readMessage((MessageNano) keyAgree_);
                        keyAgreeCase_ = 2;
                        break;
                    }
                    case 26: {
                        if (keyAgreeCase_ != 3) {
                            keyAgree_ = new MiKeyAgreeServerNotifyFrame();
                        }
                        input.readMessage((MessageNano) keyAgree_);
                        keyAgreeCase_ = 3;
                        break;
                    }
                    case 34: {
                        // A client finished frame read after, say, a server notify frame replaces
                        // it, so the last one-of field in the input wins.
                        if (keyAgreeCase_ != 4) {
                            keyAgree_ = new MiKeyAgreeClientFinishedFrame();
                        }
                        input.readMessage((MessageNano) keyAgree_);
                        keyAgreeCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (keyAgreeCase_ != 5) {
                            keyAgree_ = new MiKeyAgreeServerFinishedFrame();
                        }
                        input.readMessage((MessageNano) keyAgree_);
                        keyAgreeCase_ = 5;
                        break;
                    }
                    default: {
                        // Returns on an end-group tag; other unknown fields are skipped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * The whole array is parsed as one MiKeyAgree; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static MiKeyAgree parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MiKeyAgree(), data);
        }

        public static MiKeyAgree parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MiKeyAgree().mergeFrom(input);
        }

        /**
         * Returns 0 when empty, otherwise a field number from 2 to 5, matching the has methods
         * below.
         */
        public int getKeyAgreeCase() {
            return keyAgreeCase_;
        }

        /**
         * Clears only the one-of; messageType keeps its value.
         */
        public MiKeyAgree clearKeyAgree() {
            keyAgreeCase_ = 0;
            keyAgree_ = null;
            return this;
        }

        public boolean hasClientNotify() {
            return keyAgreeCase_ == 2;
        }

        /**
         * Returns null, not an exception, when no frame or a frame of another kind is held.
         */
        public MiKeyAgreeClientNotifyFrame getClientNotify() {
            if (keyAgreeCase_ == 2) {
                return (MiKeyAgreeClientNotifyFrame) keyAgree_;
            }
            return null;
        }

        /**
         * Replaces any frame held, whatever its kind; null is rejected, so clearKeyAgree is the
         * way to empty the one-of.
         */
        public MiKeyAgree setClientNotify(MiKeyAgreeClientNotifyFrame value) {
            if (value == null) {
                throw new NullPointerException();
            }
            keyAgreeCase_ = 2;
            keyAgree_ = value;
            return this;
        }

        public boolean hasServerNotify() {
            return keyAgreeCase_ == 3;
        }

        public MiKeyAgreeServerNotifyFrame getServerNotify() {
            if (keyAgreeCase_ == 3) {
                return (MiKeyAgreeServerNotifyFrame) keyAgree_;
            }
            return null;
        }

        /**
         * Setting a server notify frame switches the case to 3 and drops any previous frame.
         */
        public MiKeyAgree setServerNotify(MiKeyAgreeServerNotifyFrame value) {
            if (value == null) {
                throw new NullPointerException();
            }
            keyAgreeCase_ = 3;
            keyAgree_ = value;
            return this;
        }

        public boolean hasClientFinished() {
            return keyAgreeCase_ == 4;
        }

        /**
         * Null unless the case is 4, so callers should test hasClientFinished or the case first.
         */
        public MiKeyAgreeClientFinishedFrame getClientFinished() {
            if (keyAgreeCase_ == 4) {
                return (MiKeyAgreeClientFinishedFrame) keyAgree_;
            }
            return null;
        }

        /**
         * Sets case 4; messageType is not changed to match and must be set separately.
         */
        public MiKeyAgree setClientFinished(MiKeyAgreeClientFinishedFrame value) {
            if (value == null) {
                throw new NullPointerException();
            }
            keyAgreeCase_ = 4;
            keyAgree_ = value;
            return this;
        }

        public boolean hasServerFinished() {
            return keyAgreeCase_ == 5;
        }

        /**
         * Null unless the case is 5.
         */
        public MiKeyAgreeServerFinishedFrame getServerFinished() {
            if (keyAgreeCase_ == 5) {
                return (MiKeyAgreeServerFinishedFrame) keyAgree_;
            }
            return null;
        }

        /**
         * Sets case 5 and replaces any frame held; messageType is left as it was.
         */
        public MiKeyAgree setServerFinished(MiKeyAgreeServerFinishedFrame value) {
            if (value == null) {
                throw new NullPointerException();
            }
            keyAgreeCase_ = 5;
            keyAgree_ = value;
            return this;
        }
    }
}

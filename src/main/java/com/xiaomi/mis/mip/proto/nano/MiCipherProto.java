/*
 * Defines three protocol buffer nano messages and the two accepted values of a key-type field.
 * GenericPublicKey pairs a type number with raw key bytes. SupportedCipherSuites carries version,
 * random bytes, protocol and cipher-suite numbers with any number of GenericPublicKey entries,
 * while SelectedCipherSuite carries the same scalars with at most one. Each class pairs writeTo
 * with computeSerializedSize, which must count exactly the bytes writeTo emits, and mergeFrom
 * decodes tag by tag until the input ends. clear sets the defaults that writeTo leaves off the
 * wire.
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

/**
 * mi cipher proto
 */
public interface MiCipherProto {

    /**
     * These are the only values GenericPublicKey.mergeFrom accepts for type; any other value on
     * the wire is dropped.
     */
    int UNDEFINED = 0;
    int EC_P256 = 1;

    /**
     * Message with field 1 type (int32) and field 2 publicKey (bytes); both are left off the wire
     * when at their defaults.
     */
    final class GenericPublicKey extends MessageNano {
        private static volatile GenericPublicKey[] _emptyArray;

        public int type;
        public byte[] publicKey;

        /**
         * Double-checked lazy init: the volatile field and the shared nano lock give every caller
         * the same zero-length array, which SupportedCipherSuites.clear uses as its empty repeated
         * value.
         */
        public static GenericPublicKey[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenericPublicKey[0];// empty
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses the specified bytes as a {@code GenericPublicKey}.
         *
         * @param data the bytes to parse.
         * @return the parsed proto.
         * @throws InvalidProtocolBufferNanoException if {@code data} is not a valid encoded proto.
         */
        public static GenericPublicKey parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenericPublicKey(), data);
        }

        /**
         * Parses the specified input as a {@code GenericPublicKey}.
         *
         * @param input the input to parse.
         * @return the parsed proto.
         * @throws IOException if {@code data} is not a valid encoded proto.
         */
        public static GenericPublicKey parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GenericPublicKey().mergeFrom(input);
        }

        public GenericPublicKey() {
            // Every constructor delegates to clear, so a new message matches one that has been
            // reset.
            clear();
        }

        /**
         * Sets this {@code GenericPublicKey} to the default state.
         *
         * @return this instance.
         */
        public GenericPublicKey clear() {
            type = 0;
            // Empty shared bytes are the default; writeTo compares content, so any zero-length
            // array counts as unset.
            publicKey = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as unknown, so it is recomputed after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default (0 or empty bytes) is not written, and a parser
            // restores it through clear.
            if (type != 0) {
                // type is a signed int32 here, matching readInt32 in mergeFrom, while the other
                // messages use uint32 for their numbers.
                output.writeInt32(1, type);
            }
            if (!Arrays.equals(publicKey, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, publicKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits, because this count becomes the length
            // prefix when the message is embedded in another.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!Arrays.equals(publicKey, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, publicKey);
            }
            return size;
        }

        @Override
        public GenericPublicKey mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left 3 bits plus the wire type: 8 is field 1
                // varint, 18 is field 2 length-delimited, and 0 means the input is exhausted.
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        final int value = input.readInt32();
                        // Example: a value of 5 hits default, and continue restarts the outer
                        // loop, leaving type unchanged.
                        switch (value) {
                            case 0:
                            case 1:
                                this.type = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 18:
                        // When field 2 occurs more than once, the last occurrence wins.
                        publicKey = input.readBytes();
                        break;
                    default:
                        // Other fields are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Message carrying version, random bytes, protocol and cipher-suite numbers as fields 1 to 4,
     * plus any number of GenericPublicKey entries in field 5.
     */
    final class SupportedCipherSuites extends MessageNano {

        private static volatile SupportedCipherSuites[] _emptyArray;

        public int version;

        public byte[] random;

        public int supportedProtocol;

        public int supportedCipherSuite;

        /**
         * Starts as the shared empty array; writeTo and computeSerializedSize also accept null.
         */
        public GenericPublicKey[] supportedPublicKey;


        public static SupportedCipherSuites[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SupportedCipherSuites[0];// empty
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses the specified bytes as a {@code SupportedCipherSuites}.
         *
         * @param data the bytes to parse.
         * @return the parsed proto.
         * @throws InvalidProtocolBufferNanoException if {@code data} is not a valid encoded proto.
         */
        public static SupportedCipherSuites parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SupportedCipherSuites(), data);
        }

        /**
         * Parses the specified input as a {@code SupportedCipherSuites}.
         *
         * @param input the input to parse.
         * @return the parsed proto.
         * @throws IOException if {@code data} is not a valid encoded proto.
         */
        public static SupportedCipherSuites parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new SupportedCipherSuites().mergeFrom(input);
        }

        public SupportedCipherSuites() {
            clear();
        }

        /**
         * Sets this {@code SupportedCipherSuites} to the default state.
         *
         * @return this instance.
         */
        public SupportedCipherSuites clear() {
            version = 0;
            random = WireFormatNano.EMPTY_BYTES;
            supportedProtocol = 0;
            supportedCipherSuite = 0;
            // Defaults the repeated field to the shared empty array from GenericPublicKey rather
            // than null, so clear allocates nothing.
            supportedPublicKey = GenericPublicKey.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Fields 1, 3 and 4 go out as uint32 varints and are skipped when zero; random is
            // skipped when empty.
            if (version != 0) {
                output.writeUInt32(1, version);
            }
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, random);
            }
            if (supportedProtocol != 0) {
                output.writeUInt32(3, supportedProtocol);
            }
            if (supportedCipherSuite != 0) {
                output.writeUInt32(4, supportedCipherSuite);
            }
            // Each non-null element is written as its own length-delimited field 5 entry, so null
            // slots vanish on the wire.
            if (supportedPublicKey != null && supportedPublicKey.length > 0) {
                for (int i = 0; i < supportedPublicKey.length; i++) {
                    final GenericPublicKey element = supportedPublicKey[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, version);
            }
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, random);
            }
            if (supportedProtocol != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, supportedProtocol);
            }
            if (supportedCipherSuite != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, supportedCipherSuite);
            }
            // Skips null elements the same way writeTo does, keeping the two totals equal.
            if (supportedPublicKey != null && supportedPublicKey.length > 0) {
                for (int i = 0; i < supportedPublicKey.length; i++) {
                    final GenericPublicKey element = supportedPublicKey[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SupportedCipherSuites mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Tags 8, 24 and 32 are fields 1, 3 and 4 read as varints; 18 and 42 are
                        // the length-delimited fields 2 and 5.
                        version = input.readUInt32();
                        break;
                    }
                    case 18:
                        random = input.readBytes();
                        break;
                    case 24:
                        supportedProtocol = input.readUInt32();
                        break;
                    case 32:
                        supportedCipherSuite = input.readUInt32();
                        break;
                    case 42:
                        // Counts how many field 5 entries follow back to back, including the one
                        // whose tag was just read, then rewinds the input to that entry.
                        final int repeatedSize = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // A null array counts as zero existing entries.
                        final int length = this.supportedPublicKey == null ? 0 : this.supportedPublicKey.length;

                        // New entries are appended after the existing ones, so separate runs of
                        // field 5 accumulate rather than replace.
                        final GenericPublicKey[] newArray = new GenericPublicKey[length + repeatedSize];
                        if (length != 0) {
                            System.arraycopy(this.supportedPublicKey, 0, newArray, 0, length);
                        }
                        // Each message but the last is followed by a read of the next tag, which
                        // the run count guarantees is 42. Example: 1 existing key and a run of 3
                        // give an array of 4, with index 0 copied, 1 and 2 read in the loop and 3
                        // read below.
                        for (int i = length; i < newArray.length - 1; i++) {
                            newArray[i] = new GenericPublicKey();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[newArray.length - 1] = new GenericPublicKey();
                        // This leaves the tag after the run for the outer readTag to see.
                        input.readMessage(newArray[newArray.length - 1]);
                        this.supportedPublicKey = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same fields 1 to 4 as SupportedCipherSuites, but field 5 holds at most one GenericPublicKey,
     * with null meaning absent.
     */
    final class SelectedCipherSuite extends MessageNano {

        private static volatile SelectedCipherSuite[] _emptyArray;

        public int version;

        public byte[] random;

        public int selectedProtocol;

        public int selectedCipherSuite;

        /**
         * null until set or parsed; clear resets it to null, and writeTo then omits field 5.
         */
        public GenericPublicKey selectedPublicKey;

        public static SelectedCipherSuite[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SelectedCipherSuite[0];// empty
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses the specified bytes as a {@code SelectedCipherSuite}.
         *
         * @param data the bytes to parse.
         * @return the parsed proto.
         * @throws InvalidProtocolBufferNanoException if {@code data} is not a valid encoded proto.
         */
        public static SelectedCipherSuite parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SelectedCipherSuite(), data);
        }

        /**
         * Parses the specified input as a {@code SelectedCipherSuite}.
         *
         * @param input the input to parse.
         * @return the parsed proto.
         * @throws IOException if {@code data} is not a valid encoded proto.
         */
        public static SelectedCipherSuite parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new SelectedCipherSuite().mergeFrom(input);
        }

        public SelectedCipherSuite() {
            clear();
        }

        /**
         * Sets this {@code SelectedCipherSuite} to the default state.
         *
         * @return this instance.
         */
        public SelectedCipherSuite clear() {
            // Resets every field to its wire default, so a fresh mergeFrom starts from a state
            // that writes nothing.
            version = 0;
            random = WireFormatNano.EMPTY_BYTES;
            selectedProtocol = 0;
            selectedCipherSuite = 0;
            selectedPublicKey = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (version != 0) {
                output.writeUInt32(1, version);
            }
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, random);
            }
            if (selectedProtocol != 0) {
                output.writeUInt32(3, selectedProtocol);
            }
            if (selectedCipherSuite != 0) {
                output.writeUInt32(4, selectedCipherSuite);
            }
            // A present key is written even when all its own fields are defaults, producing a
            // zero-length field 5 entry.
            if (selectedPublicKey != null) {
                output.writeMessage(5, selectedPublicKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, version);
            }
            if (!Arrays.equals(random, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, random);
            }
            if (selectedProtocol != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, selectedProtocol);
            }
            if (selectedCipherSuite != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, selectedCipherSuite);
            }
            if (selectedPublicKey != null) {
                // Mirrors writeTo so the cached size matches the bytes written.
                size += CodedOutputByteBufferNano.computeMessageSize(5, selectedPublicKey);
            }
            return size;
        }

        @Override
        public SelectedCipherSuite mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Scalar and bytes fields keep the last value when they repeat, unlike
                        // field 5 below.
                        version = input.readUInt32();
                        break;
                    }
                    case 18:
                        random = input.readBytes();
                        break;
                    case 24:
                        selectedProtocol = input.readUInt32();
                        break;
                    case 32:
                        selectedCipherSuite = input.readUInt32();
                        break;
                    case 42:
                        // A repeated field 5 merges into the existing key instead of replacing it,
                        // so a later entry overwrites only the fields it carries.
                        if (this.selectedPublicKey == null) {
                            this.selectedPublicKey = new GenericPublicKey();
                        }
                        // readMessage reads the length prefix and parses only that many bytes into
                        // the key.
                        input.readMessage(this.selectedPublicKey);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}

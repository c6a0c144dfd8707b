/*
 * Holds a nano protobuf options message of twenty optional settings, the integer constants for its
 * enum-like fields, and four extensions that attach that message to the file, message, enum and
 * field options of descriptor protos. Each setting keeps a value field plus a presence bit in
 * bitField0_. Setters raise the bit, and clear methods drop it and restore the default. writeTo
 * and computeSerializedSize handle only fields whose bit is set, and mergeFrom reads wire tags
 * back into the same fields and bits. parseFrom starts from a fresh, cleared instance, so no
 * earlier state leaks into a parse.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.DescriptorProtos;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface Nanopb {
    /**
     * DS_ values are exactly the ones mergeFrom accepts for descriptorsize (field 20, tag 160); a
     * parsed value outside {0, 1, 2, 4, 8} is read and then dropped, leaving the field and its
     * presence bit as they were.
     */
    public static final int DS_1 = 1;
    public static final int DS_2 = 2;
    public static final int DS_4 = 4;
    public static final int DS_8 = 8;
    public static final int DS_AUTO = 0;
    /**
     * FT_ values cover 0 through 5, the same range mergeFrom accepts for type (field 3, tag 24);
     * their numbers, not declaration order, are what get stored and written.
     */
    public static final int FT_CALLBACK = 1;
    public static final int FT_DEFAULT = 0;
    public static final int FT_IGNORE = 3;
    public static final int FT_INLINE = 5;
    public static final int FT_POINTER = 4;
    public static final int FT_STATIC = 2;
    /**
     * IS_ values match the set {0, 8, 16, 32, 64} that mergeFrom accepts for intSize (field 7, tag
     * 56); any other parsed number leaves intSize_ unchanged.
     */
    public static final int IS_16 = 16;
    public static final int IS_32 = 32;
    public static final int IS_64 = 64;
    public static final int IS_8 = 8;
    public static final int IS_DEFAULT = 0;
    /**
     * M_ values 0 to 2 are the only mangleNames values mergeFrom keeps (field 17, tag 136).
     */
    public static final int M_FLATTEN = 2;
    public static final int M_NONE = 0;
    public static final int M_STRIP_PACKAGE = 1;
    /**
     * All four extensions pass the same type code and the same tag, 8082, which is (1010 << 3) |
     * 2, so each of them carries one NanoPBOptions message under identical wire encoding; only the
     * options class it extends differs.
     */
    public static final Extension<DescriptorProtos.FileOptions, NanoPBOptions> nanopbFileopt = Extension.createMessageTyped(11, NanoPBOptions.class, 8082);
    /**
     * Reads and writes the same payload as nanopbFileopt, but on message options.
     */
    public static final Extension<DescriptorProtos.MessageOptions, NanoPBOptions> nanopbMsgopt = Extension.createMessageTyped(11, NanoPBOptions.class, 8082);
    /**
     * Same payload again, attached to enum options.
     */
    public static final Extension<DescriptorProtos.EnumOptions, NanoPBOptions> nanopbEnumopt = Extension.createMessageTyped(11, NanoPBOptions.class, 8082);
    /**
     * Same payload, attached to per-field options; the name lacks a suffix but the tag and value
     * class match the other three.
     */
    public static final Extension<DescriptorProtos.FieldOptions, NanoPBOptions> nanopb = Extension.createMessageTyped(11, NanoPBOptions.class, 8082);

    /**
     * Extends ExtendableMessageNano, so unknown tags and extensions read by mergeFrom are kept in
     * unknownFieldData and written back by super.writeTo after the known fields.
     */
    public static final class NanoPBOptions extends ExtendableMessageNano<NanoPBOptions> {
        /**
         * Volatile so the double-checked initialisation in emptyArray publishes the finished array
         * to other threads.
         */
        private static volatile NanoPBOptions[] _emptyArray;
        private boolean anonymousOneof_;
        /**
         * Presence bits, one per setting, not in field-number order: 1 maxSize, 2 maxLength, 4
         * maxCount, 8 intSize, 16 type, 32 longNames, 64 packedStruct, 128 packedEnum, 256
         * skipMessage, 512 noUnions, 1024 msgid, 2048 anonymousOneof, 4096 proto3, 8192
         * enumToString, 16384 fixedLength, 32768 fixedCount, 65536 mangleNames, 131072
         * callbackDatatype, 262144 callbackFunction, 524288 descriptorsize. Any new field needs
         * its own unused bit, checked in has, writeTo, size and mergeFrom alike.
         */
        private int bitField0_;
        private String callbackDatatype_;
        private String callbackFunction_;
        private int descriptorsize_;
        private boolean enumToString_;
        private boolean fixedCount_;
        private boolean fixedLength_;
        private int intSize_;
        private boolean longNames_;
        private int mangleNames_;
        private int maxCount_;
        private int maxLength_;
        private int maxSize_;
        private int msgid_;
        private boolean noUnions_;
        private boolean packedEnum_;
        private boolean packedStruct_;
        private boolean proto3_;
        private boolean skipMessage_;
        private int type_;

        /**
         * Lazily creates one shared zero-length array, checking once without the lock and once
         * inside InternalNano.LAZY_INIT_LOCK, so concurrent first callers still create only one
         * array.
         */
        public static NanoPBOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NanoPBOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NanoPBOptions() {
            // Runs clear so every field starts at its default with no presence bits set and the
            // cached size invalidated.
            clear();
        }

        /**
         * Resets every setting to its default and drops all presence bits, so a cleared message
         * serializes to zero bytes of known fields; returns this for chaining.
         */
        public NanoPBOptions clear() {
            this.bitField0_ = 0;
            this.maxSize_ = 0;
            this.maxLength_ = 0;
            this.maxCount_ = 0;
            this.intSize_ = 0;
            this.type_ = 0;
            // longNames is the one boolean whose default is true; getLongNames returns true even
            // when hasLongNames is false.
            this.longNames_ = true;
            this.packedStruct_ = false;
            this.packedEnum_ = false;
            this.skipMessage_ = false;
            this.noUnions_ = false;
            this.msgid_ = 0;
            this.anonymousOneof_ = false;
            this.proto3_ = false;
            this.enumToString_ = false;
            this.fixedLength_ = false;
            this.fixedCount_ = false;
            this.mangleNames_ = 0;
            // Both callback strings default to non-empty names, so their getters never return null
            // or empty after clear, whether or not the field was set.
            this.callbackDatatype_ = "pb_callback_t";
            this.callbackFunction_ = "pb_default_field_callback";
            this.descriptorsize_ = 0;
            // Discards stored unknown fields and extensions as well, not just the declared
            // settings.
            this.unknownFieldData = null;
            // A value of -1 tells MessageNano the size is unknown, so the next getSerializedSize
            // recomputes it instead of reusing a stale number.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Presence, not value, decides serialization: setMaxSize(0) makes this true and writes
         * field 1 with value 0, while an untouched message writes nothing for it.
         */
        public boolean hasMaxSize() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getMaxSize() {
            return this.maxSize_;
        }

        public NanoPBOptions setMaxSize(int i) {
            this.maxSize_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        public NanoPBOptions clearMaxSize() {
            this.maxSize_ = 0;
            // -2 is ~1, clearing only bit 1; each clear method uses the complement of its own bit
            // in the same way (-5 for bit 4, -33 for bit 32, and so on).
            this.bitField0_ &= -2;
            return this;
        }

        public boolean hasMaxCount() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getMaxCount() {
            return this.maxCount_;
        }

        public NanoPBOptions setMaxCount(int i) {
            this.maxCount_ = i;
            this.bitField0_ |= 4;
            return this;
        }

        public NanoPBOptions clearMaxCount() {
            this.maxCount_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * type_ holds one of the FT_ numbers when it comes from parsing; setType itself does not
         * check the range, so any int set here is written as is.
         */
        public boolean hasType() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getType() {
            return this.type_;
        }

        public NanoPBOptions setType(int i) {
            this.type_ = i;
            this.bitField0_ |= 16;
            return this;
        }

        public NanoPBOptions clearType() {
            this.type_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        /**
         * Needed to tell an explicit setLongNames(true) from the default true, since only the
         * explicit one is written to the wire.
         */
        public boolean hasLongNames() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean getLongNames() {
            return this.longNames_;
        }

        public NanoPBOptions setLongNames(boolean z) {
            this.longNames_ = z;
            this.bitField0_ |= 32;
            return this;
        }

        /**
         * Restores the default true rather than false.
         */
        public NanoPBOptions clearLongNames() {
            this.longNames_ = true;
            this.bitField0_ &= -33;
            return this;
        }

        public boolean hasPackedStruct() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean getPackedStruct() {
            return this.packedStruct_;
        }

        public NanoPBOptions setPackedStruct(boolean z) {
            this.packedStruct_ = z;
            this.bitField0_ |= 64;
            return this;
        }

        public NanoPBOptions clearPackedStruct() {
            this.packedStruct_ = false;
            this.bitField0_ &= -65;
            return this;
        }

        public boolean hasPackedEnum() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean getPackedEnum() {
            return this.packedEnum_;
        }

        public NanoPBOptions setPackedEnum(boolean z) {
            this.packedEnum_ = z;
            this.bitField0_ |= 128;
            return this;
        }

        public NanoPBOptions clearPackedEnum() {
            this.packedEnum_ = false;
            this.bitField0_ &= -129;
            return this;
        }

        public boolean hasSkipMessage() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean getSkipMessage() {
            return this.skipMessage_;
        }

        public NanoPBOptions setSkipMessage(boolean z) {
            this.skipMessage_ = z;
            this.bitField0_ |= 256;
            return this;
        }

        public NanoPBOptions clearSkipMessage() {
            this.skipMessage_ = false;
            this.bitField0_ &= -257;
            return this;
        }

        public boolean hasNoUnions() {
            return (this.bitField0_ & 512) != 0;
        }

        public boolean getNoUnions() {
            return this.noUnions_;
        }

        public NanoPBOptions setNoUnions(boolean z) {
            this.noUnions_ = z;
            this.bitField0_ |= 512;
            return this;
        }

        public NanoPBOptions clearNoUnions() {
            this.noUnions_ = false;
            this.bitField0_ &= -513;
            return this;
        }

        public boolean hasMsgid() {
            return (this.bitField0_ & 1024) != 0;
        }

        public int getMsgid() {
            return this.msgid_;
        }

        /**
         * Written with writeUInt32, so the int bits are sent unsigned; a negative msgid such as -1
         * takes a 5-byte varint, where an int32 field would take 10.
         */
        public NanoPBOptions setMsgid(int i) {
            this.msgid_ = i;
            this.bitField0_ |= 1024;
            return this;
        }

        public NanoPBOptions clearMsgid() {
            this.msgid_ = 0;
            this.bitField0_ &= -1025;
            return this;
        }

        public boolean hasAnonymousOneof() {
            return (this.bitField0_ & 2048) != 0;
        }

        public boolean getAnonymousOneof() {
            return this.anonymousOneof_;
        }

        public NanoPBOptions setAnonymousOneof(boolean z) {
            this.anonymousOneof_ = z;
            this.bitField0_ |= 2048;
            return this;
        }

        public NanoPBOptions clearAnonymousOneof() {
            this.anonymousOneof_ = false;
            this.bitField0_ &= -2049;
            return this;
        }

        public boolean hasProto3() {
            return (this.bitField0_ & 4096) != 0;
        }

        public boolean getProto3() {
            return this.proto3_;
        }

        public NanoPBOptions setProto3(boolean z) {
            this.proto3_ = z;
            this.bitField0_ |= 4096;
            return this;
        }

        public NanoPBOptions clearProto3() {
            this.proto3_ = false;
            this.bitField0_ &= -4097;
            return this;
        }

        public boolean hasEnumToString() {
            return (this.bitField0_ & 8192) != 0;
        }

        public boolean getEnumToString() {
            return this.enumToString_;
        }

        public NanoPBOptions setEnumToString(boolean z) {
            this.enumToString_ = z;
            this.bitField0_ |= 8192;
            return this;
        }

        public NanoPBOptions clearEnumToString() {
            this.enumToString_ = false;
            this.bitField0_ &= -8193;
            return this;
        }

        /**
         * maxLength is field 14 on the wire but uses bit 2, next to maxSize, so bit order and
         * field order differ here.
         */
        public boolean hasMaxLength() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getMaxLength() {
            return this.maxLength_;
        }

        public NanoPBOptions setMaxLength(int i) {
            this.maxLength_ = i;
            this.bitField0_ |= 2;
            return this;
        }

        public NanoPBOptions clearMaxLength() {
            this.maxLength_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * intSize_ is expected to be one of the IS_ values; the setter accepts any int.
         */
        public boolean hasIntSize() {
            return (this.bitField0_ & 8) != 0;
        }

        public int getIntSize() {
            return this.intSize_;
        }

        public NanoPBOptions setIntSize(int i) {
            this.intSize_ = i;
            this.bitField0_ |= 8;
            return this;
        }

        public NanoPBOptions clearIntSize() {
            this.intSize_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public boolean hasFixedLength() {
            return (this.bitField0_ & 16384) != 0;
        }

        public boolean getFixedLength() {
            return this.fixedLength_;
        }

        public NanoPBOptions setFixedLength(boolean z) {
            this.fixedLength_ = z;
            this.bitField0_ |= 16384;
            return this;
        }

        public NanoPBOptions clearFixedLength() {
            this.fixedLength_ = false;
            this.bitField0_ &= -16385;
            return this;
        }

        public boolean hasFixedCount() {
            return (this.bitField0_ & 32768) != 0;
        }

        public boolean getFixedCount() {
            return this.fixedCount_;
        }

        public NanoPBOptions setFixedCount(boolean z) {
            this.fixedCount_ = z;
            this.bitField0_ |= 32768;
            return this;
        }

        public NanoPBOptions clearFixedCount() {
            this.fixedCount_ = false;
            this.bitField0_ &= -32769;
            return this;
        }

        public boolean hasMangleNames() {
            return (this.bitField0_ & 65536) != 0;
        }

        public int getMangleNames() {
            return this.mangleNames_;
        }

        /**
         * mangleNames_ is expected to be one of the M_ values; only mergeFrom enforces that range.
         */
        public NanoPBOptions setMangleNames(int i) {
            this.mangleNames_ = i;
            this.bitField0_ |= 65536;
            return this;
        }

        public NanoPBOptions clearMangleNames() {
            this.mangleNames_ = 0;
            this.bitField0_ &= -65537;
            return this;
        }

        public boolean hasCallbackDatatype() {
            return (this.bitField0_ & 131072) != 0;
        }

        public String getCallbackDatatype() {
            return this.callbackDatatype_;
        }

        public NanoPBOptions setCallbackDatatype(String str) {
            // getClass throws NullPointerException for a null argument before any state changes,
            // so a failed call leaves the old value and bit intact.
            str.getClass();
            this.callbackDatatype_ = str;
            this.bitField0_ |= 131072;
            return this;
        }

        /**
         * Restores the default type name rather than null, keeping getCallbackDatatype non-null.
         */
        public NanoPBOptions clearCallbackDatatype() {
            this.callbackDatatype_ = "pb_callback_t";
            this.bitField0_ &= -131073;
            return this;
        }

        public boolean hasCallbackFunction() {
            return (this.bitField0_ & 262144) != 0;
        }

        public String getCallbackFunction() {
            return this.callbackFunction_;
        }

        public NanoPBOptions setCallbackFunction(String str) {
            // Same null check as setCallbackDatatype: a null argument throws before any state
            // changes.
            str.getClass();
            this.callbackFunction_ = str;
            this.bitField0_ |= 262144;
            return this;
        }

        public NanoPBOptions clearCallbackFunction() {
            this.callbackFunction_ = "pb_default_field_callback";
            this.bitField0_ &= -262145;
            return this;
        }

        public boolean hasDescriptorsize() {
            return (this.bitField0_ & 524288) != 0;
        }

        public int getDescriptorsize() {
            return this.descriptorsize_;
        }

        /**
         * The setter does not restrict descriptorsize to the DS_ values; only parsing does.
         */
        public NanoPBOptions setDescriptorsize(int i) {
            this.descriptorsize_ = i;
            this.bitField0_ |= 524288;
            return this;
        }

        public NanoPBOptions clearDescriptorsize() {
            this.descriptorsize_ = 0;
            this.bitField0_ &= -524289;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.maxSize_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.maxCount_);
            }
            if ((this.bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.type_);
            }
            if ((this.bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeBool(4, this.longNames_);
            }
            if ((this.bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeBool(5, this.packedStruct_);
            }
            if ((this.bitField0_ & 256) != 0) {
                codedOutputByteBufferNano.writeBool(6, this.skipMessage_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.intSize_);
            }
            if ((this.bitField0_ & 512) != 0) {
                codedOutputByteBufferNano.writeBool(8, this.noUnions_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                // Uses the unsigned encoding, matching readUInt32 in mergeFrom and
                // computeUInt32Size in computeSerializedSize; all three must change together.
                codedOutputByteBufferNano.writeUInt32(9, this.msgid_);
            }
            if ((this.bitField0_ & 128) != 0) {
                codedOutputByteBufferNano.writeBool(10, this.packedEnum_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                codedOutputByteBufferNano.writeBool(11, this.anonymousOneof_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                codedOutputByteBufferNano.writeBool(12, this.proto3_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                codedOutputByteBufferNano.writeBool(13, this.enumToString_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeInt32(14, this.maxLength_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                codedOutputByteBufferNano.writeBool(15, this.fixedLength_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                codedOutputByteBufferNano.writeBool(16, this.fixedCount_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                codedOutputByteBufferNano.writeInt32(17, this.mangleNames_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                codedOutputByteBufferNano.writeString(18, this.callbackDatatype_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                codedOutputByteBufferNano.writeString(19, this.callbackFunction_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                codedOutputByteBufferNano.writeInt32(20, this.descriptorsize_);
            }
            // Must come last so retained unknown data follows the known fields, mirroring how
            // computeSerializedSize starts from the superclass size.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Begins with the bytes of unknown fields and extensions; each present field then adds
            // its tag plus payload, and the checks must stay in step with writeTo or the cached
            // size will disagree with the output.
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // Example: maxSize_ = 100 adds 2 bytes (one tag byte, one varint byte); a negative
                // value is sign-extended and adds 11 bytes (tag plus a 10-byte varint).
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.maxSize_);
            }
            if ((this.bitField0_ & 4) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.maxCount_);
            }
            if ((this.bitField0_ & 16) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.type_);
            }
            if ((this.bitField0_ & 32) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(4, this.longNames_);
            }
            if ((this.bitField0_ & 64) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(5, this.packedStruct_);
            }
            if ((this.bitField0_ & 256) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, this.skipMessage_);
            }
            if ((this.bitField0_ & 8) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.intSize_);
            }
            if ((this.bitField0_ & 512) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(8, this.noUnions_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(9, this.msgid_);
            }
            if ((this.bitField0_ & 128) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(10, this.packedEnum_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(11, this.anonymousOneof_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(12, this.proto3_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(13, this.enumToString_);
            }
            if ((this.bitField0_ & 2) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.maxLength_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(15, this.fixedLength_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(16, this.fixedCount_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(17, this.mangleNames_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                // Example: the default "pb_callback_t" has 13 characters, so an explicit set adds
                // 1 tag byte, 1 length byte and 13 data bytes, 15 in all.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.callbackDatatype_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(19, this.callbackFunction_);
            }
            // The last field is folded into the return, so descriptorsize is counted only when bit
            // 524288 is set.
            return (this.bitField0_ & 524288) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(20, this.descriptorsize_) : computeSerializedSize;
        }

        @Override
        public NanoPBOptions mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 146 is
                // field 18 length-delimited, and 160 is field 20 as a varint.
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    // A zero tag means the input has ended, so the merge stops with the fields
                    // read so far.
                    case 0:
                        return this;
                    case 8:
                        this.maxSize_ = codedInputByteBufferNano.readInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.maxCount_ = codedInputByteBufferNano.readInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 24:
                        int readInt32 = codedInputByteBufferNano.readInt32();
                        // Accepts only 0 to 5 for type; a value like 7 has already been consumed
                        // from the input, so parsing goes on, but type_ and bit 16 stay as they
                        // were and the value is not kept anywhere.
                        if (readInt32 == 0 || readInt32 == 1 || readInt32 == 2 || readInt32 == 3 || readInt32 == 4 || readInt32 == 5) {
                            this.type_ = readInt32;
                            this.bitField0_ |= 16;
                            break;
                        } else {
                            break;
                        }
                    case 32:
                        this.longNames_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 32;
                        break;
                    case 40:
                        this.packedStruct_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 64;
                        break;
                    case 48:
                        this.skipMessage_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 256;
                        break;
                    case 56:
                        int intSizeValue = codedInputByteBufferNano.readInt32();
                        // Only sizes 0, 8, 16, 32 and 64 are stored; e.g. 24 is read and discarded
                        // without touching intSize_.
                        if (intSizeValue == 0 || intSizeValue == 8 || intSizeValue == 16 || intSizeValue == 32 || intSizeValue == 64) {
                            this.intSize_ = intSizeValue;
                            this.bitField0_ |= 8;
                            break;
                        } else {
                            break;
                        }
                    case 64:
                        this.noUnions_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 512;
                        break;
                    case 72:
                        // Read as unsigned to match writeUInt32, so a 5-byte varint for -1
                        // round-trips to the same int.
                        this.msgid_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 1024;
                        break;
                    case 80:
                        this.packedEnum_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 128;
                        break;
                    case 88:
                        this.anonymousOneof_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 2048;
                        break;
                    case 96:
                        this.proto3_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 4096;
                        break;
                    case 104:
                        this.enumToString_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 8192;
                        break;
                    case 112:
                        this.maxLength_ = codedInputByteBufferNano.readInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 120:
                        this.fixedLength_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 16384;
                        break;
                    case 128:
                        this.fixedCount_ = codedInputByteBufferNano.readBool();
                        this.bitField0_ |= 32768;
                        break;
                    case 136:
                        int mangleNamesValue = codedInputByteBufferNano.readInt32();
                        // Values other than 0, 1 and 2 are skipped, leaving mangleNames_ and bit
                        // 65536 untouched.
                        if (mangleNamesValue == 0 || mangleNamesValue == 1 || mangleNamesValue == 2) {
                            this.mangleNames_ = mangleNamesValue;
                            this.bitField0_ |= 65536;
                            break;
                        } else {
                            break;
                        }
                    case 146:
                        // Tags 146 and 154 are length-delimited strings for fields 18 and 19; a
                        // value present in the input replaces the default even when it is empty.
                        this.callbackDatatype_ = codedInputByteBufferNano.readString();
                        this.bitField0_ |= 131072;
                        break;
                    case 154:
                        this.callbackFunction_ = codedInputByteBufferNano.readString();
                        this.bitField0_ |= 262144;
                        break;
                    case 160:
                        int descriptorsizeValue = codedInputByteBufferNano.readInt32();
                        // Keeps only 0, 1, 2, 4 or 8; e.g. a parsed 3 is dropped and
                        // hasDescriptorsize stays false if it was false.
                        if (descriptorsizeValue == 0 || descriptorsizeValue == 1 || descriptorsizeValue == 2 || descriptorsizeValue == 4 || descriptorsizeValue == 8) {
                            this.descriptorsize_ = descriptorsizeValue;
                            this.bitField0_ |= 524288;
                            break;
                        } else {
                            break;
                        }
                    default:
                        // Unrecognised tags, including extensions on this message, are stored by
                        // the superclass so they survive a later writeTo.
                        if (super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            // storeUnknownField returns false when the tag closes a group, so the
                            // merge ends there without consuming further input.
                            return this;
                        }
                }
            }
        }

        /**
         * Parses into a fresh instance through MessageNano.mergeFrom, which reads the whole array
         * and reports malformed input as InvalidProtocolBufferNanoException.
         */
        public static NanoPBOptions parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
            return (NanoPBOptions) MessageNano.mergeFrom(new NanoPBOptions(), bArr);
        }

        /**
         * Reads from the given stream until a zero tag or a group end; unlike the byte-array form,
         * it leaves the stream positioned after the last tag it read.
         */
        public static NanoPBOptions parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new NanoPBOptions().mergeFrom(codedInputByteBufferNano);
        }
    }
}

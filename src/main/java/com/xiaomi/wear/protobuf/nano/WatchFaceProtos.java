/*
 * Defines the message classes that describe, install, edit and list watch faces, each encoded in
 * the protocol buffers wire format through the protobuf nano runtime. WatchFace is the envelope:
 * payloadCase_ selects at most one payload, which is a WatchFaceItem list, an id or path string, a
 * flag, a status number, or one of the request and reply messages defined below. Every class
 * follows the same cycle. The constructor calls clear() to install defaults, and
 * computeSerializedSize and writeTo emit fields in the same order under the same presence tests.
 * mergeFrom reads tags until the input or the current limit ends, and it stores unrecognised tags
 * so that super.writeTo can write them out again. Private optional fields record presence in a
 * bitField0_ mask, and enum-like fields drop values outside a fixed range when they are read.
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

/**
 * Members declared in an interface are implicitly public and static, so each nested message class
 * can be built without an enclosing instance, for example new WatchFaceProtos.WatchFace(). The
 * interface declares no methods of its own; it only groups the message types and their constants
 * under one name.
 */
public interface WatchFaceProtos {

    /**
     * Watch-face record message. The fields id (1), name (2) and isCurrent (3) are plain public
     * fields that every serialization writes. Twelve optional scalars keep their presence in
     * bitField0_. dataList, backgroundImageList and slotItemList are repeated fields that parsing
     * appends to. imageGroupList and literalItems are nested messages that count as absent while
     * null. An instance travels inside WatchFace as payload case 10 and inside WatchFaceItem.List.
     */
    final class WatchFaceItem extends ExtendableMessageNano<WatchFaceItem> {

        /**
         * Shared zero-length array handed out by emptyArray(). The field is volatile so that the
         * double-checked initialisation in emptyArray publishes the array safely to other threads.
         */
        private static volatile WatchFaceItem[] _emptyArray;
        /**
         * Presence bits for the private optional fields, which do not follow field-number order: 1
         * canRemove, 2 versionCode, 4 canEdit, 8 backgroundColor, 16 foregroundColor, 32
         * supportImageFormat, 64 supportVideoFormat, 128 backgroundImage, 256 supportImageGroup,
         * 512 style, 1024 styleColorIndex and 2048 onTrial. A field is serialized only while its
         * bit is set, so a value equal to its default can still be sent on purpose.
         */
        private int bitField0_;
        private String backgroundColor_;
        private String backgroundImage_;
        /**
         * Raw bytes for field 14. The setter stores the caller's array and the getter returns the
         * stored array, with no copy in either direction. Later changes to that array therefore
         * show up in the next serialization.
         */
        private byte[] foregroundColor_;
        private boolean canEdit_;
        private boolean canRemove_;
        /**
         * Field 12, written as one tagged string per element. Null elements are skipped both when
         * sizing and when writing, so {"a", null} produces a single entry on the wire.
         */
        public String[] backgroundImageList;
        /**
         * Field 13. Each non-null element is written as its own length-delimited
         * WatchFaceSlot.Item. Parsing appends new items after any that are already present and
         * never replaces them.
         */
        public WatchFaceSlot.Item[] slotItemList;
        /**
         * Field 17. Null means absent, and then nothing is written. Parsing creates the instance
         * the first time the field appears and merges later occurrences into that same instance.
         */
        public WatchFaceImage.GroupList imageGroupList;
        /**
         * Field 19, handled like imageGroupList. Null skips the field on write, and repeated
         * occurrences in the input merge into one WatchFaceLiteral.Item.List.
         */
        public WatchFaceLiteral.Item.List literalItems;
        /**
         * Field 10. Writing emits one unpacked int32 per element, whatever its value. Parsing
         * keeps only values 0 to 20, the range covered by the WatchFaceSlot constants, and it
         * accepts both the packed and the unpacked encoding.
         */
        public int[] dataList;
        /**
         * Field 5, encoded as uint64. A negative long is sent as its two's-complement bit pattern,
         * which takes ten varint bytes, and readUInt64 returns the same bits.
         */
        private long versionCode_;
        /**
         * Field 1. Like name and isCurrent, it has no presence bit, so writeTo writes it on every
         * call, even when it still holds the empty default.
         */
        public String id;
        public String name;
        private String style_;
        /**
         * Field 3, written on every serialization. A false value therefore costs two bytes, one
         * for the tag and one for the value, instead of being left out.
         */
        public boolean isCurrent;
        /**
         * Field 15, a uint32 on the wire. readUInt32 returns the same 32 bits that were written,
         * so a negative int round-trips unchanged but takes five bytes.
         */
        private int styleColorIndex_;
        /**
         * Field 20. Its default is 1 in both clear() and clearSupportVideoFormat(). Parsing
         * accepts only the value 1, so any other value read from input leaves this field and its
         * bit untouched.
         */
        private int supportVideoFormat_;
        /**
         * Field 11. Parsing keeps only values 0 to 12, so a value outside that range set here is
         * written out but ignored when this class reads the bytes back.
         */
        private int supportImageFormat_;
        private boolean supportImageGroup_;
        private boolean onTrial_;

        /**
         * Resets the value and clears only bit 2, because -3 is ~2 in two's complement. For
         * example, bitField0_ = 7 becomes 5, and canRemove and canEdit stay marked.
         */
        public WatchFaceItem clearVersionCode() {
            versionCode_ = 0L;
            bitField0_ &= -3;
            return this;
        }

        /**
         * True only after setVersionCode, or after parsing field 5 (tag 40). A stored 0 that was
         * read from input still reports true here.
         */
        public boolean hasVersionCode() {
            return (bitField0_ & 2) != 0;
        }

        public long getVersionCode() {
            return versionCode_;
        }

        /**
         * Marks bit 2 even for 0, so field 5 is then written as a zero varint instead of being
         * left out.
         */
        public WatchFaceItem setVersionCode(long versionCode_) {
            this.versionCode_ = versionCode_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * -2 is ~1, so only the canRemove bit is cleared and the other eleven presence bits keep
         * their state.
         */
        public WatchFaceItem clearCanRemove() {
            canRemove_ = false;
            bitField0_ &= -2;
            return this;
        }

        /**
         * Reports bit 1. Parsing sets this bit together with the value when it meets tag 32 (field
         * 4, varint).
         */
        public boolean hasCanRemove() {
            return (bitField0_ & 1) != 0;
        }

        public boolean getCanRemove() {
            return canRemove_;
        }

        /**
         * Setting false still sets bit 1, so writeTo emits field 4 with the value false. Call
         * clearCanRemove to leave the field out entirely.
         */
        public WatchFaceItem setCanRemove(boolean canRemove_) {
            this.canRemove_ = canRemove_;
            bitField0_ |= 1;
            return this;
        }

        /**
         * -5 is ~4, so only the canEdit bit is removed. For example, 6 becomes 2.
         */
        public WatchFaceItem clearCanEdit() {
            canEdit_ = false;
            bitField0_ &= -5;
            return this;
        }

        public boolean hasCanEdit() {
            return (bitField0_ & 4) != 0;
        }

        public boolean getCanEdit() {
            return canEdit_;
        }

        /**
         * Marks bit 4, which makes writeTo emit field 6 (tag 48) for either boolean value.
         */
        public WatchFaceItem setCanEdit(boolean canEdit_) {
            this.canEdit_ = canEdit_;
            bitField0_ |= 4;
            return this;
        }

        /**
         * Restores the empty string and clears bit 8, since -9 is ~8. Field 7 is then no longer
         * written.
         */
        public WatchFaceItem clearBackgroundColor() {
            backgroundColor_ = "";
            bitField0_ &= -9;
            return this;
        }

        public boolean hasBackgroundColor() {
            return (bitField0_ & 8) != 0;
        }

        public String getBackgroundColor() {
            return backgroundColor_;
        }

        public WatchFaceItem setBackgroundColor(String backgroundColor_) {
            // Dereferencing the argument throws NullPointerException for null before the field or
            // its bit changes. This keeps a null string away from writeString(7, ...) later on.
            backgroundColor_.getClass();
            this.backgroundColor_ = backgroundColor_;
            bitField0_ |= 8;
            return this;
        }

        public WatchFaceItem clearBackgroundImage() {
            backgroundImage_ = "";
            // -129 is ~128. Bit 128 pairs with field 8 even though field 7 uses bit 8, because bit
            // positions and field numbers are not related in this class.
            bitField0_ &= -129;
            return this;
        }

        public boolean hasBackgroundImage() {
            return (bitField0_ & 128) != 0;
        }

        public String getBackgroundImage() {
            return backgroundImage_;
        }

        /**
         * Rejects null through the same getClass dereference. On success, bit 128 makes writeTo
         * emit field 8 (tag 66).
         */
        public WatchFaceItem setBackgroundImage(String backgroundImage_) {
            backgroundImage_.getClass();
            this.backgroundImage_ = backgroundImage_;
            bitField0_ |= 128;
            return this;
        }

        public WatchFaceItem clearStyle() {
            style_ = "";
            // -513 is ~512, so only the style bit is cleared and field 9 is dropped from output.
            bitField0_ &= -513;
            return this;
        }

        public boolean hasStyle() {
            return (bitField0_ & 512) != 0;
        }

        public String getStyle() {
            return style_;
        }

        /**
         * Requires a non-null argument. It sets bit 512 so that field 9 (tag 74) is written, even
         * for an empty string.
         */
        public WatchFaceItem setStyle(String style_) {
            style_.getClass();
            this.style_ = style_;
            bitField0_ |= 512;
            return this;
        }

        /**
         * -1025 is ~1024. The index returns to 0 and field 15 is omitted.
         */
        public WatchFaceItem clearStyleColorIndex() {
            styleColorIndex_ = 0;
            bitField0_ &= -1025;
            return this;
        }

        public boolean hasStyleColorIndex() {
            return (bitField0_ & 1024) != 0;
        }

        public int getStyleColorIndex() {
            return styleColorIndex_;
        }

        /**
         * Any int is accepted. A negative value goes out as an unsigned 32-bit varint of five
         * bytes.
         */
        public WatchFaceItem setStyleColorIndex(int styleColorIndex_) {
            this.styleColorIndex_ = styleColorIndex_;
            bitField0_ |= 1024;
            return this;
        }

        /**
         * -2049 is ~2048, the highest presence bit used by this class.
         */
        public WatchFaceItem clearOnTrial() {
            onTrial_ = false;
            bitField0_ &= -2049;
            return this;
        }

        public boolean hasOnTrial() {
            return (bitField0_ & 2048) != 0;
        }

        public boolean getOnTrial() {
            return onTrial_;
        }

        /**
         * Bit 2048 makes field 18 serialize even when the value is false. Its tag, 144, needs two
         * varint bytes.
         */
        public WatchFaceItem setOnTrial(boolean onTrial_) {
            this.onTrial_ = onTrial_;
            bitField0_ |= 2048;
            return this;
        }

        /**
         * Points at the library's shared empty byte array instead of allocating a new one. -17 is
         * ~16.
         */
        public WatchFaceItem clearForegroundColor() {
            foregroundColor_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -17;
            return this;
        }

        public boolean hasForegroundColor() {
            return (bitField0_ & 16) != 0;
        }

        /**
         * Returns the stored array itself, not a copy. After clear() it is the shared zero-length
         * array.
         */
        public byte[] getForegroundColor() {
            return foregroundColor_;
        }

        /**
         * The array is kept by reference and its contents are not checked. Bit 16 then makes field
         * 14 be written as length-prefixed bytes.
         */
        public WatchFaceItem setForegroundColor(byte[] foregroundColor_) {
            foregroundColor_.getClass();
            this.foregroundColor_ = foregroundColor_;
            bitField0_ |= 16;
            return this;
        }

        /**
         * -33 is ~32. The value returns to 0, which lies inside the 0 to 12 range that parsing
         * accepts.
         */
        public WatchFaceItem clearSupportImageFormat() {
            supportImageFormat_ = 0;
            bitField0_ &= -33;
            return this;
        }

        public boolean hasSupportImageFormat() {
            return (bitField0_ & 32) != 0;
        }

        public int getSupportImageFormat() {
            return supportImageFormat_;
        }

        /**
         * No range check is made here. Parsing keeps only 0 to 12, so a value of 15 set here is
         * serialized, but a WatchFaceItem parsed from those bytes reports hasSupportImageFormat()
         * as false.
         */
        public WatchFaceItem setSupportImageFormat(int supportImageFormat_) {
            this.supportImageFormat_ = supportImageFormat_;
            bitField0_ |= 32;
            return this;
        }

        /**
         * Restores 1 to match clear(), rather than 0. -65 is ~64.
         */
        public WatchFaceItem clearSupportVideoFormat() {
            supportVideoFormat_ = 1;
            bitField0_ &= -65;
            return this;
        }

        public boolean hasSupportVideoFormat() {
            return (bitField0_ & 64) != 0;
        }

        public int getSupportVideoFormat() {
            return supportVideoFormat_;
        }

        /**
         * Stores any int and marks bit 64. Because the reader keeps only 1, a value of 2 is
         * serialized as field 20 but reads back as the default 1 with its bit unset.
         */
        public WatchFaceItem setSupportVideoFormat(int supportVideoFormat_) {
            this.supportVideoFormat_ = supportVideoFormat_;
            bitField0_ |= 64;
            return this;
        }

        /**
         * -257 is ~256, so only the supportImageGroup bit is removed.
         */
        public WatchFaceItem clearSupportImageGroup() {
            supportImageGroup_ = false;
            bitField0_ &= -257;
            return this;
        }

        public boolean hasSupportImageGroup() {
            return (bitField0_ & 256) != 0;
        }

        public boolean getSupportImageGroup() {
            return supportImageGroup_;
        }

        /**
         * Bit 256 causes field 16 to be written. Its tag, 128, is the first in this message to
         * need two varint bytes, so the field costs three bytes in total.
         */
        public WatchFaceItem setSupportImageGroup(boolean supportImageGroup_) {
            this.supportImageGroup_ = supportImageGroup_;
            bitField0_ |= 256;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo field for field and condition for condition. The library caches
            // this total in cachedSize, and when a nested message is written its length prefix
            // comes from that cached size, so sizing has to run before writeTo;
            // MessageNano.toByteArray does this. The super call adds the bytes of stored unknown
            // fields.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeStringSize(2, name)
                    + CodedOutputByteBufferNano.computeBoolSize(3, isCurrent);
            // Each presence-gated field adds its tag and value only while its bit is set. With
            // bitField0_ = 0 the size covers only fields 1 to 3, the repeated and nested fields,
            // and unknown data.
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, canRemove_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, versionCode_);
            }
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, canEdit_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, backgroundColor_);
            }
            if ((bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, backgroundImage_);
            }
            if ((bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, style_);
            }
            // Unpacked int32 list. The loop sums the value bytes, and dataList.length adds one
            // byte per element for tag 80. For {1, 5, 300} that is 1 + 1 + 2 = 4 value bytes plus
            // 3 tag bytes, 7 in all. A negative int32 would count as 10 value bytes.
            if (dataList != null && dataList.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < dataList.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(dataList[i]);
                }
                size = size + dataSize + dataList.length;
            }
            if ((bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, supportImageFormat_);
            }
            // Only non-null strings count. Each computeStringSizeNoTag result already includes the
            // length prefix, and imageCount adds one byte for each tag 98. For {"a", null, "bc"}
            // the strings cost (1 + 1) + (1 + 2) = 5 bytes, plus 2 tags, 7 in all.
            if (backgroundImageList != null && backgroundImageList.length > 0) {
                int imagesSize = 0;
                int imageCount = 0;
                for (int j = 0; j < backgroundImageList.length; ++j) {
                    String s = backgroundImageList[j];
                    if (s != null) {
                        ++imageCount;
                        imagesSize += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                    }
                }
                size = size + imagesSize + imageCount;
            }
            // computeMessageSize covers tag 106, the length varint and the item's own size. It
            // also fills each item's cached size, which writeMessage uses later.
            if (slotItemList != null && slotItemList.length > 0) {
                for (int k = 0; k < slotItemList.length; ++k) {
                    WatchFaceSlot.Item item = slotItemList[k];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, item);
                    }
                }
            }
            // computeBytesSize counts tag 114, a length varint and the bytes. An empty array that
            // was set explicitly still costs two bytes.
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(14, foregroundColor_);
            }
            if ((bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, styleColorIndex_);
            }
            // Fields from 16 onward use two-byte tags. The compute helpers already include that,
            // so no manual adjustment is needed here.
            if ((bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, supportImageGroup_);
            }
            // Null skips field 17 entirely. An empty but non-null GroupList still costs three
            // bytes: the two-byte tag 138 and a zero length.
            if (imageGroupList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, imageGroupList);
            }
            if ((bitField0_ & 2048) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, onTrial_);
            }
            if (literalItems != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, literalItems);
            }
            // Field 20 is the last field, with the two-byte tag 160. The value 1 encodes in one
            // byte, so the field takes three bytes.
            if ((bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, supportVideoFormat_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 3 are emitted unconditionally. An empty id and name therefore still
            // produce tag 10 with length 0 and tag 18 with length 0.
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeString(2, name);
            codedOutputByteBufferNano.writeBool(3, isCurrent);
            // The order and the gating below must stay identical to computeSerializedSize.
            // Otherwise the byte count cached there would not match the bytes actually written.
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeBool(4, canRemove_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt64(5, versionCode_);
            }
            if ((bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeBool(6, canEdit_);
            }
            if ((bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeString(7, backgroundColor_);
            }
            if ((bitField0_ & 128) != 0) {
                codedOutputByteBufferNano.writeString(8, backgroundImage_);
            }
            if ((bitField0_ & 512) != 0) {
                codedOutputByteBufferNano.writeString(9, style_);
            }
            // Written unpacked: one tag 80 plus one varint per element, which is what the sizing
            // above assumes. The reader also handles the packed form under tag 82.
            if (dataList != null && dataList.length > 0) {
                for (int i = 0; i < dataList.length; ++i) {
                    codedOutputByteBufferNano.writeInt32(10, dataList[i]);
                }
            }
            if ((bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeInt32(11, supportImageFormat_);
            }
            // Null elements are skipped here, which matches the imageCount used in sizing.
            if (backgroundImageList != null && backgroundImageList.length > 0) {
                for (int j = 0; j < backgroundImageList.length; ++j) {
                    String s = backgroundImageList[j];
                    if (s != null) {
                        codedOutputByteBufferNano.writeString(12, s);
                    }
                }
            }
            // writeMessage prefixes each item with the cached size that was computed during
            // sizing.
            if (slotItemList != null && slotItemList.length > 0) {
                for (int k = 0; k < slotItemList.length; ++k) {
                    WatchFaceSlot.Item item = slotItemList[k];
                    if (item != null) {
                        codedOutputByteBufferNano.writeMessage(13, item);
                    }
                }
            }
            if ((bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeBytes(14, foregroundColor_);
            }
            if ((bitField0_ & 1024) != 0) {
                codedOutputByteBufferNano.writeUInt32(15, styleColorIndex_);
            }
            if ((bitField0_ & 256) != 0) {
                codedOutputByteBufferNano.writeBool(16, supportImageGroup_);
            }
            if (imageGroupList != null) {
                codedOutputByteBufferNano.writeMessage(17, imageGroupList);
            }
            if ((bitField0_ & 2048) != 0) {
                codedOutputByteBufferNano.writeBool(18, onTrial_);
            }
            if (literalItems != null) {
                codedOutputByteBufferNano.writeMessage(19, literalItems);
            }
            if ((bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeInt32(20, supportVideoFormat_);
            }
            // Unknown fields saved by storeUnknownField during parsing are appended after the
            // known fields, so unrecognised data survives a parse-and-write round trip.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public WatchFaceItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Reads tags until readTag returns 0, which happens at the end of the buffer or at the
            // limit pushed for an enclosing message, and dispatches on the whole tag, fieldNumber
            // << 3 | wireType. Fields that are already set are overwritten or appended to, so
            // calling this on a filled instance merges rather than replaces.
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unmatched tags are stored as unknown data, including known field numbers
                    // that arrive with an unexpected wire type. storeUnknownField returns false on
                    // an end-group tag, and that ends parsing of this message.
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 10 is field 1 with wire type 2, which is length-delimited. A repeated
                    // occurrence overwrites the earlier id.
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    case 18:
                        name = codedInputByteBufferNano.readString();
                        continue;
                    // Tag 24 is field 3 with varint wire type. isCurrent has no presence bit, so
                    // no mask is updated.
                    case 24:
                        isCurrent = codedInputByteBufferNano.readBool();
                        continue;
                    // Tag 32 is field 4, a varint. Presence bit 1 is set together with the value.
                    case 32:
                        canRemove_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 1;
                        continue;
                    // Tag 40 is field 5. readUInt64 returns the raw 64 bits as a Java long.
                    case 40:
                        versionCode_ = codedInputByteBufferNano.readUInt64();
                        bitField0_ |= 2;
                        continue;
                    case 48:
                        canEdit_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 4;
                        continue;
                    // Tag 58 is field 7 (7 << 3 | 2), and it sets bit 8.
                    case 58:
                        backgroundColor_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 8;
                        continue;
                    // Tag 66 is field 8, and it sets bit 128.
                    case 66:
                        backgroundImage_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 128;
                        continue;
                    // Tag 74 is field 9, and it sets bit 512.
                    case 74:
                        style_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 512;
                        continue;
                    // Tag 80 is field 10 in unpacked form. getRepeatedFieldArrayLength counts this
                    // element plus every directly following element with the same tag, then
                    // rewinds to just after the first tag. The first value can therefore be read
                    // at once, and each later value after its tag.
                    case 80:
                        int dataLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 80);
                        int[] array = new int[dataLength];
                        int length = 0;
                        for (int i = 0; i < dataLength; ++i) {
                            // The outer loop already consumed the first element's tag. Every later
                            // element starts with tag 80, which is read and discarded here.
                            if (i != 0) {
                                codedInputByteBufferNano.readTag();
                            }
                            int value = codedInputByteBufferNano.readInt32();
                            // Values 0 to 20 are kept. Any other value is dropped without being
                            // stored as unknown data, and length then falls behind dataLength.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    array[length] = value;
                                    ++length;
                            }
                        }
                        // If nothing was kept, dataList stays exactly as it was, whether that is
                        // null or the shared empty array.
                        if (length != 0) {
                            int oldLength;
                            if (dataList == null) {
                                oldLength = 0;
                            } else {
                                oldLength = dataList.length;
                            }
                            // The temporary array is adopted directly only when there is nothing
                            // to append to and no element was dropped; otherwise a right-sized
                            // array is built. Example: dataList {3} and four incoming values, one
                            // of them 99, give length 3 and the result {3, a, b, c}.
                            if (oldLength != 0 || length != dataLength) {
                                int[] dataList2 = new int[oldLength + length];
                                if (oldLength != 0) {
                                    System.arraycopy(dataList, 0, dataList2, 0, oldLength);
                                }
                                System.arraycopy(array, 0, dataList2, oldLength, length);
                                dataList = dataList2;
                                continue;
                            }
                            dataList = array;
                            continue;
                        } else {
                            continue;
                        }
                    // Tag 82 is field 10 in packed form: a length varint followed by raw varints.
                    // pushLimit makes getBytesUntilLimit report the bytes left in this run.
                    case 82:
                        int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                        int position = codedInputByteBufferNano.getPosition();
                        int packedCount = 0;
                        // The first pass only counts the accepted values so that the destination
                        // can be sized. rewindToPosition then returns to the first value for the
                        // second pass.
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            switch (codedInputByteBufferNano.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    ++packedCount;
                                    break;
                            }
                        }
                        // With zero accepted values, the counting pass has already consumed the
                        // run. Nothing is appended and only the limit is popped.
                        if (packedCount != 0) {
                            codedInputByteBufferNano.rewindToPosition(position);
                            int index;
                            if (dataList == null) {
                                index = 0;
                            } else {
                                index = dataList.length;
                            }
                            // Existing entries are copied first and the packed values are appended
                            // after them, so an unpacked run followed by a packed run keeps input
                            // order.
                            int[] dataList2 = new int[index + packedCount];
                            if (index != 0) {
                                System.arraycopy(dataList, 0, dataList2, 0, index);
                            }
                            // Applies the same filter as the counting pass, so index ends exactly
                            // at the original index plus packedCount and the array is full.
                            while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                int value = codedInputByteBufferNano.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        dataList2[index] = value;
                                        ++index;
                                        break;
                                }
                            }
                            dataList = dataList2;
                        }
                        // Restores the enclosing limit on both branches. Without it, later tags
                        // would be read against the exhausted packed limit and parsing would stop
                        // early.
                        codedInputByteBufferNano.popLimit(pushLimit);
                        continue;
                    // Tag 88 is field 11. A value outside 0 to 12 leaves the previous value and
                    // its bit as they were.
                    case 88:
                        int format = codedInputByteBufferNano.readInt32();
                        switch (format) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                break;
                            default:
                                continue;
                        }
                        supportImageFormat_ = format;
                        bitField0_ |= 32;
                        continue;
                    // Tag 98 is field 12, a list of strings, and new strings are appended after
                    // the existing ones. Example: 2 stored strings and a run of 3 give an array of
                    // 5. The loop fills slots 2 and 3, reading a tag after each, and slot 4 is
                    // read last without a tag, so the outer loop reads the next tag.
                    case 98:
                        int imageCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 98);
                        int imageIndex;
                        if (backgroundImageList == null) {
                            imageIndex = 0;
                        } else {
                            imageIndex = backgroundImageList.length;
                        }
                        String[] backgroundImageList2 = new String[imageIndex + imageCount];
                        if (imageIndex != 0) {
                            System.arraycopy(backgroundImageList, 0, backgroundImageList2, 0, imageIndex);
                        }
                        while (imageIndex < backgroundImageList2.length - 1) {
                            backgroundImageList2[imageIndex] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            ++imageIndex;
                        }
                        backgroundImageList2[imageIndex] = codedInputByteBufferNano.readString();
                        backgroundImageList = backgroundImageList2;
                        continue;
                    // Tag 106 is field 13. Each element gets a fresh WatchFaceSlot.Item, which
                    // readMessage fills by reading the length, pushing it as a limit and calling
                    // the item's mergeFrom.
                    case 106:
                        int slotCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 106);
                        int slotIndex;
                        if (slotItemList == null) {
                            slotIndex = 0;
                        } else {
                            slotIndex = slotItemList.length;
                        }
                        WatchFaceSlot.Item[] slotItemList2 = new WatchFaceSlot.Item[slotIndex + slotCount];
                        if (slotIndex != 0) {
                            System.arraycopy(slotItemList, 0, slotItemList2, 0, slotIndex);
                        }
                        while (slotIndex < slotItemList2.length - 1) {
                            slotItemList2[slotIndex] = new WatchFaceSlot.Item();
                            codedInputByteBufferNano.readMessage(slotItemList2[slotIndex]);
                            codedInputByteBufferNano.readTag();
                            ++slotIndex;
                        }
                        slotItemList2[slotIndex] = new WatchFaceSlot.Item();
                        codedInputByteBufferNano.readMessage(slotItemList2[slotIndex]);
                        slotItemList = slotItemList2;
                        continue;
                    // Tag 114 is field 14, length-delimited bytes, and it sets bit 16.
                    case 114:
                        foregroundColor_ = codedInputByteBufferNano.readBytes();
                        bitField0_ |= 16;
                        continue;
                    // Tag 120 is field 15, and it sets bit 1024.
                    case 120:
                        styleColorIndex_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 1024;
                        continue;
                    // Tag 128 is field 16, the first tag in this message that needs two varint
                    // bytes.
                    case 128:
                        supportImageGroup_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 256;
                        continue;
                    // Tag 138 is field 17. An existing instance is reused, so several occurrences
                    // of this field merge into one GroupList.
                    case 138:
                        if (imageGroupList == null) {
                            imageGroupList = new WatchFaceImage.GroupList();
                        }
                        codedInputByteBufferNano.readMessage(imageGroupList);
                        continue;
                    // Tag 144 is field 18, and it sets bit 2048.
                    case 144:
                        onTrial_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 2048;
                        continue;
                    // Tag 154 is field 19. It is merged into literalItems in the same way as field
                    // 17.
                    case 154:
                        if (literalItems == null) {
                            literalItems = new WatchFaceLiteral.Item.List();
                        }
                        codedInputByteBufferNano.readMessage(literalItems);
                        continue;
                    // Tag 160 is field 20. Only the value 1 is stored; other values are read and
                    // ignored.
                    case 160:
                        final int videoFormat = codedInputByteBufferNano.readInt32();
                        if (videoFormat == 1) {
                            supportVideoFormat_ = videoFormat;
                            bitField0_ |= 64;
                        }
                        continue;
                }
            }
        }

        /**
         * Sets every default through clear(). A new instance has empty strings and arrays, null
         * nested messages, supportVideoFormat_ of 1 and no presence bits.
         */
        public WatchFaceItem() {
            clear();
        }

        /**
         * Returns the instance to its freshly built state: presence bits 0, strings empty, arrays
         * replaced by shared empty instances, nested messages null and unknown data dropped.
         * cachedSize is set to -1 so the next size request recomputes the total.
         */
        public WatchFaceItem clear() {
            bitField0_ = 0;
            id = "";
            name = "";
            isCurrent = false;
            canRemove_ = false;
            versionCode_ = 0L;
            canEdit_ = false;
            backgroundColor_ = "";
            foregroundColor_ = WireFormatNano.EMPTY_BYTES;
            supportImageFormat_ = 0;
            supportVideoFormat_ = 1;
            backgroundImage_ = "";
            backgroundImageList = WireFormatNano.EMPTY_STRING_ARRAY;
            supportImageGroup_ = false;
            imageGroupList = null;
            dataList = WireFormatNano.EMPTY_INT_ARRAY;
            slotItemList = WatchFaceSlot.Item.emptyArray();
            style_ = "";
            styleColorIndex_ = 0;
            onTrial_ = false;
            literalItems = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Double-checked lazy initialisation on the library's shared lock. After the first call,
         * every caller gets the same zero-length array, which WatchFaceItem.List uses as its
         * default list.
         */
        public static WatchFaceItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a new instance from the whole array through MessageNano.mergeFrom. Malformed
         * input surfaces as InvalidProtocolBufferNanoException.
         */
        public static WatchFaceItem parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceItem(), array);
        }

        /**
         * Reads from the buffer's current position up to its end or its current limit. It calls
         * mergeFrom directly, so it declares plain IOException.
         */
        public static WatchFaceItem parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceItem().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * List message holding repeated WatchFaceItem entries as field 1, plus an optional uint32
         * nextIndex as field 2 with a presence bit. WatchFace carries it as payload case 1.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * Only bit 1 is used here, for nextIndex_.
             */
            private int bitField0_;
            private int nextIndex_;
            /**
             * Field 1. Null elements are skipped on write, and parsing appends to the array rather
             * than replacing it.
             */
            public WatchFaceItem[] list;

            /**
             * -2 is ~1, so clearing removes field 2 from output.
             */
            public List clearNextIndex() {
                nextIndex_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasNextIndex() {
                return (bitField0_ & 0x1) != 0;
            }

            public int getNextIndex() {
                return nextIndex_;
            }

            /**
             * Marks bit 1 so that field 2 (tag 16) is written, even for 0.
             */
            public List setNextIndex(int nextIndex_) {
                this.nextIndex_ = nextIndex_;
                bitField0_ |= 1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Sums each non-null item's tagged, length-prefixed size, then adds the optional
                // field 2. The conditions must match writeTo below.
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        WatchFaceItem item = list[i];
                        if (item != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                        }
                    }
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, nextIndex_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Writes the items first, then nextIndex, then unknown fields, in the same order
                // as sizing.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        WatchFaceItem item = list[i];
                        if (item != null) {
                            codedOutputByteBufferNano.writeMessage(1, item);
                        }
                    }
                }
                if ((bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeUInt32(2, nextIndex_);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                // Uses the same tag loop as WatchFaceItem.mergeFrom: tag 10 is field 1 (message)
                // and tag 16 is field 2 (varint).
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        case 10:
                            // Counts the run of consecutive field-1 items, grows the list by that
                            // many and parses each one into a fresh WatchFaceItem. Example: 1
                            // stored item and a run of 2 give an array of 3; the item at index 1
                            // is read and then a tag, and the item at index 2 is read last.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                            int index;
                            if (list == null) {
                                index = 0;
                            } else {
                                index = list.length;
                            }
                            WatchFaceItem[] list2 = new WatchFaceItem[index + arrayLength];
                            if (index != 0) {
                                System.arraycopy(list, 0, list2, 0, index);
                            }
                            while (index < list2.length - 1) {
                                list2[index] = new WatchFaceItem();
                                codedInputByteBufferNano.readMessage(list2[index]);
                                codedInputByteBufferNano.readTag();
                                ++index;
                            }
                            list2[index] = new WatchFaceItem();
                            codedInputByteBufferNano.readMessage(list2[index]);
                            list = list2;
                            continue;
                        case 16:
                            // Reads a uint32 into an int, so values above Integer.MAX_VALUE appear
                            // as negative numbers.
                            nextIndex_ = codedInputByteBufferNano.readUInt32();
                            bitField0_ |= 1;
                            continue;
                    }
                }
            }

            /**
             * Drops the items, clears the presence bit and unknown data, and marks the size cache
             * stale.
             */
            public List clear() {
                bitField0_ = 0;
                list = WatchFaceItem.emptyArray();
                nextIndex_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public List() {
                clear();
            }

            /**
             * Shared zero-length List array, created once under the library's lock. It is reused
             * by every caller.
             */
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

            /**
             * Builds a fresh List and merges the whole array into it. An empty array yields an
             * empty list with hasNextIndex() false.
             */
            public static List parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), array);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        /**
         * Request message with one uint32 nextIndex as field 1 and no presence bit. WatchFace
         * carries it as payload case 16.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            private static volatile Request[] _emptyArray;
            public int nextIndex;

            @Override
            protected int computeSerializedSize() {
                // Field 1 is always counted, so even a nextIndex of 0 costs two bytes.
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, nextIndex);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Written before the unknown fields, matching the size computed above.
                codedOutputByteBufferNano.writeUInt32(1, nextIndex);
                super.writeTo(codedOutputByteBufferNano);
            }

            /**
             * Only tag 8 (field 1, varint) is recognised. A later occurrence overwrites an earlier
             * one, and all other tags are kept as unknown data.
             */
            @Override
            public Request mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        case 8:
                            nextIndex = codedInputByteBufferNano.readUInt32();
                            continue;
                    }
                }
            }

            /**
             * Resets nextIndex to 0, drops unknown data and invalidates the cached size.
             */
            public Request clear() {
                nextIndex = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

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

            public static Request parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), array);
            }

            public static Request parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new Request().mergeFrom(codedInputByteBufferNano);
            }
        }
    }

    /**
     * Message holding only an id string as field 1, which is always written. Instances are
     * gathered in WatchFaceInfo.List, which WatchFace carries as payload case 8.
     */
    final class WatchFaceInfo extends ExtendableMessageNano<WatchFaceInfo> {

        private static volatile WatchFaceInfo[] _emptyArray;
        public String id;

        @Override
        protected int computeSerializedSize() {
            // id is always counted as a tag byte, a length varint and its UTF-8 bytes. An empty id
            // costs two bytes.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, id);
            super.writeTo(codedOutputByteBufferNano);
        }

        /**
         * Tag 10 overwrites id; everything else goes to unknown storage and is written back by
         * super.writeTo.
         */
        @Override
        public WatchFaceInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                }
            }
        }

        /**
         * Resets id to the empty string and invalidates the cached size.
         */
        public WatchFaceInfo clear() {
            id = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFaceInfo() {
            clear();
        }

        /**
         * Lazily creates a shared zero-length WatchFaceInfo array, which List.clear() uses as its
         * default.
         */
        public static WatchFaceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WatchFaceInfo parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceInfo(), array);
        }

        public static WatchFaceInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * List message with repeated WatchFaceInfo entries as field 1 and no other fields of its
         * own.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public WatchFaceInfo[] list;

            @Override
            protected int computeSerializedSize() {
                // Adds the tagged, length-prefixed size of each non-null entry. A list of null
                // entries costs nothing apart from unknown data.
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        WatchFaceInfo info = list[i];
                        if (info != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, info);
                        }
                    }
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Skips null entries, which matches the sizing loop above.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        WatchFaceInfo info = list[i];
                        if (info != null) {
                            codedOutputByteBufferNano.writeMessage(1, info);
                        }
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        case 10:
                            // Appends the run of consecutive field-1 entries, each parsed into a
                            // new WatchFaceInfo. The last entry is read without a trailing tag, so
                            // the outer loop sees the next tag.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                            int index;
                            if (list == null) {
                                index = 0;
                            } else {
                                index = list.length;
                            }
                            WatchFaceInfo[] list2 = new WatchFaceInfo[index + arrayLength];
                            if (index != 0) {
                                System.arraycopy(list, 0, list2, 0, index);
                            }
                            while (index < list2.length - 1) {
                                list2[index] = new WatchFaceInfo();
                                codedInputByteBufferNano.readMessage(list2[index]);
                                codedInputByteBufferNano.readTag();
                                ++index;
                            }
                            list2[index] = new WatchFaceInfo();
                            codedInputByteBufferNano.readMessage(list2[index]);
                            list = list2;
                            continue;
                    }
                }
            }

            /**
             * Replaces the list with the shared empty array from WatchFaceInfo.emptyArray().
             */
            public List clear() {
                list = WatchFaceInfo.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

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

            public static List parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), array);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }
    }

    /**
     * Install result message. id (field 1) and code (field 2) are always written, and five
     * optional fields carry presence bits. A code read from input is limited to the values 0 to 3,
     * the four constants below.
     */
    final class InstallResult extends ExtendableMessageNano<InstallResult> {

        /**
         * The four code constants. mergeFrom accepts exactly these values for field 2.
         */
        public static final int VERIFY_FAILED = 0;
        public static final int INSTALL_FAILED = 1;
        public static final int INSTALL_SUCCESS = 2;
        public static final int INSTALL_USED = 3;
        private static volatile InstallResult[] _emptyArray;
        /**
         * Presence bits: 1 supportEdit (field 3), 2 supportImageFormat (field 4), 4
         * supportVideoFormat (field 7), 8 supportMaxImageCount (field 5) and 16 supportImageGroup
         * (field 6).
         */
        private int bitField0_;
        private boolean supportEdit_;
        private int supportImageFormat_;
        private int supportMaxImageCount_;
        private boolean supportImageGroup_;
        public String id;
        /**
         * Field 2, an int32, written even when it is 0 (VERIFY_FAILED). Any int can be assigned
         * directly, but parsing ignores values outside 0 to 3.
         */
        public int code;
        /**
         * Default 1, as in WatchFaceItem. Parsing accepts only the value 1 for field 7.
         */
        private int supportVideoFormat_;

        /**
         * -2 is ~1, so only supportEdit loses its presence bit.
         */
        public InstallResult clearSupportEdit() {
            supportEdit_ = false;
            bitField0_ &= -2;
            return this;
        }

        public boolean hasSupportEdit() {
            return (bitField0_ & 1) != 0;
        }

        public boolean getSupportEdit() {
            return supportEdit_;
        }

        public InstallResult setSupportEdit(boolean supportEdit_) {
            this.supportEdit_ = supportEdit_;
            bitField0_ |= 1;
            return this;
        }

        /**
         * -3 is ~2, and the format returns to 0.
         */
        public InstallResult clearSupportImageFormat() {
            supportImageFormat_ = 0;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasSupportImageFormat() {
            return (bitField0_ & 2) != 0;
        }

        public int getSupportImageFormat() {
            return supportImageFormat_;
        }

        public InstallResult setSupportImageFormat(int supportImageFormat_) {
            this.supportImageFormat_ = supportImageFormat_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * Resets to 1, not 0, matching clear(). -5 is ~4.
         */
        public InstallResult clearSupportVideoFormat() {
            supportVideoFormat_ = 1;
            bitField0_ &= -5;
            return this;
        }

        public boolean hasSupportVideoFormat() {
            return (bitField0_ & 4) != 0;
        }

        public int getSupportVideoFormat() {
            return supportVideoFormat_;
        }

        /**
         * Stores any int and sets bit 4. On read only 1 is kept, so other values do not survive a
         * round trip through this class.
         */
        public InstallResult setSupportVideoFormat(int supportVideoFormat_) {
            this.supportVideoFormat_ = supportVideoFormat_;
            bitField0_ |= 4;
            return this;
        }

        /**
         * -9 is ~8, and the count returns to 0.
         */
        public InstallResult clearSupportMaxImageCount() {
            supportMaxImageCount_ = 0;
            bitField0_ &= -9;
            return this;
        }

        public boolean hasSupportMaxImageCount() {
            return (bitField0_ & 8) != 0;
        }

        public int getSupportMaxImageCount() {
            return supportMaxImageCount_;
        }

        /**
         * Accepts any int. It is encoded as uint32, so a negative count would be sent as a
         * five-byte varint.
         */
        public InstallResult setSupportMaxImageCount(int supportMaxImageCount_) {
            this.supportMaxImageCount_ = supportMaxImageCount_;
            bitField0_ |= 8;
            return this;
        }

        /**
         * -17 is ~16, clearing the highest bit this class uses.
         */
        public InstallResult clearSupportImageGroup() {
            supportImageGroup_ = false;
            bitField0_ &= -17;
            return this;
        }

        public boolean hasSupportImageGroup() {
            return (bitField0_ & 16) != 0;
        }

        public boolean getSupportImageGroup() {
            return supportImageGroup_;
        }

        public InstallResult setSupportImageGroup(boolean supportImageGroup_) {
            this.supportImageGroup_ = supportImageGroup_;
            bitField0_ |= 16;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // id and code are always counted. The optional fields follow in field-number order 3
            // to 7, which means the bits are tested in the order 1, 2, 8, 16, 4.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeInt32Size(2, code);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, supportEdit_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, supportImageFormat_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, supportMaxImageCount_);
            }
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, supportImageGroup_);
            }
            // Field 7 comes last even though its bit is 4, which keeps output in ascending field
            // order.
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, supportVideoFormat_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 and 2 are emitted unconditionally. A code of 0 still costs tag 16 plus one
            // value byte.
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeInt32(2, code);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeBool(3, supportEdit_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeInt32(4, supportImageFormat_);
            }
            if ((bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeUInt32(5, supportMaxImageCount_);
            }
            if ((bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeBool(6, supportImageGroup_);
            }
            if ((bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeInt32(7, supportVideoFormat_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public InstallResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Tag loop: 10 id, 16 code, 24 supportEdit, 32 image format, 40 max image count, 48
            // image group, 56 video format. Everything else is stored as unknown data.
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    // Tag 16 is field 2. Values 0 to 3 overwrite code; any other value is dropped,
                    // and code keeps whatever it held, which is 0 after clear().
                    case 16:
                        final int codeValue = codedInputByteBufferNano.readInt32();
                        switch (codeValue) {
                            default:
                                continue;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                code = codeValue;
                                continue;
                        }
                    case 24:
                        supportEdit_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 1;
                        continue;
                    // Tag 32 is field 4. Values 0 to 12 are kept along with bit 2; any other value
                    // is ignored.
                    case 32:
                        int imageFormat = codedInputByteBufferNano.readInt32();
                        switch (imageFormat) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                break;
                            default:
                                continue;
                        }
                        supportImageFormat_ = imageFormat;
                        bitField0_ |= 2;
                        continue;
                    // Tag 40 is field 5, and it sets bit 8.
                    case 40:
                        supportMaxImageCount_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 8;
                        continue;
                    // Tag 48 is field 6, and it sets bit 16.
                    case 48:
                        supportImageGroup_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 16;
                        continue;
                    // Tag 56 is field 7. Only the value 1 is stored, with bit 4; any other value
                    // is skipped.
                    case 56:
                        int videoFormat = codedInputByteBufferNano.readInt32();
                        switch (videoFormat) {
                            default:
                                continue;
                            case 1:
                                supportVideoFormat_ = videoFormat;
                                bitField0_ |= 4;
                                continue;
                        }
                }
            }
        }

        /**
         * Restores defaults: empty id, code 0, supportVideoFormat_ 1, no presence bits, no unknown
         * data and a stale size cache.
         */
        public InstallResult clear() {
            bitField0_ = 0;
            id = "";
            code = 0;
            supportEdit_ = false;
            supportImageFormat_ = 0;
            supportVideoFormat_ = 1;
            supportMaxImageCount_ = 0;
            supportImageGroup_ = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public InstallResult() {
            clear();
        }

        public static InstallResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstallResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static InstallResult parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InstallResult(), array);
        }

        public static InstallResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new InstallResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Message with a nested Item.List as field 1, an optional font string as field 2 (bit 1) and
     * an optional fontSize uint32 as field 3 (bit 2). EditRequest carries it as field 16.
     */
    final class WatchFaceLiteral extends ExtendableMessageNano<WatchFaceLiteral> {

        /**
         * Field 1. Null means absent. Parsing creates the list on first sight and merges later
         * occurrences into it.
         */
        public Item.List items;
        /**
         * Presence bits: 1 for font_ and 2 for fontSize_.
         */
        private int bitField0_;
        private int fontSize_;
        private String font_;
        private static volatile WatchFaceLiteral[] _emptyArray;

        /**
         * -3 is ~2, so only fontSize loses its bit.
         */
        public WatchFaceLiteral clearFontSize() {
            fontSize_ = 0;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasFontSize() {
            return (bitField0_ & 2) != 0;
        }

        public int getFontSize() {
            return fontSize_;
        }

        public WatchFaceLiteral setFontSize(int fontSize_) {
            this.fontSize_ = fontSize_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * -2 is ~1, clearing the font bit and restoring the empty string.
         */
        public WatchFaceLiteral clearFont() {
            font_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasFont() {
            return (bitField0_ & 1) != 0;
        }

        public String getFont() {
            return font_;
        }

        /**
         * Null is rejected by the getClass dereference before any state changes. An accepted value
         * sets bit 1, so field 2 is written.
         */
        public WatchFaceLiteral setFont(String font_) {
            font_.getClass();
            this.font_ = font_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each of the three fields contributes only when present: items when it is non-null,
            // the other two when their bits are set.
            int size = super.computeSerializedSize();
            if (items != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, items);
            }
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, font_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, fontSize_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes in field order 1, 2, 3, under the same conditions as the sizing above.
            if (items != null) {
                codedOutputByteBufferNano.writeMessage(1, items);
            }
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(2, font_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, fontSize_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public WatchFaceLiteral mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Tag 10 merges into items, tag 18 sets font with bit 1, and tag 24 sets fontSize with
            // bit 2. Other tags are kept as unknown data.
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        if (items == null) {
                            items = new Item.List();
                        }
                        codedInputByteBufferNano.readMessage(items);
                        continue;
                    case 18:
                        font_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 1;
                        continue;
                    case 24:
                        fontSize_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 2;
                        continue;
                }
            }
        }

        /**
         * Clears all three fields and their bits, and invalidates the cached size.
         */
        public WatchFaceLiteral clear() {
            bitField0_ = 0;
            items = null;
            font_ = "";
            fontSize_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFaceLiteral() {
            clear();
        }

        public static WatchFaceLiteral[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceLiteral[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WatchFaceLiteral parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceLiteral(), array);
        }

        public static WatchFaceLiteral parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceLiteral().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Item message with id as field 1 (always written), textList as repeated string field 2,
         * and an optional uint32 source as field 3 (bit 1).
         */
        public static final class Item extends ExtendableMessageNano<Item> {

            private int bitField0_;
            private int source_;
            private static volatile Item[] _emptyArray;
            public String id;
            /**
             * Field 2. Null elements are skipped on write, and parsing appends.
             */
            public String[] textList;

            /**
             * -2 is ~1, clearing the source bit.
             */
            public Item clearSource() {
                source_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasSource() {
                return (bitField0_ & 1) != 0;
            }

            public int getSource() {
                return source_;
            }

            public Item setSource(int source_) {
                this.source_ = source_;
                bitField0_ |= 1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Adds id unconditionally, then each non-null text with one byte for tag 18. For
                // {"hi", "yo"} the texts cost (1 + 2) * 2 = 6 bytes plus 2 tags, 8 in all.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id);
                if (textList != null && textList.length > 0) {
                    int textsSize = 0;
                    int textCount = 0;
                    for (int i = 0; i < textList.length; ++i) {
                        String s = textList[i];
                        if (s != null) {
                            ++textCount;
                            textsSize += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                        }
                    }
                    size = size + textsSize + textCount;
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, source_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Writes id first, even when empty, then the non-null texts in array order, then
                // source if its bit is set.
                codedOutputByteBufferNano.writeString(1, id);
                if (textList != null && textList.length > 0) {
                    for (int i = 0; i < textList.length; ++i) {
                        String s = textList[i];
                        if (s != null) {
                            codedOutputByteBufferNano.writeString(2, s);
                        }
                    }
                }
                if ((bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeUInt32(3, source_);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public Item mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        case 10:
                            id = codedInputByteBufferNano.readString();
                            continue;
                        // Tag 18 is field 2. The run of consecutive strings is appended after the
                        // existing texts, and the last one is read without a trailing tag.
                        case 18:
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                            int index;
                            if (textList == null) {
                                index = 0;
                            } else {
                                index = textList.length;
                            }
                            String[] textList2 = new String[index + arrayLength];
                            if (index != 0) {
                                System.arraycopy(textList, 0, textList2, 0, index);
                            }
                            while (index < textList2.length - 1) {
                                textList2[index] = codedInputByteBufferNano.readString();
                                codedInputByteBufferNano.readTag();
                                ++index;
                            }
                            textList2[index] = codedInputByteBufferNano.readString();
                            textList = textList2;
                            continue;
                        // Tag 24 is field 3, a uint32, and it sets bit 1.
                        case 24:
                            source_ = codedInputByteBufferNano.readUInt32();
                            bitField0_ |= 1;
                            continue;
                    }
                }
            }

            /**
             * Resets id and source, replaces textList with the shared empty array and clears bits
             * and unknown data.
             */
            public Item clear() {
                bitField0_ = 0;
                id = "";
                textList = WireFormatNano.EMPTY_STRING_ARRAY;
                source_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public Item() {
                clear();
            }

            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Item[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Item parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), array);
            }

            public static Item parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new Item().mergeFrom(codedInputByteBufferNano);
            }

            /**
             * List message with repeated Item entries as field 1. WatchFaceItem.literalItems and
             * WatchFaceLiteral.items both use this type.
             */
            public static final class List extends ExtendableMessageNano<List> {
                private static volatile List[] _emptyArray;
                public Item[] literalItems;

                @Override
                protected int computeSerializedSize() {
                    // Sums the tagged, length-prefixed size of each non-null item, which also
                    // caches each item's own size for writeMessage.
                    int size = super.computeSerializedSize();
                    if (literalItems != null && literalItems.length > 0) {
                        for (int i = 0; i < literalItems.length; ++i) {
                            Item item = literalItems[i];
                            if (item != null) {
                                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                            }
                        }
                    }
                    return size;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                    if (literalItems != null && literalItems.length > 0) {
                        for (int i = 0; i < literalItems.length; ++i) {
                            Item item = literalItems[i];
                            if (item != null) {
                                codedOutputByteBufferNano.writeMessage(1, item);
                            }
                        }
                    }
                    super.writeTo(codedOutputByteBufferNano);
                }

                @Override
                public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                    for (; ; ) {
                        int tag = codedInputByteBufferNano.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default:
                                if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                    return this;
                                }
                                continue;
                            // Appends the run of field-1 items, each parsed into a fresh Item.
                            case 10:
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                                int index;
                                if (literalItems == null) {
                                    index = 0;
                                } else {
                                    index = literalItems.length;
                                }
                                Item[] literalItems2 = new Item[index + arrayLength];
                                if (index != 0) {
                                    System.arraycopy(literalItems, 0, literalItems2, 0, index);
                                }
                                while (index < literalItems2.length - 1) {
                                    literalItems2[index] = new Item();
                                    codedInputByteBufferNano.readMessage(literalItems2[index]);
                                    codedInputByteBufferNano.readTag();
                                    ++index;
                                }
                                literalItems2[index] = new Item();
                                codedInputByteBufferNano.readMessage(literalItems2[index]);
                                literalItems = literalItems2;
                                continue;
                        }
                    }
                }

                /**
                 * Replaces the items with Item.emptyArray(), a shared zero-length array.
                 */
                public List clear() {
                    literalItems = Item.emptyArray();
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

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

                public static List parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new List(), array);
                }

                public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                    return new List().mergeFrom(codedInputByteBufferNano);
                }
            }
        }
    }

    /**
     * Image message with id as field 1 (always written) and an optional size uint32 as field 2
     * (bit 1). Group uses it for bgImage and fgImage.
     */
    final class WatchFaceImage extends ExtendableMessageNano<WatchFaceImage> {

        private static volatile WatchFaceImage[] _emptyArray;
        private int bitField0_;
        private int size_;
        public String id;

        /**
         * -2 is ~1, so size is no longer written.
         */
        public WatchFaceImage clearSize() {
            size_ = 0;
            bitField0_ &= -2;
            return this;
        }

        public boolean hasSize() {
            return (bitField0_ & 1) != 0;
        }

        public int getSize() {
            return size_;
        }

        /**
         * Sets bit 1 so that field 2 is written, even for 0.
         */
        public WatchFaceImage setSize(int size_) {
            this.size_ = size_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Example: id "ab" with size 100 set costs (1 + 1 + 2) + (1 + 1) = 6 bytes, before any
            // unknown data.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, size_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, id);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt32(2, size_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public WatchFaceImage mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 10 sets id; tag 16 sets size with bit 1.
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    case 16:
                        size_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 1;
                        continue;
                }
            }
        }

        /**
         * Resets id and size, clears the presence bit and invalidates the cached size.
         */
        public WatchFaceImage clear() {
            bitField0_ = 0;
            id = "";
            size_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFaceImage() {
            clear();
        }

        public static WatchFaceImage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceImage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WatchFaceImage parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceImage(), array);
        }

        public static WatchFaceImage parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceImage().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Group message: id (field 1) and contentPosIndex (field 2) are always written, while
         * bgImage (field 3) and fgImage (field 4) are written only when non-null.
         */
        public static final class Group extends ExtendableMessageNano<Group> {
            private static volatile Group[] _emptyArray;
            public int contentPosIndex;
            public WatchFaceImage bgImage;
            public WatchFaceImage fgImage;
            public String id;

            @Override
            protected int computeSerializedSize() {
                // With both images null, an empty id and index 0, the group costs 2 + 2 = 4 bytes.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                        + CodedOutputByteBufferNano.computeUInt32Size(2, contentPosIndex);
                if (bgImage != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, bgImage);
                }
                if (fgImage != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, fgImage);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                codedOutputByteBufferNano.writeString(1, id);
                codedOutputByteBufferNano.writeUInt32(2, contentPosIndex);
                if (bgImage != null) {
                    codedOutputByteBufferNano.writeMessage(3, bgImage);
                }
                if (fgImage != null) {
                    codedOutputByteBufferNano.writeMessage(4, fgImage);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public Group mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        // Tag 10 id, tag 16 contentPosIndex. Tags 26 and 34 reuse any existing
                        // image instance, so repeated occurrences of field 3 or 4 merge.
                        case 10:
                            id = codedInputByteBufferNano.readString();
                            continue;
                        case 16:
                            contentPosIndex = codedInputByteBufferNano.readUInt32();
                            continue;
                        case 26:
                            if (bgImage == null) {
                                bgImage = new WatchFaceImage();
                            }
                            codedInputByteBufferNano.readMessage(bgImage);
                            continue;
                        case 34:
                            if (fgImage == null) {
                                fgImage = new WatchFaceImage();
                            }
                            codedInputByteBufferNano.readMessage(fgImage);
                            continue;
                    }
                }
            }

            /**
             * Resets the strings and numbers and drops both image references.
             */
            public Group clear() {
                id = "";
                contentPosIndex = 0;
                bgImage = null;
                fgImage = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public Group() {
                clear();
            }

            public static Group[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Group[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Group parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Group(), array);
            }

            public static Group parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new Group().mergeFrom(codedInputByteBufferNano);
            }
        }

        /**
         * GroupList message with repeated Group entries as field 1 and an optional supportMaxCount
         * uint32 as field 2 (bit 1).
         */
        public static final class GroupList extends ExtendableMessageNano<GroupList> {
            private static volatile GroupList[] _emptyArray;
            private int bitField0_;
            private int supportMaxCount_;
            public Group[] list;

            /**
             * -2 is ~1, so field 2 is omitted after this call.
             */
            public GroupList clearSupportMaxCount() {
                supportMaxCount_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasSupportMaxCount() {
                return (bitField0_ & 1) != 0;
            }

            public int getSupportMaxCount() {
                return supportMaxCount_;
            }

            public GroupList setSupportMaxCount(int supportMaxCount_) {
                this.supportMaxCount_ = supportMaxCount_;
                bitField0_ |= 1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Counts each non-null group, then field 2 when bit 1 is set.
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        Group group = list[i];
                        if (group != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, group);
                        }
                    }
                }
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(2, supportMaxCount_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        Group group = list[i];
                        if (group != null) {
                            codedOutputByteBufferNano.writeMessage(1, group);
                        }
                    }
                }
                if ((bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeUInt32(2, supportMaxCount_);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public GroupList mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        // Appends the run of consecutive field-1 groups, each read into a new
                        // Group.
                        case 10:
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                            int index;
                            if (list == null) {
                                index = 0;
                            } else {
                                index = list.length;
                            }
                            Group[] list2 = new Group[index + arrayLength];
                            if (index != 0) {
                                System.arraycopy(list, 0, list2, 0, index);
                            }
                            while (index < list2.length - 1) {
                                list2[index] = new Group();
                                codedInputByteBufferNano.readMessage(list2[index]);
                                codedInputByteBufferNano.readTag();
                                ++index;
                            }
                            list2[index] = new Group();
                            codedInputByteBufferNano.readMessage(list2[index]);
                            list = list2;
                            continue;
                        // Tag 16 is field 2, and it sets bit 1.
                        case 16:
                            supportMaxCount_ = codedInputByteBufferNano.readUInt32();
                            bitField0_ |= 1;
                            continue;
                    }
                }
            }

            /**
             * Replaces list with Group.emptyArray() and resets supportMaxCount and its bit.
             */
            public GroupList clear() {
                bitField0_ = 0;
                list = Group.emptyArray();
                supportMaxCount_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public GroupList() {
                clear();
            }

            public static GroupList[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GroupList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static GroupList parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GroupList(), array);
            }

            public static GroupList parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new GroupList().mergeFrom(codedInputByteBufferNano);
            }
        }
    }

    /**
     * Holds no fields of its own, only the 21 int constants 0 to 20 and the nested Item and List
     * messages. It overrides neither sizing nor writing, so an instance serializes only its stored
     * unknown data.
     */
    final class WatchFaceSlot extends ExtendableMessageNano<WatchFaceSlot> {

        /**
         * The values 0 to 20 form the range kept when parsing WatchFaceItem.dataList,
         * EditRequest.dataList and WatchFaceSlot.List.list. Any other number is dropped on read.
         */
        public static final int EMPTY = 0;
        public static final int HEART_RATE = 1;
        public static final int PRESSURE = 2;
        public static final int SLEEP = 3;
        public static final int ENERGY = 4;
        public static final int STEP = 5;
        public static final int CALORIE = 6;
        public static final int VALID_STAND = 7;
        public static final int BATTERY = 8;
        public static final int DATE = 9;
        public static final int WEATHER = 10;
        public static final int AIR_PRESSURE = 11;
        public static final int ALTITUDE = 12;
        public static final int TIMER = 13;
        public static final int CLOCK = 14;
        public static final int AQI = 15;
        public static final int HUMIDITY = 16;
        public static final int SPORT_MODE = 17;
        public static final int UVI = 18;
        public static final int SUNRISE_SUNSET = 19;
        public static final int WIND_DIRECTION = 20;

        private static volatile WatchFaceSlot[] _emptyArray;

        /**
         * Item message with slotId (field 1) and widgetId (field 2), both always written, and an
         * optional posIndex uint32 (field 3, bit 1). WatchFaceItem uses it for field 13 and
         * EditRequest for field 12.
         */
        public static final class Item extends ExtendableMessageNano<Item> {
            private static volatile Item[] _emptyArray;
            private int bitField0_;
            private int posIndex_;
            public String slotId;
            public String widgetId;

            /**
             * -2 is ~1, clearing the posIndex bit.
             */
            public Item clearPosIndex() {
                posIndex_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasPosIndex() {
                return (bitField0_ & 1) != 0;
            }

            public int getPosIndex() {
                return posIndex_;
            }

            public Item setPosIndex(int posIndex_) {
                this.posIndex_ = posIndex_;
                bitField0_ |= 1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Both strings are always counted, so an empty item costs four bytes.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, slotId)
                        + CodedOutputByteBufferNano.computeStringSize(2, widgetId);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, posIndex_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                codedOutputByteBufferNano.writeString(1, slotId);
                codedOutputByteBufferNano.writeString(2, widgetId);
                if ((bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeUInt32(3, posIndex_);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public Item mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        // Tag 10 is slotId, 18 is widgetId, and 24 is posIndex with bit 1.
                        case 10:
                            slotId = codedInputByteBufferNano.readString();
                            continue;
                        case 18:
                            widgetId = codedInputByteBufferNano.readString();
                            continue;
                        case 24:
                            posIndex_ = codedInputByteBufferNano.readUInt32();
                            bitField0_ |= 1;
                            continue;
                    }
                }
            }

            /**
             * Resets both strings and posIndex and invalidates the cached size.
             */
            public Item clear() {
                bitField0_ = 0;
                slotId = "";
                widgetId = "";
                posIndex_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public Item() {
                clear();
            }

            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Item[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Item parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), array);
            }

            public static Item parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new Item().mergeFrom(codedInputByteBufferNano);
            }
        }

        /**
         * List message of int values as field 1. Reading uses the same 0 to 20 filter and packed
         * or unpacked handling as WatchFaceItem.dataList, and writing is unpacked. WatchFace
         * carries it as payload case 11.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public int[] list;

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counts one byte for each tag 8. For {1, 20} the values take 1 + 1 bytes and the
                // tags 2 more, 4 in all.
                if (list != null && list.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < list.length; ++i) {
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(list[i]);
                    }
                    size = size + dataSize + list.length;
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Writes one tag and value per element, with no filtering on output.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        codedOutputByteBufferNano.writeInt32(1, list[i]);
                    }
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        // Tag 8 is field 1 in unpacked form. Values outside 0 to 20 are dropped
                        // while the run is read into a temporary array.
                        case 8:
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                            int oldLength = 0;
                            int[] array = new int[arrayLength];
                            int length = 0;
                            for (int i = 0; i < arrayLength; ++i) {
                                if (i != 0) {
                                    codedInputByteBufferNano.readTag();
                                }
                                int value = codedInputByteBufferNano.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        array[length] = value;
                                        ++length;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Adopts the temporary array directly only when list is empty and
                            // nothing was dropped; otherwise it merges into a new, exactly sized
                            // array.
                            if (length != 0) {
                                if (list == null) {
                                    oldLength = 0;
                                } else {
                                    oldLength = list.length;
                                }
                                if (oldLength != 0 || length != arrayLength) {
                                    int[] list2 = new int[oldLength + length];
                                    if (oldLength != 0) {
                                        System.arraycopy(list, 0, list2, 0, oldLength);
                                    }
                                    System.arraycopy(array, 0, list2, oldLength, length);
                                    list = list2;
                                    continue;
                                }
                                list = array;
                                continue;
                            } else {
                                continue;
                            }
                        // Tag 10 is field 1 in packed form. The bytes are counted under a pushed
                        // limit, then rewound and filled.
                        case 10:
                            int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                            int position = codedInputByteBufferNano.getPosition();
                            int packedCount = 0;
                            while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                switch (codedInputByteBufferNano.readInt32()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        ++packedCount;
                                        break;
                                }
                            }
                            // With no accepted values, list is left unchanged and only the limit
                            // is popped below.
                            if (packedCount != 0) {
                                codedInputByteBufferNano.rewindToPosition(position);
                                int index;
                                if (list == null) {
                                    index = 0;
                                } else {
                                    index = list.length;
                                }
                                int[] list3 = new int[index + packedCount];
                                if (index != 0) {
                                    System.arraycopy(list, 0, list3, 0, index);
                                }
                                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                    int value = codedInputByteBufferNano.readInt32();
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 13:
                                        case 14:
                                        case 15:
                                        case 16:
                                        case 17:
                                        case 18:
                                        case 19:
                                        case 20:
                                            list3[index] = value;
                                            ++index;
                                            break;
                                    }
                                }
                                list = list3;
                            }
                            // Returns to the enclosing limit so that the outer loop can keep
                            // reading tags.
                            codedInputByteBufferNano.popLimit(pushLimit);
                            continue;
                    }
                }
            }

            public List clear() {
                list = WireFormatNano.EMPTY_INT_ARRAY;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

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

            public static List parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), array);
            }

            public static List parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new List().mergeFrom(codedInputByteBufferNano);
            }
        }

        /**
         * No tag is known here. The loop stores each tag through storeUnknownField until readTag
         * gives 0 or an end-group tag stops it.
         */
        @Override
        public WatchFaceSlot mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            int tag;
            do
                tag = codedInputByteBufferNano.readTag();
            while (tag != 0 && storeUnknownField(codedInputByteBufferNano, tag));
            return this;
        }

        /**
         * Only unknown data and the size cache need resetting.
         */
        public WatchFaceSlot clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFaceSlot() {
            clear();
        }

        public static WatchFaceSlot[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceSlot[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WatchFaceSlot parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceSlot(), array);
        }

        public static WatchFaceSlot parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceSlot().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Prepare reply message. id (field 1) and prepareStatus (field 2) are always written, and
     * three optional fields carry presence bits. prepareStatus is accepted on read only for 0 to
     * 10 and 255.
     */
    final class PrepareReply extends ExtendableMessageNano<PrepareReply> {

        private static volatile PrepareReply[] _emptyArray;
        /**
         * Presence bits: 1 canReplaceIfLowStorage (field 5), 2 selectCompressMode (field 3) and 4
         * expectedSliceLength (field 4).
         */
        private int bitField0_;
        private boolean canReplaceIfLowStorage_;
        private int selectCompressMode_;
        private int expectedSliceLength_;
        public String id;
        /**
         * An int32 on the wire. The accepted value 255 takes two varint bytes, while 0 to 10 take
         * one.
         */
        public int prepareStatus;

        /**
         * -2 is ~1, so field 5 is no longer written.
         */
        public PrepareReply clearCanReplaceIfLowStorage() {
            canReplaceIfLowStorage_ = false;
            bitField0_ &= -2;
            return this;
        }

        public boolean hasCanReplaceIfLowStorage() {
            return (bitField0_ & 1) != 0;
        }

        public boolean getCanReplaceIfLowStorage() {
            return canReplaceIfLowStorage_;
        }

        public PrepareReply setCanReplaceIfLowStorage(boolean canReplaceIfLowStorage_) {
            this.canReplaceIfLowStorage_ = canReplaceIfLowStorage_;
            bitField0_ |= 1;
            return this;
        }

        /**
         * -3 is ~2, and the mode returns to 0.
         */
        public PrepareReply clearSelectCompressMode() {
            selectCompressMode_ = 0;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasSelectCompressMode() {
            return (bitField0_ & 2) != 0;
        }

        public int getSelectCompressMode() {
            return selectCompressMode_;
        }

        public PrepareReply setSelectCompressMode(int selectCompressMode_) {
            this.selectCompressMode_ = selectCompressMode_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * -5 is ~4, and the slice length returns to 0.
         */
        public PrepareReply clearExpectedSliceLength() {
            expectedSliceLength_ = 0;
            bitField0_ &= -5;
            return this;
        }

        public boolean hasExpectedSliceLength() {
            return (bitField0_ & 4) != 0;
        }

        public int getExpectedSliceLength() {
            return expectedSliceLength_;
        }

        public PrepareReply setExpectedSliceLength(int expectedSliceLength_) {
            this.expectedSliceLength_ = expectedSliceLength_;
            bitField0_ |= 4;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Fields 3, 4 and 5 follow in field order, so the bits are tested in the order 2, 4,
            // 1.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeInt32Size(2, prepareStatus);
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, selectCompressMode_);
            }
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, expectedSliceLength_);
            }
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, canReplaceIfLowStorage_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // id and status come first and are unconditional, followed by the optional fields in
            // the same order as sizing.
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeInt32(2, prepareStatus);
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, selectCompressMode_);
            }
            if ((bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeUInt32(4, expectedSliceLength_);
            }
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeBool(5, canReplaceIfLowStorage_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PrepareReply mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    // Tag 16 is field 2. Values 0 to 10 or 255 replace prepareStatus; any other
                    // value leaves it unchanged.
                    case 16:
                        final int status = codedInputByteBufferNano.readInt32();
                        switch (status) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 255:
                                prepareStatus = status;
                                continue;
                            default:
                                continue;
                        }
                    // Tag 24 is field 3, and it sets bit 2.
                    case 24:
                        selectCompressMode_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 2;
                        continue;
                    // Tag 32 is field 4, and it sets bit 4.
                    case 32:
                        expectedSliceLength_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 4;
                        continue;
                    // Tag 40 is field 5, and it sets bit 1.
                    case 40:
                        canReplaceIfLowStorage_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 1;
                        continue;
                }
            }
        }

        /**
         * Resets every field and bit to defaults and invalidates the cached size.
         */
        public PrepareReply clear() {
            bitField0_ = 0;
            id = "";
            prepareStatus = 0;
            canReplaceIfLowStorage_ = false;
            selectCompressMode_ = 0;
            expectedSliceLength_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public PrepareReply() {
            clear();
        }

        public static PrepareReply[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareReply[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrepareReply parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrepareReply(), array);
        }

        public static PrepareReply parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new PrepareReply().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Prepare info message. id (field 1) and size (field 2, uint32) are always written. Optional
     * versionCode (uint64, field 3, bit 1), supportCompressMode (uint32, field 4, bit 2) and a
     * verification message (field 5, absent when null) follow. WatchFace carries it as payload
     * case 6.
     */
    final class PrepareInfo extends ExtendableMessageNano<PrepareInfo> {

        private static volatile PrepareInfo[] _emptyArray;
        private int bitField0_;
        private int supportCompressMode_;
        /**
         * Field 5. Parsing creates the instance on first sight and merges any later occurrence
         * into it.
         */
        public Verification verification;
        private long versionCode_;
        public String id;
        /**
         * Field 2, written as uint32. computeSerializedSize reads this field, so its running total
         * is held in a local named serializedSize rather than size.
         */
        public int size;

        /**
         * -3 is ~2, clearing only the compress-mode bit.
         */
        public PrepareInfo clearSupportCompressMode() {
            supportCompressMode_ = 0;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasSupportCompressMode() {
            return (bitField0_ & 2) != 0;
        }

        public int getSupportCompressMode() {
            return supportCompressMode_;
        }

        public PrepareInfo setSupportCompressMode(int supportCompressMode_) {
            this.supportCompressMode_ = supportCompressMode_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * -2 is ~1, clearing only the version-code bit.
         */
        public PrepareInfo clearVersionCode() {
            versionCode_ = 0L;
            bitField0_ &= -2;
            return this;
        }

        public boolean hasVersionCode() {
            return (bitField0_ & 1) != 0;
        }

        public long getVersionCode() {
            return versionCode_;
        }

        public PrepareInfo setVersionCode(long versionCode_) {
            this.versionCode_ = versionCode_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Example: id "x" and size 1000 with nothing else set cost (1 + 1 + 1) + (1 + 2) = 6
            // bytes.
            int serializedSize = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeUInt32Size(2, size);
            if ((bitField0_ & 1) != 0) {
                serializedSize += CodedOutputByteBufferNano.computeUInt64Size(3, versionCode_);
            }
            if ((bitField0_ & 2) != 0) {
                serializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, supportCompressMode_);
            }
            if (verification != null) {
                serializedSize += CodedOutputByteBufferNano.computeMessageSize(5, verification);
            }
            return serializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes in field order 1 to 5, with the same conditions as sizing.
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeUInt32(2, size);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt64(3, versionCode_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(4, supportCompressMode_);
            }
            if (verification != null) {
                codedOutputByteBufferNano.writeMessage(5, verification);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PrepareInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    case 16:
                        size = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 24:
                        versionCode_ = codedInputByteBufferNano.readUInt64();
                        bitField0_ |= 1;
                        continue;
                    case 32:
                        supportCompressMode_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 2;
                        continue;
                    // Tag 42 is field 5. An existing verification is reused, so repeated
                    // occurrences merge.
                    case 42:
                        if (verification == null) {
                            verification = new Verification();
                        }
                        codedInputByteBufferNano.readMessage(verification);
                        continue;
                }
            }
        }

        /**
         * Resets all fields, drops verification and clears the presence bits.
         */
        public PrepareInfo clear() {
            bitField0_ = 0;
            id = "";
            size = 0;
            versionCode_ = 0L;
            supportCompressMode_ = 0;
            verification = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public PrepareInfo() {
            clear();
        }

        public static PrepareInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrepareInfo parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrepareInfo(), array);
        }

        public static PrepareInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new PrepareInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Verification message with info (field 1) and sign (field 2) strings, both always
         * written, and an optional trialDuration uint32 (field 3, bit 1).
         */
        public static final class Verification extends ExtendableMessageNano<Verification> {
            private static volatile Verification[] _emptyArray;
            private int bitField0_;
            private int trialDuration_;
            public String info;
            public String sign;

            /**
             * -2 is ~1, so field 3 is omitted afterwards.
             */
            public Verification clearTrialDuration() {
                trialDuration_ = 0;
                bitField0_ &= -2;
                return this;
            }

            public boolean hasTrialDuration() {
                return (bitField0_ & 1) != 0;
            }

            public int getTrialDuration() {
                return trialDuration_;
            }

            public Verification setTrialDuration(int trialDuration_) {
                this.trialDuration_ = trialDuration_;
                bitField0_ |= 1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Both strings are always counted; trialDuration is added only while bit 1 is set.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, info)
                        + CodedOutputByteBufferNano.computeStringSize(2, sign);
                if ((bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeUInt32Size(3, trialDuration_);
                }
                return size;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                codedOutputByteBufferNano.writeString(1, info);
                codedOutputByteBufferNano.writeString(2, sign);
                if ((bitField0_ & 1) != 0) {
                    codedOutputByteBufferNano.writeUInt32(3, trialDuration_);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public Verification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                for (; ; ) {
                    int tag = codedInputByteBufferNano.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                                return this;
                            }
                            continue;
                        // Tag 10 is info, 18 is sign, and 24 is trialDuration with bit 1.
                        case 10:
                            info = codedInputByteBufferNano.readString();
                            continue;
                        case 18:
                            sign = codedInputByteBufferNano.readString();
                            continue;
                        case 24:
                            trialDuration_ = codedInputByteBufferNano.readUInt32();
                            bitField0_ |= 1;
                            continue;
                    }
                }
            }

            /**
             * Resets both strings and trialDuration and invalidates the cached size.
             */
            public Verification clear() {
                bitField0_ = 0;
                info = "";
                sign = "";
                trialDuration_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            public Verification() {
                clear();
            }

            public static Verification[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Verification[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Verification parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Verification(), array);
            }

            public static Verification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                return new Verification().mergeFrom(codedInputByteBufferNano);
            }
        }
    }

    /**
     * Event message with type (uint32, field 1) and id (field 2), both always written, and an
     * optional nextCurrentId string (field 3, bit 1). WatchFace carries it as payload case 17.
     */
    final class WatchFaceEvent extends ExtendableMessageNano<WatchFaceEvent> {

        private static volatile WatchFaceEvent[] _emptyArray;
        private int bitField0_;
        private String nextCurrentId_;
        public String id;
        /**
         * Field 1. No range filter is applied on read, so any uint32 survives a round trip.
         */
        public int type;

        /**
         * -2 is ~1, restoring the empty nextCurrentId and omitting field 3.
         */
        public WatchFaceEvent clearNextCurrentId() {
            nextCurrentId_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasNextCurrentId() {
            return (bitField0_ & 1) != 0;
        }

        public String getNextCurrentId() {
            return nextCurrentId_;
        }

        /**
         * Null is rejected by the getClass dereference. An accepted value sets bit 1, so field 3
         * is written.
         */
        public WatchFaceEvent setNextCurrentId(String nextCurrentId_) {
            nextCurrentId_.getClass();
            this.nextCurrentId_ = nextCurrentId_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // type is field 1 and comes before id here, unlike most messages in this file, where
            // id is field 1.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, type)
                    + CodedOutputByteBufferNano.computeStringSize(2, id);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nextCurrentId_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeUInt32(1, type);
            codedOutputByteBufferNano.writeString(2, id);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(3, nextCurrentId_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public WatchFaceEvent mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 8 is type, tag 18 is id, and tag 26 is nextCurrentId with bit 1.
                    case 8:
                        type = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 18:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    case 26:
                        nextCurrentId_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 1;
                        continue;
                }
            }
        }

        /**
         * Resets type, id and nextCurrentId and clears the presence bit.
         */
        public WatchFaceEvent clear() {
            bitField0_ = 0;
            type = 0;
            id = "";
            nextCurrentId_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFaceEvent() {
            clear();
        }

        public static WatchFaceEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFaceEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static WatchFaceEvent parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFaceEvent(), array);
        }

        public static WatchFaceEvent parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFaceEvent().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Edit response message. id (field 1) and code (field 2) are always written. Optional
     * canAcceptImageCount (field 3, bit 1) and expectedSliceLength (field 4, bit 2) follow.
     * WatchFace carries it as payload case 13.
     */
    final class EditResponse extends ExtendableMessageNano<EditResponse> {

        /**
         * Five code constants, 0 to 4, the exact set accepted for field 2 when parsing.
         */
        public static final int SUCCESS = 0;
        public static final int SUCCESS_BUT_LOW_STORAGE = 1;
        public static final int FAIL_FOR_LOW_STORAGE = 2;
        public static final int FAIL_FOR_INVALID_PARAM = 3;
        public static final int FAIL = 4;
        private static volatile EditResponse[] _emptyArray;
        private int bitField0_;
        private int canAcceptImageCount_;
        private int expectedSliceLength_;
        public String id;
        /**
         * Field 2, an int32. Any int can be assigned, but on read values outside 0 to 4 are
         * ignored.
         */
        public int code;

        /**
         * -2 is ~1, so field 3 is dropped from output.
         */
        public EditResponse clearCanAcceptImageCount() {
            canAcceptImageCount_ = 0;
            bitField0_ &= -2;
            return this;
        }

        public boolean hasCanAcceptImageCount() {
            return (bitField0_ & 1) != 0;
        }

        public int getCanAcceptImageCount() {
            return canAcceptImageCount_;
        }

        public EditResponse setCanAcceptImageCount(int canAcceptImageCount_) {
            this.canAcceptImageCount_ = canAcceptImageCount_;
            bitField0_ |= 1;
            return this;
        }

        /**
         * -3 is ~2, so field 4 is dropped from output.
         */
        public EditResponse clearExpectedSliceLength() {
            expectedSliceLength_ = 0;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasExpectedSliceLength() {
            return (bitField0_ & 2) != 0;
        }

        public int getExpectedSliceLength() {
            return expectedSliceLength_;
        }

        public EditResponse setExpectedSliceLength(int expectedSliceLength_) {
            this.expectedSliceLength_ = expectedSliceLength_;
            bitField0_ |= 2;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // id and code are always counted; fields 3 and 4 are added only while their bits are
            // set.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeInt32Size(2, code);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, canAcceptImageCount_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, expectedSliceLength_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeInt32(2, code);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, canAcceptImageCount_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(4, expectedSliceLength_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public EditResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    // Tag 16 is field 2. Codes 0 to 4 replace the current value; any other code
                    // leaves it as it was.
                    case 16:
                        int codeValue = codedInputByteBufferNano.readInt32();
                        switch (codeValue) {
                            default:
                                continue;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                code = codeValue;
                                continue;
                        }
                    // Tag 24 is field 3 with bit 1; tag 32 below is field 4 with bit 2.
                    case 24:
                        canAcceptImageCount_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 1;
                        continue;
                    case 32:
                        expectedSliceLength_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 2;
                        continue;
                }
            }
        }

        /**
         * Resets id, code and both optional counts, and invalidates the cached size.
         */
        public EditResponse clear() {
            bitField0_ = 0;
            id = "";
            code = 0;
            canAcceptImageCount_ = 0;
            expectedSliceLength_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public EditResponse() {
            clear();
        }

        public static EditResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static EditResponse parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditResponse(), array);
        }

        public static EditResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new EditResponse().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Edit request message. id (field 1) and setCurrent (field 2) are always written. Seven
     * optional scalars carry presence bits. Five repeated fields are appended to on parse:
     * dataList 7, backgroundImageList 8, backgroundImageSizeList 9, orderImageList 10 and
     * slotItemList 12. imageGroupList (15) and literal (16) are nested messages, null when absent.
     * WatchFace carries it as payload case 12.
     */
    final class EditRequest extends ExtendableMessageNano<EditRequest> {

        private static volatile EditRequest[] _emptyArray;
        /**
         * Presence bits: 1 backgroundColor (field 3), 2 foregroundColor (field 13), 4
         * backgroundImage (field 4), 8 backgroundImageSize (field 5), 16 deleteAllImages (field
         * 11), 32 style (field 6) and 64 styleColorIndex (field 14).
         */
        private int bitField0_;
        private String backgroundColor_;
        private String backgroundImage_;
        private int backgroundImageSize_;
        private int styleColorIndex_;
        private boolean deleteAllImages_;
        /**
         * Field 13. The array is stored by reference by the setter and returned by reference by
         * the getter.
         */
        private byte[] foregroundColor_;
        /**
         * Field 8. Null elements are skipped on write, and parsing appends each run.
         */
        public String[] backgroundImageList;
        /**
         * Field 9, a list of uint32 values. Unlike dataList, values are stored unfiltered on read,
         * in both packed and unpacked form.
         */
        public int[] backgroundImageSizeList;
        public String id;
        /**
         * Field 10. Null elements are skipped on write; parsing appends.
         */
        public String[] orderImageList;
        /**
         * Field 12. Non-null items are written as separate messages.
         */
        public WatchFaceSlot.Item[] slotItemList;
        /**
         * Field 15. It is written only when non-null and merged into one instance on parse.
         */
        public WatchFaceImage.GroupList imageGroupList;
        private String style_;
        /**
         * Field 16, a whole WatchFaceLiteral. WatchFaceItem instead holds a
         * WatchFaceLiteral.Item.List directly.
         */
        public WatchFaceLiteral literal;
        /**
         * Field 7. Parsing keeps only values 0 to 20; writing is unpacked and unfiltered.
         */
        public int[] dataList;
        /**
         * Field 2, always written, so false still costs two bytes.
         */
        public boolean setCurrent;

        /**
         * -2 is ~1, so field 3 is no longer written.
         */
        public EditRequest clearBackgroundColor() {
            backgroundColor_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasBackgroundColor() {
            return (bitField0_ & 1) != 0;
        }

        public String getBackgroundColor() {
            return backgroundColor_;
        }

        /**
         * Null is rejected by the getClass dereference; bit 1 then makes field 3 serialize.
         */
        public EditRequest setBackgroundColor(String backgroundColor_) {
            backgroundColor_.getClass();
            this.backgroundColor_ = backgroundColor_;
            bitField0_ |= 1;
            return this;
        }

        /**
         * -5 is ~4, clearing the backgroundImage bit only.
         */
        public EditRequest clearBackgroundImage() {
            backgroundImage_ = "";
            bitField0_ &= -5;
            return this;
        }

        public boolean hasBackgroundImage() {
            return (bitField0_ & 4) != 0;
        }

        public String getBackgroundImage() {
            return backgroundImage_;
        }

        public EditRequest setBackgroundImage(String backgroundImage_) {
            backgroundImage_.getClass();
            this.backgroundImage_ = backgroundImage_;
            bitField0_ |= 4;
            return this;
        }

        /**
         * -9 is ~8, and the size returns to 0.
         */
        public EditRequest clearBackgroundImageSize() {
            backgroundImageSize_ = 0;
            bitField0_ &= -9;
            return this;
        }

        public boolean hasBackgroundImageSize() {
            return (bitField0_ & 8) != 0;
        }

        public int getBackgroundImageSize() {
            return backgroundImageSize_;
        }

        /**
         * Stores any int. It is encoded as uint32, so negatives take five bytes.
         */
        public EditRequest setBackgroundImageSize(int backgroundImageSize_) {
            this.backgroundImageSize_ = backgroundImageSize_;
            bitField0_ |= 8;
            return this;
        }

        /**
         * -33 is ~32, so field 6 is omitted.
         */
        public EditRequest clearStyle() {
            style_ = "";
            bitField0_ &= -33;
            return this;
        }

        public boolean hasStyle() {
            return (bitField0_ & 32) != 0;
        }

        public String getStyle() {
            return style_;
        }

        public EditRequest setStyle(String style_) {
            style_.getClass();
            this.style_ = style_;
            bitField0_ |= 32;
            return this;
        }

        /**
         * -65 is ~64, the highest bit this class uses.
         */
        public EditRequest clearStyleColorIndex() {
            styleColorIndex_ = 0;
            bitField0_ &= -65;
            return this;
        }

        public boolean hasStyleColorIndex() {
            return (bitField0_ & 64) != 0;
        }

        public int getStyleColorIndex() {
            return styleColorIndex_;
        }

        public EditRequest setStyleColorIndex(int styleColorIndex_) {
            this.styleColorIndex_ = styleColorIndex_;
            bitField0_ |= 64;
            return this;
        }

        /**
         * -17 is ~16. Clearing omits field 11 instead of sending false.
         */
        public EditRequest clearDeleteAllImages() {
            deleteAllImages_ = false;
            bitField0_ &= -17;
            return this;
        }

        public boolean hasDeleteAllImages() {
            return (bitField0_ & 16) != 0;
        }

        public boolean getDeleteAllImages() {
            return deleteAllImages_;
        }

        /**
         * Marks bit 16 so that field 11 is written even when the value is false.
         */
        public EditRequest setDeleteAllImages(boolean deleteAllImages_) {
            this.deleteAllImages_ = deleteAllImages_;
            bitField0_ |= 16;
            return this;
        }

        /**
         * Restores the shared empty byte array and clears bit 2 (-3 is ~2).
         */
        public EditRequest clearForegroundColor() {
            foregroundColor_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ &= -3;
            return this;
        }

        public boolean hasForegroundColor() {
            return (bitField0_ & 2) != 0;
        }

        public byte[] getForegroundColor() {
            return foregroundColor_;
        }

        /**
         * Stores the array by reference, without copying or checking its contents, and sets bit 2.
         */
        public EditRequest setForegroundColor(byte[] foregroundColor_) {
            foregroundColor_.getClass();
            this.foregroundColor_ = foregroundColor_;
            bitField0_ |= 2;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // id and setCurrent are always counted first; each optional field is added only while
            // its bit is set.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, id)
                    + CodedOutputByteBufferNano.computeBoolSize(2, setCurrent);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, backgroundColor_);
            }
            if ((bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, backgroundImage_);
            }
            if ((bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, backgroundImageSize_);
            }
            if ((bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, style_);
            }
            // One byte for tag 56 per element, plus each int32 varint.
            if (dataList != null && dataList.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < dataList.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(dataList[i]);
                }
                size = size + dataSize + dataList.length;
            }
            // Only non-null strings count, each with one byte for tag 66.
            if (backgroundImageList != null && backgroundImageList.length > 0) {
                int imagesSize = 0;
                int imageCount = 0;
                for (int j = 0; j < backgroundImageList.length; ++j) {
                    String s = backgroundImageList[j];
                    if (s != null) {
                        ++imageCount;
                        imagesSize += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                    }
                }
                size = size + imagesSize + imageCount;
            }
            // One byte for tag 72 per element, plus each uint32 varint. For {100, 70000} the
            // values take 1 + 3 = 4 bytes and the tags 2 more, 6 in all.
            if (backgroundImageSizeList != null && backgroundImageSizeList.length > 0) {
                int sizesSize = 0;
                for (int k = 0; k < backgroundImageSizeList.length; ++k) {
                    sizesSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(backgroundImageSizeList[k]);
                }
                size = size + sizesSize + backgroundImageSizeList.length;
            }
            // Non-null order strings, each with one byte for tag 82.
            if (orderImageList != null && orderImageList.length > 0) {
                int orderSize = 0;
                int orderCount = 0;
                for (int l = 0; l < orderImageList.length; ++l) {
                    String s = orderImageList[l];
                    if (s != null) {
                        ++orderCount;
                        orderSize += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                    }
                }
                size = size + orderSize + orderCount;
            }
            if ((bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, deleteAllImages_);
            }
            // Each non-null slot item adds its tag 98, length and body.
            if (slotItemList != null && slotItemList.length > 0) {
                for (int index = 0; index < slotItemList.length; ++index) {
                    WatchFaceSlot.Item item = slotItemList[index];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, item);
                    }
                }
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(13, foregroundColor_);
            }
            if ((bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, styleColorIndex_);
            }
            // Fields 15 and 16 have two-byte tags, and computeMessageSize includes them.
            if (imageGroupList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, imageGroupList);
            }
            if (literal != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, literal);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes fields in numeric order 1 to 16, under the same conditions as sizing, then
            // the unknown fields.
            codedOutputByteBufferNano.writeString(1, id);
            codedOutputByteBufferNano.writeBool(2, setCurrent);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(3, backgroundColor_);
            }
            if ((bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeString(4, backgroundImage_);
            }
            if ((bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeUInt32(5, backgroundImageSize_);
            }
            if ((bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeString(6, style_);
            }
            if (dataList != null && dataList.length > 0) {
                for (int i = 0; i < dataList.length; ++i) {
                    codedOutputByteBufferNano.writeInt32(7, dataList[i]);
                }
            }
            if (backgroundImageList != null && backgroundImageList.length > 0) {
                for (int j = 0; j < backgroundImageList.length; ++j) {
                    String s = backgroundImageList[j];
                    if (s != null) {
                        codedOutputByteBufferNano.writeString(8, s);
                    }
                }
            }
            // Unpacked uint32 values, one tag 72 each, which matches the per-element byte in
            // sizing.
            if (backgroundImageSizeList != null && backgroundImageSizeList.length > 0) {
                for (int k = 0; k < backgroundImageSizeList.length; ++k) {
                    codedOutputByteBufferNano.writeUInt32(9, backgroundImageSizeList[k]);
                }
            }
            if (orderImageList != null && orderImageList.length > 0) {
                for (int l = 0; l < orderImageList.length; ++l) {
                    String s = orderImageList[l];
                    if (s != null) {
                        codedOutputByteBufferNano.writeString(10, s);
                    }
                }
            }
            if ((bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeBool(11, deleteAllImages_);
            }
            if (slotItemList != null && slotItemList.length > 0) {
                for (int index = 0; index < slotItemList.length; ++index) {
                    WatchFaceSlot.Item item = slotItemList[index];
                    if (item != null) {
                        codedOutputByteBufferNano.writeMessage(12, item);
                    }
                }
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeBytes(13, foregroundColor_);
            }
            if ((bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeUInt32(14, styleColorIndex_);
            }
            if (imageGroupList != null) {
                codedOutputByteBufferNano.writeMessage(15, imageGroupList);
            }
            if (literal != null) {
                codedOutputByteBufferNano.writeMessage(16, literal);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public EditRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Same tag loop as the other messages. Known tags are listed below by field; unmatched
            // tags are kept as unknown data.
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    case 10:
                        id = codedInputByteBufferNano.readString();
                        continue;
                    // Tag 16 is field 2, setCurrent, which has no presence bit.
                    case 16:
                        setCurrent = codedInputByteBufferNano.readBool();
                        continue;
                    // Tag 26 is field 3, and it sets bit 1.
                    case 26:
                        backgroundColor_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 1;
                        continue;
                    // Tag 34 is field 4, and it sets bit 4.
                    case 34:
                        backgroundImage_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 4;
                        continue;
                    // Tag 40 is field 5, and it sets bit 8.
                    case 40:
                        backgroundImageSize_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 8;
                        continue;
                    // Tag 50 is field 6, and it sets bit 32.
                    case 50:
                        style_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 32;
                        continue;
                    // Tag 56 is field 7 in unpacked form. Values outside 0 to 20 are dropped as
                    // they are read.
                    case 56:
                        int dataLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 56);
                        int oldDataLength = 0;
                        int[] array = new int[dataLength];
                        int length = 0;
                        for (int i = 0; i < dataLength; ++i) {
                            if (i != 0) {
                                codedInputByteBufferNano.readTag();
                            }
                            int value = codedInputByteBufferNano.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    array[length] = value;
                                    ++length;
                                    break;
                            }
                        }
                        // Merges the kept values after the existing ones. The temporary array is
                        // adopted directly only when dataList is empty and nothing was dropped.
                        if (length != 0) {
                            if (dataList == null) {
                                oldDataLength = 0;
                            } else {
                                oldDataLength = dataList.length;
                            }
                            if (oldDataLength != 0 || length != dataLength) {
                                int[] dataList2 = new int[oldDataLength + length];
                                if (oldDataLength != 0) {
                                    System.arraycopy(dataList, 0, dataList2, 0, oldDataLength);
                                }
                                System.arraycopy(array, 0, dataList2, oldDataLength, length);
                                dataList = dataList2;
                                continue;
                            }
                            dataList = array;
                            continue;
                        } else {
                            continue;
                        }
                    // Tag 58 is field 7 in packed form. Accepted values are counted under a pushed
                    // limit, then the reader rewinds and fills a new array.
                    case 58:
                        int dataLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                        int dataPosition = codedInputByteBufferNano.getPosition();
                        int packedDataCount = 0;
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            switch (codedInputByteBufferNano.readInt32()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                    ++packedDataCount;
                                    break;
                            }
                        }
                        // No accepted values means dataList is left as it was.
                        if (packedDataCount != 0) {
                            codedInputByteBufferNano.rewindToPosition(dataPosition);
                            int dataIndex;
                            if (dataList == null) {
                                dataIndex = 0;
                            } else {
                                dataIndex = dataList.length;
                            }
                            int[] dataList3 = new int[dataIndex + packedDataCount];
                            if (dataIndex != 0) {
                                System.arraycopy(dataList, 0, dataList3, 0, dataIndex);
                            }
                            while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                                int value = codedInputByteBufferNano.readInt32();
                                switch (value) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                        dataList3[dataIndex] = value;
                                        ++dataIndex;
                                        break;
                                }
                            }
                            dataList = dataList3;
                        }
                        // Pops the packed limit on both paths so that the outer loop reads against
                        // the enclosing limit again.
                        codedInputByteBufferNano.popLimit(dataLimit);
                        continue;
                    // Tag 66 is field 8. The run of strings is appended; the last one is read
                    // without a trailing tag.
                    case 66:
                        int imageCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 66);
                        int imageIndex;
                        if (backgroundImageList == null) {
                            imageIndex = 0;
                        } else {
                            imageIndex = backgroundImageList.length;
                        }
                        String[] backgroundImageList2 = new String[imageIndex + imageCount];
                        if (imageIndex != 0) {
                            System.arraycopy(backgroundImageList, 0, backgroundImageList2, 0, imageIndex);
                        }
                        while (imageIndex < backgroundImageList2.length - 1) {
                            backgroundImageList2[imageIndex] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            ++imageIndex;
                        }
                        backgroundImageList2[imageIndex] = codedInputByteBufferNano.readString();
                        backgroundImageList = backgroundImageList2;
                        continue;
                    // Tag 72 is field 9 in unpacked form. Every value is stored, with no range
                    // filter.
                    case 72:
                        int sizeCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 72);
                        int sizeIndex;
                        if (backgroundImageSizeList == null) {
                            sizeIndex = 0;
                        } else {
                            sizeIndex = backgroundImageSizeList.length;
                        }
                        int[] backgroundImageSizeList2 = new int[sizeIndex + sizeCount];
                        if (sizeIndex != 0) {
                            System.arraycopy(backgroundImageSizeList, 0, backgroundImageSizeList2, 0, sizeIndex);
                        }
                        while (sizeIndex < backgroundImageSizeList2.length - 1) {
                            backgroundImageSizeList2[sizeIndex] = codedInputByteBufferNano.readUInt32();
                            codedInputByteBufferNano.readTag();
                            ++sizeIndex;
                        }
                        backgroundImageSizeList2[sizeIndex] = codedInputByteBufferNano.readUInt32();
                        backgroundImageSizeList = backgroundImageSizeList2;
                        continue;
                    // Tag 74 is field 9 in packed form. The first pass counts every varint in the
                    // run, and after the rewind the fill loop reads exactly that many values. An
                    // empty run still replaces the array with an equal-length copy.
                    case 74:
                        final int sizeLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                        final int sizePosition = codedInputByteBufferNano.getPosition();
                        int packedSizeCount = 0;
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            codedInputByteBufferNano.readUInt32();
                            ++packedSizeCount;
                        }
                        codedInputByteBufferNano.rewindToPosition(sizePosition);
                        int packedSizeIndex;
                        if (backgroundImageSizeList == null) {
                            packedSizeIndex = 0;
                        } else {
                            packedSizeIndex = backgroundImageSizeList.length;
                        }
                        int[] backgroundImageSizeList3 = new int[packedSizeIndex + packedSizeCount];
                        if (packedSizeIndex != 0) {
                            System.arraycopy(backgroundImageSizeList, 0, backgroundImageSizeList3, 0, packedSizeIndex);
                        }
                        while (packedSizeIndex < backgroundImageSizeList3.length) {
                            backgroundImageSizeList3[packedSizeIndex] = codedInputByteBufferNano.readUInt32();
                            ++packedSizeIndex;
                        }
                        backgroundImageSizeList = backgroundImageSizeList3;
                        codedInputByteBufferNano.popLimit(sizeLimit);
                        continue;
                    // Tag 82 is field 10. Order strings are appended in input order.
                    case 82:
                        int orderCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 82);
                        int orderIndex;
                        if (orderImageList == null) {
                            orderIndex = 0;
                        } else {
                            orderIndex = orderImageList.length;
                        }
                        String[] orderImageList2 = new String[orderIndex + orderCount];
                        if (orderIndex != 0) {
                            System.arraycopy(orderImageList, 0, orderImageList2, 0, orderIndex);
                        }
                        while (orderIndex < orderImageList2.length - 1) {
                            orderImageList2[orderIndex] = codedInputByteBufferNano.readString();
                            codedInputByteBufferNano.readTag();
                            ++orderIndex;
                        }
                        orderImageList2[orderIndex] = codedInputByteBufferNano.readString();
                        orderImageList = orderImageList2;
                        continue;
                    // Tag 88 is field 11, and it sets bit 16.
                    case 88:
                        deleteAllImages_ = codedInputByteBufferNano.readBool();
                        bitField0_ |= 16;
                        continue;
                    // Tag 98 is field 12. Each slot item in the run is parsed into a new
                    // WatchFaceSlot.Item and appended.
                    case 98:
                        int slotCount = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 98);
                        int slotIndex;
                        if (slotItemList == null) {
                            slotIndex = 0;
                        } else {
                            slotIndex = slotItemList.length;
                        }
                        WatchFaceSlot.Item[] slotItemList2 = new WatchFaceSlot.Item[slotIndex + slotCount];
                        if (slotIndex != 0) {
                            System.arraycopy(slotItemList, 0, slotItemList2, 0, slotIndex);
                        }
                        while (slotIndex < slotItemList2.length - 1) {
                            slotItemList2[slotIndex] = new WatchFaceSlot.Item();
                            codedInputByteBufferNano.readMessage(slotItemList2[slotIndex]);
                            codedInputByteBufferNano.readTag();
                            ++slotIndex;
                        }
                        slotItemList2[slotIndex] = new WatchFaceSlot.Item();
                        codedInputByteBufferNano.readMessage(slotItemList2[slotIndex]);
                        slotItemList = slotItemList2;
                        continue;
                    // Tag 106 is field 13, and it sets bit 2.
                    case 106:
                        foregroundColor_ = codedInputByteBufferNano.readBytes();
                        bitField0_ |= 2;
                        continue;
                    // Tag 112 is field 14, and it sets bit 64.
                    case 112:
                        styleColorIndex_ = codedInputByteBufferNano.readUInt32();
                        bitField0_ |= 64;
                        continue;
                    // Tag 122 is field 15. An existing GroupList is reused, so repeated
                    // occurrences merge.
                    case 122:
                        if (imageGroupList == null) {
                            imageGroupList = new WatchFaceImage.GroupList();
                        }
                        codedInputByteBufferNano.readMessage(imageGroupList);
                        continue;
                    // Tag 130 is field 16, a two-byte tag. Repeated occurrences merge into one
                    // literal.
                    case 130:
                        if (literal == null) {
                            literal = new WatchFaceLiteral();
                        }
                        codedInputByteBufferNano.readMessage(literal);
                        continue;
                }
            }
        }

        /**
         * Restores every default: empty strings, shared empty arrays, null nested messages, no
         * presence bits and a stale size cache.
         */
        public EditRequest clear() {
            bitField0_ = 0;
            id = "";
            setCurrent = false;
            backgroundColor_ = "";
            foregroundColor_ = WireFormatNano.EMPTY_BYTES;
            backgroundImage_ = "";
            backgroundImageSize_ = 0;
            backgroundImageList = WireFormatNano.EMPTY_STRING_ARRAY;
            backgroundImageSizeList = WireFormatNano.EMPTY_INT_ARRAY;
            orderImageList = WireFormatNano.EMPTY_STRING_ARRAY;
            deleteAllImages_ = false;
            imageGroupList = null;
            dataList = WireFormatNano.EMPTY_INT_ARRAY;
            slotItemList = WatchFaceSlot.Item.emptyArray();
            style_ = "";
            styleColorIndex_ = 0;
            literal = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public EditRequest() {
            clear();
        }

        public static EditRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static EditRequest parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditRequest(), array);
        }

        public static EditRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new EditRequest().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Background-image result message. code (int32, field 1) is always written and accepted on
     * read only for 0 to 3. Optional id (field 2, bit 1) and backgroundImage (field 3, bit 2)
     * follow. WatchFace carries it as payload case 14.
     */
    final class BgImageResult extends ExtendableMessageNano<BgImageResult> {

        /**
         * The four code constants, exactly the values mergeFrom keeps for field 1.
         */
        public static final int SUCCESS = 0;
        public static final int IMAGE_SAVE_FAILED = 1;
        public static final int IMAGE_RESOLVE_FAILED = 2;
        public static final int NO_WATCH_FACE_MATCHED = 3;
        private static volatile BgImageResult[] _emptyArray;
        private int bitField0_;
        private String backgroundImage_;
        private String id_;
        public int code;

        /**
         * -3 is ~2, so field 3 is omitted.
         */
        public BgImageResult clearBackgroundImage() {
            backgroundImage_ = "";
            bitField0_ &= -3;
            return this;
        }

        public boolean hasBackgroundImage() {
            return (bitField0_ & 2) != 0;
        }

        public String getBackgroundImage() {
            return backgroundImage_;
        }

        public BgImageResult setBackgroundImage(String backgroundImage_) {
            backgroundImage_.getClass();
            this.backgroundImage_ = backgroundImage_;
            bitField0_ |= 2;
            return this;
        }

        /**
         * -2 is ~1, so field 2 is omitted.
         */
        public BgImageResult clearId() {
            id_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 1) != 0;
        }

        public String getId() {
            return id_;
        }

        public BgImageResult setId(String id_) {
            id_.getClass();
            this.id_ = id_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // code is always counted, so a result of SUCCESS still costs two bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, code);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id_);
            }
            if ((bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, backgroundImage_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeInt32(1, code);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(2, id_);
            }
            if ((bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeString(3, backgroundImage_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public BgImageResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 8 is field 1. Codes 0 to 3 are stored; any other value leaves code
                    // unchanged.
                    case 8:
                        int codeValue = codedInputByteBufferNano.readInt32();
                        switch (codeValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                code = codeValue;
                                continue;
                            default:
                                continue;
                        }
                    // Tag 18 is id with bit 1; tag 26 below is backgroundImage with bit 2.
                    case 18:
                        id_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 1;
                        continue;
                    case 26:
                        backgroundImage_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 2;
                        continue;
                }
            }
        }

        /**
         * Resets code and both strings and clears the presence bits.
         */
        public BgImageResult clear() {
            bitField0_ = 0;
            code = 0;
            id_ = "";
            backgroundImage_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public BgImageResult() {
            clear();
        }

        public static BgImageResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BgImageResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BgImageResult parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BgImageResult(), array);
        }

        public static BgImageResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new BgImageResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Font result message with code (uint32, field 1) always written and an optional id (field 2,
     * bit 1). Unlike BgImageResult, code is not range-checked on read. WatchFace carries it as
     * payload case 15.
     */
    final class FontResult extends ExtendableMessageNano<FontResult> {

        private static volatile FontResult[] _emptyArray;
        private int bitField0_;
        private String id_;
        public int code;

        /**
         * -2 is ~1, so field 2 is dropped from output.
         */
        public FontResult clearId() {
            id_ = "";
            bitField0_ &= -2;
            return this;
        }

        public boolean hasId() {
            return (bitField0_ & 1) != 0;
        }

        public String getId() {
            return id_;
        }

        public FontResult setId(String id_) {
            id_.getClass();
            this.id_ = id_;
            bitField0_ |= 1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // code is counted as uint32, so a negative code would take five bytes.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, code);
            if ((bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, id_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            codedOutputByteBufferNano.writeUInt32(1, code);
            if ((bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeString(2, id_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public FontResult mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 8 stores any code value; tag 18 sets id with bit 1.
                    case 8:
                        code = codedInputByteBufferNano.readUInt32();
                        continue;
                    case 18:
                        id_ = codedInputByteBufferNano.readString();
                        bitField0_ |= 1;
                        continue;
                }
            }
        }

        /**
         * Resets code and id and invalidates the cached size.
         */
        public FontResult clear() {
            bitField0_ = 0;
            code = 0;
            id_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public FontResult() {
            clear();
        }

        public static FontResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FontResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FontResult parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FontResult(), array);
        }

        public static FontResult parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new FontResult().mergeFrom(codedInputByteBufferNano);
        }
    }

    /**
     * Envelope message holding one payload at a time. payloadCase_ names the field number whose
     * value is in payload_, and 0 means none. Every setter overwrites both, so setting one payload
     * discards the previous one: setId("x") followed by setPath("y") leaves case 3, and hasId() is
     * then false.
     */
    final class WatchFace extends ExtendableMessageNano<WatchFace> {

        /**
         * The *_FIELD_NUMBER constants equal the payloadCase_ values used by the matching set, has
         * and get methods, for example PREPARE_INFO_FIELD_NUMBER 6 with setPrepareInfo.
         */
        public static final int ID_FIELD_NUMBER = 2;
        public static final int PATH_FIELD_NUMBER = 3;
        public static final int SUCCESS_FIELD_NUMBER = 4;
        public static final int PREPARE_STATUS_FIELD_NUMBER = 5;
        public static final int PREPARE_INFO_FIELD_NUMBER = 6;
        public static final int INSTALL_RESULT_FIELD_NUMBER = 7;
        public static final int INFO_LIST_FIELD_NUMBER = 8;
        public static final int PREPARE_REPLY_FIELD_NUMBER = 9;
        public static final int WATCH_FACE_FIELD_NUMBER = 10;
        public static final int SUPPORT_DATA_LIST_FIELD_NUMBER = 11;
        public static final int WATCH_FACE_LIST_FIELD_NUMBER = 1;
        public static final int REMOVE_WATCH_FACE = 2;
        public static final int REMOVE_WATCH_FACE_PHOTO = 3;
        public static final int PREPARE_INSTALL_WATCH_FACE = 4;
        public static final int REPORT_INSTALL_RESULT = 5;
        public static final int GET_INSTALLED_LIST = 0;
        public static final int SET_WATCH_FACE = 1;
        public static final int GET_CURRENT_WATCH_FACE = 7;
        public static final int REMOVE_MULTI_WATCH_FACE = 6;
        public static final int GET_SUPPORT_DATA = 10;
        public static final int EDIT_WATCH_FACE = 11;
        public static final int BG_IMAGE_RESULT = 12;
        public static final int FONT_RESULT = 13;
        public static final int GET_SPECIFIED_WATCH_FACE = 14;
        public static final int REPORT_WATCH_FACE_EVENT = 15;
        public static final int EDIT_REQUEST_FIELD_NUMBER = 12;
        public static final int EDIT_RESPONSE_FIELD_NUMBER = 13;
        public static final int BG_IMAGE_RESULT_FIELD_NUMBER = 14;
        public static final int FONT_RESULT_FIELD_NUMBER = 15;
        public static final int WATCH_FACE_REQUEST_FIELD_NUMBER = 16;
        public static final int WATCH_FACE_EVENT_FIELD_NUMBER = 17;
        private static volatile WatchFace[] _emptyArray;
        /**
         * 0 means no payload; 1 to 17 select which cast the sizing, writing and getter code
         * applies to payload_.
         */
        private int payloadCase_ = 0;
        /**
         * Holds the value for the active case: a message instance for most cases, a String for
         * cases 2 and 3, a Boolean for case 4 and an Integer for case 5.
         */
        private Object payload_;

        /**
         * Rejects null through getClass, then replaces any existing payload with this event. The
         * instance is stored as given, not copied.
         */
        public WatchFace setWatchFaceEvent(WatchFaceEvent watchFaceEvent) {
            watchFaceEvent.getClass();
            payloadCase_ = 17;
            payload_ = watchFaceEvent;
            return this;
        }

        public boolean hasWatchFaceEvent() {
            return payloadCase_ == 17;
        }

        /**
         * Returns null, not an empty instance, when another case is active.
         */
        public WatchFaceEvent getWatchFaceEvent() {
            if (payloadCase_ == 17) {
                return (WatchFaceEvent) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 16. A previous payload of any type is dropped.
         */
        public WatchFace setWatchFaceRequest(WatchFaceItem.Request watchFaceRequest) {
            watchFaceRequest.getClass();
            payloadCase_ = 16;
            payload_ = watchFaceRequest;
            return this;
        }

        public boolean hasWatchFaceRequest() {
            return payloadCase_ == 16;
        }

        public WatchFaceItem.Request getWatchFaceRequest() {
            if (payloadCase_ == 16) {
                return (WatchFaceItem.Request) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 15 after a null check.
         */
        public WatchFace setFontResult(FontResult fontResult) {
            fontResult.getClass();
            payloadCase_ = 15;
            payload_ = fontResult;
            return this;
        }

        public boolean hasFontResult() {
            return payloadCase_ == 15;
        }

        public FontResult getFontResult() {
            if (payloadCase_ == 15) {
                return (FontResult) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 14 after a null check.
         */
        public WatchFace setBgImageResult(BgImageResult bgImageResult) {
            bgImageResult.getClass();
            payloadCase_ = 14;
            payload_ = bgImageResult;
            return this;
        }

        public boolean hasBgImageResult() {
            return payloadCase_ == 14;
        }

        public BgImageResult getBgImageResult() {
            if (payloadCase_ == 14) {
                return (BgImageResult) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 13 after a null check.
         */
        public WatchFace setEditResponse(EditResponse editResponse) {
            editResponse.getClass();
            payloadCase_ = 13;
            payload_ = editResponse;
            return this;
        }

        public boolean hasEditResponse() {
            return payloadCase_ == 13;
        }

        public EditResponse getEditResponse() {
            if (payloadCase_ == 13) {
                return (EditResponse) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 12. Later changes to the request object show up when this
         * envelope is serialized.
         */
        public WatchFace setEditRequest(EditRequest editRequest) {
            editRequest.getClass();
            payloadCase_ = 12;
            payload_ = editRequest;
            return this;
        }

        public boolean hasEditRequest() {
            return payloadCase_ == 12;
        }

        public EditRequest getEditRequest() {
            if (payloadCase_ == 12) {
                return (EditRequest) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 11 after a null check.
         */
        public WatchFace setSupportDataList(WatchFaceSlot.List supportDataList) {
            supportDataList.getClass();
            payloadCase_ = 11;
            payload_ = supportDataList;
            return this;
        }

        public boolean hasSupportDataList() {
            return payloadCase_ == 11;
        }

        public WatchFaceSlot.List getSupportDataList() {
            if (payloadCase_ == 11) {
                return (WatchFaceSlot.List) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 10, a single WatchFaceItem, which is different from case 1,
         * a WatchFaceItem.List.
         */
        public WatchFace setWatchFace(WatchFaceItem watchFace) {
            watchFace.getClass();
            payloadCase_ = 10;
            payload_ = watchFace;
            return this;
        }

        public boolean hasWatchFace() {
            return payloadCase_ == 10;
        }

        public WatchFaceItem getWatchFace() {
            if (payloadCase_ == 10) {
                return (WatchFaceItem) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 1, which is written with tag 10.
         */
        public WatchFace setWatchFaceList(WatchFaceItem.List watchFaceList) {
            watchFaceList.getClass();
            payloadCase_ = 1;
            payload_ = watchFaceList;
            return this;
        }

        public boolean hasWatchFaceList() {
            return payloadCase_ == 1;
        }

        public WatchFaceItem.List getWatchFaceList() {
            if (payloadCase_ == 1) {
                return (WatchFaceItem.List) payload_;
            }
            return null;
        }

        /**
         * Stores the string as given, with no getClass check, and switches to case 2.
         */
        public WatchFace setId(String id) {
            payloadCase_ = 2;
            payload_ = id;
            return this;
        }

        public boolean hasId() {
            return payloadCase_ == 2;
        }

        /**
         * Returns the empty string when another case is active, so an empty result does not show
         * whether an id was set; use hasId() to check.
         */
        public String getId() {
            if (payloadCase_ == 2) {
                return (String) payload_;
            }
            return "";
        }

        /**
         * Stores the string as given and switches to case 3.
         */
        public WatchFace setPath(String path) {
            payloadCase_ = 3;
            payload_ = path;
            return this;
        }

        public boolean hasPath() {
            return payloadCase_ == 3;
        }

        /**
         * Returns the empty string when the active case is not 3.
         */
        public String getPath() {
            if (payloadCase_ == 3) {
                return (String) payload_;
            }
            return "";
        }

        /**
         * Boxes the flag into a Boolean and switches to case 4; getSuccess unboxes it.
         */
        public WatchFace setSuccess(boolean success) {
            payloadCase_ = 4;
            payload_ = success;
            return this;
        }

        public boolean hasSuccess() {
            return payloadCase_ == 4;
        }

        /**
         * Returns false when another case is active, which looks the same as an explicit false.
         */
        public boolean getSuccess() {
            if (payloadCase_ == 4) {
                return (Boolean) payload_;
            }
            return false;
        }

        /**
         * Switches the payload to case 7 after a null check.
         */
        public WatchFace setInstallResult(InstallResult installResult) {
            installResult.getClass();
            payloadCase_ = 7;
            payload_ = installResult;
            return this;
        }

        public boolean hasInstallResult() {
            return payloadCase_ == 7;
        }

        public InstallResult getInstallResult() {
            if (payloadCase_ == 7) {
                return (InstallResult) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 6 after a null check.
         */
        public WatchFace setPrepareInfo(PrepareInfo prepareInfo) {
            prepareInfo.getClass();
            payloadCase_ = 6;
            payload_ = prepareInfo;
            return this;
        }

        public boolean hasPrepareInfo() {
            return payloadCase_ == 6;
        }

        public PrepareInfo getPrepareInfo() {
            if (payloadCase_ == 6) {
                return (PrepareInfo) payload_;
            }
            return null;
        }

        /**
         * Boxes the value into an Integer and switches to case 5. It is serialized as an enum
         * varint with no range check, unlike PrepareReply.prepareStatus.
         */
        public WatchFace setPrepareStatus(int prepareStatus) {
            payloadCase_ = 5;
            payload_ = prepareStatus;
            return this;
        }

        public boolean hasPrepareStatus() {
            return payloadCase_ == 5;
        }

        /**
         * Returns 0 when another case is active.
         */
        public int getPrepareStatus() {
            if (payloadCase_ == 5) {
                return (Integer) payload_;
            }
            return 0;
        }

        /**
         * Switches the payload to case 8 after a null check.
         */
        public WatchFace setInfoList(WatchFaceInfo.List infoList) {
            infoList.getClass();
            payloadCase_ = 8;
            payload_ = infoList;
            return this;
        }

        public boolean hasInfoList() {
            return payloadCase_ == 8;
        }

        public WatchFaceInfo.List getInfoList() {
            if (payloadCase_ == 8) {
                return (WatchFaceInfo.List) payload_;
            }
            return null;
        }

        /**
         * Switches the payload to case 9 after a null check.
         */
        public WatchFace setPrepareReply(PrepareReply prepareReply) {
            prepareReply.getClass();
            payloadCase_ = 9;
            payload_ = prepareReply;
            return this;
        }

        public boolean hasPrepareReply() {
            return payloadCase_ == 9;
        }

        public PrepareReply getPrepareReply() {
            if (payloadCase_ == 9) {
                return (PrepareReply) payload_;
            }
            return null;
        }

        /**
         * Resets to case 0 and releases the payload reference, so nothing beyond unknown data is
         * serialized.
         */
        public WatchFace clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        /**
         * Lets callers switch on the active field number before choosing a getter.
         */
        public int getPayloadCase() {
            return payloadCase_;
        }

        @Override
        protected int computeSerializedSize() {
            // At most one branch adds bytes, because payloadCase_ holds a single value. Each cast
            // relies on the setters and mergeFrom keeping the type of payload_ in step with the
            // case.
            int size = super.computeSerializedSize();
            if (payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (WatchFaceItem.List) payload_);
            }
            if (payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeStringSize(2, (String) payload_);
            }
            if (payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeStringSize(3, (String) payload_);
            }
            if (payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, (Boolean) payload_);
            }
            // Case 5 is sized as an enum, meaning an int32 varint, so a negative status would take
            // ten bytes.
            if (payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeEnumSize(5, (Integer) payload_);
            }
            if (payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (PrepareInfo) payload_);
            }
            if (payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (InstallResult) payload_);
            }
            if (payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (WatchFaceInfo.List) payload_);
            }
            if (payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (PrepareReply) payload_);
            }
            if (payloadCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (WatchFaceItem) payload_);
            }
            if (payloadCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (WatchFaceSlot.List) payload_);
            }
            if (payloadCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (EditRequest) payload_);
            }
            if (payloadCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (EditResponse) payload_);
            }
            if (payloadCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (BgImageResult) payload_);
            }
            if (payloadCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (FontResult) payload_);
            }
            if (payloadCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (WatchFaceItem.Request) payload_);
            }
            if (payloadCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (WatchFaceEvent) payload_);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes only the active payload under its field number, then any unknown fields. The
            // conditions match the sizing above.
            if (payloadCase_ == 1) {
                codedOutputByteBufferNano.writeMessage(1, (WatchFaceItem.List) payload_);
            }
            if (payloadCase_ == 2) {
                codedOutputByteBufferNano.writeString(2, (String) payload_);
            }
            if (payloadCase_ == 3) {
                codedOutputByteBufferNano.writeString(3, (String) payload_);
            }
            if (payloadCase_ == 4) {
                codedOutputByteBufferNano.writeBool(4, (Boolean) payload_);
            }
            if (payloadCase_ == 5) {
                codedOutputByteBufferNano.writeEnum(5, (Integer) payload_);
            }
            if (payloadCase_ == 6) {
                codedOutputByteBufferNano.writeMessage(6, (PrepareInfo) payload_);
            }
            if (payloadCase_ == 7) {
                codedOutputByteBufferNano.writeMessage(7, (InstallResult) payload_);
            }
            if (payloadCase_ == 8) {
                codedOutputByteBufferNano.writeMessage(8, (WatchFaceInfo.List) payload_);
            }
            if (payloadCase_ == 9) {
                codedOutputByteBufferNano.writeMessage(9, (PrepareReply) payload_);
            }
            if (payloadCase_ == 10) {
                codedOutputByteBufferNano.writeMessage(10, (WatchFaceItem) payload_);
            }
            if (payloadCase_ == 11) {
                codedOutputByteBufferNano.writeMessage(11, (WatchFaceSlot.List) payload_);
            }
            if (payloadCase_ == 12) {
                codedOutputByteBufferNano.writeMessage(12, (EditRequest) payload_);
            }
            if (payloadCase_ == 13) {
                codedOutputByteBufferNano.writeMessage(13, (EditResponse) payload_);
            }
            if (payloadCase_ == 14) {
                codedOutputByteBufferNano.writeMessage(14, (BgImageResult) payload_);
            }
            if (payloadCase_ == 15) {
                codedOutputByteBufferNano.writeMessage(15, (FontResult) payload_);
            }
            if (payloadCase_ == 16) {
                codedOutputByteBufferNano.writeMessage(16, (WatchFaceItem.Request) payload_);
            }
            if (payloadCase_ == 17) {
                codedOutputByteBufferNano.writeMessage(17, (WatchFaceEvent) payload_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public WatchFace mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Each tag is field << 3 | wire type; tag 50, for example, is field 6,
            // length-delimited. For message cases, an existing payload of the same case is merged
            // into, and a different case is replaced by a fresh instance. Field 6 twice gives one
            // merged PrepareInfo; field 6 then field 7 leaves only an InstallResult.
            for (; ; ) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        continue;
                    // Tag 10 is field 1 (payload case 1), not case 10; case 10 arrives as tag 82.
                    case 10:
                        // When the active case differs, payload_ may hold another type, so a new
                        // List replaces it before the cast below.
                        if (payloadCase_ != 1) {
                            payload_ = new WatchFaceItem.List();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceItem.List) payload_);
                        payloadCase_ = 1;
                        continue;
                    // Tags 18 and 26 carry strings for cases 2 and 3; a later occurrence simply
                    // replaces the earlier value.
                    case 18:
                        payload_ = codedInputByteBufferNano.readString();
                        payloadCase_ = 2;
                        continue;
                    case 26:
                        payload_ = codedInputByteBufferNano.readString();
                        payloadCase_ = 3;
                        continue;
                    // Tag 32 stores a boxed Boolean for case 4.
                    case 32:
                        payload_ = codedInputByteBufferNano.readBool();
                        payloadCase_ = 4;
                        continue;
                    // Tag 40 reads an int32 varint for case 5 and keeps any value.
                    case 40:
                        payload_ = codedInputByteBufferNano.readEnum();
                        payloadCase_ = 5;
                        continue;
                    case 50:
                        if (payloadCase_ != 6) {
                            payload_ = new PrepareInfo();
                        }
                        codedInputByteBufferNano.readMessage((PrepareInfo) payload_);
                        payloadCase_ = 6;
                        continue;
                    case 58:
                        if (payloadCase_ != 7) {
                            payload_ = new InstallResult();
                        }
                        codedInputByteBufferNano.readMessage((InstallResult) payload_);
                        payloadCase_ = 7;
                        continue;
                    case 66:
                        if (payloadCase_ != 8) {
                            payload_ = new WatchFaceInfo.List();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceInfo.List) payload_);
                        payloadCase_ = 8;
                        continue;
                    case 74:
                        if (payloadCase_ != 9) {
                            payload_ = new PrepareReply();
                        }
                        codedInputByteBufferNano.readMessage((PrepareReply) payload_);
                        payloadCase_ = 9;
                        continue;
                    case 82:
                        if (payloadCase_ != 10) {
                            payload_ = new WatchFaceItem();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceItem) payload_);
                        payloadCase_ = 10;
                        continue;
                    case 90:
                        if (payloadCase_ != 11) {
                            payload_ = new WatchFaceSlot.List();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceSlot.List) payload_);
                        payloadCase_ = 11;
                        continue;
                    case 98:
                        if (payloadCase_ != 12) {
                            payload_ = new EditRequest();
                        }
                        codedInputByteBufferNano.readMessage((EditRequest) payload_);
                        payloadCase_ = 12;
                        continue;
                    case 106:
                        if (payloadCase_ != 13) {
                            payload_ = new EditResponse();
                        }
                        codedInputByteBufferNano.readMessage((EditResponse) payload_);
                        payloadCase_ = 13;
                        continue;
                    case 114:
                        if (payloadCase_ != 14) {
                            payload_ = new BgImageResult();
                        }
                        codedInputByteBufferNano.readMessage((BgImageResult) payload_);
                        payloadCase_ = 14;
                        continue;
                    case 122:
                        if (payloadCase_ != 15) {
                            payload_ = new FontResult();
                        }
                        codedInputByteBufferNano.readMessage((FontResult) payload_);
                        payloadCase_ = 15;
                        continue;
                    // Tag 130 is field 16, the first payload tag that needs two varint bytes.
                    case 130:
                        if (payloadCase_ != 16) {
                            payload_ = new WatchFaceItem.Request();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceItem.Request) payload_);
                        payloadCase_ = 16;
                        continue;
                    case 138:
                        if (payloadCase_ != 17) {
                            payload_ = new WatchFaceEvent();
                        }
                        codedInputByteBufferNano.readMessage((WatchFaceEvent) payload_);
                        payloadCase_ = 17;
                        continue;
                }
            }
        }

        /**
         * Drops the payload and unknown data and invalidates the cached size.
         */
        public WatchFace clear() {
            clearPayload();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public WatchFace() {
            clear();
        }

        public static WatchFace[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WatchFace[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a fresh envelope from the whole array. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static WatchFace parseFrom(byte[] array) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WatchFace(), array);
        }

        public static WatchFace parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new WatchFace().mergeFrom(codedInputByteBufferNano);
        }
    }
}

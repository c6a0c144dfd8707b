/*
 * Defines the protocol-buffer nano message classes for a media channel: music player state and
 * commands, song and song-list management, media file listings and identifiers, recording requests
 * and status, and media sync connection details. Each class fills itself from a
 * CodedInputByteBufferNano by looping over wire tags in mergeFrom, sizes itself in
 * computeSerializedSize and writes itself in writeTo. Those last two must test the same fields
 * under the same conditions. Media is the envelope: payload_ holds one of twenty messages and
 * payloadCase_ names it. Optional scalars record presence in bitField0_ bits, and unrecognised
 * tags are kept through storeUnknownField and written back by super.writeTo.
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
import java.util.Objects;

/**
 * Groups the media messages as nested classes. Because they sit inside an interface, the constants
 * are implicitly public static final and the nested classes implicitly public static. The RECORD_
 * values run from 0 to 4, the same range RecordRequest.mergeFrom accepts for its type field.
 */
public interface MediaProtos {
    int RECORD_MUSIC = 2;
    int RECORD_NORMAL = 0;
    int RECORD_REALTIME = 1;
    int RECORD_TRANSLATION = 3;
    int RECORD_TRANSLATION_FACE = 4;

    /**
     * One media file on the wire. Fields are: identifier as field 1 (tag 10, length-delimited),
     * type as field 2 (tag 16), size as field 3 (tag 24), timestamp as uint64 field 4 (tag 32) and
     * an optional duration as field 5 (tag 40). The JPEG through OPUS_IMAGE constants cover 0 to
     * 11, exactly the values mergeFrom copies into type. MediaFile.List carries many of these and
     * RecordStatus.ExtraData carries one.
     */
    final class MediaFile extends ExtendableMessageNano<MediaFile> {
        public static final int HEIC_META = 9;
        public static final int JPEG = 0;
        public static final int MP4 = 2;
        public static final int MP4_META = 10;
        public static final int MSBC = 7;
        public static final int OPUS = 5;
        public static final int OPUS_IMAGE = 11;
        public static final int PCM = 4;
        public static final int PNG = 1;
        public static final int QUICKTIME = 3;
        public static final int SBC = 6;
        public static final int YUV_META = 8;
        /**
         * Lazily created zero-length array handed out by emptyArray. It is volatile so the
         * double-checked locking there publishes the array safely to other threads.
         */
        private static volatile MediaFile[] _emptyArray;
        /**
         * Presence bits for optional scalars. Only bit value 1 is used here; it is set when
         * duration is read or set, so a duration of 0 can still be sent.
         */
        private int bitField0_;
        /**
         * Private so every change goes through setDuration or clearDuration, which keep bit value
         * 1 of bitField0_ in step with it.
         */
        private int duration_;
        /**
         * Null means field 1 is absent: computeSerializedSize and writeTo both skip it, and
         * mergeFrom creates it the first time tag 10 appears.
         */
        public Identifier identifier;
        public int size;
        public long timestamp;
        /**
         * Holds only 0 to 11 when filled by mergeFrom. A caller may assign any int, and writeTo
         * sends it unchanged.
         */
        public int type;

        /**
         * Names a media file by a string id (field 1, tag 10) and a thumbnail flag (field 2, tag
         * 16, varint bool). Both are written on every writeTo with no default-value check. It is
         * used alone as Media payload 15, in Identifier.List, inside MediaFile, and as
         * RecordResponse.mediaFileId.
         */
        public static final class Identifier extends ExtendableMessageNano<Identifier> {
            private static volatile Identifier[] _emptyArray;
            public String id;
            public boolean thumbnail;

            /**
             * Wraps a repeated Identifier in field 1 (tag 10) so a batch of identifiers can travel
             * as Media payload 16. Each element is its own length-delimited entry under the same
             * tag.
             */
            public static final class List extends ExtendableMessageNano<List> {
                private static volatile List[] _emptyArray;
                /**
                 * clear installs the shared empty Identifier array here. A caller may still assign
                 * null or leave null slots; the size and write passes skip those rather than fail.
                 */
                public Identifier[] list;

                /**
                 * Builds a fresh List from a complete byte array through MessageNano.mergeFrom,
                 * which reports malformed input as InvalidProtocolBufferNanoException instead of
                 * returning a partial object.
                 */
                public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new List(), data);
                }

                /**
                 * Reads from a stream positioned at this message's fields and consumes tags until
                 * readTag yields 0, at the end of input or of an enclosing length limit.
                 */
                public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new List().mergeFrom(input);
                }

                /**
                 * Calling clear here means list starts as the shared empty array rather than null.
                 */
                public List() {
                    clear();
                }

                /**
                 * Double-checked locking on the library's shared LAZY_INIT_LOCK. The first caller
                 * allocates under the lock, and later callers return the cached instance without
                 * locking. The array has length 0, so sharing one instance among all callers
                 * carries no state.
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
                 * Resets to the state of a new instance. A cachedSize of -1 marks the serialized
                 * size as not yet computed, so the next size query recomputes it instead of
                 * reusing a stale value.
                 */
                public List clear() {
                    this.list = Identifier.emptyArray();
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                /**
                 * Loops until readTag returns 0. Tag 10 is field 1 with wire type 2 (field number
                 * times 8 plus 2). Any other tag goes to storeUnknownField so it survives a round
                 * trip, and a false return from that call ends parsing of this message early.
                 */
                public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        if (tag != 10) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            int length;
                            // Counts the run of back-to-back tag-10 entries, starting with the one
                            // just read, then rewinds the input. The result is therefore at least
                            // 1, and no element has been consumed yet.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            if (this.list == null) {
                                length = 0;
                            } else {
                                length = this.list.length;
                            }
                            // New entries are appended after whatever earlier runs produced.
                            // Example: list holds 2 identifiers and 3 consecutive tag-10 entries
                            // follow, so arrayLength is 3, length is 2 and newList has 5 slots,
                            // with slots 0 and 1 copied over.
                            Identifier[] newList = new Identifier[(arrayLength + length)];
                            if (length != 0) {
                                System.arraycopy(this.list, 0, newList, 0, length);
                            }
                            // Fills every new slot but the last, consuming the next tag after each
                            // message; the count guarantees that tag is another 10. In the example
                            // above, slots 2 and 3 are read here.
                            while (length < newList.length - 1) {
                                newList[length] = new Identifier();
                                input.readMessage(newList[length]);
                                input.readTag();
                                length++;
                            }
                            // The last slot is read without consuming a following tag, because the
                            // outer loop's readTag must see whatever comes next. In the example
                            // this fills slot 4.
                            newList[length] = new Identifier();
                            input.readMessage(newList[length]);
                            this.list = newList;
                        }
                    }
                }

                /**
                 * Adds, for each non-null element, its tag, length prefix and body through
                 * computeMessageSize, on top of the unknown-field bytes the superclass counts. It
                 * must skip exactly the elements writeTo skips, or an enclosing message's length
                 * prefix would disagree with the bytes written.
                 */
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.list != null && this.list.length > 0) {
                        for (int i = 0; i < this.list.length; i++) {
                            Identifier element = this.list[i];
                            if (element != null) {
                                size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                            }
                        }
                    }
                    return size;
                }

                /**
                 * Writes each non-null element as its own field-1 entry in array order, then any
                 * preserved unknown fields through super.writeTo.
                 */
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.list != null && this.list.length > 0) {
                        for (int i = 0; i < this.list.length; i++) {
                            Identifier element = this.list[i];
                            if (element != null) {
                                output.writeMessage(1, element);
                            }
                        }
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Parses a standalone Identifier. Fields absent from the input keep the defaults set
             * by clear: an empty id and false.
             */
            public static Identifier parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Identifier(), data);
            }

            public static Identifier parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Identifier().mergeFrom(input);
            }

            public Identifier() {
                clear();
            }

            public static Identifier[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Identifier[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * id defaults to a string rather than null, so computeSerializedSize and writeTo can
             * use it without a null check.
             */
            public Identifier clear() {
                this.id = "";
                this.thumbnail = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Handles tag 10 (field 1, string) and tag 16 (field 2, varint bool). A repeated field
             * overwrites the earlier value, so the last occurrence wins. Other tags are stored as
             * unknown fields.
             */
            public Identifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.id = input.readString();
                    } else if (tag != 16) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.thumbnail = input.readBool();
                    }
                }
            }

            /**
             * Counts both fields unconditionally, matching writeTo. For id "ab" and thumbnail
             * true: 1 tag + 1 length + 2 bytes for field 1, plus 1 tag + 1 byte for field 2,
             * giving 6 bytes before any unknown fields.
             */
            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.id)) + CodedOutputByteBufferNano.computeBoolSize(2, this.thumbnail);
            }

            /**
             * Fields are written in field-number order; unknown fields captured by mergeFrom
             * follow them through the superclass.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.id);
                output.writeBool(2, this.thumbnail);
                super.writeTo(output);
            }
        }

        /**
         * Holds a repeated MediaFile in field 1 (tag 10), the type Media carries as payload 14.
         * Parsing mirrors Identifier.List: each run of consecutive entries is counted first, then
         * read into a grown array.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            /**
             * clear puts the shared empty MediaFile array here. Null, and null elements, are
             * tolerated by sizing and writing.
             */
            public MediaFile[] list;

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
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

            public List clear() {
                this.list = MediaFile.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Tag 10 starts or continues the repeated field. Runs split by other fields are joined
             * in arrival order, because each run is appended after the entries already present.
             */
            public List mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        int length;
                        // Peeks at the run length and rewinds. For input holding a single tag-10
                        // entry this returns 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.list == null) {
                            length = 0;
                        } else {
                            length = this.list.length;
                        }
                        // With one new entry and an empty list, newList has length 1. The loop
                        // below then does not run, and only the final read after it executes.
                        MediaFile[] newList = new MediaFile[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(this.list, 0, newList, 0, length);
                        }
                        // Reads all but the last new MediaFile, consuming the tag between entries.
                        // Each element is a fresh MediaFile whose own mergeFrom stops at the end
                        // of its length-limited slice.
                        while (length < newList.length - 1) {
                            newList[length] = new MediaFile();
                            input.readMessage(newList[length]);
                            input.readTag();
                            length++;
                        }
                        newList[length] = new MediaFile();
                        input.readMessage(newList[length]);
                        this.list = newList;
                    }
                }
            }

            /**
             * Sums computeMessageSize over non-null elements. That call also refreshes each
             * element's cached size, which the later write uses for the element's length prefix.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        MediaFile element = this.list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Run this only after computeSerializedSize on the same state: nested length prefixes
             * come from cached sizes, so changing an element in between would write a wrong
             * prefix.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        MediaFile element = this.list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * Reports media-file counts per type as a repeated Item in field 1 (tag 10). Media carries
         * it as payload 13.
         */
        public static final class Summary extends ExtendableMessageNano<Summary> {
            private static volatile Summary[] _emptyArray;
            /**
             * Entries keep wire order. Two items with the same type stay separate, since nothing
             * merges them.
             */
            public Item[] list;

            /**
             * One count for one media type: type in field 1 (tag 8, int32) and count in field 2
             * (tag 16, uint32). Both are written even when zero.
             */
            public static final class Item extends ExtendableMessageNano<Item> {
                private static volatile Item[] _emptyArray;
                public int count;
                public int type;

                public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Item(), data);
                }

                public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new Item().mergeFrom(input);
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

                /**
                 * type 0 is both the default and the first accepted value. After parsing, an
                 * absent type and an explicit 0 look the same.
                 */
                public Item clear() {
                    this.type = 0;
                    this.count = 0;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                /**
                 * Tag 8 is type and tag 16 is count; any other tag goes to the unknown-field
                 * store.
                 */
                public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        if (tag == 8) {
                            int value = input.readInt32();
                            // Only 0 to 11 are copied into type. Any other value is read and
                            // dropped: type keeps its earlier value, and the number is not kept
                            // among the unknown fields, so it is gone on re-serialization. For
                            // example, reading 12 after 3 leaves type at 3.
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
                                    this.type = value;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (tag != 16) {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                // readUInt32 returns the 32 bits as a Java int, so counts above
                                // 2147483647 appear here as negative values.
                                this.count = input.readUInt32();
                            }
                        }
                    }
                }

                /**
                 * Both fields are always counted. For a negative value, computeInt32Size gives 10
                 * bytes, because int32 is sign-extended to 64 bits on the wire. count uses the
                 * unsigned encoding, at most 5 bytes.
                 */
                protected int computeSerializedSize() {
                    return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type)) + CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
                }

                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    output.writeInt32(1, this.type);
                    output.writeUInt32(2, this.count);
                    super.writeTo(output);
                }
            }

            public static Summary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Summary(), data);
            }

            public static Summary parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Summary().mergeFrom(input);
            }

            public Summary() {
                clear();
            }

            public static Summary[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Summary[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets list to the shared empty Item array rather than null, so a cleared Summary
             * writes no items.
             */
            public Summary clear() {
                this.list = Item.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Uses the same count-then-read scheme as the other repeated fields: tag-10 entries
             * become Item objects appended to list.
             */
            public Summary mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        int length;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.list == null) {
                            length = 0;
                        } else {
                            length = this.list.length;
                        }
                        // Example: list already has 1 item and 2 new consecutive entries arrive,
                        // so newList has 3 slots. Slot 0 is copied, slot 1 is read inside the loop
                        // and slot 2 by the final read.
                        Item[] newList = new Item[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(this.list, 0, newList, 0, length);
                        }
                        while (length < newList.length - 1) {
                            newList[length] = new Item();
                            input.readMessage(newList[length]);
                            input.readTag();
                            length++;
                        }
                        newList[length] = new Item();
                        input.readMessage(newList[length]);
                        this.list = newList;
                    }
                }
            }

            /**
             * Only non-null items contribute, the same filter writeTo applies.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Item element = this.list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Items go out in array order, and a reader appends them in that same order.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Item element = this.list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * Parses a complete MediaFile from bytes. If duration is absent, hasDuration stays false.
         */
        public static MediaFile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaFile(), data);
        }

        public static MediaFile parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaFile().mergeFrom(input);
        }

        public MediaFile() {
            clear();
        }

        /**
         * Supplies the empty array that MediaFile.List.clear installs; every caller shares one
         * instance.
         */
        public static MediaFile[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaFile[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets bitField0_ so hasDuration reports false. identifier becomes null, meaning field 1
         * is absent.
         */
        public MediaFile clear() {
            this.bitField0_ = 0;
            this.identifier = null;
            this.type = 0;
            this.size = 0;
            this.timestamp = 0;
            this.duration_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Dispatches on tag through nested checks: 10 identifier, 16 type, 24 size, 32 timestamp,
         * 40 duration. Each tag is the field number times 8 plus the wire type: 2 for the message
         * and 0 for the varints. Unknown tags are stored, and a false from storeUnknownField ends
         * the parse.
         */
        public MediaFile mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (!storeUnknownField(input, tag)) {
                                        return this;
                                    }
                                } else {
                                    // Setting bit value 1 here means a duration that arrived on
                                    // the wire, even 0, is written back out.
                                    this.duration_ = input.readUInt32();
                                    this.bitField0_ |= 1;
                                }
                            } else {
                                // uint64 is read into a signed long, so values at or above 2 to
                                // the 63rd appear negative.
                                this.timestamp = input.readUInt64();
                            }
                        } else {
                            this.size = input.readUInt32();
                        }
                    } else {
                        // Type values outside 0 to 11 are read and discarded without touching type
                        // or the unknown-field store.
                        int value = input.readInt32();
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
                                this.type = value;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // A second identifier entry in the same input merges into the first object
                    // instead of replacing it. The later entry overwrites only the fields it
                    // carries.
                    if (this.identifier == null) {
                        this.identifier = new Identifier();
                    }
                    input.readMessage(this.identifier);
                }
            }
        }

        /**
         * Starts with unknown-field bytes, adds identifier only when non-null, always adds type,
         * size and timestamp, and adds duration only when bit value 1 is set. Example with
         * identifier null, type 1, size 300, timestamp 0 and no duration: 2 bytes for type, 3 for
         * size (300 needs two varint bytes) and 2 for timestamp, 7 in total.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.identifier != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.identifier);
            }
            int size2 = ((size + CodedOutputByteBufferNano.computeInt32Size(2, this.type)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.size)) + CodedOutputByteBufferNano.computeUInt64Size(4, this.timestamp);
            return (this.bitField0_ & 1) != 0 ? size2 + CodedOutputByteBufferNano.computeUInt32Size(5, this.duration_) : size2;
        }

        /**
         * Writes in field-number order under the same conditions as computeSerializedSize. The
         * identifier's length prefix comes from its cached size, so the size pass must run on the
         * current state first, as MessageNano.toByteArray does.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.identifier != null) {
                output.writeMessage(1, this.identifier);
            }
            output.writeInt32(2, this.type);
            output.writeUInt32(3, this.size);
            output.writeUInt64(4, this.timestamp);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(5, this.duration_);
            }
            super.writeTo(output);
        }

        /**
         * Stores the duration and marks it present. Any int is accepted; a negative one goes out
         * as its unsigned 32-bit pattern because field 5 is uint32.
         */
        public MediaFile setDuration(int i) {
            this.duration_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Distinguishes an explicit duration of 0 from an absent one; getDuration alone returns 0
         * in both cases.
         */
        public boolean hasDuration() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getDuration() {
            return this.duration_;
        }

        /**
         * -2 has every bit set except value 1, so the AND clears only the duration flag and leaves
         * other bits alone.
         */
        public MediaFile clearDuration() {
            this.duration_ = 0;
            this.bitField0_ &= -2;
            return this;
        }
    }

    /**
     * Media-sync request: syncChannel as uint32 field 1 (tag 8), plus at most one of three
     * connection descriptions. NoInfo goes in field 2, P2PGoInfo in field 3 and LanInfo in field
     * 4. The *_FIELD_NUMBER constants equal the values infoCase_ takes for each choice. Media
     * carries it as payload 20.
     */
    final class MediaSyncRequest extends ExtendableMessageNano<MediaSyncRequest> {
        public static final int GO_INFO_FIELD_NUMBER = 3;
        public static final int LAN_INFO_FIELD_NUMBER = 4;
        public static final int NO_INFO_FIELD_NUMBER = 2;
        private static volatile MediaSyncRequest[] _emptyArray;
        /**
         * Holds the object for the current choice. Its class matches infoCase_ as long as it
         * changes only through mergeFrom, the setters and clearInfo; that is what lets the casts
         * in the getters, sizing and writing succeed.
         */
        private Object info_;
        /**
         * 0 means no choice is set. Otherwise it is 2, 3 or 4, the field number of the member held
         * in info_.
         */
        private int infoCase_ = 0;
        public int syncChannel;

        /**
         * Has no fields of its own; being present in field 2 is its whole content. Anything found
         * inside it is kept only as unknown fields.
         */
        public static final class NoInfo extends ExtendableMessageNano<NoInfo> {
            private static volatile NoInfo[] _emptyArray;

            public static NoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NoInfo(), data);
            }

            public static NoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new NoInfo().mergeFrom(input);
            }

            public NoInfo() {
                clear();
            }

            public static NoInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NoInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NoInfo clear() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Reads tags until 0 and hands each to storeUnknownField, stopping early if that call
             * returns false. Every field is therefore unknown to this class, but still preserved.
             */
            public NoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                do {
                    tag = input.readTag();
                } while (tag != 0 && storeUnknownField(input, tag));
                return this;
            }
        }

        /**
         * Connection details: ssid (field 1, tag 10), password (field 2, tag 18), frequency
         * (uint32 field 3, tag 24) and ipAddress (field 4, tag 34). All four are written on every
         * writeTo with no default check.
         */
        public static final class P2PGoInfo extends ExtendableMessageNano<P2PGoInfo> {
            private static volatile P2PGoInfo[] _emptyArray;
            public int frequency;
            public String ipAddress;
            public String password;
            public String ssid;

            public static P2PGoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new P2PGoInfo(), data);
            }

            public static P2PGoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new P2PGoInfo().mergeFrom(input);
            }

            public P2PGoInfo() {
                clear();
            }

            public static P2PGoInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new P2PGoInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public P2PGoInfo clear() {
                this.ssid = "";
                this.password = "";
                this.frequency = 0;
                this.ipAddress = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Chained tag checks. Each known tag overwrites its field, so a repeated field keeps
             * the last value seen; anything else is stored as unknown.
             */
            public P2PGoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.ssid = input.readString();
                    } else if (tag == 18) {
                        this.password = input.readString();
                    } else if (tag == 24) {
                        this.frequency = input.readUInt32();
                    } else if (tag != 34) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.ipAddress = input.readString();
                    }
                }
            }

            /**
             * Counts all four fields unconditionally. With ssid "net", password "pw", frequency 0
             * and ipAddress "ip", the body is 5 + 4 + 2 + 4 = 15 bytes.
             */
            protected int computeSerializedSize() {
                return (((super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.ssid)) + CodedOutputByteBufferNano.computeStringSize(2, this.password)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.frequency)) + CodedOutputByteBufferNano.computeStringSize(4, this.ipAddress);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.ssid);
                output.writeString(2, this.password);
                output.writeUInt32(3, this.frequency);
                output.writeString(4, this.ipAddress);
                super.writeTo(output);
            }
        }

        /**
         * Like P2PGoInfo without frequency: ssid in field 1, password in field 2 (tag 18), and
         * ipAddress in field 3 (tag 26, not 34 as in P2PGoInfo).
         */
        public static final class LanInfo extends ExtendableMessageNano<LanInfo> {
            private static volatile LanInfo[] _emptyArray;
            public String ipAddress;
            public String password;
            public String ssid;

            public static LanInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LanInfo(), data);
            }

            public static LanInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LanInfo().mergeFrom(input);
            }

            public LanInfo() {
                clear();
            }

            public static LanInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LanInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public LanInfo clear() {
                this.ssid = "";
                this.password = "";
                this.ipAddress = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Tag 10 sets ssid, 18 password and 26 ipAddress through nested checks. Other tags are
             * kept as unknown fields.
             */
            public LanInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.ssid = input.readString();
                    } else if (tag != 18) {
                        if (tag != 26) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.ipAddress = input.readString();
                        }
                    } else {
                        this.password = input.readString();
                    }
                }
            }

            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.ssid)) + CodedOutputByteBufferNano.computeStringSize(2, this.password) + CodedOutputByteBufferNano.computeStringSize(3, this.ipAddress);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.ssid);
                output.writeString(2, this.password);
                output.writeString(3, this.ipAddress);
                super.writeTo(output);
            }
        }

        public static MediaSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaSyncRequest(), data);
        }

        public static MediaSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaSyncRequest().mergeFrom(input);
        }

        public MediaSyncRequest() {
            clear();
        }

        public static MediaSyncRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaSyncRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clearInfo resets both the case and the held object, so a cleared request writes only
         * syncChannel.
         */
        public MediaSyncRequest clear() {
            this.syncChannel = 0;
            clearInfo();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tag 8 reads syncChannel. Tags 18, 26 and 34 select the member for fields 2, 3 and 4.
         * Other tags are stored as unknown.
         */
        public MediaSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.syncChannel = input.readUInt32();
                } else if (tag == 18) {
                    // If field 2 is already the current choice, the new bytes merge into the
                    // existing NoInfo. Otherwise a fresh object replaces whichever other member
                    // was held, and that member is discarded.
                    if (this.infoCase_ != 2) {
                        this.info_ = new NoInfo();
                    }
                    input.readMessage((NoInfo)this.info_);
                    this.infoCase_ = 2;
                } else if (tag == 26) {
                    // Field 3 follows the same rule: an earlier P2PGoInfo is merged into, while an
                    // earlier NoInfo or LanInfo is dropped. When several members appear, the last
                    // one read wins.
                    if (this.infoCase_ != 3) {
                        this.info_ = new P2PGoInfo();
                    }
                    input.readMessage((P2PGoInfo)this.info_);
                    this.infoCase_ = 3;
                } else if (tag != 34) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Field 4 takes the same path for LanInfo.
                    if (this.infoCase_ != 4) {
                        this.info_ = new LanInfo();
                    }
                    input.readMessage((LanInfo)this.info_);
                    this.infoCase_ = 4;
                }
            }
        }

        /**
         * syncChannel is always counted. At most one of the three case tests matches, so only the
         * held member is added.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.syncChannel);
            if (this.infoCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (NoInfo)this.info_);
            }
            if (this.infoCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (P2PGoInfo)this.info_);
            }
            return this.infoCase_ == 4 ? size + CodedOutputByteBufferNano.computeMessageSize(4, (LanInfo)this.info_) : size;
        }

        /**
         * Mirrors the sizing: syncChannel first, then the one member named by infoCase_, then
         * unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.syncChannel);
            if (this.infoCase_ == 2) {
                output.writeMessage(2, (NoInfo)this.info_);
            }
            if (this.infoCase_ == 3) {
                output.writeMessage(3, (P2PGoInfo)this.info_);
            }
            if (this.infoCase_ == 4) {
                output.writeMessage(4, (LanInfo)this.info_);
            }
            super.writeTo(output);
        }

        /**
         * Returns null unless field 2 is the current choice, even when info_ holds an object of
         * another type.
         */
        public NoInfo getNoInfo() {
            if (this.infoCase_ == 2) {
                return (NoInfo)this.info_;
            }
            return null;
        }

        /**
         * Rejects null before changing anything, then makes NoInfo the choice and drops whatever
         * member was held. The object is stored by reference, so later edits to it appear in the
         * next serialization.
         */
        public MediaSyncRequest setNoInfo(NoInfo noInfo) {
            Objects.requireNonNull(noInfo);
            this.infoCase_ = 2;
            this.info_ = noInfo;
            return this;
        }

        public boolean hasNoInfo() {
            return this.infoCase_ == 2;
        }

        /**
         * Null unless infoCase_ is 3.
         */
        public P2PGoInfo getGoInfo() {
            if (this.infoCase_ == 3) {
                return (P2PGoInfo)this.info_;
            }
            return null;
        }

        /**
         * Switches the choice to field 3 and stores the caller's object itself. A null argument
         * throws before infoCase_ changes.
         */
        public MediaSyncRequest setGoInfo(P2PGoInfo p2PGoInfo) {
            Objects.requireNonNull(p2PGoInfo);
            this.infoCase_ = 3;
            this.info_ = p2PGoInfo;
            return this;
        }

        public boolean hasGoInfo() {
            return this.infoCase_ == 3;
        }

        /**
         * Null unless infoCase_ is 4.
         */
        public LanInfo getLanInfo() {
            if (this.infoCase_ == 4) {
                return (LanInfo)this.info_;
            }
            return null;
        }

        /**
         * Switches to field 4. Setting a different member later replaces this one, since only one
         * of fields 2 to 4 can be held at a time.
         */
        public MediaSyncRequest setLanInfo(LanInfo lanInfo) {
            Objects.requireNonNull(lanInfo);
            this.infoCase_ = 4;
            this.info_ = lanInfo;
            return this;
        }

        public boolean hasLanInfo() {
            return this.infoCase_ == 4;
        }

        /**
         * Returns to the no-choice state, after which nothing from fields 2 to 4 is written.
         */
        public MediaSyncRequest clearInfo() {
            this.infoCase_ = 0;
            this.info_ = null;
            return this;
        }

        /**
         * Gives 0, 2, 3 or 4. Callers can switch on it and use the matching getter, whose cast is
         * then known to succeed.
         */
        public int getInfoCase() {
            return this.infoCase_;
        }
    }

    /**
     * Recording request: type in field 1 (tag 8, int32, values 0 to 4) and action in field 2 (tag
     * 16, uint32). Media carries it as payload 17.
     */
    final class RecordRequest extends ExtendableMessageNano<RecordRequest> {
        private static volatile RecordRequest[] _emptyArray;
        public int action;
        public int type;

        public static RecordRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordRequest(), data);
        }

        public static RecordRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecordRequest().mergeFrom(input);
        }

        public RecordRequest() {
            clear();
        }

        public static RecordRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecordRequest clear() {
            this.type = 0;
            this.action = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public RecordRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Values 0 to 4 are copied into type. Anything else is read and dropped,
                    // leaving type as it was and keeping no trace among the unknown fields.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.type = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // action is taken as any uint32 with no range check; values above 2147483647
                    // appear negative.
                    this.action = input.readUInt32();
                }
            }
        }

        /**
         * Both fields are always counted, so even a default RecordRequest has a 4-byte body: two
         * one-byte tags and two zero bytes.
         */
        protected int computeSerializedSize() {
            return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.type)) + CodedOutputByteBufferNano.computeUInt32Size(2, this.action);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.type);
            output.writeUInt32(2, this.action);
            super.writeTo(output);
        }
    }

    /**
     * Reply to a recording request: code as uint32 field 1 (tag 8), mediaFileId as an Identifier
     * in field 2 (tag 18), and an optional duration in field 3 (tag 24). Media carries it as
     * payload 18.
     */
    final class RecordResponse extends ExtendableMessageNano<RecordResponse> {
        private static volatile RecordResponse[] _emptyArray;
        /**
         * Bit value 1 marks duration present; no other bit is used.
         */
        private int bitField0_;
        public int code;
        private int duration_;
        /**
         * Null means field 2 is absent. mergeFrom creates it on the first tag 18 and merges later
         * ones into it.
         */
        public MediaFile.Identifier mediaFileId;

        public static RecordResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordResponse(), data);
        }

        public static RecordResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecordResponse().mergeFrom(input);
        }

        public RecordResponse() {
            clear();
        }

        public static RecordResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecordResponse clear() {
            this.bitField0_ = 0;
            this.code = 0;
            this.mediaFileId = null;
            this.duration_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tag 8 is code, 18 is mediaFileId and 24 is duration. Reading duration also sets bit
         * value 1, so it is written back even when 0.
         */
        public RecordResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readUInt32();
                } else if (tag == 18) {
                    if (this.mediaFileId == null) {
                        this.mediaFileId = new MediaFile.Identifier();
                    }
                    input.readMessage(this.mediaFileId);
                } else if (tag != 24) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.duration_ = input.readUInt32();
                    this.bitField0_ |= 1;
                }
            }
        }

        /**
         * code is always counted; mediaFileId only when non-null, and duration only when bit value
         * 1 is set, the same tests writeTo uses.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
            if (this.mediaFileId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.mediaFileId);
            }
            return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(3, this.duration_) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.code);
            if (this.mediaFileId != null) {
                output.writeMessage(2, this.mediaFileId);
            }
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(3, this.duration_);
            }
            super.writeTo(output);
        }

        /**
         * Sets the bit together with the value, so writeTo includes field 3.
         */
        public RecordResponse setDuration(int i) {
            this.duration_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getDuration() {
            return this.duration_;
        }

        /**
         * Clears bit value 1 (-2 has all other bits set) and zeroes the value, removing field 3
         * from the output.
         */
        public RecordResponse clearDuration() {
            this.duration_ = 0;
            this.bitField0_ &= -2;
            return this;
        }
    }

    /**
     * Recording status with three optional messages: duration and size as CommonProtos.LimitValue
     * in fields 1 and 2 (tags 10 and 18), and extraData in field 3 (tag 26). A null member leaves
     * its field out. Media carries it as payload 19.
     */
    final class RecordStatus extends ExtendableMessageNano<RecordStatus> {
        private static volatile RecordStatus[] _emptyArray;
        public CommonProtos.LimitValue duration;
        public ExtraData extraData;
        public CommonProtos.LimitValue size;

        /**
         * Extra status detail: a MediaFile in field 1 (tag 10) and a uint32 status in field 2 (tag
         * 16). status is always written; the file only when non-null.
         */
        public static final class ExtraData extends ExtendableMessageNano<ExtraData> {
            private static volatile ExtraData[] _emptyArray;
            public MediaFile mediaFile;
            public int status;

            public static ExtraData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ExtraData(), data);
            }

            public static ExtraData parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ExtraData().mergeFrom(input);
            }

            public ExtraData() {
                clear();
            }

            public static ExtraData[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ExtraData[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ExtraData clear() {
                this.mediaFile = null;
                this.status = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * A second mediaFile entry merges into the existing MediaFile rather than replacing
             * it. status keeps the last value read.
             */
            public ExtraData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        if (this.mediaFile == null) {
                            this.mediaFile = new MediaFile();
                        }
                        input.readMessage(this.mediaFile);
                    } else if (tag != 16) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.status = input.readUInt32();
                    }
                }
            }

            /**
             * Adds mediaFile only when present and status always, matching writeTo.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.mediaFile != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.mediaFile);
                }
                return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.status);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.mediaFile != null) {
                    output.writeMessage(1, this.mediaFile);
                }
                output.writeUInt32(2, this.status);
                super.writeTo(output);
            }
        }

        public static RecordStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordStatus(), data);
        }

        public static RecordStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecordStatus().mergeFrom(input);
        }

        public RecordStatus() {
            clear();
        }

        public static RecordStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecordStatus clear() {
            this.duration = null;
            this.size = null;
            this.extraData = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Nested checks send tags 10, 18 and 26 to duration, size and extraData. Each object is
         * created the first time its tag appears, and later entries for the same field merge into
         * it.
         */
        public RecordStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            if (this.extraData == null) {
                                this.extraData = new ExtraData();
                            }
                            input.readMessage(this.extraData);
                        }
                    } else {
                        if (this.size == null) {
                            this.size = new CommonProtos.LimitValue();
                        }
                        input.readMessage(this.size);
                    }
                } else {
                    if (this.duration == null) {
                        this.duration = new CommonProtos.LimitValue();
                    }
                    input.readMessage(this.duration);
                }
            }
        }

        /**
         * Sums the present members in field order. The early return for extraData amounts to
         * adding it last.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.duration);
            }
            if (this.size != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.size);
            }
            if (this.extraData != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.extraData);
            }
            return size;
        }

        /**
         * Writes members in field order 1 to 3, skipping nulls, then unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != null) {
                output.writeMessage(1, this.duration);
            }
            if (this.size != null) {
                output.writeMessage(2, this.size);
            }
            if (this.extraData != null) {
                output.writeMessage(3, this.extraData);
            }
            super.writeTo(output);
        }
    }

    /**
     * One song: id as bytes in field 1 (tag 10), name in field 2 (tag 18), size as uint32 field 3
     * (tag 24), plus optional duration, album and artist in fields 4 to 6 (tags 32, 42, 50). The
     * nested classes carry a song or its id in add, get, remove and report exchanges.
     */
    final class Song extends ExtendableMessageNano<Song> {
        private static volatile Song[] _emptyArray;
        private String album_;
        private String artist_;
        /**
         * Presence bits: value 1 for duration, 2 for album, 4 for artist. Fields 1 to 3 have no
         * bit and are written on every writeTo.
         */
        private int bitField0_;
        private int duration_;
        /**
         * Defaults to the library's shared empty byte array. mergeFrom replaces the reference with
         * the array read rather than filling the existing one.
         */
        public byte[] id;
        public String name;
        public int size;

        /**
         * Wraps one Song in field 1 (tag 10); Media carries it as payload 8. A null song produces
         * an empty body.
         */
        public static final class AddRequest extends ExtendableMessageNano<AddRequest> {
            private static volatile AddRequest[] _emptyArray;
            public Song song;

            public static AddRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddRequest(), data);
            }

            public static AddRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AddRequest().mergeFrom(input);
            }

            public AddRequest() {
                clear();
            }

            public static AddRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddRequest clear() {
                this.song = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Tag 10 creates song the first time it appears. A second tag 10 merges into the same
             * Song, so later scalar fields overwrite earlier ones.
             */
            public AddRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        if (this.song == null) {
                            this.song = new Song();
                        }
                        input.readMessage(this.song);
                    }
                }
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return this.song != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, this.song) : size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.song != null) {
                    output.writeMessage(1, this.song);
                }
                super.writeTo(output);
            }
        }

        /**
         * Answer to an add: prepareStatus as int32 field 1 (tag 8), and an optional
         * expectedSliceLength as uint32 field 2 (tag 16) tracked by bit value 1. Media carries it
         * as payload 9.
         */
        public static final class AddResponse extends ExtendableMessageNano<AddResponse> {
            private static volatile AddResponse[] _emptyArray;
            private int bitField0_;
            private int expectedSliceLength_;
            public int prepareStatus;

            public static AddResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddResponse(), data);
            }

            public static AddResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AddResponse().mergeFrom(input);
            }

            public AddResponse() {
                clear();
            }

            public static AddResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddResponse clear() {
                this.bitField0_ = 0;
                this.prepareStatus = 0;
                this.expectedSliceLength_ = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public AddResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Accepts 0 through 10 and 255. Any other value is read and discarded,
                        // leaving prepareStatus unchanged; for example, 11 is dropped while 255 is
                        // kept.
                        if (value == 255 ||
                                value == 0 ||
                                value == 1 ||
                                value == 2 ||
                                value == 3 ||
                                value == 4 ||
                                value == 5 ||
                                value == 6 ||
                                value == 7 ||
                                value == 8 ||
                                value == 9 ||
                                value == 10) {
                            this.prepareStatus = value;
                        }
                    } else if (tag != 16) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.expectedSliceLength_ = input.readUInt32();
                        this.bitField0_ |= 1;
                    }
                }
            }

            protected int computeSerializedSize() {
                // prepareStatus is always counted; 255 needs two varint bytes because it exceeds
                // 127, so that field then takes 3 bytes including its tag.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.prepareStatus);
                return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(2, this.expectedSliceLength_) : size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.prepareStatus);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeUInt32(2, this.expectedSliceLength_);
                }
                super.writeTo(output);
            }

            /**
             * Marks field 2 present along with its value, so even 0 is sent.
             */
            public AddResponse setExpectedSliceLength(int i) {
                this.expectedSliceLength_ = i;
                this.bitField0_ |= 1;
                return this;
            }

            public boolean hasExpectedSliceLength() {
                return (this.bitField0_ & 1) != 0;
            }

            public int getExpectedSliceLength() {
                return this.expectedSliceLength_;
            }

            /**
             * -2 clears only bit value 1. The value is also reset to 0, so getExpectedSliceLength
             * matches a fresh instance.
             */
            public AddResponse clearExpectedSliceLength() {
                this.expectedSliceLength_ = 0;
                this.bitField0_ &= -2;
                return this;
            }
        }

        /**
         * Requests songs by position: index as uint32 field 1 (tag 8), written on every writeTo.
         * Media carries it as payload 6.
         */
        public static final class GetRequest extends ExtendableMessageNano<GetRequest> {
            private static volatile GetRequest[] _emptyArray;
            public int index;

            public static GetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetRequest(), data);
            }

            public static GetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GetRequest().mergeFrom(input);
            }

            public GetRequest() {
                clear();
            }

            public static GetRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetRequest clear() {
                this.index = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * A repeated tag 8 overwrites index; anything else is kept as an unknown field.
             */
            public GetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.index = input.readUInt32();
                    }
                }
            }

            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.index);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt32(1, this.index);
                super.writeTo(output);
            }
        }

        /**
         * A page of songs: repeated Song in field 1 (tag 10) and nextIndex as uint32 field 2 (tag
         * 16). Media carries it as payload 7.
         */
        public static final class GetResponse extends ExtendableMessageNano<GetResponse> {
            private static volatile GetResponse[] _emptyArray;
            public Song[] list;
            public int nextIndex;

            public static GetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetResponse(), data);
            }

            public static GetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GetResponse().mergeFrom(input);
            }

            public GetResponse() {
                clear();
            }

            public static GetResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetResponse clear() {
                this.list = Song.emptyArray();
                this.nextIndex = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Tag 16 reads nextIndex. Tag 10 starts a run of songs that is counted, then read and
             * appended to list. Other tags are stored as unknown.
             */
            public GetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 16) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.nextIndex = input.readUInt32();
                        }
                    } else {
                        int length;
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        if (this.list == null) {
                            length = 0;
                        } else {
                            length = this.list.length;
                        }
                        // Songs from separate runs are concatenated. Two songs already held plus
                        // one new entry give a 3-slot array, and its last slot is filled by the
                        // read after the loop.
                        Song[] newList = new Song[(arrayLength + length)];
                        if (length != 0) {
                            System.arraycopy(this.list, 0, newList, 0, length);
                        }
                        while (length < newList.length - 1) {
                            newList[length] = new Song();
                            input.readMessage(newList[length]);
                            input.readTag();
                            length++;
                        }
                        newList[length] = new Song();
                        input.readMessage(newList[length]);
                        this.list = newList;
                    }
                }
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Song element = this.list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                // nextIndex is always counted after the songs, matching writeTo, which writes it
                // after the list.
                return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.nextIndex);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.list != null && this.list.length > 0) {
                    for (int i = 0; i < this.list.length; i++) {
                        Song element = this.list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                output.writeUInt32(2, this.nextIndex);
                super.writeTo(output);
            }
        }

        /**
         * Asks to remove one song by its id bytes in field 1 (tag 10). Media carries it as payload
         * 11.
         */
        public static final class RemoveRequest extends ExtendableMessageNano<RemoveRequest> {
            private static volatile RemoveRequest[] _emptyArray;
            public byte[] id;

            public static RemoveRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoveRequest(), data);
            }

            public static RemoveRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoveRequest().mergeFrom(input);
            }

            public RemoveRequest() {
                clear();
            }

            public static RemoveRequest[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoveRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoveRequest clear() {
                // Field 1 is written on every writeTo, whatever the id's length.
                this.id = WireFormatNano.EMPTY_BYTES;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public RemoveRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.id = input.readBytes();
                    }
                }
            }

            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.id);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBytes(1, this.id);
                super.writeTo(output);
            }
        }

        /**
         * Result of a removal, as a bool in field 1 (tag 8) written on every writeTo. Media
         * carries it as payload 12.
         */
        public static final class RemoveResponse extends ExtendableMessageNano<RemoveResponse> {
            private static volatile RemoveResponse[] _emptyArray;
            public boolean success;

            public static RemoveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoveResponse(), data);
            }

            public static RemoveResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoveResponse().mergeFrom(input);
            }

            public RemoveResponse() {
                clear();
            }

            public static RemoveResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoveResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoveResponse clear() {
                this.success = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public RemoveResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 8) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.success = input.readBool();
                    }
                }
            }

            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBoolSize(1, this.success);
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeBool(1, this.success);
                super.writeTo(output);
            }
        }

        /**
         * Outcome of a song report: code in field 1 (tag 8), one of SUCCESS 0, ID_NOT_MATCH 1 or
         * FAIL 2, and an optional id in field 2 (tag 18) tracked by bit value 1. Media carries it
         * as payload 10.
         */
        public static final class ReportResult extends ExtendableMessageNano<ReportResult> {
            public static final int FAIL = 2;
            public static final int ID_NOT_MATCH = 1;
            public static final int SUCCESS = 0;
            private static volatile ReportResult[] _emptyArray;
            private int bitField0_;
            public int code;
            private byte[] id_;

            public static ReportResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ReportResult(), data);
            }

            public static ReportResult parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ReportResult().mergeFrom(input);
            }

            public ReportResult() {
                clear();
            }

            public static ReportResult[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ReportResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ReportResult clear() {
                this.bitField0_ = 0;
                this.code = 0;
                this.id_ = WireFormatNano.EMPTY_BYTES;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public ReportResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are taken as code; other values are read and dropped,
                        // leaving code as it was.
                        if (value == 0 || value == 1 || value == 2) {
                            this.code = value;
                        }
                    } else if (tag != 18) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Reading id sets the bit even for a zero-length value, so it is written
                        // back out.
                        this.id_ = input.readBytes();
                        this.bitField0_ |= 1;
                    }
                }
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeBytesSize(2, this.id_) : size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.code);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeBytes(2, this.id_);
                }
                super.writeTo(output);
            }

            /**
             * Rejects null before any change, then keeps the caller's array itself. Later edits to
             * that array show up in the next serialization.
             */
            public ReportResult setId(byte[] id) {
                Objects.requireNonNull(id);
                this.id_ = id;
                this.bitField0_ |= 1;
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 1) != 0;
            }

            /**
             * Returns the held array without copying. For a cleared message this is the
             * zero-length shared array.
             */
            public byte[] getId() {
                return this.id_;
            }

            /**
             * Drops bit value 1 so field 2 disappears from the output.
             */
            public ReportResult clearId() {
                this.id_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -2;
                return this;
            }
        }

        public static Song parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Song(), data);
        }

        public static Song parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Song().mergeFrom(input);
        }

        public Song() {
            clear();
        }

        public static Song[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Song[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zeroing bitField0_ makes hasDuration, hasAlbum and hasArtist all false. album and artist
         * fall back to strings rather than null.
         */
        public Song clear() {
            this.bitField0_ = 0;
            this.id = WireFormatNano.EMPTY_BYTES;
            this.name = "";
            this.size = 0;
            this.duration_ = 0;
            this.album_ = "";
            this.artist_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 10, 18 and 24 overwrite id, name and size. Tags 32, 42 and 50 fill duration, album
         * and artist and set bit values 1, 2 and 4. Other tags are stored, and a false from
         * storeUnknownField ends the parse.
         */
        public Song mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.id = input.readBytes();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag == 24) {
                    this.size = input.readUInt32();
                } else if (tag == 32) {
                    this.duration_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 42) {
                    this.album_ = input.readString();
                    this.bitField0_ |= 2;
                } else if (tag != 50) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.artist_ = input.readString();
                    this.bitField0_ |= 4;
                }
            }
        }

        /**
         * Counts id, name and size unconditionally, then each optional field whose bit is set.
         * Example: a 2-byte id, name "A", size 5 and only album "B" set give 4 + 3 + 2 + 3 = 12
         * bytes.
         */
        protected int computeSerializedSize() {
            int size = ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.name)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.size);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.duration_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.album_);
            }
            return (this.bitField0_ & 4) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(6, this.artist_) : size;
        }

        /**
         * Writes fields 1 to 6 in order under the same conditions the size pass used.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBytes(1, this.id);
            output.writeString(2, this.name);
            output.writeUInt32(3, this.size);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(4, this.duration_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(5, this.album_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(6, this.artist_);
            }
            super.writeTo(output);
        }

        /**
         * Returns the default string when no album was set. Check hasAlbum to tell that apart from
         * an album explicitly set to the same value.
         */
        public String getAlbum() {
            return this.album_;
        }

        /**
         * Null is rejected before state changes; bit value 2 marks album present.
         */
        public Song setAlbum(String album) {
            Objects.requireNonNull(album);
            this.album_ = album;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasAlbum() {
            return (this.bitField0_ & 2) != 0;
        }

        /**
         * -3 has every bit set except value 2, so only the album flag is cleared.
         */
        public Song clearAlbum() {
            this.album_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        public String getArtist() {
            return this.artist_;
        }

        /**
         * A null argument throws NullPointerException and leaves both the value and bit value 4
         * unchanged.
         */
        public Song setArtist(String artist) {
            Objects.requireNonNull(artist);
            this.artist_ = artist;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasArtist() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * -5 is all bits except value 4, so only the artist flag is cleared.
         */
        public Song clearArtist() {
            this.artist_ = "";
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Sets bit value 1 so field 4 is written, even for 0.
         */
        public Song setDuration(int i) {
            this.duration_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getDuration() {
            return this.duration_;
        }

        /**
         * Clears bit value 1 with -2 and resets the value.
         */
        public Song clearDuration() {
            this.duration_ = 0;
            this.bitField0_ &= -2;
            return this;
        }
    }

    /**
     * A song list: id as uint32 field 1 (tag 8), name in field 2 (tag 18) and songCount as uint32
     * field 3 (tag 24), all written on every writeTo. SongSummary carries a repeated list of
     * these.
     */
    final class Songlist extends ExtendableMessageNano<Songlist> {
        private static volatile Songlist[] _emptyArray;
        public int id;
        public String name;
        public int songCount;

        /**
         * Song-list command: cmd as int32 field 1 (tag 8) with values ADD 1 to REMOVE_SONG 6, and
         * id as uint32 field 2 (tag 16). It also has optional name (field 3, tag 26, bit value 1)
         * and songIds bytes (field 4, tag 34, bit value 2). Media carries it as payload 4.
         */
        public static final class Request extends ExtendableMessageNano<Request> {
            public static final int ADD = 1;
            public static final int ADD_SONG = 5;
            public static final int QUERY_SONG = 4;
            public static final int REMOVE = 2;
            public static final int REMOVE_SONG = 6;
            public static final int RENAME = 3;
            private static volatile Request[] _emptyArray;
            private int bitField0_;
            public int cmd;
            public int id;
            private String name_;
            private byte[] songIds_;

            public static Request parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Request().mergeFrom(input);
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

            public Request clear() {
                this.bitField0_ = 0;
                // cmd defaults to 1 (ADD), not 0, so a cleared request already holds an accepted
                // command and writes it.
                this.cmd = 1;
                this.id = 0;
                this.name_ = "";
                this.songIds_ = WireFormatNano.EMPTY_BYTES;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Only 1 to 6 are accepted. 0 and other values are read and discarded,
                        // leaving cmd at its prior value, which is 1 after clear.
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.cmd = value;
                                break;
                            default:
                                break;
                        }
                    } else if (tag == 16) {
                        this.id = input.readUInt32();
                    } else if (tag == 26) {
                        this.name_ = input.readString();
                        this.bitField0_ |= 1;
                    } else if (tag != 34) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.songIds_ = input.readBytes();
                        this.bitField0_ |= 2;
                    }
                }
            }

            /**
             * cmd and id are always counted; name and songIds only when bit values 1 and 2 are
             * set. Example: cmd 5, id 3, 4 bytes of songIds and no name give 2 + 2 + 6 = 10 bytes.
             */
            protected int computeSerializedSize() {
                int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.cmd)) + CodedOutputByteBufferNano.computeUInt32Size(2, this.id);
                if ((this.bitField0_ & 1) != 0) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.name_);
                }
                return (this.bitField0_ & 2) != 0 ? size + CodedOutputByteBufferNano.computeBytesSize(4, this.songIds_) : size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.cmd);
                output.writeUInt32(2, this.id);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeString(3, this.name_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeBytes(4, this.songIds_);
                }
                super.writeTo(output);
            }

            /**
             * Rejects null first, then stores the name and sets bit value 1 so field 3 is written.
             */
            public Request setName(String str) {
                Objects.requireNonNull(str);
                this.name_ = str;
                this.bitField0_ |= 1;
                return this;
            }

            public boolean hasName() {
                return (this.bitField0_ & 1) != 0;
            }

            /**
             * Returns the default string when no name is set; hasName tells the two cases apart.
             */
            public String getName() {
                return this.name_;
            }

            /**
             * Stores the caller's array without copying and sets bit value 2. Null throws before
             * any change.
             */
            public Request setSongIds(byte[] songIds) {
                Objects.requireNonNull(songIds);
                this.songIds_ = songIds;
                this.bitField0_ |= 2;
                return this;
            }

            public boolean hasSongIds() {
                return (this.bitField0_ & 2) != 0;
            }

            public byte[] getSongIds() {
                return this.songIds_;
            }

            /**
             * -3 clears only bit value 2, leaving the name flag intact.
             */
            public Request clearSongIds() {
                this.songIds_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -3;
                return this;
            }

            /**
             * -2 clears only bit value 1, leaving the songIds flag intact.
             */
            public Request clearName() {
                this.name_ = "";
                this.bitField0_ &= -2;
                return this;
            }
        }

        /**
         * Reply to a song-list command: code as int32 field 1 (tag 8), NO_ERROR 0 through
         * ID_NOT_FOUND 4, and optional songIds bytes in field 2 (tag 18) tracked by bit value 1.
         * Media carries it as payload 5.
         */
        public static final class Response extends ExtendableMessageNano<Response> {
            public static final int CMD_NOT_SUPPORT = 1;
            public static final int EXCEED_LIMIT = 2;
            public static final int ID_EXIST = 3;
            public static final int ID_NOT_FOUND = 4;
            public static final int NO_ERROR = 0;
            private static volatile Response[] _emptyArray;
            private int bitField0_;
            public int code;
            private byte[] songIds_;

            public static Response parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Response().mergeFrom(input);
            }

            public Response() {
                clear();
            }

            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Response clear() {
                this.bitField0_ = 0;
                this.code = 0;
                this.songIds_ = WireFormatNano.EMPTY_BYTES;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Values 0 to 4 become code. Others are read and dropped, and code keeps
                        // its earlier value.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.code = value;
                                break;
                            default:
                                break;
                        }
                    } else if (tag != 18) {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Reading songIds sets the bit, so even a zero-length array read from the
                        // wire is written back.
                        this.songIds_ = input.readBytes();
                        this.bitField0_ |= 1;
                    }
                }
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.code);
                return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeBytesSize(2, this.songIds_) : size;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.code);
                if ((this.bitField0_ & 1) != 0) {
                    output.writeBytes(2, this.songIds_);
                }
                super.writeTo(output);
            }

            /**
             * Keeps the caller's array by reference and marks field 2 present.
             */
            public Response setSongIds(byte[] songIds) {
                Objects.requireNonNull(songIds);
                this.songIds_ = songIds;
                this.bitField0_ |= 1;
                return this;
            }

            public boolean hasSongIds() {
                return (this.bitField0_ & 1) != 0;
            }

            public byte[] getSongIds() {
                return this.songIds_;
            }

            /**
             * -2 clears bit value 1, removing field 2 from the output.
             */
            public Response clearSongIds() {
                this.songIds_ = WireFormatNano.EMPTY_BYTES;
                this.bitField0_ &= -2;
                return this;
            }
        }

        public static Songlist parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Songlist(), data);
        }

        public static Songlist parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Songlist().mergeFrom(input);
        }

        public Songlist() {
            clear();
        }

        public static Songlist[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Songlist[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Songlist clear() {
            this.id = 0;
            this.name = "";
            this.songCount = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 8, 18 and 24 overwrite id, name and songCount; a later duplicate wins.
         */
        public Songlist mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.id = input.readUInt32();
                } else if (tag == 18) {
                    this.name = input.readString();
                } else if (tag != 24) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.songCount = input.readUInt32();
                }
            }
        }

        /**
         * Counts all three fields unconditionally. With id 1, name "Mix" and songCount 200: 2 + 5
         * + 3 = 10 bytes, since 200 needs two varint bytes.
         */
        protected int computeSerializedSize() {
            return ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.id)) + CodedOutputByteBufferNano.computeStringSize(2, this.name)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.songCount);
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.id);
            output.writeString(2, this.name);
            output.writeUInt32(3, this.songCount);
            super.writeTo(output);
        }
    }

    /**
     * Summary of stored songs: supportMediaFormat, songCount and songlistLimit as uint32 fields 1
     * to 3 (tags 8, 16, 24), and a repeated Songlist in field 4 (tag 34). Media carries it as
     * payload 3.
     */
    final class SongSummary extends ExtendableMessageNano<SongSummary> {
        private static volatile SongSummary[] _emptyArray;
        public Songlist[] list;
        public int songCount;
        public int songlistLimit;
        public int supportMediaFormat;

        public static SongSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SongSummary(), data);
        }

        public static SongSummary parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SongSummary().mergeFrom(input);
        }

        public SongSummary() {
            clear();
        }

        public static SongSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SongSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * list becomes the shared empty Songlist array, so a cleared summary writes only the three
         * scalars.
         */
        public SongSummary clear() {
            this.supportMediaFormat = 0;
            this.songCount = 0;
            this.songlistLimit = 0;
            this.list = Songlist.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The three scalars are overwritten on each occurrence. Tag 34 starts a counted run of
         * song lists that is appended to list.
         */
        public SongSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.supportMediaFormat = input.readUInt32();
                } else if (tag == 16) {
                    this.songCount = input.readUInt32();
                } else if (tag == 24) {
                    this.songlistLimit = input.readUInt32();
                } else if (tag != 34) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    int length;
                    // The run is counted on tag 34 because this repeated field is field 4 with
                    // wire type 2, unlike the field-1 lists elsewhere here.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    if (this.list == null) {
                        length = 0;
                    } else {
                        length = this.list.length;
                    }
                    // Example: no lists yet and 2 consecutive tag-34 entries give a 2-slot array.
                    // Slot 0 is read in the loop and slot 1 after it.
                    Songlist[] newList = new Songlist[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.list, 0, newList, 0, length);
                    }
                    while (length < newList.length - 1) {
                        newList[length] = new Songlist();
                        input.readMessage(newList[length]);
                        input.readTag();
                        length++;
                    }
                    newList[length] = new Songlist();
                    input.readMessage(newList[length]);
                    this.list = newList;
                }
            }
        }

        /**
         * The scalars are counted before the repeated list, and field-4 entries are added only for
         * non-null elements.
         */
        protected int computeSerializedSize() {
            int size = ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.supportMediaFormat)) + CodedOutputByteBufferNano.computeUInt32Size(2, this.songCount)) + CodedOutputByteBufferNano.computeUInt32Size(3, this.songlistLimit);
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    Songlist element = this.list[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes the three scalars first, then each song list as its own field-4 entry, then
         * unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.supportMediaFormat);
            output.writeUInt32(2, this.songCount);
            output.writeUInt32(3, this.songlistLimit);
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    Songlist element = this.list[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Player command: command as int32 field 1 (tag 8) with PLAY 0 to ADJUST_VOLUME 5, and an
     * optional volume as uint32 field 2 (tag 16) tracked by bit value 1. Media carries it as
     * payload 2.
     */
    final class PlayerControl extends ExtendableMessageNano<PlayerControl> {
        public static final int ADJUST_VOLUME = 5;
        public static final int NEXT = 4;
        public static final int PAUSE = 1;
        public static final int PLAY = 0;
        public static final int PREV = 3;
        public static final int STOP = 2;
        private static volatile PlayerControl[] _emptyArray;
        private int bitField0_;
        public int command;
        private int volume_;

        public static PlayerControl parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayerControl(), data);
        }

        public static PlayerControl parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayerControl().mergeFrom(input);
        }

        public PlayerControl() {
            clear();
        }

        public static PlayerControl[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayerControl[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlayerControl clear() {
            this.bitField0_ = 0;
            this.command = 0;
            this.volume_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public PlayerControl mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Only 0 to 5 become command; other values are read and dropped.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.command = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag != 16) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.volume_ = input.readUInt32();
                    this.bitField0_ |= 1;
                }
            }
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.command);
            return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(2, this.volume_) : size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.command);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(2, this.volume_);
            }
            super.writeTo(output);
        }

        /**
         * Sets bit value 1 so field 2 is sent, even for volume 0.
         */
        public PlayerControl setVolume(int i) {
            this.volume_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasVolume() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getVolume() {
            return this.volume_;
        }

        /**
         * -2 clears the volume bit, so only the command is written afterwards.
         */
        public PlayerControl clearVolume() {
            this.volume_ = 0;
            this.bitField0_ &= -2;
            return this;
        }
    }

    /**
     * Player status: state as int32 field 1 (tag 8), plus six optional fields, each with its own
     * presence bit. These are volume (2), playerName (3), songTitle (4), songArtist (5),
     * currentPosition (6) and duration (7). Media carries it as payload 1.
     */
    final class PlayerInfo extends ExtendableMessageNano<PlayerInfo> {
        public static final int NONE = 0;
        public static final int NO_PERMISSION = 10;
        public static final int PAUSE = 2;
        public static final int PLAYING = 1;
        public static final int STOP = 3;
        private static volatile PlayerInfo[] _emptyArray;
        /**
         * Bit values: 1 volume, 2 playerName, 4 songTitle, 8 songArtist, 16 currentPosition, 32
         * duration.
         */
        private int bitField0_;
        private int currentPosition_;
        private int duration_;
        private String playerName_;
        private String songArtist_;
        private String songTitle_;
        public int state;
        private int volume_;

        public static PlayerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayerInfo(), data);
        }

        public static PlayerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayerInfo().mergeFrom(input);
        }

        public PlayerInfo() {
            clear();
        }

        public static PlayerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zeroing bitField0_ marks all six optional fields absent; the string fields fall back to
         * strings rather than null.
         */
        public PlayerInfo clear() {
            this.bitField0_ = 0;
            this.state = 0;
            this.volume_ = 0;
            this.playerName_ = "";
            this.songTitle_ = "";
            this.songArtist_ = "";
            this.currentPosition_ = 0;
            this.duration_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags step by 8 per field number. String fields 3 to 5 carry wire type 2 (tags 26, 34,
         * 42), and the varint fields carry wire type 0 (16, 48, 56). Each optional field sets its
         * bit when read.
         */
        public PlayerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // state accepts only 0, 1, 2, 3 and 10. Other values, such as 4, are read and
                    // dropped, and state keeps its earlier value.
                    if (value == 0 || value == 1 || value == 2 || value == 3 || value == 10) {
                        this.state = value;
                    }
                } else if (tag == 16) {
                    this.volume_ = input.readUInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 26) {
                    this.playerName_ = input.readString();
                    this.bitField0_ |= 2;
                } else if (tag == 34) {
                    this.songTitle_ = input.readString();
                    this.bitField0_ |= 4;
                } else if (tag == 42) {
                    this.songArtist_ = input.readString();
                    this.bitField0_ |= 8;
                } else if (tag == 48) {
                    this.currentPosition_ = input.readUInt32();
                    this.bitField0_ |= 16;
                } else if (tag != 56) {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.duration_ = input.readUInt32();
                    this.bitField0_ |= 32;
                }
            }
        }

        /**
         * state always counts; each optional field counts only when its bit is set. Example: state
         * 1 with only songTitle "Hi" set gives 2 + 4 = 6 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.state);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.volume_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.playerName_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.songTitle_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.songArtist_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.currentPosition_);
            }
            return (this.bitField0_ & 32) != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(7, this.duration_) : size;
        }

        /**
         * Writes fields 1 to 7 in order with the same bit tests the size pass used, then unknown
         * fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.state);
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(2, this.volume_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.playerName_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeString(4, this.songTitle_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeString(5, this.songArtist_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(6, this.currentPosition_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(7, this.duration_);
            }
            super.writeTo(output);
        }

        /**
         * Sets bit value 1 so volume is written.
         */
        public PlayerInfo setVolume(int i) {
            this.volume_ = i;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasVolume() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getVolume() {
            return this.volume_;
        }

        /**
         * -2 clears only the volume bit.
         */
        public PlayerInfo clearVolume() {
            this.volume_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Null throws before any change; otherwise bit value 8 marks songArtist present.
         */
        public PlayerInfo setSongArtist(String str) {
            Objects.requireNonNull(str);
            this.songArtist_ = str;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasSongArtist() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getSongArtist() {
            return this.songArtist_;
        }

        /**
         * -9 is every bit except value 8, so only the songArtist flag is cleared.
         */
        public PlayerInfo clearSongArtist() {
            this.songArtist_ = "";
            this.bitField0_ &= -9;
            return this;
        }

        /**
         * Bit value 16 marks currentPosition present, even at 0.
         */
        public PlayerInfo setCurrentPosition(int i) {
            this.currentPosition_ = i;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasCurrentPosition() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getCurrentPosition() {
            return this.currentPosition_;
        }

        /**
         * -17 clears bit value 16 alone.
         */
        public PlayerInfo clearCurrentPosition() {
            this.currentPosition_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        /**
         * Bit value 32 marks duration present.
         */
        public PlayerInfo setDuration(int i) {
            this.duration_ = i;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 32) != 0;
        }

        public int getDuration() {
            return this.duration_;
        }

        /**
         * -33 clears bit value 32 alone.
         */
        public PlayerInfo clearDuration() {
            this.duration_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        /**
         * Bit value 2 marks playerName present; null is rejected first.
         */
        public PlayerInfo setPlayerName(String str) {
            Objects.requireNonNull(str);
            this.playerName_ = str;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasPlayerName() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getPlayerName() {
            return this.playerName_;
        }

        /**
         * -3 clears bit value 2 alone.
         */
        public PlayerInfo clearPlayerName() {
            this.playerName_ = "";
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * Bit value 4 marks songTitle present; null is rejected before any change.
         */
        public PlayerInfo setSongTitle(String str) {
            Objects.requireNonNull(str);
            this.songTitle_ = str;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasSongTitle() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getSongTitle() {
            return this.songTitle_;
        }

        /**
         * -5 clears bit value 4 alone.
         */
        public PlayerInfo clearSongTitle() {
            this.songTitle_ = "";
            this.bitField0_ &= -5;
            return this;
        }
    }

    /**
     * Envelope message: payload_ holds at most one of twenty message types, and payloadCase_ names
     * it by field number, from 1 for PlayerInfo to 20 for MediaSyncRequest. The *_FIELD_NUMBER
     * constants equal those field numbers. The other constants, WEAR_REQUEST 0 to
     * REQUEST_MEDIA_SYNC 23, are a separate numbering and cannot stand in for field numbers:
     * ADD_SONG is 11 while SONG_ADD_REQUEST_FIELD_NUMBER is 8.
     */
    final class Media extends ExtendableMessageNano<Media> {
        public static final int ADD_SONG = 11;
        public static final int ADD_SONGLIST = 4;
        public static final int ADD_SONG_TO_SONGLIST = 8;
        public static final int CONFIRM_MEDIA_FILE = 19;
        public static final int CONTROL_PLAYER = 2;
        public static final int GET_MEDIA_FILE_SUMMARY = 14;
        public static final int GET_RECORD_STATUS = 21;
        public static final int GET_SONG = 10;
        public static final int GET_SONG_SUMMARY = 3;
        public static final int MEDIA_FILE_IDENTIFIERS_FIELD_NUMBER = 16;
        public static final int MEDIA_FILE_IDENTIFIER_FIELD_NUMBER = 15;
        public static final int MEDIA_FILE_LIST_FIELD_NUMBER = 14;
        public static final int MEDIA_FILE_SUMMARY_FIELD_NUMBER = 13;
        public static final int MEDIA_SYNC_REQUEST_FIELD_NUMBER = 20;
        public static final int PLAYER_CONTROL_FIELD_NUMBER = 2;
        public static final int PLAYER_INFO_FIELD_NUMBER = 1;
        public static final int QUERY_SONG_FOR_SONGLIST = 7;
        public static final int RECORD_REQUEST_FIELD_NUMBER = 17;
        public static final int RECORD_RESPONSE_FIELD_NUMBER = 18;
        public static final int RECORD_STATUS_FIELD_NUMBER = 19;
        public static final int REMOVE_SONG = 13;
        public static final int REMOVE_SONGLIST = 5;
        public static final int REMOVE_SONG_FROM_SONGLIST = 9;
        public static final int RENAME_SONGLIST = 6;
        public static final int REPORT_MEDIA_FILE_LIST = 16;
        public static final int REPORT_RECORD_STATUS = 22;
        public static final int REPORT_SONG_RESULT = 12;
        public static final int REQUEST_MEDIA_FILE = 17;
        public static final int REQUEST_MEDIA_FILE_LIST = 18;
        public static final int REQUEST_MEDIA_SYNC = 23;
        public static final int REQUEST_RECORD = 20;
        public static final int SONGLIST_REQUEST_FIELD_NUMBER = 4;
        public static final int SONGLIST_RESPONSE_FIELD_NUMBER = 5;
        public static final int SONG_ADD_REQUEST_FIELD_NUMBER = 8;
        public static final int SONG_ADD_RESPONSE_FIELD_NUMBER = 9;
        public static final int SONG_GET_REQUEST_FIELD_NUMBER = 6;
        public static final int SONG_GET_RESPONSE_FIELD_NUMBER = 7;
        public static final int SONG_REMOVE_REQUEST_FIELD_NUMBER = 11;
        public static final int SONG_REMOVE_RESPONSE_FIELD_NUMBER = 12;
        public static final int SONG_REPORT_RESULT_FIELD_NUMBER = 10;
        public static final int SONG_SUMMARY_FIELD_NUMBER = 3;
        public static final int SYNC_MEDIA_FILE_LIST = 15;
        public static final int SYNC_PLAYER_INFO = 1;
        public static final int WEAR_REQUEST = 0;
        private static volatile Media[] _emptyArray;
        /**
         * Object for the current payload. Its class matches payloadCase_ as long as it changes
         * only through mergeFrom, the setters and clearPayload.
         */
        private Object payload_;
        /**
         * 0 means no payload; 1 to 20 are the field numbers of the held member.
         */
        private int payloadCase_ = 0;

        public static Media parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Media(), data);
        }

        public static Media parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Media().mergeFrom(input);
        }

        public Media() {
            clear();
        }

        public static Media[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Media[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clearPayload drops any held payload, so a cleared Media has an empty body.
         */
        public Media clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each known tag is a payload field number times 8 plus 2, the length-delimited wire type:
         * 10 for field 1 up to 162 for field 20. Every case follows one rule: merge into the held
         * object if it already is that member, otherwise replace it with a fresh one, then record
         * the case.
         */
        public Media mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // Merging keeps earlier PlayerInfo fields that the new bytes do not
                        // repeat. A PlayerInfo arriving after some other payload discards that
                        // payload.
                        if (this.payloadCase_ != 1) {
                            this.payload_ = new PlayerInfo();
                        }
                        input.readMessage((PlayerInfo)this.payload_);
                        this.payloadCase_ = 1;
                        break;
                    case 18:
                        if (this.payloadCase_ != 2) {
                            this.payload_ = new PlayerControl();
                        }
                        input.readMessage((PlayerControl)this.payload_);
                        this.payloadCase_ = 2;
                        break;
                    case 26:
                        if (this.payloadCase_ != 3) {
                            this.payload_ = new SongSummary();
                        }
                        input.readMessage((SongSummary)this.payload_);
                        this.payloadCase_ = 3;
                        break;
                    case 34:
                        if (this.payloadCase_ != 4) {
                            this.payload_ = new Songlist.Request();
                        }
                        input.readMessage((Songlist.Request)this.payload_);
                        this.payloadCase_ = 4;
                        break;
                    case 42:
                        if (this.payloadCase_ != 5) {
                            this.payload_ = new Songlist.Response();
                        }
                        input.readMessage((Songlist.Response)this.payload_);
                        this.payloadCase_ = 5;
                        break;
                    case 50:
                        if (this.payloadCase_ != 6) {
                            this.payload_ = new Song.GetRequest();
                        }
                        input.readMessage((Song.GetRequest)this.payload_);
                        this.payloadCase_ = 6;
                        break;
                    case 58:
                        if (this.payloadCase_ != 7) {
                            this.payload_ = new Song.GetResponse();
                        }
                        input.readMessage((Song.GetResponse)this.payload_);
                        this.payloadCase_ = 7;
                        break;
                    case 66:
                        if (this.payloadCase_ != 8) {
                            this.payload_ = new Song.AddRequest();
                        }
                        input.readMessage((Song.AddRequest)this.payload_);
                        this.payloadCase_ = 8;
                        break;
                    case 74:
                        if (this.payloadCase_ != 9) {
                            this.payload_ = new Song.AddResponse();
                        }
                        input.readMessage((Song.AddResponse)this.payload_);
                        this.payloadCase_ = 9;
                        break;
                    case 82:
                        if (this.payloadCase_ != 10) {
                            this.payload_ = new Song.ReportResult();
                        }
                        input.readMessage((Song.ReportResult)this.payload_);
                        this.payloadCase_ = 10;
                        break;
                    case 90:
                        if (this.payloadCase_ != 11) {
                            this.payload_ = new Song.RemoveRequest();
                        }
                        input.readMessage((Song.RemoveRequest)this.payload_);
                        this.payloadCase_ = 11;
                        break;
                    case 98:
                        if (this.payloadCase_ != 12) {
                            this.payload_ = new Song.RemoveResponse();
                        }
                        input.readMessage((Song.RemoveResponse)this.payload_);
                        this.payloadCase_ = 12;
                        break;
                    case 106:
                        if (this.payloadCase_ != 13) {
                            this.payload_ = new MediaFile.Summary();
                        }
                        input.readMessage((MediaFile.Summary)this.payload_);
                        this.payloadCase_ = 13;
                        break;
                    case 114:
                        if (this.payloadCase_ != 14) {
                            this.payload_ = new MediaFile.List();
                        }
                        input.readMessage((MediaFile.List)this.payload_);
                        this.payloadCase_ = 14;
                        break;
                    case 122:
                        if (this.payloadCase_ != 15) {
                            this.payload_ = new MediaFile.Identifier();
                        }
                        input.readMessage((MediaFile.Identifier)this.payload_);
                        this.payloadCase_ = 15;
                        break;
                    // 130 is field 16 (16 times 8 plus 2). From here on, tags take two varint
                    // bytes, which readTag decodes the same way.
                    case 130:
                        if (this.payloadCase_ != 16) {
                            this.payload_ = new MediaFile.Identifier.List();
                        }
                        input.readMessage((MediaFile.Identifier.List)this.payload_);
                        this.payloadCase_ = 16;
                        break;
                    case 138:
                        if (this.payloadCase_ != 17) {
                            this.payload_ = new RecordRequest();
                        }
                        input.readMessage((RecordRequest)this.payload_);
                        this.payloadCase_ = 17;
                        break;
                    case 146:
                        if (this.payloadCase_ != 18) {
                            this.payload_ = new RecordResponse();
                        }
                        input.readMessage((RecordResponse)this.payload_);
                        this.payloadCase_ = 18;
                        break;
                    case 154:
                        if (this.payloadCase_ != 19) {
                            this.payload_ = new RecordStatus();
                        }
                        input.readMessage((RecordStatus)this.payload_);
                        this.payloadCase_ = 19;
                        break;
                    case 162:
                        if (this.payloadCase_ != 20) {
                            this.payload_ = new MediaSyncRequest();
                        }
                        input.readMessage((MediaSyncRequest)this.payload_);
                        this.payloadCase_ = 20;
                        break;
                    // Any other tag, including a payload field number sent with a varint or other
                    // non-length-delimited wire type, is kept as an unknown field. A false result
                    // ends parsing.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Starts from unknown-field bytes and adds only the member matching payloadCase_. At most
         * one test can be true, so the result includes one nested message or none.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (PlayerInfo)this.payload_);
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (PlayerControl)this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, (SongSummary)this.payload_);
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, (Songlist.Request)this.payload_);
            }
            if (this.payloadCase_ == 5) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, (Songlist.Response)this.payload_);
            }
            if (this.payloadCase_ == 6) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, (Song.GetRequest)this.payload_);
            }
            if (this.payloadCase_ == 7) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, (Song.GetResponse)this.payload_);
            }
            if (this.payloadCase_ == 8) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, (Song.AddRequest)this.payload_);
            }
            if (this.payloadCase_ == 9) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, (Song.AddResponse)this.payload_);
            }
            if (this.payloadCase_ == 10) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, (Song.ReportResult)this.payload_);
            }
            if (this.payloadCase_ == 11) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, (Song.RemoveRequest)this.payload_);
            }
            if (this.payloadCase_ == 12) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, (Song.RemoveResponse)this.payload_);
            }
            if (this.payloadCase_ == 13) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, (MediaFile.Summary)this.payload_);
            }
            if (this.payloadCase_ == 14) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, (MediaFile.List)this.payload_);
            }
            if (this.payloadCase_ == 15) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, (MediaFile.Identifier)this.payload_);
            }
            if (this.payloadCase_ == 16) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, (MediaFile.Identifier.List)this.payload_);
            }
            if (this.payloadCase_ == 17) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, (RecordRequest)this.payload_);
            }
            if (this.payloadCase_ == 18) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, (RecordResponse)this.payload_);
            }
            if (this.payloadCase_ == 19) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, (RecordStatus)this.payload_);
            }
            return this.payloadCase_ == 20 ? size + CodedOutputByteBufferNano.computeMessageSize(20, (MediaSyncRequest)this.payload_) : size;
        }

        /**
         * Writes the held member under its field number, then unknown fields. Nested length
         * prefixes come from cached sizes refreshed by computeSerializedSize, so size the message
         * first, as MessageNano.toByteArray does.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (PlayerInfo)this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (PlayerControl)this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeMessage(3, (SongSummary)this.payload_);
            }
            if (this.payloadCase_ == 4) {
                output.writeMessage(4, (Songlist.Request)this.payload_);
            }
            if (this.payloadCase_ == 5) {
                output.writeMessage(5, (Songlist.Response)this.payload_);
            }
            if (this.payloadCase_ == 6) {
                output.writeMessage(6, (Song.GetRequest)this.payload_);
            }
            if (this.payloadCase_ == 7) {
                output.writeMessage(7, (Song.GetResponse)this.payload_);
            }
            if (this.payloadCase_ == 8) {
                output.writeMessage(8, (Song.AddRequest)this.payload_);
            }
            if (this.payloadCase_ == 9) {
                output.writeMessage(9, (Song.AddResponse)this.payload_);
            }
            if (this.payloadCase_ == 10) {
                output.writeMessage(10, (Song.ReportResult)this.payload_);
            }
            if (this.payloadCase_ == 11) {
                output.writeMessage(11, (Song.RemoveRequest)this.payload_);
            }
            if (this.payloadCase_ == 12) {
                output.writeMessage(12, (Song.RemoveResponse)this.payload_);
            }
            if (this.payloadCase_ == 13) {
                output.writeMessage(13, (MediaFile.Summary)this.payload_);
            }
            if (this.payloadCase_ == 14) {
                output.writeMessage(14, (MediaFile.List)this.payload_);
            }
            if (this.payloadCase_ == 15) {
                output.writeMessage(15, (MediaFile.Identifier)this.payload_);
            }
            if (this.payloadCase_ == 16) {
                output.writeMessage(16, (MediaFile.Identifier.List)this.payload_);
            }
            if (this.payloadCase_ == 17) {
                output.writeMessage(17, (RecordRequest)this.payload_);
            }
            if (this.payloadCase_ == 18) {
                output.writeMessage(18, (RecordResponse)this.payload_);
            }
            if (this.payloadCase_ == 19) {
                output.writeMessage(19, (RecordStatus)this.payload_);
            }
            if (this.payloadCase_ == 20) {
                output.writeMessage(20, (MediaSyncRequest)this.payload_);
            }
            super.writeTo(output);
        }

        /**
         * Null unless payloadCase_ is 1, so a getter never casts a member of another type.
         */
        public PlayerInfo getPlayerInfo() {
            if (this.payloadCase_ == 1) {
                return (PlayerInfo)this.payload_;
            }
            return null;
        }

        /**
         * Null is rejected before any change. Otherwise PlayerInfo becomes the payload, any
         * previous member is dropped, and the argument is held by reference.
         */
        public Media setPlayerInfo(PlayerInfo playerInfo) {
            Objects.requireNonNull(playerInfo);
            this.payloadCase_ = 1;
            this.payload_ = playerInfo;
            return this;
        }

        public boolean hasPlayerInfo() {
            return this.payloadCase_ == 1;
        }

        /**
         * Returns null for every case except 2.
         */
        public PlayerControl getPlayerControl() {
            if (this.payloadCase_ == 2) {
                return (PlayerControl)this.payload_;
            }
            return null;
        }

        public Media setPlayerControl(PlayerControl playerControl) {
            Objects.requireNonNull(playerControl);
            this.payloadCase_ = 2;
            this.payload_ = playerControl;
            return this;
        }

        public boolean hasPlayerControl() {
            return this.payloadCase_ == 2;
        }

        public SongSummary getSongSummary() {
            if (this.payloadCase_ == 3) {
                return (SongSummary)this.payload_;
            }
            return null;
        }

        public Media setSongSummary(SongSummary songSummary) {
            Objects.requireNonNull(songSummary);
            this.payloadCase_ = 3;
            this.payload_ = songSummary;
            return this;
        }

        public boolean hasSongSummary() {
            return this.payloadCase_ == 3;
        }

        /**
         * Returns the song-list request only when case 4 is current.
         */
        public Songlist.Request getSonglistRequest() {
            if (this.payloadCase_ == 4) {
                return (Songlist.Request)this.payload_;
            }
            return null;
        }

        /**
         * Makes case 4 current, replacing whatever payload was held.
         */
        public Media setSonglistRequest(Songlist.Request request) {
            Objects.requireNonNull(request);
            this.payloadCase_ = 4;
            this.payload_ = request;
            return this;
        }

        public boolean hasSonglistRequest() {
            return this.payloadCase_ == 4;
        }

        public Songlist.Response getSonglistResponse() {
            if (this.payloadCase_ == 5) {
                return (Songlist.Response)this.payload_;
            }
            return null;
        }

        public Media setSonglistResponse(Songlist.Response response) {
            Objects.requireNonNull(response);
            this.payloadCase_ = 5;
            this.payload_ = response;
            return this;
        }

        public boolean hasSonglistResponse() {
            return this.payloadCase_ == 5;
        }

        /**
         * The accessors for cases 8 and 9 come before those for 6 and 7, but each still tests its
         * own field number.
         */
        public Song.AddRequest getSongAddRequest() {
            if (this.payloadCase_ == 8) {
                return (Song.AddRequest)this.payload_;
            }
            return null;
        }

        /**
         * Field 8 becomes the case, and the request object is kept as passed.
         */
        public Media setSongAddRequest(Song.AddRequest addRequest) {
            Objects.requireNonNull(addRequest);
            this.payloadCase_ = 8;
            this.payload_ = addRequest;
            return this;
        }

        public boolean hasSongAddRequest() {
            return this.payloadCase_ == 8;
        }

        public Song.AddResponse getSongAddResponse() {
            if (this.payloadCase_ == 9) {
                return (Song.AddResponse)this.payload_;
            }
            return null;
        }

        public Media setSongAddResponse(Song.AddResponse addResponse) {
            Objects.requireNonNull(addResponse);
            this.payloadCase_ = 9;
            this.payload_ = addResponse;
            return this;
        }

        public boolean hasSongAddResponse() {
            return this.payloadCase_ == 9;
        }

        /**
         * Case 6 is the song get request; null when another member is held.
         */
        public Song.GetRequest getSongGetRequest() {
            if (this.payloadCase_ == 6) {
                return (Song.GetRequest)this.payload_;
            }
            return null;
        }

        public Media setSongGetRequest(Song.GetRequest getRequest) {
            Objects.requireNonNull(getRequest);
            this.payloadCase_ = 6;
            this.payload_ = getRequest;
            return this;
        }

        public boolean hasSongGetRequest() {
            return this.payloadCase_ == 6;
        }

        public Song.GetResponse getSongGetResponse() {
            if (this.payloadCase_ == 7) {
                return (Song.GetResponse)this.payload_;
            }
            return null;
        }

        public Media setSongGetResponse(Song.GetResponse getResponse) {
            Objects.requireNonNull(getResponse);
            this.payloadCase_ = 7;
            this.payload_ = getResponse;
            return this;
        }

        public boolean hasSongGetResponse() {
            return this.payloadCase_ == 7;
        }

        /**
         * Case 10 holds a Song.ReportResult.
         */
        public Song.ReportResult getSongReportResult() {
            if (this.payloadCase_ == 10) {
                return (Song.ReportResult)this.payload_;
            }
            return null;
        }

        public Media setSongReportResult(Song.ReportResult reportResult) {
            Objects.requireNonNull(reportResult);
            this.payloadCase_ = 10;
            this.payload_ = reportResult;
            return this;
        }

        public boolean hasSongReportResult() {
            return this.payloadCase_ == 10;
        }

        public Song.RemoveRequest getSongRemoveRequest() {
            if (this.payloadCase_ == 11) {
                return (Song.RemoveRequest)this.payload_;
            }
            return null;
        }

        public Media setSongRemoveRequest(Song.RemoveRequest removeRequest) {
            Objects.requireNonNull(removeRequest);
            this.payloadCase_ = 11;
            this.payload_ = removeRequest;
            return this;
        }

        public boolean hasSongRemoveRequest() {
            return this.payloadCase_ == 11;
        }

        public Song.RemoveResponse getSongRemoveResponse() {
            if (this.payloadCase_ == 12) {
                return (Song.RemoveResponse)this.payload_;
            }
            return null;
        }

        public Media setSongRemoveResponse(Song.RemoveResponse removeResponse) {
            Objects.requireNonNull(removeResponse);
            this.payloadCase_ = 12;
            this.payload_ = removeResponse;
            return this;
        }

        public boolean hasSongRemoveResponse() {
            return this.payloadCase_ == 12;
        }

        /**
         * Case 13 holds the per-type file counts.
         */
        public MediaFile.Summary getMediaFileSummary() {
            if (this.payloadCase_ == 13) {
                return (MediaFile.Summary)this.payload_;
            }
            return null;
        }

        public Media setMediaFileSummary(MediaFile.Summary summary) {
            Objects.requireNonNull(summary);
            this.payloadCase_ = 13;
            this.payload_ = summary;
            return this;
        }

        public boolean hasMediaFileSummary() {
            return this.payloadCase_ == 13;
        }

        /**
         * Case 14 is a MediaFile.List of full file records, distinct from case 16, which lists
         * identifiers only.
         */
        public MediaFile.List getMediaFileList() {
            if (this.payloadCase_ == 14) {
                return (MediaFile.List)this.payload_;
            }
            return null;
        }

        public Media setMediaFileList(MediaFile.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 14;
            this.payload_ = list;
            return this;
        }

        public boolean hasMediaFileList() {
            return this.payloadCase_ == 14;
        }

        public MediaFile.Identifier getMediaFileIdentifier() {
            if (this.payloadCase_ == 15) {
                return (MediaFile.Identifier)this.payload_;
            }
            return null;
        }

        public Media setMediaFileIdentifier(MediaFile.Identifier identifier) {
            Objects.requireNonNull(identifier);
            this.payloadCase_ = 15;
            this.payload_ = identifier;
            return this;
        }

        public boolean hasMediaFileIdentifier() {
            return this.payloadCase_ == 15;
        }

        /**
         * Case 16 holds a MediaFile.Identifier.List, while case 15 holds a single Identifier.
         */
        public MediaFile.Identifier.List getMediaFileIdentifiers() {
            if (this.payloadCase_ == 16) {
                return (MediaFile.Identifier.List)this.payload_;
            }
            return null;
        }

        public Media setMediaFileIdentifiers(MediaFile.Identifier.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 16;
            this.payload_ = list;
            return this;
        }

        public boolean hasMediaFileIdentifiers() {
            return this.payloadCase_ == 16;
        }

        /**
         * Case 17 is the recording request; RecordResponse uses 18 and RecordStatus 19.
         */
        public RecordRequest getRecordRequest() {
            if (this.payloadCase_ == 17) {
                return (RecordRequest)this.payload_;
            }
            return null;
        }

        public Media setRecordRequest(RecordRequest request) {
            Objects.requireNonNull(request);
            this.payloadCase_ = 17;
            this.payload_ = request;
            return this;
        }

        public boolean hasRecordRequest() {
            return this.payloadCase_ == 17;
        }

        public RecordResponse getRecordResponse() {
            if (this.payloadCase_ == 18) {
                return (RecordResponse)this.payload_;
            }
            return null;
        }

        public Media setRecordResponse(RecordResponse recordResponse) {
            Objects.requireNonNull(recordResponse);
            this.payloadCase_ = 18;
            this.payload_ = recordResponse;
            return this;
        }

        public boolean hasRecordResponse() {
            return this.payloadCase_ == 18;
        }

        public RecordStatus getRecordStatus() {
            if (this.payloadCase_ == 19) {
                return (RecordStatus)this.payload_;
            }
            return null;
        }

        public Media setRecordStatus(RecordStatus recordStatus) {
            Objects.requireNonNull(recordStatus);
            this.payloadCase_ = 19;
            this.payload_ = recordStatus;
            return this;
        }

        public boolean hasRecordStatus() {
            return this.payloadCase_ == 19;
        }

        /**
         * Case 20, the highest payload field, read from tag 162.
         */
        public MediaSyncRequest getMediaSyncRequest() {
            if (this.payloadCase_ == 20) {
                return (MediaSyncRequest)this.payload_;
            }
            return null;
        }

        public Media setMediaSyncRequest(MediaSyncRequest mediaSyncRequest) {
            Objects.requireNonNull(mediaSyncRequest);
            this.payloadCase_ = 20;
            this.payload_ = mediaSyncRequest;
            return this;
        }

        public boolean hasMediaSyncRequest() {
            return this.payloadCase_ == 20;
        }

        /**
         * Resets to no payload, and this message drops its reference to the former member.
         */
        public Media clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        /**
         * Returns 0 when empty, otherwise 1 to 20. Pair it with the matching getter, whose cast
         * then succeeds.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }
    }
}

/*
 * Defines protobuf nano messages for stock data. Stock is an envelope holding at most one payload:
 * a StockInfo, a StockInfo.List, a symbol string or a StockSymbol.List. StockInfo is a quote
 * record and StockSymbol is a symbol entry. Every message follows one cycle: the constructor calls
 * clear to set defaults, and mergeFrom reads tags until tag 0 or a rejected unknown field.
 * computeSerializedSize and writeTo walk the same fields in the same order, so the computed length
 * matches the bytes written. Unknown tags are kept by storeUnknownField and written back by
 * super.writeTo after the known fields. The two List classes carry a repeated field 1 and append
 * each parsed run to the array they already hold.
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
 * Groups the message classes as nested types of one interface, so callers name them as
 * StockProtos.Stock, StockProtos.StockInfo and so on.
 */
public interface StockProtos {
    /**
     * Keeps its single payload in payload_ and records which kind it is in payloadCase_: 0 means
     * none, 1 a StockInfo, 2 a StockInfo.List, 3 a symbol String and 4 a StockSymbol.List. The
     * casts in the getters, computeSerializedSize and writeTo rely on payload_ matching
     * payloadCase_, and each setter and mergeFrom branch assigns the two together.
     */
    public static final class Stock extends ExtendableMessageNano<Stock> {
        public static final int DELETE_STOCK = 2;
        public static final int GET_STOCK_LIST = 4;
        public static final int SET_STOCK_LIST = 3;
        /**
         * Each field number matches a wire tag that mergeFrom switches on. A tag is the field
         * number times 8 plus wire type 2 for length-delimited data, so field 1 is tag 10, 2 is
         * 18, 3 is 26 and 4 is 34. Each number also equals the payloadCase_ value for that
         * payload.
         */
        public static final int STOCK_INFO_FIELD_NUMBER = 1;
        public static final int STOCK_INFO_LIST_FIELD_NUMBER = 2;
        public static final int STOCK_SYMBOL_LIST_FIELD_NUMBER = 4;
        public static final int SYMBOL_FIELD_NUMBER = 3;
        public static final int SYNC_STOCK_INFO = 0;
        public static final int SYNC_STOCK_INFO_LIST = 1;
        public static final int WEAR_REQUEST = 5;
        /**
         * Holds the shared zero-length array, created on the first call to emptyArray. It is
         * volatile so that a thread seeing it non-null also sees the finished array.
         */
        private static volatile Stock[] _emptyArray;
        private Object payload_;
        /**
         * Starts at 0 and goes back to 0 in clearPayload, so a fresh Stock reports no payload.
         */
        private int payloadCase_ = 0;

        public Stock() {
            clear();
        }

        /**
         * Returns one shared empty array for callers that need a Stock[] with no elements. The
         * outer null check skips the lock after the first call, and the inner check stops two
         * racing threads from each creating an array.
         */
        public static Stock[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Stock[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses a complete byte array into a new Stock. MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException when the bytes are malformed.
         */
        public static Stock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (Stock) MessageNano.mergeFrom(new Stock(), data);
        }

        public static Stock parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Stock().mergeFrom(input);
        }

        /**
         * Each pass reads one tag and updates the payload. If a message tag repeats with the case
         * already held, the data merges into that message, so two field-1 entries combine into one
         * StockInfo. A tag for a different case replaces payload_ with a new message and drops the
         * earlier choice.
         */
        public Stock mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 marks the end of the input, or the end of the length limit set by an
                // enclosing message.
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                // Unknown tags are stored in unknownFieldData so they are written
                                // back out. A false result ends parsing and returns what has been
                                // read so far.
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else if (this.payloadCase_ != 4) {
                                this.payload_ = new StockSymbol.List();
                                input.readMessage((MessageNano) this.payload_);
                                this.payloadCase_ = 4;
                            } else {
                                input.readMessage((MessageNano) this.payload_);
                            }
                        } else {
                            // A string can't be merged, so the latest field-3 value always
                            // replaces any earlier payload, whatever its case.
                            this.payload_ = input.readString();
                            this.payloadCase_ = 3;
                        }
                    } else if (this.payloadCase_ != 2) {
                        this.payload_ = new StockInfo.List();
                        input.readMessage((MessageNano) this.payload_);
                        this.payloadCase_ = 2;
                    } else {
                        input.readMessage((MessageNano) this.payload_);
                    }
                } else if (this.payloadCase_ != 1) {
                    this.payload_ = new StockInfo();
                    input.readMessage((MessageNano) this.payload_);
                    this.payloadCase_ = 1;
                } else {
                    input.readMessage((MessageNano) this.payload_);
                }
            }
        }

        /**
         * Resets the payload and drops stored unknown fields. Setting cachedSize to -1 makes the
         * next size query recompute rather than reuse a stale length.
         */
        public Stock clear() {
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Resets both fields together, so payload_ never outlives the case that describes it.
         */
        public Stock clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        public boolean hasStockInfo() {
            return this.payloadCase_ == 1;
        }

        public StockInfo getStockInfo() {
            return this.payloadCase_ == 1 ? (StockInfo) this.payload_ : null;
        }

        /**
         * A null value reaches throw null, which raises NullPointerException and leaves the
         * current payload as it was. A non-null value replaces any payload, whatever its case.
         */
        public Stock setStockInfo(StockInfo value) {
            if (value != null) {
                this.payloadCase_ = 1;
                this.payload_ = value;
                return this;
            }
            throw null;
        }

        public boolean hasStockInfoList() {
            return this.payloadCase_ == 2;
        }

        public StockInfo.List getStockInfoList() {
            return this.payloadCase_ == 2 ? (StockInfo.List) this.payload_ : null;
        }

        public Stock setStockInfoList(StockInfo.List value) {
            if (value != null) {
                this.payloadCase_ = 2;
                this.payload_ = value;
                return this;
            }
            throw null;
        }

        public boolean hasSymbol() {
            return this.payloadCase_ == 3;
        }

        /**
         * Returns "" rather than null when another case is active, so callers get a String without
         * first checking hasSymbol.
         */
        public String getSymbol() {
            if (this.payloadCase_ == 3) {
                return (String) this.payload_;
            }
            return "";
        }

        /**
         * Switches the payload to case 3 and stores the value as given.
         */
        public Stock setSymbol(String value) {
            this.payloadCase_ = 3;
            this.payload_ = value;
            return this;
        }

        public boolean hasStockSymbolList() {
            return this.payloadCase_ == 4;
        }

        public StockSymbol.List getStockSymbolList() {
            return this.payloadCase_ == 4 ? (StockSymbol.List) this.payload_ : null;
        }

        public Stock setStockSymbolList(StockSymbol.List value) {
            if (value != null) {
                this.payloadCase_ = 4;
                this.payload_ = value;
                return this;
            }
            throw null;
        }

        /**
         * Adds the payload's encoded length to whatever super counts for unknown fields. Only one
         * branch can apply, since payloadCase_ holds a single value, so returning early for case 4
         * gives the same total. For example, symbol "ABC" as case 3 adds 1 tag byte, 1 length byte
         * and 3 bytes, which is 5.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeStringSize(3, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                return size + CodedOutputByteBufferNano.computeMessageSize(4, (MessageNano) this.payload_);
            }
            return size;
        }

        /**
         * Writes the active payload under the field number that matches its case, then
         * super.writeTo appends the stored unknown fields. The bytes written must total what
         * computeSerializedSize reports, because the output buffer is sized from that value.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payloadCase_ == 1) {
                output.writeMessage(1, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.writeMessage(2, (MessageNano) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeString(3, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                output.writeMessage(4, (MessageNano) this.payload_);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds one symbol entry with a widget flag and an order value. All three fields are written
     * every time, even at their default values.
     */
    public static final class StockSymbol extends ExtendableMessageNano<StockSymbol> {
        private static volatile StockSymbol[] _emptyArray;
        public boolean isWidget;
        public int order;
        public String symbol;

        public StockSymbol() {
            clear();
        }

        public static StockSymbol[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StockSymbol[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StockSymbol parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (StockSymbol) MessageNano.mergeFrom(new StockSymbol(), data);
        }

        public static StockSymbol parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StockSymbol().mergeFrom(input);
        }

        /**
         * Tag 10 is field 1, a length-delimited string. Tag 16 is field 2, a varint bool, and tag
         * 24 is field 3, a varint. A repeated tag simply overwrites the earlier value.
         */
        public StockSymbol mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // readUInt32 stores the varint in a Java int, so values of 2^31 or
                            // more appear negative.
                            this.order = input.readUInt32();
                        }
                    } else {
                        this.isWidget = input.readBool();
                    }
                } else {
                    this.symbol = input.readString();
                }
            }
        }

        /**
         * Defaults are "", false and 0. cachedSize is set to -1 so the size is recomputed.
         */
        public StockSymbol clear() {
            this.symbol = "";
            this.isWidget = false;
            this.order = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds tag and value sizes for all three fields. For example, symbol "ABC", isWidget true
         * and order 5 give 5 + 2 + 2 = 9 bytes. An order of 300 needs a two-byte varint and makes
         * the total 10.
         */
        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.symbol) + CodedOutputByteBufferNano.computeBoolSize(2, this.isWidget) + CodedOutputByteBufferNano.computeUInt32Size(3, this.order);
        }

        /**
         * The order and set of fields written here must match what computeSerializedSize counts.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.symbol);
            output.writeBool(2, this.isWidget);
            output.writeUInt32(3, this.order);
            super.writeTo(output);
        }

        /**
         * Wraps a repeated field 1 of StockSymbol messages in an array. Each parsed run of entries
         * replaces the array with a larger one rather than growing it in place.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public StockSymbol[] list;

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
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

            /**
             * Any tag other than 10 goes to storeUnknownField.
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
                        // Read all consecutive repeated entries in one pass.
                        int last = 0;
                        // Counts how many field-1 entries follow back to back, including the one
                        // whose tag was just read. The input position is left where it was, so the
                        // entries can then be read in order.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        StockSymbol[] existing = this.list;
                        int oldLength = existing == null ? 0 : existing.length;
                        // Appends to the existing array. For example, with 2 elements already held
                        // and a run of 3, the new array has 5 slots and entries are read into
                        // indexes 2, 3 and 4.
                        StockSymbol[] newArray = new StockSymbol[(arrayLength + oldLength)];
                        if (oldLength != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, oldLength);
                        }
                        int index = oldLength;
                        // Each entry except the last is followed by reading the next tag, which
                        // the count says is another tag 10. The last entry is read without taking
                        // the following tag, so the outer loop's readTag still sees it.
                        while (true) {
                            last = newArray.length - 1;
                            if (index >= last) {
                                break;
                            }
                            newArray[index] = new StockSymbol();
                            input.readMessage(newArray[index]);
                            // The tag value itself is discarded; the earlier count already showed
                            // it is the next field-1 entry.
                            input.readTag();
                            index++;
                        }
                        // Reads the final entry of the run. With a run of 1 the loop body never
                        // runs, and this reads the only entry into index oldLength.
                        newArray[last] = new StockSymbol();
                        input.readMessage(newArray[last]);
                        this.list = newArray;
                    }
                }
            }

            /**
             * Starts from the shared empty StockSymbol array rather than null, so the size and
             * write loops see length 0.
             */
            public List clear() {
                this.list = StockSymbol.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Each non-null element costs one tag byte, a varint length and its own serialized
             * size. Null slots are skipped here and in writeTo, so the two agree.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                StockSymbol[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        StockSymbol[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        StockSymbol element = current[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                        i++;
                    }
                }
                return size;
            }

            /**
             * Writes each non-null element as field 1 in array order, then the unknown fields.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                StockSymbol[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        StockSymbol[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        StockSymbol element = current[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }
        }
    }

    /**
     * Holds one quote. market_ and name_ are optional and are written only when their presence bit
     * in bitField0_ is set. The symbol and every numeric field are written each time, even when
     * they are zero.
     */
    public static final class StockInfo extends ExtendableMessageNano<StockInfo> {
        private static volatile StockInfo[] _emptyArray;
        /**
         * The bit with value 1 tracks market_ and the bit with value 2 tracks name_. Parsing and
         * the setters set these bits; clear and the per-field clear methods reset them.
         */
        private int bitField0_;
        public int delayMintue;
        public int halted;
        public float latestPrice;
        private String market_;
        private String name_;
        public float preClose;
        public String symbol;
        public int timestamp;

        public StockInfo() {
            clear();
        }

        public static StockInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (StockInfo) MessageNano.mergeFrom(new StockInfo(), data);
        }

        public static StockInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StockInfo().mergeFrom(input);
        }

        /**
         * Tags 10, 18 and 26 are strings for fields 1 to 3. Tags 37 and 45 are fields 4 and 5 with
         * wire type 5, a fixed 4-byte float. Tags 48, 56 and 64 are varint fields 6 to 8.
         */
        public StockInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 37) {
                                if (tag != 45) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (tag != 64) {
                                                if (!storeUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.delayMintue = input.readUInt32();
                                            }
                                        } else {
                                            this.timestamp = input.readUInt32();
                                        }
                                    } else {
                                        this.halted = input.readUInt32();
                                    }
                                } else {
                                    this.preClose = input.readFloat();
                                }
                            } else {
                                this.latestPrice = input.readFloat();
                            }
                        } else {
                            this.name_ = input.readString();
                            // Marks name as present even when the received string is empty, so an
                            // explicitly sent "" is written back out.
                            this.bitField0_ |= 2;
                        }
                    } else {
                        this.market_ = input.readString();
                        // Sets the market presence bit for the same reason, so a received market
                        // is kept on re-serialization whatever its value.
                        this.bitField0_ |= 1;
                    }
                } else {
                    this.symbol = input.readString();
                }
            }
        }

        /**
         * Resets every field and both presence bits, so hasMarket and hasName read false until a
         * value is set or parsed.
         */
        public StockInfo clear() {
            this.bitField0_ = 0;
            this.symbol = "";
            this.market_ = "";
            this.name_ = "";
            this.latestPrice = 0.0f;
            this.preClose = 0.0f;
            this.halted = 0;
            this.timestamp = 0;
            this.delayMintue = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns "" when unset, because clear stores "" rather than null. Use hasMarket to tell
         * an unset market from an empty one.
         */
        public String getMarket() {
            return this.market_;
        }

        public StockInfo setMarket(String value) {
            if (value != null) {
                this.market_ = value;
                this.bitField0_ |= 1;
                return this;
            }
            // A null value raises NullPointerException here, and both the string and the presence
            // bit stay unchanged.
            throw null;
        }

        public boolean hasMarket() {
            return (this.bitField0_ & 1) != 0;
        }

        public StockInfo clearMarket() {
            this.market_ = "";
            // -2 has every bit set except the one with value 1, so this clears only the market
            // bit.
            this.bitField0_ &= -2;
            return this;
        }

        public String getName() {
            return this.name_;
        }

        public StockInfo setName(String value) {
            if (value != null) {
                this.name_ = value;
                this.bitField0_ |= 2;
                return this;
            }
            throw null;
        }

        public boolean hasName() {
            return (this.bitField0_ & 2) != 0;
        }

        public StockInfo clearName() {
            this.name_ = "";
            // -3 has every bit set except the one with value 2, so this clears only the name bit.
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * Example: symbol "ABC", no market or name, and both floats and all three ints at 0. The
         * symbol takes 5 bytes, each float 5 (1 tag byte plus 4 fixed bytes) and each int 2, for 5
         * + 10 + 6 = 21 bytes. Setting market "NY" adds 4 more.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.symbol);
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.market_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name_);
            }
            return size + CodedOutputByteBufferNano.computeFloatSize(4, this.latestPrice) + CodedOutputByteBufferNano.computeFloatSize(5, this.preClose) + CodedOutputByteBufferNano.computeUInt32Size(6, this.halted) + CodedOutputByteBufferNano.computeUInt32Size(7, this.timestamp) + CodedOutputByteBufferNano.computeUInt32Size(8, this.delayMintue);
        }

        /**
         * Writes fields in number order. The presence checks here must match those in
         * computeSerializedSize, or the written length differs from the computed one.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.symbol);
            if ((this.bitField0_ & 1) != 0) {
                output.writeString(2, this.market_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeString(3, this.name_);
            }
            output.writeFloat(4, this.latestPrice);
            output.writeFloat(5, this.preClose);
            output.writeUInt32(6, this.halted);
            output.writeUInt32(7, this.timestamp);
            output.writeUInt32(8, this.delayMintue);
            super.writeTo(output);
        }

        /**
         * Same layout and parsing as StockSymbol.List, but holding StockInfo entries under field
         * 1.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;
            public StockInfo[] list;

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
                return (List) MessageNano.mergeFrom(new List(), data);
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new List().mergeFrom(input);
            }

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
                        // Read all consecutive repeated entries in one pass.
                        int last = 0;
                        // The run length includes the entry whose tag was just read, so it is
                        // always at least 1 here.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        StockInfo[] existing = this.list;
                        int oldLength = existing == null ? 0 : existing.length;
                        // Old elements keep their positions and new entries follow them. Several
                        // separate runs of field 1 therefore accumulate in arrival order.
                        StockInfo[] newArray = new StockInfo[(arrayLength + oldLength)];
                        if (oldLength != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, oldLength);
                        }
                        int index = oldLength;
                        // Stops one short of the end, so the final entry is read without taking
                        // the tag after it.
                        while (true) {
                            last = newArray.length - 1;
                            if (index >= last) {
                                break;
                            }
                            newArray[index] = new StockInfo();
                            input.readMessage(newArray[index]);
                            input.readTag();
                            index++;
                        }
                        newArray[last] = new StockInfo();
                        input.readMessage(newArray[last]);
                        this.list = newArray;
                    }
                }
            }

            public List clear() {
                // The shared empty StockInfo array stands for an empty list, so no null check is
                // needed after clear.
                this.list = StockInfo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Adds one tag byte, a length varint and the element's own size for each non-null
             * StockInfo. An empty list adds nothing beyond the unknown fields.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                StockInfo[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        StockInfo[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        StockInfo element = current[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                        i++;
                    }
                }
                return size;
            }

            /**
             * Emits the same non-null elements that computeSerializedSize counted, in array order,
             * then the unknown fields.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                StockInfo[] elements = this.list;
                if (elements != null && elements.length > 0) {
                    int i = 0;
                    while (true) {
                        StockInfo[] current = this.list;
                        if (i >= current.length) {
                            break;
                        }
                        StockInfo element = current[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                        i++;
                    }
                }
                super.writeTo(output);
            }
        }
    }
}

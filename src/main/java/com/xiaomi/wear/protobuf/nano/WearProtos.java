/*
 * Holds one Wear protocol envelope as a protocol-buffer nano message: an int type, an unsigned id,
 * an error code and slots for nested sub-messages (account, system, media, third-party app,
 * factory, aivs, interconnection, mass). parseFrom builds a cleared packet and fills it through
 * mergeFrom, which reads tag by tag. writeTo and computeSerializedSize walk the same fields under
 * the same zero or null tests, so the computed size matches the bytes written. Fields the parser
 * does not know are kept by the base class and written back after the known ones.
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

/** Wear protocol messages (WearProtos), in the form of the other nano message classes of this package. */
public interface WearProtos {

    public static final class WearPacket extends ExtendableMessageNano<WearPacket> {
        /**
         * Plain int constants; nothing in this class checks type against them, so setType and
         * mergeFrom accept any int.
         */
        public static final int ACCOUNT = 1;
        public static final int SYSTEM = 2;
        public static final int FACTORY = 13;
        public static final int AIVS = 14;
        public static final int MEDIA = 18;
        public static final int INTERCONNECTION = 23;
        /**
         * Created lazily by emptyArray; volatile so the double-checked lock below publishes the
         * array safely to other threads.
         */
        private static volatile WearPacket[] _emptyArray;
        /**
         * Field 1, encoded as int32, so a negative value takes a ten-byte varint on the wire.
         */
        public int type;
        /**
         * Field 2, encoded as uint32: Java keeps the 32 bits as a signed int, so values above 2^31
         * - 1 read back negative.
         */
        public int id;
        public AccountProtos.Account account;
        public SystemProtos.System system;
        public MediaProtos.Media media;
        public ThirdpartyAppProtos.ThirdpartyApp thirdpartyApp;
        public FactoryProtos.Factory factory;
        public AivsProtos.Aivs aivs;
        public InterconnectionProtos.Interconnection interconnection;
        public MassProtos.Mass mass;
        /**
         * Field 100, which gives the two-byte wire tag 800 read in mergeFrom.
         */
        public int errorCode;

        public WearPacket() {
            // Starts from the cleared state so every field has its default and the cached size is
            // marked as not yet computed.
            clear();
        }

        /**
         * Returns one shared zero-length array; the second null check inside the lock stops two
         * threads from each building one.
         */
        public static WearPacket[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WearPacket[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static WearPacket parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WearPacket(), data);
        }

        public static WearPacket parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WearPacket().mergeFrom(input);
        }

        /**
         * Resets every field to its default and drops stored unknown fields; cachedSize -1 tells
         * the base class to recompute the size on next use. Returns this so calls can be chained.
         */
        public WearPacket clear() {
            this.type = 0;
            this.id = 0;
            this.account = null;
            this.system = null;
            this.media = null;
            this.thirdpartyApp = null;
            this.factory = null;
            this.aivs = null;
            this.interconnection = null;
            this.mass = null;
            this.errorCode = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public int getType() {
            return this.type;
        }

        public WearPacket setType(int value) {
            this.type = value;
            return this;
        }

        /**
         * Presence is judged by value: after setType(0) this returns false and writeTo leaves
         * field 1 out, so a zero type cannot be told apart from an unset one.
         */
        public boolean hasType() {
            return this.type != 0;
        }

        public int getId() {
            return this.id;
        }

        public WearPacket setId(int value) {
            this.id = value;
            return this;
        }

        public boolean hasId() {
            return this.id != 0;
        }

        public AccountProtos.Account getAccount() {
            return this.account;
        }

        public WearPacket setAccount(AccountProtos.Account value) {
            this.account = value;
            return this;
        }

        /**
         * Presence of a nested message is a null test; setAccount(null) removes field 3 from the
         * output.
         */
        public boolean hasAccount() {
            return this.account != null;
        }

        public SystemProtos.System getSystem() {
            return this.system;
        }

        public WearPacket setSystem(SystemProtos.System value) {
            this.system = value;
            return this;
        }

        public boolean hasSystem() {
            return this.system != null;
        }

        public MediaProtos.Media getMedia() {
            return this.media;
        }

        public WearPacket setMedia(MediaProtos.Media value) {
            this.media = value;
            return this;
        }

        public boolean hasMedia() {
            return this.media != null;
        }

        public ThirdpartyAppProtos.ThirdpartyApp getThirdpartyApp() {
            return this.thirdpartyApp;
        }

        public WearPacket setThirdpartyApp(ThirdpartyAppProtos.ThirdpartyApp value) {
            this.thirdpartyApp = value;
            return this;
        }

        public boolean hasThirdpartyApp() {
            return this.thirdpartyApp != null;
        }

        public FactoryProtos.Factory getFactory() {
            return this.factory;
        }

        public WearPacket setFactory(FactoryProtos.Factory value) {
            this.factory = value;
            return this;
        }

        public boolean hasFactory() {
            return this.factory != null;
        }

        public AivsProtos.Aivs getAivs() {
            return this.aivs;
        }

        public WearPacket setAivs(AivsProtos.Aivs value) {
            this.aivs = value;
            return this;
        }

        public boolean hasAivs() {
            return this.aivs != null;
        }

        public InterconnectionProtos.Interconnection getInterconnection() {
            return this.interconnection;
        }

        public WearPacket setInterconnection(InterconnectionProtos.Interconnection value) {
            this.interconnection = value;
            return this;
        }

        public boolean hasInterconnection() {
            return this.interconnection != null;
        }

        public MassProtos.Mass getMass() {
            return this.mass;
        }

        public WearPacket setMass(MassProtos.Mass value) {
            this.mass = value;
            return this;
        }

        public boolean hasMass() {
            return this.mass != null;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public WearPacket setErrorCode(int value) {
            this.errorCode = value;
            return this;
        }

        /**
         * As with type and id, an error code of 0 counts as absent and is not written.
         */
        public boolean hasErrorCode() {
            return this.errorCode != 0;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes known fields in ascending field number, skipping any that are 0 or null;
            // super.writeTo then appends the preserved unknown fields after them.
            if (this.type != 0) output.writeInt32(1, this.type);
            if (this.id != 0) output.writeUInt32(2, this.id);
            if (this.account != null) output.writeMessage(3, this.account);
            if (this.system != null) output.writeMessage(4, this.system);
            if (this.media != null) output.writeMessage(5, this.media);
            if (this.thirdpartyApp != null) output.writeMessage(6, this.thirdpartyApp);
            if (this.factory != null) output.writeMessage(7, this.factory);
            if (this.aivs != null) output.writeMessage(8, this.aivs);
            if (this.interconnection != null) output.writeMessage(9, this.interconnection);
            if (this.mass != null) output.writeMessage(10, this.mass);
            if (this.errorCode != 0) output.writeInt32(100, this.errorCode);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each test here has to match the one in writeTo, or the cached size disagrees with
            // the bytes written. Example: type = 1 costs 2 bytes (tag 8 plus varint 1), and
            // errorCode = 5 costs 3 bytes, since the tag for field 100 needs two varint bytes.
            int size = super.computeSerializedSize();
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeUInt32Size(2, this.id);
            if (this.account != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.account);
            if (this.system != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.system);
            if (this.media != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.media);
            if (this.thirdpartyApp != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.thirdpartyApp);
            if (this.factory != null) size += CodedOutputByteBufferNano.computeMessageSize(7, this.factory);
            if (this.aivs != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.aivs);
            if (this.interconnection != null) size += CodedOutputByteBufferNano.computeMessageSize(9, this.interconnection);
            if (this.mass != null) size += CodedOutputByteBufferNano.computeMessageSize(10, this.mass);
            if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(100, this.errorCode);
            return size;
        }

        @Override
        public WearPacket mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type, so 8 is field 1 varint, 26 is field 3
            // length-delimited and 82 is field 10 length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, which ends the parse normally.
                    case 0:
                        return this;
                    case 8: {
                        // A repeated scalar field simply overwrites the earlier value, so the last
                        // occurrence wins.
                        this.type = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.id = input.readUInt32();
                        break;
                    }
                    case 26: {
                        // An existing sub-message is reused, so a second occurrence of field 3
                        // merges into the first rather than replacing it.
                        if (this.account == null) this.account = new AccountProtos.Account();
                        input.readMessage(this.account);
                        break;
                    }
                    case 34: {
                        if (this.system == null) this.system = new SystemProtos.System();
                        input.readMessage(this.system);
                        break;
                    }
                    case 42: {
                        if (this.media == null) this.media = new MediaProtos.Media();
                        input.readMessage(this.media);
                        break;
                    }
                    case 50: {
                        if (this.thirdpartyApp == null) this.thirdpartyApp = new ThirdpartyAppProtos.ThirdpartyApp();
                        input.readMessage(this.thirdpartyApp);
                        break;
                    }
                    case 58: {
                        if (this.factory == null) this.factory = new FactoryProtos.Factory();
                        input.readMessage(this.factory);
                        break;
                    }
                    case 66: {
                        if (this.aivs == null) this.aivs = new AivsProtos.Aivs();
                        input.readMessage(this.aivs);
                        break;
                    }
                    case 74: {
                        if (this.interconnection == null) this.interconnection = new InterconnectionProtos.Interconnection();
                        input.readMessage(this.interconnection);
                        break;
                    }
                    case 82: {
                        if (this.mass == null) this.mass = new MassProtos.Mass();
                        input.readMessage(this.mass);
                        break;
                    }
                    // 800 = 100 << 3 | 0: field 100 as a varint.
                    case 800: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                    default:
                        // storeUnknownField keeps the field for re-serialization; it returns false
                        // on an end-group tag, which ends this message's parse.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }
}

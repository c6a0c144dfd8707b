package com.xiaomi.mis;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NearbyConnectFlow {
    private NearbyConnectFlow() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface HandShakeFrameOrBuilder extends MessageLiteOrBuilder {
        PairFourFour getFour();

        PairFourOne getOne();

        HandShakeFrame.PairMsgCase getPairMsgCase();

        PairFourThree getThree();

        PairFourTwo getTwo();

        HandShakeFrame.MessageType getType();

        int getTypeValue();

        boolean hasFour();

        boolean hasOne();

        boolean hasThree();

        boolean hasTwo();
    }

    public static final class HandShakeFrame extends GeneratedMessageLite<HandShakeFrame, HandShakeFrame.Builder> implements HandShakeFrameOrBuilder {
        public static final int FOUR_FIELD_NUMBER = 6;
        public static final int ONE_FIELD_NUMBER = 3;
        private static volatile Parser<HandShakeFrame> PARSER = null;
        public static final int THREE_FIELD_NUMBER = 5;
        public static final int TWO_FIELD_NUMBER = 4;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final HandShakeFrame DEFAULT_INSTANCE = new HandShakeFrame();
        private Object pairMsg_;
        private int type_;
        private int pairMsgCase_ = 0;

        static {
            GeneratedMessageLite.registerDefaultInstance(HandShakeFrame.class, DEFAULT_INSTANCE);
        }

        private HandShakeFrame() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<HandShakeFrame, Builder> implements HandShakeFrameOrBuilder {
            private Builder() {
                super(HandShakeFrame.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public int getTypeValue() {
                return ((HandShakeFrame) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setTypeValue(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public MessageType getType() {
                return ((HandShakeFrame) this.instance).getType();
            }

            public Builder setType(MessageType value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearType();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public PairMsgCase getPairMsgCase() {
                return ((HandShakeFrame) this.instance).getPairMsgCase();
            }

            public Builder clearPairMsg() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearPairMsg();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public boolean hasOne() {
                return ((HandShakeFrame) this.instance).hasOne();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public PairFourOne getOne() {
                return ((HandShakeFrame) this.instance).getOne();
            }

            public Builder setOne(PairFourOne value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setOne(value);
                return this;
            }

            public Builder setOne(PairFourOne.Builder builderForValue) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setOne(builderForValue.build());
                return this;
            }

            public Builder mergeOne(PairFourOne value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).mergeOne(value);
                return this;
            }

            public Builder clearOne() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearOne();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public boolean hasTwo() {
                return ((HandShakeFrame) this.instance).hasTwo();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public PairFourTwo getTwo() {
                return ((HandShakeFrame) this.instance).getTwo();
            }

            public Builder setTwo(PairFourTwo value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setTwo(value);
                return this;
            }

            public Builder setTwo(PairFourTwo.Builder builderForValue) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setTwo(builderForValue.build());
                return this;
            }

            public Builder mergeTwo(PairFourTwo value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).mergeTwo(value);
                return this;
            }

            public Builder clearTwo() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearTwo();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public boolean hasThree() {
                return ((HandShakeFrame) this.instance).hasThree();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public PairFourThree getThree() {
                return ((HandShakeFrame) this.instance).getThree();
            }

            public Builder setThree(PairFourThree value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setThree(value);
                return this;
            }

            public Builder setThree(PairFourThree.Builder builderForValue) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setThree(builderForValue.build());
                return this;
            }

            public Builder mergeThree(PairFourThree value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).mergeThree(value);
                return this;
            }

            public Builder clearThree() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearThree();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public boolean hasFour() {
                return ((HandShakeFrame) this.instance).hasFour();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
            public PairFourFour getFour() {
                return ((HandShakeFrame) this.instance).getFour();
            }

            public Builder setFour(PairFourFour value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setFour(value);
                return this;
            }

            public Builder setFour(PairFourFour.Builder builderForValue) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).setFour(builderForValue.build());
                return this;
            }

            public Builder mergeFour(PairFourFour value) {
                copyOnWrite();
                ((HandShakeFrame) this.instance).mergeFour(value);
                return this;
            }

            public Builder clearFour() {
                copyOnWrite();
                ((HandShakeFrame) this.instance).clearFour();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HandShakeFrame();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0001\u0000\u0002\u0006\u0005\u0000\u0000\u0000\u0002\f\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000", new Object[]{"pairMsg_", "pairMsgCase_", "type_", PairFourOne.class, PairFourTwo.class, PairFourThree.class, PairFourFour.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<HandShakeFrame> parser = PARSER;
                    if (parser == null) {
                        synchronized (HandShakeFrame.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public enum MessageType implements Internal.EnumLite {
            PAIR(0),
            UNRECOGNIZED(-1);
            
            public static final int PAIR_VALUE = 0;
            private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public MessageType findValueByNumber(int number) {
                    return MessageType.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static MessageType valueOf(int value2) {
                return forNumber(value2);
            }

            public static MessageType forNumber(int value2) {
                if (value2 != 0) {
                    return null;
                }
                return PAIR;
            }

            public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return MessageTypeVerifier.INSTANCE;
            }

            private static final class MessageTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new MessageTypeVerifier();

                private MessageTypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return MessageType.forNumber(number) != null;
                }
            }

            private MessageType(int value2) {
                this.value = value2;
            }
        }

        public enum PairMsgCase {
            ONE(3),
            TWO(4),
            THREE(5),
            FOUR(6),
            PAIRMSG_NOT_SET(0);
            
            private final int value;

            @Deprecated
            public static PairMsgCase valueOf(int value2) {
                return forNumber(value2);
            }

            public static PairMsgCase forNumber(int value2) {
                if (value2 == 0) {
                    return PAIRMSG_NOT_SET;
                }
                if (value2 == 3) {
                    return ONE;
                }
                if (value2 == 4) {
                    return TWO;
                }
                if (value2 == 5) {
                    return THREE;
                }
                if (value2 != 6) {
                    return null;
                }
                return FOUR;
            }

            public int getNumber() {
                return this.value;
            }

            private PairMsgCase(int value2) {
                this.value = value2;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public MessageType getType() {
            MessageType result = MessageType.forNumber(this.type_);
            return result == null ? MessageType.UNRECOGNIZED : result;
        }

        private void setType(MessageType value) {
            this.type_ = value.getNumber();
        }

        private void clearType() {
            this.type_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public PairMsgCase getPairMsgCase() {
            return PairMsgCase.forNumber(this.pairMsgCase_);
        }

        private void clearPairMsg() {
            this.pairMsgCase_ = 0;
            this.pairMsg_ = null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public boolean hasOne() {
            return this.pairMsgCase_ == 3;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public PairFourOne getOne() {
            if (this.pairMsgCase_ == 3) {
                return (PairFourOne) this.pairMsg_;
            }
            return PairFourOne.getDefaultInstance();
        }

        private void setOne(PairFourOne value) {
            value.getClass();
            this.pairMsg_ = value;
            this.pairMsgCase_ = 3;
        }

        private void mergeOne(PairFourOne value) {
            value.getClass();
            if (this.pairMsgCase_ != 3 || this.pairMsg_ == PairFourOne.getDefaultInstance()) {
                this.pairMsg_ = value;
            } else {
                this.pairMsg_ = ((PairFourOne.Builder) PairFourOne.newBuilder((PairFourOne) this.pairMsg_).mergeFrom(value)).buildPartial();
            }
            this.pairMsgCase_ = 3;
        }

        private void clearOne() {
            if (this.pairMsgCase_ == 3) {
                this.pairMsgCase_ = 0;
                this.pairMsg_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public boolean hasTwo() {
            return this.pairMsgCase_ == 4;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public PairFourTwo getTwo() {
            if (this.pairMsgCase_ == 4) {
                return (PairFourTwo) this.pairMsg_;
            }
            return PairFourTwo.getDefaultInstance();
        }

        private void setTwo(PairFourTwo value) {
            value.getClass();
            this.pairMsg_ = value;
            this.pairMsgCase_ = 4;
        }

        private void mergeTwo(PairFourTwo value) {
            value.getClass();
            if (this.pairMsgCase_ != 4 || this.pairMsg_ == PairFourTwo.getDefaultInstance()) {
                this.pairMsg_ = value;
            } else {
                this.pairMsg_ = ((PairFourTwo.Builder) PairFourTwo.newBuilder((PairFourTwo) this.pairMsg_).mergeFrom(value)).buildPartial();
            }
            this.pairMsgCase_ = 4;
        }

        private void clearTwo() {
            if (this.pairMsgCase_ == 4) {
                this.pairMsgCase_ = 0;
                this.pairMsg_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public boolean hasThree() {
            return this.pairMsgCase_ == 5;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public PairFourThree getThree() {
            if (this.pairMsgCase_ == 5) {
                return (PairFourThree) this.pairMsg_;
            }
            return PairFourThree.getDefaultInstance();
        }

        private void setThree(PairFourThree value) {
            value.getClass();
            this.pairMsg_ = value;
            this.pairMsgCase_ = 5;
        }

        private void mergeThree(PairFourThree value) {
            value.getClass();
            if (this.pairMsgCase_ != 5 || this.pairMsg_ == PairFourThree.getDefaultInstance()) {
                this.pairMsg_ = value;
            } else {
                this.pairMsg_ = ((PairFourThree.Builder) PairFourThree.newBuilder((PairFourThree) this.pairMsg_).mergeFrom(value)).buildPartial();
            }
            this.pairMsgCase_ = 5;
        }

        private void clearThree() {
            if (this.pairMsgCase_ == 5) {
                this.pairMsgCase_ = 0;
                this.pairMsg_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public boolean hasFour() {
            return this.pairMsgCase_ == 6;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.HandShakeFrameOrBuilder
        public PairFourFour getFour() {
            if (this.pairMsgCase_ == 6) {
                return (PairFourFour) this.pairMsg_;
            }
            return PairFourFour.getDefaultInstance();
        }

        private void setFour(PairFourFour value) {
            value.getClass();
            this.pairMsg_ = value;
            this.pairMsgCase_ = 6;
        }

        private void mergeFour(PairFourFour value) {
            value.getClass();
            if (this.pairMsgCase_ != 6 || this.pairMsg_ == PairFourFour.getDefaultInstance()) {
                this.pairMsg_ = value;
            } else {
                this.pairMsg_ = ((PairFourFour.Builder) PairFourFour.newBuilder((PairFourFour) this.pairMsg_).mergeFrom(value)).buildPartial();
            }
            this.pairMsgCase_ = 6;
        }

        private void clearFour() {
            if (this.pairMsgCase_ == 6) {
                this.pairMsgCase_ = 0;
                this.pairMsg_ = null;
            }
        }

        public static HandShakeFrame parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HandShakeFrame parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HandShakeFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HandShakeFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HandShakeFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HandShakeFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HandShakeFrame parseFrom(InputStream input) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HandShakeFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HandShakeFrame parseDelimitedFrom(InputStream input) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HandShakeFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HandShakeFrame parseFrom(CodedInputStream input) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HandShakeFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (HandShakeFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(HandShakeFrame prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static HandShakeFrame getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HandShakeFrame> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface JoinApFrameOrBuilder extends MessageLiteOrBuilder {
        JoinApFrame.FrameCase getFrameCase();

        HandShakeFrame getHandshake();

        RequestFrame getRequest();

        int getRequestId();

        ResponseFrame getResponse();

        ResponseAckFrame getResponseAck();

        JoinApFrame.FrameType getType();

        int getTypeValue();

        boolean hasHandshake();

        boolean hasRequest();

        boolean hasResponse();

        boolean hasResponseAck();
    }

    public static final class JoinApFrame extends GeneratedMessageLite<JoinApFrame, JoinApFrame.Builder> implements JoinApFrameOrBuilder {
        public static final int HANDSHAKE_FIELD_NUMBER = 4;
        private static volatile Parser<JoinApFrame> PARSER = null;
        public static final int REQUEST_FIELD_NUMBER = 3;
        public static final int REQUEST_ID_FIELD_NUMBER = 2;
        public static final int RESPONSE_ACK_FIELD_NUMBER = 6;
        public static final int RESPONSE_FIELD_NUMBER = 5;
        public static final int TYPE_FIELD_NUMBER = 1;
        private static final JoinApFrame DEFAULT_INSTANCE = new JoinApFrame();
        private int frameCase_ = 0;
        private Object frame_;
        private int requestId_;
        private int type_;

        static {
            GeneratedMessageLite.registerDefaultInstance(JoinApFrame.class, DEFAULT_INSTANCE);
        }

        private JoinApFrame() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<JoinApFrame, Builder> implements JoinApFrameOrBuilder {
            private Builder() {
                super(JoinApFrame.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public int getTypeValue() {
                return ((JoinApFrame) this.instance).getTypeValue();
            }

            public Builder setTypeValue(int value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setTypeValue(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public FrameType getType() {
                return ((JoinApFrame) this.instance).getType();
            }

            public Builder setType(FrameType value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearType();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public int getRequestId() {
                return ((JoinApFrame) this.instance).getRequestId();
            }

            public Builder setRequestId(int value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setRequestId(value);
                return this;
            }

            public Builder clearRequestId() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearRequestId();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public FrameCase getFrameCase() {
                return ((JoinApFrame) this.instance).getFrameCase();
            }

            public Builder clearFrame() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearFrame();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public boolean hasRequest() {
                return ((JoinApFrame) this.instance).hasRequest();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public RequestFrame getRequest() {
                return ((JoinApFrame) this.instance).getRequest();
            }

            public Builder setRequest(RequestFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setRequest(value);
                return this;
            }

            public Builder setRequest(RequestFrame.Builder builderForValue) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setRequest(builderForValue.build());
                return this;
            }

            public Builder mergeRequest(RequestFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).mergeRequest(value);
                return this;
            }

            public Builder clearRequest() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearRequest();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public boolean hasHandshake() {
                return ((JoinApFrame) this.instance).hasHandshake();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public HandShakeFrame getHandshake() {
                return ((JoinApFrame) this.instance).getHandshake();
            }

            public Builder setHandshake(HandShakeFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setHandshake(value);
                return this;
            }

            public Builder setHandshake(HandShakeFrame.Builder builderForValue) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setHandshake(builderForValue.build());
                return this;
            }

            public Builder mergeHandshake(HandShakeFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).mergeHandshake(value);
                return this;
            }

            public Builder clearHandshake() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearHandshake();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public boolean hasResponse() {
                return ((JoinApFrame) this.instance).hasResponse();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public ResponseFrame getResponse() {
                return ((JoinApFrame) this.instance).getResponse();
            }

            public Builder setResponse(ResponseFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setResponse(value);
                return this;
            }

            public Builder setResponse(ResponseFrame.Builder builderForValue) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setResponse(builderForValue.build());
                return this;
            }

            public Builder mergeResponse(ResponseFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).mergeResponse(value);
                return this;
            }

            public Builder clearResponse() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearResponse();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public boolean hasResponseAck() {
                return ((JoinApFrame) this.instance).hasResponseAck();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
            public ResponseAckFrame getResponseAck() {
                return ((JoinApFrame) this.instance).getResponseAck();
            }

            public Builder setResponseAck(ResponseAckFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setResponseAck(value);
                return this;
            }

            public Builder setResponseAck(ResponseAckFrame.Builder builderForValue) {
                copyOnWrite();
                ((JoinApFrame) this.instance).setResponseAck(builderForValue.build());
                return this;
            }

            public Builder mergeResponseAck(ResponseAckFrame value) {
                copyOnWrite();
                ((JoinApFrame) this.instance).mergeResponseAck(value);
                return this;
            }

            public Builder clearResponseAck() {
                copyOnWrite();
                ((JoinApFrame) this.instance).clearResponseAck();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new JoinApFrame();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0001\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u000b\u0003<\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000", new Object[]{"frame_", "frameCase_", "type_", "requestId_", RequestFrame.class, HandShakeFrame.class, ResponseFrame.class, ResponseAckFrame.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<JoinApFrame> parser = PARSER;
                    if (parser == null) {
                        synchronized (JoinApFrame.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public enum FrameType implements Internal.EnumLite {
            UNKNOWN_FRAME_TYPE(0),
            REQUEST(1),
            HAND_SHAKE(2),
            RESPONSE(3),
            RESPONSE_ACK(4),
            UNRECOGNIZED(-1);
            
            public static final int HAND_SHAKE_VALUE = 2;
            public static final int REQUEST_VALUE = 1;
            public static final int RESPONSE_ACK_VALUE = 4;
            public static final int RESPONSE_VALUE = 3;
            public static final int UNKNOWN_FRAME_TYPE_VALUE = 0;
            private static final Internal.EnumLiteMap<FrameType> internalValueMap = new Internal.EnumLiteMap<FrameType>() {
                @Override // com.google.protobuf.Internal.EnumLiteMap
                public FrameType findValueByNumber(int number) {
                    return FrameType.forNumber(number);
                }
            };
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static FrameType valueOf(int value2) {
                return forNumber(value2);
            }

            public static FrameType forNumber(int value2) {
                if (value2 == 0) {
                    return UNKNOWN_FRAME_TYPE;
                }
                if (value2 == 1) {
                    return REQUEST;
                }
                if (value2 == 2) {
                    return HAND_SHAKE;
                }
                if (value2 == 3) {
                    return RESPONSE;
                }
                if (value2 != 4) {
                    return null;
                }
                return RESPONSE_ACK;
            }

            public static Internal.EnumLiteMap<FrameType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return FrameTypeVerifier.INSTANCE;
            }

            private static final class FrameTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new FrameTypeVerifier();

                private FrameTypeVerifier() {
                }

                @Override // com.google.protobuf.Internal.EnumVerifier
                public boolean isInRange(int number) {
                    return FrameType.forNumber(number) != null;
                }
            }

            private FrameType(int value2) {
                this.value = value2;
            }
        }

        public enum FrameCase {
            REQUEST(3),
            HANDSHAKE(4),
            RESPONSE(5),
            RESPONSE_ACK(6),
            FRAME_NOT_SET(0);
            
            private final int value;

            @Deprecated
            public static FrameCase valueOf(int value2) {
                return forNumber(value2);
            }

            public static FrameCase forNumber(int value2) {
                if (value2 == 0) {
                    return FRAME_NOT_SET;
                }
                if (value2 == 3) {
                    return REQUEST;
                }
                if (value2 == 4) {
                    return HANDSHAKE;
                }
                if (value2 == 5) {
                    return RESPONSE;
                }
                if (value2 != 6) {
                    return null;
                }
                return RESPONSE_ACK;
            }

            public int getNumber() {
                return this.value;
            }

            private FrameCase(int value2) {
                this.value = value2;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public FrameType getType() {
            FrameType result = FrameType.forNumber(this.type_);
            return result == null ? FrameType.UNRECOGNIZED : result;
        }

        private void setType(FrameType value) {
            this.type_ = value.getNumber();
        }

        private void clearType() {
            this.type_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public int getRequestId() {
            return this.requestId_;
        }

        private void setRequestId(int value) {
            this.requestId_ = value;
        }

        private void clearRequestId() {
            this.requestId_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public FrameCase getFrameCase() {
            return FrameCase.forNumber(this.frameCase_);
        }

        private void clearFrame() {
            this.frameCase_ = 0;
            this.frame_ = null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public boolean hasRequest() {
            return this.frameCase_ == 3;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public RequestFrame getRequest() {
            if (this.frameCase_ == 3) {
                return (RequestFrame) this.frame_;
            }
            return RequestFrame.getDefaultInstance();
        }

        private void setRequest(RequestFrame value) {
            value.getClass();
            this.frame_ = value;
            this.frameCase_ = 3;
        }

        private void mergeRequest(RequestFrame value) {
            value.getClass();
            if (this.frameCase_ != 3 || this.frame_ == RequestFrame.getDefaultInstance()) {
                this.frame_ = value;
            } else {
                this.frame_ = ((RequestFrame.Builder) RequestFrame.newBuilder((RequestFrame) this.frame_).mergeFrom(value)).buildPartial();
            }
            this.frameCase_ = 3;
        }

        private void clearRequest() {
            if (this.frameCase_ == 3) {
                this.frameCase_ = 0;
                this.frame_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public boolean hasHandshake() {
            return this.frameCase_ == 4;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public HandShakeFrame getHandshake() {
            if (this.frameCase_ == 4) {
                return (HandShakeFrame) this.frame_;
            }
            return HandShakeFrame.getDefaultInstance();
        }

        private void setHandshake(HandShakeFrame value) {
            value.getClass();
            this.frame_ = value;
            this.frameCase_ = 4;
        }

        private void mergeHandshake(HandShakeFrame value) {
            value.getClass();
            if (this.frameCase_ != 4 || this.frame_ == HandShakeFrame.getDefaultInstance()) {
                this.frame_ = value;
            } else {
                this.frame_ = ((HandShakeFrame.Builder) HandShakeFrame.newBuilder((HandShakeFrame) this.frame_).mergeFrom(value)).buildPartial();
            }
            this.frameCase_ = 4;
        }

        private void clearHandshake() {
            if (this.frameCase_ == 4) {
                this.frameCase_ = 0;
                this.frame_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public boolean hasResponse() {
            return this.frameCase_ == 5;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public ResponseFrame getResponse() {
            if (this.frameCase_ == 5) {
                return (ResponseFrame) this.frame_;
            }
            return ResponseFrame.getDefaultInstance();
        }

        private void setResponse(ResponseFrame value) {
            value.getClass();
            this.frame_ = value;
            this.frameCase_ = 5;
        }

        private void mergeResponse(ResponseFrame value) {
            value.getClass();
            if (this.frameCase_ != 5 || this.frame_ == ResponseFrame.getDefaultInstance()) {
                this.frame_ = value;
            } else {
                this.frame_ = ((ResponseFrame.Builder) ResponseFrame.newBuilder((ResponseFrame) this.frame_).mergeFrom(value)).buildPartial();
            }
            this.frameCase_ = 5;
        }

        private void clearResponse() {
            if (this.frameCase_ == 5) {
                this.frameCase_ = 0;
                this.frame_ = null;
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public boolean hasResponseAck() {
            return this.frameCase_ == 6;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.JoinApFrameOrBuilder
        public ResponseAckFrame getResponseAck() {
            if (this.frameCase_ == 6) {
                return (ResponseAckFrame) this.frame_;
            }
            return ResponseAckFrame.getDefaultInstance();
        }

        private void setResponseAck(ResponseAckFrame value) {
            value.getClass();
            this.frame_ = value;
            this.frameCase_ = 6;
        }

        private void mergeResponseAck(ResponseAckFrame value) {
            value.getClass();
            if (this.frameCase_ != 6 || this.frame_ == ResponseAckFrame.getDefaultInstance()) {
                this.frame_ = value;
            } else {
                this.frame_ = ((ResponseAckFrame.Builder) ResponseAckFrame.newBuilder((ResponseAckFrame) this.frame_).mergeFrom(value)).buildPartial();
            }
            this.frameCase_ = 6;
        }

        private void clearResponseAck() {
            if (this.frameCase_ == 6) {
                this.frameCase_ = 0;
                this.frame_ = null;
            }
        }

        public static JoinApFrame parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static JoinApFrame parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static JoinApFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static JoinApFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static JoinApFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static JoinApFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static JoinApFrame parseFrom(InputStream input) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static JoinApFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static JoinApFrame parseDelimitedFrom(InputStream input) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static JoinApFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static JoinApFrame parseFrom(CodedInputStream input) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static JoinApFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (JoinApFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(JoinApFrame prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static JoinApFrame getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<JoinApFrame> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PairFourFourOrBuilder extends MessageLiteOrBuilder {
        boolean getFinish();
    }

    public static final class PairFourFour extends GeneratedMessageLite<PairFourFour, PairFourFour.Builder> implements PairFourFourOrBuilder {
        public static final int FINISH_FIELD_NUMBER = 1;
        private static volatile Parser<PairFourFour> PARSER;
        private static final PairFourFour DEFAULT_INSTANCE = new PairFourFour();
        private boolean finish_;

        static {
            GeneratedMessageLite.registerDefaultInstance(PairFourFour.class, DEFAULT_INSTANCE);
        }

        private PairFourFour() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairFourFour, Builder> implements PairFourFourOrBuilder {
            private Builder() {
                super(PairFourFour.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourFourOrBuilder
            public boolean getFinish() {
                return ((PairFourFour) this.instance).getFinish();
            }

            public Builder setFinish(boolean value) {
                copyOnWrite();
                ((PairFourFour) this.instance).setFinish(value);
                return this;
            }

            public Builder clearFinish() {
                copyOnWrite();
                ((PairFourFour) this.instance).clearFinish();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairFourFour();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", new Object[]{"finish_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairFourFour> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairFourFour.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourFourOrBuilder
        public boolean getFinish() {
            return this.finish_;
        }

        private void setFinish(boolean value) {
            this.finish_ = value;
        }

        private void clearFinish() {
            this.finish_ = false;
        }

        public static PairFourFour parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourFour parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourFour parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourFour parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourFour parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourFour parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourFour parseFrom(InputStream input) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourFour parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourFour parseDelimitedFrom(InputStream input) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourFour parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourFour parseFrom(CodedInputStream input) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourFour parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourFour) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairFourFour prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PairFourFour getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairFourFour> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PairFourThreeOrBuilder extends MessageLiteOrBuilder {
        String getNa();

        ByteString getNaBytes();

        String getPa();

        ByteString getPaBytes();
    }

    public static final class PairFourThree extends GeneratedMessageLite<PairFourThree, PairFourThree.Builder> implements PairFourThreeOrBuilder {
        public static final int NA_FIELD_NUMBER = 2;
        private static volatile Parser<PairFourThree> PARSER = null;
        public static final int PA_FIELD_NUMBER = 1;
        private static final PairFourThree DEFAULT_INSTANCE = new PairFourThree();
        private String pa_ = "";
        private String na_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(PairFourThree.class, DEFAULT_INSTANCE);
        }

        private PairFourThree() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairFourThree, Builder> implements PairFourThreeOrBuilder {
            private Builder() {
                super(PairFourThree.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
            public String getPa() {
                return ((PairFourThree) this.instance).getPa();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
            public ByteString getPaBytes() {
                return ((PairFourThree) this.instance).getPaBytes();
            }

            public Builder setPa(String value) {
                copyOnWrite();
                ((PairFourThree) this.instance).setPa(value);
                return this;
            }

            public Builder clearPa() {
                copyOnWrite();
                ((PairFourThree) this.instance).clearPa();
                return this;
            }

            public Builder setPaBytes(ByteString value) {
                copyOnWrite();
                ((PairFourThree) this.instance).setPaBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
            public String getNa() {
                return ((PairFourThree) this.instance).getNa();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
            public ByteString getNaBytes() {
                return ((PairFourThree) this.instance).getNaBytes();
            }

            public Builder setNa(String value) {
                copyOnWrite();
                ((PairFourThree) this.instance).setNa(value);
                return this;
            }

            public Builder clearNa() {
                copyOnWrite();
                ((PairFourThree) this.instance).clearNa();
                return this;
            }

            public Builder setNaBytes(ByteString value) {
                copyOnWrite();
                ((PairFourThree) this.instance).setNaBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairFourThree();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"pa_", "na_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairFourThree> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairFourThree.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
        public String getPa() {
            return this.pa_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
        public ByteString getPaBytes() {
            return ByteString.copyFromUtf8(this.pa_);
        }

        private void setPa(String value) {
            value.getClass();
            this.pa_ = value;
        }

        private void clearPa() {
            this.pa_ = getDefaultInstance().getPa();
        }

        private void setPaBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.pa_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
        public String getNa() {
            return this.na_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourThreeOrBuilder
        public ByteString getNaBytes() {
            return ByteString.copyFromUtf8(this.na_);
        }

        private void setNa(String value) {
            value.getClass();
            this.na_ = value;
        }

        private void clearNa() {
            this.na_ = getDefaultInstance().getNa();
        }

        private void setNaBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.na_ = value.toStringUtf8();
        }

        public static PairFourThree parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourThree parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourThree parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourThree parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourThree parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourThree parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourThree parseFrom(InputStream input) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourThree parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourThree parseDelimitedFrom(InputStream input) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourThree parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourThree parseFrom(CodedInputStream input) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourThree parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourThree) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairFourThree prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PairFourThree getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairFourThree> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PairFourTwoOrBuilder extends MessageLiteOrBuilder {
        String getNb();

        ByteString getNbBytes();

        String getPb();

        ByteString getPbBytes();
    }

    public static final class PairFourTwo extends GeneratedMessageLite<PairFourTwo, PairFourTwo.Builder> implements PairFourTwoOrBuilder {
        public static final int NB_FIELD_NUMBER = 2;
        private static volatile Parser<PairFourTwo> PARSER = null;
        public static final int PB_FIELD_NUMBER = 1;
        private static final PairFourTwo DEFAULT_INSTANCE = new PairFourTwo();
        private String pb_ = "";
        private String nb_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(PairFourTwo.class, DEFAULT_INSTANCE);
        }

        private PairFourTwo() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairFourTwo, Builder> implements PairFourTwoOrBuilder {
            private Builder() {
                super(PairFourTwo.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
            public String getPb() {
                return ((PairFourTwo) this.instance).getPb();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
            public ByteString getPbBytes() {
                return ((PairFourTwo) this.instance).getPbBytes();
            }

            public Builder setPb(String value) {
                copyOnWrite();
                ((PairFourTwo) this.instance).setPb(value);
                return this;
            }

            public Builder clearPb() {
                copyOnWrite();
                ((PairFourTwo) this.instance).clearPb();
                return this;
            }

            public Builder setPbBytes(ByteString value) {
                copyOnWrite();
                ((PairFourTwo) this.instance).setPbBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
            public String getNb() {
                return ((PairFourTwo) this.instance).getNb();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
            public ByteString getNbBytes() {
                return ((PairFourTwo) this.instance).getNbBytes();
            }

            public Builder setNb(String value) {
                copyOnWrite();
                ((PairFourTwo) this.instance).setNb(value);
                return this;
            }

            public Builder clearNb() {
                copyOnWrite();
                ((PairFourTwo) this.instance).clearNb();
                return this;
            }

            public Builder setNbBytes(ByteString value) {
                copyOnWrite();
                ((PairFourTwo) this.instance).setNbBytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairFourTwo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"pb_", "nb_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairFourTwo> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairFourTwo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
        public String getPb() {
            return this.pb_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
        public ByteString getPbBytes() {
            return ByteString.copyFromUtf8(this.pb_);
        }

        private void setPb(String value) {
            value.getClass();
            this.pb_ = value;
        }

        private void clearPb() {
            this.pb_ = getDefaultInstance().getPb();
        }

        private void setPbBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.pb_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
        public String getNb() {
            return this.nb_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourTwoOrBuilder
        public ByteString getNbBytes() {
            return ByteString.copyFromUtf8(this.nb_);
        }

        private void setNb(String value) {
            value.getClass();
            this.nb_ = value;
        }

        private void clearNb() {
            this.nb_ = getDefaultInstance().getNb();
        }

        private void setNbBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.nb_ = value.toStringUtf8();
        }

        public static PairFourTwo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourTwo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourTwo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourTwo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourTwo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourTwo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourTwo parseFrom(InputStream input) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourTwo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourTwo parseDelimitedFrom(InputStream input) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourTwo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourTwo parseFrom(CodedInputStream input) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourTwo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourTwo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairFourTwo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PairFourTwo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairFourTwo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PairFourOneOrBuilder extends MessageLiteOrBuilder {
        ByteString getSha256A();
    }

    public static final class PairFourOne extends GeneratedMessageLite<PairFourOne, PairFourOne.Builder> implements PairFourOneOrBuilder {
        private static volatile Parser<PairFourOne> PARSER = null;
        public static final int SHA256A_FIELD_NUMBER = 1;
        private static final PairFourOne DEFAULT_INSTANCE = new PairFourOne();
        private ByteString sha256A_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(PairFourOne.class, DEFAULT_INSTANCE);
        }

        private PairFourOne() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PairFourOne, Builder> implements PairFourOneOrBuilder {
            private Builder() {
                super(PairFourOne.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourOneOrBuilder
            public ByteString getSha256A() {
                return ((PairFourOne) this.instance).getSha256A();
            }

            public Builder setSha256A(ByteString value) {
                copyOnWrite();
                ((PairFourOne) this.instance).setSha256A(value);
                return this;
            }

            public Builder clearSha256A() {
                copyOnWrite();
                ((PairFourOne) this.instance).clearSha256A();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PairFourOne();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"sha256A_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<PairFourOne> parser = PARSER;
                    if (parser == null) {
                        synchronized (PairFourOne.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.PairFourOneOrBuilder
        public ByteString getSha256A() {
            return this.sha256A_;
        }

        private void setSha256A(ByteString value) {
            value.getClass();
            this.sha256A_ = value;
        }

        private void clearSha256A() {
            this.sha256A_ = getDefaultInstance().getSha256A();
        }

        public static PairFourOne parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourOne parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourOne parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourOne parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourOne parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PairFourOne parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PairFourOne parseFrom(InputStream input) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourOne parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourOne parseDelimitedFrom(InputStream input) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourOne parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PairFourOne parseFrom(CodedInputStream input) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PairFourOne parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PairFourOne) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(PairFourOne prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PairFourOne getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PairFourOne> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RequestFrameOrBuilder extends MessageLiteOrBuilder {
        int getDeviceType();

        ByteString getDid();

        String getName();

        ByteString getNameBytes();

        ByteString getPrivateData();

        long getTimeout();
    }

    public static final class RequestFrame extends GeneratedMessageLite<RequestFrame, RequestFrame.Builder> implements RequestFrameOrBuilder {
        public static final int DEVICE_TYPE_FIELD_NUMBER = 2;
        public static final int DID_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 3;
        private static volatile Parser<RequestFrame> PARSER = null;
        public static final int PRIVATE_DATA_FIELD_NUMBER = 5;
        public static final int TIMEOUT_FIELD_NUMBER = 4;
        private static final RequestFrame DEFAULT_INSTANCE = new RequestFrame();
        private int deviceType_;
        private ByteString did_ = ByteString.EMPTY;
        private String name_ = "";
        private ByteString privateData_ = ByteString.EMPTY;
        private long timeout_;

        static {
            GeneratedMessageLite.registerDefaultInstance(RequestFrame.class, DEFAULT_INSTANCE);
        }

        private RequestFrame() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RequestFrame, Builder> implements RequestFrameOrBuilder {
            private Builder() {
                super(RequestFrame.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public ByteString getDid() {
                return ((RequestFrame) this.instance).getDid();
            }

            public Builder setDid(ByteString value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setDid(value);
                return this;
            }

            public Builder clearDid() {
                copyOnWrite();
                ((RequestFrame) this.instance).clearDid();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public int getDeviceType() {
                return ((RequestFrame) this.instance).getDeviceType();
            }

            public Builder setDeviceType(int value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setDeviceType(value);
                return this;
            }

            public Builder clearDeviceType() {
                copyOnWrite();
                ((RequestFrame) this.instance).clearDeviceType();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public String getName() {
                return ((RequestFrame) this.instance).getName();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public ByteString getNameBytes() {
                return ((RequestFrame) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((RequestFrame) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setNameBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public long getTimeout() {
                return ((RequestFrame) this.instance).getTimeout();
            }

            public Builder setTimeout(long value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setTimeout(value);
                return this;
            }

            public Builder clearTimeout() {
                copyOnWrite();
                ((RequestFrame) this.instance).clearTimeout();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
            public ByteString getPrivateData() {
                return ((RequestFrame) this.instance).getPrivateData();
            }

            public Builder setPrivateData(ByteString value) {
                copyOnWrite();
                ((RequestFrame) this.instance).setPrivateData(value);
                return this;
            }

            public Builder clearPrivateData() {
                copyOnWrite();
                ((RequestFrame) this.instance).clearPrivateData();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RequestFrame();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\n\u0002\u000b\u0003\u0208\u0004\u0002\u0005\n", new Object[]{"did_", "deviceType_", "name_", "timeout_", "privateData_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RequestFrame> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestFrame.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public ByteString getDid() {
            return this.did_;
        }

        private void setDid(ByteString value) {
            value.getClass();
            this.did_ = value;
        }

        private void clearDid() {
            this.did_ = getDefaultInstance().getDid();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public int getDeviceType() {
            return this.deviceType_;
        }

        private void setDeviceType(int value) {
            this.deviceType_ = value;
        }

        private void clearDeviceType() {
            this.deviceType_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            value.getClass();
            this.name_ = value;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public long getTimeout() {
            return this.timeout_;
        }

        private void setTimeout(long value) {
            this.timeout_ = value;
        }

        private void clearTimeout() {
            this.timeout_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.RequestFrameOrBuilder
        public ByteString getPrivateData() {
            return this.privateData_;
        }

        private void setPrivateData(ByteString value) {
            value.getClass();
            this.privateData_ = value;
        }

        private void clearPrivateData() {
            this.privateData_ = getDefaultInstance().getPrivateData();
        }

        public static RequestFrame parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RequestFrame parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RequestFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RequestFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestFrame parseFrom(InputStream input) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestFrame parseDelimitedFrom(InputStream input) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestFrame parseFrom(CodedInputStream input) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RequestFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RequestFrame prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RequestFrame getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RequestFrame> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ApInfoOrBuilder extends MessageLiteOrBuilder {
        String getPassword();

        ByteString getPasswordBytes();

        String getServerIp();

        ByteString getServerIpBytes();

        String getServerIpv6();

        ByteString getServerIpv6Bytes();

        String getSsid();

        ByteString getSsidBytes();
    }

    public static final class ApInfo extends GeneratedMessageLite<ApInfo, ApInfo.Builder> implements ApInfoOrBuilder {
        private static volatile Parser<ApInfo> PARSER = null;
        public static final int PASSWORD_FIELD_NUMBER = 2;
        public static final int SERVER_IPV6_FIELD_NUMBER = 4;
        public static final int SERVER_IP_FIELD_NUMBER = 3;
        public static final int SSID_FIELD_NUMBER = 1;
        private static final ApInfo DEFAULT_INSTANCE = new ApInfo();
        private String ssid_ = "";
        private String password_ = "";
        private String serverIp_ = "";
        private String serverIpv6_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(ApInfo.class, DEFAULT_INSTANCE);
        }

        private ApInfo() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ApInfo, Builder> implements ApInfoOrBuilder {
            private Builder() {
                super(ApInfo.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public String getSsid() {
                return ((ApInfo) this.instance).getSsid();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public ByteString getSsidBytes() {
                return ((ApInfo) this.instance).getSsidBytes();
            }

            public Builder setSsid(String value) {
                copyOnWrite();
                ((ApInfo) this.instance).setSsid(value);
                return this;
            }

            public Builder clearSsid() {
                copyOnWrite();
                ((ApInfo) this.instance).clearSsid();
                return this;
            }

            public Builder setSsidBytes(ByteString value) {
                copyOnWrite();
                ((ApInfo) this.instance).setSsidBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public String getPassword() {
                return ((ApInfo) this.instance).getPassword();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public ByteString getPasswordBytes() {
                return ((ApInfo) this.instance).getPasswordBytes();
            }

            public Builder setPassword(String value) {
                copyOnWrite();
                ((ApInfo) this.instance).setPassword(value);
                return this;
            }

            public Builder clearPassword() {
                copyOnWrite();
                ((ApInfo) this.instance).clearPassword();
                return this;
            }

            public Builder setPasswordBytes(ByteString value) {
                copyOnWrite();
                ((ApInfo) this.instance).setPasswordBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public String getServerIp() {
                return ((ApInfo) this.instance).getServerIp();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public ByteString getServerIpBytes() {
                return ((ApInfo) this.instance).getServerIpBytes();
            }

            public Builder setServerIp(String value) {
                copyOnWrite();
                ((ApInfo) this.instance).setServerIp(value);
                return this;
            }

            public Builder clearServerIp() {
                copyOnWrite();
                ((ApInfo) this.instance).clearServerIp();
                return this;
            }

            public Builder setServerIpBytes(ByteString value) {
                copyOnWrite();
                ((ApInfo) this.instance).setServerIpBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public String getServerIpv6() {
                return ((ApInfo) this.instance).getServerIpv6();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
            public ByteString getServerIpv6Bytes() {
                return ((ApInfo) this.instance).getServerIpv6Bytes();
            }

            public Builder setServerIpv6(String value) {
                copyOnWrite();
                ((ApInfo) this.instance).setServerIpv6(value);
                return this;
            }

            public Builder clearServerIpv6() {
                copyOnWrite();
                ((ApInfo) this.instance).clearServerIpv6();
                return this;
            }

            public Builder setServerIpv6Bytes(ByteString value) {
                copyOnWrite();
                ((ApInfo) this.instance).setServerIpv6Bytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ApInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", new Object[]{"ssid_", "password_", "serverIp_", "serverIpv6_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ApInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ApInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public String getSsid() {
            return this.ssid_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public ByteString getSsidBytes() {
            return ByteString.copyFromUtf8(this.ssid_);
        }

        private void setSsid(String value) {
            value.getClass();
            this.ssid_ = value;
        }

        private void clearSsid() {
            this.ssid_ = getDefaultInstance().getSsid();
        }

        private void setSsidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ssid_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public String getPassword() {
            return this.password_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        private void setPassword(String value) {
            value.getClass();
            this.password_ = value;
        }

        private void clearPassword() {
            this.password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.password_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public String getServerIp() {
            return this.serverIp_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public ByteString getServerIpBytes() {
            return ByteString.copyFromUtf8(this.serverIp_);
        }

        private void setServerIp(String value) {
            value.getClass();
            this.serverIp_ = value;
        }

        private void clearServerIp() {
            this.serverIp_ = getDefaultInstance().getServerIp();
        }

        private void setServerIpBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.serverIp_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public String getServerIpv6() {
            return this.serverIpv6_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ApInfoOrBuilder
        public ByteString getServerIpv6Bytes() {
            return ByteString.copyFromUtf8(this.serverIpv6_);
        }

        private void setServerIpv6(String value) {
            value.getClass();
            this.serverIpv6_ = value;
        }

        private void clearServerIpv6() {
            this.serverIpv6_ = getDefaultInstance().getServerIpv6();
        }

        private void setServerIpv6Bytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.serverIpv6_ = value.toStringUtf8();
        }

        public static ApInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ApInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ApInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ApInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ApInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ApInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ApInfo parseFrom(InputStream input) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ApInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ApInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ApInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ApInfo parseFrom(CodedInputStream input) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ApInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ApInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ApInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ApInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface StaInfoOrBuilder extends MessageLiteOrBuilder {
        String getClientIp();

        ByteString getClientIpBytes();

        String getClientIpv6();

        ByteString getClientIpv6Bytes();
    }

    public static final class StaInfo extends GeneratedMessageLite<StaInfo, StaInfo.Builder> implements StaInfoOrBuilder {
        public static final int CLIENT_IPV6_FIELD_NUMBER = 2;
        public static final int CLIENT_IP_FIELD_NUMBER = 1;
        private static volatile Parser<StaInfo> PARSER;
        private static final StaInfo DEFAULT_INSTANCE = new StaInfo();
        private String clientIp_ = "";
        private String clientIpv6_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(StaInfo.class, DEFAULT_INSTANCE);
        }

        private StaInfo() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<StaInfo, Builder> implements StaInfoOrBuilder {
            private Builder() {
                super(StaInfo.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
            public String getClientIp() {
                return ((StaInfo) this.instance).getClientIp();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
            public ByteString getClientIpBytes() {
                return ((StaInfo) this.instance).getClientIpBytes();
            }

            public Builder setClientIp(String value) {
                copyOnWrite();
                ((StaInfo) this.instance).setClientIp(value);
                return this;
            }

            public Builder clearClientIp() {
                copyOnWrite();
                ((StaInfo) this.instance).clearClientIp();
                return this;
            }

            public Builder setClientIpBytes(ByteString value) {
                copyOnWrite();
                ((StaInfo) this.instance).setClientIpBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
            public String getClientIpv6() {
                return ((StaInfo) this.instance).getClientIpv6();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
            public ByteString getClientIpv6Bytes() {
                return ((StaInfo) this.instance).getClientIpv6Bytes();
            }

            public Builder setClientIpv6(String value) {
                copyOnWrite();
                ((StaInfo) this.instance).setClientIpv6(value);
                return this;
            }

            public Builder clearClientIpv6() {
                copyOnWrite();
                ((StaInfo) this.instance).clearClientIpv6();
                return this;
            }

            public Builder setClientIpv6Bytes(ByteString value) {
                copyOnWrite();
                ((StaInfo) this.instance).setClientIpv6Bytes(value);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new StaInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"clientIp_", "clientIpv6_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<StaInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (StaInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
        public String getClientIp() {
            return this.clientIp_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
        public ByteString getClientIpBytes() {
            return ByteString.copyFromUtf8(this.clientIp_);
        }

        private void setClientIp(String value) {
            value.getClass();
            this.clientIp_ = value;
        }

        private void clearClientIp() {
            this.clientIp_ = getDefaultInstance().getClientIp();
        }

        private void setClientIpBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.clientIp_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
        public String getClientIpv6() {
            return this.clientIpv6_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.StaInfoOrBuilder
        public ByteString getClientIpv6Bytes() {
            return ByteString.copyFromUtf8(this.clientIpv6_);
        }

        private void setClientIpv6(String value) {
            value.getClass();
            this.clientIpv6_ = value;
        }

        private void clearClientIpv6() {
            this.clientIpv6_ = getDefaultInstance().getClientIpv6();
        }

        private void setClientIpv6Bytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.clientIpv6_ = value.toStringUtf8();
        }

        public static StaInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StaInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StaInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StaInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StaInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StaInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StaInfo parseFrom(InputStream input) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StaInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StaInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StaInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StaInfo parseFrom(CodedInputStream input) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StaInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (StaInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(StaInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static StaInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<StaInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ResponseFrameOrBuilder extends MessageLiteOrBuilder {
        ApInfo getApInfo();

        int getCode();

        String getCodeDescription();

        ByteString getCodeDescriptionBytes();

        boolean getIsConfirm();

        String getName();

        ByteString getNameBytes();

        ByteString getPrivateData();

        boolean hasApInfo();
    }

    public static final class ResponseFrame extends GeneratedMessageLite<ResponseFrame, ResponseFrame.Builder> implements ResponseFrameOrBuilder {
        public static final int AP_INFO_FIELD_NUMBER = 3;
        public static final int CODE_DESCRIPTION_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int IS_CONFIRM_FIELD_NUMBER = 6;
        public static final int NAME_FIELD_NUMBER = 4;
        private static volatile Parser<ResponseFrame> PARSER = null;
        public static final int PRIVATE_DATA_FIELD_NUMBER = 5;
        private static final ResponseFrame DEFAULT_INSTANCE = new ResponseFrame();
        private ApInfo apInfo_;
        private int code_;
        private boolean isConfirm_;
        private String codeDescription_ = "";
        private String name_ = "";
        private ByteString privateData_ = ByteString.EMPTY;

        static {
            GeneratedMessageLite.registerDefaultInstance(ResponseFrame.class, DEFAULT_INSTANCE);
        }

        private ResponseFrame() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ResponseFrame, Builder> implements ResponseFrameOrBuilder {
            private Builder() {
                super(ResponseFrame.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public int getCode() {
                return ((ResponseFrame) this.instance).getCode();
            }

            public Builder setCode(int value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setCode(value);
                return this;
            }

            public Builder clearCode() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearCode();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public String getCodeDescription() {
                return ((ResponseFrame) this.instance).getCodeDescription();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public ByteString getCodeDescriptionBytes() {
                return ((ResponseFrame) this.instance).getCodeDescriptionBytes();
            }

            public Builder setCodeDescription(String value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setCodeDescription(value);
                return this;
            }

            public Builder clearCodeDescription() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearCodeDescription();
                return this;
            }

            public Builder setCodeDescriptionBytes(ByteString value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setCodeDescriptionBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public boolean hasApInfo() {
                return ((ResponseFrame) this.instance).hasApInfo();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public ApInfo getApInfo() {
                return ((ResponseFrame) this.instance).getApInfo();
            }

            public Builder setApInfo(ApInfo value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setApInfo(value);
                return this;
            }

            public Builder setApInfo(ApInfo.Builder builderForValue) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setApInfo(builderForValue.build());
                return this;
            }

            public Builder mergeApInfo(ApInfo value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).mergeApInfo(value);
                return this;
            }

            public Builder clearApInfo() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearApInfo();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public String getName() {
                return ((ResponseFrame) this.instance).getName();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public ByteString getNameBytes() {
                return ((ResponseFrame) this.instance).getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setNameBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public ByteString getPrivateData() {
                return ((ResponseFrame) this.instance).getPrivateData();
            }

            public Builder setPrivateData(ByteString value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setPrivateData(value);
                return this;
            }

            public Builder clearPrivateData() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearPrivateData();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
            public boolean getIsConfirm() {
                return ((ResponseFrame) this.instance).getIsConfirm();
            }

            public Builder setIsConfirm(boolean value) {
                copyOnWrite();
                ((ResponseFrame) this.instance).setIsConfirm(value);
                return this;
            }

            public Builder clearIsConfirm() {
                copyOnWrite();
                ((ResponseFrame) this.instance).clearIsConfirm();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ResponseFrame();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\t\u0004\u0208\u0005\n\u0006\u0007", new Object[]{"code_", "codeDescription_", "apInfo_", "name_", "privateData_", "isConfirm_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ResponseFrame> parser = PARSER;
                    if (parser == null) {
                        synchronized (ResponseFrame.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public int getCode() {
            return this.code_;
        }

        private void setCode(int value) {
            this.code_ = value;
        }

        private void clearCode() {
            this.code_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public String getCodeDescription() {
            return this.codeDescription_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public ByteString getCodeDescriptionBytes() {
            return ByteString.copyFromUtf8(this.codeDescription_);
        }

        private void setCodeDescription(String value) {
            value.getClass();
            this.codeDescription_ = value;
        }

        private void clearCodeDescription() {
            this.codeDescription_ = getDefaultInstance().getCodeDescription();
        }

        private void setCodeDescriptionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.codeDescription_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public boolean hasApInfo() {
            return this.apInfo_ != null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public ApInfo getApInfo() {
            ApInfo apInfo = this.apInfo_;
            return apInfo == null ? ApInfo.getDefaultInstance() : apInfo;
        }

        private void setApInfo(ApInfo value) {
            value.getClass();
            this.apInfo_ = value;
        }

        private void mergeApInfo(ApInfo value) {
            value.getClass();
            ApInfo apInfo = this.apInfo_;
            if (apInfo == null || apInfo == ApInfo.getDefaultInstance()) {
                this.apInfo_ = value;
            } else {
                this.apInfo_ = ApInfo.newBuilder(this.apInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearApInfo() {
            this.apInfo_ = null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public String getName() {
            return this.name_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            value.getClass();
            this.name_ = value;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public ByteString getPrivateData() {
            return this.privateData_;
        }

        private void setPrivateData(ByteString value) {
            value.getClass();
            this.privateData_ = value;
        }

        private void clearPrivateData() {
            this.privateData_ = getDefaultInstance().getPrivateData();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseFrameOrBuilder
        public boolean getIsConfirm() {
            return this.isConfirm_;
        }

        private void setIsConfirm(boolean value) {
            this.isConfirm_ = value;
        }

        private void clearIsConfirm() {
            this.isConfirm_ = false;
        }

        public static ResponseFrame parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseFrame parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseFrame parseFrom(InputStream input) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseFrame parseDelimitedFrom(InputStream input) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseFrame parseFrom(CodedInputStream input) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ResponseFrame prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ResponseFrame getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ResponseFrame> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ResponseAckFrameOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        String getCodeDescription();

        ByteString getCodeDescriptionBytes();

        ByteString getPrivateData();

        StaInfo getStaInfo();

        boolean hasStaInfo();
    }

    public static final class ResponseAckFrame extends GeneratedMessageLite<ResponseAckFrame, ResponseAckFrame.Builder> implements ResponseAckFrameOrBuilder {
        public static final int CODE_DESCRIPTION_FIELD_NUMBER = 2;
        public static final int CODE_FIELD_NUMBER = 1;
        private static volatile Parser<ResponseAckFrame> PARSER = null;
        public static final int PRIVATE_DATA_FIELD_NUMBER = 4;
        public static final int STA_INFO_FIELD_NUMBER = 3;
        private static final ResponseAckFrame DEFAULT_INSTANCE = new ResponseAckFrame();
        private int code_;
        private String codeDescription_ = "";
        private ByteString privateData_ = ByteString.EMPTY;
        private StaInfo staInfo_;

        static {
            GeneratedMessageLite.registerDefaultInstance(ResponseAckFrame.class, DEFAULT_INSTANCE);
        }

        private ResponseAckFrame() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ResponseAckFrame, Builder> implements ResponseAckFrameOrBuilder {
            private Builder() {
                super(ResponseAckFrame.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public int getCode() {
                return ((ResponseAckFrame) this.instance).getCode();
            }

            public Builder setCode(int value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setCode(value);
                return this;
            }

            public Builder clearCode() {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).clearCode();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public String getCodeDescription() {
                return ((ResponseAckFrame) this.instance).getCodeDescription();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public ByteString getCodeDescriptionBytes() {
                return ((ResponseAckFrame) this.instance).getCodeDescriptionBytes();
            }

            public Builder setCodeDescription(String value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setCodeDescription(value);
                return this;
            }

            public Builder clearCodeDescription() {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).clearCodeDescription();
                return this;
            }

            public Builder setCodeDescriptionBytes(ByteString value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setCodeDescriptionBytes(value);
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public boolean hasStaInfo() {
                return ((ResponseAckFrame) this.instance).hasStaInfo();
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public StaInfo getStaInfo() {
                return ((ResponseAckFrame) this.instance).getStaInfo();
            }

            public Builder setStaInfo(StaInfo value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setStaInfo(value);
                return this;
            }

            public Builder setStaInfo(StaInfo.Builder builderForValue) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setStaInfo(builderForValue.build());
                return this;
            }

            public Builder mergeStaInfo(StaInfo value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).mergeStaInfo(value);
                return this;
            }

            public Builder clearStaInfo() {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).clearStaInfo();
                return this;
            }

            @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
            public ByteString getPrivateData() {
                return ((ResponseAckFrame) this.instance).getPrivateData();
            }

            public Builder setPrivateData(ByteString value) {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).setPrivateData(value);
                return this;
            }

            public Builder clearPrivateData() {
                copyOnWrite();
                ((ResponseAckFrame) this.instance).clearPrivateData();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ResponseAckFrame();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\t\u0004\n", new Object[]{"code_", "codeDescription_", "staInfo_", "privateData_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ResponseAckFrame> parser = PARSER;
                    if (parser == null) {
                        synchronized (ResponseAckFrame.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public int getCode() {
            return this.code_;
        }

        private void setCode(int value) {
            this.code_ = value;
        }

        private void clearCode() {
            this.code_ = 0;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public String getCodeDescription() {
            return this.codeDescription_;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public ByteString getCodeDescriptionBytes() {
            return ByteString.copyFromUtf8(this.codeDescription_);
        }

        private void setCodeDescription(String value) {
            value.getClass();
            this.codeDescription_ = value;
        }

        private void clearCodeDescription() {
            this.codeDescription_ = getDefaultInstance().getCodeDescription();
        }

        private void setCodeDescriptionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.codeDescription_ = value.toStringUtf8();
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public boolean hasStaInfo() {
            return this.staInfo_ != null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public StaInfo getStaInfo() {
            StaInfo staInfo = this.staInfo_;
            return staInfo == null ? StaInfo.getDefaultInstance() : staInfo;
        }

        private void setStaInfo(StaInfo value) {
            value.getClass();
            this.staInfo_ = value;
        }

        private void mergeStaInfo(StaInfo value) {
            value.getClass();
            StaInfo staInfo = this.staInfo_;
            if (staInfo == null || staInfo == StaInfo.getDefaultInstance()) {
                this.staInfo_ = value;
            } else {
                this.staInfo_ = StaInfo.newBuilder(this.staInfo_).mergeFrom(value).buildPartial();
            }
        }

        private void clearStaInfo() {
            this.staInfo_ = null;
        }

        @Override // com.xiaomi.mis.NearbyConnectFlow.ResponseAckFrameOrBuilder
        public ByteString getPrivateData() {
            return this.privateData_;
        }

        private void setPrivateData(ByteString value) {
            value.getClass();
            this.privateData_ = value;
        }

        private void clearPrivateData() {
            this.privateData_ = getDefaultInstance().getPrivateData();
        }

        public static ResponseAckFrame parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseAckFrame parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseAckFrame parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseAckFrame parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseAckFrame parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseAckFrame parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseAckFrame parseFrom(InputStream input) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseAckFrame parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseAckFrame parseDelimitedFrom(InputStream input) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseAckFrame parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseAckFrame parseFrom(CodedInputStream input) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseAckFrame parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ResponseAckFrame) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ResponseAckFrame prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ResponseAckFrame getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ResponseAckFrame> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}

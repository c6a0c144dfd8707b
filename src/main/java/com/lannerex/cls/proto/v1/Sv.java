package com.lannerex.cls.proto.v1;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Sv {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\bsv.proto\u0012\u001acom.superhexa.cls.proto.v1\"\u00b6\u0012\n\u0006SvMeta\"\u0083\u0001\n\u0011TransmissionState\u0012\u001d\n\u0019TransmissionState_NO_FILE\u0010\0\u0012+\n'TransmissionState_WAIT_FOR_TRANSFORMING\u0010\u0001\u0012\"\n\u001eTransmissionState_TRANSFORMING\u0010\u0002\"A\n\u0006ActWay\u0012\u001c\n\u0018ActWay_CLICK_MULTISELECT\u0010\0\u0012\u0019\n\u0015ActWay_PRESS_AND_HOLD\u0010\u0001\"8\n\nSelectType\u0012\u0014\n\u0010SelectType_CLICK\u0010\0\u0012\u0014\n\u0010SelectType_SLIDE\u0010\u0001\"P\n\bFileType\u0012\u001c\n\u0018FileType_VIDEO_AND_PHOTO\u0010\0\u0012\u0012\n\u000eFileType_VIDEO\u0010\u0001\u0012\u0012\n\u000eFileType_PHOTO\u0010\u0002\"\u00b6\u0001\n\bEntrance\u0012\u0013\n\u000fEntrance_PLAYER\u0010\0\u0012\u001d\n\u0019Entrance_INDEPENDENT_EDIT\u0010\u0001\u0012\u001a\n\u0016Entrance_TEMPLATE_CARD\u0010\u0002\u0012\u0016\n\u0012Entrance_MAIN_PAGE\u0010\u0003\u0012\u0018\n\u0014Entrance_DEVICE_LIST\u0010\u0004\u0012\u0013\n\u000fEntrance_FORGET\u0010\u0005\u0012\u0013\n\u000fEntrance_MODIFY\u0010\u0006\"\u0097\u0001\n\u0015FileTransmissionState\u0012\"\n\u001eFileTransmissionState_FINISHED\u0010\0\u0012/\n+FileTransmissionState_WAIT_FOR_TRANSFORMING\u0010\u0001\u0012)\n%FileTransmissionState_IN_TRANSFORMING\u0010\u0002\"<\n\u000bCancelScene\u0012\u0015\n\u0011CancelScene_BATCH\u0010\0\u0012\u0016\n\u0012CancelScene_SINGLE\u0010\u0001\"2\n\tInitiator\u0012\u0011\n\rInitiator_APP\u0010\0\u0012\u0012\n\u000eInitiator_USER\u0010\u0001\".\n\u0007ActType\u0012\u0010\n\fActType_OPEN\u0010\0\u0012\u0011\n\rActType_CLOSE\u0010\u0001\"\u00b1\u0001\n\u0014FederatedAccountType\u0012\u001b\n\u0017FederatedAccountType_MI\u0010\0\u0012\u001f\n\u001bFederatedAccountType_WECHAT\u0010\u0001\u0012\u001b\n\u0017FederatedAccountType_QQ\u0010\u0002\u0012\u001e\n\u001aFederatedAccountType_WEIBO\u0010\u0003\u0012\u001e\n\u001aFederatedAccountType_APPLE\u0010\u0004\"V\n\rAgreementType\u0012 \n\u001cAgreementType_USER_AGREEMENT\u0010\0\u0012#\n\u001fAgreementType_PRIVACY_AGREEMENT\u0010\u0001\"\u00d9\u0003\n\nFailReason\u0012\u001a\n\u0016FailReason_BEYOND_TIME\u0010\0\u0012\u001c\n\u0018FailReason_NETWORK_ERROR\u0010\u0001\u0012$\n FailReason_BLUETOOTH_DISCONECTED\u0010\u0002\u0012&\n\"FailReason_SERVER_RECONGNIZED_FAIL\u0010\u0003\u0012\u001c\n\u0018FailReason_DOWNLOAD_FAIL\u0010\u0004\u0012!\n\u001dFailReason_CHECK_PACKAGE_FAIL\u0010\u0005\u0012\u001e\n\u001aFailReason_WIFI_START_FAIL\u0010\u0006\u0012 \n\u001cFailReason_CONNECT_WIFI_FAIL\u0010\u0007\u0012\u001a\n\u0016FailReason_UPLOAD_FAIL\u0010\b\u0012 \n\u001cFailReason_DEVICE_CHECK_FAIL\u0010\t\u0012\u001c\n\u0018FailReason_NETWORK_WRONG\u0010\n\u0012\u001b\n\u0017FailReason_DEVICE_WRONG\u0010\u000b\u0012\u001e\n\u001aFailReason_DEVICE_Updating\u0010\f\u0012'\n#FailReason_DEVICE_Baseversion_Error\u0010\r\"q\n\bStepName\u0012\u0017\n\u0013StepName_FIRST_CARD\u0010\0\u0012\u0018\n\u0014StepName_SCAN_DEVICE\u0010\u0001\u0012\u001c\n\u0018StepName_WAITING_PAIRING\u0010\u0002\u0012\u0014\n\u0010StepName_PAIRING\u0010\u0003\"2\n\u0007OTAType\u0012\u0012\n\u000eOTAType_COMMON\u0010\0\u0012\u0013\n\u000fOTAType_SPECIAL\u0010\u0001\"d\n\u0015DeviceConnectionState\u0012#\n\u001fDeviceConnectionState_CONNECTED\u0010\0\u0012&\n\"DeviceConnectionState_DISCONNECTED\u0010\u0001\"4\n\u0006Result\u0012\u0017\n\u0013Result_SUCCESSFULLY\u0010\0\u0012\u0011\n\rResult_FAILED\u0010\u0001\"Y\n\tPopupType\u0012\u001a\n\u0016PopupType_DISCONNECTED\u0010\0\u0012\u0019\n\u0015PopupType_FOUND_FILES\u0010\u0001\u0012\u0015\n\u0011PopupType_NO_FILE\u0010\u0002\"q\n\tLoginType\u0012\u0017\n\u0013LoginType_ONE_CLICK\u0010\0\u0012\u0017\n\u0013LoginType_FEDERATED\u0010\u0001\u0012\u001a\n\u0016LoginType_VERIFICATION\u0010\u0002\u0012\u0016\n\u0012LoginType_PASSWORD\u0010\u0003\"j\n\nOTAProcess\u0012\u0015\n\u0011OTAProcess_UPLOAD\u0010\0\u0012\u001e\n\u001aOTAProcess_DOWNLOAD_UPLOAD\u0010\u0001\u0012%\n!OTAProcess_RESUME_DOWNLOAD_UPLOAD\u0010\u0002\"}\n\u000bTemplateTab\u0012\u0015\n\u0011TemplateTab_SPORT\u0010\0\u0012\u0014\n\u0010TemplateTab_SHOW\u0010\u0001\u0012\u0014\n\u0010TemplateTab_TRIP\u0010\u0002\u0012\u0015\n\u0011TemplateTab_HUMAN\u0010\u0003\u0012\u0014\n\u0010TemplateTab_LIFE\u0010\u0004b\u0006proto3"}, new Descriptors.FileDescriptor[0]);
    private static final Descriptors.Descriptor svMetaDescriptor = getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable svMetaFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(svMetaDescriptor, new String[0]);

    private Sv() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static final class SvMeta extends GeneratedMessageV3 implements SvMetaOrBuilder {
        private static final SvMeta DEFAULT_INSTANCE = new SvMeta();
        private static final Parser<SvMeta> PARSER = new AbstractParser<SvMeta>() {
            @Override
            public SvMeta parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SvMeta(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized = -1;

        private SvMeta(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private SvMeta() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SvMeta(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            boolean done = false;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0 || !parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Sv.svMetaDescriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Sv.svMetaFieldAccessorTable.ensureFieldAccessorsInitialized(SvMeta.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SvMeta)) {
                return super.equals(obj);
            }
            if (this.unknownFields.equals(((SvMeta) obj).unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int result = (29 * ((19 * 41) + getDescriptor().hashCode())) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static SvMeta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SvMeta parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SvMeta parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SvMeta parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SvMeta parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SvMeta parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SvMeta parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SvMeta parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SvMeta parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SvMeta parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SvMeta parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SvMeta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SvMeta prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeMeta(prototype);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeMeta(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new SvMeta();
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SvMetaOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return Sv.svMetaDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Sv.svMetaFieldAccessorTable.ensureFieldAccessorsInitialized(SvMeta.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = SvMeta.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Sv.svMetaDescriptor;
            }

            @Override
            public SvMeta getDefaultInstanceForType() {
                return SvMeta.getDefaultInstance();
            }

            @Override
            public SvMeta build() {
                SvMeta result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public SvMeta buildPartial() {
                SvMeta result = new SvMeta(this);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SvMeta svMeta = null;
                SvMeta parsedMeta;
                try {
                    try {
                        parsedMeta = SvMeta.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        svMeta = (SvMeta) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Keep whatever was parsed before the failure
                    if (svMeta != null) {
                        mergeMeta(svMeta);
                    }
                    throw th;
                }
                if (parsedMeta != null) {
                    mergeMeta(parsedMeta);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof SvMeta) {
                    return mergeMeta((SvMeta) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeMeta(SvMeta other) {
                if (other == SvMeta.getDefaultInstance()) {
                    return this;
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        public static SvMeta getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SvMeta> parser() {
            return PARSER;
        }

        @Override
        public Parser<SvMeta> getParserForType() {
            return PARSER;
        }

        @Override
        public SvMeta getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public enum TransmissionState implements ProtocolMessageEnum {
            TransmissionState_NO_FILE(0),
            TransmissionState_WAIT_FOR_TRANSFORMING(1),
            TransmissionState_TRANSFORMING(2),
            UNRECOGNIZED(-1);
            
            public static final int TransmissionState_NO_FILE_VALUE = 0;
            public static final int TransmissionState_TRANSFORMING_VALUE = 2;
            public static final int TransmissionState_WAIT_FOR_TRANSFORMING_VALUE = 1;
            private static final TransmissionState[] VALUES = values();
            private static final Internal.EnumLiteMap<TransmissionState> internalValueMap = new Internal.EnumLiteMap<TransmissionState>() {
                @Override
                public TransmissionState findValueByNumber(int number) {
                    return TransmissionState.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static TransmissionState valueOf(int number) {
                return forNumber(number);
            }

            public static TransmissionState forNumber(int number) {
                if (number == 0) {
                    return TransmissionState_NO_FILE;
                }
                if (number == 1) {
                    return TransmissionState_WAIT_FOR_TRANSFORMING;
                }
                if (number != 2) {
                    return null;
                }
                return TransmissionState_TRANSFORMING;
            }

            public static Internal.EnumLiteMap<TransmissionState> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(0);
            }

            public static TransmissionState valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private TransmissionState(int value) {
                this.value = value;
            }
        }

        public enum ActWay implements ProtocolMessageEnum {
            ActWay_CLICK_MULTISELECT(0),
            ActWay_PRESS_AND_HOLD(1),
            UNRECOGNIZED(-1);
            
            public static final int ActWay_CLICK_MULTISELECT_VALUE = 0;
            public static final int ActWay_PRESS_AND_HOLD_VALUE = 1;
            private static final ActWay[] VALUES = values();
            private static final Internal.EnumLiteMap<ActWay> internalValueMap = new Internal.EnumLiteMap<ActWay>() {
                @Override
                public ActWay findValueByNumber(int number) {
                    return ActWay.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static ActWay valueOf(int number) {
                return forNumber(number);
            }

            public static ActWay forNumber(int number) {
                if (number == 0) {
                    return ActWay_CLICK_MULTISELECT;
                }
                if (number != 1) {
                    return null;
                }
                return ActWay_PRESS_AND_HOLD;
            }

            public static Internal.EnumLiteMap<ActWay> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(1);
            }

            public static ActWay valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private ActWay(int value) {
                this.value = value;
            }
        }

        public enum SelectType implements ProtocolMessageEnum {
            SelectType_CLICK(0),
            SelectType_SLIDE(1),
            UNRECOGNIZED(-1);
            
            public static final int SelectType_CLICK_VALUE = 0;
            public static final int SelectType_SLIDE_VALUE = 1;
            private static final SelectType[] VALUES = values();
            private static final Internal.EnumLiteMap<SelectType> internalValueMap = new Internal.EnumLiteMap<SelectType>() {
                @Override
                public SelectType findValueByNumber(int number) {
                    return SelectType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static SelectType valueOf(int number) {
                return forNumber(number);
            }

            public static SelectType forNumber(int number) {
                if (number == 0) {
                    return SelectType_CLICK;
                }
                if (number != 1) {
                    return null;
                }
                return SelectType_SLIDE;
            }

            public static Internal.EnumLiteMap<SelectType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(2);
            }

            public static SelectType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private SelectType(int value) {
                this.value = value;
            }
        }

        public enum FileType implements ProtocolMessageEnum {
            FileType_VIDEO_AND_PHOTO(0),
            FileType_VIDEO(1),
            FileType_PHOTO(2),
            UNRECOGNIZED(-1);
            
            public static final int FileType_PHOTO_VALUE = 2;
            public static final int FileType_VIDEO_AND_PHOTO_VALUE = 0;
            public static final int FileType_VIDEO_VALUE = 1;
            private static final FileType[] VALUES = values();
            private static final Internal.EnumLiteMap<FileType> internalValueMap = new Internal.EnumLiteMap<FileType>() {
                @Override
                public FileType findValueByNumber(int number) {
                    return FileType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static FileType valueOf(int number) {
                return forNumber(number);
            }

            public static FileType forNumber(int number) {
                if (number == 0) {
                    return FileType_VIDEO_AND_PHOTO;
                }
                if (number == 1) {
                    return FileType_VIDEO;
                }
                if (number != 2) {
                    return null;
                }
                return FileType_PHOTO;
            }

            public static Internal.EnumLiteMap<FileType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(3);
            }

            public static FileType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private FileType(int value) {
                this.value = value;
            }
        }

        public enum Entrance implements ProtocolMessageEnum {
            Entrance_PLAYER(0),
            Entrance_INDEPENDENT_EDIT(1),
            Entrance_TEMPLATE_CARD(2),
            Entrance_MAIN_PAGE(3),
            Entrance_DEVICE_LIST(4),
            Entrance_FORGET(5),
            Entrance_MODIFY(6),
            UNRECOGNIZED(-1);
            
            public static final int Entrance_DEVICE_LIST_VALUE = 4;
            public static final int Entrance_FORGET_VALUE = 5;
            public static final int Entrance_INDEPENDENT_EDIT_VALUE = 1;
            public static final int Entrance_MAIN_PAGE_VALUE = 3;
            public static final int Entrance_MODIFY_VALUE = 6;
            public static final int Entrance_PLAYER_VALUE = 0;
            public static final int Entrance_TEMPLATE_CARD_VALUE = 2;
            private static final Entrance[] VALUES = values();
            private static final Internal.EnumLiteMap<Entrance> internalValueMap = new Internal.EnumLiteMap<Entrance>() {
                @Override
                public Entrance findValueByNumber(int number) {
                    return Entrance.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Entrance valueOf(int number) {
                return forNumber(number);
            }

            public static Entrance forNumber(int number) {
                switch (number) {
                    case 0:
                        return Entrance_PLAYER;
                    case 1:
                        return Entrance_INDEPENDENT_EDIT;
                    case 2:
                        return Entrance_TEMPLATE_CARD;
                    case 3:
                        return Entrance_MAIN_PAGE;
                    case 4:
                        return Entrance_DEVICE_LIST;
                    case 5:
                        return Entrance_FORGET;
                    case 6:
                        return Entrance_MODIFY;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Entrance> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(4);
            }

            public static Entrance valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private Entrance(int value) {
                this.value = value;
            }
        }

        public enum FileTransmissionState implements ProtocolMessageEnum {
            FileTransmissionState_FINISHED(0),
            FileTransmissionState_WAIT_FOR_TRANSFORMING(1),
            FileTransmissionState_IN_TRANSFORMING(2),
            UNRECOGNIZED(-1);
            
            public static final int FileTransmissionState_FINISHED_VALUE = 0;
            public static final int FileTransmissionState_IN_TRANSFORMING_VALUE = 2;
            public static final int FileTransmissionState_WAIT_FOR_TRANSFORMING_VALUE = 1;
            private static final FileTransmissionState[] VALUES = values();
            private static final Internal.EnumLiteMap<FileTransmissionState> internalValueMap = new Internal.EnumLiteMap<FileTransmissionState>() {
                @Override
                public FileTransmissionState findValueByNumber(int number) {
                    return FileTransmissionState.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static FileTransmissionState valueOf(int number) {
                return forNumber(number);
            }

            public static FileTransmissionState forNumber(int number) {
                if (number == 0) {
                    return FileTransmissionState_FINISHED;
                }
                if (number == 1) {
                    return FileTransmissionState_WAIT_FOR_TRANSFORMING;
                }
                if (number != 2) {
                    return null;
                }
                return FileTransmissionState_IN_TRANSFORMING;
            }

            public static Internal.EnumLiteMap<FileTransmissionState> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(5);
            }

            public static FileTransmissionState valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private FileTransmissionState(int value) {
                this.value = value;
            }
        }

        public enum CancelScene implements ProtocolMessageEnum {
            CancelScene_BATCH(0),
            CancelScene_SINGLE(1),
            UNRECOGNIZED(-1);
            
            public static final int CancelScene_BATCH_VALUE = 0;
            public static final int CancelScene_SINGLE_VALUE = 1;
            private static final CancelScene[] VALUES = values();
            private static final Internal.EnumLiteMap<CancelScene> internalValueMap = new Internal.EnumLiteMap<CancelScene>() {
                @Override
                public CancelScene findValueByNumber(int number) {
                    return CancelScene.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static CancelScene valueOf(int number) {
                return forNumber(number);
            }

            public static CancelScene forNumber(int number) {
                if (number == 0) {
                    return CancelScene_BATCH;
                }
                if (number != 1) {
                    return null;
                }
                return CancelScene_SINGLE;
            }

            public static Internal.EnumLiteMap<CancelScene> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(6);
            }

            public static CancelScene valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private CancelScene(int value) {
                this.value = value;
            }
        }

        public enum Initiator implements ProtocolMessageEnum {
            Initiator_APP(0),
            Initiator_USER(1),
            UNRECOGNIZED(-1);
            
            public static final int Initiator_APP_VALUE = 0;
            public static final int Initiator_USER_VALUE = 1;
            private static final Initiator[] VALUES = values();
            private static final Internal.EnumLiteMap<Initiator> internalValueMap = new Internal.EnumLiteMap<Initiator>() {
                @Override
                public Initiator findValueByNumber(int number) {
                    return Initiator.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Initiator valueOf(int number) {
                return forNumber(number);
            }

            public static Initiator forNumber(int number) {
                if (number == 0) {
                    return Initiator_APP;
                }
                if (number != 1) {
                    return null;
                }
                return Initiator_USER;
            }

            public static Internal.EnumLiteMap<Initiator> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(7);
            }

            public static Initiator valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private Initiator(int value) {
                this.value = value;
            }
        }

        public enum ActType implements ProtocolMessageEnum {
            ActType_OPEN(0),
            ActType_CLOSE(1),
            UNRECOGNIZED(-1);
            
            public static final int ActType_CLOSE_VALUE = 1;
            public static final int ActType_OPEN_VALUE = 0;
            private static final ActType[] VALUES = values();
            private static final Internal.EnumLiteMap<ActType> internalValueMap = new Internal.EnumLiteMap<ActType>() {
                @Override
                public ActType findValueByNumber(int number) {
                    return ActType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static ActType valueOf(int number) {
                return forNumber(number);
            }

            public static ActType forNumber(int number) {
                if (number == 0) {
                    return ActType_OPEN;
                }
                if (number != 1) {
                    return null;
                }
                return ActType_CLOSE;
            }

            public static Internal.EnumLiteMap<ActType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(8);
            }

            public static ActType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private ActType(int value) {
                this.value = value;
            }
        }

        public enum FederatedAccountType implements ProtocolMessageEnum {
            FederatedAccountType_MI(0),
            FederatedAccountType_WECHAT(1),
            FederatedAccountType_QQ(2),
            FederatedAccountType_WEIBO(3),
            FederatedAccountType_APPLE(4),
            UNRECOGNIZED(-1);
            
            public static final int FederatedAccountType_APPLE_VALUE = 4;
            public static final int FederatedAccountType_MI_VALUE = 0;
            public static final int FederatedAccountType_QQ_VALUE = 2;
            public static final int FederatedAccountType_WECHAT_VALUE = 1;
            public static final int FederatedAccountType_WEIBO_VALUE = 3;
            private static final FederatedAccountType[] VALUES = values();
            private static final Internal.EnumLiteMap<FederatedAccountType> internalValueMap = new Internal.EnumLiteMap<FederatedAccountType>() {
                @Override
                public FederatedAccountType findValueByNumber(int number) {
                    return FederatedAccountType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static FederatedAccountType valueOf(int number) {
                return forNumber(number);
            }

            public static FederatedAccountType forNumber(int number) {
                if (number == 0) {
                    return FederatedAccountType_MI;
                }
                if (number == 1) {
                    return FederatedAccountType_WECHAT;
                }
                if (number == 2) {
                    return FederatedAccountType_QQ;
                }
                if (number == 3) {
                    return FederatedAccountType_WEIBO;
                }
                if (number != 4) {
                    return null;
                }
                return FederatedAccountType_APPLE;
            }

            public static Internal.EnumLiteMap<FederatedAccountType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(9);
            }

            public static FederatedAccountType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private FederatedAccountType(int value) {
                this.value = value;
            }
        }

        public enum AgreementType implements ProtocolMessageEnum {
            AgreementType_USER_AGREEMENT(0),
            AgreementType_PRIVACY_AGREEMENT(1),
            UNRECOGNIZED(-1);
            
            public static final int AgreementType_PRIVACY_AGREEMENT_VALUE = 1;
            public static final int AgreementType_USER_AGREEMENT_VALUE = 0;
            private static final AgreementType[] VALUES = values();
            private static final Internal.EnumLiteMap<AgreementType> internalValueMap = new Internal.EnumLiteMap<AgreementType>() {
                @Override
                public AgreementType findValueByNumber(int number) {
                    return AgreementType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static AgreementType valueOf(int number) {
                return forNumber(number);
            }

            public static AgreementType forNumber(int number) {
                if (number == 0) {
                    return AgreementType_USER_AGREEMENT;
                }
                if (number != 1) {
                    return null;
                }
                return AgreementType_PRIVACY_AGREEMENT;
            }

            public static Internal.EnumLiteMap<AgreementType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(10);
            }

            public static AgreementType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private AgreementType(int value) {
                this.value = value;
            }
        }

        public enum FailReason implements ProtocolMessageEnum {
            FailReason_BEYOND_TIME(0),
            FailReason_NETWORK_ERROR(1),
            FailReason_BLUETOOTH_DISCONECTED(2),
            FailReason_SERVER_RECONGNIZED_FAIL(3),
            FailReason_DOWNLOAD_FAIL(4),
            FailReason_CHECK_PACKAGE_FAIL(5),
            FailReason_WIFI_START_FAIL(6),
            FailReason_CONNECT_WIFI_FAIL(7),
            FailReason_UPLOAD_FAIL(8),
            FailReason_DEVICE_CHECK_FAIL(9),
            FailReason_NETWORK_WRONG(10),
            FailReason_DEVICE_WRONG(11),
            FailReason_DEVICE_Updating(12),
            FailReason_DEVICE_Baseversion_Error(13),
            UNRECOGNIZED(-1);
            
            public static final int FailReason_BEYOND_TIME_VALUE = 0;
            public static final int FailReason_BLUETOOTH_DISCONECTED_VALUE = 2;
            public static final int FailReason_CHECK_PACKAGE_FAIL_VALUE = 5;
            public static final int FailReason_CONNECT_WIFI_FAIL_VALUE = 7;
            public static final int FailReason_DEVICE_Baseversion_Error_VALUE = 13;
            public static final int FailReason_DEVICE_CHECK_FAIL_VALUE = 9;
            public static final int FailReason_DEVICE_Updating_VALUE = 12;
            public static final int FailReason_DEVICE_WRONG_VALUE = 11;
            public static final int FailReason_DOWNLOAD_FAIL_VALUE = 4;
            public static final int FailReason_NETWORK_ERROR_VALUE = 1;
            public static final int FailReason_NETWORK_WRONG_VALUE = 10;
            public static final int FailReason_SERVER_RECONGNIZED_FAIL_VALUE = 3;
            public static final int FailReason_UPLOAD_FAIL_VALUE = 8;
            public static final int FailReason_WIFI_START_FAIL_VALUE = 6;
            private static final FailReason[] VALUES = values();
            private static final Internal.EnumLiteMap<FailReason> internalValueMap = new Internal.EnumLiteMap<FailReason>() {
                @Override
                public FailReason findValueByNumber(int number) {
                    return FailReason.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static FailReason valueOf(int number) {
                return forNumber(number);
            }

            public static FailReason forNumber(int number) {
                switch (number) {
                    case 0:
                        return FailReason_BEYOND_TIME;
                    case 1:
                        return FailReason_NETWORK_ERROR;
                    case 2:
                        return FailReason_BLUETOOTH_DISCONECTED;
                    case 3:
                        return FailReason_SERVER_RECONGNIZED_FAIL;
                    case 4:
                        return FailReason_DOWNLOAD_FAIL;
                    case 5:
                        return FailReason_CHECK_PACKAGE_FAIL;
                    case 6:
                        return FailReason_WIFI_START_FAIL;
                    case 7:
                        return FailReason_CONNECT_WIFI_FAIL;
                    case 8:
                        return FailReason_UPLOAD_FAIL;
                    case 9:
                        return FailReason_DEVICE_CHECK_FAIL;
                    case 10:
                        return FailReason_NETWORK_WRONG;
                    case 11:
                        return FailReason_DEVICE_WRONG;
                    case 12:
                        return FailReason_DEVICE_Updating;
                    case 13:
                        return FailReason_DEVICE_Baseversion_Error;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<FailReason> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(11);
            }

            public static FailReason valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private FailReason(int value) {
                this.value = value;
            }
        }

        public enum StepName implements ProtocolMessageEnum {
            StepName_FIRST_CARD(0),
            StepName_SCAN_DEVICE(1),
            StepName_WAITING_PAIRING(2),
            StepName_PAIRING(3),
            UNRECOGNIZED(-1);
            
            public static final int StepName_FIRST_CARD_VALUE = 0;
            public static final int StepName_PAIRING_VALUE = 3;
            public static final int StepName_SCAN_DEVICE_VALUE = 1;
            public static final int StepName_WAITING_PAIRING_VALUE = 2;
            private static final StepName[] VALUES = values();
            private static final Internal.EnumLiteMap<StepName> internalValueMap = new Internal.EnumLiteMap<StepName>() {
                @Override
                public StepName findValueByNumber(int number) {
                    return StepName.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static StepName valueOf(int number) {
                return forNumber(number);
            }

            public static StepName forNumber(int number) {
                if (number == 0) {
                    return StepName_FIRST_CARD;
                }
                if (number == 1) {
                    return StepName_SCAN_DEVICE;
                }
                if (number == 2) {
                    return StepName_WAITING_PAIRING;
                }
                if (number != 3) {
                    return null;
                }
                return StepName_PAIRING;
            }

            public static Internal.EnumLiteMap<StepName> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(12);
            }

            public static StepName valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private StepName(int value) {
                this.value = value;
            }
        }

        public enum OTAType implements ProtocolMessageEnum {
            OTAType_COMMON(0),
            OTAType_SPECIAL(1),
            UNRECOGNIZED(-1);
            
            public static final int OTAType_COMMON_VALUE = 0;
            public static final int OTAType_SPECIAL_VALUE = 1;
            private static final OTAType[] VALUES = values();
            private static final Internal.EnumLiteMap<OTAType> internalValueMap = new Internal.EnumLiteMap<OTAType>() {
                @Override
                public OTAType findValueByNumber(int number) {
                    return OTAType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static OTAType valueOf(int number) {
                return forNumber(number);
            }

            public static OTAType forNumber(int number) {
                if (number == 0) {
                    return OTAType_COMMON;
                }
                if (number != 1) {
                    return null;
                }
                return OTAType_SPECIAL;
            }

            public static Internal.EnumLiteMap<OTAType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(13);
            }

            public static OTAType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private OTAType(int value) {
                this.value = value;
            }
        }

        public enum DeviceConnectionState implements ProtocolMessageEnum {
            DeviceConnectionState_CONNECTED(0),
            DeviceConnectionState_DISCONNECTED(1),
            UNRECOGNIZED(-1);
            
            public static final int DeviceConnectionState_CONNECTED_VALUE = 0;
            public static final int DeviceConnectionState_DISCONNECTED_VALUE = 1;
            private static final DeviceConnectionState[] VALUES = values();
            private static final Internal.EnumLiteMap<DeviceConnectionState> internalValueMap = new Internal.EnumLiteMap<DeviceConnectionState>() {
                @Override
                public DeviceConnectionState findValueByNumber(int number) {
                    return DeviceConnectionState.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static DeviceConnectionState valueOf(int number) {
                return forNumber(number);
            }

            public static DeviceConnectionState forNumber(int number) {
                if (number == 0) {
                    return DeviceConnectionState_CONNECTED;
                }
                if (number != 1) {
                    return null;
                }
                return DeviceConnectionState_DISCONNECTED;
            }

            public static Internal.EnumLiteMap<DeviceConnectionState> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(14);
            }

            public static DeviceConnectionState valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private DeviceConnectionState(int value) {
                this.value = value;
            }
        }

        public enum Result implements ProtocolMessageEnum {
            Result_SUCCESSFULLY(0),
            Result_FAILED(1),
            UNRECOGNIZED(-1);
            
            public static final int Result_FAILED_VALUE = 1;
            public static final int Result_SUCCESSFULLY_VALUE = 0;
            private static final Result[] VALUES = values();
            private static final Internal.EnumLiteMap<Result> internalValueMap = new Internal.EnumLiteMap<Result>() {
                @Override
                public Result findValueByNumber(int number) {
                    return Result.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static Result valueOf(int number) {
                return forNumber(number);
            }

            public static Result forNumber(int number) {
                if (number == 0) {
                    return Result_SUCCESSFULLY;
                }
                if (number != 1) {
                    return null;
                }
                return Result_FAILED;
            }

            public static Internal.EnumLiteMap<Result> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(15);
            }

            public static Result valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private Result(int value) {
                this.value = value;
            }
        }

        public enum PopupType implements ProtocolMessageEnum {
            PopupType_DISCONNECTED(0),
            PopupType_FOUND_FILES(1),
            PopupType_NO_FILE(2),
            UNRECOGNIZED(-1);
            
            public static final int PopupType_DISCONNECTED_VALUE = 0;
            public static final int PopupType_FOUND_FILES_VALUE = 1;
            public static final int PopupType_NO_FILE_VALUE = 2;
            private static final PopupType[] VALUES = values();
            private static final Internal.EnumLiteMap<PopupType> internalValueMap = new Internal.EnumLiteMap<PopupType>() {
                @Override
                public PopupType findValueByNumber(int number) {
                    return PopupType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static PopupType valueOf(int number) {
                return forNumber(number);
            }

            public static PopupType forNumber(int number) {
                if (number == 0) {
                    return PopupType_DISCONNECTED;
                }
                if (number == 1) {
                    return PopupType_FOUND_FILES;
                }
                if (number != 2) {
                    return null;
                }
                return PopupType_NO_FILE;
            }

            public static Internal.EnumLiteMap<PopupType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(16);
            }

            public static PopupType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private PopupType(int value) {
                this.value = value;
            }
        }

        public enum LoginType implements ProtocolMessageEnum {
            LoginType_ONE_CLICK(0),
            LoginType_FEDERATED(1),
            LoginType_VERIFICATION(2),
            LoginType_PASSWORD(3),
            UNRECOGNIZED(-1);
            
            public static final int LoginType_FEDERATED_VALUE = 1;
            public static final int LoginType_ONE_CLICK_VALUE = 0;
            public static final int LoginType_PASSWORD_VALUE = 3;
            public static final int LoginType_VERIFICATION_VALUE = 2;
            private static final LoginType[] VALUES = values();
            private static final Internal.EnumLiteMap<LoginType> internalValueMap = new Internal.EnumLiteMap<LoginType>() {
                @Override
                public LoginType findValueByNumber(int number) {
                    return LoginType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static LoginType valueOf(int number) {
                return forNumber(number);
            }

            public static LoginType forNumber(int number) {
                if (number == 0) {
                    return LoginType_ONE_CLICK;
                }
                if (number == 1) {
                    return LoginType_FEDERATED;
                }
                if (number == 2) {
                    return LoginType_VERIFICATION;
                }
                if (number != 3) {
                    return null;
                }
                return LoginType_PASSWORD;
            }

            public static Internal.EnumLiteMap<LoginType> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(17);
            }

            public static LoginType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private LoginType(int value) {
                this.value = value;
            }
        }

        public enum OTAProcess implements ProtocolMessageEnum {
            OTAProcess_UPLOAD(0),
            OTAProcess_DOWNLOAD_UPLOAD(1),
            OTAProcess_RESUME_DOWNLOAD_UPLOAD(2),
            UNRECOGNIZED(-1);
            
            public static final int OTAProcess_DOWNLOAD_UPLOAD_VALUE = 1;
            public static final int OTAProcess_RESUME_DOWNLOAD_UPLOAD_VALUE = 2;
            public static final int OTAProcess_UPLOAD_VALUE = 0;
            private static final OTAProcess[] VALUES = values();
            private static final Internal.EnumLiteMap<OTAProcess> internalValueMap = new Internal.EnumLiteMap<OTAProcess>() {
                @Override
                public OTAProcess findValueByNumber(int number) {
                    return OTAProcess.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static OTAProcess valueOf(int number) {
                return forNumber(number);
            }

            public static OTAProcess forNumber(int number) {
                if (number == 0) {
                    return OTAProcess_UPLOAD;
                }
                if (number == 1) {
                    return OTAProcess_DOWNLOAD_UPLOAD;
                }
                if (number != 2) {
                    return null;
                }
                return OTAProcess_RESUME_DOWNLOAD_UPLOAD;
            }

            public static Internal.EnumLiteMap<OTAProcess> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(18);
            }

            public static OTAProcess valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private OTAProcess(int value) {
                this.value = value;
            }
        }

        public enum TemplateTab implements ProtocolMessageEnum {
            TemplateTab_SPORT(0),
            TemplateTab_SHOW(1),
            TemplateTab_TRIP(2),
            TemplateTab_HUMAN(3),
            TemplateTab_LIFE(4),
            UNRECOGNIZED(-1);
            
            public static final int TemplateTab_HUMAN_VALUE = 3;
            public static final int TemplateTab_LIFE_VALUE = 4;
            public static final int TemplateTab_SHOW_VALUE = 1;
            public static final int TemplateTab_SPORT_VALUE = 0;
            public static final int TemplateTab_TRIP_VALUE = 2;
            private static final TemplateTab[] VALUES = values();
            private static final Internal.EnumLiteMap<TemplateTab> internalValueMap = new Internal.EnumLiteMap<TemplateTab>() {
                @Override
                public TemplateTab findValueByNumber(int number) {
                    return TemplateTab.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static TemplateTab valueOf(int number) {
                return forNumber(number);
            }

            public static TemplateTab forNumber(int number) {
                switch (number) {
                    case 0:
                        return TemplateTab_SPORT;
                    case 1:
                        return TemplateTab_SHOW;
                    case 2:
                        return TemplateTab_TRIP;
                    case 3:
                        return TemplateTab_HUMAN;
                    case 4:
                        return TemplateTab_LIFE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<TemplateTab> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                if (this != UNRECOGNIZED) {
                    return getDescriptor().getValues().get(ordinal());
                }
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return SvMeta.getDescriptor().getEnumTypes().get(19);
            }

            public static TemplateTab valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() == getDescriptor()) {
                    return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            private TemplateTab(int value) {
                this.value = value;
            }
        }
    }

    public interface SvMetaOrBuilder extends MessageOrBuilder {
    }
}

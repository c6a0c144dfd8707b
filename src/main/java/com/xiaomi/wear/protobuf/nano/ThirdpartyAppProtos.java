/*
 * Protobuf nano message classes for exchanging third-party app data. ThirdpartyApp is an envelope
 * that carries at most one of nineteen payload messages, and the other classes are those payloads
 * and their nested parts. Every class follows the same cycle: the constructor calls clear() to
 * reset defaults and cachedSize, writeTo() emits known fields in ascending field-number order and
 * then any retained unknown fields, and computeSerializedSize() must count exactly the bytes
 * writeTo() emits. mergeFrom() reads tags until tag 0 or until storeUnknownField reports a stop,
 * merging repeated or nested records into what is already held; each parseFrom() runs it on a
 * fresh instance. Each class also keeps one lazily created zero-length array, shared through
 * emptyArray(), which list fields use as their empty default.
 */
package com.xiaomi.wear.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface ThirdpartyAppProtos {

    /**
     * Envelope message whose content is a single payload slot, modelled as a oneof. The two fields
     * payloadCase_ and payload_ always change together: every setter, clearPayload() and every
     * mergeFrom branch writes both, so a getter can cast payload_ to the type implied by the case
     * without checking. Setting any payload discards the one held before, and serialization emits
     * at most one field.
     */
    final class ThirdpartyApp extends ExtendableMessageNano<ThirdpartyApp> {

        /**
         * Integer codes from 0 to 22 exposed as public constants. No method of ThirdpartyApp reads
         * or writes them, and they are a separate numbering from the payload field numbers
         * declared below, even where the two values match.
         */
        public static final int GET_INSTALLED_LIST = 0;
        public static final int PREPARE_INSTALL_APP = 1;
        public static final int REPORT_INSTALL_RESULT = 2;
        public static final int REMOVE_APP = 3;
        public static final int LAUNCH_APP = 4;
        public static final int SYNC_PERMISSION_INFO = 5;
        public static final int REQUEST_PHONE_APP_STATUS = 6;
        public static final int SYNC_PHONE_APP_STATUS = 7;
        public static final int SEND_PHONE_MESSAGE = 8;
        public static final int SEND_WEAR_MESSAGE = 9;
        public static final int REQUEST_WECHAT_LICENSE = 10;
        public static final int RESPONSE_WECHAT_LICENSE = 11;
        public static final int REQUEST_MIHOME = 12;
        public static final int RESPONSE_MIHOME = 13;
        public static final int REQUEST_SCENE = 14;
        public static final int RESPONSE_SCENE = 15;
        public static final int EXECUTE_SCENE = 16;
        public static final int RESULT_SCENE = 17;
        public static final int REQUEST_COURSE_TABLE = 18;
        public static final int SYNC_COURSE_TABLE = 19;
        public static final int SYNC_CURRENT_BLOOD_GLUCOSE = 20;
        public static final int GET_WEAR_APP_STATUS = 21;
        public static final int SYNC_WEAR_APP_STATUS = 22;
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * reading it outside the lock sees a fully built array once another thread has published
         * it.
         */
        private static volatile ThirdpartyApp[] _emptyArray;
        /**
         * Which payload is present: 0 means none, otherwise the field number of the payload (1 to
         * 19). It starts at 0, and clear() resets it to 0 through clearPayload().
         */
        private int payloadCase_ = 0;
        /**
         * The payload object for the current case, or null when payloadCase_ is 0. Its runtime
         * type is fixed by payloadCase_; for example, case 7 always holds a PermissionInfo.List.
         */
        private java.lang.Object payload_;
        /**
         * Field numbers become wire tags as (number << 3) | 2, since every payload is
         * length-delimited. Field 1 therefore appears as tag 10, the value mergeFrom switches on.
         */
        public static final int APP_ITEM_LIST_FIELD_NUMBER = 1;

        /**
         * Double-checked lazy initialization. The first null test avoids taking the lock on the
         * common path, and the second test inside the synchronized block stops two racing threads
         * from each creating an array. Either way, every caller receives the same instance.
         */
        public static ThirdpartyApp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThirdpartyApp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults are set in clear() rather than in field initializers, so a new instance and a
         * reused cleared instance end up in the same state.
         */
        public ThirdpartyApp() {
            clear();
        }

        /**
         * Resets the message to empty and returns this so calls can be chained. Unknown fields
         * kept from an earlier parse are dropped here as well, so they are no longer re-emitted by
         * writeTo.
         */
        public ThirdpartyApp clear() {
            clearPayload();
            this.unknownFieldData = null;
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it instead of reusing a figure from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns the payload only when case 1 is active; in every other case, including 0, it
         * returns null instead of throwing. Callers should test hasAppItemList() or
         * getPayloadCase() before relying on a non-null result.
         */
        public AppItem.List getAppItemList() {
            return payloadCase_ == 1 ? ((AppItem.List) payload_) : null;
        }

        /**
         * Returns 0 when no payload is set, otherwise the field number of the payload. A switch on
         * this value is the usual way to dispatch on the envelope's content.
         */
        public int getPayloadCase() {
            return payloadCase_;
        }

        /**
         * Clears only the payload; any unknown fields and the cached size stay as they are.
         * Setting payload_ to null together with the case keeps the rule that case 0 always pairs
         * with a null object.
         */
        public ThirdpartyApp clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        /**
         * Field numbers 2 to 19 for the remaining payloads. Numbers 16 and up produce tags of 128
         * or more, which take two varint bytes on the wire instead of one.
         */
        public static final int INSTALL_REQUEST_FIELD_NUMBER = 2;
        public static final int INSTALL_RESPONSE_FIELD_NUMBER = 3;
        public static final int INSTALL_RESULT_FIELD_NUMBER = 4;
        public static final int BASIC_INFO_FIELD_NUMBER = 5;
        public static final int LAUNCH_INFO_FIELD_NUMBER = 6;
        public static final int PERMISSION_INFO_LIST_FIELD_NUMBER = 7;
        public static final int APP_STATUS_FIELD_NUMBER = 8;
        public static final int MESSAGE_CONTENT_FIELD_NUMBER = 9;
        public static final int WECHAT_LICENSE_REQUEST_FIELD_NUMBER = 10;
        public static final int WECHAT_LICENSE_RESPONSE_FIELD_NUMBER = 11;
        public static final int MIHOME_REQUEST_FIELD_NUMBER = 12;
        public static final int MIHOME_LIST_FIELD_NUMBER = 13;
        public static final int SCENE_REQUEST_FIELD_NUMBER = 14;
        public static final int SCENE_LIST_FIELD_NUMBER = 15;
        public static final int SCENE_EXCUTOR_FIELD_NUMBER = 16;
        public static final int SCENE_RESULT_FIELD_NUMBER = 17;
        public static final int COURSE_TABLE_FIELD_NUMBER = 18;
        public static final int BLOOD_GLUCOSE_FIELD_NUMBER = 19;

        /**
         * Each getter below follows the same pattern: compare payloadCase_ with one fixed field
         * number and cast payload_ only on a match. The cast cannot fail because only the matching
         * setter or mergeFrom branch stores that type under that case.
         */
        public AppInstaller.Request getInstallRequest() {
            return payloadCase_ == 2 ? ((AppInstaller.Request) payload_) : null;
        }

        public AppInstaller.Response getInstallResponse() {
            return payloadCase_ == 3 ? ((AppInstaller.Response) payload_) : null;
        }

        public AppInstaller.Result getInstallResult() {
            return payloadCase_ == 4 ? ((AppInstaller.Result) payload_) : null;
        }

        public BasicInfo getBasicInfo() {
            return payloadCase_ == 5 ? ((BasicInfo) payload_) : null;
        }

        public LaunchInfo getLaunchInfo() {
            return payloadCase_ == 6 ? ((LaunchInfo) payload_) : null;
        }

        public PermissionInfo.List getPermissionInfoList() {
            return payloadCase_ == 7 ? ((PermissionInfo.List) payload_) : null;
        }

        public AppStatus getAppStatus() {
            return payloadCase_ == 8 ? ((AppStatus) payload_) : null;
        }

        public MessageContent getMessageContent() {
            return payloadCase_ == 9 ? ((MessageContent) payload_) : null;
        }

        public WechatLicense.Request getWechatLicenseRequest() {
            return payloadCase_ == 10 ? ((WechatLicense.Request) payload_) : null;
        }

        public WechatLicense.Response getWechatLicenseResponse() {
            return payloadCase_ == 11 ? ((WechatLicense.Response) payload_) : null;
        }

        public MiHome.Request getMihomeRequest() {
            return payloadCase_ == 12 ? ((MiHome.Request) payload_) : null;
        }

        public MiHome.List getMihomeList() {
            return payloadCase_ == 13 ? ((MiHome.List) payload_) : null;
        }

        public MiHome.Scene.Request getSceneRequest() {
            return payloadCase_ == 14 ? ((MiHome.Scene.Request) payload_) : null;
        }

        public MiHome.Scene.List getSceneList() {
            return payloadCase_ == 15 ? ((MiHome.Scene.List) payload_) : null;
        }

        /**
         * The method name is kept as it stands in the field list; it returns the
         * MiHome.Scene.Executor stored under case 16, or null.
         */
        public MiHome.Scene.Executor getSceneExcutor() {
            return payloadCase_ == 16 ? ((MiHome.Scene.Executor) payload_) : null;
        }

        public MiHome.Scene.Result getSceneResult() {
            return payloadCase_ == 17 ? ((MiHome.Scene.Result) payload_) : null;
        }

        public CourseTable getCourseTable() {
            return payloadCase_ == 18 ? ((CourseTable) payload_) : null;
        }

        /**
         * Case 19 is the highest payload case; payloadCase_ never holds a larger value because no
         * setter or parse branch writes one.
         */
        public BloodGlucose getBloodGlucose() {
            return payloadCase_ == 19 ? ((BloodGlucose) payload_) : null;
        }

        /**
         * The has-methods only compare the case number, so hasAppItemList() is true even when the
         * stored list is empty. Presence of the field, not its content, decides the answer.
         */
        public boolean hasAppItemList() {
            return payloadCase_ == 1;
        }

        public boolean hasInstallRequest() {
            return payloadCase_ == 2;
        }

        public boolean hasInstallResponse() {
            return payloadCase_ == 3;
        }

        public boolean hasInstallResult() {
            return payloadCase_ == 4;
        }

        public boolean hasBasicInfo() {
            return payloadCase_ == 5;
        }

        public boolean hasLaunchInfo() {
            return payloadCase_ == 6;
        }

        public boolean hasPermissionInfoList() {
            return payloadCase_ == 7;
        }

        public boolean hasAppStatus() {
            return payloadCase_ == 8;
        }

        public boolean hasMessageContent() {
            return payloadCase_ == 9;
        }

        public boolean hasWechatLicenseRequest() {
            return payloadCase_ == 10;
        }

        public boolean hasWechatLicenseResponse() {
            return payloadCase_ == 11;
        }

        public boolean hasMihomeRequest() {
            return payloadCase_ == 12;
        }

        public boolean hasMihomeList() {
            return payloadCase_ == 13;
        }

        public boolean hasSceneRequest() {
            return payloadCase_ == 14;
        }

        public boolean hasSceneList() {
            return payloadCase_ == 15;
        }

        public boolean hasSceneExcutor() {
            return payloadCase_ == 16;
        }

        public boolean hasSceneResult() {
            return payloadCase_ == 17;
        }

        public boolean hasCourseTable() {
            return payloadCase_ == 18;
        }

        public boolean hasBloodGlucose() {
            return payloadCase_ == 19;
        }

        /**
         * Rejects null so that a non-zero case never pairs with a null payload, which writeTo
         * would otherwise pass to writeMessage. The previous payload of any kind is replaced, not
         * merged.
         */
        public ThirdpartyApp setAppItemList(AppItem.List value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 1;
            payload_ = value;
            return this;
        }

        /**
         * Same contract as the other setters: throws NullPointerException on null and switches the
         * case to 2, discarding whatever payload was held.
         */
        public ThirdpartyApp setInstallRequest(AppInstaller.Request value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 2;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setInstallResponse(AppInstaller.Response value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 3;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setInstallResult(AppInstaller.Result value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 4;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setBasicInfo(BasicInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 5;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setLaunchInfo(LaunchInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 6;
            payload_ = value;
            return this;
        }

        /**
         * The list object is stored by reference, so later changes to it by the caller show up in
         * the next serialization.
         */
        public ThirdpartyApp setPermissionInfoList(PermissionInfo.List value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 7;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setAppStatus(AppStatus value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 8;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setMessageContent(MessageContent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 9;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setWechatLicenseRequest(WechatLicense.Request value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 10;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setWechatLicenseResponse(WechatLicense.Response value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 11;
            payload_ = value;
            return this;
        }

        /**
         * Stores a MiHome.Request under case 12. That message type defines no fields of its own,
         * so only its unknown fields, if any, reach the wire.
         */
        public ThirdpartyApp setMihomeRequest(MiHome.Request value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 12;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setMihomeList(MiHome.List value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 13;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setSceneRequest(MiHome.Scene.Request value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 14;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setSceneList(MiHome.Scene.List value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 15;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setSceneExcutor(MiHome.Scene.Executor value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 16;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setSceneResult(MiHome.Scene.Result value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 17;
            payload_ = value;
            return this;
        }

        public ThirdpartyApp setCourseTable(CourseTable value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 18;
            payload_ = value;
            return this;
        }

        /**
         * Last setter of the oneof. Like the others, it leaves unknownFieldData and cachedSize
         * untouched.
         */
        public ThirdpartyApp setBloodGlucose(BloodGlucose value) {
            if (value == null) {
                throw new NullPointerException();
            }
            payloadCase_ = 19;
            payload_ = value;
            return this;
        }

        /**
         * Writes the payload, if any, as one length-delimited field and then calls super.writeTo
         * for unknown fields. With case 0 no if-branch fires and only unknown fields are written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The checks are independent ifs, but payloadCase_ holds a single value, so at most
            // one branch runs.
            if (payloadCase_ == 1) {
                output.writeMessage(1, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 2) {
                output.writeMessage(2, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 3) {
                output.writeMessage(3, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 4) {
                output.writeMessage(4, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 5) {
                output.writeMessage(5, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 6) {
                output.writeMessage(6, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 7) {
                output.writeMessage(7, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 8) {
                output.writeMessage(8, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 9) {
                output.writeMessage(9, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 10) {
                output.writeMessage(10, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 11) {
                output.writeMessage(11, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 12) {
                output.writeMessage(12, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 13) {
                output.writeMessage(13, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 14) {
                output.writeMessage(14, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 15) {
                output.writeMessage(15, (com.google.protobuf.nano.MessageNano) payload_);
            }
            // Field 16 is the first payload whose tag, 130, needs two bytes; computeSerializedSize
            // accounts for this through computeMessageSize.
            if (payloadCase_ == 16) {
                output.writeMessage(16, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 17) {
                output.writeMessage(17, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 18) {
                output.writeMessage(18, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 19) {
                output.writeMessage(19, (com.google.protobuf.nano.MessageNano) payload_);
            }
            // Unknown fields go last, after every known field, which is the order
            // computeSerializedSize also assumes.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch. If a field is added to one method and not to the
         * other, the precomputed size no longer matches the bytes actually written.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the size of the retained unknown fields that super.writeTo will append.
            int size = super.computeSerializedSize();
            // computeMessageSize counts tag bytes, a varint length and the nested size. For
            // example, a 3-byte AppItem.List under field 1 costs 1 + 1 + 3 = 5 bytes.
            if (payloadCase_ == 1) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 2) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 4) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(4, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 5) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 6) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(6, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 7) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(7, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 8) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(8, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 9) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(9, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 10) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(10, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 11) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(11, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 12) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(12, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 13) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(13, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 14) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(14, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 15) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(15, (com.google.protobuf.nano.MessageNano) payload_);
            }
            // For field 16, the tag 130 takes two bytes, so a 3-byte payload here costs 2 + 1 + 3
            // = 6 bytes.
            if (payloadCase_ == 16) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(16, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 17) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(17, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 18) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(18, (com.google.protobuf.nano.MessageNano) payload_);
            }
            if (payloadCase_ == 19) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(19, (com.google.protobuf.nano.MessageNano) payload_);
            }
            // The result reflects only the payload currently selected; no other field of this
            // class contributes.
            return size;
        }

        /**
         * Reads fields until the input ends or an end-group tag stops storeUnknownField. Payload
         * records merge into an existing payload of the same case and replace one of a different
         * case, so the last case seen wins.
         */
        @Override
        public ThirdpartyApp mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag returns 0 at the end of the input or at the end of the current length
                // limit, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    // Normal termination: the whole input, or the whole nested message, has been
                    // consumed.
                    case 0:
                        return this;
                    // Tag 10 is field 1, wire type 2. If a second field-1 record follows, it
                    // merges into the same AppItem.List, so the items of both records are
                    // concatenated.
                    case 10: {
                        // A fresh instance is needed only when a different case, or none, is
                        // active; otherwise the existing object is reused so that repeated records
                        // merge.
                        if (payloadCase_ != 1) {
                            payload_ = new AppItem.List();
                        }
                        // readMessage reads a length prefix and merges exactly that many bytes
                        // into the payload object.
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        // The case is set after the read. If readMessage throws, payload_ may
                        // already point at the new object while payloadCase_ still holds the old
                        // value.
                        payloadCase_ = 1;
                        break;
                    }
                    // Tag 18 is field 2, wire type 2, and maps to AppInstaller.Request.
                    case 18: {
                        if (payloadCase_ != 2) {
                            payload_ = new AppInstaller.Request();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 2;
                        break;
                    }
                    // Tag 26 is field 3 (3 << 3 = 24, plus 2).
                    case 26: {
                        if (payloadCase_ != 3) {
                            payload_ = new AppInstaller.Response();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 3;
                        break;
                    }
                    case 34: {
                        if (payloadCase_ != 4) {
                            payload_ = new AppInstaller.Result();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 4;
                        break;
                    }
                    // Tag 42 is field 5 (5 << 3 = 40, plus 2) and maps to BasicInfo.
                    case 42: {
                        if (payloadCase_ != 5) {
                            payload_ = new BasicInfo();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 5;
                        break;
                    }
                    case 50: {
                        if (payloadCase_ != 6) {
                            payload_ = new LaunchInfo();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 6;
                        break;
                    }
                    case 58: {
                        if (payloadCase_ != 7) {
                            payload_ = new PermissionInfo.List();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 7;
                        break;
                    }
                    case 66: {
                        if (payloadCase_ != 8) {
                            payload_ = new AppStatus();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 8;
                        break;
                    }
                    // Tag 74 is field 9 (9 << 3 = 72, plus 2).
                    case 74: {
                        if (payloadCase_ != 9) {
                            payload_ = new MessageContent();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 9;
                        break;
                    }
                    // Tag 82 is field 10 (10 << 3 = 80, plus 2).
                    case 82: {
                        if (payloadCase_ != 10) {
                            payload_ = new WechatLicense.Request();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 10;
                        break;
                    }
                    case 90: {
                        if (payloadCase_ != 11) {
                            payload_ = new WechatLicense.Response();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 11;
                        break;
                    }
                    case 98: {
                        if (payloadCase_ != 12) {
                            payload_ = new MiHome.Request();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 12;
                        break;
                    }
                    case 106: {
                        if (payloadCase_ != 13) {
                            payload_ = new MiHome.List();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 13;
                        break;
                    }
                    case 114: {
                        if (payloadCase_ != 14) {
                            payload_ = new MiHome.Scene.Request();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 14;
                        break;
                    }
                    case 122: {
                        if (payloadCase_ != 15) {
                            payload_ = new MiHome.Scene.List();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 15;
                        break;
                    }
                    // Tag 130 is field 16 (16 << 3 = 128, plus 2); the varint tag is read as one
                    // int, so the switch sees 130 directly.
                    case 130: {
                        if (payloadCase_ != 16) {
                            payload_ = new MiHome.Scene.Executor();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 16;
                        break;
                    }
                    case 138: {
                        if (payloadCase_ != 17) {
                            payload_ = new MiHome.Scene.Result();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 17;
                        break;
                    }
                    case 146: {
                        if (payloadCase_ != 18) {
                            payload_ = new CourseTable();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 18;
                        break;
                    }
                    // Tag 154 is field 19 (19 << 3 = 152, plus 2), the last payload.
                    case 154: {
                        if (payloadCase_ != 19) {
                            payload_ = new BloodGlucose();
                        }
                        input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                        payloadCase_ = 19;
                        break;
                    }
                    // Any other tag is skipped and its bytes are kept in unknownFieldData, so they
                    // are re-emitted by writeTo. A false result means an end-group tag was met,
                    // and parsing of this message stops there.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new envelope and merges the whole array into it. Malformed data surfaces as
         * InvalidProtocolBufferNanoException rather than as a partly filled result.
         */
        public static ThirdpartyApp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ThirdpartyApp(), data);
        }

        /**
         * Reads from an existing stream position until tag 0 or a stop tag, which suits a caller
         * that already controls the stream's limits.
         */
        public static ThirdpartyApp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ThirdpartyApp().mergeFrom(input);
        }
    }

    /**
     * Describes one app entry. Four fields are always serialized, and the app name is optional and
     * tracked by a presence bit so that an explicitly set empty name can be told apart from an
     * absent one.
     */
    final class AppItem extends ExtendableMessageNano<AppItem> {

        private static volatile AppItem[] _emptyArray;
        /**
         * Always written by writeTo, even when empty, so an empty name still costs a tag byte and
         * a zero length byte.
         */
        public String packageName;
        /**
         * Raw bytes; clear() points it at the shared EMPTY_BYTES array rather than at null, so
         * writeTo never sees null here.
         */
        public byte[] fingerprint;
        /**
         * Written as an unsigned 32-bit varint; a negative Java int is encoded as its unsigned
         * value and reads back as the same negative int.
         */
        public int versionCode;
        public boolean canRemove;
        /**
         * Optional value that only counts as present when bit 0x1 of bitField0_ is set.
         */
        private String appName_;
        /**
         * Presence bits for the optional fields; only bit 0x1 (appName_) is used in this class.
         */
        private int bitField0_;

        public static AppItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppItem() {
            clear();
        }

        /**
         * Resets the presence bits as well as the values, so after clear() hasAppName() returns
         * false.
         */
        public AppItem clear() {
            bitField0_ = 0;
            packageName = "";
            fingerprint = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
            versionCode = 0;
            canRemove = false;
            appName_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns "" when the name was never set, and hasAppName() is the only way to tell that
         * case apart from an explicit empty name.
         */
        public String getAppName() {
            return appName_;
        }

        public boolean hasAppName() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Sets the presence bit before the value; a null argument throws and leaves both
         * untouched.
         */
        public AppItem setAppName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            appName_ = value;
            return this;
        }

        /**
         * Clears the bit and restores "" so the getter and the presence test agree again.
         */
        public AppItem clearAppName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            appName_ = "";
            return this;
        }

        /**
         * Fields are written in field order 1 to 5 and then unknown fields. packageName,
         * fingerprint, versionCode and canRemove are always emitted; appName_ only when its bit is
         * set.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeString(1, packageName);
            output.writeBytes(2, fingerprint);
            output.writeUInt32(3, versionCode);
            output.writeBool(4, canRemove);
            // The bit, not the value, decides: a name set to "" is still written, and an unset
            // name is never written.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(5, appName_);
            }
            super.writeTo(output);
        }

        /**
         * Kept in step with writeTo. A default AppItem with no name costs 2 + 2 + 2 + 2 = 8 bytes:
         * a tag byte plus one value or length byte for each of the four fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, packageName);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(2, fingerprint);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, versionCode);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(4, canRemove);
            if ((bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, appName_);
            }
            return size;
        }

        /**
         * Scalar fields take the last value seen, so a repeated field-3 record overwrites
         * versionCode. Java does not care that default appears before the numbered cases in the
         * switch.
         */
        @Override
        public AppItem mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags, including fields defined elsewhere but not listed here, are
                    // kept for re-serialization; a false result marks an end-group tag and stops
                    // parsing.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        packageName = input.readString();
                        break;
                    }
                    case 18: {
                        fingerprint = input.readBytes();
                        break;
                    }
                    // Tag 24 is field 3 with varint wire type 0 (3 << 3 = 24).
                    case 24: {
                        versionCode = input.readUInt32();
                        break;
                    }
                    // Tag 32 is field 4, varint; readBool treats any non-zero varint as true.
                    case 32: {
                        canRemove = input.readBool();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited. Reading it sets the presence bit, so a
                    // parsed empty name still counts as present.
                    case 42: {
                        appName_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone AppItem from a complete byte array.
         */
        public static AppItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new AppItem(), data);
        }

        public static AppItem parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppItem().mergeFrom(input);
        }

        /**
         * Wrapper whose only field is a repeated AppItem under field 1, so a list of items can
         * travel as one message inside ThirdpartyApp.
         */
        public static final class List extends
                ExtendableMessageNano<List> {

            private static volatile AppItem.List[] _emptyArray;
            /**
             * Never null after clear(), which installs the shared empty AppItem array. Callers
             * replacing it should not write into that shared array, since every cleared list
             * starts out pointing at it.
             */
            public AppItem[] list;

            public static AppItem.List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppItem.List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            /**
             * Points the list at AppItem.emptyArray(), so no new array is allocated per cleared
             * instance.
             */
            public AppItem.List clear() {
                list = AppItem.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Each non-null element becomes its own field-1 record; null entries are skipped in
             * both this method and computeSerializedSize, so the two stay consistent.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        AppItem element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Adds one computeMessageSize per non-null element. Two items of 8 bytes each cost 2 *
             * (1 + 1 + 8) = 20 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        AppItem element = list[i];
                        if (element != null) {
                            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                    .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Field-1 records are appended to whatever the list already holds, so merging two
             * serialized lists concatenates them.
             */
            @Override
            public AppItem.List mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 starts a run of consecutive field-1 records, which are read as
                        // one batch.
                        case 10: {
                            // Looks ahead and counts how many consecutive records carry tag 10,
                            // including the current one, then rewinds the input; the count is
                            // always at least 1.
                            int arrayLength = com.google.protobuf.nano.WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // The existing items are kept in front. For example, 2 held items and
                            // 3 incoming records give a new array of length 5, filled from index
                            // 2.
                            int i = list == null ? 0 : list.length;
                            AppItem[] newArray =
                                    new AppItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(list, 0, newArray, 0, i);
                            }
                            // Reads all but the last record of the run. After each one, readTag
                            // consumes the next tag 10 that the look-ahead already counted.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new AppItem();
                                input.readMessage(newArray[i]);
                                // The returned tag is not checked; it is known to be 10 from the
                                // count taken above.
                                input.readTag();
                            }
                            // The last record of the run is read without consuming the following
                            // tag, so the outer loop's readTag sees the next different field.
                            newArray[i] = new AppItem();
                            input.readMessage(newArray[i]);
                            // The list is replaced only after all records are read; if a read
                            // throws, the list keeps its old array.
                            list = newArray;
                            break;
                        }
                    }
                }
            }

            public static AppItem.List parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new AppItem.List(), data);
            }

            public static AppItem.List parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AppItem.List().mergeFrom(input);
            }
        }
    }

    /**
     * Container type that defines no fields of its own; its parse and write keep only unknown
     * fields. Its nested Request, Response and Result classes are the messages actually carried by
     * ThirdpartyApp.
     */
    final class AppInstaller extends ExtendableMessageNano<AppInstaller> {
        private static volatile AppInstaller[] _emptyArray;

        public static AppInstaller[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppInstaller[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppInstaller() {
            clear();
        }

        /**
         * Only the unknown fields and the cached size need resetting, since the class declares no
         * field values.
         */
        public AppInstaller clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag falls to default, so each field is kept as unknown data and re-emitted
         * unchanged by the inherited writeTo.
         */
        @Override
        public AppInstaller mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static AppInstaller parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new AppInstaller(), data);
        }

        public static AppInstaller parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppInstaller().mergeFrom(input);
        }

        /**
         * Install request with three always-serialized fields: a package name and two unsigned
         * 32-bit numbers.
         */
        public static final class Request extends
                ExtendableMessageNano<AppInstaller.Request> {

            private static volatile AppInstaller.Request[] _emptyArray;
            /**
             * Always written, even as "".
             */
            public String packageName;
            public int versionCode;
            /**
             * A 32-bit unsigned value stored in an int; values above Integer.MAX_VALUE read back
             * as negative Java ints, while the wire form stays the same.
             */
            public int packageSize;

            public static AppInstaller.Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppInstaller.Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Request() {
                clear();
            }

            public AppInstaller.Request clear() {
                packageName = "";
                versionCode = 0;
                packageSize = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 3 unconditionally and then unknown fields; a default instance
             * still serializes to 6 bytes.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeString(1, packageName);
                output.writeUInt32(2, versionCode);
                // writeUInt32 encodes the int as an unsigned varint, so a negative int takes 5
                // bytes rather than the 10 a writeInt32 call would use.
                output.writeUInt32(3, packageSize);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, packageName);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(2, versionCode);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(3, packageSize);
                return size;
            }

            /**
             * Scalar fields take the last value seen; all other tags go to the unknown-field
             * store.
             */
            @Override
            public AppInstaller.Request mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            packageName = input.readString();
                            break;
                        }
                        // Tag 16 is field 2, varint (2 << 3 = 16).
                        case 16: {
                            versionCode = input.readUInt32();
                            break;
                        }
                        case 24: {
                            packageSize = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            public static AppInstaller.Request parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new AppInstaller.Request(), data);
            }

            public static AppInstaller.Request parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AppInstaller.Request().mergeFrom(input);
            }
        }

        /**
         * Reply to an install request: a status code that is always written and an optional
         * unsigned length tracked by a presence bit.
         */
        public static final class Response extends
                ExtendableMessageNano<AppInstaller.Response> {

            private static volatile AppInstaller.Response[] _emptyArray;
            /**
             * Read back only when it is one of 0 to 10 or 255; other parsed values are ignored and
             * the previous value stays. Direct assignment is not checked.
             */
            public int prepareStatus;
            /**
             * Present only when bit 0x1 is set; the stored 0 after clear() is not written.
             */
            private int expectedSliceLength_;
            /**
             * Presence bits; only 0x1, for expectedSliceLength_, is used.
             */
            private int bitField0_;

            public static AppInstaller.Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppInstaller.Response[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Response() {
                clear();
            }

            public AppInstaller.Response clear() {
                bitField0_ = 0;
                prepareStatus = 0;
                expectedSliceLength_ = 0;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Returns 0 when the field was never set, which hasExpectedSliceLength() distinguishes
             * from an explicit 0.
             */
            public int getExpectedSliceLength() {
                return expectedSliceLength_;
            }

            public boolean hasExpectedSliceLength() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Any int is accepted, including 0 and negatives; the bit makes even 0 go on the wire.
             */
            public AppInstaller.Response setExpectedSliceLength(int value) {
                expectedSliceLength_ = value;
                bitField0_ |= 0x00000001;
                return this;
            }

            public AppInstaller.Response clearExpectedSliceLength() {
                bitField0_ = (bitField0_ & ~0x00000001);
                expectedSliceLength_ = 0;
                return this;
            }

            /**
             * Status first under field 1, the optional length under field 2, then unknown fields.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                // writeInt32 sign-extends negative values, so a negative status would take 10
                // bytes; for 255 it takes 2 bytes after the 1-byte tag.
                output.writeInt32(1, prepareStatus);
                if ((bitField0_ & 0x00000001) != 0) {
                    output.writeUInt32(2, expectedSliceLength_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // For prepareStatus 255 this adds 1 tag byte plus 2 varint bytes, 3 in all.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, prepareStatus);
                if ((bitField0_ & 0x00000001) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt32Size(2, expectedSliceLength_);
                }
                return size;
            }

            @Override
            public AppInstaller.Response mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1, varint. The value is read first and only then checked
                        // against the accepted set.
                        case 8: {
                            int value = input.readInt32();
                            // Acts as an enum filter: listed values are stored, anything else is
                            // dropped without error. A stream carrying 11 leaves prepareStatus as
                            // it was, 0 on a fresh instance.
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
                                case 255:
                                    prepareStatus = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 16 is field 2, varint; reading it marks the field present.
                        case 16: {
                            expectedSliceLength_ = input.readUInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            }

            public static AppInstaller.Response parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano
                        .mergeFrom(new AppInstaller.Response(), data);
            }

            public static AppInstaller.Response parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AppInstaller.Response().mergeFrom(input);
            }
        }

        /**
         * Install outcome: a code that is always written plus an optional oneof that holds either
         * a package name string (field 2) or an AppItem (field 3), but never both.
         */
        public static final class Result extends
                ExtendableMessageNano<AppInstaller.Result> {

            /**
             * The accepted values for code; mergeFrom drops any other value it reads.
             */
            public static final int INSTALL_SUCCESS = 0;
            public static final int INSTALL_FAILED = 1;
            public static final int VERIFY_FAILED = 2;
            private static volatile AppInstaller.Result[] _emptyArray;
            /**
             * Always written under field 1; defaults to 0, which equals INSTALL_SUCCESS.
             */
            public int code;
            public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
            public static final int APP_ITEM_FIELD_NUMBER = 3;
            /**
             * 0 when neither alternative is set, 2 for a package name, 3 for an AppItem.
             */
            private int payloadCase_ = 0;
            /**
             * Holds either a String or an AppItem, matching payloadCase_.
             */
            private java.lang.Object payload_;

            public static AppInstaller.Result[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AppInstaller.Result[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Result() {
                clear();
            }

            /**
             * Resets code to 0 and empties the oneof, so a cleared Result reads as INSTALL_SUCCESS
             * with no payload.
             */
            public AppInstaller.Result clear() {
                code = 0;
                clearPayload();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            public int getPayloadCase() {
                return payloadCase_;
            }

            /**
             * Clears only the oneof; code keeps its value.
             */
            public AppInstaller.Result clearPayload() {
                payloadCase_ = 0;
                payload_ = null;
                return this;
            }

            public boolean hasPackageName() {
                return payloadCase_ == 2;
            }

            /**
             * Switches the oneof to the package name, dropping any AppItem held before.
             */
            public AppInstaller.Result setPackageName(String value) {
                payloadCase_ = 2;
                payload_ = value;
                return this;
            }

            public boolean hasAppItem() {
                return payloadCase_ == 3;
            }

            /**
             * Rejects null, then switches the oneof to the AppItem, dropping any package name held
             * before.
             */
            public AppInstaller.Result setAppItem(AppItem value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                payloadCase_ = 3;
                payload_ = value;
                return this;
            }

            /**
             * Returns "" rather than null when the package name is not the active alternative,
             * unlike getAppItem().
             */
            public String getPackageName() {
                return payloadCase_ == 2 ? (String) payload_ : "";
            }

            /**
             * Returns null unless the AppItem alternative is active.
             */
            public AppItem getAppItem() {
                return payloadCase_ == 3 ? ((AppItem) payload_) : null;
            }

            /**
             * Writes code, then whichever oneof alternative is active, then unknown fields.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                // Written even when 0, so a default Result still serializes to 2 bytes.
                output.writeInt32(1, code);
                if (payloadCase_ == 2) {
                    output.writeString(2, (String) payload_);
                }
                if (payloadCase_ == 3) {
                    output.writeMessage(3, (com.google.protobuf.nano.MessageNano) payload_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
                if (payloadCase_ == 2) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(2, (String) payload_);
                }
                if (payloadCase_ == 3) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, (com.google.protobuf.nano.MessageNano) payload_);
                }
                return size;
            }

            @Override
            public AppInstaller.Result mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1, varint; only values 0, 1 and 2 are stored and others
                        // are ignored.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    code = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 18 is field 2, length-delimited. A string is not merged but replaces
                        // whatever alternative was held, including an AppItem.
                        case 18: {
                            payload_ = input.readString();
                            payloadCase_ = 2;
                            break;
                        }
                        // Tag 26 is field 3. An AppItem already held is merged into; a package
                        // name held before is replaced by a fresh AppItem.
                        case 26: {
                            if (payloadCase_ != 3) {
                                payload_ = new AppItem();
                            }
                            input.readMessage((com.google.protobuf.nano.MessageNano) payload_);
                            payloadCase_ = 3;
                            break;
                        }
                    }
                }
            }

            public static AppInstaller.Result parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano
                        .mergeFrom(new AppInstaller.Result(), data);
            }

            public static AppInstaller.Result parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AppInstaller.Result().mergeFrom(input);
            }
        }
    }

    /**
     * Identifies an app by a package name that is always written and an optional fingerprint whose
     * presence is tracked separately from its content.
     */
    final class BasicInfo extends ExtendableMessageNano<BasicInfo> {

        private static volatile BasicInfo[] _emptyArray;
        public String packageName;
        /**
         * Optional bytes; present only when bit 0x1 is set, and EMPTY_BYTES while unset.
         */
        private byte[] fingerprint_;
        private int bitField0_;

        public static BasicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BasicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BasicInfo() {
            clear();
        }

        /**
         * Restores EMPTY_BYTES and clears the presence bit, so hasFingerprint() becomes false.
         */
        public BasicInfo clear() {
            bitField0_ = 0;
            packageName = "";
            fingerprint_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns the stored array itself, so writing into it changes this message.
         */
        public byte[] getFingerprint() {
            return fingerprint_;
        }

        public boolean hasFingerprint() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Throws on null; an empty array is accepted and still marks the field present, so it is
         * written as a zero-length field.
         */
        public BasicInfo setFingerprint(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            fingerprint_ = value;
            return this;
        }

        /**
         * Drops the presence bit and restores the shared empty array.
         */
        public BasicInfo clearFingerprint() {
            bitField0_ = (bitField0_ & ~0x00000001);
            fingerprint_ = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
            return this;
        }

        /**
         * packageName always goes out under field 1; the fingerprint only when its bit is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeString(1, packageName);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBytes(2, fingerprint_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, packageName);
            if ((bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBytesSize(2, fingerprint_);
            }
            return size;
        }

        /**
         * Both known fields replace their previous values; other tags are kept as unknown data.
         */
        @Override
        public BasicInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        packageName = input.readString();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited; reading it marks the fingerprint
                    // present even when it has zero length.
                    case 18: {
                        fingerprint_ = input.readBytes();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        public static BasicInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new BasicInfo(), data);
        }

        public static BasicInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BasicInfo().mergeFrom(input);
        }
    }

    /**
     * Launch details: an optional nested BasicInfo and an optional uri string tracked by a
     * presence bit.
     */
    final class LaunchInfo extends ExtendableMessageNano<LaunchInfo> {

        private static volatile LaunchInfo[] _emptyArray;
        /**
         * Null means absent, and writeTo then skips field 1; clear() sets it to null.
         */
        public BasicInfo basicInfo;
        /**
         * Present only when bit 0x1 is set; "" when unset.
         */
        private String uri_;
        private int bitField0_;

        public static LaunchInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LaunchInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LaunchInfo() {
            clear();
        }

        /**
         * Nulls basicInfo and clears the presence bit.
         */
        public LaunchInfo clear() {
            bitField0_ = 0;
            basicInfo = null;
            uri_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public String getUri() {
            return uri_;
        }

        public boolean hasUri() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Throws on null; sets the bit first and then stores the value.
         */
        public LaunchInfo setUri(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            uri_ = value;
            return this;
        }

        public LaunchInfo clearUri() {
            bitField0_ = (bitField0_ & ~0x00000001);
            uri_ = "";
            return this;
        }

        /**
         * Writes basicInfo only when non-null, the uri only when its bit is set, then unknown
         * fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (basicInfo != null) {
                output.writeMessage(1, basicInfo);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeString(2, uri_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basicInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, basicInfo);
            }
            if ((bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, uri_);
            }
            return size;
        }

        /**
         * Repeated basicInfo records merge into one BasicInfo; repeated uri records overwrite.
         */
        @Override
        public LaunchInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Creates the nested message on first sight and then merges into it, so a
                    // second field-1 record updates the same BasicInfo rather than replacing it.
                    case 10: {
                        if (basicInfo == null) {
                            basicInfo = new BasicInfo();
                        }
                        input.readMessage(basicInfo);
                        break;
                    }
                    // Tag 18 is field 2; the uri is replaced and marked present.
                    case 18: {
                        uri_ = input.readString();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        public static LaunchInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new LaunchInfo(), data);
        }

        public static LaunchInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LaunchInfo().mergeFrom(input);
        }
    }

    /**
     * Grants a set of permission codes to the app named by basicInfo. The codes are written one
     * record per value but are accepted in both the per-value form and the packed form, and only
     * values 1 to 5 are kept.
     */
    final class PermissionInfo extends ExtendableMessageNano<PermissionInfo> {

        /**
         * The accepted permission codes; mergeFrom keeps only values in this range.
         */
        public static final int DEVICE_STATUS = 1;
        public static final int USER_STATUS = 2;
        public static final int BODY_SENSOR = 3;
        public static final int MOTION_SENSOR = 4;
        public static final int NOTIFY = 5;
        private static volatile PermissionInfo[] _emptyArray;
        public BasicInfo basicInfo;
        /**
         * Never null after clear(), which installs the shared empty int array. Values set directly
         * are written as they are, without the 1 to 5 check applied on read.
         */
        public int[] grantPermissions;

        public static PermissionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PermissionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PermissionInfo() {
            clear();
        }

        /**
         * Points grantPermissions at EMPTY_INT_ARRAY and drops basicInfo.
         */
        public PermissionInfo clear() {
            basicInfo = null;
            grantPermissions = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each code is written as a separate field-2 varint record, not packed.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (basicInfo != null) {
                output.writeMessage(1, basicInfo);
            }
            // An empty array writes nothing, so it cannot be told apart from absence on the wire.
            if (grantPermissions != null && grantPermissions.length > 0) {
                for (int i = 0; i < grantPermissions.length; i++) {
                    output.writeInt32(2, grantPermissions[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Must match the unpacked layout used by writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basicInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, basicInfo);
            }
            // Sums the varint sizes of the values and then adds one tag byte per value.
            if (grantPermissions != null && grantPermissions.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < grantPermissions.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(grantPermissions[i]);
                }
                size += dataSize;
                // The tag for field 2, varint, is 16, which fits in one byte. For codes [1, 3],
                // dataSize is 2 and the tags add 2, giving 4 bytes.
                size += 1 * grantPermissions.length;
            }
            return size;
        }

        /**
         * Accepts field 2 both as separate varints (tag 16) and as one packed block (tag 18); in
         * both forms, values outside 1 to 5 are dropped and the rest are appended.
         */
        @Override
        public PermissionInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Nested BasicInfo records merge into one instance, which is created on first
                    // sight.
                    case 10: {
                        if (basicInfo == null) {
                            basicInfo = new BasicInfo();
                        }
                        input.readMessage(basicInfo);
                        break;
                    }
                    // Tag 16 is field 2 sent as plain varints; the run of consecutive tag-16
                    // records is handled in one batch.
                    case 16: {
                        // Counts consecutive tag-16 records, including the current one, and
                        // rewinds, so newArray can hold every value of the run.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int[] newArray = new int[arrayLength];
                        int i = 0;
                        int j = 0;
                        // j counts accepted values and i counts records read; j never exceeds i,
                        // so newArray is never overrun.
                        for (; i < arrayLength; i++) {
                            // The first value's tag was already read by the outer loop; each later
                            // one consumes its own tag 16.
                            if (i != 0) {
                                input.readTag();
                            }
                            int value = input.readInt32();
                            // Only codes 1 to 5 are kept. For input [2, 9, 4], newArray receives 2
                            // and 4 and j ends at 2.
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    newArray[j++] = value;
                                    break;
                            }
                        }
                        // If every value in the run was rejected, grantPermissions is left as it
                        // was.
                        if (j != 0) {
                            int k = grantPermissions == null
                                    ? 0
                                    : grantPermissions.length;
                            // When nothing was held and every value was accepted, the filled array
                            // is used directly without copying.
                            if (k == 0 && j == newArray.length) {
                                grantPermissions = newArray;
                            } else {
                                // Otherwise the old values are kept in front and the j accepted
                                // values appended. Holding [1] and accepting [2, 4] gives [1, 2,
                                // 4].
                                int[] newArray2 = new int[k + j];
                                if (k != 0) {
                                    java.lang.System.arraycopy(grantPermissions, 0, newArray2, 0, k);
                                }
                                java.lang.System.arraycopy(newArray, 0, newArray2, k, j);
                                grantPermissions = newArray2;
                            }
                        }
                        break;
                    }
                    // Tag 18 is field 2 in packed form: a length prefix followed by varints back
                    // to back.
                    case 18: {
                        // Limits reading to the packed block; the returned old limit is restored
                        // by popLimit at the end.
                        int length = input.pushLimit(input.readRawVarint32());
                        int numInts = 0;
                        final int startPos = input.getPosition();
                        // First pass only counts accepted values, so the result array can be sized
                        // exactly before anything is stored.
                        while (input.getBytesUntilLimit() > 0) {
                            int tmp = input.readInt32();
                            switch (tmp) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    numInts++;
                            }
                        }
                        // With no accepted value, the block has been read through and nothing
                        // changes apart from popping the limit.
                        if (numInts != 0) {
                            // Returns to the start of the block for the second pass that copies
                            // the values.
                            input.rewindToPosition(startPos);
                            final int[] newArray = grantPermissions == null
                                    ? new int[numInts]
                                    : new int[numInts + grantPermissions.length];
                            int i =
                                    grantPermissions == null ? 0 : grantPermissions.length;
                            if (grantPermissions != null) {
                                System.arraycopy(grantPermissions, 0, newArray, 0, i);
                            }
                            // Second pass over the same bytes, storing accepted values after the
                            // existing ones. A block [3, 7, 5] with nothing held yields [3, 5].
                            while (input.getBytesUntilLimit() > 0) {
                                int tmp = input.readInt32();
                                switch (tmp) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        newArray[i++] = tmp;
                                        break;
                                }
                            }
                            grantPermissions = newArray;
                        }
                        // Restores the enclosing limit so that parsing continues with the rest of
                        // the message.
                        input.popLimit(length);
                        break;
                    }
                }
            }
        }

        public static PermissionInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PermissionInfo(), data);
        }

        public static PermissionInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PermissionInfo().mergeFrom(input);
        }

        /**
         * Wrapper around a repeated PermissionInfo under field 1 so that several apps' permissions
         * travel as one payload.
         */
        public static final class List extends
                ExtendableMessageNano<List> {

            private static volatile PermissionInfo.List[] _emptyArray;
            public PermissionInfo[] list;

            public static PermissionInfo.List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PermissionInfo.List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            public PermissionInfo.List clear() {
                list = PermissionInfo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        PermissionInfo element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        PermissionInfo element = list[i];
                        if (element != null) {
                            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                    .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public PermissionInfo.List mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Appends the run of consecutive field-1 records to the existing list,
                        // reading all but the last with a trailing readTag so the next different
                        // tag is left for the outer loop.
                        case 10: {
                            int arrayLength = com.google.protobuf.nano.WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = list == null ? 0 : list.length;
                            PermissionInfo[] newArray =
                                    new PermissionInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(list, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PermissionInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new PermissionInfo();
                            input.readMessage(newArray[i]);
                            list = newArray;
                            break;
                        }
                    }
                }
            }

            public static PermissionInfo.List parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new PermissionInfo.List(), data);
            }

            public static PermissionInfo.List parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PermissionInfo.List().mergeFrom(input);
            }
        }
    }

    /**
     * Reports an app's status along with an optional BasicInfo identifying it. The status is
     * always written and defaults to CONNECTED.
     */
    final class AppStatus extends ExtendableMessageNano<AppStatus> {

        /**
         * Accepted status values; mergeFrom keeps only 1, 2 or 3.
         */
        public static final int CONNECTED = 1;
        public static final int DISCONNECTED = 2;
        public static final int UNINSTALLED = 3;
        private static volatile AppStatus[] _emptyArray;
        public BasicInfo basicInfo;
        /**
         * Defaults to 1 rather than 0, so a fresh AppStatus already reads as CONNECTED.
         */
        public int status;

        public static AppStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppStatus() {
            clear();
        }

        /**
         * Restores the default status 1 and drops basicInfo.
         */
        public AppStatus clear() {
            basicInfo = null;
            status = 1;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * basicInfo only when non-null, status always, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (basicInfo != null) {
                output.writeMessage(1, basicInfo);
            }
            // Written even at its default, so a cleared AppStatus serializes to 2 bytes.
            output.writeInt32(2, status);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basicInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, basicInfo);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, status);
            return size;
        }

        @Override
        public AppStatus mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (basicInfo == null) {
                            basicInfo = new BasicInfo();
                        }
                        input.readMessage(basicInfo);
                        break;
                    }
                    // Tag 16 is field 2, varint; values outside 1 to 3 are ignored and the
                    // previous status stays.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                                status = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static AppStatus parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new AppStatus(), data);
        }

        public static AppStatus parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppStatus().mergeFrom(input);
        }
    }

    /**
     * Pairs an optional BasicInfo with an opaque byte content field that is always written.
     */
    final class MessageContent extends ExtendableMessageNano<MessageContent> {

        private static volatile MessageContent[] _emptyArray;
        public BasicInfo basicInfo;
        /**
         * Raw bytes carried as they are; never null after clear().
         */
        public byte[] content;

        public static MessageContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageContent() {
            clear();
        }

        public MessageContent clear() {
            basicInfo = null;
            content = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (basicInfo != null) {
                output.writeMessage(1, basicInfo);
            }
            // Written even when empty, costing a tag byte and a zero length byte.
            output.writeBytes(2, content);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basicInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, basicInfo);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(2, content);
            return size;
        }

        @Override
        public MessageContent mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (basicInfo == null) {
                            basicInfo = new BasicInfo();
                        }
                        input.readMessage(basicInfo);
                        break;
                    }
                    // Tag 18 is field 2; a later content record replaces an earlier one instead of
                    // being appended.
                    case 18: {
                        content = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static MessageContent parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new MessageContent(), data);
        }

        public static MessageContent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MessageContent().mergeFrom(input);
        }
    }

    /**
     * Container type with no fields of its own; its parse keeps everything as unknown data. The
     * nested Request and Response are the payloads carried by ThirdpartyApp.
     */
    final class WechatLicense extends ExtendableMessageNano<WechatLicense> {

        private static volatile WechatLicense[] _emptyArray;

        public static WechatLicense[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WechatLicense[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WechatLicense() {
            clear();
        }

        public WechatLicense clear() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public WechatLicense mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static WechatLicense parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new WechatLicense(), data);
        }

        public static WechatLicense parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new WechatLicense().mergeFrom(input);
        }

        /**
         * Request message that defines no fields; any content is held as unknown fields and
         * re-emitted unchanged.
         */
        public static final class Request extends
                ExtendableMessageNano<WechatLicense.Request> {

            private static volatile WechatLicense.Request[] _emptyArray;

            public static WechatLicense.Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new WechatLicense.Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Request() {
                clear();
            }

            public WechatLicense.Request clear() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public WechatLicense.Request mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static WechatLicense.Request parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new WechatLicense.Request(), data);
            }

            public static WechatLicense.Request parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new WechatLicense.Request().mergeFrom(input);
            }
        }

        /**
         * Response with a code that is always written and three optional fields, each tracked by
         * its own presence bit.
         */
        public static final class Response extends
                ExtendableMessageNano<WechatLicense.Response> {

            private static volatile WechatLicense.Response[] _emptyArray;
            /**
             * Read back without any filter, unlike the enum-checked codes elsewhere in this
             * document; any int is kept.
             */
            public int code;
            private int keyVersion_;
            private int productId_;
            private String signature_;
            /**
             * Presence bits: 0x1 for keyVersion_, 0x2 for productId_, 0x4 for signature_.
             */
            private int bitField0_;

            public static WechatLicense.Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new WechatLicense.Response[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Response() {
                clear();
            }

            /**
             * Resets all three presence bits and every value, including code.
             */
            public WechatLicense.Response clear() {
                bitField0_ = 0;
                code = 0;
                keyVersion_ = 0;
                productId_ = 0;
                signature_ = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Returns 0 when unset; hasKeyVersion() tells that apart from an explicit 0.
             */
            public int getKeyVersion() {
                return keyVersion_;
            }

            public boolean hasKeyVersion() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Marks the key version present; 0 is a valid value and is still written.
             */
            public WechatLicense.Response setKeyVersion(int value) {
                bitField0_ |= 0x00000001;
                keyVersion_ = value;
                return this;
            }

            public WechatLicense.Response clearKeyVersion() {
                bitField0_ = (bitField0_ & ~0x00000001);
                keyVersion_ = 0;
                return this;
            }

            public int getProductId() {
                return productId_;
            }

            public boolean hasProductId() {
                return (bitField0_ & 0x00000002) != 0;
            }

            /**
             * Uses bit 0x2, so it does not disturb the presence of the other two fields.
             */
            public WechatLicense.Response setProductId(int value) {
                bitField0_ |= 0x00000002;
                productId_ = value;
                return this;
            }

            public WechatLicense.Response clearProductId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                productId_ = 0;
                return this;
            }

            public String getSignature() {
                return signature_;
            }

            public boolean hasSignature() {
                return (bitField0_ & 0x00000004) != 0;
            }

            /**
             * Throws on null; "" is accepted and still marked present.
             */
            public WechatLicense.Response setSignature(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                signature_ = value;
                return this;
            }

            /**
             * Clears only bit 0x4 and restores "".
             */
            public WechatLicense.Response clearSignature() {
                bitField0_ = (bitField0_ & ~0x00000004);
                signature_ = "";
                return this;
            }

            /**
             * Code always under field 1, then fields 2 to 4 only when their bits are set, then
             * unknown fields.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeInt32(1, code);
                if ((bitField0_ & 0x00000001) != 0) {
                    // Written as an unsigned varint, matching readUInt32 in mergeFrom.
                    output.writeUInt32(2, keyVersion_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    output.writeUInt32(3, productId_);
                }
                if ((bitField0_ & 0x00000004) != 0) {
                    output.writeString(4, signature_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
                if ((bitField0_ & 0x00000001) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt32Size(2, keyVersion_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt32Size(3, productId_);
                }
                if ((bitField0_ & 0x00000004) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(4, signature_);
                }
                return size;
            }

            @Override
            public WechatLicense.Response mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1; the value is stored as read.
                        case 8: {
                            code = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2; reading it sets bit 0x1.
                        case 16: {
                            keyVersion_ = input.readUInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 24: {
                            productId_ = input.readUInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Tag 34 is field 4, length-delimited (4 << 3 = 32, plus 2); reading it
                        // sets bit 0x4.
                        case 34: {
                            signature_ = input.readString();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                    }
                }
            }

            public static WechatLicense.Response parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano
                        .mergeFrom(new WechatLicense.Response(), data);
            }

            public static WechatLicense.Response parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new WechatLicense.Response().mergeFrom(input);
            }
        }
    }

    /**
     * One home entry with two 64-bit ids and a name, all always written. The nested types cover
     * the request for homes, the home list, and scene data.
     */
    final class MiHome extends ExtendableMessageNano<MiHome> {

        private static volatile MiHome[] _emptyArray;
        /**
         * Encoded as unsigned 64-bit varints; values above Long.MAX_VALUE appear as negative Java
         * longs.
         */
        public long id;
        public long uid;
        /**
         * Always written, even as "".
         */
        public String name;

        public static MiHome[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MiHome[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MiHome() {
            clear();
        }

        /**
         * Resets both ids to 0 and the name to "".
         */
        public MiHome clear() {
            id = 0L;
            uid = 0L;
            name = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * All three fields go out unconditionally, then unknown fields; a default MiHome takes 6
         * bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeUInt64(1, id);
            output.writeUInt64(2, uid);
            output.writeString(3, name);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, id);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, uid);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, name);
            return size;
        }

        /**
         * Each known field takes the last value seen; other tags are kept as unknown data.
         */
        @Override
        public MiHome mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Tag 8 is field 1; readUInt64 fills the full 64 bits of the long.
                        id = input.readUInt64();
                        break;
                    }
                    case 16: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                }
            }
        }

        public static MiHome parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new MiHome(), data);
        }

        public static MiHome parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MiHome().mergeFrom(input);
        }

        /**
         * Request message with no fields; only unknown data, if any, is carried.
         */
        public static final class Request extends
                ExtendableMessageNano<MiHome.Request> {

            private static volatile MiHome.Request[] _emptyArray;

            public static MiHome.Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MiHome.Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Request() {
                clear();
            }

            public MiHome.Request clear() {
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public MiHome.Request mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static MiHome.Request parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new MiHome.Request(), data);
            }

            public static MiHome.Request parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new MiHome.Request().mergeFrom(input);
            }
        }

        /**
         * Wrapper for a repeated MiHome under field 1.
         */
        public static final class List extends ExtendableMessageNano<List> {

            private static volatile MiHome.List[] _emptyArray;
            public MiHome[] list;

            public static MiHome.List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MiHome.List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public List() {
                clear();
            }

            public MiHome.List clear() {
                // Starts from the shared empty MiHome array rather than null.
                list = MiHome.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes each non-null home as its own field-1 record.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        MiHome element = list[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        MiHome element = list[i];
                        if (element != null) {
                            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                    .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public MiHome.List mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Appends the run of consecutive field-1 records after the homes already
                        // held. With 1 held and 2 incoming, the new array has 3 slots and reading
                        // starts at index 1.
                        case 10: {
                            int arrayLength = com.google.protobuf.nano.WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = list == null ? 0 : list.length;
                            MiHome[] newArray =
                                    new MiHome[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(list, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new MiHome();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new MiHome();
                            input.readMessage(newArray[i]);
                            list = newArray;
                            break;
                        }
                    }
                }
            }

            public static MiHome.List parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new MiHome.List(), data);
            }

            public static MiHome.List parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new MiHome.List().mergeFrom(input);
            }
        }

        /**
         * A scene entry with an id, a name and an unsigned type that are always written, plus an
         * optional icon id tracked by a presence bit.
         */
        public static final class Scene extends ExtendableMessageNano<Scene> {
            private static volatile Scene[] _emptyArray;
            public long id;
            public String name;
            /**
             * Stored as an int but encoded as an unsigned 32-bit varint.
             */
            public int type;
            /**
             * Present only when bit 0x1 is set; 0 while unset.
             */
            private long iconId_;
            private int bitField0_;

            public static Scene[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Scene[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Scene() {
                clear();
            }

            /**
             * Clears the presence bit and resets every field to its zero value.
             */
            public Scene clear() {
                bitField0_ = 0;
                id = 0L;
                name = "";
                type = 0;
                iconId_ = 0L;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Returns 0 when unset; hasIconId() distinguishes that from an explicit 0.
             */
            public long getIconId() {
                return iconId_;
            }

            public boolean hasIconId() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Marks the icon id present; any long, including 0, is then written.
             */
            public Scene setIconId(long value) {
                bitField0_ |= 0x00000001;
                iconId_ = value;
                return this;
            }

            public Scene clearIconId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                iconId_ = 0L;
                return this;
            }

            /**
             * Fields 1 to 3 always, field 4 only when its bit is set, then unknown fields.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeUInt64(1, id);
                output.writeString(2, name);
                output.writeUInt32(3, type);
                if ((bitField0_ & 0x00000001) != 0) {
                    output.writeUInt64(4, iconId_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, id);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, name);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(3, type);
                if ((bitField0_ & 0x00000001) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt64Size(4, iconId_);
                }
                return size;
            }

            @Override
            public Scene mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            id = input.readUInt64();
                            break;
                        }
                        case 18: {
                            name = input.readString();
                            break;
                        }
                        case 24: {
                            type = input.readUInt32();
                            break;
                        }
                        // Tag 32 is field 4, varint; reading it marks the icon id present.
                        case 32: {
                            iconId_ = input.readUInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            }

            public static Scene parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano.mergeFrom(new Scene(), data);
            }

            public static Scene parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new Scene().mergeFrom(input);
            }

            /**
             * Scene list for one home: a homeId that is always written and a repeated Scene under
             * field 2.
             */
            public static final class List extends ExtendableMessageNano<Scene.List> {

                private static volatile Scene.List[] _emptyArray;
                /**
                 * Always written, even at 0.
                 */
                public long homeId;
                public Scene[] list;

                public static Scene.List[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Scene.List[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public List() {
                    clear();
                }

                /**
                 * Resets homeId to 0 and points list at the shared empty Scene array.
                 */
                public Scene.List clear() {
                    homeId = 0L;
                    list = Scene.emptyArray();
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                    // homeId goes first, under field 1, before any scene records.
                    output.writeUInt64(1, homeId);
                    if (list != null && list.length > 0) {
                        for (int i = 0; i < list.length; i++) {
                            Scene element = list[i];
                            if (element != null) {
                                // Scenes use field 2 here, so each record's tag is 18, not 10.
                                output.writeMessage(2, element);
                            }
                        }
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt64Size(1, homeId);
                    if (list != null && list.length > 0) {
                        for (int i = 0; i < list.length; i++) {
                            Scene element = list[i];
                            if (element != null) {
                                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                        .computeMessageSize(2, element);
                            }
                        }
                    }
                    return size;
                }

                @Override
                public Scene.List mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                homeId = input.readUInt64();
                                break;
                            }
                            // Tag 18 is field 2; the look-ahead counts consecutive tag-18 records,
                            // and the loop appends them after the scenes already held.
                            case 18: {
                                int arrayLength = com.google.protobuf.nano.WireFormatNano
                                        .getRepeatedFieldArrayLength(input, 18);
                                int i = list == null ? 0 : list.length;
                                Scene[] newArray =
                                        new Scene[i + arrayLength];
                                if (i != 0) {
                                    java.lang.System.arraycopy(list, 0, newArray, 0, i);
                                }
                                for (; i < newArray.length - 1; i++) {
                                    newArray[i] = new Scene();
                                    input.readMessage(newArray[i]);
                                    input.readTag();
                                }
                                newArray[i] = new Scene();
                                input.readMessage(newArray[i]);
                                list = newArray;
                                break;
                            }
                        }
                    }
                }

                public static Scene.List parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano
                            .mergeFrom(new Scene.List(), data);
                }

                public static Scene.List parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Scene.List().mergeFrom(input);
                }
            }

            /**
             * Request for scenes carrying two unsigned 64-bit ids, both always written.
             */
            public static final class Request extends
                    ExtendableMessageNano<Scene.Request> {

                private static volatile Scene.Request[] _emptyArray;
                public long homeId;
                public long uid;

                public static Scene.Request[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Scene.Request[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Request() {
                    clear();
                }

                public Scene.Request clear() {
                    homeId = 0L;
                    uid = 0L;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                    // Both ids go out even at 0, so a default request serializes to 4 bytes.
                    output.writeUInt64(1, homeId);
                    output.writeUInt64(2, uid);
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt64Size(1, homeId);
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt64Size(2, uid);
                    return size;
                }

                @Override
                public Scene.Request mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                homeId = input.readUInt64();
                                break;
                            }
                            case 16: {
                                uid = input.readUInt64();
                                break;
                            }
                        }
                    }
                }

                public static Scene.Request parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano
                            .mergeFrom(new Scene.Request(), data);
                }

                public static Scene.Request parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Scene.Request().mergeFrom(input);
                }
            }

            /**
             * Identifies one scene to run: an unsigned 64-bit id and an unsigned 32-bit type, both
             * always written.
             */
            public static final class Executor extends
                    ExtendableMessageNano<Scene.Executor> {

                private static volatile Scene.Executor[] _emptyArray;
                public long id;
                public int type;

                public static Scene.Executor[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Scene.Executor[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Executor() {
                    clear();
                }

                public Scene.Executor clear() {
                    id = 0L;
                    type = 0;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                    // A default Executor still writes both fields, 4 bytes in all.
                    output.writeUInt64(1, id);
                    output.writeUInt32(2, type);
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt64Size(1, id);
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeUInt32Size(2, type);
                    return size;
                }

                @Override
                public Scene.Executor mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                id = input.readUInt64();
                                break;
                            }
                            case 16: {
                                type = input.readUInt32();
                                break;
                            }
                        }
                    }
                }

                public static Scene.Executor parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano
                            .mergeFrom(new Scene.Executor(), data);
                }

                public static Scene.Executor parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Scene.Executor().mergeFrom(input);
                }
            }

            /**
             * Outcome of running a scene, as one boolean that is always written.
             */
            public static final class Result extends
                    ExtendableMessageNano<Scene.Result> {

                private static volatile Scene.Result[] _emptyArray;
                public boolean result;

                public static Scene.Result[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Scene.Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Result() {
                    clear();
                }

                public Scene.Result clear() {
                    result = false;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                    return this;
                }

                @Override
                public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                    // Written even when false, so a default result serializes to 2 bytes.
                    output.writeBool(1, result);
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeBoolSize(1, result);
                    return size;
                }

                @Override
                public Scene.Result mergeFrom(
                        com.google.protobuf.nano.CodedInputByteBufferNano input)
                        throws java.io.IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            default: {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                            case 8: {
                                // Tag 8 is field 1; any non-zero varint reads as true.
                                result = input.readBool();
                                break;
                            }
                        }
                    }
                }

                public static Scene.Result parseFrom(byte[] data)
                        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                    return com.google.protobuf.nano.MessageNano
                            .mergeFrom(new Scene.Result(), data);
                }

                public static Scene.Result parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Scene.Result().mergeFrom(input);
                }
            }
        }
    }

    /**
     * Timetable message: a timestamp and a week number that are always written, plus two repeated
     * lists, one of time sections (field 3) and one of courses (field 4).
     */
    final class CourseTable extends ExtendableMessageNano<CourseTable> {

        private static volatile CourseTable[] _emptyArray;
        /**
         * Encoded as an unsigned 64-bit varint.
         */
        public long timestamp;
        public int weekNumber;
        /**
         * Never null after clear(); starts as the shared empty Section array.
         */
        public CourseTable.Section[] sectionList;
        /**
         * Never null after clear(); starts as the shared empty Course array.
         */
        public CourseTable.Course[] courseList;

        public static CourseTable[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CourseTable[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CourseTable() {
            clear();
        }

        /**
         * Resets both scalars to 0 and both lists to their shared empty arrays.
         */
        public CourseTable clear() {
            timestamp = 0L;
            weekNumber = 0;
            sectionList = CourseTable.Section.emptyArray();
            courseList = CourseTable.Course.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Scalars first, then every non-null section under field 3, then every non-null course
         * under field 4, then unknown fields; computeSerializedSize follows the same order.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeUInt64(1, timestamp);
            output.writeUInt32(2, weekNumber);
            if (sectionList != null && sectionList.length > 0) {
                for (int i = 0; i < sectionList.length; i++) {
                    CourseTable.Section element = sectionList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (courseList != null && courseList.length > 0) {
                for (int i = 0; i < courseList.length; i++) {
                    CourseTable.Course element = courseList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, timestamp);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(2, weekNumber);
            if (sectionList != null && sectionList.length > 0) {
                for (int i = 0; i < sectionList.length; i++) {
                    CourseTable.Section element = sectionList[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (courseList != null && courseList.length > 0) {
                for (int i = 0; i < courseList.length; i++) {
                    CourseTable.Course element = courseList[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CourseTable mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Each repeated list is appended to, not replaced, so merging two tables concatenates
            // their sections and courses.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        weekNumber = input.readUInt32();
                        break;
                    }
                    // Tag 26 is field 3; the run of consecutive section records is appended after
                    // the sections already held.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = sectionList == null ? 0 : sectionList.length;
                        CourseTable.Section[] newArray =
                                new CourseTable.Section[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(sectionList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CourseTable.Section();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CourseTable.Section();
                        input.readMessage(newArray[i]);
                        sectionList = newArray;
                        break;
                    }
                    // Tag 34 is field 4; handled the same way as sections but into courseList.
                    case 34: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = courseList == null ? 0 : courseList.length;
                        CourseTable.Course[] newArray =
                                new CourseTable.Course[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(courseList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CourseTable.Course();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CourseTable.Course();
                        input.readMessage(newArray[i]);
                        courseList = newArray;
                        break;
                    }
                }
            }
        }

        public static CourseTable parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new CourseTable(), data);
        }

        public static CourseTable parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CourseTable().mergeFrom(input);
        }

        /**
         * A start and an end time, both optional nested messages that are written only when
         * non-null.
         */
        public static final class Section extends ExtendableMessageNano<Section> {

            private static volatile Section[] _emptyArray;
            /**
             * Null means absent; mergeFrom creates it on first sight.
             */
            public CommonProtos.Time startTime;
            public CommonProtos.Time endTime;

            public static Section[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CourseTable.Section[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Section() {
                clear();
            }

            /**
             * Drops both times, so a cleared section serializes to nothing but its unknown fields.
             */
            public CourseTable.Section clear() {
                startTime = null;
                endTime = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                if (startTime != null) {
                    output.writeMessage(1, startTime);
                }
                if (endTime != null) {
                    output.writeMessage(2, endTime);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (startTime != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(1, startTime);
                }
                if (endTime != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, endTime);
                }
                return size;
            }

            @Override
            public CourseTable.Section mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Repeated field-1 records merge into the same startTime instance rather
                        // than replacing it.
                        case 10: {
                            if (startTime == null) {
                                startTime = new CommonProtos.Time();
                            }
                            input.readMessage(startTime);
                            break;
                        }
                        // Tag 18 is field 2; handled like startTime, but for endTime.
                        case 18: {
                            if (endTime == null) {
                                endTime = new CommonProtos.Time();
                            }
                            input.readMessage(endTime);
                            break;
                        }
                    }
                }
            }

            public static CourseTable.Section parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano
                        .mergeFrom(new CourseTable.Section(), data);
            }

            public static CourseTable.Section parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new CourseTable.Section().mergeFrom(input);
            }
        }

        /**
         * One course: a name and three unsigned numbers that are always written, plus an optional
         * teacher and location, each with its own presence bit.
         */
        public static final class Course extends ExtendableMessageNano<Course> {

            private static volatile Course[] _emptyArray;
            public String name;
            /**
             * weeks, days and sections are each encoded as an unsigned 32-bit varint and read back
             * with readUInt32.
             */
            public int weeks;
            public int days;
            public int sections;
            private String teacher_;
            private String location_;
            /**
             * Presence bits: 0x1 for teacher_, 0x2 for location_.
             */
            private int bitField0_;

            public static Course[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CourseTable.Course[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Course() {
                clear();
            }

            /**
             * Clears both presence bits and resets every value.
             */
            public CourseTable.Course clear() {
                bitField0_ = 0;
                name = "";
                weeks = 0;
                days = 0;
                sections = 0;
                teacher_ = "";
                location_ = "";
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Returns "" when unset; hasTeacher() distinguishes that from an explicit empty
             * string.
             */
            public String getTeacher() {
                return teacher_;
            }

            public boolean hasTeacher() {
                return (bitField0_ & 0x00000001) != 0;
            }

            /**
             * Throws on null and sets bit 0x1; "" still counts as present.
             */
            public CourseTable.Course setTeacher(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                teacher_ = value;
                return this;
            }

            public CourseTable.Course clearTeacher() {
                bitField0_ = (bitField0_ & ~0x00000001);
                teacher_ = "";
                return this;
            }

            public String getLocation() {
                return location_;
            }

            public boolean hasLocation() {
                return (bitField0_ & 0x00000002) != 0;
            }

            /**
             * Throws on null and sets bit 0x2, independent of the teacher bit.
             */
            public CourseTable.Course setLocation(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                location_ = value;
                return this;
            }

            public CourseTable.Course clearLocation() {
                bitField0_ = (bitField0_ & ~0x00000002);
                location_ = "";
                return this;
            }

            /**
             * Fields 1 to 4 always, teacher (field 5) and location (field 6) only when their bits
             * are set, then unknown fields.
             */
            @Override
            public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
                output.writeString(1, name);
                output.writeUInt32(2, weeks);
                output.writeUInt32(3, days);
                output.writeUInt32(4, sections);
                if ((bitField0_ & 0x00000001) != 0) {
                    output.writeString(5, teacher_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    output.writeString(6, location_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, name);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(2, weeks);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(3, days);
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(4, sections);
                if ((bitField0_ & 0x00000001) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(5, teacher_);
                }
                if ((bitField0_ & 0x00000002) != 0) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeStringSize(6, location_);
                }
                return size;
            }

            @Override
            public CourseTable.Course mergeFrom(
                    com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            name = input.readString();
                            break;
                        }
                        case 16: {
                            weeks = input.readUInt32();
                            break;
                        }
                        case 24: {
                            days = input.readUInt32();
                            break;
                        }
                        case 32: {
                            sections = input.readUInt32();
                            break;
                        }
                        // Tag 42 is field 5; reading it marks the teacher present.
                        case 42: {
                            teacher_ = input.readString();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 50 is field 6 (6 << 3 = 48, plus 2); reading it marks the location
                        // present.
                        case 50: {
                            location_ = input.readString();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            }

            public static CourseTable.Course parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return com.google.protobuf.nano.MessageNano
                        .mergeFrom(new CourseTable.Course(), data);
            }

            public static CourseTable.Course parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new CourseTable.Course().mergeFrom(input);
            }
        }
    }

    /**
     * A timestamped float reading with an unsigned status, both always written, and an optional
     * alert flag tracked by a presence bit.
     */
    final class BloodGlucose extends ExtendableMessageNano<BloodGlucose> {

        private static volatile BloodGlucose[] _emptyArray;
        public long timestamp;
        /**
         * Written as a 4-byte little-endian fixed32 float, not a varint.
         */
        public float value;
        /**
         * Encoded as an unsigned 32-bit varint and read without any value filter.
         */
        public int status;
        /**
         * Present only when bit 0x1 is set; false while unset.
         */
        private boolean alert_;
        private int bitField0_;

        public static BloodGlucose[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BloodGlucose[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BloodGlucose() {
            clear();
        }

        /**
         * Clears the presence bit and resets all values to zero or false.
         */
        public BloodGlucose clear() {
            bitField0_ = 0;
            timestamp = 0L;
            value = 0.0f;
            status = 0;
            alert_ = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns false when unset; hasAlert() tells that apart from an explicit false.
         */
        public boolean getAlert() {
            return alert_;
        }

        public boolean hasAlert() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Marks the flag present, so even false is written.
         */
        public BloodGlucose setAlert(boolean value) {
            bitField0_ |= 0x00000001;
            alert_ = value;
            return this;
        }

        public BloodGlucose clearAlert() {
            bitField0_ = (bitField0_ & ~0x00000001);
            alert_ = false;
            return this;
        }

        /**
         * timestamp, value and status always, alert only when its bit is set, then unknown fields.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            output.writeUInt64(1, timestamp);
            // computeFloatSize yields 5 bytes for field 2: a 1-byte tag plus 4 fixed bytes.
            output.writeFloat(2, value);
            output.writeUInt32(3, status);
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeBool(4, alert_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, timestamp);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(2, value);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt32Size(3, status);
            if ((bitField0_ & 0x00000001) != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(4, alert_);
            }
            return size;
        }

        @Override
        public BloodGlucose mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    // Tag 21 is field 2 with wire type 5, fixed 32-bit (2 << 3 = 16, plus 5).
                    case 21: {
                        value = input.readFloat();
                        break;
                    }
                    case 24: {
                        status = input.readUInt32();
                        break;
                    }
                    // Tag 32 is field 4, varint; reading it sets the presence bit.
                    case 32: {
                        alert_ = input.readBool();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                }
            }
        }

        public static BloodGlucose parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new BloodGlucose(), data);
        }

        public static BloodGlucose parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BloodGlucose().mergeFrom(input);
        }
    }
}

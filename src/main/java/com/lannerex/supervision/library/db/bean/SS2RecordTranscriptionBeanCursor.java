/*
 * Writes SS2RecordTranscriptionBean objects into an ObjectBox store. The put method reads each
 * field from the entity and hands the fields to the native cursor in three collect calls. The
 * first two calls carry four strings each. The last call carries the remaining string plus the
 * number and flag fields, and it returns the stored id. Property ids are copied once from
 * SS2RecordTranscriptionBean_ into static fields. The nested factory builds a cursor from the
 * transaction and native handle that the store passes in.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;

@SuppressWarnings("unused")
public final class SS2RecordTranscriptionBeanCursor extends Cursor<SS2RecordTranscriptionBean> {

    /**
     * Shares the id reader from SS2RecordTranscriptionBean_, so getId returns the same objId field
     * that the metadata names as the key.
     */
    private static final SS2RecordTranscriptionBean_.SS2RecordTranscriptionBeanIdGetter idGetter = SS2RecordTranscriptionBean_.__ID_GETTER;

    /**
     * These fields hold property ids, not ordinals. For example, transcriptionLangIndex is 17 even
     * though transcriptionLang is the fifth property.
     */
    private final static int pathIndex = SS2RecordTranscriptionBean_.path.id;
    private final static int transcriptionIdIndex = SS2RecordTranscriptionBean_.transcriptionId.id;
    private final static int summaryTaskIdIndex = SS2RecordTranscriptionBean_.summaryTaskId.id;
    private final static int transcriptionLangIndex = SS2RecordTranscriptionBean_.transcriptionLang.id;
    private final static int transcriptionContentIndex = SS2RecordTranscriptionBean_.transcriptionContent.id;
    private final static int summaryContentIndex = SS2RecordTranscriptionBean_.summaryContent.id;
    private final static int isFirstShowIndex = SS2RecordTranscriptionBean_.isFirstShow.id;
    private final static int isDistinguishSpeakersIndex = SS2RecordTranscriptionBean_.isDistinguishSpeakers.id;
    private final static int fileCreateTimeIndex = SS2RecordTranscriptionBean_.fileCreateTime.id;
    private final static int speakerNameIndex = SS2RecordTranscriptionBean_.speakerName.id;
    private final static int summaryTitleIndex = SS2RecordTranscriptionBean_.summaryTitle.id;
    private final static int summaryTemplateIndex = SS2RecordTranscriptionBean_.summaryTemplate.id;
    private final static int summaryErrorCodeIndex = SS2RecordTranscriptionBean_.summaryErrorCode.id;

    @Override
    public long getId(SS2RecordTranscriptionBean entity) {
        return idGetter.getId(entity);
    }

    public SS2RecordTranscriptionBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SS2RecordTranscriptionBean_.__INSTANCE, boxStore);
    }

    /**
     * 插入数据
     */
    @Override
    public long put(SS2RecordTranscriptionBean entity) {
        String path = entity.getPath();
        // A null string is sent with property id 0 instead of its own id, so that field is left
        // out of the record rather than written.
        int path2 = path != null ? pathIndex : 0;
        String transcriptionId = entity.getTranscriptionId();
        int transcriptionId2 = transcriptionId != null ? transcriptionIdIndex : 0;
        String summaryTaskId = entity.getSummaryTaskId();
        int summaryTaskId2 = summaryTaskId != null ? summaryTaskIdIndex : 0;
        String transcriptionLang = entity.getTranscriptionLang();
        int transcriptionLang2 = transcriptionLang != null ? transcriptionLangIndex : 0;
        int i2 = transcriptionLang2;
        // The third argument marks the position in the sequence: this call passes 1, the middle
        // call passes 0, and the closing call passes 2. The three calls must run in this order to
        // form one record.
        Cursor.collect400000(this.cursor, 0L, 1, path2, path, transcriptionId2, transcriptionId, summaryTaskId2, summaryTaskId, i2
                , transcriptionLang);
        String transcriptionContent = entity.getTranscriptionContent();
        int transcriptionContent2 = transcriptionContent != null ? transcriptionContentIndex : 0;
        String summaryContent = entity.getSummaryContent();
        int summaryContent2 = summaryContent != null ? summaryContentIndex : 0;
        String speakerName = entity.getSpeakerName();
        int speakerName2 = speakerName != null ? speakerNameIndex : 0;
        String summaryTitle = entity.getSummaryTitle();
        int summaryTitle2 = summaryTitle != null ? summaryTitleIndex : 0;
        int i3 = summaryTitle2;
        // These four strings fill the second call's four string slots. Each null string again uses
        // id 0.
        Cursor.collect400000(this.cursor, 0L, 0, transcriptionContent2, transcriptionContent, summaryContent2, summaryContent,
                speakerName2, speakerName, i3, summaryTitle);
        String summaryTemplate = entity.getSummaryTemplate();
        int summaryTemplate2 = summaryTemplate != null ? summaryTemplateIndex : 0;
        // Passes the entity's current objId as the key. The three 0/null pairs are empty string
        // slots. The two booleans go in as 1 or 0 next to fileCreateTime and summaryErrorCode. The
        // trailing zeros are further slots with property id 0, which carry nothing.
        long id = Cursor.collect313311(this.cursor, entity.getObjId(), 2, summaryTemplate2, summaryTemplate, 0, null, 0, null, 0, null, fileCreateTimeIndex, entity.getFileCreateTime(), summaryErrorCodeIndex, entity.getSummaryErrorCode(), isFirstShowIndex, entity.isFirstShow() ? 1 : 0, isDistinguishSpeakersIndex, entity.isDistinguishSpeakers() ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Writes the id returned by the store back into the entity. A new object gets its assigned
        // id this way, and a later put of the same object targets that record.
        entity.setObjId(id);
        return id;
    }

    @Internal
    static final class SS2RecordTranscriptionBeanCursorFactory implements io.objectbox.internal.CursorFactory<SS2RecordTranscriptionBean> {
        @Override
        public Cursor<SS2RecordTranscriptionBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SS2RecordTranscriptionBeanCursor(tx, cursor, boxStore);
        }
    }
}

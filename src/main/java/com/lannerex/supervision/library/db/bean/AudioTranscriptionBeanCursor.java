/*
 * Writes AudioTranscriptionBean entities into an ObjectBox store through a native cursor. Column
 * numbers come from the property ids in AudioTranscriptionBean_, and put sends the entity's values
 * in several collect batches that the native side assembles into one object, then stores the
 * returned key back on the entity. The nested factory lets the store create this cursor for a
 * transaction.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AudioTranscriptionBeanCursor extends Cursor<AudioTranscriptionBean> {
  /**
   * Reads objId, not the int id field, so getId reports the store key.
   */
  private static final AudioTranscriptionBean_.BeanIdGetter idGetter = AudioTranscriptionBean_.__ID_GETTER;

  /**
   * Each constant is a property id, not a position: FILE_ID_IN_CLOUD_COLUMN is 19 although
   * fileIdInCloud is the third property.
   */
  private final static int ID_COLUMN = AudioTranscriptionBean_.id.id;
  private final static int FILE_ID_IN_CLOUD_COLUMN = AudioTranscriptionBean_.fileIdInCloud.id;
  private final static int PATH_COLUMN = AudioTranscriptionBean_.path.id;
  private final static int USER_ID_COLUMN = AudioTranscriptionBean_.userId.id;
  private final static int TRANSCRIPTION_ID_COLUMN = AudioTranscriptionBean_.transcriptionId.id;
  private final static int SUMMARY_TASK_ID_COLUMN = AudioTranscriptionBean_.summaryTaskId.id;
  private final static int SRC_LANG_COLUMN = AudioTranscriptionBean_.srcLang.id;
  private final static int SRC_STR_COLUMN = AudioTranscriptionBean_.srcStr.id;
  private final static int SUMMARY_STR_COLUMN = AudioTranscriptionBean_.summaryStr.id;
  private final static int FOCUS_SPEAKER_SUMMARY_STR_COLUMN = AudioTranscriptionBean_.focusSpeakerSummaryStr.id;
  private final static int IS_FIRST_SHOW_COLUMN = AudioTranscriptionBean_.isFirstShow.id;
  private final static int IS_DISTINGUISH_SPEAKERS_COLUMN = AudioTranscriptionBean_.isDistinguishSpeakers.id;
  private final static int FILE_CREATE_TIME_COLUMN = AudioTranscriptionBean_.fileCreateTime.id;
  private final static int SPEAKER_NAME_COLUMN = AudioTranscriptionBean_.speakerName.id;
  private final static int IS_FOCUS_SPEAKER_COLUMN = AudioTranscriptionBean_.isFocusSpeaker.id;
  private final static int SUMMARY_TITLE_COLUMN = AudioTranscriptionBean_.summaryTitle.id;
  private final static int SUMMARY_TEMPLATE_COLUMN = AudioTranscriptionBean_.summaryTemplate.id;
  private final static int SUMMARY_ERROR_CODE_COLUMN = AudioTranscriptionBean_.summaryErrorCode.id;
  private final static int TRANSCRIPTION_STATUS_COLUMN = AudioTranscriptionBean_.transcriptionStatus.id;
  private final static int SUMMARY_STATUS_COLUMN = AudioTranscriptionBean_.summaryStatus.id;
  private final static int SUMMARY_HAS_CHANGED_COLUMN = AudioTranscriptionBean_.summaryHasChanged.id;

  public AudioTranscriptionBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AudioTranscriptionBean_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(AudioTranscriptionBean entity) {
    return idGetter.getId(entity);
  }

  /**
   * Writes all properties of the entity and stores the resulting ID on it.
   */
  @Override
  public long put(AudioTranscriptionBean entity) {
    // A null string gets column 0, which makes the native side skip that slot, so null fields are
    // not written; for example a non-null path goes to column 3 and a null one to 0.
    String fileIdInCloud = entity.getFileIdInCloud();
    int __fileIdInCloud = fileIdInCloud != null ? FILE_ID_IN_CLOUD_COLUMN : 0;
    String path = entity.getPath();
    int __path = path != null ? PATH_COLUMN : 0;
    String userId = entity.getUserId();
    int __userId = userId != null ? USER_ID_COLUMN : 0;
    String transcriptionId = entity.getTranscriptionId();
    int __transcriptionId = transcriptionId != null ? TRANSCRIPTION_ID_COLUMN : 0;
    // Flag 1 marks the first batch of a put, so the native side starts a new object here.
    collect400000(cursor, 0, 1, __fileIdInCloud, fileIdInCloud, __path, path, __userId, userId,
            __transcriptionId, transcriptionId);
    String summaryTaskId = entity.getSummaryTaskId();
    int __summaryTaskId = summaryTaskId != null ? SUMMARY_TASK_ID_COLUMN : 0;
    String srcLang = entity.getSrcLang();
    int __srcLang = srcLang != null ? SRC_LANG_COLUMN : 0;
    String srcStr = entity.getSrcStr();
    int __srcStr = srcStr != null ? SRC_STR_COLUMN : 0;
    String summaryStr = entity.getSummaryStr();
    int __summaryStr = summaryStr != null ? SUMMARY_STR_COLUMN : 0;
    // Middle batches pass flag 0 and add to the object the first batch started.
    collect400000(cursor, 0, 0, __summaryTaskId, summaryTaskId, __srcLang, srcLang, __srcStr, srcStr,
            __summaryStr, summaryStr);
    String focusSpeakerSummaryStr = entity.getFocusSpeakerSummaryStr();
    int __focusSpeakerSummaryStr = focusSpeakerSummaryStr != null ? FOCUS_SPEAKER_SUMMARY_STR_COLUMN : 0;
    String speakerName = entity.getSpeakerName();
    int __speakerName = speakerName != null ? SPEAKER_NAME_COLUMN : 0;
    String summaryTitle = entity.getSummaryTitle();
    int __summaryTitle = summaryTitle != null ? SUMMARY_TITLE_COLUMN : 0;
    String summaryTemplate = entity.getSummaryTemplate();
    int __summaryTemplate = summaryTemplate != null ? SUMMARY_TEMPLATE_COLUMN : 0;
    collect400000(cursor, 0, 0, __focusSpeakerSummaryStr, focusSpeakerSummaryStr, __speakerName, speakerName,
            __summaryTitle, summaryTitle, __summaryTemplate, summaryTemplate);
    String transcriptionStatus = entity.getTranscriptionStatus();
    int __transcriptionStatus = transcriptionStatus != null ? TRANSCRIPTION_STATUS_COLUMN : 0;
    String summaryStatus = entity.getSummaryStatus();
    int __summaryStatus = summaryStatus != null ? SUMMARY_STATUS_COLUMN : 0;
    // Only two status strings fill the three string slots, so the third string slot and the
    // byte-array slot get 0 and null; the int fields summaryErrorCode and id travel in long slots,
    // the three booleans become 1 or 0 in int slots, and the trailing zero pairs leave the float
    // and double slots unused.
    collect313311(cursor, 0, 0, __transcriptionStatus, transcriptionStatus, __summaryStatus, summaryStatus, 0,
            null, 0, null, FILE_CREATE_TIME_COLUMN,
            entity.getFileCreateTime(), ID_COLUMN, entity.getId(), SUMMARY_ERROR_CODE_COLUMN,
            entity.getSummaryErrorCode(), IS_FIRST_SHOW_COLUMN,
            entity.isFirstShow() ? 1 : 0, IS_DISTINGUISH_SPEAKERS_COLUMN,
            entity.isDistinguishSpeakers() ? 1 : 0, IS_FOCUS_SPEAKER_COLUMN,
            entity.isFocusSpeaker() ? 1 : 0, 0,
            0, 0, 0);
    // Flag 2 completes the put, with objId as the key; the native side returns the key it stored
    // under, which for an objId of 0 is a newly assigned one.
    long __id = collect004000(cursor, entity.getObjId(), 2, SUMMARY_HAS_CHANGED_COLUMN,
            entity.getSummaryHasChanged() ? 1 : 0, 0, 0, 0, 0,
            0, 0);
    // Writing the key back lets a later put of the same object update it instead of inserting a
    // new one.
    entity.setObjId(__id);
    return __id;
  }

  /**
   * Referenced as __CURSOR_FACTORY in AudioTranscriptionBean_, so the store builds cursors for
   * this entity through it.
   */
  @Internal
  static final class Factory implements CursorFactory<AudioTranscriptionBean> {
    @Override
    public Cursor<AudioTranscriptionBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AudioTranscriptionBeanCursor(tx, cursor, boxStore);
    }
  }
}

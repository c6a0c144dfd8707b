package com.alroren.audiosdk;

import com.alroren.audiosdk.enums.SAMICoreKaraokeMessageId;
import com.alroren.audiosdk.structures.TrackerLogData;

/**
 * Karaoke 事件消息监听接口。
 * <p>该接口提供了对 Karaoke 事件的监听和处理能力，可以根据事件类型和日志数据进行相应的业务处理。</p>
 */
public interface KaraokeMessageListener {
    /**
     * Karaoke 事件回调，当事件发生时，会调用此方法
     *
     * @param messageId Karaoke 事件消息 ID，不同的消息 ID 代表不同的事件类型
     * @param trackerLogData Karaoke 跟踪日志数据，包含与事件相关的详细信息
     */
    void onKaraokeMessage(SAMICoreKaraokeMessageId messageId, TrackerLogData trackerLogData);
}

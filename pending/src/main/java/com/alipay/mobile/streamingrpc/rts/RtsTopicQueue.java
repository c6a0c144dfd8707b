/*
 * Tracks topic subscribe and unsubscribe requests that have been sent but not yet acknowledged, so
 * they can be resent in bulk. buildSubscribe and buildUnsubscribe stamp each request with an id
 * from one shared counter and record the topic as pending. The matching handle*Res methods then
 * drop that entry, unless the response carries an older id than the latest one recorded for the
 * topic. resendSubscribeAll and resendUnsubscribeAll rebuild requests for everything still
 * pending, each with a fresh id. All map access and counter increments hold this instance's
 * monitor.
 */
package com.alipay.mobile.streamingrpc.rts;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.streamingrpc.rts.pb.RtsAttr;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdSubscribeReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdSubscribeRes;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdUnsubscribeReq;
import com.alipay.mobile.streamingrpc.rts.pb.RtsCmdUnsubscribeRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * topic sub/unsub 存取
 *
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
public class RtsTopicQueue {

    /**
     * Pending subscribe parameters per topic. An entry leaves once a response for it is accepted
     * or the topic is unsubscribed, so resends cover only unacknowledged topics.
     */
    private final Map<String, TopicState> subscriptions = new HashMap<>();
    /**
     * Latest subscribe sequence id per pending topic, used to discard responses to older requests.
     */
    private final Map<String, Long> subscribedSeqs = new HashMap<>();
    /**
     * Latest unsubscribe sequence id per topic still awaiting a response; its keys are what
     * resendUnsubscribeAll sends again.
     */
    private final Map<String, Long> unsubscribedSeqs = new HashMap<>();
    /**
     * Starts at 1 and is incremented only under this object's lock, in nextSeqId or the resend
     * loops, so ids are unique and rising across subscribes and unsubscribes.
     */
    private long seqId = 1;

    public final RtsCmdSubscribeReq buildSubscribe(String topic, List<String> payloadTypes, Map<String, String> extMessageAttr) {
        long seq_id = nextSeqId();
        LogCatUtil.info("RtsTopicQueue", "onSub topic=" + topic + ", payloadTypes=" + payloadTypes + ", extAttr=" + extMessageAttr + ",seq_id=" + seq_id);

        RtsCmdSubscribeReq req = new RtsCmdSubscribeReq();
        req.topic = topic;
        req.seqId = seq_id;
        // A null or empty list leaves payloadTypes unset on the request.
        if (payloadTypes != null && payloadTypes.size() > 0) {
            req.payloadTypes = payloadTypes;
        }
        if (extMessageAttr != null && extMessageAttr.isEmpty() == false) {
            req.extAttrs = new ArrayList<RtsAttr>();
            Set<Map.Entry<String, String>> message = extMessageAttr.entrySet();
            for (Map.Entry<String, String> entry : message) {
                RtsAttr attr = new RtsAttr();
                attr.key = entry.getKey();
                attr.value = entry.getValue();
                req.extAttrs.add(attr);
            }
        }
        // A new subscribe cancels any pending unsubscribe for the topic so it is not resent later.
        // It also replaces earlier pending parameters and the id. TopicState keeps the caller's
        // list and map references as passed.
        synchronized (this) {
            unsubscribedSeqs.remove(topic);
            TopicState topicState = new TopicState();
            topicState.payloadTypes = payloadTypes;
            topicState.extAttr = extMessageAttr;
            subscriptions.put(topic, topicState);
            subscribedSeqs.put(topic, seq_id);
        }
        return req;
    }

    public final RtsCmdUnsubscribeReq buildUnsubscribe(String topic) {
        long seq_id = nextSeqId();
        LogCatUtil.info("RtsTopicQueue", "onUnsub topic=" + topic + ", seq_id=" + seq_id);

        RtsCmdUnsubscribeReq req = new RtsCmdUnsubscribeReq();
        req.topic = topic;
        req.seqId = seq_id;
        synchronized (this) {
            // Dropping the pending subscribe keeps resendSubscribeAll from bringing the topic
            // back.
            subscriptions.remove(topic);
            subscribedSeqs.remove(topic);
            unsubscribedSeqs.put(topic, seq_id);// 在有效期内最新的unsub为准
        }
        return req;
    }

    public final void handleSubscribeRes(RtsCmdSubscribeRes res) {
        LogCatUtil.info("RtsTopicQueue", "onSubRes topic=" + res.topic + ",seq_id=" + res.seqId);
        synchronized (this) {
            Long seqid = subscribedSeqs.get(res.topic);
            // A missing recorded id or a response without seqId is not treated as stale and falls
            // through to clearing. Example: subscribes sent with ids 3 then 7; a response with 3
            // is ignored because 3 < 7, while one with 7 clears the topic.
            if (seqid != null && res.seqId != null) {
                if (res.seqId < seqid) {// 请求过了的，不操作
                    LogCatUtil.info("RtsTopicQueue", "onSubRes topic=" + res.topic + ",cur seq_id=" + seqid + ",ignored");
                    return;
                }
            }
            // Once accepted, the topic is no longer part of resendSubscribeAll.
            subscriptions.remove(res.topic);
            subscribedSeqs.remove(res.topic);
        }
    }

    public final void handleUnsubscribeRes(RtsCmdUnsubscribeRes res) {
        LogCatUtil.info("RtsTopicQueue", "onUnsubRes topic=" + res.topic + ",seq_id=" + res.seqId);
        synchronized (this) {
            Long seqid = unsubscribedSeqs.get(res.topic);
            // Compared against the latest unsubscribe id, which resendUnsubscribeAll also
            // refreshes.
            if (seqid != null && res.seqId != null) {
                if (res.seqId < seqid) {// 请求过了的，不操作
                    LogCatUtil.info("RtsTopicQueue", "onUnsubRes topic=" + res.topic + ",cur seq_id=" + seqid + ",ignored");
                    return;
                }
            }
            unsubscribedSeqs.remove(res.topic);
        }
    }

    public final List<RtsCmdSubscribeReq> resendSubscribeAll() {
        try {
            // 全量重发
            List<RtsCmdSubscribeReq> all = new ArrayList<>();

            synchronized (this) {
                Set<Map.Entry<String, TopicState>> entrySet = subscriptions.entrySet();
                Iterator<Map.Entry<String, TopicState>> it = entrySet.iterator();
                while (it.hasNext()) {
                    Entry<String, TopicState> entry = it.next();
                    // The field is read directly because the monitor is already held, the same
                    // lock nextSeqId uses.
                    long seqid = seqId ++;

                    LogCatUtil.info("RtsTopicQueue", "resendSubAll topic=" + entry.getKey() + ", payloadTypes=" + entry.getValue().payloadTypes + ", extAttr=" + entry.getValue().extAttr + ", seq_id=" + seqid);

                    RtsCmdSubscribeReq req = new RtsCmdSubscribeReq();
                    req.topic = entry.getKey();
                    req.seqId = seqid;
                    if(entry.getValue() != null){
                        if (entry.getValue().payloadTypes != null && entry.getValue().payloadTypes.size() > 0) {
                            req.payloadTypes = entry.getValue().payloadTypes;
                        }
                        if (entry.getValue().extAttr != null && entry.getValue().extAttr.isEmpty() == false) {
                            req.extAttrs = new ArrayList<RtsAttr>();
                            Set<Map.Entry<String, String>> message = entry.getValue().extAttr.entrySet();
                            for (Map.Entry<String, String> message_entry : message) {
                                RtsAttr attr = new RtsAttr();
                                attr.key = message_entry.getKey();
                                attr.value = message_entry.getValue();
                                req.extAttrs.add(attr);
                            }
                        }
                    }
                    // Recording the new id makes a response to the pre-resend request count as
                    // stale.
                    subscribedSeqs.put(req.topic, seqid);
                    all.add(req);
                }
            }
            return all;
        } catch (Throwable e) {
            LogCatUtil.error("RtsTopicQueue", "resendSubAll ex= " + e.toString());
        }
        // Reached only when the loop threw; any partially built list is discarded.
        return Collections.EMPTY_LIST;
    }

    public final List<RtsCmdUnsubscribeReq> resendUnsubscribeAll() {
        try {
            // 全量重发
            List<RtsCmdUnsubscribeReq> all = new ArrayList<>();

            synchronized (this) {
                Set<Entry<String, Long>> entrySet = unsubscribedSeqs.entrySet();
                Iterator<Entry<String, Long>> it = entrySet.iterator();
                while (it.hasNext()) {
                    Entry<String, Long> entry = it.next();
                    long id= seqId ++;

                    LogCatUtil.info("RtsTopicQueue", "resendUnsubAll topic=" + entry.getKey() + ",seq_id=" + id);

                    RtsCmdUnsubscribeReq req = new RtsCmdUnsubscribeReq();
                    req.topic = entry.getKey();
                    req.seqId = id;
                    // Writing the new id back into the map entry makes a late response to the
                    // earlier unsubscribe stale.
                    entry.setValue(id);
                    all.add(req);
                }
            }
            return all;
        } catch (Throwable e) {
            LogCatUtil.error("RtsTopicQueue", "resendUnsubAll ex= " + e.toString());
        }
        return Collections.EMPTY_LIST;
    }

    private synchronized long nextSeqId() {
        return seqId ++;
    }

    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
    static final class TopicState {
        public List<String> payloadTypes;
        public Map<String, String> extAttr;
    }
}

/*
 * Wraps three kinds of incoming sync payload (biz sync data, an online message and topic sync
 * data) in one packet with public fields, so later code reads the same fields whichever kind
 * arrived. Each constructor copies only the fields its source carries and leaves the rest at their
 * defaults. A null source gives an empty packet: object fields stay null and boolean flags stay
 * false.
 */
package com.alipay.mobile.rome.syncservice.model;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoBizSyncData;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoOnlineMsg;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoOplog;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoTopicSyncData;

import java.util.ArrayList;
import java.util.List;

/**
 * 对原始sync信令的封装
 */
@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public class SyncBizDataPacket {

    public List<ProtoOplog> oplog;
    public Integer biz_type;

    public Boolean has_more;
    public Long sync_key;
    public Integer pf;

    public boolean report4012;//派发后是否上报
    public boolean deliverWithNoSeq;//是否无顺序派发
    public boolean hasNextMsg;//是否有下条消息
    public String topicId;//topicSync topicId

    public SyncBizDataPacket(ProtoBizSyncData protoBizSyncData){
        if(protoBizSyncData==null)
            return;
        this.biz_type=protoBizSyncData.biz_type;
        this.has_more=protoBizSyncData.has_more;
        this.oplog=protoBizSyncData.oplog;
        this.pf=protoBizSyncData.pf;
        this.sync_key=protoBizSyncData.sync_key;
        // deliverWithNoSeq is taken from the source only when persistent_biz is explicitly false;
        // if persistent_biz is null or true, the flag is forced to false.
        if((protoBizSyncData.persistent_biz!=null)&&(!protoBizSyncData.persistent_biz)){
            this.deliverWithNoSeq=protoBizSyncData.deliver_with_no_seq;
        }else {
            this.deliverWithNoSeq=false;
        }
        if(protoBizSyncData.report_after_deliver!=null){
            this.report4012=protoBizSyncData.report_after_deliver;
        }else {
            this.report4012=false;
        }
        // When server_message_count is absent, hasNextMsg keeps its default of false; a count of 3
        // gives true and 0 gives false.
        if(protoBizSyncData.server_message_count!=null){
            this.hasNextMsg=protoBizSyncData.server_message_count>0;
        }
    }

    /**
     * An online message holds a single oplog, so it is wrapped in a one-element list; has_more,
     * sync_key, pf and topicId stay null.
     */
    public SyncBizDataPacket(ProtoOnlineMsg onlineMsg){
        if(onlineMsg==null)
            return;
        this.biz_type=onlineMsg.biz_type;
        oplog = new ArrayList<ProtoOplog>();
        oplog.add(onlineMsg.oplog);
    }

    /**
     * Topic packets set topicId but never pf, report4012 or deliverWithNoSeq, which keep their
     * defaults.
     */
    public SyncBizDataPacket(ProtoTopicSyncData topicSyncData) {
        if(topicSyncData==null)
            return;
        this.biz_type = topicSyncData.biz_type;
        this.has_more = topicSyncData.has_more;
        this.sync_key = topicSyncData.sync_key;
        this.oplog = topicSyncData.oplog;
        this.topicId=topicSyncData.topic_id;
        if (topicSyncData.server_message_count != null) {
            this.hasNextMsg = topicSyncData.server_message_count > 0;
        }
    }

    public SyncBizDataPacket(){

    }
}

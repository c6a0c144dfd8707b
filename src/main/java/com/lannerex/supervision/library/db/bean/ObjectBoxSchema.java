/*
 * Describes ten persistent entity types to ObjectBox and hands that description to a store
 * builder. buildModelBytes records the model-wide last entity, index and relation ids. It then
 * calls one private define method per entity. Each of those registers the entity's id and uid, its
 * last property id, and each property with a type code, local id, uid and optional flags, then
 * closes the entity with entityDone. createBoxStore wraps the resulting bytes in a new
 * BoxStoreBuilder and registers the entity-info instance for each entity, returning the builder so
 * the caller can still configure the store before opening it.
 */
package com.lannerex.supervision.library.db.bean;

import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/** Builds the ObjectBox model of the database entities and the store builder that uses it. */
public class ObjectBoxSchema {
    /**
     * Registers AudioTranscriptionBean as entity 11. objId is its only property given flags(1),
     * the same flag each other entity here puts on exactly one property (objId or objectId).
     * Twenty-two properties use every local id from 1 to 22.
     */
    private static void defineAudioTranscriptionEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("AudioTranscriptionBean");
        // Properties are not listed in id order (fileIdInCloud, id 19, is listed third), so the
        // pair passed to lastPropertyId has to be found as the maximum over all ids, not taken
        // from the last line. Here it happens to be summaryHasChanged, id 22, repeated with the
        // same uid.
        entity.id(11, 2448067471465072245L).lastPropertyId(22, 3040434391129683377L);
        entity.property("objId", 6).id(1, 1744822927505357879L).flags(1);
        entity.property("id", 5).id(2, 7960565350263507167L);
        entity.property("fileIdInCloud", 9).id(19, 3080582870420293793L);
        entity.property("path", 9).id(3, 3558791641070689715L);
        entity.property("userId", 9).id(4, 8988640732243538358L);
        entity.property("transcriptionId", 9).id(5, 3276496206732464545L);
        entity.property("summaryTaskId", 9).id(6, 29890731136881495L);
        entity.property("srcLang", 9).id(7, 5014322477456917249L);
        entity.property("srcStr", 9).id(8, 7164840502334409593L);
        entity.property("summaryStr", 9).id(9, 2189812205117498954L);
        entity.property("focusSpeakerSummaryStr", 9).id(20, 2794769755115507712L);
        entity.property("isFirstShow", 1).id(10, 7036625796428297495L);
        entity.property("isDistinguishSpeakers", 1).id(11, 3479085987526392731L);
        entity.property("fileCreateTime", 6).id(12, 7535084840721082902L);
        entity.property("speakerName", 9).id(13, 878660395610585539L);
        entity.property("isFocusSpeaker", 1).id(21, 7316096464713449223L);
        entity.property("summaryTitle", 9).id(14, 336848504855474344L);
        entity.property("summaryTemplate", 9).id(15, 293919437035011963L);
        entity.property("summaryErrorCode", 5).id(16, 973006653276144615L);
        entity.property("transcriptionStatus", 9).id(17, 1202947821413749511L);
        entity.property("summaryStatus", 9).id(18, 823482673658647793L);
        // Adding a property means choosing a local id above 22 with a fresh uid, and moving
        // lastPropertyId to that same pair.
        entity.property("summaryHasChanged", 1).id(22, 3040434391129683377L);
        entity.entityDone();
    }

    /**
     * Registers BlueDevice as entity 3. Besides objectId (flags 1), deviceId is its only flagged
     * property, with flags(2), a value that appears elsewhere only on ChatRecord.instructionList
     * and MediaBean's contentUri and dirPahtLists.
     */
    private static void defineBlueDeviceEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("BlueDevice");
        // Twenty-one properties use each local id from 1 to 22 except 9. So lastPropertyId is 22,
        // taken from phoneId, even though miWearModel, declared last, has id 21.
        entity.id(3, 6908578484505697026L).lastPropertyId(22, 1887479348302308968L);
        entity.property("objectId", 6).id(1, 2103986464663997755L).flags(1);
        entity.property("deviceId", 6).id(2, 6317321979879241289L).flags(2);
        entity.property("model", 9).id(3, 1051894055022948194L);
        entity.property("nickname", 9).id(4, 105886515972212147L);
        entity.property("sn", 9).id(5, 2002540564935495168L);
        entity.property("snLeft", 9).id(17, 6818994678414008071L);
        entity.property("tokenKey", 9).id(6, 4972671205263102718L);
        entity.property("irKey", 9).id(7, 5362906844337028035L);
        entity.property("isLastConnected", 1).id(8, 344426815448012372L);
        entity.property("isBond", 1).id(11, 1533047855072318272L);
        entity.property("useId", 9).id(10, 3310957181246789205L);
        entity.property("deviceStatus", 5).id(13, 6159695152059416697L);
        entity.property("wifiData", 9).id(12, 66860786768350884L);
        entity.property("apiLevel", 5).id(15, 7419993361014232149L);
        entity.property("isNeedUpdateRom", 1).id(14, 3093031082430542510L);
        entity.property("mac", 9).id(16, 1863678547952992594L);
        entity.property("glassesFrameKey", 9).id(18, 2107338949642291448L);
        entity.property("phoneId", 9).id(22, 1887479348302308968L);
        entity.property("miWearDevice", 9).id(19, 8103684131080943522L);
        entity.property("sid", 9).id(20, 7815324265855849546L);
        entity.property("miWearModel", 9).id(21, 2429365843881175665L);
        entity.entityDone();
    }

    /**
     * Registers ChatRecord as entity 5. It has only 23 properties, yet its ids reach 34 with gaps
     * such as 4, 6 and 8. A new property takes an id after 34, not one of the unused lower
     * numbers.
     */
    private static void defineChatRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("ChatRecord");
        // Must match chatType (34), the highest property id in this entity.
        entity.id(5, 8751966534875743152L).lastPropertyId(34, 3187734829561427613L);
        entity.property("objId", 6).id(1, 6993133291910134598L).flags(1);
        entity.property("userId", 9).id(3, 3706867289991599505L);
        entity.property("deviceId", 6).id(14, 2663877026362710804L);
        entity.property("messageType", 5).id(12, 6732849357325179232L);
        entity.property("sessionId", 9).id(7, 7631246418478016638L);
        entity.property("dialogId", 9).id(2, 2352183341655044819L);
        entity.property("query", 9).id(10, 6424365991230454314L);
        entity.property("response", 9).id(9, 1545092030598018640L);
        entity.property("timestamp", 6).id(5, 60795855721626698L);
        entity.property("bottomExplain", 9).id(16, 4919913343412080974L);
        entity.property("imageId", 9).id(17, 2216738876581738084L);
        entity.property("fileId", 9).id(28, 7221436059869902539L);
        entity.property("imageName", 9).id(29, 4520484107113030886L);
        entity.property("isPulledFromGlasses", 1).id(32, 6259417205401227021L);
        entity.property("isUploadedToCloud", 1).id(33, 4524174422025472404L);
        entity.property("streamId", 9).id(24, 3509736120254354370L);
        entity.property("title", 9).id(20, 7624736251508265744L);
        entity.property("description", 9).id(21, 7560049838903905619L);
        entity.property("iconUrl", 9).id(22, 5898201808887998769L);
        entity.property("isSoftDelete", 1).id(25, 5978140812102375544L);
        entity.property("deletedAt", 6).id(26, 7273526547302056381L);
        // instructionList is the only property in the whole model built with type code 30, and it
        // also carries flags(2).
        entity.property("instructionList", 30).id(27, 4858693719375901408L).flags(2);
        entity.property("chatType", 9).id(34, 3187734829561427613L);
        entity.entityDone();
    }

    /**
     * Registers EventBakBean as entity 1, the lowest entity id. Its flagged property objectId is
     * declared last and holds the highest id, 3, so here the final line and lastPropertyId
     * coincide.
     */
    private static void defineEventBakBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("EventBakBean");
        entity.id(1, 4424812404364948238L).lastPropertyId(3, 4472164458469215327L);
        entity.property("time", 6).id(1, 8144208517682319605L);
        entity.property("eventStr", 9).id(2, 5244610609824889329L);
        entity.property("objectId", 6).id(3, 4472164458469215327L).flags(1);
        entity.entityDone();
    }

    /**
     * Registers F2fTranslateRecord as entity 13. Ids 1 to 11 run in declaration order with no
     * gaps, so groupId on the last line supplies lastPropertyId.
     */
    private static void defineF2fTranslateRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("F2fTranslateRecord");
        entity.id(13, 219482252297331631L).lastPropertyId(11, 9217483888796442678L);
        entity.property("objId", 6).id(1, 7039003653057412301L).flags(1);
        // The property named id has type code 9 here, but 5 in AudioTranscriptionBean and
        // MediaBean. Each entity is described on its own, so same-named properties need not share
        // a type.
        entity.property("id", 9).id(2, 6318076967878601544L);
        entity.property("userId", 9).id(3, 8009109766671075041L);
        entity.property("deviceId", 6).id(4, 5149325256852677003L);
        entity.property("srcLang", 9).id(5, 4148761324652466505L);
        entity.property("srcStr", 9).id(6, 4027559294706901438L);
        entity.property("destLang", 9).id(7, 2986491997788800349L);
        entity.property("destStr", 9).id(8, 3833705768451448496L);
        entity.property("timestamp", 6).id(9, 7183798331998420724L);
        entity.property("isGlassRole", 1).id(10, 2528562021182252539L);
        entity.property("groupId", 6).id(11, 9217483888796442678L);
        entity.entityDone();
    }

    /**
     * Registers MediaBean as entity 2. With NotifyAppBean and RecordingBean, it is one of three
     * entities that also set entity-level flags(1); the others leave entity flags unset.
     */
    private static void defineMediaBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("MediaBean");
        // Thirty-seven properties use ids 1 to 39 except 5 and 8, so lastPropertyId is 39 from
        // existInFileSpace. The flagged objectId has id 10 and sits in the middle of the list.
        entity.id(2, 8345435372479506485L).lastPropertyId(39, 2708389821339511833L);
        entity.flags(1);
        entity.property("duration", 6).id(6, 9059963455711463515L);
        entity.property("fileAdded", 6).id(22, 5099266914764007790L);
        entity.property("fileModified", 6).id(12, 7448010927937142726L);
        entity.property("height", 5).id(13, 1610053532455423371L);
        entity.property("id", 5).id(14, 1043855837806257587L);
        entity.property("md5sum", 9).id(15, 7990226824817082412L);
        entity.property("mimeType", 9).id(16, 4660411142552554141L);
        entity.property("orientation", 5).id(17, 8379086756869135883L);
        entity.property("size", 6).id(18, 1449252797107793623L);
        entity.property("thumbnailUrl", 9).id(19, 889611634466518653L);
        entity.property("url", 9).id(20, 4931735531235023733L);
        entity.property("width", 5).id(21, 3309344094653313983L);
        entity.property("fileName", 9).id(3, 6396861726887354833L);
        entity.property("isFileNameChangedByUser", 1).id(34, 7012484400947605794L);
        entity.property("timeGroup", 6).id(4, 1419729439676584770L);
        entity.property("useId", 9).id(11, 2142170890357973198L);
        entity.property("path", 9).id(25, 4063490292418693097L);
        entity.property("hasRevised", 1).id(33, 8584773819078554215L);
        entity.property("vidoTempPath", 9).id(30, 525098828735665468L);
        entity.property("contentUri", 9).id(1, 5875736391634348229L).flags(2);
        entity.property("dirIndex", 5).id(2, 5745421210018715818L);
        entity.property("dirPahtLists", 9).id(7, 5821353207890918661L).flags(2);
        entity.property("isFirstShow", 1).id(32, 2549066986915622072L);
        entity.property("isCollected", 1).id(9, 4453259980287013964L);
        entity.property("downloadState", 5).id(23, 8264481652342201378L);
        entity.property("downloadProgress", 5).id(24, 4823834706294119411L);
        entity.property("processState", 5).id(31, 2864538152010712130L);
        entity.property("objectId", 6).id(10, 7843665161606546748L).flags(1);
        entity.property("durationMs", 6).id(26, 8524079608670506928L);
        entity.property("identifier", 9).id(27, 4063880152209305758L);
        entity.property("thumbnaiLocalPath", 9).id(28, 745806785228551215L);
        entity.property("deviceCategory", 5).id(29, 235442318784781452L);
        entity.property("uploadedImageUrl", 9).id(35, 3424005911605161348L);
        entity.property("summaryImageUrl", 9).id(36, 8013744045590243760L);
        entity.property("existInTrans", 5).id(37, 6683325620888625888L);
        entity.property("existInSummary", 5).id(38, 9155388648041601996L);
        entity.property("existInFileSpace", 5).id(39, 2708389821339511833L);
        entity.entityDone();
    }

    /**
     * Registers NotifyAppBean as entity 4 with ids 1 to 6. model, listed third with id 6, holds
     * the highest id, so lastPropertyId repeats model's uid rather than that of notifyType, which
     * is listed last.
     */
    private static void defineNotifyAppBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("NotifyAppBean");
        entity.id(4, 5206403602176521432L).lastPropertyId(6, 7006379004782519373L);
        entity.flags(1);
        entity.property("objectId", 6).id(1, 4591506516890870882L).flags(1);
        entity.property("useId", 9).id(5, 5869195200109120027L);
        entity.property("model", 9).id(6, 7006379004782519373L);
        entity.property("appName", 9).id(2, 480026001798352241L);
        entity.property("packageName", 9).id(3, 4864859691965379178L);
        entity.property("notifyType", 5).id(4, 5541788128709538508L);
        entity.entityDone();
    }

    /**
     * Registers RecordTranslateBean as entity 14. Nine properties use ids 1 and 3 to 10.
     * timestamp, listed second, holds the highest id, 10, which is why lastPropertyId repeats its
     * uid.
     */
    private static void defineRecordTranslateBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("RecordTranslateBean");
        entity.id(14, 1268273649084970233L).lastPropertyId(10, 4147131650689177750L);
        entity.property("objId", 6).id(1, 943471428701710521L).flags(1);
        entity.property("timestamp", 6).id(10, 4147131650689177750L);
        entity.property("nickName", 9).id(3, 8244394907952317602L);
        entity.property("userId", 9).id(4, 7125102519472765391L);
        entity.property("deviceId", 6).id(5, 5814471458660280755L);
        entity.property("srcStr", 9).id(6, 2776894768948806926L);
        entity.property("destStr", 9).id(7, 1173995744937264375L);
        entity.property("duration", 6).id(8, 3904583576931620573L);
        entity.property("fileName", 9).id(9, 914910723218029637L);
        entity.entityDone();
    }

    /**
     * Registers RecordingBean as entity 8. Ids 1 to 10 follow declaration order, so recordType on
     * the last line supplies lastPropertyId.
     */
    private static void defineRecordingBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("RecordingBean");
        entity.id(8, 7496916934890775409L).lastPropertyId(10, 1378114962512757705L);
        entity.flags(1);
        entity.property("objectId", 6).id(1, 1812840094541224331L).flags(1);
        entity.property("useId", 9).id(2, 3234881480086691575L);
        entity.property("model", 9).id(3, 1584745700568194308L);
        entity.property("isRedPoint", 1).id(4, 4501227216406493687L);
        entity.property("fileNickName", 9).id(5, 7131089130083962003L);
        entity.property("fileName", 9).id(6, 5766340625188584503L);
        entity.property("fileDnPath", 9).id(7, 7360610230097939852L);
        entity.property("fileUpPath", 9).id(8, 1840226213769761260L);
        entity.property("fileDuration", 6).id(9, 5167395215597997195L);
        entity.property("recordType", 5).id(10, 1378114962512757705L);
        entity.entityDone();
    }

    /**
     * Registers SS2RecordTranscriptionBean as entity 15, the highest entity id. Its id and uid are
     * therefore repeated exactly by lastEntityId in buildModelBytes. Fourteen properties use ids
     * 1, 3, 5, 6 and 10 to 19, with summaryContent at 19.
     */
    private static void defineSS2RecordTranscriptionBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("SS2RecordTranscriptionBean");
        entity.id(15, 5587321037423336877L).lastPropertyId(19, 2840088130147260343L);
        entity.property("objId", 6).id(1, 3753444188693796959L).flags(1);
        entity.property("path", 9).id(3, 6210435500149992681L);
        entity.property("transcriptionId", 9).id(5, 6050002003885408719L);
        entity.property("summaryTaskId", 9).id(6, 6898167995120893883L);
        entity.property("transcriptionLang", 9).id(17, 5398629390917554346L);
        entity.property("transcriptionContent", 9).id(18, 885038096871874175L);
        entity.property("summaryContent", 9).id(19, 2840088130147260343L);
        entity.property("isFirstShow", 1).id(10, 5157787435746803266L);
        entity.property("isDistinguishSpeakers", 1).id(11, 5288291721713515788L);
        entity.property("fileCreateTime", 6).id(12, 510172796943213745L);
        entity.property("speakerName", 9).id(13, 4126506371668292101L);
        entity.property("summaryTitle", 9).id(14, 7129088639593518312L);
        entity.property("summaryTemplate", 9).id(15, 7032825733905250000L);
        entity.property("summaryErrorCode", 5).id(16, 718285683056911489L);
        entity.entityDone();
    }

    /**
     * Builds the model bytes first, then registers the entity-info instance for each of the ten
     * entities those bytes define. An entity added to the model without its instance here, or the
     * reverse, leaves the two out of step. The store itself is not built here; the caller gets the
     * builder back.
     */
    public static BoxStoreBuilder createBoxStore() {
        BoxStoreBuilder listener = new BoxStoreBuilder(buildModelBytes());
        listener.entity(AudioTranscriptionBean_.__INSTANCE);
        // BlueDevice_ is the only entity-info class imported from a subpackage; the others resolve
        // from this package.
        listener.entity(BlueDevice_.__INSTANCE);
        listener.entity(ChatRecord_.__INSTANCE);
        listener.entity(EventBakBean_.__INSTANCE);
        listener.entity(F2fTranslateRecord_.__INSTANCE);
        listener.entity(MediaBean_.__INSTANCE);
        listener.entity(NotifyAppBean_.__INSTANCE);
        listener.entity(RecordTranslateBean_.__INSTANCE);
        listener.entity(RecordingBean_.__INSTANCE);
        listener.entity(SS2RecordTranscriptionBean_.__INSTANCE);
        return listener;
    }

    /**
     * Ten entities use ids 1 to 15 with 6, 7, 9, 10 and 12 absent, so lastEntityId is 15. A new
     * entity would take id 16 and move lastEntityId to its pair. lastRelationId is zero, and no
     * entity here declares a relation.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(15, 5587321037423336877L);
        modelBuilder.lastIndexId(6, 4809479381268091238L);
        modelBuilder.lastRelationId(0, 0L);
        // Each define call opens one entity and closes it with entityDone before returning, so the
        // calls run one after another on the same builder. build then serializes all ten into the
        // byte array returned to createBoxStore.
        defineAudioTranscriptionEntity(modelBuilder);
        defineBlueDeviceEntity(modelBuilder);
        defineChatRecordEntity(modelBuilder);
        defineEventBakBeanEntity(modelBuilder);
        defineF2fTranslateRecordEntity(modelBuilder);
        defineMediaBeanEntity(modelBuilder);
        defineNotifyAppBeanEntity(modelBuilder);
        defineRecordTranslateBeanEntity(modelBuilder);
        defineRecordingBeanEntity(modelBuilder);
        defineSS2RecordTranscriptionBeanEntity(modelBuilder);
        return modelBuilder.build();
    }
}

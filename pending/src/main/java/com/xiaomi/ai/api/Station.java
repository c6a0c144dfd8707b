/*
 * Describes two station message types as plain data carriers: a ShowSearchPage instruction holding
 * the search-result page, and a DisplayDetails event carrying an id plus optional cp, offset, ref
 * and version. ShowSearchPage nests StationCard objects, each tying a cp package name to a list of
 * station infos, and labels its result with the match-level and response-type enums declared here.
 * Each optional field starts as Optional.empty() and is replaced only through its chained setter.
 * Fields marked @Required are plain references that stay null until a constructor or setter
 * assigns them.
 */
package com.xiaomi.ai.api;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

import java.util.List;

public class Station {

    /**
     * 搜索匹配等级
     */
    public enum StationMatchLevel {

        /**
         * 未知，兜底使用
         */
        @JsonEnumDefaultValue UNKNOWN(-1),

        /**
         * 精确搜索
         */
        ACCURATE(0),

        /**
         * 推荐
         */
        RECOMMEND(1);

        /**
         * Wire code kept apart from ordinal(): ACCURATE has id 0 but ordinal 1, because UNKNOWN
         * (id -1) is declared first, so code that maps ids must use getId() and not ordinal().
         */
        private final int id;

        StationMatchLevel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
    /**
     * station skill response mode
     */
    public enum StationResponseType {

        /**
         * 未知类型，兜底使用
         */
        @JsonEnumDefaultValue UNKNOWN(-1),

        /**
         * 搜索结果列表
         */
        SEARCH_LIST(0),

        /**
         * 单击
         */
        SINGLE_CLICK(1);


        /**
         * Same numbering as the match level: UNKNOWN is -1 and SINGLE_CLICK is 1 while its
         * ordinal() is 2, so any mapping of ids to constants must go through getId().
         */
        private final int id;

        StationResponseType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * 指令 ShowSearchPage
     * 说明：全屏搜索结果页。
     */
    @NamespaceName(name = "ShowSearchPage", namespace = "station")
    public static class ShowSearchPage implements InstructionPayload {
        /**
         * Every optional field starts as Optional.empty(), so its getter returns that empty
         * instance rather than null until the matching setter runs.
         */
        private Optional<List<Template.AppEntity>> apps = Optional.empty();
        private Optional<FullScreenTemplate.StationAlbumChapter> chapter = Optional.empty();
        private Optional<StationMatchLevel> match_level = Optional.empty();
        private Optional<Template.MoreLink> more_link = Optional.empty();
        /**
         * Unlike the fields around it, page_type is not wrapped in Optional and has no default, so
         * it is null after the no-argument constructor until setPageType or the one-argument
         * constructor supplies it.
         */
        @Required
        private FullScreenTemplate.StationPageType page_type;
        private Optional<FullScreenTemplate.StationResourceType> resource_type = Optional.empty();
        private Optional<StationResponseType> response_type = Optional.empty();
        private Optional<Template.Image> skill_icon = Optional.empty();
        private Optional<List<Station.StationCard>> station_card_list = Optional.empty();

        /**
         * Leaves page_type null; a caller building a valid instruction must then call setPageType.
         */
        public ShowSearchPage() {
        }

        public ShowSearchPage(FullScreenTemplate.StationPageType page_type) {
            this.page_type = page_type;
        }
        public Optional<List<Template.AppEntity>> getApps() {
            return this.apps;
        }

        public Optional<FullScreenTemplate.StationAlbumChapter> getChapter() {
            return this.chapter;
        }

        public Optional<StationMatchLevel> getMatchLevel() {
            return this.match_level;
        }

        public Optional<Template.MoreLink> getMoreLink() {
            return this.more_link;
        }

        @Required
        public FullScreenTemplate.StationPageType getPageType() {
            return this.page_type;
        }

        public Optional<FullScreenTemplate.StationResourceType> getResourceType() {
            return this.resource_type;
        }

        public Optional<StationResponseType> getResponseType() {
            return this.response_type;
        }

        public Optional<Template.Image> getSkillIcon() {
            return this.skill_icon;
        }

        public Optional<List<StationCard>> getStationCardList() {
            return this.station_card_list;
        }

        /**
         * Each optional setter rewraps its argument with Optional.ofNullable and returns this, so
         * several setters can be chained on one instance.
         */
        public ShowSearchPage setApps(List<Template.AppEntity> apps) {
            this.apps = Optional.ofNullable(apps);
            return this;
        }

        public ShowSearchPage setChapter(FullScreenTemplate.StationAlbumChapter chapter) {
            this.chapter = Optional.ofNullable(chapter);
            return this;
        }

        public ShowSearchPage setMatchLevel(StationMatchLevel match_level) {
            this.match_level = Optional.ofNullable(match_level);
            return this;
        }

        public ShowSearchPage setMoreLink(Template.MoreLink more_link) {
            this.more_link = Optional.ofNullable(more_link);
            return this;
        }

        /**
         * Stores the argument directly with no Optional wrapper, so a null passed here leaves the
         * required page type null.
         */
        @Required
        public ShowSearchPage setPageType(FullScreenTemplate.StationPageType page_type) {
            this.page_type = page_type;
            return this;
        }

        public ShowSearchPage setResourceType(FullScreenTemplate.StationResourceType resource_type) {
            this.resource_type = Optional.ofNullable(resource_type);
            return this;
        }

        public ShowSearchPage setResponseType(StationResponseType response_type) {
            this.response_type = Optional.ofNullable(response_type);
            return this;
        }

        public ShowSearchPage setSkillIcon(Template.Image skill_icon) {
            this.skill_icon = Optional.ofNullable(skill_icon);
            return this;
        }
        public ShowSearchPage setStationCardList(List<StationCard> station_card_list) {
            this.station_card_list = Optional.ofNullable(station_card_list);
            return this;
        }

    }

    /**
     * 指令结果列表展示内容
     */
    public static class StationCard {

        /**
         * Stored without Optional, so it stays null after the no-argument constructor until
         * setCpPackageName or the one-argument constructor assigns it.
         */
        @Required
        private String cp_package_name;

        private Optional<List<FullScreenTemplate.StationInfo>> station_info_list = Optional.empty();

        public StationCard() {
        }

        public StationCard(String cp_package_name) {
            this.cp_package_name = cp_package_name;
        }
        @Required
        public String getCpPackageName() {
            return this.cp_package_name;
        }

        public Optional<List<FullScreenTemplate.StationInfo>> getStationInfoList() {
            return this.station_info_list;
        }

        @Required
        public StationCard setCpPackageName(String cp_package_name) {
            this.cp_package_name = cp_package_name;
            return this;
        }

        /**
         * Replaces the whole list reference and returns this for chaining; elements are neither
         * merged nor checked.
         */
        public StationCard setStationInfoList(List<FullScreenTemplate.StationInfo> station_info_list) {
            this.station_info_list = Optional.ofNullable(station_info_list);
            return this;
        }

    }

    /**
     * 事件 DisplayDetails
     */
    @NamespaceName(name = "DisplayDetails", namespace = "Station")
    public static class DisplayDetails implements EventPayload {
        /**
         * The id is the only required field and is stored as a plain String; the other four start
         * as Optional.empty().
         */
        private Optional<String> cp = Optional.empty();
        @Required
        private String id;
        private Optional<Integer> offset = Optional.empty();
        private Optional<String> ref = Optional.empty();
        private Optional<Integer> version = Optional.empty();

        public DisplayDetails() {
        }

        @Required
        public String getId() {
            return this.id;
        }

        /**
         * Boxed overload: a call with an Integer value or variable resolves here, since Java
         * prefers an exact type match before unboxing.
         */
        public DisplayDetails setOffset(Integer offset) {
            this.offset = Optional.ofNullable(offset);
            return this;
        }

        /**
         * Chosen for a primitive argument such as setOffset(5), because an exact primitive match
         * beats boxing; the int is boxed before wrapping and can never be null.
         */
        @Deprecated
        public DisplayDetails setOffset(int offset) {
            this.offset = Optional.<Integer>ofNullable(offset);
            return this;
        }

        /**
         * Sets only the required id; the optional fields keep their empty defaults.
         */
        public DisplayDetails(String id) {
            this.id = id;
        }

        public Optional<String> getCp() {
            return this.cp;
        }

        public Optional<Integer> getOffset() {
            return this.offset;
        }

        public Optional<String> getRef() {
            return this.ref;
        }

        public Optional<Integer> getVersion() {
            return this.version;
        }

        public DisplayDetails setCp(String cp) {
            this.cp = Optional.ofNullable(cp);
            return this;
        }

        /**
         * Writes id directly with no Optional wrapper, so passing null here clears the required
         * id.
         */
        @Required
        public DisplayDetails setId(String id) {
            this.id = id;
            return this;
        }

        public DisplayDetails setRef(String ref) {
            this.ref = Optional.ofNullable(ref);
            return this;
        }

        /**
         * Primitive overload, picked for a call such as setVersion(2); the boxed value is never
         * null, so unlike the Integer overload it cannot store a null argument.
         */
        @Deprecated
        public DisplayDetails setVersion(int version) {
            this.version = Optional.<Integer>ofNullable(version);
            return this;
        }

        public DisplayDetails setVersion(Integer version) {
            this.version = Optional.ofNullable(version);
            return this;
        }

    }

}

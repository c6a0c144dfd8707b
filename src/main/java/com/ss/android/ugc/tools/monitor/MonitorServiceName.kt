/*
 * Service identifiers for monitor calls; each constant carries the service name string sent with
 * reports.
 */
package com.ss.android.ugc.tools.monitor

enum class MonitorServiceName(val serviceName: String) {
    SEARCH_PROP_RECOMMEND_LIST("search_prop_recommendation_list_shown_success_rate"),
    SEARCH_PROP("search_prop_success_rate"),
    SERVICE_RECORD_SEGMENTS_DELETE_ILLEGAL("service_creative_record_segments_delete_illegal"),
}

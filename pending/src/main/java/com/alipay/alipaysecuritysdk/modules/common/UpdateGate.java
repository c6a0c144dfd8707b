/*
 * Decides whether the device token for a business type must be refreshed, returning true when a
 * refresh is needed despite the method name. During configured high-traffic windows or when
 * degrade is switched on, it refreshes only if no local token exists. Otherwise it refreshes when
 * the freshly collected agent info, tid or utdid differ from the cached result, when the stored
 * timestamp is at least the update interval away from now, or when the local token is blank.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alipay.alipaysecuritysdk.apdid.manager.ApdidManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UpdateGate {

    public Context context;

    public UpdateGate(Context c) {
        this.context = c;
    }


    /**
     * para supplies tid and utdid; bizType keys every cache and setting read here.
     */
    public boolean shouldSkip(Map<String, String> para, String bizType) {
        boolean shouldUpdate = true;

        boolean isRushtime = false;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String[] times = { "2017-01-27 2017-01-28", "2017-11-10 2017-11-11", "2017-12-11 2017-12-12" };
            // One random offset of 0 to 86,399 seconds is drawn per call and applied to every
            // window's end, spreading when clients leave the window.
            int timeGap = Double.valueOf(Math.random() * 24 * 60 * 60).intValue();
            for (String time : times) {
                String[] periodArray = time.split(" ");
                if (periodArray == null || periodArray.length != 2) {
                    continue;
                }
                Date current = new Date();
                // Each window runs from the first day at 00:00:00 to the second day at 23:59:59
                // plus the offset; for example, a random value of 0.5 gives 43,200 s, extending
                // the end by twelve hours.
                Date start = sdf.parse(periodArray[0] + " 00:00:00");
                Date end = sdf.parse(periodArray[1] + " 23:59:59");
                String startTime = sdf.format(start);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(end);
                calendar.add(Calendar.SECOND, timeGap);
                end = calendar.getTime();
                String endTime = sdf.format(end);
                String currentTime = sdf.format(current);
                // Both bounds are strict; a parse error is logged and leaves isRushtime false.
                if (current.after(start) && current.before(end)) {
                    isRushtime = true;
                    break;
                }
            }
        } catch (Throwable e) {
            LogHolder.logger.e("SEC_SDK-apdid", "Unexpected error happened while judge whether now is in rush hour.",e);
        }


        List<String> keys = new ArrayList<String>();
        keys.add(VKeyRandom.readSetting(context, bizType, "apse_degrade"));
        // Degrade holds if the apse_degrade setting reads as true or the degrade condition
        // evaluates true.
        boolean needDegrade = CommonUtil2.anyTrue(keys)
                || CommonUtil2.evaluate(new DegradeCondition());


        if (!isRushtime && !needDegrade) {

            String bizValue = null;

            String agent_info = null;
            String tid = null;
            String utdid = null;

            // Drops any cached agent info for bizType before collecting, under the same lock other
            // cache users take.
            synchronized (AgentInfoCollector.class) {
                AgentInfoCollector.cache.remove(bizType);
            }

            agent_info = AgentInfoCollector.collect(context, bizType, para);
            synchronized (ResultCache.class) {
                // A missing entry or blank cached agent info compares as "", so any non-empty
                // collected value forces a refresh.
                bizValue = (ResultCache.cache.containsKey(bizType) && CommonUtil2.isNotBlank(ResultCache.cache.get(bizType).agentInfo)) ? ResultCache.cache.get(bizType).agentInfo : "";
            }

            if (!CommonUtil2.isEqual(agent_info, bizValue)) {
                shouldUpdate = true;
            } else {

                tid = CommonUtil2.getValue(para, "tid");
                utdid = CommonUtil2.getValue(para, "utdid");

                // A blank tid or utdid in para is not compared, so it cannot trigger a refresh by
                // itself.
                if (CommonUtil2.isNotBlank(tid) && !CommonUtil2.isEqual(tid, ResultCache.getData(bizType))) {
                    shouldUpdate = true;
                } else if (CommonUtil2.isNotBlank(utdid) && !CommonUtil2.isEqual(utdid, ResultCache.getExtra(bizType))) {
                    shouldUpdate = true;
                } else {
                    // Defaults to 86,400,000 ms (24 hours); a numeric update_time_interval setting
                    // replaces it, while a non-numeric one is logged and the default kept.
                    long updateTimeInterval = 24 * 60 * 60 * 1000;

                    synchronized (ResultCache.class) {
                        try {
                            String value = VKeyRandom.readSetting(context, bizType, "update_time_interval");
                            if (CommonUtil2.isNotBlank(value)) {
                                try {
                                    updateTimeInterval = Long.parseLong(value);
                                } catch (Exception e) {
                                	LogHolder.logger.e("SEC_SDK-tool", e);
                                }
                                // Negative intervals fall back to 24 hours; zero is kept and makes
                                // every call refresh, since any difference is at least 0.
                                if (updateTimeInterval < 0) {
                                    updateTimeInterval = 24 * 60 * 60 * 1000;
                                }
                            }
                        } catch (Throwable e) {
                            //do nothing
                        }

                        try {
                            long currentTimestamp = System.currentTimeMillis();
                            long expiredTimestamp = 0;
                            try {
                                String val = PreferenceStore.getString(context, "vkeyid_settings", "vkey_valid" + bizType);
                                if (!CommonUtil2.isBlank(val)) {
                                    // A blank or unreadable stored timestamp stays 0, which is far
                                    // from now and forces a refresh.
                                    expiredTimestamp = Long.parseLong(val);
                                }
                            } catch (Throwable e) {
                            	LogHolder.logger.e("SEC_SDK-tool", e);
                            }
                            // Absolute difference, so a stored time in the future also counts by
                            // distance; with a stored value 3,600,000 ms before now and the
                            // default interval, 3.6 million is below 86.4 million and no refresh
                            // is needed yet.
                            if (Math.abs(currentTimestamp - expiredTimestamp) >= updateTimeInterval) {
                                shouldUpdate = true;
                            } else {
                                shouldUpdate = false;
                            }
                        } catch (Throwable e) {
                        	LogHolder.logger.e("SEC_SDK-apdid", e);
                            // Any failure in the timestamp check errs toward refreshing.
                            shouldUpdate = true;
                        }
                    }

                    if (!shouldUpdate) {
                        // Even within the interval, a missing local token forces a refresh.
                        String cachedToken = ApdidManager.getInstance().getLocalToken(bizType);
                        if (CommonUtil2.isBlank(cachedToken)) {
                            shouldUpdate = true;
                        }
                    }

                }
            }

        } else {
            // In a window or under degrade, only a blank local token triggers a refresh; all other
            // checks are skipped.
            shouldUpdate = CommonUtil2.isBlank(ApdidManager.getInstance().getLocalToken(bizType));
        }

        return shouldUpdate;
    }


}

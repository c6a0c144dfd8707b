/*
 * Collects timestamped event lines for a coffee ordering flow in one static list and sends them as
 * a single "coffee_info" event when exit is called. Each line is LINE_START, the time,
 * SPLIT-separated fields and LINE_END, with the field values passed through wrap. The calls start,
 * orderComplete and orderFail empty the list before adding their own line, so each of them begins
 * a new batch; the other event methods append to the current batch. The list is shared by all
 * callers, and only report holds a lock.
 */
package com.alipay.log;

import static com.alipay.log.PayStateReport.LINE_END;
import static com.alipay.log.PayStateReport.LINE_START;
import static com.alipay.log.PayStateReport.OUT_END;
import static com.alipay.log.PayStateReport.OUT_START;
import static com.alipay.log.PayStateReport.SPLIT;

import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.zoloz.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CoffeeStateReport {

    /**
     * Shared by every static method. Appends happen outside the lock that report takes.
     */
    private static final List<String> LOGS  = new ArrayList<>();

    public static void clearCart(String reason) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "clearCart" + SPLIT + wrap(reason) + LINE_END);
    }

    private static String currentTime() {
        return TimeUtils.getReportTimeString(System.currentTimeMillis());
    }

    /**
     * Appends this exit line to the lines logged since start and submits them together.
     * curState must be non-null.
     */
    public static void exit(String reason, GlobalState curState) {
        // curState.name() is evaluated while the line is built, so a null state throws before
        // anything is reported.
        LOGS.add(LINE_START + currentTime() + SPLIT + "coffee_exit" + SPLIT + wrap(reason) + SPLIT + wrap(curState.name()) + LINE_END);
        report();
    }

    public static void needAuth(String reason) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "needAuth" + SPLIT + wrap(reason) + LINE_END);
    }

    public static void orderComplete() {
        // Lines logged before the order completed are dropped, and the batch restarts from this
        // line.
        LOGS.clear();
        LOGS.add(LINE_START + currentTime() + SPLIT + "orderComplete" + LINE_END);
    }

    public static void orderFail(String reason) {
        LOGS.clear();
        LOGS.add(LINE_START + currentTime() + SPLIT + "orderFail" + SPLIT + wrap(reason) + LINE_END);
    }

    public static void orderPaying() {
        LOGS.add(LINE_START + currentTime() + SPLIT + "orderPaying" + LINE_END);
    }

    public static void orderReview(String reason) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "orderReview" + SPLIT + wrap(reason) + LINE_END);
    }

    public static void orderSuccess() {
        LOGS.add(LINE_START + currentTime() + SPLIT + "orderSuccess" + LINE_END);
    }

    public static void recommend(String recId) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "recommend" + SPLIT + wrap(recId) + LINE_END);
    }

    private static synchronized void report() {
        if (LOGS.isEmpty()) {
            return;
        }
        //只有一条退出日志时不上报
        if (LOGS.size() == 1 && LOGS.get(0).split(SPLIT)[1].equals("coffee_exit")) {
            Log.i("CoffeeStateReport", "only exit log, not report");
            LOGS.clear();
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(OUT_START);
        // Separators go only between lines. For lines A, B and C the output is OUT_START A SPLIT B
        // SPLIT C OUT_END.
        for (int i = 0; i < LOGS.size(); i++) {
            builder.append(LOGS.get(i));
            if (i < LOGS.size() - 1) {
                builder.append(SPLIT);
            }
        }
        builder.append(OUT_END);
        InsideLogUtil.submitEvent("coffee_info", builder.toString());
        // Clearing after the submit means the next batch starts empty even if no start call
        // follows.
        LOGS.clear();
    }

    public static void showShop(String shopId) {
        LOGS.add(LINE_START + currentTime() + SPLIT + "showShop" + SPLIT + wrap(shopId) + LINE_END);
    }

    public static void start(boolean arouse, String orderNo) {
        LOGS.clear();
        LOGS.add(LINE_START + currentTime() + SPLIT + "start" + SPLIT + wrap(arouse) + SPLIT + wrap(orderNo) + LINE_END);

    }

    /**
     * Null and empty text both become "-", and Booleans become "1" or "0". For example, wrap(true)
     * is "1", wrap("") is "-" and wrap(120L) is "120".
     */
    private static String wrap(Object value) {
        if (value == null) {
            return "-";
        }
        if (value instanceof CharSequence && ((CharSequence) value).length() == 0) {
            return "-";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return value.toString();
    }

    public void reset() {
    }
}

/*
 * Holds one immutable set of scroll settings for a rendered element. A Builder supplies defaults
 * and creates instances. toBuilder copies an instance back into a Builder. updateWith layers a
 * string property map over the current values and returns a new instance, leaving this one
 * unchanged. The interval, step and start delay setters drop values that are not positive, so
 * those fields are only ever zero or positive.
 */
package com.pelrilia.glasses.ui.render.internal.style;

import java.util.Map;

public final class ScrollOptions {

    public enum ScrollType {
        CONTINUE,
        RESET
    }

    private final boolean scrollable;
    private final ScrollType scrollType;
    /**
     * Zero means no interval has been set, because the builder keeps the default unless it
     * receives a positive value.
     */
    private final long intervalMs;
    private final int stepDp;
    private final long startDelayMs;
    private final boolean interactive;
    private final boolean showScrollBar;

    private ScrollOptions(
            boolean scrollable,
            ScrollType scrollType,
            long intervalMs,
            int stepDp,
            long startDelayMs,
            boolean interactive,
            boolean showScrollBar) {
        this.scrollable = scrollable;
        this.scrollType = scrollType;
        this.intervalMs = intervalMs;
        this.stepDp = stepDp;
        this.startDelayMs = startDelayMs;
        this.interactive = interactive;
        this.showScrollBar = showScrollBar;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public ScrollType getScrollType() {
        return scrollType;
    }

    public long getStartDelayMs() {
        return startDelayMs;
    }

    public int getStepDp() {
        return stepDp;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isShowScrollBar() {
        return showScrollBar;
    }

    public static class Builder {
        /**
         * With these defaults a fresh builder yields options that do not scroll but are
         * interactive.
         */
        private boolean scrollable = false;
        private ScrollType scrollType = ScrollType.CONTINUE;
        private long intervalMs = 0;
        private int stepDp = 0;
        private boolean interactive = true;
        private long startDelayMs = 0;
        private boolean showScrollBar = false;

        public ScrollOptions build() {
            return new ScrollOptions(scrollable, scrollType, intervalMs, stepDp, startDelayMs, interactive, showScrollBar);
        }

        public Builder setInteractive(boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        /**
         * Zero or negative input is ignored rather than stored, so a value set earlier cannot be
         * cleared back to zero through this setter; for example, setIntervalMs(500) followed by
         * setIntervalMs(0) keeps 500.
         */
        public Builder setIntervalMs(long intervalMs) {
            if (intervalMs > 0) {
                this.intervalMs = intervalMs;
            }
            return this;
        }

        public Builder setScrollType(ScrollType scrollType) {
            this.scrollType = scrollType;
            return this;
        }

        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder setShowScrollBar(boolean showScrollBar) {
            this.showScrollBar = showScrollBar;
            return this;
        }

        public Builder setStartDelayMs(long startDelayMs) {
            if (startDelayMs > 0) {
                this.startDelayMs = startDelayMs;
            }
            return this;
        }

        public Builder setStepDp(int stepDp) {
            if (stepDp > 0) {
                this.stepDp = stepDp;
            }
            return this;
        }
    }

    /**
     * Every stored value passes back through its setter unchanged, because the numeric fields are
     * already zero or positive and so survive the positivity checks.
     */
    public Builder toBuilder() {
        return new Builder()
                .setScrollable(scrollable)
                .setScrollType(scrollType)
                .setIntervalMs(intervalMs)
                .setStepDp(stepDp)
                .setStartDelayMs(startDelayMs)
                .setInteractive(interactive)
                .setShowScrollBar(showScrollBar);
    }

    /**
     * Only keys present in the map are applied; any absent setting keeps its current value.
     */
    public ScrollOptions updateWith(Map<String, String> properties) {
        Builder builder = toBuilder();
        if (properties.containsKey("scrollable")) {
            // Only the exact string "true" enables the setting; "TRUE", "1" or a null value all
            // set it to false.
            builder.setScrollable("true".equals(properties.get("scrollable")));
        }
        if (properties.containsKey("interactive")) {
            builder.setInteractive("true".equals(properties.get("interactive")));
        }
        if (properties.containsKey("auto_scroll_interval")) {
            String intervalMsString = properties.get("auto_scroll_interval");
            // A null or empty value leaves the setting unchanged, while a non-numeric value makes
            // the parse throw NumberFormatException. A value of "0" parses but is then ignored by
            // the setter.
            if (intervalMsString != null && !intervalMsString.isEmpty()) {
                builder.setIntervalMs(Long.parseLong(intervalMsString));
            }
        }
        if (properties.containsKey("auto_scroll_step")) {
            String stepDpString = properties.get("auto_scroll_step");
            if (stepDpString != null && !stepDpString.isEmpty()) {
                builder.setStepDp(Integer.parseInt(stepDpString));
            }
        }
        if (properties.containsKey("auto_scroll_start_delay")) {
            String startDelayMsString = properties.get("auto_scroll_start_delay");
            if (startDelayMsString != null && !startDelayMsString.isEmpty()) {
                builder.setStartDelayMs(Long.parseLong(startDelayMsString));
            }
        }
        if (properties.containsKey("auto_scroll_type")) {
            // Only the exact string "reset" selects RESET; any other value, including null, sets
            // CONTINUE.
            builder.setScrollType("reset".equals(properties.get("auto_scroll_type")) ? ScrollType.RESET : ScrollType.CONTINUE);
        }
        if (properties.containsKey("show_scroll_bar")) {
            builder.setShowScrollBar("true".equals(properties.get("show_scroll_bar")));
        }
        return builder.build();
    }
}

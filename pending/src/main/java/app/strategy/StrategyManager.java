/*
 * Provides one lazily created shared instance. Every strategy lookup returns null, and clearing
 * and event recording do nothing.
 */
package app.strategy;

import org.json.JSONObject;

import value.LazyValue;

public class StrategyManager {
    private static final String TAG = "BXStrategyManagement";
    private static volatile StrategyManager instance;

    private StrategyManager() {
    }

    /**
     * Double-checked locking: because the field is volatile, other threads see the instance only
     * after it is fully constructed.
     */
    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    public LazyValue getStrategy(int appId) {
        synchronized (this) {
        }
        return null;
    }

    private LazyValue findStrategy(int appId) {
        return null;
    }

    public LazyValue getDefaultStrategy() {
        return null;
    }

    public void clearStrategy(int appId) {
    }

    public void recordEvent(String eventName, JSONObject value){};

}

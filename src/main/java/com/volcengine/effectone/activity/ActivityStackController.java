/*
 * Defines a registry of AppCompatActivity instances: activities are tracked and removed, one can
 * be looked up by class, and a group can be finished, optionally filtered by a predicate and given
 * a result code and data.
 */
package com.volcengine.effectone.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActivityStackController {

    public static final class Defaults {
        /**
         * Fills in defaults for finishActivities: bit 1 of mask nulls the predicate, bit 2 the
         * result code and bit 4 the result data, so mask 3 keeps only resultData; a non-null
         * superCall throws instead.
         */
        public static void finishActivities$default(ActivityStackController controller, Function1 predicate, Integer resultCode, Intent resultData, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: finishActivities");
            }
            if ((mask & 1) != 0) {
                predicate = null;
            }
            if ((mask & 2) != 0) {
                resultCode = null;
            }
            if ((mask & 4) != 0) {
                resultData = null;
            }
            controller.finishActivities(predicate, resultCode, resultData);
        }
    }

    @Nullable
    <T extends AppCompatActivity> AppCompatActivity findActivity(@NotNull Class<T> activityClass);

    void finishActivities(@Nullable Function1<? super AppCompatActivity, Boolean> predicate, @Nullable Integer resultCode, @Nullable Intent resultData);

    void removeActivity(@NotNull AppCompatActivity activity);

    void trackActivity(@NotNull AppCompatActivity activity);
}

/*
 * Gathers the calorie screens' argument keys, limits and small integer codes into one holder class
 * and nested holders that only expose static constants. Each holder has a private constructor and
 * a single INSTANCE, so callers read the values without creating objects. The string keys are for
 * a food's id, source and name. The nested classes give int codes for food source, meal, view mode
 * and tab, and string labels for units.
 */
package com.lannerex.supervision.feature.calorie.presentation.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**食物相关的参数常量*/
@StabilityInferred(parameters = 0)
public final class FoodArgs {
    @NotNull
    public static final String FOOD_ID_KEY = "food_id";
    @NotNull
    public static final String FOOD_SOURCE_KEY = "food_source";
    @NotNull
    public static final String FOOD_NAME_KEY = "food_name";
    /**
     * These bounds are plain ints, and nothing in this class checks values against them, so any
     * limit has to be applied by the caller.
     */
    public static final int MAX_ITEMS = 1000;
    public static final int MAX_AMOUNT = 1000000;
    /**
     * The default amount of 0 is the lowest value in the range that runs up to MAX_AMOUNT.
     */
    public static final int DEFAULT_AMOUNT = 0;
    @NotNull
    public static final FoodArgs INSTANCE = new FoodArgs();

    private FoodArgs() {
    }

    @StabilityInferred(parameters = 0)
    public static final class FoodSourceType {
        public static final int TYPE_SEARCH = 0;
        public static final int TYPE_CUSTOM = 1;
        public static final int TYPE_RECENT = 2;
        public static final int TYPE_SCAN = 3;
        /**
         * TYPE_NONE has the same value, 0, as TYPE_SEARCH, so a stored 0 matches both names.
         */
        public static final int TYPE_NONE = 0;
        @NotNull
        public static final FoodArgs.FoodSourceType INSTANCE = new FoodArgs.FoodSourceType();

        private FoodSourceType() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class MealTypeId {
        public static final int MEAL_BREAKFAST = 1;
        public static final int MEAL_LUNCH = 2;
        public static final int MEAL_DINNER = 3;
        /**
         * MEAL_NONE uses 0, which lies outside the meal codes 1 to 3, so it never matches a real
         * meal.
         */
        public static final int MEAL_NONE = 0;
        @NotNull
        public static final FoodArgs.MealTypeId INSTANCE = new FoodArgs.MealTypeId();

        private MealTypeId() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class ViewMode {
        public static final int MODE_LIST = 1;
        public static final int MODE_GRID = 2;
        public static final int MODE_NONE = 0;
        @NotNull
        public static final FoodArgs.ViewMode INSTANCE = new FoodArgs.ViewMode();

        private ViewMode() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class TabIndex {
        public static final int TAB_ONE = 1;
        public static final int TAB_TWO = 2;
        public static final int TAB_THREE = 3;
        public static final int TAB_FOUR = 4;
        public static final int TAB_FIVE = 5;
        /**
         * Tab codes run from 1 to 5 and 0 means no tab, so the codes are not zero-based indexes.
         */
        public static final int TAB_NONE = 0;
        @NotNull
        public static final FoodArgs.TabIndex INSTANCE = new FoodArgs.TabIndex();

        private TabIndex() {
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class VolumeUnit {
        @NotNull
        public static final String UNIT_GRAM = "g";
        @NotNull
        public static final String UNIT_MILLILITER = "ml";
        /**
         * UNIT_NONE is an int while the two unit labels above are strings, so it is never equal to
         * either label.
         */
        public static final int UNIT_NONE = 0;
        @NotNull
        public static final FoodArgs.VolumeUnit INSTANCE = new FoodArgs.VolumeUnit();

        private VolumeUnit() {
        }
    }
}

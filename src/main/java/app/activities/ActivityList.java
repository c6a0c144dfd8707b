/*
 * Supplies a fixed list of activity class names parsed from one semicolon-separated string.
 */
package app.activities;

import java.util.Arrays;
import java.util.List;

public class ActivityList {
    public static List<String> getActivityNames() {
        // split drops the trailing empty piece, so four names result.
        return Arrays.asList("com.byted.broadcast.lite.Activity_main_standard;com.byted.broadcast.lite.Activity_main_singleTask1;com.byted.broadcast.lite.Activity_main_singleTask2;com.byted.broadcast.lite.Activity_main_singleTop1;".split(";"));
    }
}

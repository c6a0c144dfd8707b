package lunar;

import java.io.Serializable;

/**
 * The lunar date an NDate may carry beside its solar date.
 */
public class LunarInfo implements Serializable {
}

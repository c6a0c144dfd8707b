/*
 * Supplies hard-coded SDK version and commit identifiers, joins them as version@commit, and logs
 * them once when the class is first loaded.
 */
package com.pelrilia.glasses;

import com.pelrilia.glasses.framework.log.Logger;

public class Version {
  public static String getSDKVersion() {
    return  "1.2.2.2601120641";
  }

  public static String getCommitId() {
    return  "e250fb1";
  }

  //eg: 1.0.0.2102010001@abc1234
  public static String getSDKVersionAndCommitId() {
     return getSDKVersion() + "@" + getCommitId();
  }

  static {
    Logger.info("Version", "gpass wrapper ver: " + getSDKVersionAndCommitId());
  }
}

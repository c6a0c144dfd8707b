/*
 * Shared int constants, including a -1 value for the empty spec id.
 */
package com.xiaomi.mis.mip;

public class MipConstants {

    public static final int EMPTY_MIP_SPEC_ID = -1;
    public static final int MIP_VERSION = 18;
    public static final int MIN_MIP_ADV_AUTH_STAT = 15;
    public static final int MIN_MIP_ADV_INTENT = 16;

}

package com.ss.android.dalrivio.filterparam;

/**
 * Stand-in for a transition filter parameter of the closed VE video SDK (native library not available).
 */
public class VETransitionFilterParam {
  public String transName = "";
  public int tranType;
  public int tranDuration;
}

package com.ss.android.dalrivio.filterparam;

/**
 * Stand-in for the crop filter parameter of the closed VE video SDK (native library not available):
 * the four crop corners as x,y pairs.
 */
public class VEVideoCropFilterParam {
  public float[] cropNodesCoord = new float[8];
}

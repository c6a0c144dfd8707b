/*
 * Caches one value tagged with a sequence number and reports it advanced by the milliseconds
 * elapsed since it was stored, for up to ten minutes.
 */
package com.alipay.mobile.streamingrpc.rts;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-streamingrpc", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-streamingrpc")
final class SeqValueCache {
  private long seq = 0L;
  private long value = 0L;
  private long updateTime = 0L;

  private static final long INVALID_AGE_MILL = 10 * 60 * 1000; // 10min

  public final void update(final long seq, final long value) {
    // Zero seq or value is ignored; only a strictly newer seq replaces the entry.
    if (seq != 0 && value != 0) {
      if (seq <= this.seq) {
        return;
      }
      this.seq = seq;
      this.value = value;
      this.updateTime = System.currentTimeMillis();
    }
  }

  public final long get(final long seq) {
    if (this.seq != 0 && this.seq == seq) {
      final long now = System.currentTimeMillis();
      if (now >= updateTime && (now - updateTime) < INVALID_AGE_MILL) {
        // Example: update(5, 1000), then get(5) 300 ms later returns 1300; another seq, a clock
        // that went backwards, or an age of ten minutes or more gives 0.
        return value + (now - updateTime);
      }
    }
    return 0;
  }
}

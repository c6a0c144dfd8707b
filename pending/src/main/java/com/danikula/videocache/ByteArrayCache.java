/*
 * Keeps cached bytes in memory: append grows a single array by copying, read serves bytes from a
 * given offset, and available reports the current array length. The completed flag is set only by
 * complete and is never cleared, and close does nothing, so the data stays readable after close.
 */
package com.danikula.videocache;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class ByteArrayCache implements Cache {
   private volatile boolean completed;
   private volatile byte[] data;

   public ByteArrayCache() {
      this(new byte[0]);
   }

   public ByteArrayCache(byte[] data) {
      this.data = Preconditions.checkNotNull(data);
   }

   @Override
   public long available() throws ProxyCacheException {
      return (long)this.data.length;
   }

   @Override
   public void close() throws ProxyCacheException {
   }

   @Override
   public void complete() {
      this.completed = true;
   }

   @Override
   public boolean isCompleted() {
      return this.completed;
   }

   @Override
   public void append(byte[] newData, int length) throws ProxyCacheException {
      Preconditions.checkNotNull(this.data);
      Preconditions.checkArgument(length >= 0 && length <= newData.length);
      // Each append allocates a new array sized old length plus length and copies both parts into
      // it. The volatile field is replaced only after the new array is filled, so a reader sees
      // either the old bytes or the full new ones.
      byte[] appendedData = Arrays.copyOf(this.data, this.data.length + length);
      System.arraycopy(newData, 0, appendedData, this.data.length, length);
      this.data = appendedData;
   }

   @Override
   public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
      // An offset at or past the end returns -1. For example, offset 10 on 10 cached bytes gives
      // -1.
      if (offset >= (long)this.data.length) {
         return -1;
      } else if (offset > 2147483647L) {
         throw new IllegalArgumentException("Too long offset for memory cache " + offset);
      } else {
         // offset is a position in the cached data, the buffer is filled from its start
         ByteArrayInputStream input = new ByteArrayInputStream(this.data);
         input.skip(offset);
         // May return fewer than length bytes when the data ends first. For example, 10 cached
         // bytes, offset 6 and length 8 copy 4 bytes and return 4.
         return input.read(buffer, 0, length);
      }
   }
}

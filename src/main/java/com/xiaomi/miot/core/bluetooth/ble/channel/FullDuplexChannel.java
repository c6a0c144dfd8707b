/*
 * Pairs two single-characteristic channels on one GATT service to form one two-way link. Outgoing
 * packets go only through the TX channel. Incoming data reaches the receiver only through the RX
 * channel, because the TX channel is built with no receiver. Setup and teardown calls are passed
 * to both halves, TX first, then RX. NotificationResult merges the two per-half results of
 * enableNotification into one callback.
 */
package com.xiaomi.miot.core.bluetooth.ble.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.wearable.transport.ChannelCallback;
import com.xiaomi.miot.ble.channel.IChannelReceiver;
import com.xiaomi.miot.ble.channel.IChannelSender;
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

import java.util.UUID;

public class FullDuplexChannel implements IChannelSender {
  private final HalfDuplexChannel mRXChannel;
  private final HalfDuplexChannel mTXChannel;

  public FullDuplexChannel(final IBleManager bleManager, final boolean useCrc32Verify,
      final UUID serviceUUID, final UUID txCharacteristicUUID, final UUID rxCharacteristicUUID,
      final IChannelReceiver receiver) {
    mTXChannel = new HalfDuplexChannel(bleManager, useCrc32Verify, serviceUUID, txCharacteristicUUID,
        null);
    mRXChannel = new HalfDuplexChannel(bleManager, useCrc32Verify, serviceUUID, rxCharacteristicUUID,
        receiver);
  }

  public void disableNotification() {
    mTXChannel.disableNotification();
    mRXChannel.disableNotification();
  }

  /**
   * The same response object is handed to both halves, so an unwrapped response is called twice;
   * wrap it in NotificationResult to get a single outcome.
   */
  public void enableNotification(@Nullable BleResponse<Void> response) {
    mTXChannel.enableNotification(response);
    mRXChannel.enableNotification(response);
  }

  public HalfDuplexChannel getRXChannel() {
    return mRXChannel;
  }

  public HalfDuplexChannel getTXChannel() {
    return mTXChannel;
  }

  public boolean registerNotificationCallback() {
    // Short-circuits: if the TX characteristic is not found, RX registration is never attempted
    // and false is returned.
    return mTXChannel.registerNotificationCallback() && mRXChannel.registerNotificationCallback();
  }

  public void registerNotificationResponse() {
    mTXChannel.registerNotificationResponse();
    mRXChannel.registerNotificationResponse();
  }

  public void reset() {
    mTXChannel.reset();
    mRXChannel.reset();
  }

  @Override
  public void send(final byte channel, final byte[] data, final ChannelCallback callback) {
    mTXChannel.send(channel, data, callback);
  }

  public void setOptions(final int mtu, final boolean useCrc32Verify, final boolean useCrc32Append) {
    mTXChannel.setOptions(mtu, useCrc32Verify, useCrc32Append);
    mRXChannel.setOptions(mtu, useCrc32Verify, useCrc32Append);
  }

  public void unregisterNotificationResponse() {
    mTXChannel.unregisterNotificationResponse();
    mRXChannel.unregisterNotificationResponse();
  }

  /**
   * Collapses the results of a two-half operation into one. Only the first failure is forwarded,
   * and later failures are swallowed. Success is forwarded only on the second success: for
   * example, TX ok then RX ok calls onResponse once. One failure plus one success yields just the
   * failure.
   */
  public static final class NotificationResult implements BleResponse<Void> {
    private final BleResponse<Void> response;
    private byte failTimes = 0;
    private byte successTimes = 0;

    public NotificationResult(@NonNull final BleResponse<Void> response) {
      this.response = response;
    }

    @Override
    public void onFailed(final int code) {
      if (failTimes == 0) {
        response.onFailed(code);
      }
      failTimes++;
    }

    @Override
    public void onResponse(final Void result) {
      successTimes++;

      if (successTimes == 2) {
        response.onResponse(null);
      }
    }
  }
}

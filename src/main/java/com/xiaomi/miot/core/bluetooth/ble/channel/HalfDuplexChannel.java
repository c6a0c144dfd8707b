/*
 * Ties the inherited channel behaviour to a single GATT characteristic. write sends bytes to that
 * characteristic through the IBleManager. Notifications from the characteristic reach the
 * inherited onRead only after two things happen: registerNotificationCallback hooks the
 * characteristic into the manager, and registerNotificationResponse adds this channel as a
 * listener. enableNotification turns notifications on at the device. onReceive forwards packets to
 * the optional receiver, or drops them when there is none.
 */
package com.xiaomi.miot.core.bluetooth.ble.channel;

import androidx.annotation.Nullable;

import com.xiaomi.miot.ble.channel.Channel;
import com.xiaomi.wearable.transport.ChannelCallback;
import com.xiaomi.miot.ble.channel.IChannelReceiver;
import com.xiaomi.miot.core.bluetooth.ble.manager.IBleManager;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

import java.util.UUID;

public class HalfDuplexChannel extends Channel {
  private final UUID mCharacteristicUUID;
  private final IBleManager mBleManager;
  private final IChannelReceiver mChannelReceiver;
  private final UUID mServiceUUID;
  private final boolean mUseCrcVerify;

  /**
   * Non-null exactly while this channel is subscribed with the manager; it is kept because removal
   * needs the same instance.
   */
  private BleResponse<byte[]> mNotificationResponse;

  public HalfDuplexChannel(final IBleManager bleManager, final boolean useCrc32Verify,
      final UUID serviceUUID, final UUID characteristicUUID, @Nullable final IChannelReceiver receiver) {
    mBleManager = bleManager;
    mServiceUUID = serviceUUID;
    mCharacteristicUUID = characteristicUUID;
    mUseCrcVerify = useCrc32Verify;
    mChannelReceiver = receiver;
  }

  public void disableNotification() {
    // The outcome is ignored; the manager drops its receiver for the characteristic only when the
    // device confirms the disable.
    mBleManager.disableNotification(mServiceUUID, mCharacteristicUUID, new BleResponse<Void>() {
      @Override
      public void onFailed(final int code) {

      }

      @Override
      public void onResponse(final Void result) {

      }
    });
  }

  public void enableNotification(@Nullable BleResponse<Void> response) {
    // Uses a no-op response because the manager's enableNotification requires a non-null response
    // and calls it on every outcome.
    if (response == null) {
      response = new BleResponse<Void>() {
        @Override
        public void onFailed(final int code) {

        }

        @Override
        public void onResponse(final Void result) {

        }
      };
    }
    mBleManager.enableNotification(mServiceUUID, mCharacteristicUUID, response);
  }

  public UUID getCharacteristicUUID() {
    return mCharacteristicUUID;
  }

  @Override
  public void onReceive(final byte channel, final byte[] data) {
    if (mChannelReceiver != null) {
      mChannelReceiver.onReceive(channel, data);
    }
  }

  public boolean registerNotificationCallback() {
    return mBleManager.registerNotificationCallback(mServiceUUID, mCharacteristicUUID);
  }

  public void registerNotificationResponse() {
    // Prevents a second listener object; the manager's duplicate check only catches the same
    // instance, so a new one would feed each notification to onRead twice.
    if (mNotificationResponse != null) {
      return;
    }
    mNotificationResponse = new BleResponse<byte[]>() {
      @Override
      public void onFailed(final int code) {

      }

      @Override
      public void onResponse(final byte[] result) {
        onRead(result);
      }
    };

    mBleManager
        .addNotificationResponse(mServiceUUID, mCharacteristicUUID, mNotificationResponse);
  }

  public void unregisterNotificationResponse() {
    if (mNotificationResponse != null) {
      mBleManager.removeNotificationResponse(mServiceUUID, mCharacteristicUUID,
          mNotificationResponse);
      // Cleared so that a later registerNotificationResponse subscribes again.
      mNotificationResponse = null;

    }
  }

  @Override
  public boolean useCrc32Verify() {
    return mUseCrcVerify;
  }

  @Override
  public void write(final byte[] data, final ChannelCallback callback) {
    // Any manager failure, including a missing characteristic, becomes callback code -7, and
    // success becomes 0; a null callback means nothing is reported.
    mBleManager.writeCharacteristic(mServiceUUID, mCharacteristicUUID, data,
        new BleResponse<Void>() {
          @Override
          public void onFailed(final int code) {
            if (callback != null) {
              callback.onCallback(-7);
            }
          }

          @Override
          public void onResponse(final Void result) {
            if (callback != null) {
              callback.onCallback(0);
            }
          }
        });
  }
}

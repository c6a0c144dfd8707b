/*
 * Wraps the BLE library's BleManager request queue behind IBleManager's UUID- and callback-based
 * methods. Each GATT operation looks up its characteristic in the GATT cached at service
 * discovery. If the characteristic is absent, the operation reports -3 or -1. Otherwise it builds
 * a library request whose success goes to the BleResponse and whose failure or invalid state goes
 * through GeneralFailCallback, then enqueues it. Notifications use two maps: one holds a single
 * library receiver per characteristic, the other holds listener lists per characteristic UUID, and
 * each receiver passes incoming packets to those listeners.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.xiaomi.miot.core.bluetooth.TransferLoggerKt;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.Request;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.InvalidRequestCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.data.Data;

public abstract class BaseBleManager extends BleManager implements IBleManager {
  /**
   * Failure code sent to onFailed when the library flags a request as invalid, as opposed to the
   * GATT status passed on for ordinary failures.
   */
  public static final int REASON_REQUEST_INVALID = -1000000;

  public static final String TAG = "BleManager";

  /**
   * Set in isRequiredServiceSupported and cleared in onServicesInvalidated; while it is null,
   * every characteristic lookup returns null.
   */
  protected BluetoothGatt mDuplicatedBluetoothGatt;

  /**
   * Holds at most one library data callback per characteristic object, so repeated registration
   * does not stack callbacks; emptied on service invalidation and after a confirmed
   * disableNotification.
   */
  private final Map<BluetoothGattCharacteristic, NotificationReceiver> mNotificationReceivers =
      new HashMap<>();

  /**
   * Keyed by characteristic UUID only, so the service UUID given to add and remove is ignored.
   * Never cleared on invalidation, so listeners survive reconnects and receive data again once
   * receivers are re-registered.
   */
  private final Map<UUID, List<BleResponse<byte[]>>> mNotificationResponses = new HashMap<>();

  public BaseBleManager(@NonNull final Context context, @NonNull final BleManagerCallbacks callbacks) {
    super(context);
    setGattCallbacks(callbacks);
  }

  /**
   * Package-level static accessors used by inner callbacks to reach the private maps; they return
   * raw Map types.
   */
  static Map getNotificationReceivers(final BaseBleManager manager) {
    return manager.mNotificationReceivers;
  }

  static Map getNotificationResponses(final BaseBleManager manager) {
    return manager.mNotificationResponses;
  }

  /**
   * One instance serves as both the fail hook and the invalid hook of a request, sending either
   * the GATT status or REASON_REQUEST_INVALID to the same response.
   */
  private static class GeneralFailCallback implements FailCallback, InvalidRequestCallback {
    private final BleResponse bleResponse;

    GeneralFailCallback(@NonNull final BleResponse bleResponse) {
      this.bleResponse = bleResponse;
    }

    @Override
    public void onInvalidRequest() {
      bleResponse.onFailed(REASON_REQUEST_INVALID);
    }

    @Override
    public void onRequestFailed(@NonNull final BluetoothDevice device, final int status) {
      bleResponse.onFailed(status);
    }
  }

  private class NotificationReceiver implements DataReceivedCallback {
    private final BluetoothGattCharacteristic characteristic;

    NotificationReceiver(final BluetoothGattCharacteristic characteristic) {
      this.characteristic = characteristic;
    }

    @Override
    public void onDataReceived(@NonNull final BluetoothDevice device, @NonNull final Data data) {
      // Listeners are looked up by UUID at delivery time, so listeners added after the receiver
      // was registered still get data.
      final List<BleResponse<byte[]>> bleResponses = mNotificationResponses
          .get(characteristic.getUuid());
      if (bleResponses != null) {
        // Iterates over a copy so a listener can remove itself or others during the callback
        // without breaking the loop.
        for (final BleResponse<byte[]> bleResponse : new ArrayList<>(bleResponses)) {
          bleResponse.onResponse(data.getValue());
        }
      }
    }
  }

  @Override
  public void addNotificationResponse(final UUID serviceUUID, final UUID characteristicUUID,
      @NonNull final BleResponse<byte[]> response) {
    // Creates the list on the first listener; the contains check makes adding the same object
    // twice a no-op.
    List<BleResponse<byte[]>> responses = mNotificationResponses.get(characteristicUUID);
    if (responses == null) {
      responses = new ArrayList<>();
      mNotificationResponses.put(characteristicUUID, responses);
    }
    if (!responses.contains(response)) {
      responses.add(response);
    }
  }

  @Override
  public void connect(final String macAddress, @NonNull final BleResponse<String> response) {
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // With no Bluetooth adapter, nothing is enqueued and the response is never called.
    if (bluetoothAdapter != null) {
      final Request connectRequest = connect(bluetoothAdapter.getRemoteDevice(macAddress))
          .useAutoConnect(false).retry(3, 100).done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
              response.onResponse(device.getName());
            }
          });

      enqueueRequest(connectRequest, response);
    }
  }

  @Override
  public void createBond(@NonNull final BleResponse<Void> response) {
    final Request createBondRequest = createBondInsecure()
        .done(new SuccessCallback() {
          @Override
          public void onRequestCompleted(@NonNull final BluetoothDevice device) {
            response.onResponse(null);
          }
        });

    enqueueRequest(createBondRequest, response);
  }

  @Override
  public void destroy() {

  }

  @Override
  public void disableNotification(final UUID serviceUUID, final UUID characteristicUUID,
      @NonNull final BleResponse<Void> response) {
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID, response);

    if (characteristic != null) {
      final Request disableNotificationsRequest =
          disableNotifications(characteristic).done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
              // The receiver is removed only after the device confirms, so a failed disable keeps
              // data flowing; a later registerNotificationCallback creates a fresh receiver.
              getNotificationReceivers(BaseBleManager.this).remove(characteristic);

              response.onResponse(null);
            }
          });

      enqueueRequest(disableNotificationsRequest, response);
    }
  }

  @Override
  public void disconnect(@NonNull final BleResponse<Void> response) {
    final Request disconnectRequest = disconnect()
        .done(new SuccessCallback() {
          @Override
          public void onRequestCompleted(@NonNull final BluetoothDevice device) {
            response.onResponse(null);
          }
        });

    enqueueRequest(disconnectRequest, response);
  }

  @Override
  public void enableNotification(final UUID serviceUUID, final UUID characteristicUUID,
      @NonNull final BleResponse<Void> response) {
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID, response);
    Log.i(TAG, "enableNotification() called with: serviceUUID = [" + serviceUUID + "], characteristicUUID = [" + characteristicUUID + "], response = [" + response + "]");
    if (characteristic != null) {
      final Request enableNotificationsRequest =
          enableNotifications(characteristic).done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
              response.onResponse(null);
            }
          });

      enqueueRequest(enableNotificationsRequest, response);
    }
  }

  /**
   * Every request method ends here after attaching its own success hook; this adds the shared
   * failure routing and queues the request for serial execution by the library.
   */
  private void enqueueRequest(@NonNull final Request request,
      @NonNull final BleResponse response) {
    final GeneralFailCallback generalFailCallback = new GeneralFailCallback(
        response);
    request.fail(generalFailCallback)
        .invalid(generalFailCallback)
        .enqueue();
  }

  @Override
  public int getRequestedMtu() {
    return getMtu();
  }

  private BluetoothGattCharacteristic getCharacteristic(final UUID serviceUUID,
      final UUID characteristicUUID,
      @NonNull final BleResponse response) {
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID);

    if (characteristic != null) {
      return characteristic;
    }

    // -3: characteristic missing while connected, -1: not connected
    if (isConnected()) {
      response.onFailed(-3);
    } else {
      response.onFailed(-1);
    }

    return null;
  }

  protected BluetoothGattCharacteristic getCharacteristic(final UUID serviceUUID,
      final UUID characteristicUUID) {
    return getCharacteristic(serviceUUID, characteristicUUID, true);
  }

  private BluetoothGattCharacteristic getCharacteristic(final UUID serviceUUID,
      final UUID characteristicUUID,
      final boolean log) {
    // Returns null rather than throwing when no GATT is cached or the service is missing. A
    // characteristic missing from a present service also returns null, but without the warning.
    if (mDuplicatedBluetoothGatt != null) {
      final BluetoothGattService service = mDuplicatedBluetoothGatt.getService(serviceUUID);
      if (service != null) {
        return service.getCharacteristic(characteristicUUID);
      }
    }
    if (log) {
      log(Log.WARN, "characteristic (" + characteristicUUID + ") not exist");
    }
    return null;
  }

  @Override
  public boolean hasCharacteristic(final UUID serviceUUID, final UUID characteristicUUID) {
    // Passes false so that probing for optional characteristics does not log warnings.
    return getCharacteristic(serviceUUID, characteristicUUID, false) != null;
  }

  @Override
  public boolean isDeviceBonded() {
    return isBonded();
  }

  @Override
  public void log(final int priority, @NonNull final String message) {
    // Maps Android priorities onto the transfer logger: ERROR and ASSERT go to error, WARN goes to
    // warn, and INFO, DEBUG, VERBOSE and any other value go to info.
    switch (priority) {
      case Log.INFO:
        TransferLoggerKt.logger.i(TAG, message);
        break;
      case Log.WARN:
        TransferLoggerKt.logger.w(TAG, message);
        break;
      case Log.ERROR:
      case Log.ASSERT:
        TransferLoggerKt.logger.e(TAG, message);
        break;
      case Log.DEBUG:
      case Log.VERBOSE:
      default:
        TransferLoggerKt.logger.i(TAG, message);
        break;
    }
  }

  @Override
  public void readCharacteristic(final UUID serviceUUID, final UUID characteristicUUID,
      @NonNull final BleResponse<byte[]> response) {
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID, response);

    if (characteristic != null) {
      // Uses a data callback instead of done so the response receives the bytes that were read.
      final Request readRequest = readCharacteristic(characteristic)
          .with(new DataReceivedCallback() {
            @Override
            public void onDataReceived(@NonNull final BluetoothDevice device,
                @NonNull final Data data) {
              response.onResponse(data.getValue());
            }
          });

      enqueueRequest(readRequest, response);
    }
  }

  @Override
  public void removeBond(@NonNull final BleResponse<Void> response) {
    final Request removeBondRequest = removeBond()
        .done(new SuccessCallback() {
          @Override
          public void onRequestCompleted(@NonNull final BluetoothDevice device) {
            response.onResponse(null);
          }
        });

    enqueueRequest(removeBondRequest, response);
  }

  @Override
  public void removeNotificationResponse(final UUID serviceUUID, final UUID characteristicUUID,
      @NonNull final BleResponse<byte[]> response) {
    // Removing from an unknown UUID or removing an absent listener is a no-op; an emptied list
    // stays in the map.
    final List<BleResponse<byte[]>> responses = mNotificationResponses.get(characteristicUUID);
    if (responses != null) {
      responses.remove(response);
    }
  }

  @Override
  public void writeCharacteristic(final UUID serviceUUID, final UUID characteristicUUID,
      final byte[] data,
      @NonNull final BleResponse<Void> response) {
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID, response);

    if (characteristic != null) {
      final Request writeRequest = writeCharacteristic(characteristic, data)
          .done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull final BluetoothDevice device) {
              response.onResponse(null);
            }
          });

      enqueueRequest(writeRequest, response);
    }
  }

  @Override
  public boolean registerNotificationCallback(final UUID serviceUUID,
      final UUID characteristicUUID) {
    // Uses the logging lookup and calls no failure callback; returns false when the characteristic
    // is not in the cached GATT.
    final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID,
        characteristicUUID);

    if (characteristic != null) {
      registerNotificationCallback(characteristic);
      return true;
    }

    return false;
  }

  void registerNotificationCallback(
      @NonNull final BluetoothGattCharacteristic characteristic) {
    // The library callback is set only the first time a given characteristic object is seen.
    NotificationReceiver receiver = mNotificationReceivers.get(characteristic);
    if (receiver == null) {
      receiver = new NotificationReceiver(characteristic);
      setNotificationCallback(characteristic)
          .with(receiver);

      mNotificationReceivers.put(characteristic, receiver);
    }
  }

  /**
   * Subclasses overriding these methods must call super so the cached GATT and the receiver map
   * stay in step with discovery.
   */
  protected class BaseBleManagerGattCallback extends BleManagerGattCallback {
    @Override
    @CallSuper
    protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
      mDuplicatedBluetoothGatt = gatt;
      // Accepts any device, so setup continues whatever services are present.
      return true;
    }

    @Override
    @CallSuper
    protected void onServicesInvalidated() {
      mDuplicatedBluetoothGatt = null;
      // Receivers tied to the old characteristics are discarded, so the next
      // registerNotificationCallback builds fresh ones; listener lists are kept.
      getNotificationReceivers(BaseBleManager.this).clear();
    }
  }
}

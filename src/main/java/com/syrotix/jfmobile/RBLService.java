/*
 * Holds at most one GATT connection for clients bound through LocalBinder: initialize must find an
 * adapter before connect opens the link, and mGattCallback turns the link's events into the
 * broadcasts. After ACTION_GATT_SERVICES_DISCOVERED a client gets the shield service from
 * getSupportedGattService, turns on RX notifications with setCharacteristicNotification and sends
 * through writeCharacteristic. disconnect drops the link but keeps the GATT object; close releases
 * it, after which the methods that need it do nothing or return null.
 */
package com.syrotix.jfmobile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Bound service over the GATT connection to one vending machine's BLE shield. It broadcasts
 * ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED and
 * ACTION_DATA_AVAILABLE, the last with the RX value as text in EXTRA_DATA.
 */
public class RBLService extends Service {

	public static final UUID UUID_BLE_SHIELD_SERVICE = UUID.fromString("713d0000-503e-4c75-ba94-3148f18d941e");
	public static final UUID UUID_BLE_SHIELD_TX = UUID.fromString("713d0003-503e-4c75-ba94-3148f18d941e");
	public static final UUID UUID_BLE_SHIELD_RX = UUID.fromString("713d0002-503e-4c75-ba94-3148f18d941e");
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Replaced by each connect; disconnect, close, writes and notification setup all act on the
	 * GATT opened last.
	 */
	private BluetoothGatt mBluetoothGatt;
	private final IBinder mBinder = new LocalBinder();

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				sendBroadcast(new Intent("ACTION_GATT_CONNECTED"));
				// Discovery starts on every connection; clients should wait for the later services
				// broadcast, not this one, before using characteristics.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				sendBroadcast(new Intent("ACTION_GATT_DISCONNECTED"));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends no broadcast at all.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				sendBroadcast(new Intent("ACTION_GATT_SERVICES_DISCOVERED"));
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Intent intent = new Intent("ACTION_DATA_AVAILABLE");
			// Bytes are decoded with the platform default charset, e.g. the bytes of SB1 become
			// "SB1"; with no value the intent goes out without EXTRA_DATA, so receivers must
			// accept a null extra.
			if (characteristic.getValue() != null) {
				intent.putExtra("EXTRA_DATA", new String(characteristic.getValue()));
			}
			sendBroadcast(intent);
		}
	};

	public class LocalBinder extends Binder {
		/**
		 * Package-private, so only classes in this package can reach the service through the
		 * binder.
		 */
		RBLService getService() {
			return RBLService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public boolean initialize() {
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		if (bluetoothManager != null) {
			mBluetoothAdapter = bluetoothManager.getAdapter();
		}
		// False when there is no BluetoothManager or adapter; connect then refuses every address.
		return mBluetoothAdapter != null;
	}

	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// getRemoteDevice throws IllegalArgumentException for a malformed MAC address, and it is
		// not caught here.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// The returned handle does not mean connected; the outcome arrives later in
		// onConnectionStateChange.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			// Clearing the field keeps later calls from touching the released GATT.
			mBluetoothGatt = null;
		}
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothGatt != null) {
			// The caller must set the characteristic's value beforehand, and the write's boolean
			// result is not passed back.
			mBluetoothGatt.writeCharacteristic(characteristic);
		}
	}

	/**
	 * Also writes the RX characteristic's client configuration, so that the machine sends its
	 * answers.
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		// Without that descriptor only the local setting changes and nothing is written to the
		// remote side.
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public BluetoothGattService getSupportedGattService() {
		// Null before connect, after close, or while discovery has not yet found the shield
		// service.
		return mBluetoothGatt == null ? null : mBluetoothGatt.getService(UUID_BLE_SHIELD_SERVICE);
	}
}

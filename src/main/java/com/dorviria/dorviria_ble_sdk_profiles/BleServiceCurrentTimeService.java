/*
 * Reads and writes the Bluetooth Current Time characteristic (0x2A2B) of the Time service (0x1805)
 * over a connected GATT link, and reports results through a BleTimeClientServiceCallback. linkUp
 * looks up the service and the characteristic, stores them in fields, and turns on notifications
 * by writing the 0x2902 client configuration descriptor. The GATT events routed into this object
 * then become reports: descriptor writes become link or unlink reports, and characteristic reads
 * or changes are decoded into Calendar values. mBluetoothGatt must be set before linkUp runs, and
 * getCurrentTime and setCurrentTime send nothing until linkUp has stored the characteristic.
 */
package com.dorviria.dorviria_ble_sdk_profiles;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;
import com.dorviria.dorviria_ble_sdk_core.GattTools;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * This class represents a BLE Time Service Client
 */
public class BleServiceCurrentTimeService extends GattProfile 
{
	/**
	 * Log tag, used only for the warning linkUp logs when no GATT is bound.
	 */
	private static final String TAG = BleServiceCurrentTimeService.class.getCanonicalName();
	/**
	 * Callback interface provides the interface for service link state, current
	 * time for BLE Current Time Service
	 */
	public interface BleTimeClientServiceCallback 
	{
		/**
		 * Record BLE Current Time Service link status
		 */
		public void didServiceLinkUp(BleServiceCurrentTimeService currentTimeScv,int serviceLinkState);

		/**
		 * Record BLE Current Time Service unlink status
		 */
		public void didServiceUnLink(BleServiceCurrentTimeService currentTimeScv,int unLinkState);

		/**
		 * Record get BLE Current Time CCC descriptor read status
		 */
		public void didAccessClientConfiguration(BluetoothGattDescriptor descriptor,int state);

		/**
		 * Record Current Time read status
		 */
		public void didReadCurrentTime(BleServiceCurrentTimeService currentTimeScv,Calendar currentTime, int state);

		/**
		 * BLE Current Time Service update current time value call back
		 */
		public void didUpdateCurrentTime(BleServiceCurrentTimeService currentTimeScv,Calendar currentTime, int state);
	}

	/**
	 * Var declaration for BLE Gatt service and characteristic
	 */
	private BluetoothGattService mTimeClientService = null;
	/**
	 * Filled in by linkUp. Every event handler compares against this reference to ignore other
	 * characteristics, so until linkUp sets it, all characteristic and descriptor events are
	 * dropped.
	 */
	private BluetoothGattCharacteristic mTimeCurrentTimeCharacteristic = null;
	private BluetoothGattCharacteristic mClientCharacteristicConfiguration = null;

	/**
	 * Receives all reports. It is public and is also set through setDelegate, and every handler
	 * checks it for null, so with no delegate the events are dropped without any report.
	 */
	public BleTimeClientServiceCallback mCallback;
	@Override
	public final String getName() {
		return "Time Service";
	}

	/**
	 * Only a successful read of the Current Time characteristic on this object's own GATT is
	 * decoded and reported, so a failed read produces no didReadCurrentTime call.
	 */
	public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int state) {
		if (gatt.equals(this.mBluetoothGatt)) {
			if (this.mCallback != null) {
				if (characteristic.equals(this.mTimeCurrentTimeCharacteristic)) {
					if (state == BluetoothGatt.GATT_SUCCESS) {
						Calendar currentTimeObj = getCalendar(characteristic.getValue());
						mCallback.didReadCurrentTime(this,currentTimeObj, state);
					}
				}
			}
		}
	}

	/**
	 * Notifications arrive here once linkUp has enabled them. They are decoded the same way as
	 * reads but are reported through didUpdateCurrentTime, and only when the status is
	 * GATT_SUCCESS.
	 */
	public void onCharacteristicChanged(BluetoothGatt gatt,BluetoothGattCharacteristic imagePFileCharac, int status) {
		if (gatt.equals(this.mBluetoothGatt)) {
			if (this.mCallback != null) {
				if (imagePFileCharac.equals(this.mTimeCurrentTimeCharacteristic)) {
					if (imagePFileCharac.equals(this.mTimeCurrentTimeCharacteristic)) {
						if (status == BluetoothGatt.GATT_SUCCESS) {
							Calendar currentTimeObj = getCalendar(imagePFileCharac
									.getValue());
							mCallback.didUpdateCurrentTime(this,currentTimeObj, status);
						}
					}
				}
			}
		}
	}

	/**
	 * Decodes the Current Time layout into a new GregorianCalendar that uses the default time
	 * zone. The value must hold at least 8 bytes, because bytes[7] is read and a shorter array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private Calendar getCalendar(byte[] bytes) {
		Calendar calendar = new GregorianCalendar();
		short year = 0;
		// The 0xFF masks stop sign extension, so byte 0xE8 adds 232 rather than -24. With 0x34
		// then 0x12, the year is 0x34 + (0x12 << 8) = 4660.
		int year0 = bytes[0] & 0x000000FF;
		int year1 = (bytes[1] & 0x000000FF) << 8;
		year = (short) (year0 + year1);
		byte month = bytes[2];
		byte dayOfMonth = bytes[3];
		byte hourOfDay = bytes[4];
		byte minute = bytes[5];
		byte second = bytes[6];
		byte dayOfWeek = bytes[7];

		// The wire month runs 1-12 and Calendar months start at 0, so a wire month of 1 becomes
		// January (0).
		calendar.set(year, month - 1, dayOfMonth, hourOfDay, minute, second);

		return calendar;
	}

	/**
	 * Turns the outcome of the client configuration write into link reports. A successful write
	 * holding the enable-notification array reports a link-up, a successful write holding the
	 * disable array reports an unlink, and any failure status reports a link-up with GATT_FAILURE.
	 * A successful write holding any other value produces no callback.
	 */
	public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor, int status) {
		BluetoothGattCharacteristic characteristic = null;
		if (gatt.equals(this.mBluetoothGatt)) {
			characteristic = descriptor.getCharacteristic();
			if (characteristic.equals(this.mTimeCurrentTimeCharacteristic)) {
				BluetoothGattDescriptor descriptor1 = this.mTimeCurrentTimeCharacteristic
						.getDescriptor(UUID
								.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				if (status == BluetoothGatt.GATT_SUCCESS
						&& descriptor1.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
					if (this.mCallback != null) {
						this.mCallback.didServiceLinkUp(this,BluetoothGatt.GATT_SUCCESS);
					}
				} else if (status == BluetoothGatt.GATT_SUCCESS
						&& descriptor1.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
					if (this.mCallback != null) {
						this.mCallback.didServiceUnLink(this,BluetoothGatt.GATT_SUCCESS);
					}
				} else if (status != BluetoothGatt.GATT_SUCCESS) {
					if (this.mCallback != null) {
						this.mCallback.didServiceLinkUp(this,BluetoothGatt.GATT_FAILURE);
					}
				}
			}
		}
	}

	/**
	 * Forwards each descriptor read on the Current Time characteristic unchanged, with its status
	 * and without decoding.
	 */
	public void onDescriptorRead(BluetoothGatt gatt,BluetoothGattDescriptor descriptor, int status) {
		BluetoothGattCharacteristic characteristic = null;
		if (gatt.equals(this.mBluetoothGatt)) {
			characteristic = descriptor.getCharacteristic();
			if (characteristic.equals(this.mTimeCurrentTimeCharacteristic)) {
				if (this.mCallback != null) {
					this.mCallback.didAccessClientConfiguration(descriptor,status);
				}
			}
		}
	}

	/**
	 * Builds and establishes the link with the BLE time service.
	 * */
	public boolean linkUp() {
		// With no bound GATT there is nothing to look up, so the failure is reported through the
		// callback as well as through the return value.
		if (this.mBluetoothGatt == null) {
			Log.d(TAG,"You forget to call the method  bindBleCoreService(...)");
			if (mCallback != null) {
				mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			}
			return false;
		}

		UUID kCBUUIDTimeServiceString = UUID
				.fromString("00001805-0000-1000-8000-00805f9b34fb");
		UUID kCBUUIDTimeCurrentTimeCharacteristicString = UUID
				.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
		
		// Each missing piece ends the link-up with a GATT_FAILURE report and a false return.
		this.mTimeClientService = this.mBluetoothGatt
				.getService(kCBUUIDTimeServiceString);
		if (this.mTimeClientService == null){
			if (mCallback != null) {
				mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			}
			return false;
		}

		this.mTimeCurrentTimeCharacteristic = this.mTimeClientService
				.getCharacteristic(kCBUUIDTimeCurrentTimeCharacteristicString);
		if (this.mTimeCurrentTimeCharacteristic == null){
			if (mCallback != null) {
				mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			}
			return false;
		}
		// Reaching true only means the descriptor write was queued; whether the link actually came
		// up arrives later in onDescriptorWrite.
		if(!subscribeToMeasurementStateNotification()){
			if (mCallback != null) {
				mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			}
			return false;
		}
		return true;
	}

	/**
	 * 判断连接的蓝牙设备是否可用。
	 * 
	 * @param mBluetoothGatt
	 *            BluetoothGatt对象
	 * @return 返回true=可用,false=不可用
	 */
	public static boolean isAvailable(final BluetoothGatt mBluetoothGatt) {
		// Does the same lookups as linkUp, but statically: it stores nothing, subscribes to
		// nothing and sends no callbacks.
		if (mBluetoothGatt == null) {
			return false;
		}

		UUID kCBUUIDTimeServiceString = UUID
				.fromString("00001805-0000-1000-8000-00805f9b34fb");
		UUID kCBUUIDTimeCurrentTimeCharacteristicString = UUID
				.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
		
		BluetoothGattService timeServiceObj = mBluetoothGatt
				.getService(kCBUUIDTimeServiceString);
		if (timeServiceObj == null) {
			return false;
		}
		BluetoothGattCharacteristic timeCharacteristicObj = timeServiceObj
				.getCharacteristic(kCBUUIDTimeCurrentTimeCharacteristicString);
		if (timeCharacteristicObj == null) {
			return false;
		}
		return true;
	}

	/**
	 * Subscribe to the BLUETOOTH LE service such that all measurement
	 * notification from the BLE Current Time are read by BLE
	 * */
	private boolean subscribeToMeasurementStateNotification() {
		// setCharacteristicNotification only enables local delivery. The device sends
		// notifications only after its 0x2902 descriptor is also written, which is why both steps
		// follow.
		if ((this.mBluetoothGatt != null && this.mTimeCurrentTimeCharacteristic != null)) {
			boolean commandQued = this.mBluetoothGatt.setCharacteristicNotification(
									this.mTimeCurrentTimeCharacteristic, true);
			if (!commandQued) {
				return false;
			}
			BluetoothGattDescriptor config = this.mTimeCurrentTimeCharacteristic
					.getDescriptor(UUID
							.fromString("00002902-0000-1000-8000-00805f9b34fb"));

			int rx = this.mTimeCurrentTimeCharacteristic.getProperties();
			// The enable value is set only when the characteristic advertises notify; otherwise
			// the descriptor is written with whatever value it already holds.
			if ((rx & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
				config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			}
			// Returns whether the write was queued; its result comes back through
			// onDescriptorWrite.
			return this.mBluetoothGatt.writeDescriptor(config);
		}
		return false;
	}

	private boolean unsubscribeToNotification() {
		return GattTools.unsubscribeToCharacteristic(this.mBluetoothGatt, this.mTimeCurrentTimeCharacteristic);
	}
	
	@Override
	public void unLink() {
		unsubscribeToNotification();
	}

	public void setDelegate(BleTimeClientServiceCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * Packs the Current Time layout. Bytes 0-1 hold the year, little-endian, so 4660 gives 0x34
	 * 0x12. Byte 2 holds the month as 1-12, since Calendar.MONTH counts from 0. Then come day,
	 * hour, minute and second, then the day of the week as the Current Time layout numbers it
	 * (Monday 1 to Sunday 7; Calendar counts Sunday 1 to Saturday 7).
	 * adjustReason goes in byte 9.
	 */
	public boolean setCurrentTime(Calendar dateTime,byte adjustReason) {
		// Returns false without writing when linkUp has not stored the characteristic.
		if (this.mBluetoothGatt != null && this.mTimeCurrentTimeCharacteristic != null) {
			// Day-of-week trace: Calendar Sunday (1) gives (1+5)%7+1 = 7, Monday (2) gives 7%7+1 =
			// 1, and Saturday (7) gives 12%7+1 = 6.
			byte[] val = new byte[] {
					(byte) (dateTime.get(Calendar.YEAR) & 0x00ff),
					(byte) ((dateTime.get(Calendar.YEAR) >> 8) & 0x00ff),
					(byte) (dateTime.get(Calendar.MONTH) + 1 & 0x00ff),
					(byte) (dateTime.get(Calendar.DATE) & 0x00ff),
					(byte) (dateTime.get(Calendar.HOUR_OF_DAY) & 0x00ff),
					(byte) (dateTime.get(Calendar.MINUTE) & 0x00ff),
					(byte) (dateTime.get(Calendar.SECOND) & 0x00ff),
					(byte) ((dateTime.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 & 0x00ff),
					(byte) (dateTime.get(Calendar.SECOND) / 256 & 0x00ff),
					(byte)(adjustReason & 0x00ff)
			};
			this.mTimeCurrentTimeCharacteristic.setValue(val);
			this.mTimeCurrentTimeCharacteristic
					.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			// A true return means only that the write was queued.
			return this.mBluetoothGatt.writeCharacteristic(this.mTimeCurrentTimeCharacteristic);
		}
		return false;
	}

	/**
	 * The read result arrives asynchronously through onCharacteristicRead and then
	 * didReadCurrentTime. Nothing is sent when linkUp has not found the characteristic.
	 */
	public void getCurrentTime() {
		if (this.mBluetoothGatt != null && this.mTimeCurrentTimeCharacteristic != null) {
			this.mBluetoothGatt.readCharacteristic(this.mTimeCurrentTimeCharacteristic);
		}
	}

}

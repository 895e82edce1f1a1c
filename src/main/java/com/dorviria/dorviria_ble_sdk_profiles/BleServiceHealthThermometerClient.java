/*
 * Receives temperature measurements from the Health Thermometer service (0x1809) through
 * indications on its Temperature Measurement characteristic (0x2A1C), and reports each one as a
 * map of strings through a BleHealthThermometerServiceCallback. linkUp finds the service and the
 * characteristic, stores them, and enables indications by writing the 0x2902 descriptor;
 * onDescriptorWrite then reports a link-up or an unlink. Each indicated value is parsed by
 * temperatureMeasurement into a temperature entry plus an optional time stamp and an optional body
 * location. mBluetoothGatt must be bound before linkUp, and events are ignored until linkUp has
 * stored the characteristic.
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class represents a BLE Health Thermometer Service Client
 */
public class BleServiceHealthThermometerClient extends GattProfile
{
	/**
	 * Log tag, used only for linkUp's warning about an unbound GATT.
	 */
	private final static String TAG = BleServiceHealthThermometerClient.class.getCanonicalName();
	/**
	 * Callback interface provides the interface for service link state, CCC
	 * descriptor and Health Thermometer indicate Values for BLE Health
	 * Thermometer Service
	 */
	public interface BleHealthThermometerServiceCallback 
	{
		/**
		 * Record BLE Health Thermometer Service link status
		 */
		public void didServiceLinkUp(BleServiceHealthThermometerClient healthThermometerScv,int serviceLinkState);

		/**
		 * Record BLE Health Thermometer Service unlink status
		 */
		public void didServiceUnLink(BleServiceHealthThermometerClient healthThermometerScv,int unLinkState);

		/**
		 * Record get BLE Health Thermometer CCC descriptor read status
		 */
		public void didAccessClientConfiguration(BluetoothGattDescriptor descriptorObj,int state);

		/**
		 * Record Health Thermometer Service indicate temperature measurement
		 * values in a map. Keys include the temperature value (Celsius or
		 * Fahrenheit), the time stamp and the temperature type.
		 */
		public void didIndicateHealthThermometerMeasurement(BleServiceHealthThermometerClient healthThermometerScv,Map measurement, int state);
	}

	/**
	 * Var declaration for BLE Gatt service and characteristic
	 */
	private BluetoothGattService mHealthThermometerService = null;
	/**
	 * Set by linkUp. Handlers compare events against this reference, so every event is ignored
	 * until it is set.
	 */
	private BluetoothGattCharacteristic mTemperatureMeasurementCharacteristic = null;
	private BluetoothGattCharacteristic mClientCharacteristicConfiguration = null;

	/**
	 * Delegate for all reports, set directly or through setDelegate. A null delegate makes every
	 * handler drop its event.
	 */
	public BleHealthThermometerServiceCallback mCallback;
	@Override
	public final String getName(){
		return "Health Thermometer Client";
	}

	/**
	 * A successful write holding the enable-indication array reports a link-up, a successful write
	 * holding the disable array reports an unlink, and any failure status reports a link-up with
	 * GATT_FAILURE. A successful write holding any other value produces no callback.
	 */
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		BluetoothGattCharacteristic characteristic = null;
		if (gatt.equals(this.mBluetoothGatt)) {
			characteristic = descriptor.getCharacteristic();
			if (characteristic
					.equals(this.mTemperatureMeasurementCharacteristic)) {
				BluetoothGattDescriptor descriptor1 = this.mTemperatureMeasurementCharacteristic
						.getDescriptor(UUID
								.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				// DISABLE_NOTIFICATION_VALUE is checked for unlink
				// because the all-zero CCC value turns indications off as well.
				if (status == BluetoothGatt.GATT_SUCCESS
						&& descriptor1.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) {
					if (this.mCallback != null) {
						this.mCallback
								.didServiceLinkUp(this,BluetoothGatt.GATT_SUCCESS);
					}
				} else if (status == BluetoothGatt.GATT_SUCCESS
						&& descriptor1.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
					if (this.mCallback != null) {
						this.mCallback.didServiceUnLink(this,BluetoothGatt.GATT_SUCCESS);
					}
				} else if (status != BluetoothGatt.GATT_SUCCESS) {
					if (this.mCallback != null) {
						this.mCallback
								.didServiceLinkUp(this,BluetoothGatt.GATT_FAILURE);
					}
				}
			}
		}
	}

	/**
	 * Forwards reads of this characteristic's descriptors unchanged, together with the read
	 * status.
	 */
	public void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		BluetoothGattCharacteristic characteristic = null;
		if (gatt.equals(this.mBluetoothGatt)) {
			characteristic = descriptor.getCharacteristic();
			if (characteristic
					.equals(this.mTemperatureMeasurementCharacteristic)) {
				if (this.mCallback != null) {
					this.mCallback.didAccessClientConfiguration(descriptor,
							status);
				}
			}
		}
	}

	/**
	 * This overload has no status parameter, so each indication is parsed and passed on with state
	 * 0, which equals GATT_SUCCESS.
	 */
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		if (gatt.equals(this.mBluetoothGatt)) {
			if (this.mCallback != null) {
				if (characteristic
						.equals(this.mTemperatureMeasurementCharacteristic)) {
					mCallback.didIndicateHealthThermometerMeasurement(this,
							temperatureMeasurement(characteristic), 0);
				}
			}
		}
	}

	/**
	 * Builds and establishes the link with the BLE Health Thermometer Service.
	 * */
	public boolean linkUp() {
		// Each failed precondition or lookup reports GATT_FAILURE through the delegate and also
		// returns false.
		if (this.mBluetoothGatt == null) {
			Log.d(TAG,"You forget to call the method  bindBleCoreService(...)");
			if (mCallback != null) mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}
		UUID healthThermometerServiceMapKey = UUID
				.fromString("00001809-0000-1000-8000-00805f9b34fb");
		UUID temperatureMeasurementCharacteristicString = UUID
				.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
		this.mHealthThermometerService = this.mBluetoothGatt
				.getService(healthThermometerServiceMapKey);
		if (this.mHealthThermometerService == null){
			if (mCallback != null) mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}

		this.mTemperatureMeasurementCharacteristic = this.mHealthThermometerService
				.getCharacteristic(temperatureMeasurementCharacteristicString);
		if (this.mTemperatureMeasurementCharacteristic == null){
			if (mCallback != null) mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}
		// A true return only means the descriptor write was queued; the real outcome is reported
		// from onDescriptorWrite.
		if(!subscribeToMeasurementStateIndication()){
			if (mCallback != null) mCallback.didServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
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
		// Runs the same two lookups as linkUp but keeps no state and reports no callbacks.
		if (mBluetoothGatt == null) {
			return false;
		}
		UUID healthThermometerServiceMapKey = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb");
		UUID temperatureMeasurementCharacteristicString = UUID
				.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
		BluetoothGattService healthThermometerService = mBluetoothGatt
				.getService(healthThermometerServiceMapKey);
		if (healthThermometerService == null) {
			return false;
		}
		BluetoothGattCharacteristic temperatureMeasurementCharacteristic = healthThermometerService
				.getCharacteristic(temperatureMeasurementCharacteristicString);
		if (temperatureMeasurementCharacteristic == null) {
			return false;
		}
		return true;
	}	
	/**
	 * Subscribe to the BLUETOOTH LE indicate such that all measurement data
	 * from the BLE Health Thermometer Service are read by BLE
	 * */
	private boolean subscribeToMeasurementStateIndication() {
		if (this.mBluetoothGatt == null
				|| this.mTemperatureMeasurementCharacteristic == null) {
			return false;
		}
		// This enables local delivery only; the CCC write below is what makes the device start
		// indicating.
		boolean commandQued = this.mBluetoothGatt.setCharacteristicNotification(this.mTemperatureMeasurementCharacteristic,true);
		if (!commandQued) {
			return false;
		}
		BluetoothGattDescriptor config = this.mTemperatureMeasurementCharacteristic
				.getDescriptor(UUID
						.fromString("00002902-0000-1000-8000-00805f9b34fb"));

		int rx = this.mTemperatureMeasurementCharacteristic.getProperties();
		// The indication value is set only when the characteristic advertises indicate; otherwise
		// the descriptor keeps its previous value when written.
		if ((rx & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
			config.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		}
		if (!this.mBluetoothGatt.writeDescriptor(config)) {
			return false;
		}

		return true;
	}
	private boolean unsubscribeToIndication() 
	{
		return GattTools.unsubscribeToCharacteristic(this.mBluetoothGatt, this.mTemperatureMeasurementCharacteristic);
	}
	@Override
	public void unLink()
	{
		// The result is ignored. Any didServiceUnLink report comes later through
		// onDescriptorWrite.
		unsubscribeToIndication();
	}
	public void setDelegate(BleHealthThermometerServiceCallback callback)
	{
		this.mCallback = callback;
	}

	/**
	 * Builds a map of string values, and leaves out the key for any field the flags mark as
	 * absent.
	 */
	private Map temperatureMeasurement(BluetoothGattCharacteristic imagePFileCharac) {
		Map mapKey_TemperatureTypeKeyKey = new HashMap();

		// Flags bits: bit 0 chooses Fahrenheit over Celsius, bit 1 means a time stamp follows, and
		// bit 2 means a type byte follows.
		byte flags = imagePFileCharac.getValue()[0];
		// Bytes 1-4 are assembled little-endian into one int. The low 24 bits are the mantissa and
		// the top byte is the power-of-ten exponent.
		int exponent = imagePFileCharac.getValue()[4] << 24 & 0xff000000;
		exponent += imagePFileCharac.getValue()[3] << 16 & 0x00ff0000;
		exponent += imagePFileCharac.getValue()[2] << 8 & 0x0000ff00;
		exponent += imagePFileCharac.getValue()[1] & 0x000000ff;

		int mantissa = (int) (exponent & 0x00ffffff);
		// The byte cast sign-extends the exponent, so 0xFF becomes -1. The mantissa is taken as an
		// unsigned 24-bit value.
		exponent = (byte) (exponent >> 24 & 0x000000ff);

		// Example: bytes 1-4 of 0x6E 0x0E 0x00 0xFF give a mantissa of 0x0E6E = 3694 and an
		// exponent of -1, so 3694 × 10^-1 = 369.4.
		float temperatureValue = (float) (mantissa * Math.pow(10.0, exponent));

		if ((flags & 0x01) != 0) {
			// The float is stored as its string text, so 369.4 becomes "369.4".
			mapKey_TemperatureTypeKeyKey.put(
							"TemperatureMeasurementValueFahrenheitKey",
							temperatureValue + "");

		} else {
			mapKey_TemperatureTypeKeyKey.put("TemperatureMeasurementValueCelsiusKey",temperatureValue + "");
		}

		// The year at bytes 5-6 is little-endian and masked to 16 bits; the month, day, hour and
		// minute follow in bytes 7-10.
		if ((flags & 0x02) != 0) {
			int year0 = imagePFileCharac.getValue()[5] & 0x00ff;
			int year1 = (imagePFileCharac.getValue()[6] & 0x00ff) << 8;
			int year = year0 + year1 & 0x0000ffff;
			byte month = imagePFileCharac.getValue()[7];
			byte day = imagePFileCharac.getValue()[8];
			byte hour = imagePFileCharac.getValue()[9];
			byte min = imagePFileCharac.getValue()[10];

			// The month is moved from 1-12 to Calendar's 0-based range; the seconds stay at zero.
			Calendar calendarObj = new GregorianCalendar(year, month - 1, day,hour, min);

			// The stored value is Calendar.toString output, not a formatted date string.
			mapKey_TemperatureTypeKeyKey.put(
					"TimeStampKey", calendarObj.toString()); 
		}

		if ((flags & 0x04) != 0) {
			// A time stamp takes up bytes 5-11, which pushes the type byte from index 5 to index
			// 12.
			byte type = imagePFileCharac.getValue()[(flags & 0x02) != 0 ? 12 : 5];

			String typeStr = null;
			switch (type) {
			case 1:
				typeStr = "Armpit";
				break;
			case 2:
				typeStr = "Body - general";
				break;
			case 3:
				typeStr = "Ear";
				break;
			case 4:
				typeStr = "Finger";
				break;
			case 5:
				typeStr = "Gastro-intestinal Tract";
				break;
			case 6:
				typeStr = "Mouth";
				break;
			case 7:
				typeStr = "Rectum";
				break;
			case 8:
				typeStr = "Toe";
				break;
			case 9:
				typeStr = "Tympanum - ear drum";
				break;
			default:
				break;
			}
			// Type codes outside 1-9 leave PTemperatureTypeKey out of the map.
			if (typeStr != null) {
				mapKey_TemperatureTypeKeyKey.put("PTemperatureTypeKey",
						typeStr);
			}
		}

		return mapKey_TemperatureTypeKeyKey;
	}
}

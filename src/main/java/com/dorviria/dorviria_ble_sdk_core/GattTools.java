/*
 * Static helpers that test characteristic property bits and turn notifications or indications on
 * or off. Each subscribe or unsubscribe first changes local delivery with
 * setCharacteristicNotification, then writes the Client Characteristic Configuration Descriptor
 * (0x2902) so the remote device starts or stops sending. A false return means a step failed and
 * the descriptor write was not queued.
 */
package com.dorviria.dorviria_ble_sdk_core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

public class GattTools {
	
	public static boolean characteristicHasProperty(BluetoothGattCharacteristic characteristic, int property) {
		
		if(characteristic == null) {
			return false;
		}
		
		// Bit test against the property mask, e.g. properties 0x12 (read and notify) &
		// PROPERTY_NOTIFY 0x10 is non-zero, so true; a null characteristic gives false.
		return ((characteristic.getProperties() & property) != 0);
	}

	public static boolean characteristicIsNotifiable(BluetoothGattCharacteristic characteristic) {
		
		return characteristicHasProperty(characteristic,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY);
	}
	
	public static boolean characteristicIsIndicable(BluetoothGattCharacteristic characteristic) {
		
		return characteristicHasProperty(characteristic,
				BluetoothGattCharacteristic.PROPERTY_INDICATE);
	}
	
	public static boolean subscribeToCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int property) {
		
		if(gatt == null || characteristic == null) return false;
		
		if(!gatt.setCharacteristicNotification(characteristic, true)) return false;
		
		BluetoothGattDescriptor cccd = characteristic.getDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		
		if(cccd == null) return false;
		
		boolean value = false;
		
		// Only PROPERTY_NOTIFY or PROPERTY_INDICATE selects a descriptor value; any other property
		// leaves value false and the method returns false.
		if(property == BluetoothGattCharacteristic.PROPERTY_NOTIFY){
			value = cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		} else if(property == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
			value = cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		}
		
		if(!value) return false;
		
		// true only means the write was queued; its result arrives later through
		// onDescriptorWrite.
		return gatt.writeDescriptor(cccd);
	}
	
	public static boolean subscribeToCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		
		if(gatt == null || characteristic == null) return false;
		
		if(!gatt.setCharacteristicNotification(characteristic, true)) return false;
		
		BluetoothGattDescriptor cccd = characteristic.getDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		
		if(cccd == null) return false;
		
		boolean value = false;
		
		// When a characteristic supports both, notification is chosen over indication.
		if(characteristicIsNotifiable(characteristic)){
			value = cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		} else if(characteristicIsIndicable(characteristic)) {
			value = cccd.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		}
		
		if(!value) return false;
		
		return gatt.writeDescriptor(cccd);
	}
	
	public static boolean unsubscribeToCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		
		if(gatt == null || characteristic == null) return false;
		
		if(!gatt.setCharacteristicNotification(characteristic, false)) return false;
		
		BluetoothGattDescriptor cccd = characteristic.getDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		
		if(cccd == null) return false;
		
		// The disable value turns off both notifications and indications.
		if(!cccd.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) return false;
		
		return gatt.writeDescriptor(cccd);
	}
	

}

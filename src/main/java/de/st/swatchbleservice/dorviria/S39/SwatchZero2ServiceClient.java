/*
 * Reads and writes five fixed-layout settings and version records on a BLE watch service over an
 * Android GATT connection that the GattProfile base class holds in mBluetoothGatt. linkUp must run
 * first: it looks up the service and its characteristic handles and reports the outcome through
 * onServiceLinkUp. The get methods start asynchronous reads, and the set methods validate a
 * struct, pack it into little-endian bytes and start a write. The stack's results come back
 * through onCharacteristicRead and onCharacteristicWrite, which identify the characteristic by its
 * stored handle, decode any payload, and forward it with the status to the one registered
 * SWATCHZERO2ClientCallback.
 */
package de.st.swatchbleservice.dorviria.S39;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dorviria.dorviria_ble_sdk_core.GattProfile;

import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsUser_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2VersionInformation_t;

import java.util.UUID;

/* GATT Profile: SWATCH ZERO2 Client. */
public class SwatchZero2ServiceClient extends GattProfile {
	/**
	 * The service and its five characteristics share one base UUID and differ only in the 16-bit
	 * field, 3900 to 3905; linkUp resolves each string to a handle.
	 */
	private static final String SWATCHZERO2_SERVICE_UUID_STRING = "00003900-0000-0053-5741-544348000000";
	private static final String SETTINGSTIME_UUID_STRING = "00003901-0000-0053-5741-544348000000";
	private static final String SETTINGSWATCH_UUID_STRING = "00003902-0000-0053-5741-544348000000";
	private static final String SETTINGSUSER_UUID_STRING = "00003903-0000-0053-5741-544348000000";
	private static final String VERSIONINFORMATION_UUID_STRING = "00003904-0000-0053-5741-544348000000";
	private static final String SETTINGSGOALS_UUID_STRING = "00003905-0000-0053-5741-544348000000";
	
	/**
	 * Inclusive bounds that the setters check before packing each field; the first value outside
	 * its range makes the setter return false before anything is sent.
	 */
	private static final int UNSIGNED_BYTE_MIN = 0x00;
	private static final int UNSIGNED_SHORT_MIN = 0x00;
	private static final long UNSIGNED_LONG_MIN = 0x00000000;
	private static final int UNSIGNED_BYTE_MAX = 0xff;
	private static final int UNSIGNED_SHORT_MAX = 0xffff;
	private static final long UNSIGNED_LONG_MAX = 0xffffffffL;
	private static final int MINUTE_MIN = 0x00;
	private static final int MINUTE_MAX = 59;
	private static final int SECONDS_MIN = 0x00;
	private static final int SECONDS_MAX = 59;
	private static final int HOUR_MIN = 0x00;
	private static final int HOUR_MAX = 23;
	private static final int WEEKDAY_MIN = 0x00;
	private static final int WEEKDAY_MAX = 6;
	private static final int DAY_MIN = 0x01;
	private static final int DAY_MAX = 31;
	private static final int MONTH_MIN = 0x01;
	private static final int MONTH_MAX = 12;
	/**
	 * Used for both the clock year and the birthday year, each packed as two bytes, so the upper
	 * bound 9999 fits within 16 bits.
	 */
	private static final int YEAR_MIN = 1582;
	private static final int YEAR_MAX = 9999;
	/**
	 * beatTime is packed as a 16-bit value, so its accepted range 0 to 999 needs both bytes.
	 */
	private static final int BEATTIME_MIN = 0;
	private static final int BEATTIME_MAX = 999;
	private static final int AGE_MIN = 0;
	private static final int AGE_MAX = 255;
	/**
	 * Only 0 and 1 pass validation for gender.
	 */
	private static final int GENDER_MIN = 0;
	private static final int GENDER_MAX = 1;
	
	/* Callback Interfaces for Clients */
	public SWATCHZERO2ClientCallback mCallback;

	/* Services and Characteristics for GATT Connection */
	private BluetoothGattService mSWATCHZERO2Service = null;
	/**
	 * These stay null until linkUp finds them; the get and set methods return early on null, and
	 * the event handlers match incoming characteristics against them with equals.
	 */
	private BluetoothGattCharacteristic mSettingsTimeCharacteristic = null;
	private BluetoothGattCharacteristic mSettingsWatchCharacteristic = null;
	private BluetoothGattCharacteristic mSettingsUserCharacteristic = null;
	private BluetoothGattCharacteristic mVersionInformationCharacteristic = null;
	private BluetoothGattCharacteristic mSettingsGoalsCharacteristic = null;
	
	/* All callbacks for GATT client events are forwarded to the registered client.
	 * Clients need to implement the interface methods. */
	public interface SWATCHZERO2ClientCallback {
		public abstract void onServiceLinkUp(SwatchZero2ServiceClient client, int status);
		public abstract void onReadSettingsTime(SwatchZero2ServiceClient client, SZ2SettingsTime_t settings, int status);
		public abstract void onWriteSettingsTime(SwatchZero2ServiceClient client, int status);
		public abstract void onReadSettingsWatch(SwatchZero2ServiceClient client, SZ2SettingsWatch_t settings, int status);
		public abstract void onWriteSettingsWatch(SwatchZero2ServiceClient client, int status);
		public abstract void onReadSettingsUser(SwatchZero2ServiceClient client, SZ2SettingsUser_t settings, int status);
		public abstract void onWriteSettingsUser(SwatchZero2ServiceClient client, int status);
		public abstract void onReadVersionInformation(SwatchZero2ServiceClient client, SZ2VersionInformation_t version, int status);
		public abstract void onReadSettingsGoals(SwatchZero2ServiceClient client, SZ2SettingsGoals_t settings, int status);
		public abstract void onWriteSettingsGoals(SwatchZero2ServiceClient client, int status);
	}
	
	@Override
	public final String getName() {
		return "SWATCHZERO2 Client";
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
		// Events from any other GATT connection are ignored, so several profiles can share one
		// callback source.
		if (gatt.equals(mBluetoothGatt) == false) return;
		if (mCallback == null) return;
		if (c == null) return;
		final byte[] val = c.getValue();
		// With no callback, characteristic or value, the event is dropped and the client gets no
		// call at all, even for a failed read.
		if (val == null) return;

		/* Get the value of a settings time characteristic */
		if (c.equals(mSettingsTimeCharacteristic) == true) {
			// A value shorter than 15 bytes is dropped silently; bytes beyond the 15th are
			// ignored.
			if (val.length < 15) return;
			SZ2SettingsTime_t settings = new SZ2SettingsTime_t();
			// Masking with 0xff undoes Java's sign extension: byte 0xC8 becomes 200, not -56.
			settings.timeSettings = (int)val[0] & 0xff;
			// 16-bit fields are little-endian, with the low byte first: val[1]=0x34 and
			// val[2]=0x12 give 0x1234.
			settings.alarmSettings = (int)(val[1] & 0xff) | ((int)(val[2] & 0xff) << 8);
			settings.weekday = (int)val[3] & 0xff;
			settings.day = (int)val[4] & 0xff;
			settings.month = (int)val[5] & 0xff;
			// Example: val[6]=0x2E and val[7]=0x06 give 0x062E = 1582.
			settings.year = (int)(val[6] & 0xff) | ((int)(val[7] & 0xff) << 8);
			settings.hour = (int)val[8] & 0xff;
			settings.minute = (int)val[9] & 0xff;
			settings.second = (int)val[10] & 0xff;
			settings.alarmHour = (int)val[11] & 0xff;
			settings.alarmMinute = (int)val[12] & 0xff;
			settings.beatTime = (int)(val[13] & 0xff) | ((int)(val[14] & 0xff) << 8);
			/* forward the values to the user */
			mCallback.onReadSettingsTime(this, settings, status);
			return;
		}		
		
		/* Get the value of a settings watch characteristic */
		if (c.equals(mSettingsWatchCharacteristic) == true) {
			// Layout: one flag byte, a 16-byte name, a ringtone byte and a configuration byte, 19
			// bytes in all.
			if (val.length < 19) return;
			SZ2SettingsWatch_t settings = new SZ2SettingsWatch_t();
			settings.flags = (int)val[0] & 0xff;
			// Name bytes are copied raw without masking, so watchName needs room for 16 entries.
			for (int i = 0; i < 16; i++) settings.watchName[i] = val[1+i];
			settings.ringtone = (int)val[17] & 0xff;
			settings.configuration = (int)val[18] & 0xff;
			// forward the values to the user 
			mCallback.onReadSettingsWatch(this, settings, status);
			return;
		}

		/* Get the value of a settings user characteristic */
		if (c.equals(mSettingsUserCharacteristic) == true) {
			// Layout: seven single bytes, a 16-bit birthday year at bytes 7 and 8, and a 32-bit
			// rank at bytes 9 to 12.
			if (val.length < 13) return;
			SZ2SettingsUser_t settings = new SZ2SettingsUser_t();
			settings.stride = (int)val[0] & 0xff;
			settings.height =(int)val[1] & 0xff;
			settings.weight = (int)val[2] & 0xff;
			settings.gender = (int)val[3] & 0xff;
			settings.age = (int)val[4] & 0xff;
			settings.birthdayDay = (int)val[5] & 0xff;
			settings.birthdayMonth = (int)val[6] & 0xff;
			settings.birthdayYear = (int)(val[7] & 0xff) | ((int)(val[8] & 0xff) << 8);
			// Built as a long so that a top byte of 0x80 or more stays positive: four 0xFF bytes
			// give 4294967295, not -1.
			settings.rank = (((long)(val[9] & 0xff)) << 0) | (((long)(val[10] & 0xff)) << 8)
				| (((long)(val[11] & 0xff)) << 16) | (((long)(val[12] & 0xff)) << 24);
			/* forward the values to the user */
			mCallback.onReadSettingsUser(this, settings, status);
			return;
		}
		
		/* Get the value of a version information characteristic */
		if (c.equals(mVersionInformationCharacteristic) == true) {
			// Layout mixes 8-, 16- and 32-bit fields, 19 bytes in all; each multi-byte field is
			// little-endian.
			if (val.length < 19) return;
			SZ2VersionInformation_t info = new SZ2VersionInformation_t();
			info.coolRisc_HW_version = (int)(val[0] & 0xff) | ((int)(val[1] & 0xff) << 8);
			info.coolRisc_SW_version = (int)val[2] & 0xff;
			info.arm_HW_version = (int)(val[3] & 0xff) | ((int)(val[4] & 0xff) << 8);
			info.arm_miniBootLoader_SW_version = (int)val[5] & 0xff;
			info.arm_fotaBootLoader_SW_version = (int)val[6] & 0xff;
			info.arm_app_SW_version = (int)val[7] & 0xff;
			info.stack_HW_version = (int)val[8] & 0xff;
			// Bytes 9 to 12 form an unsigned 32-bit value, widened to long for the same reason as
			// rank.
			info.stack_SW_version = (((long)(val[9] & 0xff)) << 0) | (((long)(val[10] & 0xff)) << 8)
					| (((long)(val[11] & 0xff)) << 16) | (((long)(val[12] & 0xff)) << 24);
			info.em6420_HW_version = (int)val[13] & 0xff;
			// Bytes 14 to 17 form a second unsigned 32-bit value.
			info.adxl_HW_version = (((long)(val[14] & 0xff)) << 0) | (((long)(val[15] & 0xff)) << 8)
					| (((long)(val[16] & 0xff)) << 16) | (((long)(val[17] & 0xff)) << 24);
			info.em9301_HW_version = (int)val[18] & 0xff;
			/* forward the values to the user */
			mCallback.onReadVersionInformation(this, info, status);
			return;
		}
		
		/* Get the value of a settings goals characteristic */
		if (c.equals(mSettingsGoalsCharacteristic) == true) {
			// Layout: 2 bytes for goals, 6 single-byte goals and 6 two-byte goals, so 2 + 6 + 12 =
			// 20.
			if (val.length < 20) return;
			SZ2SettingsGoals_t settings = new SZ2SettingsGoals_t();
			settings.goals = (int)(val[0] & 0xff) | ((int)(val[1] & 0xff) << 8);
			for (int i = 0; i < 6; i++) {
				settings.goals_8b[i] = (int)val[2+i] & 0xff;
			}
			// j starts at 8 because bytes 0 to 7 are already consumed; at i=5, j=18, so the last
			// pair read is bytes 18 and 19.
			for (int i = 0, j = 8; i < 6; i++, j += 2) {
				settings.goals_16b[i] = (int)(val[j] & 0xff) | ((int)(val[j+1] & 0xff) << 8);
			}
			/* forward the values to the user */
			mCallback.onReadSettingsGoals(this, settings, status);
			return;
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
		// Only the status is forwarded; version information has no write callback, so a write
		// result for it or for any unmatched characteristic produces no call.
		if (gatt.equals(mBluetoothGatt) == false) return;
		if (mCallback == null) return;

		if (c.equals(mSettingsTimeCharacteristic) == true) {
			mCallback.onWriteSettingsTime(this, status);
			return;
		}
		
		if (c.equals(mSettingsWatchCharacteristic) == true) {
			mCallback.onWriteSettingsWatch(this, status);
			return;
		}
		
		if (c.equals(mSettingsUserCharacteristic) == true) {
			mCallback.onWriteSettingsUser(this, status);
			return;
		}
		
		if (c.equals(mSettingsGoalsCharacteristic) == true) {
			mCallback.onWriteSettingsGoals(this, status);
			return;
		}
	}

	/* Register client to receive callbacks. */
	public void setDelegate(SWATCHZERO2ClientCallback callback) {
		// Replaces any earlier callback; passing null stops all further dispatch.
		mCallback = callback;
	}
	
	/* Looks up the service and its characteristics and reports the result to the client. */
	public boolean linkUp() {
		// check if callback functions are set
		if (mCallback == null) return false;
		// check if we are still connected
		if (mBluetoothGatt == null) {
			// Without a connection the client is told GATT_FAILURE; when no callback is set,
			// linkUp returns false without any report.
			mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}
		// getService searches only services already discovered on this connection, so service
		// discovery must have finished before linkUp.
		mSWATCHZERO2Service = mBluetoothGatt.getService(UUID.fromString(SWATCHZERO2_SERVICE_UUID_STRING));
		if (mSWATCHZERO2Service == null) {
			mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}
		// All five lookups are stored before any is checked, so after a failed linkUp the handles
		// that were found stay set and their get and set methods still work.
		mSettingsTimeCharacteristic = mSWATCHZERO2Service.getCharacteristic(UUID.fromString(SETTINGSTIME_UUID_STRING));
		mSettingsWatchCharacteristic = mSWATCHZERO2Service.getCharacteristic(UUID.fromString(SETTINGSWATCH_UUID_STRING));
		mSettingsUserCharacteristic = mSWATCHZERO2Service.getCharacteristic(UUID.fromString(SETTINGSUSER_UUID_STRING));
		mVersionInformationCharacteristic = mSWATCHZERO2Service.getCharacteristic(UUID.fromString(VERSIONINFORMATION_UUID_STRING));
		mSettingsGoalsCharacteristic = mSWATCHZERO2Service.getCharacteristic(UUID.fromString(SETTINGSGOALS_UUID_STRING));

		// Any missing characteristic reports GATT_FAILURE to the client and returns false.
		if (mSettingsTimeCharacteristic == null || mSettingsWatchCharacteristic == null || mSettingsUserCharacteristic == null
				|| mVersionInformationCharacteristic == null || mSettingsGoalsCharacteristic == null) {
			mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_FAILURE);
			return false;
		}
		// Success is reported only when the service and all five characteristics were found.
		mCallback.onServiceLinkUp(this, BluetoothGatt.GATT_SUCCESS);
		return true;
	}
	
	/* Requests the characteristic settings time. */
	public void getSettingsTime() {
		if (mBluetoothGatt == null) return;
		if (mSettingsTimeCharacteristic == null) return;
		// The read is asynchronous; its decoded result arrives only through onReadSettingsTime.
		mBluetoothGatt.readCharacteristic(mSettingsTimeCharacteristic);
	}
	
	/* Sets the characteristic settings time. */
	public boolean setSettingsTime(SZ2SettingsTime_t settings) {
		// The buffer mirrors the 15-byte layout that onCharacteristicRead decodes, and n advances
		// by one per byte written; each field is validated just before it is packed, so an invalid
		// field aborts the whole write.
		final int len = 15;
		int n = 0;
		if (settings == null) return false;
		byte[] buffer = new byte[len];
		buffer[n++] = (byte)settings.timeSettings;
		// The low byte goes first and the high byte second, matching the decoder's little-endian
		// order.
		buffer[n++] = (byte)settings.alarmSettings;
		buffer[n++] = (byte)(settings.alarmSettings >> 8);
		if (settings.weekday < WEEKDAY_MIN || settings.weekday > WEEKDAY_MAX) return false;
		buffer[n++] = (byte)settings.weekday;
		if (settings.day < DAY_MIN || settings.day > DAY_MAX) return false;
		buffer[n++] = (byte)settings.day;
		if (settings.month < MONTH_MIN || settings.month > MONTH_MAX) return false;
		buffer[n++] = (byte)settings.month;
		if (settings.year < YEAR_MIN || settings.year > YEAR_MAX) return false;
		// Example: year 1582 = 0x062E packs as 0x2E, then 0x06.
		buffer[n++] = (byte)settings.year;
		buffer[n++] = (byte)(settings.year >> 8);
		if (settings.hour < HOUR_MIN || settings.hour > HOUR_MAX) return false;
		buffer[n++] = (byte)settings.hour;
		if (settings.minute < MINUTE_MIN || settings.minute > MINUTE_MAX) return false;
		buffer[n++] = (byte)settings.minute;
		if (settings.second < SECONDS_MIN || settings.second > SECONDS_MAX) return false;
		buffer[n++] = (byte)settings.second;
		if (settings.alarmHour < HOUR_MIN || settings.alarmHour > HOUR_MAX) return false;
		buffer[n++] = (byte)settings.alarmHour;
		if (settings.alarmMinute < MINUTE_MIN || settings.alarmMinute > MINUTE_MAX) return false;
		buffer[n++] = (byte)settings.alarmMinute;
		if (settings.beatTime < BEATTIME_MIN || settings.beatTime > BEATTIME_MAX) return false;
		buffer[n++] = (byte)settings.beatTime;
		buffer[n++] = (byte)(settings.beatTime >> 8);
		
		// The connection and handle are checked only after packing, so this also returns false
		// when linkUp has not succeeded.
		if (mBluetoothGatt == null || mSettingsTimeCharacteristic == null) return false;
		mSettingsTimeCharacteristic.setValue(buffer);
		// The default write type asks for a write with response, which is what leads the stack to
		// report the outcome through onCharacteristicWrite.
		mSettingsTimeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		// The return value only says whether the stack accepted the request; the device's answer
		// comes later through onWriteSettingsTime.
		return mBluetoothGatt.writeCharacteristic(mSettingsTimeCharacteristic);
	}
	
	/* Requests the characteristic settings watch. */
	public void getSettingsWatch() {
		if (mBluetoothGatt == null) return;
		if (mSettingsWatchCharacteristic == null) return;
		mBluetoothGatt.readCharacteristic(mSettingsWatchCharacteristic);
	}
	
	/* Sets the characteristic settings watch. */
	public boolean setSettingsWatch(SZ2SettingsWatch_t settings) {
		// Unlike the other setters, no field is range-checked here; each (byte) cast keeps only
		// the low 8 bits, so a ringtone of 300 (0x12C) is sent as 0x2C.
		final int len = 19;
		int n = 0;
		if (settings == null) return false;
		byte[] buffer = new byte[len];
		buffer[n++] = (byte)settings.flags;
		// Exactly 16 name bytes are copied, so watchName needs at least 16 entries.
		for (int i = 0; i < 16; i++) {
			buffer[n++] = settings.watchName[i];		
		}
		buffer[n++] = (byte)settings.ringtone;
		buffer[n++] = (byte)settings.configuration;
		
		if (mBluetoothGatt == null || mSettingsWatchCharacteristic == null) return false;
		mSettingsWatchCharacteristic.setValue(buffer);
		mSettingsWatchCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		return mBluetoothGatt.writeCharacteristic(mSettingsWatchCharacteristic);		
	}

	/* Requests the characteristic settings user. */
	public void getSettingsUser() {
		if (mBluetoothGatt == null) return;
		if (mSettingsUserCharacteristic == null) return;
		mBluetoothGatt.readCharacteristic(mSettingsUserCharacteristic);
	}
	
	/* Sets the characteristic settings user. */
	public boolean setSettingsUser(SZ2SettingsUser_t settings) {
		// Packs the same 13-byte layout the decoder reads, validating each field against its
		// bounds before storing it.
		final int len = 13;
		int n = 0;
		if (settings == null) return false;
		byte[] buffer = new byte[len];
		if (settings.stride < UNSIGNED_BYTE_MIN || settings.stride > UNSIGNED_BYTE_MAX) return false;
		buffer[n++] = (byte)settings.stride;
		if (settings.height < UNSIGNED_BYTE_MIN || settings.height > UNSIGNED_BYTE_MAX) return false;
		buffer[n++] = (byte)settings.height;
		if (settings.weight < UNSIGNED_BYTE_MIN || settings.weight > UNSIGNED_BYTE_MAX) return false;
		buffer[n++] = (byte)settings.weight;
		if (settings.gender < GENDER_MIN || settings.gender > GENDER_MAX) return false;
		buffer[n++] = (byte)settings.gender;
		if (settings.age < AGE_MIN || settings.age > AGE_MAX) return false;
		buffer[n++] = (byte)settings.age;
		if (settings.birthdayDay < DAY_MIN || settings.birthdayDay > DAY_MAX) return false;
		buffer[n++] = (byte)settings.birthdayDay;
		if (settings.birthdayMonth < MONTH_MIN || settings.birthdayMonth > MONTH_MAX) return false;
		buffer[n++] = (byte)settings.birthdayMonth;
		if (settings.birthdayYear < YEAR_MIN || settings.birthdayYear > YEAR_MAX) return false;
		buffer[n++] = (byte)settings.birthdayYear;
		buffer[n++] = (byte)(settings.birthdayYear >> 8);
		// rank is checked against the unsigned 32-bit range and packed low byte first: 0x01020304
		// becomes 04 03 02 01.
		if (settings.rank < UNSIGNED_LONG_MIN || settings.rank > UNSIGNED_LONG_MAX) return false;
		buffer[n++] = (byte)settings.rank;
		buffer[n++] = (byte)(settings.rank >> 8);
		buffer[n++] = (byte)(settings.rank >> 16);
		buffer[n++] = (byte)(settings.rank >> 24);
		
		if (mBluetoothGatt == null || mSettingsUserCharacteristic == null) return false;
		mSettingsUserCharacteristic.setValue(buffer);
		mSettingsUserCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		return mBluetoothGatt.writeCharacteristic(mSettingsUserCharacteristic);				
	}
	
	/* Requests the characteristic version information. */
	public void getVersionInformation() {
		if (mBluetoothGatt == null) return;
		if (mVersionInformationCharacteristic == null) return;
		// Version information can only be read; it has no setter and no write callback.
		mBluetoothGatt.readCharacteristic(mVersionInformationCharacteristic);
	}

	/* Requests the characteristic settings goals. */
	public void getSettingsGoals() {
		if (mBluetoothGatt == null) return;
		if (mSettingsGoalsCharacteristic == null) return;
		// The decoded result arrives through onReadSettingsGoals.
		mBluetoothGatt.readCharacteristic(mSettingsGoalsCharacteristic);
	}

	/* Sets the characteristic settings goals. */
	public boolean setSettingsGoals(SZ2SettingsGoals_t settings) {
		// Same 20-byte layout as the decoder: goals at bytes 0 and 1, the 8-bit goals at bytes 2
		// to 7, and the 16-bit goals in pairs from byte 8.
		final int len = 20;
		int n = 0;
		if (settings == null) return false;
		byte[] buffer = new byte[len];
		buffer[n++] = (byte)settings.goals;
		buffer[n++] = (byte)(settings.goals >> 8);
		for (int i = 0; i < 6; i++) {
			if (settings.goals_8b[i] < UNSIGNED_BYTE_MIN || settings.goals_8b[i] > UNSIGNED_BYTE_MAX) return false;
			buffer[n++] = (byte)settings.goals_8b[i];
		}
		for (int i = 0; i < 6; i++) {
			// Each 16-bit goal must lie between 0 and 65535 and is written low byte first, so
			// entry i lands at bytes 8+2i and 9+2i.
			if (settings.goals_16b[i] < UNSIGNED_SHORT_MIN || settings.goals_16b[i] > UNSIGNED_SHORT_MAX) return false;
			buffer[n++] = (byte)settings.goals_16b[i];
			buffer[n++] = (byte)(settings.goals_16b[i] >> 8);				
		}
		
		if (mBluetoothGatt == null || mSettingsGoalsCharacteristic == null) return false;
		mSettingsGoalsCharacteristic.setValue(buffer);
		mSettingsGoalsCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		// Returns whether the stack accepted the write; the outcome arrives through
		// onWriteSettingsGoals.
		return mBluetoothGatt.writeCharacteristic(mSettingsGoalsCharacteristic);
	}
}

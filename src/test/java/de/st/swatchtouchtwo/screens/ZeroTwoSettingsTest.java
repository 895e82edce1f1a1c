/*
 * Runs the Zero Two's settings screen through each row against a paired watch object, reading
 * every change back with the app's S39 get commands and from the row texts. Small helpers read a
 * row, fetch a fresh copy of the time or watch settings, and open, set and confirm the time and
 * date pickers. Each check therefore sees the watch's state after the last confirmed change. The
 * steps build on one another in one activity and end with the deletion of the watch's
 * registration.
 */
package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsWatch;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 17: each row of the Zero Two's settings writes to the watch (read back here with the app's
 * own get commands) and shows the stored value; deleting the watch unregisters it.
 */
public class ZeroTwoSettingsTest extends ScreensTestBase {

    private Activity settings;

    private String row(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Asks the watch anew on each call, so time().hour and time().minute below are two separate
     * reads.
     */
    private SwatchZero2Types.SZ2SettingsTime_t time() {
        Recorder<SwatchZero2Types.SZ2SettingsTime_t> r = new Recorder<>();
        return run(new GetSettingsTime(r), r);
    }

    /**
     * Reads the watch settings, which the checks below use for the name, the beep flag and the
     * ringtone index.
     */
    private SwatchZero2Types.SZ2SettingsWatch_t watchSettings() {
        Recorder<SwatchZero2Types.SZ2SettingsWatch_t> r = new Recorder<>();
        return run(new GetSettingsWatch(r), r);
    }

    /**
     * Clicks the row, sets the picker it opens, confirms and idles a second so the write is done
     * before the next read-back.
     */
    private void pickTime(int rowId, int hour, int minute) {
        settings.findViewById(rowId).performClick();
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
    }

    /**
     * Month counts from 0, as DatePickerDialog does: 2 is March and 6 is July.
     */
    private void pickDate(int year, int month, int day) {
        settings.findViewById(R.id.activity_settings_change_date).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
    }

    @Test
    public void zeroTwoSettings() {
        today(2026, 6, 17);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        pair(watch);
        settings = openWatchSettings();

        settings.findViewById(R.id.activity_settings_change_name).performClick();
        idle();
        android.app.AlertDialog nameDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialog_watch_name)).setText("Arena");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        // trim strips leading and trailing characters at or below the space, such as zero bytes
        // after the name.
        assertEquals("Arena", new String(watchSettings().watchName).trim());
        assertEquals("Arena", row(R.id.activitiy_settings_item_name_text));

        pickTime(R.id.activity_settings_change_time, 8, 15);
        assertEquals(8, time().hour);
        assertEquals(15, time().minute);

        // a day that the current month lacks: 31 July, picked in June, is a Friday (0 = Monday)
        pickDate(2026, 6, 31);
        assertEquals(31, time().day);
        assertEquals(4, time().weekday);

        // the picked date reaches the watch, with its weekday
        pickDate(2026, 2, 5);
        // One read serves all four checks, so they describe the same answer from the watch.
        SwatchZero2Types.SZ2SettingsTime_t t = time();
        assertEquals(5, t.day);
        assertEquals(3, t.month);
        assertEquals(2026, t.year);
        // 5 March 2026 is a Thursday, which is 3 when Monday counts as 0.
        assertEquals(3, t.weekday);
        assertEquals("05.03.26", row(R.id.activitiy_settings_item_date_text));

        // US time and date format: 12-hour (0x1) and US location (0x2)
        choose(settings.findViewById(R.id.activity_settings_change_time_date_format), 1);
        // Index 1 of the single time-and-date chooser sets both bits at once, unlike the Zero
        // One's two choosers; mask 0x3 ignores the rest of the field.
        assertEquals(0x3, time().timeSettings & 0x3);
        // The same date as before, now month first.
        assertEquals("03/05/26", row(R.id.activitiy_settings_item_date_text));

        // alarm on (0x80) at 06:30 with ringtone 2 (bits 8-9 of the alarm settings)
        ((Switch) settings.findViewById(R.id.activity_settings_item_alarm_switch)).setChecked(true);
        idleFor(1000);
        pickTime(R.id.activity_settings_change_alarm, 6, 30);
        choose(settings.findViewById(R.id.activity_settings_change_ringtone), 2);
        t = time();
        // Mask 0x380 covers the on bit 0x80 and bits 8 and 9; ringtone 2 shifted left by 8 is
        // 0x200, so the expected value is 0x280.
        assertEquals(0x80 | 0x200, t.alarmSettings & 0x380);
        assertEquals(6, t.alarmHour);
        assertEquals(30, t.alarmMinute);

        // watch signals on: the watch settings carry the touch beep (0x1) and ringtone 2 as its index
        ((Switch) settings.findViewById(R.id.activity_settings_item_watch_signal_switch)).setChecked(true);
        idleFor(1000);
        SwatchZero2Types.SZ2SettingsWatch_t w = watchSettings();
        assertEquals(0x1, w.flags & 0x1);
        // Here the ringtone is a plain index, not shifted as in the alarm settings.
        assertEquals(2, w.ringtone);

        confirm(settings.findViewById(R.id.activity_settings_delete_watch));
        // The registration looked up is WatchType.TWO, the kind paired at the start.
        assertNull(DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.TWO));
        assertTrue(settings.isFinishing());
    }
}

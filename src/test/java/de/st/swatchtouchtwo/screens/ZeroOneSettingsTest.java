/*
 * Drives the Zero One's settings screen row by row against a paired watch object, and after each
 * change reads the value back from that watch with the app's own S38 get commands and from the
 * row's text. Each step opens a dialog or control, sets it, confirms, idles, then reads. All steps
 * share one settings activity and one watch, so later checks rest on earlier ones: the US date
 * check reuses the date set before, and the 12-hour check reuses time B's 22:05. The test ends by
 * deleting the watch, which must clear its registration and finish the screen.
 */
package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetTimeA;
import de.st.swatchbleservice.command.S38.GetTimeB;
import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: each row of the Zero One's settings writes to the watch (read back here with the app's
 * own get commands) and shows the stored value; deleting the watch unregisters it.
 */
public class ZeroOneSettingsTest extends ScreensTestBase {

    /**
     * The settings screen under test, opened once the watch is paired; row() reads its views.
     */
    private Activity settings;

    /**
     * Text of the TextView with the given id; the cast fails if the id names another kind of view.
     */
    private String row(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void zeroOneSettings() {
        today(2026, 6, 17);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        pair(watch);
        settings = openWatchSettings();

        // name
        settings.findViewById(R.id.activity_settings_change_name).performClick();
        idle();
        // The click shows the rename dialog, so the latest dialog from Robolectric's dialog shadow
        // is that dialog.
        android.app.AlertDialog nameDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialog_watch_name)).setText("Court");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second of idling between confirming and the read-back below, so the write set off by
        // the dialog can reach the watch first.
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessSettingsType> s = new Recorder<>();
        // trim drops leading and trailing characters at or below the space, so zero bytes after
        // the name in the watch's field do not break the comparison.
        assertEquals("Court", new String(run(new GetSettings(s), s).watchName).trim());
        assertEquals("Court", row(R.id.activitiy_settings_item_name_text));
        // The new name must also be held by the app's registration of the Zero One, not only by
        // the watch and the row.
        assertEquals("Court", DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE).getName());

        // time A and B, date
        settings.findViewById(R.id.activity_settings_change_time).performClick();
        idle();
        TimePickerDialog timeA = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker as a user would before the positive button confirms it; for
        // time A only the watch is checked, not the row.
        timeA.updateTime(7, 45);
        timeA.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessTimeType> a = new Recorder<>();
        run(new GetTimeA(a), a);
        assertEquals(7, a.item.hours);
        assertEquals(45, a.item.minutes);

        settings.findViewById(R.id.activity_settings_change_time_b).performClick();
        idle();
        TimePickerDialog timeB = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timeB.updateTime(22, 5);
        timeB.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessTimeType> b = new Recorder<>();
        run(new GetTimeB(b), b);
        assertEquals(22, b.item.hours);
        assertEquals(5, b.item.minutes);
        // Still in 24-hour form here, since the 12-hour format is chosen only further down.
        assertEquals("22:05", row(R.id.activitiy_settings_item_time_b_text));

        settings.findViewById(R.id.activity_settings_change_date).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so 2 is March; the watch counts from 1, as the
        // expected month 3 shows.
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessDateType> d = new Recorder<>();
        run(new GetDate(d), d);
        assertEquals(5, d.item.day);
        assertEquals(3, d.item.month);
        assertEquals(2026, d.item.year);
        assertEquals(4, d.item.weekday);   // a Thursday
        // Day, month and two-digit year, separated by dots, before the US format is chosen.
        assertEquals("05.03.26", row(R.id.activitiy_settings_item_date_text));

        // formats: 12-hour time (flag 0x4), US dates (flag 0x8)
        choose(settings.findViewById(R.id.activity_settings_change_time_format), 1);
        // Both choosers are set before a single read-back; the mask 0x0C keeps only the flags 0x4
        // and 0x8, so 0x0C means both are on and other settings bits do not matter.
        choose(settings.findViewById(R.id.activity_settings_change_date_format), 1);
        Recorder<SWATCHFitnessTypes.FitnessSettingsType> f = new Recorder<>();
        assertEquals(0x0C, run(new GetSettings(f), f).flagsSettings & 0x0C);
        // The same 5 March now month first, and time B's 22:05 shown as 10:05 PM.
        assertEquals("03/05/26", row(R.id.activitiy_settings_item_date_text));
        assertEquals("10:05 PM", row(R.id.activitiy_settings_item_time_b_text));

        // alarm on at 06:30, ringtone 2 (alarm flags 0x8, and the timer ringtone), watch signals
        ((Switch) settings.findViewById(R.id.activity_settings_item_alarm_switch)).setChecked(true);
        // The alarm is switched on before its time and ringtone are set, and the single GetAlarm
        // read below checks all three together.
        idleFor(1000);
        settings.findViewById(R.id.activity_settings_change_alarm).performClick();
        idle();
        TimePickerDialog alarmTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
        alarmTime.updateTime(6, 30);
        alarmTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        choose(settings.findViewById(R.id.activity_settings_change_ringtone), 2);
        Recorder<SWATCHFitnessTypes.FitnessAlarmType> alarm = new Recorder<>();
        run(new GetAlarm(alarm), alarm);
        assertEquals(6, alarm.item.hours);
        assertEquals(30, alarm.item.minutes);
        // Mask 0x0E keeps bits 1 to 3; the expected 0x0A is 0x2 together with 0x8.
        assertEquals(0x2 | 0x8, alarm.item.flags & 0x0E);
        ((Switch) settings.findViewById(R.id.activity_settings_item_watch_signal_switch)).setChecked(true);
        idleFor(1000);
        Recorder<SWATCHFitnessTypes.FitnessSettingsType> r = new Recorder<>();
        run(new GetSettings(r), r);
        // Ringtone 2 also shows up in the settings' timer ringtone field, and bit 0x1 of the
        // settings flags follows the watch signal switch.
        assertEquals(2, r.item.timerRingtone);
        assertEquals(0x1, r.item.flagsSettings & 0x1);

        // delete: the watch is unregistered and the screen closes
        confirm(settings.findViewById(R.id.activity_settings_delete_watch));
        // After deletion the lookup for a Zero One gives null.
        assertNull(DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE));
        assertTrue(settings.isFinishing());
    }
}

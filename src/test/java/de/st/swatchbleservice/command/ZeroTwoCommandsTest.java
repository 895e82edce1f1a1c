/*
 * Drives the Zero Two command classes through the service's command queue against a connected
 * ZeroTwoWatch and checks what comes back. Each test queues commands that each carry a Recorder
 * callback, runs them with idle(), then asserts on each recorder's status and item. The first test
 * writes the four settings blocks, reads them back and asks for the version info. The second test
 * fills the watch's day and fan-game lists directly and reads slices of them through the log
 * commands, so every expected number below can be worked out from the fill loops.
 */
package de.st.swatchbleservice.command;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsGoals;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsWatch;
import de.st.swatchbleservice.command.S39.clientcommands.GetVersionInfo;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsGoals;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsTime;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsUser;
import de.st.swatchbleservice.command.S39.clientcommands.SetSettingsWatch;
import de.st.swatchbleservice.command.S39.logcommands.GetFanLog;
import de.st.swatchbleservice.command.S39.logcommands.GetLog;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityDayMessage_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogActivityTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanGame_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogFanTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerDayMessage_t;
import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes.SZ2LogPedometerTimeSlot_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsGoals_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsTime_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsUser_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2SettingsWatch_t;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types.SZ2VersionInformation_t;
import de.st.swatchbleservice.util.ZeroTwoWatchHelper;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each Zero Two command, settings and log, through BtService's queue against the stand-in. */
public class ZeroTwoCommandsTest extends WatchTestBase {

    /**
     * Created fresh for each test by connectWatch; the log test adds days and games to it directly
     * before it queues any command.
     */
    private ZeroTwoWatch watch;

    @Before
    public void connectWatch() {
        // Connected before every test, so each test starts with a linked watch; a connect that
        // does not end in SUCCESS fails here rather than in a later command.
        watch = new ZeroTwoWatch("C0:00:00:00:00:02", true);
        assertEquals("SUCCESS", connect(watch).status());
    }

    @Test
    public void valuesSetThroughCommandsComeBackThroughTheGets() {
        // Dates and times sit at or near the top of their ranges (31 December, 23:59:59), so a
        // field cut short or shifted on the way to the watch and back shows up in the asserts on
        // year, second and beatTime.
        SZ2SettingsTime_t time = new SZ2SettingsTime_t();
        time.timeSettings = 3;
        time.alarmSettings = 0x0481;
        time.weekday = 6;
        time.day = 31;
        time.month = 12;
        time.year = 2030;
        time.hour = 23;
        time.minute = 59;
        time.second = 59;
        time.alarmHour = 5;
        time.alarmMinute = 15;
        time.beatTime = 999;
        SZ2SettingsWatch_t watchSettings = new SZ2SettingsWatch_t();
        watchSettings.flags = 3;
        // Exactly 16 bytes, compared byte for byte after the read-back.
        watchSettings.watchName = "Sixteen chars!!!".getBytes();
        watchSettings.ringtone = 2;
        watchSettings.configuration = 7;
        SZ2SettingsUser_t user = new SZ2SettingsUser_t();
        user.stride = 90;
        user.height = 190;
        user.weight = 85;
        user.gender = 1;
        user.age = 38;
        user.birthdayDay = 24;
        user.birthdayMonth = 3;
        user.birthdayYear = 1988;
        // 4000000000 is above the largest int (2147483647), so it compares equal below only if the
        // rank comes back as a long without turning negative.
        user.rank = 4000000000L;
        SZ2SettingsGoals_t goals = new SZ2SettingsGoals_t();
        goals.goals = 0x0804;
        goals.goals_8b[5] = 200;
        // 65000 is above the signed 16-bit maximum of 32767, so the read-back equality fails if
        // this slot is read as a signed short.
        goals.goals_16b[2] = 65000;

        // The sets use Recorder<Object> because the asserts look only at their status; each get
        // records its typed settings object in item.
        Recorder<Object> setTime = new Recorder<>();
        Recorder<Object> setWatch = new Recorder<>();
        Recorder<Object> setUser = new Recorder<>();
        Recorder<Object> setGoals = new Recorder<>();
        Recorder<SZ2SettingsTime_t> gotTime = new Recorder<>();
        Recorder<SZ2SettingsWatch_t> gotWatch = new Recorder<>();
        Recorder<SZ2SettingsUser_t> gotUser = new Recorder<>();
        Recorder<SZ2SettingsGoals_t> gotGoals = new Recorder<>();
        Recorder<SZ2VersionInformation_t> version = new Recorder<>();
        // All nine commands go into one queue before anything runs; the gets come after the sets,
        // so the test relies on the queue running commands in the order they were added.
        service.addCommand(new SetSettingsTime(time, setTime));
        service.addCommand(new SetSettingsWatch(watchSettings, setWatch));
        service.addCommand(new SetSettingsUser(user, setUser));
        service.addCommand(new SetSettingsGoals(goals, setGoals));
        service.addCommand(new GetSettingsTime(gotTime));
        service.addCommand(new GetSettingsWatch(gotWatch));
        service.addCommand(new GetSettingsUser(gotUser));
        service.addCommand(new GetSettingsGoals(gotGoals));
        service.addCommand(new GetVersionInfo(version));
        // The asserts below read the recorders only after this returns.
        idle();

        assertEquals("SUCCESS", setTime.status());
        assertEquals("SUCCESS", setWatch.status());
        assertEquals("SUCCESS", setUser.status());
        assertEquals("SUCCESS", setGoals.status());
        // Spot checks of the read-back, at least one field per settings block.
        assertEquals(0x0481, gotTime.item.alarmSettings);
        assertEquals(2030, gotTime.item.year);
        assertEquals(59, gotTime.item.second);
        assertEquals(999, gotTime.item.beatTime);
        assertArrayEquals("Sixteen chars!!!".getBytes(), gotWatch.item.watchName);
        assertEquals(7, gotWatch.item.configuration);
        assertEquals(1988, gotUser.item.birthdayYear);
        assertEquals(4000000000L, gotUser.item.rank);
        assertEquals(0x0804, gotGoals.item.goals);
        assertEquals(200, gotGoals.item.goals_8b[5]);
        assertEquals(65000, gotGoals.item.goals_16b[2]);
        assertEquals("SUCCESS", version.status());
        // The version comes only in the result text: the app hands it to no SyncItem.
        assertTrue(version.result.getOutput(), version.result.getOutput().contains(
                "coolRisc_HW_version=513, coolRisc_SW_version=3, arm_HW_version=1284"));
    }

    @Test
    public void logCommandsReadThePedometerActivityAndFanLogs() {
        // Three days, i = 0 to 2, dated 20 to 22 November: walkSteps is 9000+i, activity is 500+i,
        // step slot s holds 1000*i+s and activity slot s holds 2000*i+s; the expected values below
        // are worked from these formulas.
        for (int i = 0; i < 3; i++) {
            ZeroTwoWatch.Day day = new ZeroTwoWatch.Day();
            day.day = 20 + i;
            day.month = 11;
            day.year = 2026;
            day.walkSteps = 9000 + i;
            day.activity = 500 + i;
            for (int slot = 0; slot < 24; slot++) {
                day.steps[slot] = 1000 * i + slot;
                day.activitySlots[slot] = 2000 * i + slot;
            }
            watch.days.add(day);
        }
        ZeroTwoWatch.FanGame game = new ZeroTwoWatch.FanGame();
        game.day = 5;
        game.clapCount = 777;
        game.olaCount = 4;
        // Ten heat values; the last one, 60, is the only value above nine, which makes the slot
        // offset easy to see.
        game.heats = new int[]{9, 8, 7, 6, 5, 4, 3, 2, 1, 60};
        watch.games.add(game);

        Recorder<SZ2LogPedometerDayMessage_t> pedoDays = new Recorder<>();
        Recorder<SZ2LogPedometerTimeSlot_t> pedoSlots = new Recorder<>();
        Recorder<SZ2LogActivityDayMessage_t> activityDays = new Recorder<>();
        Recorder<SZ2LogActivityTimeSlot_t> activitySlots = new Recorder<>();
        Recorder<SZ2LogFanGame_t> fanGame = new Recorder<>();
        Recorder<SZ2LogFanTimeSlot_t> heats = new Recorder<>();
        // Each helper builds a request for a day index, or for a day index plus a starting slot;
        // the asserts show which stored entry each index reaches.
        service.addCommand(new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForDay(1), pedoDays));
        service.addCommand(new GetLog(ZeroTwoWatchHelper.getPedoLogCommandForTimeslot(2, 16), pedoSlots));
        service.addCommand(new GetLog(ZeroTwoWatchHelper.getActivityLogCommandForDay(0), activityDays));
        service.addCommand(new GetLog(ZeroTwoWatchHelper.getActivityLogCommandForTimeslot(1, 8), activitySlots));
        service.addCommand(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForDay(0), fanGame));
        service.addCommand(new GetFanLog(ZeroTwoWatchHelper.getFanLogCommandForTimeslot(0, 8), heats));
        idle();

        // Day request 1: the header counts all three days, dayLog[0] is the second day added (day
        // 21) and dayLog[1] is the third (walkSteps 9000+2 = 9002).
        assertEquals(3, pedoDays.item.header.numberOfDays);
        assertEquals(21, pedoDays.item.dayLog[0].date.day);
        assertEquals(9002, pedoDays.item.dayLog[1].walkStep);
        // Timeslot request (2, 16): 24 slots per day, packet starting at slot 16, so steps[7] is
        // slot 23 of day 2, which holds 1000*2+23 = 2023.
        assertEquals(24, pedoSlots.item.numberOfTimeSlots);
        assertEquals(16, pedoSlots.item.timeSlotPacketIndex);
        assertEquals(2023, pedoSlots.item.steps[7]);
        // Activity day 0 returns the first day's activity of 500; timeslot request (1, 8) starts
        // at slot 8 of day 1, so activity[0] = 2000*1+8 = 2008.
        assertEquals(500, activityDays.item.dayLog[0].absActivityRed);
        assertEquals(2008, activitySlots.item.activity[0]);
        // Fan day 0 is the one game added, and the reply numbers it from 1.
        assertEquals(1, fanGame.item.gameNumber);
        assertEquals(777, fanGame.item.clapCount);
        assertEquals(4, fanGame.item.olaCount);
        // Fan slots from 8: the game has ten slots, heat[1] is heats[9] = 60, and heat[2] falls
        // past the tenth slot and reads 0.
        assertEquals(10, heats.item.numberOfTimeSlots);
        assertEquals(60, heats.item.heat[1]);
        assertEquals(0, heats.item.heat[2]);
    }
}

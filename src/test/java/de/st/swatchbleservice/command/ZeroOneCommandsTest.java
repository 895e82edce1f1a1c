package de.st.swatchbleservice.command;

import de.st.swatchbleservice.WatchTestBase;
import de.st.swatchbleservice.command.S38.GetAlarm;
import de.st.swatchbleservice.command.S38.GetDate;
import de.st.swatchbleservice.command.S38.GetFanData;
import de.st.swatchbleservice.command.S38.GetPedoSettings;
import de.st.swatchbleservice.command.S38.GetSettings;
import de.st.swatchbleservice.command.S38.GetSteps;
import de.st.swatchbleservice.command.S38.GetTimeA;
import de.st.swatchbleservice.command.S38.GetTimeB;
import de.st.swatchbleservice.command.S38.GetVolley;
import de.st.swatchbleservice.command.S38.GetVolleyConfig;
import de.st.swatchbleservice.command.S38.SetAlarm;
import de.st.swatchbleservice.command.S38.SetDate;
import de.st.swatchbleservice.command.S38.SetPedoSettings;
import de.st.swatchbleservice.command.S38.SetSettings;
import de.st.swatchbleservice.command.S38.SetTimeA;
import de.st.swatchbleservice.command.S38.SetTimeB;
import de.st.swatchbleservice.command.S38.SetVolleyConfig;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessAlarmType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessDateType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerSettingsType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerStepsDayType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessPedometerStepsHourType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessSettingsType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessTimeType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyConfigType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyMovementFanType;
import de.st.swatchbleservice.dorviria.S38.SWATCHFitnessTypes.FitnessVolleyTimeStampRecordType;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Each Zero One command through BtService's queue against the stand-in. */
public class ZeroOneCommandsTest extends WatchTestBase {

    private ZeroOneWatch watch;
    /**
     * Holds the recorders of the set commands, which set() collects so that one loop can check
     * every one of them.
     */
    private final List<Recorder<?>> sets = new ArrayList<>();

    @Before
    public void connectWatch() {
        watch = new ZeroOneWatch("C0:00:00:00:00:01", true);
        assertEquals("SUCCESS", connect(watch).status());
    }

    private Recorder<Object> set() {
        Recorder<Object> r = new Recorder<>();
        sets.add(r);
        return r;
    }

    @Test
    public void valuesSetThroughCommandsComeBackThroughTheGets() {
        // 29 February 2028 exists because 2028 is a leap year, and the get must return day, month,
        // year and weekday unchanged.
        FitnessDateType date = new FitnessDateType();
        date.weekday = 5;
        date.day = 29;
        date.month = 2;
        date.year = 2028;
        FitnessTimeType timeA = new FitnessTimeType();
        // 23:59:58, the last seconds of a day, is expected back in hours and seconds.
        timeA.hours = 23;
        timeA.minutes = 59;
        timeA.seconds = 58;
        FitnessTimeType timeB = new FitnessTimeType();
        timeB.hours = 4;
        FitnessAlarmType alarm = new FitnessAlarmType();
        alarm.hours = 6;
        alarm.minutes = 45;
        alarm.flags = 0x0e;
        FitnessSettingsType settings = new FitnessSettingsType();
        settings.flagsSettings = 0x1d;
        settings.watchName = "My Zero One 14".getBytes();
        settings.timerRingtone = 3;
        settings.flagsMenuConfig = 7;
        FitnessPedometerSettingsType pedo = new FitnessPedometerSettingsType();
        pedo.defaultStride = 80;
        pedo.height = 201;
        pedo.weight = 95;
        pedo.gender = 1;
        pedo.age = 44;
        pedo.goalStep = 54321;
        FitnessVolleyConfigType volley = new FitnessVolleyConfigType();
        volley.flags = 0x1b;

        Recorder<FitnessDateType> gotDate = new Recorder<>();
        Recorder<FitnessTimeType> gotTimeA = new Recorder<>();
        Recorder<FitnessTimeType> gotTimeB = new Recorder<>();
        Recorder<FitnessAlarmType> gotAlarm = new Recorder<>();
        Recorder<FitnessSettingsType> gotSettings = new Recorder<>();
        Recorder<FitnessPedometerSettingsType> gotPedo = new Recorder<>();
        Recorder<FitnessVolleyConfigType> gotVolley = new Recorder<>();
        // The seven sets are queued first and the seven gets after them, and the one idle() below
        // runs all of them in that order.
        service.addCommand(new SetDate(date, set()));
        service.addCommand(new SetTimeA(timeA, set()));
        service.addCommand(new SetTimeB(timeB, set()));
        service.addCommand(new SetAlarm(alarm, set()));
        service.addCommand(new SetSettings(settings, set()));
        service.addCommand(new SetPedoSettings(pedo, set()));
        service.addCommand(new SetVolleyConfig(volley, set()));
        service.addCommand(new GetDate(gotDate));
        service.addCommand(new GetTimeA(gotTimeA));
        service.addCommand(new GetTimeB(gotTimeB));
        service.addCommand(new GetAlarm(gotAlarm));
        service.addCommand(new GetSettings(gotSettings));
        service.addCommand(new GetPedoSettings(gotPedo));
        service.addCommand(new GetVolleyConfig(gotVolley));
        idle();

        for (Recorder<?> r : sets) {
            // The command output serves as the assert message, so a failing set shows what came
            // back.
            assertEquals(r.result.getOutput(), "SUCCESS", r.status());
        }
        assertEquals(29, gotDate.item.day);
        assertEquals(2, gotDate.item.month);
        assertEquals(2028, gotDate.item.year);
        assertEquals(5, gotDate.item.weekday);
        assertEquals(23, gotTimeA.item.hours);
        assertEquals(58, gotTimeA.item.seconds);
        assertEquals(4, gotTimeB.item.hours);
        assertEquals(45, gotAlarm.item.minutes);
        assertEquals(0x0e, gotAlarm.item.flags);
        assertArrayEquals("My Zero One 14".getBytes(), gotSettings.item.watchName);
        assertEquals(0x1d, gotSettings.item.flagsSettings);
        assertEquals(3, gotSettings.item.timerRingtone);
        assertEquals(201, gotPedo.item.height);
        assertEquals(54321, gotPedo.item.goalStep);
        assertEquals(0x1b, gotVolley.item.flags);
    }

    @Test
    public void stepVolleyAndFanRecordsArriveAsIndications() {
        // Two days: i = 0 gives day 10, 70000 walk steps and hourly counts 0 to 23, and i = 1
        // gives day 11, 70001 walk steps and hourly counts 100 to 123.
        for (int i = 0; i < 2; i++) {
            ZeroOneWatch.Day day = new ZeroOneWatch.Day();
            day.day = 10 + i;
            day.month = 12;
            day.year = 2026;
            day.walkSteps = 70000 + i;
            day.runSteps = 1200;
            for (int h = 0; h < 24; h++) {
                day.hours[h] = 100 * i + h;
            }
            watch.days.add(day);
        }
        ZeroOneWatch.Game game = new ZeroOneWatch.Game();
        game.year = 2026;
        for (int hit = 0; hit < 7; hit++) {
            // Seven hits, numbered 0 to 6, each stored as 1000 + hit, hit % 4 and 50 + hit; the
            // asserts read the first value as time and the last as force, so hit 5 has time 1005
            // and hit 6 has force 56.
            game.hits.add(new int[]{1000 + hit, hit % 4, 50 + hit});
        }
        watch.games.add(game);
        watch.clapCount = 321;
        watch.clapTime = 60;

        Recorder<FitnessPedometerStepsDayType> summary = new Recorder<>();
        Recorder<FitnessPedometerStepsHourType> hours = new Recorder<>();
        Recorder<FitnessVolleyMovementFanType> games = new Recorder<>();
        Recorder<FitnessVolleyTimeStampRecordType> hits = new Recorder<>();
        Recorder<FitnessVolleyMovementFanType> fan = new Recorder<>();
        service.addCommand(new GetSteps((byte) 0, (byte) 1, (short) 0, summary));
        service.addCommand(new GetSteps((byte) 1, (byte) 1, (short) 1, hours));
        service.addCommand(new GetVolley((byte) 0, (short) 0xFFFF, games));
        service.addCommand(new GetVolley((byte) 0, (short) 5, hits));
        service.addCommand(new GetFanData(fan));
        idle();

        // Two days are stored, and the summary expected is the second day: day 11 with 70000 + 1
        // walk steps.
        assertEquals(2, summary.item.numberDays);
        assertEquals(11, summary.item.day);
        assertEquals(70001, summary.item.walkSteps);
        // 108 is 100 * 1 + 8, which is hour 8 of the second day, and stepsPerHour7 at 115 is hour
        // 15 of that day, seven hours later.
        assertEquals(108, hours.item.stepsPerHour);
        assertEquals(115, hours.item.stepsPerHour7);
        // The query with 0xFFFF must report one game with 7 hits.
        assertEquals(1, games.item.gameNumber);
        assertEquals(7, games.item.hit);
        // The query with 5 starts at hit 5: record[0] has time 1005, record[1] is hit 6 with force
        // 50 + 6, and record[2] lies past the last of the seven hits and reads time 0.
        assertEquals(1005, hits.item.record[0].time);
        assertEquals(56, hits.item.record[1].force);
        assertEquals(0, hits.item.record[2].time);
        assertEquals(321, fan.item.clapCount);
        assertEquals(60, fan.item.clapTime);
    }
}

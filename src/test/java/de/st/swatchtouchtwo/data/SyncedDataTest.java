/*
 * Tests watch data written as a sync writes it, then read back through DataManager's observables
 * and loaders the way the cards ask for it. Zero Two days built by zeroTwoDay are summed per day,
 * week, month and year, including a week that spans New Year. Further tests cover the step card,
 * the goal percentage, the previous and next links between fan games, and the volley game hit
 * counts. All dates are in UTC, set by the base class.
 */
package de.st.swatchtouchtwo.data;

import de.st.swatchbleservice.dorviria.S39.LogCommandsTypes;
import de.st.swatchtouchtwo.data.adapteritems.CardItem;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.StepCardItem;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbFanGame;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.IDataSummary;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.DeviceSettingsWrapper;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.ZeroTwoDataDayWrapper;
import de.st.swatchtouchtwo.util.Util;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Watch data as the sync writes it, read back through DataManager the way the cards ask for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncedDataTest extends DataManagerTestBase {

    /** A synced Zero Two day: pedometer and activity day with their three timeslots each. */
    private static ZeroTwoDataDayWrapper zeroTwoDay(int year, int month, int day, int walk, int run) {
        // A day's step total is walk plus run; for example, 4000 and 1000 give 5000.
        ZeroTwoDataDayWrapper wrapper = new ZeroTwoDataDayWrapper();
        LogCommandsTypes.SZ2LogPedometerDay_t pedo = new LogCommandsTypes.SZ2LogPedometerDay_t();
        pedo.date.year = year;
        pedo.date.month = month;
        pedo.date.day = day;
        pedo.walkStep = walk;
        pedo.runStep = run;
        wrapper.setPedoDay(pedo);
        LogCommandsTypes.SZ2LogActivityDay_t activity = new LogCommandsTypes.SZ2LogActivityDay_t();
        // The activity day shares the pedometer day's date object, so both days carry the same
        // date.
        activity.date = pedo.date;
        activity.absActivityRed = 75;
        activity.indexActivityRef = 50;
        wrapper.setActivityDay(activity);
        for (int i = 0; i < 3; i++) {
            LogCommandsTypes.SZ2LogPedometerTimeSlot_t steps = new LogCommandsTypes.SZ2LogPedometerTimeSlot_t();
            // The three timeslots hold 1, 2 and 3 steps in their first field.
            steps.steps[0] = i + 1;
            wrapper.addPedoTimeSlot(steps);
            wrapper.addActivityTimeslot(new LogCommandsTypes.SZ2LogActivityTimeSlot_t());
        }
        return wrapper;
    }

    private static int steps(IDataSummary summary) {
        return summary.getStepData();
    }

    @Test
    public void syncedZeroTwoDaysAreReadBackPerDayWeekMonthAndYear() {
        DataManager dm = DataManager.getInstance();
        assertTrue(zeroTwoDay(2026, 12, 16, 4000, 1000).writeToDb());
        assertTrue(zeroTwoDay(2026, 12, 14, 200, 0).writeToDb());   // same week (Monday)
        assertTrue(zeroTwoDay(2026, 12, 13, 30, 0).writeToDb());    // week before, same month
        assertTrue(zeroTwoDay(2026, 3, 2, 7, 0).writeToDb());       // same year only

        DateTime day = new DateTime(2026, 12, 16, 0, 0);
        DateTime week = day.withDayOfWeek(1);
        DateTime month = day.withDayOfMonth(1);
        DateTime year = day.withDayOfYear(1);
        // The day is 16 December: 4000 + 1000 = 5000.
        assertEquals(5000, steps(dm.getPedoDataObservable(24, day, day).toBlocking().single()));
        // The week runs from Monday 14 December, adding 200 for 5200; the month adds the 30 from
        // 13 December for 5230; the year adds the 7 from 2 March for 5237.
        assertEquals(5200, steps(dm.getPedoDataObservable(7, week, week.plusWeeks(1)).toBlocking().single()));
        assertEquals(5230, steps(dm.getPedoDataObservable(31, month, month.plusMonths(1)).toBlocking().single()));
        assertEquals(5237, steps(dm.getPedoDataObservable(12, year, year.plusYears(1)).toBlocking().single()));
        // The activity observable gives the same week total of 5200 as the pedometer.
        assertEquals(5200, steps(dm.getActivityDataObservable(7, week, week.plusWeeks(1)).toBlocking().single()));

        DbPedoDay stored = dm.loadPedoDayFromDb(16, 12, 2026);
        assertEquals(3, stored.getTimeslots().size());
        DbActivityDay activityDay = dm.loadACtivityDayFromDb(16, 12, 2026);
        assertEquals(3, activityDay.getTimeslots().size());

        // A second sync of the same day with fewer steps keeps the stored day.
        assertTrue(zeroTwoDay(2026, 12, 16, 100, 0).writeToDb());
        // The day still reads 5000, not 100 and not 5100.
        assertEquals(5000, steps(dm.getPedoDataObservable(24, day, day).toBlocking().single()));
    }

    @Test
    public void aWeekOverNewYearTakesItsDaysFromBothYears() {
        DataManager dm = DataManager.getInstance();
        // 28 December 2026 to 3 January 2027 is week 53 of 2026
        assertTrue(zeroTwoDay(2026, 12, 30, 1000, 0).writeToDb());
        // 1000 from 30 December plus 20 from 2 January gives 1020 for the week starting Monday 28
        // December.
        assertTrue(zeroTwoDay(2027, 1, 2, 20, 0).writeToDb());
        DateTime week = new DateTime(2026, 12, 28, 0, 0);
        assertEquals(1020, steps(dm.getPedoDataObservable(7, week, week.plusWeeks(1)).toBlocking().single()));
        assertEquals(1020, steps(dm.getActivityDataObservable(7, week, week.plusWeeks(1)).toBlocking().single()));
    }

    @Test
    public void stepScreenCardsShowTodaysSyncedSteps() {
        // "Today" is taken in UTC, the default zone the base class sets.
        DateTime today = new DateTime();
        assertTrue(zeroTwoDay(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 1200, 34).writeToDb());
        // A watch's settings are written with today's time as lastChanged alongside today's day.
        assertTrue(new DeviceSettingsWrapper(settings(2, "00:11:22:33:44:02", today.getMillis())).writeToDb());

        List<CardItem> cards = DataManager.getInstance().getCardItemObservable(ObservableType.STEP_SCREEN_OBSERVABLE)
                .toBlocking().single();

        // The loop keeps the last StepCardItem in the list.
        StepCardItem steps = null;
        for (CardItem card : cards) {
            if (card instanceof StepCardItem) {
                steps = (StepCardItem) card;
            }
        }
        // 1200 walk steps plus 34 run steps show as "1234".
        assertEquals("1234", steps.getItemValue(0));
    }

    @Test
    public void goalPercentIsTheDaysTotalActivityAgainstTheGoalReference() {
        DbActivityDay day = new DbActivityDay();
        day.setAbsActivityRef(91);
        // 91 against a reference of 91 gives 100%; against 65, 91 / 65 = 1.4 gives 140%.
        assertEquals(100f, Util.goalPercentForReference(day, 91), 0.01f);
        assertEquals(140f, Util.goalPercentForReference(day, 65), 0.01f);
    }

    /**
     * The id is an instant in milliseconds; the day, week, month and year are read from it in UTC.
     * The clap count is the id modulo 1000, which is 0 for the whole-minute instants used here.
     */
    private static DbFanGame fanGame(long id) {
        DbFanGame game = new DbFanGame(id);
        DateTime date = new DateTime(id);
        game.setDay(date.getDayOfMonth());
        game.setWeek(date.getWeekOfWeekyear());
        game.setMonth(date.getMonthOfYear());
        game.setYear(date.getYear());
        game.setClapCount((int) (id % 1000));
        return game;
    }

    @Test
    public void gamesAreChainedInOrderAndBrowsedPreviousAndNext() {
        DataManager dm = DataManager.getInstance();
        long first = new DateTime(2026, 12, 1, 10, 0).getMillis();
        long second = first + 60000;
        long third = second + 60000;
        // Three fan games, one minute apart, are written in time order.
        for (long id : new long[]{first, second, third}) {
            dm.writeFanGameToDb(fanGame(id), Collections.emptyList());
        }

        DbFanGame middle = dm.loadFanGameFromDb(second);
        // The middle game links back to the first and forward to the third; the first game has no
        // previous link.
        assertEquals(Long.valueOf(first), middle.getPreviousGameId());
        assertEquals(Long.valueOf(third), middle.getNextGameId());
        assertNull(dm.loadFanGameFromDb(first).getPreviousGameId());
        // true asks for the game before the given one, false for the game after it.
        assertEquals(first, dm.getHeatDataObservable(second, true).toBlocking().single().getGameDate().getMillis());
        assertEquals(third, dm.getHeatDataObservable(second, false).toBlocking().single().getGameDate().getMillis());
        assertFalse(dm.hasNextFanGame(new DateTime(third)));
        assertTrue(dm.gameExists(third));

        DbVolleyGame volley = new DbVolleyGame(first);
        DbVolleyHit hit = new DbVolleyHit();
        hit.setVolleyGame(first);
        // The volley game's hits are written with it; the later game is written with a null hit
        // list.
        hit.setHitType(1); // low hit
        DbVolleyGame later = new DbVolleyGame(second);
        dm.writeVolleyGameToDb(volley, Arrays.asList(hit));
        dm.writeVolleyGameToDb(later, null);
        // The earlier volley game's next id points to the later one.
        assertEquals(Long.valueOf(second), dm.loadAllVolleyGamesFromDb().get(0).getNextVolleyGAmeId());
        assertEquals(1, dm.getVolleyGameDataObservable(first).toBlocking().single().getLowHitCount());
        assertTrue(dm.hastNextVolleyGame(new DateTime(first)));
    }
}

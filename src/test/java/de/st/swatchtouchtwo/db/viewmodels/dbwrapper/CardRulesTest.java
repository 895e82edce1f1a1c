/*
 * Checks, without a database or an Android runtime, the rules the cards are computed from: period
 * filters over DbPedoDay lists, step sums, distance and kcal, goal percent and volley hit buckets.
 * Records are built directly through constructors, and anonymous subclasses override getTimeslots
 * and getVolleyHits to hand over related rows that would otherwise come from the database. One
 * test changes Joda's JVM-wide default time zone and restores it in a finally block, so the other
 * tests keep their zone.
 */
package de.st.swatchtouchtwo.db.viewmodels.dbwrapper;

import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.DistanceData;
import de.st.swatchtouchtwo.data.adapteritems.simpleitems.steps.GoalData;
import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.db.dao.DbTimeslot;
import de.st.swatchtouchtwo.db.dao.DbUserSettings;
import de.st.swatchtouchtwo.db.dao.DbVolleyGame;
import de.st.swatchtouchtwo.db.dao.DbVolleyHit;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.activities.ActivityMonthWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.goal.GoalZeroTwo;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoDayWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoMonthWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.PedoWeekWrapper;
import de.st.swatchtouchtwo.db.viewmodels.dbwrapper.pedo.StepDayWrapper;
import de.st.swatchtouchtwo.util.SwatchCalcHelper;
import de.st.swatchtouchtwo.util.Util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules the cards rest on: period filters and sums, distance and kcal, goal percent, hits. */
public class CardRulesTest {

    /**
     * Arguments in order are day, week, month, year and steps; the id is left null.
     */
    private static DbPedoDay day(int day, int week, int month, int year, int steps) {
        return new DbPedoDay(null, day, week, month, year, steps, 0);
    }

    /** The number as the cards format it, with this machine's decimal separator. */
    private static String format(String pattern, double value) {
        // DecimalFormat uses the default locale, so the expected text matches the card's own
        // formatting on any machine: "0.00" of 2.5 gives "2.50" or "2,50".
        return new DecimalFormat(pattern).format(value);
    }

    @Test
    public void periodsTakeTheirDaysOfTheSameYearAndSumThem() {
        List<DbPedoDay> days = Arrays.asList(
                day(17, 25, 6, 2026, 1000), day(17, 25, 6, 2026, 7),   // a second record of the day
                day(16, 25, 6, 2026, 200), day(9, 24, 6, 2026, 30),
                day(17, 25, 6, 2025, 4));                               // the same day a year before
        // The day filter returns only the first record of 17 June 2026, leaving out the second
        // record of that day (7 steps) and the same date in 2025.
        assertEquals(Arrays.asList(days.get(0)), new PedoDayFilter(17, 6, 2026).filter(days));
        // Week 25 of 2026 counts both records of 17 June plus 16 June, 1207 steps, but not the
        // 2025 day carrying the same week number.
        assertEquals(1000 + 7 + 200, sum(new PedoWeekFilter(25, 2026).filter(days)));
        // The month adds the day from week 24: 1237.
        assertEquals(1000 + 7 + 200 + 30, sum(new PedoMonthFilter(6, 2026).filter(days)));
        assertEquals(4, sum(new PedoWeekFilter(25, 2025).filter(days)));
    }

    /**
     * Wraps each day in a StepDayWrapper, adds it to a SumDataWrapper and truncates the total to
     * int.
     */
    private static int sum(List<DbPedoDay> days) {
        SumDataWrapper sum = new SumDataWrapper();
        for (DbPedoDay day : days) {
            sum.addSingleItem(new StepDayWrapper(day));
        }
        return (int) sum.getValue();
    }

    @Test
    public void aWeeksGraphPutsEachDayOnItsWeekdayWestOfUtcToo() {
        // Saved, because the default zone is shared by the whole JVM and has to be put back in
        // finally.
        DateTimeZone zone = DateTimeZone.getDefault();
        // New York is UTC-4 in June, so the id's UTC midnight of 17 June is 20:00 on 16 June
        // there.
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
        try {
            // Wednesday 17 June 2026, with its id the app gives it: UTC midnight of the watch's date
            long id = new DateTime(2026, 6, 17, 0, 0, DateTimeZone.UTC).getMillis();
            DbTimeslot slot = new DbTimeslot();
            slot.setValue0(300);
            slot.setValue1(200);
            // The single timeslot of 300 + 200 matches the day's 500 steps.
            DbPedoDay wednesday = new DbPedoDay(id, 17, 25, 6, 2026, 500, 0) {
                @Override
                public List<DbTimeslot> getTimeslots() {
                    return Arrays.asList(slot);
                }
            };
            PedoWeekWrapper week = new PedoWeekWrapper(null);
            week.addPedoDay(new PedoDayWrapper(null, wednesday));
            // Index 2 of a Monday-first week is Wednesday; placing the record by its id's local
            // date would put it on Tuesday, index 1.
            assertArrayEquals(new float[]{0, 0, 500, 0, 0, 0, 0}, week.getGraphData(), 0f);
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    @Test
    public void distanceAndKcalOfWalkedAndRunSteps() {
        // a walked step is 0.445 x height, a run one 1.3 times that; kcal per km and kg: 1.058
        // walked, 1.03 run
        assertEquals(0.445 * 1.8 * 1000, SwatchCalcHelper.getDistanceInMTotal(1.8, 0, 1000), 1e-9);
        // Argument order is height, then run steps, then walked steps: 1000 run steps at 1.8 m
        // give 1.3 x 801 = 1041.3 m, against 801 m walked in the line above.
        assertEquals(1.3 * 0.445 * 1.8 * 1000, SwatchCalcHelper.getDistanceInMTotal(1.8, 1000, 0), 1e-9);
        // Here weight comes first, then walked and run steps: 801 m x 80 kg / 1000 x 1.058 =
        // 67.797 kcal.
        assertEquals(0.445 * 1.8 * 1000 * 80 / 1000 * 1.058, SwatchCalcHelper.getkCalSteps(80, 1.8, 1000, 0), 1e-9);
        // 1041.3 m x 80 / 1000 x 1.03 = 85.80 kcal for the run steps.
        assertEquals(1.3 * 0.445 * 1.8 * 1000 * 80 / 1000 * 1.03, SwatchCalcHelper.getkCalSteps(80, 1.8, 0, 1000), 1e-9);
        // metres to km, or miles
        assertEquals(format("0.00", 2.5), new DistanceData(2500, true).getValue());
        // 2500 m / 1609.344 = 1.553 miles, shown as "1.55"; the true flag in the line above gives
        // km instead.
        assertEquals(format("0.00", 1.55), new DistanceData(2500, false).getValue());
    }

    @Test
    public void periodDistancesAddUpEachDaysFraction() {
        // The user's height is set to 180, the 1.80 m the distances are computed from.
        DbDeviceSettings settings = new DbDeviceSettings(1L);
        DbUserSettings user = new DbUserSettings(1L);
        user.setHeight(180);
        settings.setDbUserSettings(user);
        PedoMonthWrapper steps = new PedoMonthWrapper(6, 2026, settings);
        ActivityMonthWrapper activity = new ActivityMonthWrapper(6, 2026, settings);
        float each = 0;
        for (int date : new int[]{16, 17}) {
            DbPedoDay pedo = day(date, 25, 6, 2026, 1001);
            // One day's distance, a fractional number of metres, is kept in each so the sum can be
            // checked without assuming any rounding.
            each = new PedoDayWrapper(settings, pedo).getDistanceData();
            steps.addPedoDay(new PedoDayWrapper(settings, pedo));
            activity.addActivityDay(new ActivityDayWrapper(settings, new DbActivityDay(null, date, 25, 6, 2026, 50, 0), pedo));
        }
        // 1001 steps at 1.80 m are not a whole number of metres; two days are twice that
        assertEquals(2 * each, steps.getDistanceData(), 1e-3);
        // The activity month, whose days carry the same pedo records, must reach the same total
        // within 1e-3 m.
        assertEquals(2 * each, activity.getDistanceData(), 1e-3);
    }

    @Test
    public void goalPercentOfEachWatch() {
        // Zero One: the day's distance (5 km walked at 1.80 m) against the goal 1000 x 10 m
        double walked = 5000 / (0.445 * 1.8);
        // walked is chosen so the distance is exactly 5000 m (about 6242.2 steps at 0.801 m),
        // which is half of the 10000 m goal.
        assertEquals(50f, SwatchCalcHelper.getReachedGoal(1.8, 1000 * 10f, 0, walked), 1e-3);
        // Zero Two: the day's activity against the goal's reference
        assertEquals(50f, Util.goalPercentForReference(new DbActivityDay(null, 1, 1, 1, 2026, 45, 0), 90), 1e-6);
        // The reference 10000 maps to the "feel good day" goal.
        assertEquals(GoalZeroTwo.FEEL_GOOD_DAY_REF, GoalZeroTwo.forReference(10000).getGoal());
        // The reference 117 maps to the "push push push day" goal.
        assertEquals(GoalZeroTwo.PUSH_PUSH_PUSH_DAY_REF, GoalZeroTwo.forReference(117).getGoal());
        // the card keeps 4 more digits and shows one
        assertEquals(format("0.0", 51.3) + "%", String.format(new GoalData(512821).getUnit(), new GoalData(512821).getValue()));
    }

    @Test
    public void aGamesHitsAreCountedPer300Units() {
        List<DbVolleyHit> hits = new ArrayList<>();
        // Hit times 100 and 250 fall in bucket 0, 400 and 500 in bucket 1, 1000 in bucket 3 (1000
        // / 300 = 3.33), and bucket 2 stays empty.
        for (int time : new int[]{100, 250, 400, 500, 1000}) {
            hits.add(new DbVolleyHit(null, 1, 1, 1, 2026, 1, 10, time, 1));
        }
        VolleyGameWrapper game = new VolleyGameWrapper();
        // The anonymous game hands back the list directly, so the wrapper never reaches a DAO
        // session.
        game.setDbVolleyGame(new DbVolleyGame(1L) {
            @Override
            public List<DbVolleyHit> getVolleyHits() {
                return hits;
            }
        });
        // 0-300, 300-600, 600-900 (none), 900-1200; 12 ranges at least
        assertArrayEquals(new float[]{2, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0}, game.getGraphData(), 0f);
    }
}

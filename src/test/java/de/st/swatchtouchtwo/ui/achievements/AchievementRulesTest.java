package de.st.swatchtouchtwo.ui.achievements;

import de.st.swatchtouchtwo.db.dao.DbActivityDay;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.achievements.activity.FiveActivityDays;
import de.st.swatchtouchtwo.ui.achievements.activity.OneHighActivityDay;
import de.st.swatchtouchtwo.ui.achievements.steps.HundredThousandStepsOneWeek;
import de.st.swatchtouchtwo.ui.achievements.steps.TenThousandStepsSevenDays;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that unlock step and activity achievements from the synced days. */
public class AchievementRulesTest {

    private static final LocalDate SYNC_DAY = new LocalDate(2026, 6, 30);

    /** Days ending at the sync day, oldest first, with these step counts. */
    private static List<DbPedoDay> days(int... steps) {
        List<DbPedoDay> days = new ArrayList<>();
        for (int i = 0; i < steps.length; i++) {
            LocalDate date = SYNC_DAY.minusDays(steps.length - 1 - i);
            days.add(new DbPedoDay(null, date.getDayOfMonth(), 0, date.getMonthOfYear(), date.getYear(), steps[i], 0));
        }
        return days;
    }

    private static DateTime sync() {
        return SYNC_DAY.toDateTimeAtStartOfDay();
    }

    @Test
    public void stepsOverAPeriodAreSummedOverEachWindowOfItsDays() {
        HundredThousandStepsOneWeek week = new HundredThousandStepsOneWeek();
        // a week of 14 285 a day reaches 100 000 (99 995 doesn't), in any 7 days in a row
        assertTrue(week.check(days(14290, 14290, 14290, 14290, 14290, 14290, 14290), sync(), false));
        assertFalse(week.check(days(14285, 14285, 14285, 14285, 14285, 14285, 14285), sync(), false));
        assertTrue(week.check(days(0, 0, 20000, 20000, 20000, 20000, 20000, 0, 0, 0), sync(), false));
        // no 7 days in a row reach it (80 000 each), though the 7th day counted twice would
        assertFalse(week.check(days(0, 10000, 10000, 10000, 10000, 10000, 30000, 0), sync(), false));
        // fewer days than the period: their sum decides
        assertTrue(week.check(days(60000, 40000), sync(), false));
    }

    @Test
    public void daysInARowStartAgainAfterAMissedDayAndOldDaysCountOnlyWhenAllAreChecked() {
        TenThousandStepsSevenDays sevenDays = new TenThousandStepsSevenDays();
        assertTrue(sevenDays.check(days(10000, 10000, 10000, 10000, 10000, 10000, 12000), sync(), false));
        assertFalse(sevenDays.check(days(10000, 10000, 10000, 9999, 10000, 10000, 10000, 10000), sync(), false));
        // seven days in a row that ended 10 days before the sync
        int[] old = {10000, 10000, 10000, 10000, 10000, 10000, 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        assertFalse(sevenDays.check(days(old), sync(), false));
        assertTrue(sevenDays.check(days(old), sync(), true));
    }

    @Test
    public void aDayMissingFromTheRecordsEndsTheRun() {
        // eight days up to the sync day, the fourth of them never synced: no seven in a row
        List<DbPedoDay> steps = days(10000, 10000, 10000, 10000, 10000, 10000, 10000, 10000);
        steps.remove(3);
        assertFalse(new TenThousandStepsSevenDays().check(steps, sync(), true));
        // six days at the normal reference 75, the third missing: no five in a row
        List<DbActivityDay> activity = new ArrayList<>();
        for (DbPedoDay day : days(0, 0, 0, 0, 0, 0)) {
            activity.add(new DbActivityDay(null, day.getDay(), 0, day.getMonth(), day.getYear(), 75, 0));
        }
        activity.remove(2);
        assertFalse(new FiveActivityDays().check(activity, sync(), true));
    }

    @Test
    public void anActivityDayCountsWhenItReachesTheGroupsReference() {
        OneHighActivityDay high = new OneHighActivityDay();
        LocalDate d = SYNC_DAY;
        // high activity is the reference 91: 91 reaches 100 %, 90 does not
        assertTrue(high.check(Arrays.asList(new DbActivityDay(null, d.getDayOfMonth(), 0, d.getMonthOfYear(), d.getYear(), 91, 0)), sync(), false));
        assertFalse(high.check(Arrays.asList(new DbActivityDay(null, d.getDayOfMonth(), 0, d.getMonthOfYear(), d.getYear(), 90, 0)), sync(), false));
    }
}

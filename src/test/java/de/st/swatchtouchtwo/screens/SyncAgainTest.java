package de.st.swatchtouchtwo.screens;

import de.st.swatchtouchtwo.R;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Job 14: when the registered watch connects again, MainActivity syncs it, and the shown cards
 * reload with what the watch logged since.
 */
public class SyncAgainTest extends ScreensTestBase {

    @Test
    public void aLaterConnectionSyncsAgain() {
        today(2026, 6, 17);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        watch.days.add(zeroOneDay(0, 6000, 2000));
        pair(watch);
        open(R.string.menu_steps);
        assertEquals(Arrays.asList("8000", "8000", "8000", "8000"), pages(cardWith("STEPS TODAY")));

        // the watch goes out of reach; the next morning it has finished the day before and
        // logged a new day
        watch.dropLink();
        idleFor(1000);
        today(2026, 6, 18);
        watch.days.set(0, zeroOneDay(1, 9000, 2000));
        watch.days.add(0, zeroOneDay(0, 3000, 1000));
        watch.advertise();
        idleFor(5000);

        assertEquals(Arrays.asList("4000", "15000", "15000", "15000"), pages(cardWith("STEPS TODAY")));
        assertEquals(Arrays.asList("4000", "3.35", "246"), summary());
    }

    @Test
    public void aZeroTwoSyncsTodaysNewStepsAgain() {
        today(2026, 6, 17);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        watch.days.add(zeroTwoDay(0, 5000, 500, 6000));
        watch.days.add(zeroTwoDay(1, 3000, 1200, 3000));
        pair(watch);
        open(R.string.menu_activity);
        assertEquals(Arrays.asList("5500", "9700", "9700", "9700"), pages(cardWith("STEPS TODAY")));

        // that evening the watch comes back with more of today; the day before is not read again
        watch.dropLink();
        idleFor(1000);
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 17, 19, 0).getMillis());
        watch.days.set(0, zeroTwoDay(0, 7777, 1000, 9900));
        watch.advertise();
        idleFor(5000);

        assertEquals(Arrays.asList("8777", "12977", "12977", "12977"), pages(cardWith("STEPS TODAY")));
        assertEquals("99.0%", cardWith("DAILY GOAL").get(1));
        tap("<");
        assertEquals("4200", summary().get(0));
    }
}

package de.st.swatchtouchtwo.screens;

import de.st.swatchtouchtwo.R;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Job 9 for a Zero Two: the Activity screen's graph over its periods, its cards and achievements.
 * The user is 175 cm and 70 kg (the stand-in's user settings); its daily goal reference is 10000.
 */
public class ActivityTest extends ScreensTestBase {

    @Test
    public void activityScreen() {
        // west of UTC, where a record's UTC-midnight id is the evening before
        timeZone("America/New_York");
        today(2026, 6, 17);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        watch.days.add(zeroTwoDay(0, 8000, 2500, 7500));   // Wed 17 June: 10500 steps, 8760.9 m, 643.9 kcal
        watch.days.add(zeroTwoDay(1, 3000, 1200, 3000));   // Tue 16 June: 4200 steps, 3551.1 m, 260.6 kcal
        watch.days.add(zeroTwoDay(8, 5000, 0, 12000));     // Tue 9 June: 5000 steps, 3893.8 m, 288.4 kcal
        watch.days.add(zeroTwoDay(40, 2000, 500, 500));    // Fri 8 May: 2500 steps, 2063.7 m, 151.8 kcal
        pair(watch);
        open(R.string.menu_activity);

        assertEquals(Arrays.asList("10500", "8.76", "643"), summary());
        tap("<");
        assertEquals(Arrays.asList("4200", "3.55", "260"), summary());
        tap(">");
        period(2);
        assertEquals(Arrays.asList("14700", "12.31", "903"), summary());
        period(3);
        assertEquals(Arrays.asList("19700", "16.21", "1191"), summary());
        tap("<");
        assertEquals(Arrays.asList("2500", "2.06", "151"), summary());
        period(4);
        assertEquals(Arrays.asList("22200", "18.27", "1342"), summary());

        // goal: today's activity 7500 of the reference 10000
        assertEquals("75.0%", cardWith("DAILY GOAL").get(1));
        assertEquals(Arrays.asList("10500", "14700", "19700", "22200"), pages(cardWith("STEPS TODAY")));
        assertEquals(Arrays.asList("643", "904", "1192", "1344"), pages(cardWith("KCAL TODAY")));
        assertEquals(Arrays.asList("8.76", "12.31", "16.21", "18.27"), pages(cardWith("KM TODAY")));
        // the grid's cells in order: a day of normal activity (reached), 7 days at goal, a day of
        // high activity (reached), the country's most active day
        assertEquals(Arrays.asList(true, false, true, false), achievementCells().subList(0, 4));
    }
}

package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.achievements.overview.AchievementOverviewActivity;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 9 and 12 for a Zero One: the Steps screen's graph over its periods, its cards, and the
 * achievements grid with the overview of a group. The user is 175 cm and 70 kg (the stand-in's
 * pedometer settings), so a walked step is 0.445 x 1.75 m, a run step 1.3 times that, and a km
 * walked burns 70 x 1.058 kcal, run 70 x 1.03.
 */
public class StepsTest extends ScreensTestBase {

    @Test
    public void stepsScreen() {
        // west of UTC, where a record's UTC-midnight id is the evening before
        timeZone("America/New_York");
        today(2026, 6, 17);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        watch.days.add(zeroOneDay(0, 8000, 2500));   // Wed 17 June: 10500 steps, 8760.9 m, 643.9 kcal
        watch.days.add(zeroOneDay(1, 3000, 1200));   // Tue 16 June: 4200 steps, 3551.1 m, 260.6 kcal
        watch.days.add(zeroOneDay(8, 5000, 0));      // Tue 9 June: 5000 steps, 3893.8 m, 288.4 kcal
        watch.days.add(zeroOneDay(40, 2000, 500));   // Fri 8 May: 2500 steps, 2063.7 m, 151.8 kcal
        pair(watch);
        open(R.string.menu_steps);

        // graph: today, the day before, today again; then this week, month and year
        assertEquals(Arrays.asList("10500", "8.76", "643"), summary());
        tap("<");
        assertEquals(Arrays.asList("4200", "3.55", "260"), summary());
        tap(">");
        assertEquals(Arrays.asList("10500", "8.76", "643"), summary());
        period(2);
        assertEquals(Arrays.asList("14700", "12.31", "903"), summary());
        period(3);
        assertEquals(Arrays.asList("19700", "16.21", "1191"), summary());
        tap("<");
        assertEquals(Arrays.asList("2500", "2.06", "151"), summary());
        period(4);
        assertEquals(Arrays.asList("22200", "18.27", "1342"), summary());

        // the cards: goal (of 100 km), then today, this week, this month, this year
        assertEquals("8.8%", cardWith("DAILY GOAL").get(1));
        assertEquals(values("10500", "14700", "19700", "22200"), pages(cardWith("STEPS TODAY")));
        assertEquals(values("643", "904", "1192", "1344"), pages(cardWith("KCAL TODAY")));
        assertEquals(values("8.76", "12.31", "16.21", "18.27"), pages(cardWith("KM TODAY")));

        // the grid shows the reached "10 000 steps in a day"; its group's overview lists the stages
        GridView grid = (GridView) card("ACHIEVEMENTS").findViewById(R.id.card_achievement_list);
        int reached = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getAlpha() == 1f) {
                assertEquals(-1, reached);
                reached = i;
            }
        }
        grid.performItemClick(grid.getChildAt(reached), reached, reached);
        Activity overview = followMain();
        assertEquals(AchievementOverviewActivity.class, overview.getClass());
        ListView stages = (ListView) overview.findViewById(R.id.activity_achievements_overview_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < stages.getChildCount(); i++) {
            View row = stages.getChildAt(i);
            shown.add(texts(row).get(0) + (row.getAlpha() == 1f ? " reached" : ""));
        }
        assertEquals(Arrays.asList("10,000 steps in one day reached", "20,000 steps in one day",
                "40,000 steps in one day"), shown);
    }

    private static List<String> values(String... v) {
        return Arrays.asList(v);
    }
}

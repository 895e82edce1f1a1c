package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.widget.ListView;

import de.st.swatchbleservice.command.S39.clientcommands.GetSettingsGoals;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.ui.goal.GoalActivity;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: from the Activity screen's goal card, GoalActivity writes the chosen daily goal to the
 * Zero Two, and the goal card shows today's activity against it.
 */
public class GoalTest extends ScreensTestBase {

    @Test
    public void chooseTheDailyGoal() {
        today(2026, 6, 17);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        watch.days.add(zeroTwoDay(0, 3000, 0, 60));
        pair(watch);
        open(R.string.menu_activity);
        // 60 of the watch's reference 10000
        assertEquals("0.6%", cardWith("DAILY GOAL").get(1));

        tap(main.getString(R.string.changeDailyGoalButton).toUpperCase());
        Activity goals = followMain();
        assertEquals(GoalActivity.class, goals.getClass());
        ListView list = (ListView) goals.findViewById(R.id.fragment_goal_overview_goal_list);
        assertEquals(5, list.getAdapter().getCount());
        // the fourth: "push push push", reference 117
        shadowOf(list).performItemClick(3);
        idleFor(1000);
        goals.findViewById(R.id.fragment_goal_selection_select).performClick();
        idleFor(1000);
        assertTrue(goals.isFinishing());

        Recorder<SwatchZero2Types.SZ2SettingsGoals_t> r = new Recorder<>();
        run(new GetSettingsGoals(r), r);
        assertEquals(117, r.item.goals_16b[0]);
        assertEquals(0x40, r.item.goals & 0x40);
        // 60 of 117
        assertEquals("51.3%", cardWith("DAILY GOAL").get(1));
    }
}

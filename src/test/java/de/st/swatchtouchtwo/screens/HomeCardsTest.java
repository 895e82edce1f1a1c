package de.st.swatchtouchtwo.screens;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.util.TimeHelper;
import de.st.watchstandin.ZeroOneWatch;

import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the home cards of a synced Zero One watch, and their actions. */
public class HomeCardsTest extends ScreensTestBase {

    @Test
    public void homeCards() {
        // the phone's clock stands still within a .beat (86.4 s)
        long now = System.currentTimeMillis();
        DateTimeUtils.setCurrentMillisFixed(now - now % 86400 + 40000);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        // 10500 + 1500 steps today reach the "10 000 steps in one day" achievement
        watch.days.add(zeroOneDay(0, 10500, 1500));
        pair(watch);

        // hints of the Zero One
        String hints = main.getString(R.string.hideHintsButton).toUpperCase();
        assertTrue(cardTexts().get(0).contains(hints));

        // the new achievement, found by the check that follows the sync
        String hideAchievements = main.getString(R.string.hide_achievements).toUpperCase();
        assertTrue(cardTexts().toString(), cardTexts().get(1).contains(hideAchievements));

        // daily goal: 10500 walked at 0.445 x 1.75 m and 1500 run at 1.3 x that, of a goal of
        // 10000 (x 10 m) = 100 km
        double metres = 10500 * 0.445 * 1.75 + 1500 * 1.3 * 0.445 * 1.75;
        assertEquals(Arrays.asList("DAILY GOAL", String.format("%.1f%%", metres / 100000 * 100),
                main.getString(R.string.goToStepsSectionButton).toUpperCase()), cardWith("DAILY GOAL"));

        // .beat time now, and by itself a beat later
        int beat = Integer.parseInt(cardWith(".BEAT TIME").get(1));
        assertEquals(TimeHelper.getCurrentBeatTime(), beat);
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis() + 86400);
        idleFor(86400);
        assertEquals((beat + 1) % 1000, Integer.parseInt(cardWith(".BEAT TIME").get(1)));

        // the screen's view made anew, as when its fragment comes back from the back stack
        android.support.v4.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idleFor(1000);

        // hide hints, reset the new achievements: both cards go at once, before their actions
        // reload the screen, and also after it reloads
        cards().getChildAt(0).findViewById(R.id.card_simple_item_action_button).performClick();
        idle();
        cards().getChildAt(0).findViewById(R.id.card_simple_item_action_button).performClick();
        assertEquals(Arrays.asList("DAILY GOAL", ".BEAT TIME"),
                Arrays.asList(cardTexts().get(0).get(0), cardTexts().get(1).get(0)));
        idleFor(1000);
        open(R.string.menu_settings);
        open(R.string.menu_home);
        assertEquals(Arrays.asList("DAILY GOAL", ".BEAT TIME"),
                Arrays.asList(cardTexts().get(0).get(0), cardTexts().get(1).get(0)));
        assertEquals(2, cardTexts().size());
    }
}

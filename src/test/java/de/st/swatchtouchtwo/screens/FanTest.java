package de.st.swatchtouchtwo.screens;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10 for a Zero Two: the Fan screen's games graph, the user's highscore card, the highscore
 * lists from the highscore server (the stand-in, with two other fans), claps and la olas cards and
 * the achievements. The highscore account is the one the intro's profile step creates.
 */
@Config(shadows = AccountHost.class)
public class FanTest extends ScreensTestBase {

    @Rule
    public LocalServer local = new LocalServer();

    private static ZeroTwoWatch.FanGame game(int day, int hour, int claps, int olas, int power) {
        ZeroTwoWatch.FanGame g = new ZeroTwoWatch.FanGame();
        g.day = day;
        g.month = 6;
        g.year = 2026;
        g.hour = hour;
        g.minute = 15;
        g.duration = 5400;
        g.clapCount = claps;
        g.olaCount = olas;
        g.clapAveragePower = power;
        g.clapTime = 300;
        g.heats = new int[]{100, 300, 600, 900, 400, 200, 100, 50, 20, 10, 5, 1};
        return g;
    }

    @Test
    public void fanScreen() {
        today(2026, 6, 17);
        local.server.addFan("Alice", "DE", 5000);
        local.server.addFan("Bob", "CH", 300);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        watch.games.add(game(16, 20, 600, 6, 50));
        watch.games.add(game(17, 10, 900, 11, 70));
        pair(watch);
        open(R.string.menu_fan);

        // the graph starts at the last game and steps back to the one before
        assertEquals(Arrays.asList("WED, JUNE 17, 10:15", "11", "900", "70"), game());
        tap("<");
        assertEquals(Arrays.asList("TUE, JUNE 16, 20:15", "6", "600", "50"), game());
        tap(">");
        assertEquals(Arrays.asList("WED, JUNE 17, 10:15", "11", "900", "70"), game());

        // last game, last 10 games, all games
        assertEquals(Arrays.asList("900", "1500", "1500"), pages(cardWith("CLAPS LAST GAME")));
        assertEquals(Arrays.asList("11", "17", "17"), pages(cardWith("LA OLAS LAST GAME")));

        // the highscore cards come with the server's answer, which the screen caches for its next
        // showing
        open(R.string.menu_settings);
        open(R.string.menu_fan);
        String me = DataManager.getInstance().getFanAccount().getDisplayName().toUpperCase();
        assertTrue(cardTexts().get(1).get(0), cardTexts().get(1).get(0).startsWith(me + "\n"));
        List<String> lists = cardWith("GLOBAL HIGHSCORE");
        assertEquals(Arrays.asList("#1", "Alice", "5,000", "#2", "Bob", "300"), lists.subList(2, 8));
        assertTrue(lists.contains("COUNTRY HIGHSCORE"));
        // 500 claps at a game (reached), top 100 fans, 10 la olas at a game (reached), the
        // country's most intense fan day
        assertEquals(Arrays.asList(true, false, true, false), achievementCells().subList(0, 4));
    }

    /** The graph's title and the game's la olas, claps and average clap power. */
    private List<String> game() {
        List<String> t = cardTexts().get(0);
        return Arrays.asList(t.get(1), t.get(4), t.get(6), t.get(8));
    }
}

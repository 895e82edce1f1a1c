package de.st.swatchtouchtwo.screens;

import de.st.swatchtouchtwo.R;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job 11, and the power claps of job 10, for a Zero One: the Volley screen's games graph, its hit
 * cards and kcal, and the Fan screen's claps and power claps from the watch's fan record.
 */
public class VolleyTest extends ScreensTestBase {

    private static ZeroOneWatch.Game game(int day, int hour, int minute, int duration, int[]... hits) {
        ZeroOneWatch.Game g = new ZeroOneWatch.Game();
        g.day = day;
        g.month = 6;
        g.year = 2026;
        g.hour = hour;
        g.minute = minute;
        g.duration = duration;
        g.hits.addAll(Arrays.asList(hits));
        return g;
    }

    @Test
    public void volleyAndFanScreens() {
        today(2026, 6, 17);
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        // hits are {time, type (0 attack, 1 low, 2 high, 3 high five), force}
        watch.games.add(game(16, 19, 30, 60,
                new int[]{100, 0, 40}, new int[]{250, 1, 20}, new int[]{400, 2, 60},
                new int[]{500, 1, 30}, new int[]{1000, 3, 10}));
        watch.games.add(game(17, 9, 0, 30, new int[]{50, 2, 80}, new int[]{60, 2, 70}));
        watch.fanEvent.day = 15;
        watch.fanEvent.month = 6;
        watch.fanEvent.year = 2026;
        watch.fanEvent.hour = 20;
        watch.fanEvent.duration = 90;
        watch.clapCount = 250;
        watch.clapPower = 90;
        watch.clapAvgPower = 45;
        watch.clapTime = 120;
        pair(watch);
        open(R.string.menu_volley);

        // the graph starts at the last game: low, high and attack hits
        assertEquals(Arrays.asList("WED, JUNE 17, 09:00", "0", "2", "0"), game());
        tap("<");
        assertEquals(Arrays.asList("TUE, JUNE 16, 19:30", "2", "1", "1"), game());

        // last game, last 10 games, all games
        assertEquals(Arrays.asList("2", "7", "7"), pages(cardWith("HITS LAST GAME")));
        assertEquals(Arrays.asList("0", "2", "2"), pages(cardWith("LOW HITS LAST GAME")));
        assertEquals(Arrays.asList("2", "3", "3"), pages(cardWith("HIGH HITS LAST GAME")));
        assertEquals(Arrays.asList("0", "1", "1"), pages(cardWith("ATTACK HITS LAST GAME")));
        assertEquals(Arrays.asList("0", "1", "1"), pages(cardWith("HIGH FIVES LAST GAME")));
        // MET = 8 + 0.02 x mean power - 6 x e^(-0.1 x hits / duration), times (10 x 70 kg +
        // 6.25 x 175 cm + 5 x 30 years + 5) x duration / 1440: 144 kcal for the 30 minutes with
        // 2 hits of mean power 75, 218 for the 60 minutes with 5 hits of mean power 32
        assertEquals(Arrays.asList("144", "362", "362"), pages(cardWith("KCAL LAST GAME")));

        open(R.string.menu_fan);
        assertEquals(Arrays.asList("250", "250", "250"), pages(cardWith("CLAPS LAST GAME")));
        assertEquals(Arrays.asList("90", "90", "90"), pages(cardWith("POWER CLAPS LAST GAME")));
    }

    /** The graph's title and the game's low, high and attack hits. */
    private List<String> game() {
        List<String> t = cardTexts().get(0);
        return Arrays.asList(t.get(1), t.get(4), t.get(6), t.get(8));
    }
}

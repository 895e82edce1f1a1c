/*
 * Pairs a Zero One, takes its link down, then pairs a Zero Two that has one day and one fan game
 * from yesterday, and checks the home cards of both watches. The user is named through the profile
 * dialog before SyncHost runs the highscore sync by hand, so the Fan rank card has the server's
 * answer to show. Screens are opened in a fixed order, profile, Fan, then Home, and the cards are
 * read from Home at their positions.
 */
package de.st.swatchtouchtwo.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.api.SyncHost;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Job 8 with both watches: the daily goal card of each, and the fan rank from the highscore
 * server once the Zero Two's fan game is there (the user named, so the events go up; the system's
 * part of the highscore sync is SyncHost).
 */
@Config(shadows = AccountHost.class)
public class HomeBothWatchesTest extends ScreensTestBase {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void goalsOfBothWatchesAndFanRank() throws Exception {
        // A single other fan with 5000, so the user's game should rank second.
        local.server.addFan("Alice", "DE", 5000);
        ZeroOneWatch one = new ZeroOneWatch("C0:00:00:00:00:01", false);
        // 6697.25 m of the 100000 m goal gives 6.7%.
        one.days.add(zeroOneDay(0, 6000, 2000));      // 6697.25 m of the 100 km goal
        pair(one);
        // The first watch's link goes down, and the idle second lets the app handle that before
        // the second pairing.
        one.dropLink();
        idleFor(1000);
        ZeroTwoWatch two = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        two.days.add(zeroTwoDay(0, 3000, 0, 2500));   // 2500 of the reference 10000
        // Derived from today, so the game is dated the day before the run, whatever the date.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ZeroTwoWatch.FanGame game = new ZeroTwoWatch.FanGame();
        game.day = yesterday.getDayOfMonth();
        game.month = yesterday.getMonthOfYear();
        game.year = yesterday.getYear();
        game.hour = 20;
        game.duration = 5400;
        game.clapCount = 600;
        game.olaCount = 6;
        game.clapAveragePower = 50;
        game.heats = new int[]{100, 300, 600, 900};
        two.games.add(game);
        pair(two);

        open(R.string.menu_profile);
        main.findViewById(R.id.activity_profile_settings_change_username).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_username)).setText("Clapper");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        // Runs the highscore content provider's sync for the highscore account, the step the
        // system would normally start.
        SyncHost.sync(app.getString(R.string.content_provider_highscore),
                AccountHelper.getAccountForType(app, AccountType.HIGSCORE, null));
        idleFor(1000);
        open(R.string.menu_fan);
        open(R.string.menu_home);

        // The Zero One's goal card comes before the Zero Two's: 2500 of 10000 gives 25.0%.
        assertEquals(Arrays.asList("YOUR FAN RANK", "#2", "GO TO FAN"), cardTexts().get(2));
        assertEquals(Arrays.asList("DAILY GOAL", "6.7%", "GO TO STEPS"), cardTexts().get(3));
        assertEquals(Arrays.asList("DAILY GOAL", "25.0%", "GO TO ACTIVITY"), cardTexts().get(4));
        assertEquals(".BEAT TIME", cardTexts().get(5).get(0));
    }
}

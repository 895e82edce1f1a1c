/*
 * Drives the Settings screen of a paired Zero One and checks each row in one test. Opening the
 * watch list's only entry starts that watch's settings activity. Turning the hints switch off is
 * stored at once and takes the hints card off the home screen. With no account yet, the backup row
 * leads to the login screen. The pair row lets the connected watch go before it starts the intro
 * at its pairing step.
 */
package de.st.swatchtouchtwo.screens;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.login.BackupLoginActivity;
import de.st.swatchtouchtwo.ui.settings.ZeroOneSettingsActivity;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: the Settings screen from the drawer: the registered watch opens its settings, the hint
 * cards switch, pairing another watch (the intro's pairing step, after the connected watch is let
 * go) and the backup account row (no account yet: the account manager's login screen).
 */
@Config(shadows = AccountHost.class)
public class SettingsTest extends ScreensTestBase {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void settingsScreen() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", false);
        pair(watch);
        open(R.string.menu_settings);

        ListView watches = (ListView) main.findViewById(R.id.fragment_settings_watch_list);
        // Exactly one row, since only the watch paired above is registered.
        assertEquals(1, watches.getAdapter().getCount());
        assertTrue(texts(watches.getChildAt(0)).get(0).contains("Zero One"));
        shadowOf(watches).performItemClick(0);
        idleFor(1000);
        // getNextStartedActivity only reads the intent the click sent; unlike followMain, it does
        // not start the activity.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(ZeroOneSettingsActivity.class.getName(), settings.getComponent().getClassName());

        // hints off: the home screen shows no hints card
        Switch hints = (Switch) main.findViewById(R.id.fragment_settings_switch_hint_cards);
        assertTrue(hints.isChecked());
        hints.setChecked(false);
        // This is checked without idling, so the switch's listener must store the choice as
        // setChecked runs.
        assertFalse(DataManager.getInstance().isHintsVisible());
        open(R.string.menu_home);
        assertNull(card("KEEP YOUR WATCH NEAR YOUR PHONE SO YOUR STEPS SYNC."));
        // Once the hints card is gone, the .BEAT TIME card is the home screen's last card.
        assertEquals(".BEAT TIME", cardTexts().get(cardTexts().size() - 1).get(0));
        open(R.string.menu_settings);

        TextView backup = (TextView) main.findViewById(R.id.fragment_settings_backup_accout);
        assertEquals(main.getString(R.string.set_up_backup_account), backup.getText().toString());
        main.findViewById(R.id.fragment_settings_item_backup_account).performClick();
        idleFor(1000);
        assertEquals(BackupLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The link is checked before the pair row is clicked, so the false result at the end can
        // only come from that click.
        assertTrue(service.isDeviceConnected());
        main.findViewById(R.id.fragment_settings_item_pair_watch).performClick();
        idleFor(1000);
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // Step 2 is the same pairing step that pair() opens the intro with.
        assertEquals(2, intro.getIntExtra("keyTutorialStep", 0));
        assertFalse(service.isDeviceConnected());
    }
}

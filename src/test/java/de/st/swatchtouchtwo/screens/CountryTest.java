/*
 * Drives the profile and country screens of a paired Zero Two against the highscore server that
 * LocalServer starts, with AccountHost shadowing the account system. The steps run in order: the
 * name is set through the profile dialog and has to come back SYNCED, then a country is found by
 * search, picked and stored in the fan account, and last the Fan screen is checked for a country
 * list that holds only fans of that country. Each idleFor gives the main looper time for the
 * server round trip before the next assertion.
 */
package de.st.swatchtouchtwo.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.data.Country;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.ui.fanselection.CountrySelectionActivity;
import de.st.watchstandin.ZeroTwoWatch;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 and 20 for a Zero Two: the user name dialog of the profile (the name goes to the
 * highscore server with the account's token) and CountrySelectionActivity from the profile's
 * "fan of" row: search, pick, the country stored in the fan account, and the Fan screen's country
 * highscore list for it.
 */
@Config(shadows = AccountHost.class)
public class CountryTest extends ScreensTestBase {

    /**
     * The rule gives each test its own server, which the fans below are added to.
     */
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void userNameAndCountry() {
        // One fan in DE and one in CH, so the DE list must hold Alice alone.
        local.server.addFan("Alice", "DE", 5000);
        local.server.addFan("Bob", "CH", 300);
        ZeroTwoWatch watch = new ZeroTwoWatch("C0:00:00:00:00:02", false);
        pair(watch);
        open(R.string.menu_profile);

        main.findViewById(R.id.activity_profile_settings_change_username).performClick();
        // Lets the dialog show before getLatestDialog picks it up.
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_username)).setText("Clapper");
        // Confirming sends the name to the server with the account's token.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        FanAccount account = DataManager.getInstance().getFanAccount();
        assertEquals("Clapper", account.getDisplayName());
        // the server took the name
        assertEquals(FanAccount.State.SYNCED, account.getState());
        // The profile row shows the new name as well.
        assertEquals("Clapper", text(main, R.id.activitiy_profile_settings_item_username_text));

        // The "fan of" row starts CountrySelectionActivity, which followMain then returns.
        main.findViewById(R.id.activity_profile_settings_change_faning_for).performClick();
        idleFor(1000);
        Activity countries = followMain();
        assertEquals(CountrySelectionActivity.class, countries.getClass());
        assertEquals(countries.getString(R.string.choose_your_team),
                ((Toolbar) countries.findViewById(R.id.toolbar)).getTitle().toString());
        ((SearchView) countries.findViewById(R.id.activity_country_selection_search_view)).setQuery("GERM", false);
        // The partial, upper-case query "GERM" has to leave exactly one row, Germany's code.
        idleFor(1000);
        ListView list = (ListView) countries.findViewById(R.id.activity_country_selection_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Country.Code.DE, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        idleFor(1000);
        // Picking a country finishes the selection screen.
        assertTrue(countries.isFinishing());
        assertEquals("DE", DataManager.getInstance().getFanAccount().getCountryCode());
        // Back on the profile, the row shows the country's display name.
        assertEquals(Country.Code.DE.getDisplayName(), text(main, R.id.activitiy_profile_settings_item_faning_for_text));

        // the country's list shows its fans only (the screen shows the list cached from before)
        open(R.string.menu_fan);
        open(R.string.menu_settings);
        open(R.string.menu_fan);
        List<String> lists = cardWith("GLOBAL HIGHSCORE");
        // Past the header, rank, name and score follow at offsets 2 to 4, and the list ends there,
        // so Bob from CH is absent.
        int country = lists.indexOf("COUNTRY HIGHSCORE");
        assertEquals(Arrays.asList("#1", "Alice", "5,000"), lists.subList(country + 2, country + 5));
        assertEquals(country + 5, lists.size());
    }

    /**
     * Reads a TextView's text from the given activity by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

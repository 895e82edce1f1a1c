/*
 * Checks MainActivity as reached from the launcher with watches already registered. It covers the
 * drawer's items for each set of watches, the screen each item opens, and the sync and share
 * behaviour once the activity runs. register puts the given watches through a scan into
 * DataManager, then launches and follows on to MainActivity. menu lays the drawer list out so its
 * rows exist as children, which menuTitles and open then read and click by position.
 */
package de.st.swatchtouchtwo.ui;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.about.AboutFragment;
import de.st.swatchtouchtwo.ui.activities.ActivitiesFragment;
import de.st.swatchtouchtwo.ui.fan.FanFragment;
import de.st.swatchtouchtwo.ui.home.HomeFragment;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.swatchtouchtwo.ui.manuals.ManualLanguageOverviewFragment;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsFragment;
import de.st.swatchtouchtwo.ui.settings.SettingsFragment;
import de.st.swatchtouchtwo.ui.steps.StepsFragment;
import de.st.swatchtouchtwo.ui.volleyball.VolleyFragment;
import de.st.watchstandin.WatchStandIn;
import de.st.watchstandin.ZeroOneWatch;
import de.st.watchstandin.ZeroTwoWatch;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity as the app reaches it on a start with registered watches: its drawer and the
 * screens the drawer opens.
 */
public class MainScreenTest extends AppTestBase {

    private MainActivity main;

    private void register(WatchStandIn... watches) {
        // Clearing scanned makes index i below the i-th watch of this call, even when register
        // runs twice in one test.
        scanned.clear();
        service.registerScanListener(scanned::add);
        for (WatchStandIn watch : watches) {
            watch.advertise();
            // Idling after each advertisement keeps the scan results in the order the watches were
            // given.
            idle();
        }
        for (int i = 0; i < watches.length; i++) {
            DataManager.getInstance().registerDevice(scanned.get(i));
        }
        // launch starts the launcher activity, which with registered watches starts MainActivity;
        // follow builds that activity and destroys the finished one.
        main = (MainActivity) follow(launch()).get();
        // Waits general_delay plus 100 ms, so work the app defers by that delay has run.
        idleFor(main.getResources().getInteger(R.integer.general_delay) + 100);
    }

    private RecyclerView menu() {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.navigation_list);
        // A measure and a 600 by 2000 layout make the RecyclerView bind its rows, and the height
        // is enough for every row to be a child, so child i is row i.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return list;
    }

    private List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = menu();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.menu_item_title);
            // A row without a title view, such as the separator, is listed as "-".
            titles.add(title != null ? title.getText().toString() : "-");
        }
        return titles;
    }

    private Class<?> open(int position) {
        // The list is laid out afresh, the row at the position is clicked, and after the delay the
        // class of the fragment in the main content area is returned.
        menu().getChildAt(position).performClick();
        idleFor(main.getResources().getInteger(R.integer.general_delay) + 100);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content).getClass();
    }

    @Test
    public void drawerListsTheZeroOneItemsAndOpensEachScreen() {
        register(new ZeroOneWatch("C0:00:00:00:00:01", true));
        // Ten rows for a Zero One: the separator sits at index 4, so Settings is 5, Website 8 and
        // About 9.
        assertEquals(Arrays.asList("Home", "Steps", "Fan", "Volley", "-", "Settings", "Profile",
                "Manuals", "Website", "About"), menuTitles());
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content).getClass());

        assertEquals(StepsFragment.class, open(1));
        assertEquals(FanFragment.class, open(2));
        assertEquals(VolleyFragment.class, open(3));
        assertEquals(SettingsFragment.class, open(5));
        assertEquals(ProfileSettingsFragment.class, open(6));
        assertEquals(ManualLanguageOverviewFragment.class, open(7));
        assertEquals(AboutFragment.class, open(9));
        TextView version = (TextView) main.findViewById(R.id.about_version);
        assertTrue(version.getText().toString().endsWith("1.4.7"));
        assertEquals(HomeFragment.class, open(0));

        // Row 8, Website, opens no fragment but starts a VIEW intent.
        menu().getChildAt(8).performClick();
        idleFor(1000);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
    }

    @Test
    public void drawerItemsFollowTheRegisteredWatches() {
        register(new ZeroTwoWatch("C0:00:00:00:00:02", true));
        // With only a Zero Two, Activity is the second row and Volley is absent.
        assertEquals(Arrays.asList("Home", "Activity", "Fan"), menuTitles().subList(0, 3));
        assertEquals(ActivitiesFragment.class, open(1));
        // The first MainActivity is finished before the second register launches a new one.
        main.finish();

        register(new ZeroOneWatch("C0:00:00:00:00:01", true), new ZeroTwoWatch("C0:00:00:00:00:02", true));
        // With both watches, the Zero One's Steps and Volley come before the Zero Two's Activity,
        // and the separator follows Fan.
        assertEquals(Arrays.asList("Home", "Steps", "Volley", "Activity", "Fan", "-"), menuTitles().subList(0, 6));
    }

    /** BtServiceActivity's default: a registered watch in range is connected and synced. */
    @Test
    public void registeredWatchComingInRangeIsConnectedAndSynced() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", true);
        register(watch);
        // The day is given to the watch only after register, so the 500 steps checked below can
        // come only from a sync after this advertisement.
        ZeroOneWatch.Day today = new ZeroOneWatch.Day();
        LocalDate date = LocalDate.now();
        today.day = date.getDayOfMonth();
        today.month = date.getMonthOfYear();
        today.year = date.getYear();
        today.walkSteps = 500;
        watch.days.add(today);

        watch.advertise();
        idleFor(10_000);
        // Exactly one day stored, carrying the walking steps the watch held.
        assertEquals(1, DataManager.getInstance().loadAllPedoDays().size());
        assertEquals(500, DataManager.getInstance().loadAllPedoDays().get(0).getStepsWalking());
    }

    /** A card's share action without the storage permission reaches MainActivity's permission receiver. */
    @Test
    public void sharingACardWithoutStoragePermissionAsksForIt() {
        ZeroOneWatch watch = new ZeroOneWatch("C0:00:00:00:00:01", true);
        register(watch);
        // The first sync stores the watch's settings, which the cards read.
        watch.advertise();
        idleFor(10_000);
        // Position 1 is Steps for a Zero One, the screen with the share button.
        open(1);
        ArrayList<View> shareButtons = new ArrayList<>();
        // The share button is found by its label text anywhere in the window, and the first match
        // is clicked.
        main.getWindow().getDecorView().findViewsWithText(shareButtons,
                main.getString(R.string.shareYourStatsButton), View.FIND_VIEWS_WITH_TEXT);
        shareButtons.get(0).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}

/*
 * Walks from the launch through pairing into MainActivity and on through the drawer's screens,
 * using only touch events on a 360 by 740 dp configuration. Before sending a down and an up at a
 * view's centre, touch checks that the view is shown, has a size, lies inside the window and is
 * topmost at that point. A control that is hidden, off screen or covered therefore fails the test.
 * The drawer is opened by the toolbar's navigation button and moved on by frames, which draws the
 * window repeatedly; drawerItem scrolls the menu until the wanted title can be touched.
 */
package de.st.swatchtouchtwo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.ui.about.AboutFragment;
import de.st.swatchtouchtwo.ui.fan.FanFragment;
import de.st.swatchtouchtwo.ui.intro.PairingExplanationFragment;
import de.st.swatchtouchtwo.ui.intro.ProfileIntroFragment;
import de.st.swatchtouchtwo.ui.intro.SyncFragment;
import de.st.swatchtouchtwo.ui.intro.TermsAndConditionsFragment;
import de.st.swatchtouchtwo.ui.intro.WatchSelectionFragment;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.swatchtouchtwo.ui.manuals.ManualLanguageOverviewFragment;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsFragment;
import de.st.swatchtouchtwo.ui.settings.SettingsFragment;
import de.st.swatchtouchtwo.ui.steps.StepsFragment;
import de.st.swatchtouchtwo.ui.volleyball.VolleyFragment;
import de.st.watchstandin.ZeroOneWatch;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The way in from the app's start on a phone of 360 by 740 dp, by touch alone: each control is
 * touched at its centre through its window, as a finger does, after checking that it is shown,
 * has a size, lies on the screen and is the view the touch lands on.
 */
@Config(qualifiers = "w360dp-h740dp", shadows = AccountHost.class)
public class TouchWalkTest extends AppTestBase {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void fromTheLockScreenThroughPairingToEachScreenOfTheDrawer() {
        ActivityController<Activity> intro = launch();
        FragmentActivity screen = (FragmentActivity) intro.get();
        touch(screen, R.id.start_pairing);
        assertEquals(TermsAndConditionsFragment.class, shown(screen, R.id.activity_intro_content_container).getClass());
        // Robolectric's WebView has no size to swipe on; the page is scrolled as a swipe would
        screen.findViewById(R.id.fragment_webview).scrollTo(0, 100);
        idle();
        touch(screen, R.id.fragment_terms_conditions_accept);
        assertEquals(PairingExplanationFragment.class, shown(screen, R.id.activity_intro_content_container).getClass());
        touch(screen, R.id.fragment_pairing_explanation_screen_next);
        assertEquals(WatchSelectionFragment.class, shown(screen, R.id.activity_intro_content_container).getClass());

        new ZeroOneWatch("C0:00:00:00:00:01", false).advertise();
        idle();
        // The first list row is the advertised watch; touching the row's view, not
        // performItemClick, checks that the row itself takes the touch.
        touch(((ListView) screen.findViewById(R.id.fragment_watch_selection_device_list)).getChildAt(0));
        // Ten seconds cover bonding and the first sync.
        idleFor(10_000);
        assertEquals(SyncFragment.class, shown(screen, R.id.activity_intro_content_container).getClass());
        touch(screen, R.id.fragment_pairing_ready_button);
        assertEquals(ProfileIntroFragment.class, shown(screen, R.id.activity_intro_content_container).getClass());
        touch(screen, R.id.start_using_app);

        // follow starts the activity the intro started last, MainActivity, and destroys the intro
        // once it is finishing.
        MainActivity main = (MainActivity) follow(intro).get();
        idleFor(main.getResources().getInteger(R.integer.general_delay) + 100);
        // screens[i] is the fragment expected after touching the item titled titles[i], so the two
        // arrays must keep the same order and length.
        Class<?>[] screens = {StepsFragment.class, FanFragment.class, VolleyFragment.class, SettingsFragment.class,
                ProfileSettingsFragment.class, ManualLanguageOverviewFragment.class, AboutFragment.class};
        int[] titles = {R.string.menu_steps, R.string.menu_fan, R.string.menu_volley, R.string.menu_settings,
                R.string.menu_profile, R.string.menu_manual, R.string.menu_about};
        for (int i = 0; i < screens.length; i++) {
            // Each round opens the drawer from the toolbar and draws frames so it slides in before
            // the item is touched, then draws again so the selection can take effect.
            touch(navigationButton(main));
            frames(main);
            touch(drawerItem(main, main.getString(titles[i])));
            frames(main);
            idleFor(main.getResources().getInteger(R.integer.general_delay) + 100);
            assertEquals(screens[i], shown(main, R.id.main_activity_content).getClass());
        }
    }

    private static ImageButton navigationButton(Activity activity) {
        // Found by type, as the first ImageButton among the toolbar's direct children.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button in the toolbar");
    }

    /** The drawer item with the given title, scrolled into the drawer as a finger's swipe would. */
    private static View drawerItem(Activity activity, String title) {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.navigation_list);
        // At most five passes; each pass that misses the title scrolls the menu on by half its
        // height.
        for (int swipe = 0; swipe < 5; swipe++) {
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                TextView text = (TextView) item.findViewById(R.id.menu_item_title);
                if (text != null && title.contentEquals(text.getText())) {
                    // An item cut off at the bottom is scrolled up by its overhang: a bottom of
                    // 1120 in a menu 1000 high scrolls by 120, so the whole item lies inside the
                    // menu.
                    if (item.getBottom() > menu.getHeight()) {
                        menu.scrollBy(0, item.getBottom() - menu.getHeight());
                    }
                    return item;
                }
            }
            menu.scrollBy(0, menu.getHeight() / 2);
        }
        throw new AssertionError("no drawer item " + title);
    }

    /**
     * Draws the window frame by frame for a second, as the phone's renderer does; Robolectric draws
     * nothing itself, and the drawer's slide moves on only while it is drawn.
     */
    private static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // One bitmap the size of the window is drawn into again on each frame.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 frames of 16 ms make 960 ms, close to a second at 60 frames per second.
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(bitmap));
            idleFor(16);
        }
    }

    private static void touch(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The id's entry name is the failure message when the view is missing.
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        touch(view);
    }

    /** Touches the view's centre through its window, once it is seen to be there for a finger. */
    private static void touch(View view) {
        // Failure messages name the view by its id's entry name; a view without an id, such as a
        // list row, falls back to toString.
        String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Every edge must lie within the root view: a view at (20, 300) sized 100 by 40 passes in
        // a 360 wide root, and one reaching x = 380 does not.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        // The touch point is the centre; for that view it is (70, 320).
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // The touch must land on the view itself or on something inside it, such as a row's title
        // text.
        View top = topmost(root, x, y);
        if (!within(top, view)) {
            fail(name + " is covered by " + top);
        }
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap; both go through the root, so every
        // parent's touch handling takes part.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view drawn last at the window's point, as touches go to it first. */
    private static View topmost(View view, int x, int y) {
        // Goes from the given view to the deepest view holding the point; a view that is not
        // VISIBLE or lacks the point gives null, so its children are never tried.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since a later child is drawn over earlier
            // ones; the first hit wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = topmost(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // No child holds the point, so this view is the topmost one there.
        return view;
    }

    private static boolean within(View view, View ancestor) {
        // Climbs the parents until one is not a View, as above the root view, which ends the loop
        // with false.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}

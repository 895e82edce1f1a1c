/*
 * Walks the app's first use from the launcher through the intro's steps: lock screen, terms,
 * pairing explanation, watch list, first sync and profile, up to the start of MainActivity. Each
 * test starts IntroActivity through the launcher and moves on by clicking views, checking which
 * fragment fills the intro's content container. A Zero One watch object advertises itself so the
 * scan can find it, and answers the sync; the subclass here lets a test read the pedometer
 * settings the app wrote to it. The last test drives the terms step's presenter directly, with a
 * view that records its calls, to cover the versions accepted before.
 */
package de.st.swatchtouchtwo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.db.dao.DbPedoDay;
import de.st.swatchtouchtwo.ui.intro.IntroActivity;
import de.st.swatchtouchtwo.ui.intro.IntroMvpView;
import de.st.swatchtouchtwo.ui.intro.IntroPresenter;
import de.st.swatchtouchtwo.ui.intro.LockFragment;
import de.st.swatchtouchtwo.ui.intro.PairingExplanationFragment;
import de.st.swatchtouchtwo.ui.intro.ProfileIntroFragment;
import de.st.swatchtouchtwo.ui.intro.SyncFragment;
import de.st.swatchtouchtwo.ui.intro.TermsAndConditionsFragment;
import de.st.swatchtouchtwo.ui.intro.TermsAndConditionsScreen;
import de.st.swatchtouchtwo.ui.intro.WatchSelectionFragment;
import de.st.swatchtouchtwo.ui.main.MainActivity;
import de.st.watchstandin.ZeroOneWatch;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first use, from the launcher's start of IntroActivity to MainActivity, with the stand-in
 * watch as the watch.
 */
public class IntroFlowTest extends AppTestBase {

    /**
     * The address the watch advertises, and the one the list row and the registration must show.
     */
    private static final String WATCH = "C0:00:00:00:00:01";

    private IntroActivity intro;

    /** A Zero One that lets the test read what the app wrote to it. */
    static class Watch extends ZeroOneWatch {
        /**
         * The flag goes to the watch as its bonded state: false in the pairing tests, true where a
         * registered watch is set up before launch.
         */
        Watch(boolean bonded) {
            super(WATCH, bonded);
        }

        /**
         * The bytes stored under the pedometer settings, as the app last wrote them; the profile
         * test compares byte 3 before and after the gender switch.
         */
        byte[] pedometerSettings() {
            return stored(PEDOMETER_SETTINGS);
        }
    }

    private Class<?> screen() {
        // shown idles first, so a fragment change that a click posted has run before the class is
        // read.
        return shown(intro, R.id.activity_intro_content_container).getClass();
    }

    private View view(int id) {
        return intro.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after the click lets the fragment change it sets off finish before screen() is
        // asked.
        idle();
    }

    private void start() {
        intro = (IntroActivity) launch().get();
    }

    private void acceptTerms() {
        // The accept button stays GONE until the web view is scrolled, so the scroll and an idle
        // come before the click.
        view(R.id.fragment_webview).scrollTo(0, 100);
        idle();
        click(R.id.fragment_terms_conditions_accept);
    }

    private void toWatchList() {
        // Lock screen, terms, then the explanation's next button lead to the watch list.
        start();
        click(R.id.start_pairing);
        acceptTerms();
        click(R.id.fragment_pairing_explanation_screen_next);
    }

    /** Picks the watch in the list; the sync runs while the watch bonds and answers. */
    private Watch pairAndSync() {
        toWatchList();
        Watch watch = new Watch(false);
        // A day record dated today with 1200 walking and 34 running steps, so the first sync has
        // exactly one day to store.
        ZeroOneWatch.Day today = new ZeroOneWatch.Day();
        LocalDate date = LocalDate.now();
        today.day = date.getDayOfMonth();
        today.month = date.getMonthOfYear();
        today.year = date.getYear();
        today.walkSteps = 1200;
        today.runSteps = 34;
        watch.days.add(today);
        // The watch advertises only once the list is shown, so it becomes the list's first row,
        // the one clicked below.
        watch.advertise();
        idle();
        shadowOf((ListView) view(R.id.fragment_watch_selection_device_list)).performItemClick(0);
        // Ten seconds of idling cover bonding, connecting and the sync's exchanges.
        idleFor(10_000);
        return watch;
    }

    @Test
    public void freshStartShowsTheLockScreenWhoseShopButtonOpensTheShop() {
        start();
        assertEquals(LockFragment.class, screen());

        click(R.id.buy_watch);
        // The shop button hands off through an ACTION_VIEW intent; only the action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(intro).getNextStartedActivity().getAction());
    }

    @Test
    public void termsCanBeAcceptedOnlyAfterScrollingAndTheirVersionIsStored() {
        start();
        click(R.id.start_pairing);
        assertEquals(TermsAndConditionsFragment.class, screen());
        assertEquals(View.GONE, view(R.id.fragment_terms_conditions_accept).getVisibility());

        acceptTerms();
        // Accepting stores terms version 1.
        assertEquals(1, DataManager.getInstance().getTermsAndConditionsVersion());
        assertEquals(PairingExplanationFragment.class, screen());
    }

    @Test
    public void pairingExplanationLeadsToTheWatchListThatShowsTheScannedWatch() {
        toWatchList();
        assertEquals(WatchSelectionFragment.class, screen());

        new Watch(false).advertise();
        idle();
        ListView list = (ListView) view(R.id.fragment_watch_selection_device_list);
        // Exactly one row, for the one advertised watch, matched by its address.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(WATCH, ((BleDeviceWrapper) list.getAdapter().getItem(0)).getMacAdress());
    }

    @Test
    public void connectingRunsTheFirstSyncWhichRegistersTheWatchAndStoresItsData() {
        pairAndSync();
        assertEquals(SyncFragment.class, screen());

        RegisteredDevice registered = DataManager.getInstance().getRegisteredDevice(BleDeviceWrapper.WatchType.ONE);
        assertEquals(WATCH, registered.getAddress());
        assertNotNull(DataManager.getInstance().loadDeviceSettingsFromDb(WATCH));
        List<DbPedoDay> days = DataManager.getInstance().loadAllPedoDays();
        // One day stored, the one the watch was given in pairAndSync.
        assertEquals(1, days.size());
        assertEquals(View.VISIBLE, view(R.id.fragment_pairing_ready_button).getVisibility());
    }

    @Test
    public void profileRowsWriteToTheWatchAndStartUsingAppOpensMainActivity() {
        Watch watch = pairAndSync();
        click(R.id.fragment_pairing_ready_button);
        assertEquals(ProfileIntroFragment.class, screen());

        byte gender = watch.pedometerSettings()[3];
        Switch genderSwitch = (Switch) view(R.id.activity_profile_settings_item_gender_switch);
        // Flipping the switch from whichever state it is in makes a change to send, so the stored
        // byte must differ afterwards.
        genderSwitch.setChecked(!genderSwitch.isChecked());
        idleFor(1000);
        assertTrue(gender != watch.pedometerSettings()[3]);

        click(R.id.start_using_app);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void secondStartWithARegisteredWatchOpensMainActivity() {
        // A bonded watch advertises so that the scan puts it into scanned, from which
        // registerDevice takes it.
        new Watch(true).advertise();
        idle();
        DataManager.getInstance().registerDevice(scanned.get(0));

        start();
        // With a watch registered, the launch skips the intro screens, starts MainActivity and
        // finishes the intro.
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backGoesToThePreviousStepAndOnTheLockScreenClosesTheIntro() {
        start();
        click(R.id.start_pairing);
        acceptTerms();

        // Each back press goes back one step; on the lock screen it finishes the activity.
        intro.onBackPressed();
        assertEquals(TermsAndConditionsFragment.class, screen());
        intro.onBackPressed();
        assertEquals(LockFragment.class, screen());
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
    }

    /**
     * The terms screen goes on to pairing when no terms (0) or the current version (1) were
     * accepted before, and ends the intro when an older version was.
     */
    @Test
    public void acceptingTermsAfterAnOlderVersionEndsTheIntro() {
        // The three calls run in order and each overwrites the stored version; accepting stores 1
        // again every time, as the last check shows.
        assertEquals(PairingExplanationFragment.class, afterAcceptingTerms(0));
        assertEquals(PairingExplanationFragment.class, afterAcceptingTerms(1));
        assertEquals(MainActivity.class, afterAcceptingTerms(-1));
        assertEquals(1, DataManager.getInstance().getTermsAndConditionsVersion());
    }

    /** What the intro shows after the terms are accepted when the given version was accepted before. */
    private Object afterAcceptingTerms(int acceptedBefore) {
        // Stores the version said to have been accepted before, for the presenter to compare when
        // the terms step moves on.
        DataManager.getInstance().upateTermsAndConditionsVersion(acceptedBefore);
        IntroPresenter presenter = new IntroPresenter();
        List<Object> shown = new ArrayList<>();
        // Records, in order, each fragment class shown, a close and a MainActivity start; the
        // first record is where the step led.
        presenter.attachView(new IntroMvpView() {
            public void closeIntro() { shown.add("closed"); }
            public void replaceContent(Fragment fragment, boolean backwards) { shown.add(fragment.getClass()); }
            public void startMainActivity() { shown.add(MainActivity.class); }
            public Context getActiviyContext() { return app; }
            public Context getViewContext() { return app; }
            public void showError(String message) { }
        });
        new TermsAndConditionsScreen(presenter).nextState();
        return shown.get(0);
    }
}

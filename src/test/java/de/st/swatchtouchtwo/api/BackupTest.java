/*
 * Drives the backup account end to end under Robolectric against the local server held by the
 * LocalServer rule. The settings presenter gets a proxy view that records each callback it
 * receives. Its backup row opens the login screen, and typing and clicking there registers or logs
 * in until onAccountChanged reaches the proxy. Upload tests put an account with a password
 * straight into AccountManager, write events through the backup item classes, run each sync
 * adapter through SyncHost and then read what the server stored. awaitMain pumps the main looper
 * so replies from the io thread are delivered before the assertions.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.backup.BackendActivity;
import de.st.swatchtouchtwo.api.model.backup.BackendActivityHour;
import de.st.swatchtouchtwo.api.model.backup.BackendFan;
import de.st.swatchtouchtwo.api.model.backup.BackendFanHeat;
import de.st.swatchtouchtwo.api.model.backup.BackendPedo;
import de.st.swatchtouchtwo.api.model.backup.BackendPedoHour;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyFan;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyGame;
import de.st.swatchtouchtwo.api.model.backup.BackendVolleyHit;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupActivityItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupPedoItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupVolleyGameItem;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.SyncHelper;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.login.BackupLoginActivity;
import de.st.swatchtouchtwo.ui.settings.SettingsMvpView;
import de.st.swatchtouchtwo.ui.settings.SettingsPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backup account: register or log in from the settings' backup row (SettingsPresenter,
 * AccountManager.addAccount, BackupAuthenticator) on the login screen,
 * and the upload of each kind of data by its sync adapter, with the error paths the adapters handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class BackupTest {

    /**
     * One e-mail serves as the account name and as the server's key for the backup record and its
     * events, so every lookup below uses it.
     */
    private static final String EMAIL = "ann@example.org";
    /** 1 December 2026, 00:00 UTC, in seconds */
    static final long DAY = new DateTime(2026, 12, 1, 0, 0, DateTimeZone.UTC).getMillis() / 1000L;

    /**
     * Before each test the rule makes DataManager and RequestProvider anew, starts a server,
     * points ServiceFactory at it and binds both authenticators; after each test it stops that
     * server.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of the SettingsMvpView methods the presenter called, in call order; the tests poll it
     * for "onAccountChanged" as the sign that login or register has finished.
     */
    private final List<String> mSettingsShown = new ArrayList<>();

    /** Taps the backup account row of the settings with no account yet; returns the screen it opens. */
    private BackupLoginActivity openLoginScreen() {
        // A bare Activity stands in for the settings screen, so the intent the presenter starts
        // can be read back from its shadow.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsPresenter presenter = new SettingsPresenter();
        // Every call on the proxy only records the method name and returns null, so only which
        // callbacks arrive matters here, not what they return.
        presenter.attachView((SettingsMvpView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SettingsMvpView.class}, (proxy, method, args) -> {
                    mSettingsShown.add(method.getName());
                    return null;
                }));
        // With no backup account stored, the presenter is expected to start the login screen;
        // getNextStartedActivity hands back that intent.
        presenter.handleBackupAccount(settings);
        Intent login = shadowOf(settings).getNextStartedActivity();
        // setup runs create, start and resume, so the login screen's views exist before the tests
        // type into them.
        return Robolectric.buildActivity(BackupLoginActivity.class, login).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the request on the io thread has been answered. */
    static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, roughly ten seconds. Each round runs what is queued on the
        // main looper, then sleeps so the io thread can progress.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs callbacks posted after the condition turned true; when the condition
        // already holds on the first check, this is the only idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Account storedAccount() {
        // Null when no backup account is stored, which the wrong-password test relies on.
        return AccountHelper.getAccountForType(app, AccountType.BACKUP, null);
    }

    @Test
    public void registerAddsTheAccountAndTheUserRecord() throws Exception {
        BackupLoginActivity screen = openLoginScreen();
        type(screen, R.id.backup_login_email, EMAIL);
        type(screen, R.id.backup_login_password, "secret1");
        type(screen, R.id.backup_login_username, "Ann");
        ((CheckBox) screen.findViewById(R.id.backup_login_marketing)).setChecked(true);

        // Registering goes to the server off the main thread, so the test waits for the
        // presenter's onAccountChanged instead of asserting right away.
        screen.findViewById(R.id.backup_login_register).performClick();
        awaitMain(() -> mSettingsShown.contains("onAccountChanged"));

        // The login screen finishes itself once the account is added.
        assertTrue(screen.isFinishing());
        assertEquals(EMAIL, storedAccount().name);
        assertEquals("secret1", AccountManager.get(app).getPassword(storedAccount()));
        // The server record carries the user name, and Consent mirrors the checked marketing box.
        JsonObject record = local.server.backupRecord(EMAIL);
        assertEquals("Ann", record.get("UserName").getAsString());
        assertTrue(record.get("Consent").getAsBoolean());
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndTheRightOneLogsIn() throws Exception {
        // The user already exists on the server, so the login button, not register, is the path
        // under test.
        local.server.addBackupUser(EMAIL, "secret1", "Ann");
        BackupLoginActivity screen = openLoginScreen();
        type(screen, R.id.backup_login_email, EMAIL);
        type(screen, R.id.backup_login_password, "wrong1");

        screen.findViewById(R.id.backup_login_login).performClick();
        // Waits until a dialog with a message view is shown; the dialog alone may exist before its
        // message is set.
        awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The user name or password is incorrect.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused login must leave no account behind.
        assertEquals(null, storedAccount());

        // The same screen is reused, so a second attempt after an error has to work without
        // reopening it.
        type(screen, R.id.backup_login_password, "secret1");
        screen.findViewById(R.id.backup_login_login).performClick();
        awaitMain(() -> mSettingsShown.contains("onAccountChanged"));

        assertEquals(EMAIL, storedAccount().name);
        // Logging in leaves Consent false, unlike registering with the marketing box checked.
        assertFalse(local.server.backupRecord(EMAIL).get("Consent").getAsBoolean());
    }

    // --- upload ----------------------------------------------------------------------------------

    /** The account as the login screen leaves it: e-mail, password, no token cached yet. */
    private Account loggedIn() {
        // The account is added with its password but no auth token, so the first sync has to
        // obtain one through the authenticator.
        local.server.addBackupUser(EMAIL, "secret1", "Ann");
        Account account = new Account(EMAIL, app.getString(R.string.account_type_sync));
        AccountManager.get(app).addAccountExplicitly(account, "secret1", null);
        return account;
    }

    private SyncResult sync(int authority, Account account) throws Exception {
        return SyncHost.sync(app.getString(authority), account);
    }

    /**
     * Hour h gets h * 10 steps, so hour 23 holds 230, which the upload test reads back from the
     * server.
     */
    static BackendPedo pedo(long timestamp) {
        BackendPedo pedo = new BackendPedo();
        pedo.setEventTimeStamp(timestamp);
        pedo.setWalkSteps(5000);
        pedo.setRunSteps(700);
        List<BackendPedoHour> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            BackendPedoHour hour = new BackendPedoHour();
            hour.setHour(h);
            hour.setSteps(h * 10);
            hours.add(hour);
        }
        pedo.setStepHours(hours);
        return pedo;
    }

    static BackendActivity activity(long timestamp) {
        BackendActivity activity = new BackendActivity();
        activity.setEventTimeStamp(timestamp);
        activity.setActivityIndex(42);
        activity.setTotalActivity(900);
        List<BackendActivityHour> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            BackendActivityHour hour = new BackendActivityHour();
            hour.setHour(h);
            // Hour h gets index h + 1, giving 24 hourly entries.
            hour.setActivityIndex(h + 1);
            hours.add(hour);
        }
        activity.setActivityHours(hours);
        return activity;
    }

    static BackendFan fan(long timestamp) {
        BackendFan fan = new BackendFan();
        fan.setEventTimeStamp(timestamp);
        fan.setClapsCount(120);
        fan.setClapsAvgPower(7);
        fan.setLaolaCount(3);
        fan.setGameDuration(16);
        fan.setClapsPerformance(80);
        fan.setClapTime(60);
        List<BackendFanHeat> heats = new ArrayList<>();
        // Sixteen heats with heat 100 + i, so the last one, index 15, is 115 as asserted after
        // upload.
        for (int i = 0; i < 16; i++) {
            BackendFanHeat heat = new BackendFanHeat();
            heat.setIndex(i);
            heat.setHeat(100 + i);
            heats.add(heat);
        }
        fan.setFanHeats(heats);
        return fan;
    }

    static BackendVolleyGame volley(long timestamp) {
        BackendVolleyGame game = new BackendVolleyGame();
        game.setEventTimeStamp(timestamp);
        game.setGameDuration(3600);
        List<BackendVolleyHit> hits = new ArrayList<>();
        // Three hits of force 10, 20 and 30 at times 0, 60 and 120.
        for (int i = 0; i < 3; i++) {
            BackendVolleyHit hit = new BackendVolleyHit();
            hit.setForce(10 * (i + 1));
            hit.setType(i);
            hit.setTime(60 * i);
            hits.add(hit);
        }
        game.setVolleyHits(hits);
        return game;
    }

    static BackendVolleyFan volleyFan(long timestamp) {
        BackendVolleyFan fan = new BackendVolleyFan();
        fan.setEventTimeStamp(timestamp);
        fan.setClapsCount(33);
        fan.setClapsAvgPower(4);
        // Power 9 is the value read back from the server's "fantzo" list.
        fan.setPower(9);
        return fan;
    }

    @Test
    public void eachKindOfDataIsUploadedByItsSyncAdapter() throws Exception {
        Account account = loggedIn();
        new BackupPedoItem(pedo(DAY)).writeToDb();
        new BackupActivityItem(activity(DAY)).writeToDb();
        // The fan event is one hour after DAY, so the FAN last-synced mark becomes (DAY + 3600) *
        // 1000 milliseconds.
        new BackupFanItem(fan(DAY + 3600)).writeToDb();
        new BackupVolleyGameItem(volley(DAY + 7200)).writeToDb();
        new BackupVolleyFanItem(volleyFan(DAY + 9000)).writeToDb();
        // Five achievements end up in the user record's "Achivements" field once the user adapter
        // runs.
        DataManager.getInstance().addLocalAchievements(5);

        // The user adapter comes first, followed by one adapter per kind of data; each must finish
        // without an error.
        int[] authorities = {R.string.content_provider_user, R.string.content_provider_pedo, R.string.content_provider_activity,
                R.string.content_provider_zero_two_fan, R.string.content_provider_volley, R.string.content_provider_fan};
        for (int authority : authorities) {
            SyncResult result = sync(authority, account);
            // The failure message names the authority and dumps the SyncResult, showing which
            // adapter failed.
            assertFalse(app.getString(authority) + ": " + result, result.hasError());
        }

        JsonObject pedo = local.server.backupEvents(EMAIL, "pedo").get(0);
        assertEquals(DAY, pedo.get("EventTimeStamp").getAsLong());
        assertEquals(230, pedo.getAsJsonArray("StepsPerHour").get(23).getAsJsonObject().get("Steps").getAsInt());
        assertEquals(24, local.server.backupEvents(EMAIL, "activity").get(0).getAsJsonArray("ActivityIndexPerHour").size());
        assertEquals(115, local.server.backupEvents(EMAIL, "fan").get(0).getAsJsonArray("ClapsPerTime").get(15)
                .getAsJsonObject().get("Heat").getAsInt());
        assertEquals(3, local.server.backupEvents(EMAIL, "volley").get(0).getAsJsonArray("VolleyHits").size());
        assertEquals(9, local.server.backupEvents(EMAIL, "fantzo").get(0).get("Power").getAsInt());
        assertEquals(5, local.server.backupRecord(EMAIL).get("Achivements").getAsLong());
        assertEquals("Ann", local.server.backupRecord(EMAIL).get("UserName").getAsString());
        // The mark is kept in milliseconds while event timestamps are seconds, hence the factor
        // 1000.
        assertEquals((DAY + 3600) * 1000L, SyncHelper.getLastSynced(app, SyncHelper.BackupSyncType.FAN));
    }

    @Test
    public void rejectedTokenIsInvalidatedAndTheNextSyncUploadsWithAFreshOne() throws Exception {
        Account account = loggedIn();
        new BackupPedoItem(pedo(DAY)).writeToDb();
        // The user sync fetches and caches a token, so the expiry below hits a cached one.
        assertFalse(sync(R.string.content_provider_user, account).hasError());
        local.server.expireTokens();

        SyncResult refused = sync(R.string.content_provider_pedo, account);
        // The pedo adapter counts the rejected token as one auth exception and stores nothing on
        // the server.
        assertEquals(1, refused.stats.numAuthExceptions);
        assertTrue(local.server.backupEvents(EMAIL, "pedo").isEmpty());

        // The second sync succeeds with one insert, so the refused token was no longer used and a
        // fresh one was fetched.
        SyncResult retried = sync(R.string.content_provider_pedo, account);
        assertEquals(1, retried.stats.numInserts);
        assertEquals(1, local.server.backupEvents(EMAIL, "pedo").size());
    }

    @Test
    public void aUserRecordRefusedForItsTokenKeepsItsSyncOn() throws Exception {
        Account account = loggedIn();
        String authority = app.getString(R.string.content_provider_user);
        assertFalse(sync(R.string.content_provider_user, account).hasError());
        // Automatic sync for the user authority is switched on before the token is rejected.
        ContentResolver.setSyncAutomatically(account, authority, true);
        local.server.expireTokens();

        // A refused token must not turn automatic sync off, or the record would never be sent
        // again.
        assertEquals(1, sync(R.string.content_provider_user, account).stats.numAuthExceptions);
        // still on, so the record goes again with the next sync
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
    }

    @Test
    public void serverErrorMidSyncKeepsTheMarkSoTheDataIsSentAgain() throws Exception {
        Account account = loggedIn();
        new BackupPedoItem(pedo(DAY)).writeToDb();
        new BackupVolleyGameItem(volley(DAY)).writeToDb();
        // The pedo sync succeeds first, so its mark can be checked as untouched by the volley
        // failure.
        assertFalse(sync(R.string.content_provider_pedo, account).hasError());
        // Only the next request to the volley list endpoint answers 500.
        local.server.failNext("event/volley/list", 500);

        SyncResult failed = sync(R.string.content_provider_volley, account);
        // The 500 is counted as an I/O exception, and the VOLLEY_GAME mark stays 0, so nothing
        // counts as sent.
        assertEquals(1, failed.stats.numIoExceptions);
        assertEquals(0, SyncHelper.getLastSynced(app, SyncHelper.BackupSyncType.VOLLEY_GAME));
        assertEquals(DAY * 1000L, SyncHelper.getLastSynced(app, SyncHelper.BackupSyncType.PEDO));

        // With the mark unchanged, the next volley sync uploads the game, which then exists once
        // on the server.
        assertFalse(sync(R.string.content_provider_volley, account).hasError());
        assertEquals(1, local.server.backupEvents(EMAIL, "volley").size());
    }
}

/*
 * Runs AccountSettingsPresenter against a LocalServer rule and an AccountManager served by
 * AccountHost, with a plain activity as the view context. Each test starts logged in: the server
 * knows the user, and the device holds the account with the same password. The presenter finishes
 * its work asynchronously, so each step waits with awaitMain for a visible effect before
 * asserting. That effect is data in DataManager, a message in mShown or a changed stored password.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.retrofit.backup.ActivityApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApiFactory;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.ui.accountsettings.AccountSettingsMvpView;
import de.st.swatchtouchtwo.ui.accountsettings.AccountSettingsPresenter;
import de.st.swatchtouchtwo.ui.view.ChangePasswordDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static de.st.swatchtouchtwo.api.BackupTest.DAY;
import static de.st.swatchtouchtwo.api.BackupTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The account settings of the backup account, as AccountSettingsPresenter runs them: restore of a
 * backup into an empty database, password change, log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class AccountSettingsTest {

    private static final String EMAIL = "ann@example.org";

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects, in order, the error messages the presenter shows and the marker "deleted" from
     * onAccountDeleted; the tests wait on this list.
     */
    private final List<String> mShown = new ArrayList<>();
    private final AccountSettingsPresenter mPresenter = new AccountSettingsPresenter();
    private Activity mScreen;
    private Account mAccount;

    @Before
    public void loggedIn() {
        // The server password and the stored account password are both secret1, so token requests
        // for the account succeed from the start.
        local.server.addBackupUser(EMAIL, "secret1", "Ann");
        mAccount = new Account(EMAIL, app.getString(R.string.account_type_sync));
        AccountManager.get(app).addAccountExplicitly(mAccount, "secret1", null);
        // A bare activity taken through its lifecycle and passed to the presenter calls as their
        // context.
        mScreen = Robolectric.buildActivity(Activity.class).setup().get();
        mPresenter.attachView(new AccountSettingsMvpView() {
            @Override
            public void finish() {
            }

            @Override
            public void onAccountDeleted() {
                mShown.add("deleted");
            }

            @Override
            public void showInfo(int resourceId) {
            }

            @Override
            public void removeInfo(int resourceId) {
            }

            @Override
            public Context getViewContext() {
                return mScreen;
            }

            @Override
            public void showError(String errorMessage) {
                mShown.add(errorMessage);
            }
        });
    }

    @Test
    public void backupIsRestoredIntoAnEmptyDatabase() throws Exception {
        // what another phone of this account uploaded
        String token = AccountHelper.getTokenForAccount(app, AccountType.BACKUP, true);
        // One record of each kind is uploaded with the token through the backup APIs; execute()
        // runs each call synchronously, so all five are on the server before the restore starts.
        new PedoApiFactory().createService().sendSteps(token, Collections.singletonList(BackupTest.pedo(DAY))).execute();
        new ActivityApiFactory().createService().sendActivities(token, Collections.singletonList(BackupTest.activity(DAY))).execute();
        new FanApiFactory().createService().sendFanGames(token, Collections.singletonList(BackupTest.fan(DAY + 60))).execute();
        new VolleyApiFactory().createService().sendVolleyGames(token, Collections.singletonList(BackupTest.volley(DAY + 120))).execute();
        new FanTzoApiFactory().createService().sendVolleyFanEvents(token, Collections.singletonList(BackupTest.volleyFan(DAY + 180))).execute();
        // DAY is in seconds, hence the factor 1000; before is one day earlier, so the queries for
        // records after it include DAY.
        DateTime day = new DateTime(DAY * 1000L, DateTimeZone.UTC);
        DateTime before = day.minusDays(1);

        mPresenter.restoreBackup(mScreen);
        // Waits until the volley fan events, the last kind uploaded, are in the database; the
        // asserts then read every kind.
        awaitMain(() -> !DataManager.getInstance().loadVolleyFanEventsAfter(before).isEmpty());

        assertEquals(5000, DataManager.getInstance().loadPedoDayFromDb(day.getDayOfMonth(), day.getMonthOfYear(), day.getYear()).getStepsWalking());
        assertEquals(1, DataManager.getInstance().loadActivityDaysAfter(before.getDayOfMonth(), before.getMonthOfYear(), before.getYear()).size());
        assertEquals(2, DataManager.getInstance().loadFanGamesAfter(before).get(0).getTimeslots().size());
        assertEquals(3, DataManager.getInstance().loadVolleyGamesAfter(before).get(0).getVolleyHits().size());
        assertEquals(9, DataManager.getInstance().loadVolleyFanEventsAfter(before).get(0).getMaxPower());
    }

    private void changePassword(String oldPassword, String newPassword) {
        mPresenter.changePassword(mScreen);
        // The latest dialog is taken right after the call, so the test relies on changePassword
        // showing its dialog synchronously.
        ChangePasswordDialog dialog = (ChangePasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.dialog_new_password)).setText(newPassword);
        // Pressing the positive button hands both fields to the presenter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void wrongOldPasswordIsRefusedAndTheNewOneServesTheNextTokensUntilLogOut() throws Exception {
        AccountManager accounts = AccountManager.get(app);

        // With the wrong old password, the server's refusal reaches showError as this message.
        changePassword("wrong1", "secret2");
        awaitMain(() -> !mShown.isEmpty());
        assertEquals("Incorrect password.", mShown.get(0));

        changePassword("secret1", "secret2");
        // The stored password changes only after the server accepts the change, so the test waits
        // for it.
        awaitMain(() -> "secret2".equals(accounts.getPassword(mAccount)));
        assertEquals("secret2", accounts.getPassword(mAccount));

        // the next token is asked for with the stored password
        accounts.invalidateAuthToken(mAccount.type, accounts.peekAuthToken(mAccount, mAccount.type));
        // A non-null token means the authenticator got a new one with secret2, since AccountHelper
        // reports a failed request as null.
        assertNotNull(AccountHelper.getTokenForAccount(app, AccountType.BACKUP, true));

        // Logging out removes the account and calls onAccountDeleted, after which no backup
        // account is found.
        mPresenter.deleteAccount(mScreen);
        awaitMain(() -> mShown.contains("deleted"));
        assertNull(AccountHelper.getAccountForType(app, AccountType.BACKUP, null));
    }
}

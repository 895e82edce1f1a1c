package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.backup.ChangePasswordRequest;
import de.st.swatchtouchtwo.api.retrofit.ApiUserError;
import de.st.swatchtouchtwo.api.retrofit.backup.ActivityApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.AuthApi;
import de.st.swatchtouchtwo.api.retrofit.backup.AuthApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupTokenProvider;
import de.st.swatchtouchtwo.api.retrofit.backup.FanApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.FanTzoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.PedoApiFactory;
import de.st.swatchtouchtwo.api.retrofit.backup.VolleyApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.TokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.api.sync.backup.BackupProvider;
import de.st.swatchtouchtwo.api.sync.backup.ChangePasswordProvider;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.db.DbItemPersistor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static de.st.swatchtouchtwo.api.BackupTest.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Restore of a backup into an empty database, and the password change, as AccountSettingsPresenter
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class BackupRestoreTest {

    private static final String EMAIL = "ann@example.org";

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private Account loggedIn() {
        local.server.addBackupUser(EMAIL, "secret1", "Ann");
        Account account = new Account(EMAIL, app.getString(R.string.account_type_sync));
        AccountManager.get(app).addAccountExplicitly(account, "secret1", null);
        return account;
    }

    @Test
    public void backupIsRestoredIntoAnEmptyDatabase() throws Exception {
        loggedIn();
        // what another phone of this account uploaded
        String token = AccountHelper.getTokenForAccount(app, AccountType.BACKUP, true);
        new PedoApiFactory().createService().sendSteps(token, Collections.singletonList(BackupTest.pedo(DAY))).execute();
        new ActivityApiFactory().createService().sendActivities(token, Collections.singletonList(BackupTest.activity(DAY))).execute();
        new FanApiFactory().createService().sendFanGames(token, Collections.singletonList(BackupTest.fan(DAY + 60))).execute();
        new VolleyApiFactory().createService().sendVolleyGames(token, Collections.singletonList(BackupTest.volley(DAY + 120))).execute();
        new FanTzoApiFactory().createService().sendVolleyFanEvents(token, Collections.singletonList(BackupTest.volleyFan(DAY + 180))).execute();

        boolean written = BackupProvider.restoreBackup(app)
                .flatMap(DbItemPersistor::writeItemsToDb)
                .toBlocking().first();

        assertTrue(written);
        DateTime day = new DateTime(DAY * 1000L, DateTimeZone.UTC);
        assertEquals(5000, DataManager.getInstance().loadPedoDayFromDb(day.getDayOfMonth(), day.getMonthOfYear(), day.getYear()).getStepsWalking());
        DateTime before = day.minusDays(1);
        assertEquals(1, DataManager.getInstance().loadActivityDaysAfter(before.getDayOfMonth(), before.getMonthOfYear(), before.getYear()).size());
        assertEquals(2, DataManager.getInstance().loadFanGamesAfter(before).get(0).getTimeslots().size());
        assertEquals(3, DataManager.getInstance().loadVolleyGamesAfter(before).get(0).getVolleyHits().size());
        assertEquals(9, DataManager.getInstance().loadVolleyFanEventsAfter(before).get(0).getMaxPower());
    }

    @Test
    public void passwordChangeStoresTheNewPasswordAndAWrongOldOneIsRefused() throws Exception {
        Account account = loggedIn();

        Throwable refused = TokenProvider.getToken(app, AccountType.BACKUP)
                .flatMap(token -> ((AuthApi) new AuthApiFactory().createService()).changePassword(token, new ChangePasswordRequest("secret2", "wrong1")))
                .flatMap(ChangePasswordProvider.checkResponse())
                .map(ok -> (Throwable) null)
                .onErrorReturn(e -> e)
                .toBlocking().first();
        assertEquals("Incorrect password.", ((ApiUserError) refused).getErrorMessage());

        assertNotNull(TokenProvider.getToken(app, AccountType.BACKUP)
                .flatMap(token -> ((AuthApi) new AuthApiFactory().createService()).changePassword(token, new ChangePasswordRequest("secret2", "secret1")))
                .flatMap(ChangePasswordProvider.checkResponse())
                .flatMap(response -> BackupTokenProvider.get("secret2", account.name))
                .toBlocking().first());
    }
}

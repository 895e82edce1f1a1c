package de.st.swatchtouchtwo.api.requests;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.AccountHelper;
import de.st.swatchtouchtwo.api.AccountHost;
import de.st.swatchtouchtwo.api.LocalServer;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponse;
import de.st.swatchtouchtwo.api.sync.AccountType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The highscore lists' requests fetch the account's token when they are subscribed to, on the
 * subscriber's thread (the screens subscribe on io), not while the caller builds them: building
 * on the main thread must not ask the account manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class HighscoreRequestTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTokenIsFetchedOnSubscription() throws Exception {
        String type = app.getString(R.string.account_type_highscore);
        AccountManager accounts = AccountManager.get(app);
        accounts.addAccount(type, type, null, null, null, null, null).getResult();
        Account account = AccountHelper.getAccountForType(app, AccountType.HIGSCORE, null);
        accounts.invalidateAuthToken(type, accounts.peekAuthToken(account, type));
        assertNull(accounts.peekAuthToken(account, type));

        Observable<HighscoreResponse> request = new HighscoreRequest(app).requestData();
        new HighscoreCountryRequest(app).requestData();
        assertNull(accounts.peekAuthToken(account, type));
        assertNotNull(request.toBlocking().first().getTable());
        assertNotNull(accounts.peekAuthToken(account, type));
    }
}

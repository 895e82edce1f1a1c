package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;
import de.st.swatchtouchtwo.api.retrofit.highscore.AccountApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.TokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The highscore account: AccountManager.addAccount reaches TouchZeroHighscoreAuthenticator, which
 * creates the user on the highscore server and stores the account; the display name changes on the
 * server with the account's token, as BaseProfileSettingsHandler.changeUsername does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class HighscoreAccountTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private Account createAccount() throws Exception {
        String type = app.getString(R.string.account_type_highscore);
        AccountManager.get(app).addAccount(type, type, null, null, null, null, null).getResult();
        return AccountHelper.getAccountForType(app, AccountType.HIGSCORE, null);
    }

    private HighscoreUserInfo changeDisplayName(String name) {
        return TokenProvider.getToken(app, AccountType.HIGSCORE)
                .flatMap(token -> new AccountApiFactory().createService().updateUser(token, name))
                .toBlocking().first();
    }

    @Test
    public void accountIsCreatedOnTheServerAndItsDisplayNameChanged() throws Exception {
        Account account = createAccount();
        assertTrue(account.name.startsWith("fan-"));

        HighscoreUserInfo info = changeDisplayName("Clapper");

        assertEquals(account.name, info.getUserName());
        assertEquals("Clapper", info.getDisplayName());
    }

    @Test
    public void expiredHighscoreTokenIsReplacedByAFreshOne() throws Exception {
        createAccount();
        changeDisplayName("First");
        // the server no longer knows the token AccountManager has cached
        local.server.expireTokens();

        assertEquals("Second", changeDisplayName("Second").getDisplayName());
    }
}

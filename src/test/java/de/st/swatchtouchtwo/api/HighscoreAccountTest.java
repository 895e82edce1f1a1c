package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import de.st.swatchbleservice.connection.BtService;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreUserInfo;
import de.st.swatchtouchtwo.api.retrofit.highscore.AccountApiFactory;
import de.st.swatchtouchtwo.api.retrofit.highscore.TokenProvider;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.ui.base.BtServiceActivity;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsMvpView;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsPresenter;
import de.st.swatchtouchtwo.ui.profile.ProfileSettingsZeroTwo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import rx.subscriptions.CompositeSubscription;

import static de.st.swatchtouchtwo.api.BackupTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The highscore account: the profile intro's ProfileSettingsPresenter.setHighscoreAccount asks
 * AccountManager for it, which reaches TouchZeroHighscoreAuthenticator; that creates the user on the
 * highscore server and stores the account; the profile's user name dialog
 * changes the display name on the server with the account's token, and a rejected token is
 * replaced by a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class HighscoreAccountTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the profile settings live in. */
    public static class ProfileHost extends BtServiceActivity {
        @Override
        protected ViewGroup getInfoContainerView() {
            return new FrameLayout(this);
        }

        @Override
        protected Toolbar getToolbar() {
            return null;
        }

        @Override
        public void showError(String errorMessage) {
        }
    }

    private ProfileHost profileHost() {
        // no watch service needed for the profile rows used here
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BtService.class));
        return Robolectric.buildActivity(ProfileHost.class).setup().get();
    }

    /** Leaves the profile intro as "start using app" does: the highscore account is made and set. */
    private Account createAccount() {
        new ProfileSettingsPresenter().setHighscoreAccount(profileHost());
        Account account = AccountHelper.getAccountForType(app, AccountType.HIGSCORE, null);
        assertEquals(account.name, DataManager.getInstance().getFanAccount().getAccountName());
        return account;
    }

    /** Enters the name in the profile's user name dialog. */
    private void changeUsername(String name) {
        ProfileSettingsZeroTwo profile = new ProfileSettingsZeroTwo((ProfileSettingsMvpView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ProfileSettingsMvpView.class}, (proxy, method, args) -> null));
        profile.showProfileSettings(HighscoreSyncTest.zeroTwoSettings(app));
        profile.changeUsername(profileHost(), new CompositeSubscription(), true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_username)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private HighscoreUserInfo serverUserInfo() {
        return TokenProvider.getToken(app, AccountType.HIGSCORE)
                .flatMap(token -> new AccountApiFactory().createService().getUserInfo(token))
                .toBlocking().first();
    }

    @Test
    public void accountIsCreatedOnTheServerAndItsDisplayNameChangedFromTheProfile() throws Exception {
        Account account = createAccount();
        assertTrue(account.name.startsWith("fan-"));

        changeUsername("Clapper");
        awaitMain(() -> DataManager.getInstance().getFanAccount().getState() == FanAccount.State.SYNCED);

        // stored SYNCED, so the next watch sync uploads to the highscore server
        assertEquals(FanAccount.State.SYNCED, DataManager.getInstance().getFanAccount().getState());
        HighscoreUserInfo info = serverUserInfo();
        assertEquals(account.name, info.getUserName());
        assertEquals("Clapper", info.getDisplayName());
    }

    @Test
    public void aUserNameWithTheStoresSeparatorIsReadBackWithoutIt() throws Exception {
        createAccount();
        changeUsername("Clap;per");
        awaitMain(() -> DataManager.getInstance().getFanAccount().getState() == FanAccount.State.SYNCED);
        assertEquals("Clapper", DataManager.getInstance().getFanAccount().getDisplayName());
    }

    @Test
    public void expiredHighscoreTokenIsReplacedByAFreshOne() throws Exception {
        Account account = createAccount();
        serverUserInfo();
        // the server no longer knows the token AccountManager has cached
        local.server.expireTokens();

        assertEquals(account.name, serverUserInfo().getUserName());
    }
}

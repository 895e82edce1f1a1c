/*
 * Runs the highscore sync adapter against the local server. A highscore account is created through
 * AccountManager.addAccount with a country stored on the fan account, events are written through
 * the backup item classes, and SyncHost runs the adapter for the highscore authority. The tests
 * check how many events of each kind the server holds, the rank written into the registered
 * watch's user settings, recovery after the server rejects a cached token, and the shape of the
 * global and country lists RequestProvider builds from the server's data.
 */
package de.st.swatchtouchtwo.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SyncResult;

import de.st.swatchbleservice.connection.BleDeviceWrapper;
import de.st.swatchbleservice.dorviria.S39.SwatchZero2Types;
import de.st.swatchtouchtwo.R;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreEntryWrapper;
import de.st.swatchtouchtwo.api.model.highscore.HighscoreResponseWrapper;
import de.st.swatchtouchtwo.api.requests.HighscoreCountryRequest;
import de.st.swatchtouchtwo.api.requests.HighscoreRequest;
import de.st.swatchtouchtwo.api.requests.RequestProvider;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupActivityItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupFanItem;
import de.st.swatchtouchtwo.api.retrofit.backup.BackupPedoItem;
import de.st.swatchtouchtwo.api.sync.AccountType;
import de.st.swatchtouchtwo.data.DataManager;
import de.st.swatchtouchtwo.data.FanAccount;
import de.st.swatchtouchtwo.db.dao.DbDeviceSettings;
import de.st.swatchtouchtwo.db.viewmodels.watchwrapper.DeviceSettingsWrapper;
import de.st.swatchtouchtwo.util.ZeroTwoWatchUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static de.st.swatchtouchtwo.api.BackupTest.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The highscore sync adapter uploads the activity, pedo and fan events of the highscore account
 * and stores the fan rank; the global and country lists come through RequestProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountHost.class)
public class HighscoreSyncTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings a first sync reads from a Zero Two watch. */
    static DbDeviceSettings zeroTwoSettings(Application app) {
        // Robolectric's Bluetooth adapter; getRemoteDevice gives a shadowed device for the
        // address, whose name can then be set.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(device).setName("Zero Two");
        // registerZeroTwo passes the same bytes again, so both wrappers describe the same device.
        BleDeviceWrapper wrapper = new BleDeviceWrapper(device, new byte[]{0x0A, 0x16, 0x0A, 0x18, 0x31, 0x02, 2, 1, 1, 1, 1});
        // Only the date and birthday fields are filled; the watch and goals structs keep their
        // defaults.
        SwatchZero2Types.SZ2SettingsTime_t time = new SwatchZero2Types.SZ2SettingsTime_t();
        time.day = 1;
        time.month = 12;
        time.year = 2026;
        SwatchZero2Types.SZ2SettingsUser_t user = new SwatchZero2Types.SZ2SettingsUser_t();
        user.birthdayDay = 1;
        user.birthdayMonth = 1;
        user.birthdayYear = 1990;
        return ZeroTwoWatchUtil.createSettings(wrapper, new SwatchZero2Types.SZ2SettingsWatch_t(), time, user,
                new SwatchZero2Types.SZ2SettingsGoals_t());
    }

    /** A Zero Two watch as the first sync leaves it: registered, with its settings in the database. */
    private String registerZeroTwo() {
        DbDeviceSettings settings = zeroTwoSettings(app);
        // The settings go into the database first; the rank the sync stores is later read back
        // from them by MAC address.
        new DeviceSettingsWrapper(settings).writeToDb();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Registers a device at the same MAC address as the stored settings, so the sync finds the
        // watch whose settings it updates.
        DataManager.getInstance().registerDevice(new BleDeviceWrapper(adapter.getRemoteDevice(settings.getMacAddress()),
                new byte[]{0x0A, 0x16, 0x0A, 0x18, 0x31, 0x02, 2, 1, 1, 1, 1}));
        return settings.getMacAddress();
    }

    private Account highscoreAccount(String country) throws Exception {
        String type = app.getString(R.string.account_type_highscore);
        // getResult blocks until the authenticator bound by AccountHost has created the account
        // and the fan account.
        AccountManager.get(app).addAccount(type, type, null, null, null, null, null).getResult();
        FanAccount me = DataManager.getInstance().getFanAccount();
        // The country is persisted on the fan account, and the country list test later filters by
        // it.
        me.setCountryCode(country);
        DataManager.getInstance().updateFanAccount(me);
        return AccountHelper.getAccountForType(app, AccountType.HIGSCORE, null);
    }

    private SyncResult sync(Account account) throws Exception {
        return SyncHost.sync(app.getString(R.string.content_provider_highscore), account);
    }

    @Test
    public void eventsAreUploadedAndTheFanRankIsStored() throws Exception {
        String mac = registerZeroTwo();
        // Account created after the watch is registered, as the first sync would leave it.
        Account account = highscoreAccount("CH");
        // Loud scores 5000 above the uploaded fan event and Quiet scores 1 below it, so the stored
        // rank is 2.
        local.server.addFan("Loud", "CH", 5000);
        local.server.addFan("Quiet", "DE", 1);
        new BackupFanItem(BackupTest.fan(DAY)).writeToDb();
        new BackupPedoItem(BackupTest.pedo(DAY)).writeToDb();
        new BackupActivityItem(BackupTest.activity(DAY)).writeToDb();

        SyncResult result = sync(account);

        assertFalse(result.toString(), result.hasError());
        assertEquals(1, local.server.highscoreEventCount(account.name, "fan"));
        assertEquals(1, local.server.highscoreEventCount(account.name, "pedo"));
        // The activity event shows up under the server's "action" kind.
        assertEquals(1, local.server.highscoreEventCount(account.name, "action"));
        assertEquals(2, DataManager.getInstance().loadDeviceSettingsFromDb(mac).getDbUserSettings().getRank());
    }

    @Test
    public void rejectedHighscoreTokenIsCountedAndTheEventsGoUpWithTheNextSync() throws Exception {
        Account account = highscoreAccount("CH");
        new BackupPedoItem(BackupTest.pedo(DAY)).writeToDb();
        // Fetches a token into AccountManager's cache before the server forgets it.
        AccountHelper.getTokenForAccount(app, AccountType.HIGSCORE, true);
        local.server.expireTokens();

        // The first sync counts one auth exception and uploads nothing.
        assertEquals(1, sync(account).stats.numAuthExceptions);
        assertEquals(0, local.server.highscoreEventCount(account.name, "pedo"));

        // The next sync gets a fresh token and the pedo event goes up.
        assertFalse(sync(account).hasError());
        assertEquals(1, local.server.highscoreEventCount(account.name, "pedo"));
    }

    @Test
    public void globalListShowsTheTopWithAGapBeforeTheOwnRowAndTheCountryListOnlyItsFans() throws Exception {
        Account account = highscoreAccount("CH");
        // Twelve fans score 5000 down to 4989; the first five are in CH. The own fan event ranks
        // 13, below all of them.
        for (int i = 0; i < 12; i++) {
            local.server.addFan("Fan " + i, i < 5 ? "CH" : "DE", 5000 - i);
        }
        // Below, with score 1, ranks 14, one row after the own rank.
        local.server.addFan("Below", "DE", 1);
        new BackupFanItem(BackupTest.fan(DAY)).writeToDb();
        sync(account);

        List<HighscoreEntryWrapper> global = new HighscoreResponseWrapper(
                RequestProvider.requestData(new HighscoreRequest(app)).toBlocking().first()).getEntries();
        // ranks 1-10, a placeholder for the gap, 12, the own 13 and 14
        assertEquals(14, global.size());
        // Ranks 11 is left out: the list holds ranks 1 to 10, a placeholder at index 10, then 12,
        // the own 13 and 14.
        assertTrue(global.get(10).isPlaceholder());
        assertEquals(12, global.get(11).getRank());
        assertEquals(13, global.get(12).getRank());
        assertTrue(global.get(12).isMyRank());
        assertEquals("Below", global.get(13).getDisplayName());

        List<HighscoreEntryWrapper> country = new HighscoreResponseWrapper(
                RequestProvider.requestData(new HighscoreCountryRequest(app)).toBlocking().first()).getEntries();
        // Only CH fans: Fan 0 to Fan 4 plus the own row, which therefore ranks 6.
        assertEquals(6, country.size());
        assertEquals("Fan 0", country.get(0).getDisplayName());
        assertEquals(6, country.get(5).getRank());
        assertTrue(country.get(5).isMyRank());
    }
}

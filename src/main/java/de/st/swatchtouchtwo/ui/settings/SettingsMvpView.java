package de.st.swatchtouchtwo.ui.settings;

import android.accounts.Account;

import de.st.swatchtouchtwo.data.RegisteredDevice;
import de.st.swatchtouchtwo.ui.base.MvpView;

import java.util.List;

/**
 * MvpView which provides methods to show common general settings data.
 */
public interface SettingsMvpView extends MvpView {
    void showRegisteredDevices(List<RegisteredDevice> devices);
    /**
     * A null account means no backup account is set up.
     */
    void showBackAccount(Account account);
    void showHints(boolean visible);
    /**
     * Called after the account manager finishes adding an account.
     */
    void onAccountChanged();
}

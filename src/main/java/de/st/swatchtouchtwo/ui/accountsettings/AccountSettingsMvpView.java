/*
 * Callbacks AccountSettingsPresenter uses to close the screen or react to account removal.
 */
package de.st.swatchtouchtwo.ui.accountsettings;

import de.st.swatchtouchtwo.ui.base.InfoMvpView;

/**
 * Interface for ${@link AccountSettingsActivity}
 */
public interface AccountSettingsMvpView extends InfoMvpView {
    void finish();

    void onAccountDeleted();
}
